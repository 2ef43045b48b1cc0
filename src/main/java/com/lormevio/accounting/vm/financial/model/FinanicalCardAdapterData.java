/*
 * Card item built on StartAdData.ToolBean that adds a menu link, button text, jump mode, content
 * type, resume, image and margin type.
 */
package com.lormevio.accounting.vm.financial.model;

import com.lormevio.accounting.net.data.StartAdData;

/**
 * 卡片样式
 */
public class FinanicalCardAdapterData extends StartAdData.ToolBean {
    public String menuUrl;

    public String buttonText;

    public String jumpMode;
    /**
     * Boxed, so it may be null, unlike removeMarginType, which defaults to 0.
     */
    public Integer contentType;
    public String resume;

    public String imageUrl;
    /**
     * 去除边距 type
     */
    public int removeMarginType;

}
