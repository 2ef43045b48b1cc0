/*
 * Horizontally scrolling ad item exposing only the shared image link.
 */
package com.belnorex.yyad.addata;

/**
 * 横向滑动广告
 */
public final class AdHScroll extends AdCommonData {

    public String getHScrollImg() {
        return imgUrl;
    }
}
