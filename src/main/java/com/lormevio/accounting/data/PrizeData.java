package com.lormevio.accounting.data;

import java.util.List;

/**
 * Past topic prize draws.
 */
public class PrizeData {
    private List<PrizeItem> list;

    public List<PrizeItem> getList() {
        return list;
    }

    /**
     * One draw: its topic name, page and the period it ran ("yyyy-MM-dd HH:mm:ss").
     */
    public static class PrizeItem {
        private String name;
        private String url;
        private String startDate;
        private String endDate;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
