/*
 * Check-in ad item: its content and remarks are the shared title and memo, while the explanation
 * and button text are its own fields.
 */
package com.belnorex.yyad.addata;

/**
 * 打卡广告信息
 */
public final class AdCheck extends AdCommonData {
    private String explain;//说明
    private String buttonText;//按钮文本

    public String getCheckContent() {
        return title;
    }

    public String getCheckRemarks() {
        return cmemo;
    }

    public String getCheckExplain() {
        return explain;
    }

    public String getCheckButtonText() {
        return buttonText;
    }
}
