package com.lormevio.accounting.net.data;

/**
 * One row of the points leaderboard: place, user, points and the bonus in yuan.
 */
public class LeaderBoardUserData {
    private int rankingId;
    private String icon;
    private String nickName;
    private int amount;
    private double bonus;
    private String lastUpdateTime;

    public int getRankingId() {
        return rankingId;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickName() {
        return nickName;
    }

    public int getAmount() {
        return amount;
    }

    public double getBonus() {
        return bonus;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }
}
