/*
 * Carries the user's VIP gift list. Each item holds its id, prize name and image, type name,
 * send-out date and forward address as strings, plus three flags stored as "0"/"1" text. Only the
 * received flag has a setter, so a screen can mark one gift as received in place without
 * rebuilding the list.
 */
package com.lormevio.accounting.data;

import java.util.List;

/**
 * The VIP gifts of the user. The flags are "0"/"1" strings: isReceive (received), isOverdue,
 * isNeedCopy (the gift is a code to copy rather than a page to open).
 */
public class VipBenefitData {
    private List<VipBenefitItem> list;

    public List<VipBenefitItem> getList() {
        return list;
    }

    public static class VipBenefitItem {
        private String bid;
        private String prizeName;
        private String prizeImgUrl;
        private String giftTypeName;
        private String sendoutDate;
        private String forwardUrl;
        private String isReceive;
        private String isOverdue;
        private String isNeedCopy;

        public String getBid() {
            return bid;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getPrizeImgUrl() {
            return prizeImgUrl;
        }

        public String getGiftTypeName() {
            return giftTypeName;
        }

        public String getSendoutDate() {
            return sendoutDate;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public String getIsReceive() {
            return isReceive;
        }

        /**
         * Takes a string, not a boolean, so callers must pass "1" or "0" to keep the same form as
         * the other flags.
         */
        public void setIsReceive(String isReceive) {
            this.isReceive = isReceive;
        }

        public String getIsOverdue() {
            return isOverdue;
        }

        public String getIsNeedCopy() {
            return isNeedCopy;
        }
    }
}
