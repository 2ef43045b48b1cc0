package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * One campaign of the activity list. activityStatus is the campaign's own state (0 not started,
 * 1 sign-up, 2 running, 3 ended), joinedActivityStatus the user's state in a joined campaign.
 */
public class ActivityData {
    private String activityId;
    private String title;
    private String coverUrl;
    private String detailUrl;
    private List<String> headImgs;
    private int personNums;
    private int activityStatus;
    private int joinedActivityStatus;

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public List<String> getHeadImgs() {
        return headImgs;
    }

    public void setHeadImgs(List<String> headImgs) {
        this.headImgs = headImgs;
    }

    public int getPersonNums() {
        return personNums;
    }

    public void setPersonNums(int personNums) {
        this.personNums = personNums;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public int getJoinedActivityStatus() {
        return joinedActivityStatus;
    }
}
