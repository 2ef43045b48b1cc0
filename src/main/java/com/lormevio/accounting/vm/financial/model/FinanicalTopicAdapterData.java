/*
 * Topic item built on StartAdData.ToolBean that adds text, an image, tag, jump mode, follow state
 * and counts, and a margin type.
 */
package com.lormevio.accounting.vm.financial.model;

import com.lormevio.accounting.net.data.StartAdData;

/**
 * 话题列表
 */
public class FinanicalTopicAdapterData extends StartAdData.ToolBean {
    public String buttonText;
    public String cmemo;
    public String imageUrl;

    public boolean followed;
    // 评论数量
    public String commentCount;

    public String tag;

    public String jumpMode;

    public int followCount;

    public int removeMarginType;
}
