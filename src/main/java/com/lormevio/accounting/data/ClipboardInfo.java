package com.lormevio.accounting.data;

/**
 * What the server made of the clipboard text: whether it was recognised, a message to show, or an
 * entry (image, link, open-in-browser flag) to offer.
 */
public class ClipboardInfo {
    private boolean resolved;
    private String message;
    private String imgUrl;
    private String jumpUrl;
    private boolean safri;

    public boolean isResolved() {
        return resolved;
    }

    public String getMessage() {
        return message;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isSafri() {
        return safri;
    }
}
