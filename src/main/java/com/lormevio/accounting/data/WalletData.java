/*
 * Holds a wallet summary: one total amount and a list of per-account entries. Each entry carries
 * an int code, an amount, an optional earning amount, display strings and a detail address.
 * Callers fill both levels through the setters. There is no logic here, and the total is stored as
 * given, not summed from the list.
 */
package com.lormevio.accounting.data;

import java.util.List;

public class WalletData {

    private double totalMoney;

    private List<ItemWalletData> accountList;

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<ItemWalletData> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<ItemWalletData> accountList) {
        this.accountList = accountList;
    }

    /**
     * One account row in the wallet list. Every field starts at its Java default (0, 0.0 or null)
     * until a setter assigns it.
     */
    public static class ItemWalletData {

        private int code;

        private double money;

        /**
         * Boxed Double, so it can be null, which marks an entry with no earning figure; money is a
         * primitive and defaults to 0.0 instead.
         */
        private Double earningMoney;

        private String name;

        private String earningName;

        private String detailUrl;

        private String statsKey;

        public Double getEarningMoney() {
            return earningMoney;
        }

        public void setEarningMoney(Double earningMoney) {
            this.earningMoney = earningMoney;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEarningName() {
            return earningName;
        }

        public void setEarningName(String earningName) {
            this.earningName = earningName;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Returns the statsKey field; the class has no setter for it.
         */
        public String getStName() {
            return statsKey;
        }
    }
}
