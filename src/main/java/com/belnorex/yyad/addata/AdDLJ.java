/*
 * Ad item with an image, title and explanation, plus its own count, horizontal and vertical
 * exchange messages and button text, all kept as strings and returned unchanged.
 */
package com.belnorex.yyad.addata;

public class AdDLJ extends AdCommonData {
    private String numerial;            //数量
    private String horizontalMemo;      //横向兑换信息
    private String verticalMemo;        //纵向兑换信息
    private String buttonText;

    public String getDLJImg() {
        return imgUrl;
    }
    public String getDLJTitle() {
        return title;
    }
    /**
     * The explanation is the shared memo field, not a field of this class.
     */
    public String getDLJExplain() {
        return cmemo;
    }
    public String getDLJNum() {
        return numerial;
    }
    public String getDLJHExplainMsg() {
        return horizontalMemo;
    }
    public String getDLJVExplainMsg() {
        return verticalMemo;
    }
    public String getDLJButtonText() {
        return buttonText;
    }
}
