/*
 * Holds a list of release notes. Each note keeps its version, title, update date and detail
 * address as strings. The class has getters only, so nothing here changes the values.
 */
package com.lormevio.accounting.data;

import java.util.List;

/**
 * The release notes of past versions, newest first.
 */
public class UpdateIntroduceData {
    /**
     * Nothing in this class assigns the list, so it stays null unless it is filled from outside.
     */
    private List<UpdateItem> list;

    public List<UpdateItem> getList() {
        return list;
    }

    public static class UpdateItem {
        private String version;
        private String title;
        private String updateDate;
        private String detailUrl;

        public String getVersion() {
            return version;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
