/*
 * Text-link ad item whose only addition returns the shared title.
 */
package com.belnorex.yyad.addata;

/**
 * 文字链接广告
 */
public final class AdTextLink extends AdCommonData {

    public String getTextLinkTitle() {
        return title;
    }
}
