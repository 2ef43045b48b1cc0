/*
 * Holds a list of entries, each naming an item with separate Android and iOS targets, an app
 * version and int flags for needing login, being new and being hot. Everything is private with
 * plain getters and setters, there is no constructor besides the default, and info stays null
 * until set.
 */
package com.lormevio.accounting.data;

import java.util.List;

public class FishChoiceData {

    private List<FishChoiceItem> info;

    public List<FishChoiceItem> getInfo() {
        return info;
    }

    public void setInfo(List<FishChoiceItem> info) {
        this.info = info;
    }

    /**
     * Static nested, so it can be created without an outer FishChoiceData instance. All fields
     * start at null or 0.
     */
    public static class FishChoiceItem {

        /**
         * The flags are kept as int rather than boolean, and nothing here attaches meaning to
         * particular values.
         */
        private int needLogin;
        private String androidTarget;
        private String name;
        private String appVersion;
        private int isNew;
        private String iosTarget;
        private int isHot;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(int needLogin) {
            this.needLogin = needLogin;
        }

        public String getAndroidTarget() {
            return androidTarget;
        }

        public void setAndroidTarget(String androidTarget) {
            this.androidTarget = androidTarget;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public String getIosTarget() {
            return iosTarget;
        }

        public void setIosTarget(String iosTarget) {
            this.iosTarget = iosTarget;
        }

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }
    }

}
