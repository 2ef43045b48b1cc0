/*
 * Block ad item whose only addition returns the shared image link.
 */
package com.belnorex.yyad.addata;

/**
 * 通栏广告信息
 */
public final class AdBlock extends AdCommonData {
    public String getBlockImg() {
        return imgUrl;
    }
}
