package com.lormevio.accounting.net.data;

/**
 * A saved shared-book secret key: the time until which it is valid.
 */
public class SaveSecretKeyData {
    private String overTime;

    public String getOverTime() {
        return overTime;
    }
}
