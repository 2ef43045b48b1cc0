package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * The user's point records; this call answers without the NetRes envelope, code 1 means success.
 */
public class IntegralListData {
    private int code;
    private List<Results> results;

    public int getCode() {
        return code;
    }

    public List<Results> getResults() {
        return results;
    }

    /**
     * One change of the point balance; insertTime is "yyyy-MM-dd HH:mm:ss".
     */
    public static class Results {
        private String recordDesc;
        private int amount;
        private int afterAmount;
        private String insertTime;
        private String iconUrl;

        public String getRecordDesc() {
            return recordDesc;
        }

        public int getAmount() {
            return amount;
        }

        public int getAfterAmount() {
            return afterAmount;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
