/*
 * Wraps a decoded list of fund entries. Each DynamicFundListBean carries the fund name, fund type,
 * asset type, lcTimeLimit, two rate figures and two text lines named publicityOne and
 * publicityTwo, all as strings exactly as decoded.
 */
package com.belnorex.yyad.otherdata;

import java.util.List;

public class DynamicFundList {
    private List<DynamicFundListBean> dynamicFundList;

    public List<DynamicFundListBean> getDynamicFundList() {
        return dynamicFundList;
    }

    /**
     * Every field is a String, so a rate such as sevenDayAnnualized is never parsed here, and a
     * key missing from the JSON leaves its field null.
     */
    public static class DynamicFundListBean {
        private String fundName;
        private String fundType;
        private String assetType;
        private String lcTimeLimit;
        private String sevenDayAnnualized;
        private String oneYearIncomeRate;
        private String publicityOne;
        private String publicityTwo;

        public String getFundName() {
            return fundName;
        }

        public String getFundType() {
            return fundType;
        }

        public String getAssetType() {
            return assetType;
        }

        public String getLcTimeLimit() {
            return lcTimeLimit;
        }

        public String getSevenDayAnnualized() {
            return sevenDayAnnualized;
        }

        public String getOneYearIncomeRate() {
            return oneYearIncomeRate;
        }

        public String getPublicityOne() {
            return publicityOne;
        }

        public String getPublicityTwo() {
            return publicityTwo;
        }
    }
}
