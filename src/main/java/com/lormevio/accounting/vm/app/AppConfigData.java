/*
 * Serializable holder of three app flags: sync, user agreement and ad blocking.
 */
package com.lormevio.accounting.vm.app;

import java.io.Serializable;

public class AppConfigData implements Serializable {
    private boolean isSync;
    private boolean mHasAgree;
    private boolean shildAd;

    /**
     * Sets only the ad-blocking and agreement flags, so isSync stays false; the other constructor
     * sets only isSync and leaves the rest false.
     */
    public AppConfigData(boolean isShildAd, boolean mHasAgree) {
        this.shildAd = isShildAd;
        this.mHasAgree = mHasAgree;
    }

    public AppConfigData(boolean isSync) {
        this.isSync = isSync;
    }


    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public boolean ismHasAgree() {
        return mHasAgree;
    }

    public void setmHasAgree(boolean mHasAgree) {
        this.mHasAgree = mHasAgree;
    }

    public boolean isShildAd() {
        return shildAd;
    }

    public void setShildAd(boolean shildAd) {
        this.shildAd = shildAd;
    }
}
