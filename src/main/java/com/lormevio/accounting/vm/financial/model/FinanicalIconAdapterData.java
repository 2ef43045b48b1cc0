/*
 * Grid icon item built on StartAdData.ToolBean, adding content type, menu link, jump mode, tag,
 * image and margin type.
 */
package com.lormevio.accounting.vm.financial.model;

import com.lormevio.accounting.net.data.StartAdData;

/**
 * 宫格图片
 */
public class FinanicalIconAdapterData extends StartAdData.ToolBean {
    /**
     * A boxed Integer that stays null until set; unboxing it without a check throws.
     */
    public Integer contentType;
    public String menuUrl;
    public String jumpMode;
    public String tag;
    public String imageUrl;
    /**
     * 去除边距 type
     */
    public int removeMarginType;

}
