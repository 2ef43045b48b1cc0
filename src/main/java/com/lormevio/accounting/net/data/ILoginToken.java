package com.lormevio.accounting.net.data;

/**
 * Answer of the login, register and token-refresh calls. userToken is stored as JSON (fastjson) in
 * the "uinfo" preference, so UserTokenDTO keeps a setter per field.
 */
public class ILoginToken {
    private String cuserid;
    private boolean newUser;
    private UserTokenDTO userToken;

    public String getCuserid() {
        return cuserid;
    }

    public boolean getNewUser() {
        return newUser;
    }

    public UserTokenDTO getUserToken() {
        return userToken;
    }

    public static class UserTokenDTO {
        private String token;
        /**
         * Milliseconds since the epoch.
         */
        private long expireTime;
        /**
         * Minutes before expireTime from which the token is refreshed.
         */
        private int refreshMinute;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public int getRefreshMinute() {
            return refreshMinute;
        }

        public void setRefreshMinute(int refreshMinute) {
            this.refreshMinute = refreshMinute;
        }
    }
}
