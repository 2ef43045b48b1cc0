/*
 * Item for the financial list. It builds on StartAdData.ToolBean and adds display and jump fields,
 * a statistics object typed by a nested class of FinanicalTabDetailList, and a list of head
 * images.
 */
package com.lormevio.accounting.vm.financial.model;

import com.lormevio.accounting.net.data.StartAdData;

import java.util.List;

/**
 * 理财列表
 */
public class FinanicalAccountAdapterData extends StartAdData.ToolBean {
    public String buttonText;
    public Integer contentType;
    public String imageUrl;
    /**
     * 跳转模式
     */
    public String jumpMode;
    public FinanicalTabDetailList.FindPageContentDtoDTO.FindPageStatisticsDtoDTO findPageStatisticsDto;
    public String resume;
    public String tag;
    /**
     * Defaults to 0 when never set, so an unset state and an explicit 0 look the same.
     */
    public int state;
    public int removeMarginType;
    /**
     * May be null or empty; nothing here fills it.
     */
    public List<String> headImages;

}
