/*
 * Points-task ad item: next to the task details it holds three flags (done, received, doubled)
 * that have setters, so an item's state can be changed in place after it is built.
 */
package com.belnorex.yyad.addata;

public class AdIntegral extends AdCommonData {
    private String subTitle;        //二级标题
    private String numerial;        //数量
    private String whseId;          //taskDetailId
    /**
     * Frequency and task type are plain ints; nothing in this class limits them to the listed
     * codes.
     */
    private int taskFrequencyType;          //每日1，每周2，每月3
    private int taskType;           //签到 type=1，每日分享=2，分享赚好评type=3，每日浏览=4,第三方登录奖励type=5,去投票type=6
    private int doublePoint;        //点赞需要的积分

    /**
     * All three flags default to false until they are set.
     */
    private boolean hasDone;
    private boolean hasReceived;
    private boolean hasDoubled;

    public boolean isHasDone() {
        return hasDone;
    }

    public String getNumerial() {
        return numerial;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getTaskFrequencyType() {
        return taskFrequencyType;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getWhseId() {
        return whseId;
    }

    public void setHasDone(boolean hasDone) {
        this.hasDone = hasDone;
    }

    public int getDoublePoint() {
        return doublePoint;
    }

    public boolean isHasReceived() {
        return hasReceived;
    }

    public void setHasReceived(boolean hasReceived) {
        this.hasReceived = hasReceived;
    }

    public boolean isHasDoubled() {
        return hasDoubled;
    }

    public void setHasDoubled(boolean hasDoubled) {
        this.hasDoubled = hasDoubled;
    }
}
