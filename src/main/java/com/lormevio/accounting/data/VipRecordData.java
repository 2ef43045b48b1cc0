/*
 * Holds the user's VIP purchase records. Each record keeps its purchase type, pay time and amount
 * as text, and its trade status as an integer.
 */
package com.lormevio.accounting.data;

import java.util.List;

/**
 * The user's VIP purchases. tradeStatus 1 paid, -1 failed.
 */
public class VipRecordData {
    private List<VipRecordItem> buyRecordList;

    public List<VipRecordItem> getBuyRecordList() {
        return buyRecordList;
    }

    public static class VipRecordItem {
        private String buyType;
        private String payTime;
        private String payMoney;
        /**
         * This is a plain int, so a record without a status reads as 0, which matches neither
         * documented state.
         */
        private int tradeStatus;

        public String getBuyType() {
            return buyType;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public int getTradeStatus() {
            return tradeStatus;
        }
    }
}
