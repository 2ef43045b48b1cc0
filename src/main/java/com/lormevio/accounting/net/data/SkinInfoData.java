/*
 * Holds a skin description and a download flag, read through getters only. There are no setters or
 * constructors, so the values are filled in by code outside these methods, and getSkinInfo returns
 * null when no skin object was supplied.
 */
package com.lormevio.accounting.net.data;

public class SkinInfoData {
    private SkinInfo skinInfo;
    private boolean whetherDownload;

    public boolean isWhetherDownload() {
        return whetherDownload;
    }

    public SkinInfoData.SkinInfo getSkinInfo() {
        return skinInfo;
    }

    /**
     * Keeps separate target strings for Android and iOS next to an int flag; nothing here
     * interprets the flag.
     */
    public static class SkinInfo {
        private int flag;
        private String name;
        private String description;
        private String iosTarget;
        private String target;


        public int getFlag() {
            return flag;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getIosTarget() {
            return iosTarget;
        }

        public String getTarget() {
            return target;
        }

    }

}
