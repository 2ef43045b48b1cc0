package com.lormevio.accounting.data;

import java.io.Serializable;
import java.util.List;

/**
 * The VIP offers, the purchase-page title and the address of the VIP service rules. Serializable,
 * as the VIP centre keeps it in ACache.
 */
public class VipRechargeData implements Serializable {
    private String title;
    private String vipServiceRule;
    private List<VipRechargeItem> vipTypes;

    public String getTitle() {
        return title;
    }

    public String getVipServiceRule() {
        return vipServiceRule;
    }

    public List<VipRechargeItem> getVipTypes() {
        return vipTypes;
    }

    /**
     * One offer: price is the list price, nowPrice what is charged (yuan); select marks the offer
     * picked on screen.
     */
    public static class VipRechargeItem implements Serializable {
        private String comboId;
        private String comboName;
        private String desc;
        private String mark;
        private String explain;
        private double price;
        private double nowPrice;
        private boolean select;

        public String getComboId() {
            return comboId;
        }

        public String getComboName() {
            return comboName;
        }

        public String getDesc() {
            return desc;
        }

        public String getMark() {
            return mark;
        }

        public String getExplain() {
            return explain;
        }

        public double getPrice() {
            return price;
        }

        public double getNowPrice() {
            return nowPrice;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
