package com.lormevio.accounting.net.data;

/**
 * The secret key of a shared book and the time until which it is valid (null when none is set).
 */
public class QuerySecretKeyData {
    private String secretKey;
    private String overTime;

    public String getSecretKey() {
        return secretKey;
    }

    public String getOverTime() {
        return overTime;
    }
}
