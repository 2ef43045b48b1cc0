package com.lormevio.accounting.net.data;

/**
 * The gift page offered for a completed wish.
 */
public class GetGifts {
    private String giftUrl;

    public String getGiftUrl() {
        return giftUrl;
    }
}
