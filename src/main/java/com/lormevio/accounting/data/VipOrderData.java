package com.lormevio.accounting.data;

/**
 * A VIP order to be paid on the web pay page at payUrl.
 */
public class VipOrderData {
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
