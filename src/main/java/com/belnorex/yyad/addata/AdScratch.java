/*
 * Scratch ad item: the hint is the shared title, the describe text comes from numerial, and
 * subTitle has no getter here.
 */
package com.belnorex.yyad.addata;

public final class AdScratch extends AdCommonData {
    private String subTitle;
    private String numerial;//刮中后描述
    private String buttonText;

    public String getHint() {
        return title;
    }

    public String getImage() {
        return imgUrl;
    }

    public String getDescribe() {
        return numerial;
    }

    public String getButtonText() {
        return buttonText;
    }
}
