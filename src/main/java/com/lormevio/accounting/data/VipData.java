package com.lormevio.accounting.data;

/**
 * The VIP centre header: nick name, userType (0 without VIP) and the VIP end as
 * "yyyy-MM-dd HH:mm:ss".
 */
public class VipData {
    private String nickName;
    private int userType;
    private String expireTime;

    public String getNickName() {
        return nickName;
    }

    public int getUserType() {
        return userType;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
