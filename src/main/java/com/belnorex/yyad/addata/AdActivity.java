/*
 * Activity ad item that returns its own record id, plus the shared image link and title, under
 * activity names.
 */
package com.belnorex.yyad.addata;

/**
 * 活动广告信息
 */
public class AdActivity extends AdCommonData {
    protected String recordId;      //id

    public String getActivityId() {
        return recordId;
    }

    public String getActivityImg() {
        return imgUrl;
    }

    public String getActivityTitle() {
        return title;
    }
}
