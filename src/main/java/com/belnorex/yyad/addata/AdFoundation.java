/*
 * Ad item that adds a record id and a style string, each with its own getter and setter.
 */
package com.belnorex.yyad.addata;

public class AdFoundation extends AdCommonData {
    private String recordId;
    private String style;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
