/*
 * Pairs a pay-centre order number with the parameters a payment request is built from. Both levels
 * have getters only, so the values are used exactly as received.
 */
package com.lormevio.accounting.data;

/**
 * An order of the pay centre with the parameters WeChat Pay needs to pay it.
 */
public class WxPayOrderInfo {
    private String orderNo;
    private PayInfo payInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public static class PayInfo {
        private String appid;
        private String partnerId;
        private String prepayId;
        /**
         * The field is called packageValue because "package" is a reserved word in Java and cannot
         * name a field.
         */
        private String packageValue;
        private String noncestr;
        /**
         * The timestamp is kept as text rather than a number, so it is passed on in the form it
         * arrived.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
