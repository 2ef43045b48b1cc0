/*
 * Topic ad item returning its own record id, plus the shared image, title and memo, under topic
 * names.
 */
package com.belnorex.yyad.addata;

/**
 * 专题广告信息
 */
public class AdTopic extends AdCommonData {
    protected String recordId;      //id

    public String getTopicId() {
        return recordId;
    }

    public String getTopicImg() {
        return imgUrl;
    }

    public String getTopicTitle() {
        return title;
    }

    public String getTopicSummary() {
        return cmemo;
    }
}
