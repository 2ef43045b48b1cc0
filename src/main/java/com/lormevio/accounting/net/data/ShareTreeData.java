package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * Texts for the tree share card, the days the tree has grown and the share of users it beats (in
 * percent).
 */
public class ShareTreeData {
    private List<String> messages;
    private int treeDayNum;
    private int rankPercent;

    public List<String> getMessages() {
        return messages;
    }

    public int getTreeDayNum() {
        return treeDayNum;
    }

    public int getRankPercent() {
        return rankPercent;
    }
}
