package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * The point tasks; this call answers without the NetRes envelope.
 */
public class IntegralTaskData {
    private List<Results> results;

    /**
     * One task: numerial is the reward in points (as text), doublePoint 1 means the reward can be
     * doubled.
     */
    public static class Results {
        private String title;
        private String subTitle;
        private String numerial;
        private int doublePoint;
        private int taskType;
        private boolean hasDone;
        private boolean hasReceived;
        private boolean hasDoubled;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getNumerial() {
            return numerial;
        }

        public int getDoublePoint() {
            return doublePoint;
        }

        public int getTaskType() {
            return taskType;
        }

        public boolean isHasDone() {
            return hasDone;
        }

        public boolean isHasReceived() {
            return hasReceived;
        }

        public boolean isHasDoubled() {
            return hasDoubled;
        }
    }
}
