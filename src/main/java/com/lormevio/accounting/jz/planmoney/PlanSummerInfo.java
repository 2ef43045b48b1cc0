package com.lormevio.accounting.jz.planmoney;

import java.util.List;

/**
 * The saving-plan summary: whether the user has a plan, and the plan categories. Cached as JSON
 * with fastjson (PlanHelp.key_planTypes), so every field has a setter.
 */
public class PlanSummerInfo {
    private boolean hasPlan;
    private List<SavingPlanCategoryListDTO> savingPlanCategoryList;

    public boolean getHasPlan() {
        return hasPlan;
    }

    public void setHasPlan(boolean hasPlan) {
        this.hasPlan = hasPlan;
    }

    public List<SavingPlanCategoryListDTO> getSavingPlanCategoryList() {
        return savingPlanCategoryList;
    }

    public void setSavingPlanCategoryList(List<SavingPlanCategoryListDTO> savingPlanCategoryList) {
        this.savingPlanCategoryList = savingPlanCategoryList;
    }

    /**
     * One plan category; code is its RegularSaveMoneyEditActivity.REGULAR_PLAN number, which is
     * also its index in the list.
     */
    public static class SavingPlanCategoryListDTO {
        private Integer code;
        private String name;
        private String desc;
        private String iconUrl;

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
