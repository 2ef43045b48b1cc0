package com.lormevio.accounting.net.data;

/**
 * The two accounts of a merge: the signed-in one and the one the phone number already belongs to.
 */
public class QueryDeleteUserInfo {
    private UserInfo currentUserInfo;
    private UserInfo otherUserInfo;

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public UserInfo getOtherUserInfo() {
        return otherUserInfo;
    }

    public static class UserInfo {
        private String registerMode;
        private String nickName;
        private String registerDate;

        public String getRegisterMode() {
            return registerMode;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRegisterDate() {
            return registerDate;
        }
    }
}
