/*
 * Stores binding states as strings and exposes them as booleans. A flag counts as set only when
 * its value is exactly "1", so null, "0", "true" or any other text reads as false. The phone
 * number and nicknames pass through unchanged.
 */
package com.lormevio.accounting.net.data;

public class UserBindData {
    private String isBindMobile;
    private String isBindWechat;
    private String isBindQQ;
    private String cmobileNo;
    private String wechatNickName;
    private String qqNickName;
    private String isDisplayInviteMenu;

    /**
     * Calling equals on the literal "1" makes a null field give false instead of throwing.
     */
    public boolean isBindMobile() {
        return "1".equals(isBindMobile);
    }

    public void setIsBindMobile(String isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public boolean isBindWechat() {
        return "1".equals(isBindWechat);
    }

    public void setIsBindWechat(String isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public boolean isBindQQ() {
        return "1".equals(isBindQQ);
    }

    /**
     * isDisplayInviteMenu has a boolean reader here but no setter.
     */
    public boolean isDisplayInviteMenu() {
        return "1".equals(isDisplayInviteMenu);
    }

    public void setIsBindQQ(String isBindQQ) {
        this.isBindQQ = isBindQQ;
    }

    public String getCmobileNo() {
        return cmobileNo;
    }

    public void setCmobileNo(String cmobileNo) {
        this.cmobileNo = cmobileNo;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public String getQqNickName() {
        return qqNickName;
    }

    public void setQqNickName(String qqNickName) {
        this.qqNickName = qqNickName;
    }
}
