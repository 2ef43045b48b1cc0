package com.belnorex.yyad.otherdata;

import java.util.List;

/**
 * Participants of an activity ad; activityStatus 0 not started, 1 signing up, 2 running, 3 ended.
 */
public class ActivityParticipateStateData {
    private List<String> headImgs;
    private int personNums;
    private int activityStatus;

    public List<String> getHeadImgs() {
        return headImgs;
    }

    public int getPersonNums() {
        return personNums;
    }

    public int getActivityStatus() {
        return activityStatus;
    }
}
