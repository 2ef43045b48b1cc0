package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * The supporters' ranking, plus the current user's own entry (null when the user has none).
 */
public class AllPayRecordData {
    private List<SinglePayInfo> payRecords;
    private SinglePayInfo selfPayRecord;

    public List<SinglePayInfo> getPayRecords() {
        return payRecords;
    }

    public SinglePayInfo getSelfPayRecord() {
        return selfPayRecord;
    }

    /**
     * One supporter. summoney is the paid total in cents, as text.
     */
    public static class SinglePayInfo {
        private String crealname;
        private String cicon;
        private String memo;
        private String ranking;
        private String summoney;

        public String getCrealname() {
            return crealname;
        }

        public String getCicon() {
            return cicon;
        }

        public String getMemo() {
            return memo;
        }

        public String getRanking() {
            return ranking;
        }

        public String getSummoney() {
            return summoney;
        }
    }
}
