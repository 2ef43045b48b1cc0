package com.lormevio.accounting.net.data;

/**
 * One invited friend and the beans the invitation earned.
 */
public class InviteDetailData {
    private String mobileNo;
    private String rewardTime;
    private int goldNum;

    public String getMobileNo() {
        return mobileNo;
    }

    public String getRewardTime() {
        return rewardTime;
    }

    public int getGoldNum() {
        return goldNum;
    }
}
