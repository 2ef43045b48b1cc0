/*
 * Notice-box ad item exposing the shared title and image link.
 */
package com.belnorex.yyad.addata;

/**
 * 提示框广告
 */
public final class AdNotice extends AdCommonData {

    public String getNoticeTitle() {
        return title;
    }

    public String getNoticeImg() {
        return imgUrl;
    }
}
