package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * Who takes part in a campaign: some participants' avatar urls and the number of participants.
 */
public class ActivityParticipateStateData {
    private List<String> headImgs;
    private int personNums;

    public List<String> getHeadImgs() {
        return headImgs;
    }

    public int getPersonNums() {
        return personNums;
    }
}
