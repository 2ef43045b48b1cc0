/*
 * Ad item exposing the shared image, title and memo, plus its own icon link, subtitle, button
 * text, explanation, count and unit, all as strings returned unchanged.
 */
package com.belnorex.yyad.addata;

public class AdXZB extends AdCommonData {
    private String subTitle;            //二级标题
    private String litleImg;           //小标图片连接
    private String numerial;            //数量
    private String explain;             //说明
    private String buttonText;
    private String unit;

    public String getXZBImg() { return imgUrl; }
    public String getXZBTitle() { return title; }
    public String getXZBMemo() { return cmemo; }
    public String getXZBIcon() { return litleImg; }
    public String getXZBSubTitle() { return subTitle; }
    public String getXZBButtonText() {
        return buttonText;
    }
    public String getXZBExplain() {
        return explain;
    }
    /**
     * The count is a string, so any joining with the unit is left to the caller.
     */
    public String getXZBNum() {
        return numerial;
    }
    public String getXZBUnit() {
        return unit;
    }
}
