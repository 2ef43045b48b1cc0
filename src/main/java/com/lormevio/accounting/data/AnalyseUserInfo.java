/*
 * Wrapper whose single userInfo object holds sex, birthday as an int, province and city, exposed
 * through getters only.
 */
package com.lormevio.accounting.data;

import com.jsoniter.annotation.JsonProperty;

public class AnalyseUserInfo {

    /**
     * jsoniter binds the JSON key userInfo to this private field.
     */
    @JsonProperty("userInfo")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {

        int sex;
        int birthday;
        String province;
        String city;

        public int getSex() {
            return sex;
        }

        public int getBirthday() {
            return birthday;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }
}
