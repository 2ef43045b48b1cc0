/*
 * Frame ad item exposing the shared title and image link.
 */
package com.belnorex.yyad.addata;

/**
 * 相框广告信息
 */
public final class AdGrid extends AdCommonData {

    public String getGridTitle() {
        return title;
    }

    public String getGridImg() {
        return imgUrl;
    }
}
