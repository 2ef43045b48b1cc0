package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * The inviters' ranking of one month (or of all time, with the days left until its deadline), and
 * the months that have a ranking.
 */
public class MonthRankData {
    private int leftDays;
    private String deadline;
    private List<ListBean> list;
    private List<String> monthList;

    public int getLeftDays() {
        return leftDays;
    }

    public String getDeadline() {
        return deadline;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<String> getMonthList() {
        return monthList;
    }

    public static class ListBean {
        private int rank;
        private String userName;
        private String headUrl;
        private int goldNum;

        public int getRank() {
            return rank;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getGoldNum() {
            return goldNum;
        }
    }
}
