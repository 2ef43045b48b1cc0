/*
 * Picture-and-text list ad item exposing the shared title and image link.
 */
package com.belnorex.yyad.addata;

/**
 * 图文列表广告信息
 */
public final class AdListItem extends AdCommonData {
    public String getListItemTitle() {
        return title;
    }

    public String getListItemImg() {
        return imgUrl;
    }
}
