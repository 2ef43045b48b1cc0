/*
 * One banner image item built on StartAdData.ToolBean, adding content type, Android jump target,
 * jump mode, menu link, image URL and margin type.
 */
package com.lormevio.accounting.vm.financial.model;

import com.lormevio.accounting.net.data.StartAdData;

/**
 * 图片列表详细数据
 */
public class FinanicalPicBannerTransInnerAdapterData extends StartAdData.ToolBean {
    /**
     * Boxed, so it may be null, while removeMarginType falls back to 0.
     */
    public Integer contentType;
    /**
     * 跳转地址 android
     */
    public String androidTarget;
    /**
     * 跳转方式
     */
    public String jumpMode;

    public String menuUrl;
    public String imageUrl;
    /**
     * 去除边距 type
     */
    public int removeMarginType;

}
