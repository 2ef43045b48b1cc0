/*
 * Lists backup entries, each an id string and a date string. jsoniter binds the list to the JSON
 * key list and binds each item field to its own name.
 */
package com.lormevio.accounting.net.data;

import com.jsoniter.annotation.JsonProperty;

import java.util.ArrayList;

public class VipBackupDaysData {

    @JsonProperty("list")
    private ArrayList<Item> days;

    public ArrayList<Item> getDays() {
        return days;
    }

    public static class Item {
        @JsonProperty("backId")
        private String backId;
        @JsonProperty("backDate")
        private String backDate;

        public String getBackId() {
            return backId;
        }

        public String getBackDate() {
            return backDate;
        }
    }
}
