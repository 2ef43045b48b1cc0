/*
 * Message item built on StartAdData.ToolBean that adds a jump target, an image string, a subtitle,
 * an operator, a time value and a margin type.
 */
package com.lormevio.accounting.vm.financial.model;

import com.lormevio.accounting.net.data.StartAdData;

/**
 * 财经速递
 */
public class FinanicalMsgAdapterData extends StartAdData.ToolBean {
    /**
     * 跳转地址 android
     */
    public String androidTarget;
    /**
     * item 展示的图片
     */
    public String imgUrls;
    public String subTitle;
    public String operator;
    /**
     * A primitive long, so it reads 0 until it is set.
     */
    public long time;
    /**
     * 去除边距 type
     */
    public int removeMarginType;
}
