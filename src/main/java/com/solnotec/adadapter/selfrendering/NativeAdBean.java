package com.solnotec.adadapter.selfrendering;

/**
 * A loaded self-rendered ad.
 */
public class NativeAdBean {
    public String platformName;
    public String placementId;
    public long price;
}
