/*
 * Banner ad item whose only addition returns the shared image link.
 */
package com.belnorex.yyad.addata;

/**
 * banner广告信息
 */
public final class AdBanner extends AdCommonData {
    public String getBannerImg() {
        return imgUrl;
    }
}
