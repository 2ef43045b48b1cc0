/*
 * A plain holder for the product key and app channel strings, with no checks or defaults.
 */
package com.belnorex.analysis.stat;

/**
 * SDK核心参数：产品KEY与应用渠道
 */
public class BelnorexParam {
    public String productKey;
    public String appChannel;
}
