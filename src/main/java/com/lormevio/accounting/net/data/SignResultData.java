package com.lormevio.accounting.net.data;

/**
 * Result of the daily sign-in: the user's level, points (integral), beans (igod) and tree.
 */
public class SignResultData {
    private int ilevel;
    private int integral;
    private int igod;
    private TreeData treeData;

    public int getIlevel() {
        return ilevel;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIgod() {
        return igod;
    }

    public TreeData getTreeData() {
        return treeData;
    }

    /**
     * The user's tree: days signed in, last sign-in time and tree image url.
     */
    public static class TreeData {
        private String userId;
        private int signDays;
        private String signTime;
        private String userTreeImg;

        public String getUserId() {
            return userId;
        }

        public int getSignDays() {
            return signDays;
        }

        public String getSignTime() {
            return signTime;
        }

        public String getUserTreeImg() {
            return userTreeImg;
        }

        public void setUserTreeImg(String userTreeImg) {
            this.userTreeImg = userTreeImg;
        }
    }
}
