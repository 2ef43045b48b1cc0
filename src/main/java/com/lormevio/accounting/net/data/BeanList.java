package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * The user's gold bean records, newest first.
 */
public class BeanList {
    private List<BeanData> userGoldDetails;

    public List<BeanData> getUserGoldDetails() {
        return userGoldDetails;
    }

    /**
     * One change of the bean balance: itype below 100 adds igold beans, from 100 on spends them.
     * newGold is the balance after the change.
     */
    public static class BeanData {
        private int itype;
        private int igold;
        private int newGold;
        private String cmemo;
        private String cadddate;

        public int getItype() {
            return itype;
        }

        public int getIgold() {
            return igold;
        }

        public int getNewGold() {
            return newGold;
        }

        public String getCmemo() {
            return cmemo;
        }

        public String getCadddate() {
            return cadddate;
        }
    }
}
