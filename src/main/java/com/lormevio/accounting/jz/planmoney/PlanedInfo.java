/*
 * A container for a list of saving plans. Each plan exposes only getters, so callers read the list
 * and each plan's fields but nothing here changes them after the object is filled.
 */
package com.lormevio.accounting.jz.planmoney;

import java.util.List;

/**
 * The user's saving plans (current or finished ones).
 */
public class PlanedInfo {
    /**
     * Stays null when the source had no list, so callers that loop over it must check for null
     * first.
     */
    private List<SavingPlanListDTO> savingPlanList;

    public List<SavingPlanListDTO> getSavingPlanList() {
        return savingPlanList;
    }

    /**
     * One plan, in the fields of PlanDetail.SavingPlanDTO: amounts are text; state 0 not started,
     * 1 running, 2 done, 3 overdue, 4 stopped; periodType 0 day, 1 week, 2 month; pendingSign marks a
     * period still waiting for its deposit.
     */
    public static class SavingPlanListDTO {
        private Integer id;
        private String name;
        private Integer categoryCode;
        /**
         * A boxed Integer, so a plan without a state gives null. Comparing it with == against an
         * int literal unboxes it and throws on null.
         */
        private Integer state;
        /**
         * The amounts are text, so any sum or comparison has to parse them first.
         */
        private String totalMoney;
        private String totalSavedMoney;
        private String totalSurplusMoney;
        private String startDate;
        private String endDate;
        private Integer periodType;
        /**
         * The completed count is a String while totalSurplusPeriodNum is an Integer, so the two
         * cannot be added without converting one of them.
         */
        private String totalCompletedPeriodNum;
        private Integer totalSurplusPeriodNum;
        /**
         * A boxed Boolean, so using it directly in an if unboxes it and throws when the field was
         * never set.
         */
        private Boolean pendingSign;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getCategoryCode() {
            return categoryCode;
        }

        public Integer getState() {
            return state;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getTotalSavedMoney() {
            return totalSavedMoney;
        }

        public String getTotalSurplusMoney() {
            return totalSurplusMoney;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public Integer getPeriodType() {
            return periodType;
        }

        public String getTotalCompletedPeriodNum() {
            return totalCompletedPeriodNum;
        }

        public Integer getTotalSurplusPeriodNum() {
            return totalSurplusPeriodNum;
        }

        public Boolean getPendingSign() {
            return pendingSign;
        }
    }
}
