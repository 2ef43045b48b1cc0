/*
 * Holds the about-us answer. The class has no setters and no constructor, so values can only
 * arrive through a deserializer that writes the fields directly, and the field names are the keys
 * it fills.
 */
package com.lormevio.accounting.net.data;

/**
 * Contact channels, company details and the newest app version, from the about-us call.
 */
public class AboutUsData {
    private String QQGroup;
    private String groupKey;
    private String wechatGroup;
    /**
     * Keeps the underscore of its key, unlike wechatGroup, so renaming this field or
     * business_cooperation or brand_cooperation changes which key fills it.
     */
    private String wechat_group_vip;
    private String wechatGzh;
    private String sinaBlog;
    private String sinaBlogId;
    private String mail;
    private String business_cooperation;
    private String brand_cooperation;
    private String telephone;
    private String companyName;
    /**
     * These two are ints, so the answer must send numbers for them, and a missing key leaves the
     * default 0.
     */
    private int annualBill;
    private int released;
    /**
     * Stays null when the answer has no app object, so read it only after a null check.
     */
    private App app;

    public String getQQGroup() {
        return QQGroup;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public String getWechatGroup() {
        return wechatGroup;
    }

    public String getWechat_group_vip() {
        return wechat_group_vip;
    }

    public String getWechatGzh() {
        return wechatGzh;
    }

    public String getSinaBlog() {
        return sinaBlog;
    }

    public String getSinaBlogId() {
        return sinaBlogId;
    }

    public String getMail() {
        return mail;
    }

    public String getBusiness_cooperation() {
        return business_cooperation;
    }

    public String getBrand_cooperation() {
        return brand_cooperation;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getAnnualBill() {
        return annualBill;
    }

    public int getReleased() {
        return released;
    }

    public App getApp() {
        return app;
    }

    /**
     * The newest app release: version number (anum), release notes, download url, and type "1"
     * for a forced update.
     */
    public static class App {
        private String anum;
        private String content;
        private String url;
        /**
         * Kept as text, so a forced update is the string "1" and must be compared as a String, not
         * as an int.
         */
        private String type;

        public String getAnum() {
            return anum;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }
}
