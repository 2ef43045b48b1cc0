/*
 * Describes a list of energy entries plus several counters and a background name; jsoniter binds
 * the list to the JSON key list. Each EnergyInfo pairs a remaining time to ripen with a remaining
 * time to expire, alongside date strings and source details. The classes only store these values
 * and compute nothing from them.
 */
package com.lormevio.accounting.net.data;

import com.jsoniter.annotation.JsonProperty;

import java.util.List;

public class TreeEnergiesData {
    private PrettyDetail startUp;
    @JsonProperty("list")
    private List<EnergyInfo> energyList;
    /**
     * lastBonusAct, bgCount and lastCommunity are plain ints that read 0 when absent.
     */
    private int lastBonusAct;

    public int getBgCount() {
        return bgCount;
    }

    public void setBgCount(int bgCount) {
        this.bgCount = bgCount;
    }

    private int bgCount;
    private int lastCommunity;

    public int getLastCommunity() {
        return lastCommunity;
    }

    public void setLastCommunity(int lastCommunity) {
        this.lastCommunity = lastCommunity;
    }

    public PrettyDetail getStartUp() {
        return startUp;
    }

    public void setStartUp(PrettyDetail startUp) {
        this.startUp = startUp;
    }

    public String getBgName() {
        return bgName;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    private String bgName;

    public int getLastBonusAct() {
        return lastBonusAct;
    }

    public void setLastBonusAct(int lastBonusAct) {
        this.lastBonusAct = lastBonusAct;
    }

    public List<EnergyInfo> getEnergyList() {
        return energyList;
    }

    public void setEnergyList(List<EnergyInfo> energyList) {
        this.energyList = energyList;
    }

    public static class EnergyInfo {

        /**
         * The dates are kept as strings and never parsed here, so callers must interpret ripeDate
         * and expiredDate in whatever format arrives.
         */
        private String energyId;
        private String ripeDate;
        public int getRipeLeft() {
            return ripeLeft;
        }

        public void setRipeLeft(int ripeLeft) {
            this.ripeLeft = ripeLeft;
        }

        /**
         * The two countdowns use different units: ripeLeft 3600 means one hour is left, while
         * expiredLeft 1 means a full day. Convert one before comparing them.
         */
        private int ripeLeft; //剩余成熟时间-秒
        private int energyNum;
        private int expiredLeft; //剩余过期时间-天
        private String expiredDate;
        private String sourceDesc;

        public String getSourceDesc() {
            return sourceDesc;
        }

        public void setSourceDesc(String sourceDesc) {
            this.sourceDesc = sourceDesc;
        }
        /**
         * An entry with no source set holds 0, which falls outside the listed codes 1 to 8.
         */
        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }
        //来源：1 记账 2 分享 3 寄语 4 启动抽奖 5 转盘 6积累榜 7股票 8基金
        private int sourceType;

        public String getEnergyId() {
            return energyId;
        }

        public void setEnergyId(String energyId) {
            this.energyId = energyId;
        }

        public String getRipeDate() {
            return ripeDate;
        }

        public void setRipeDate(String ripeDate) {
            this.ripeDate = ripeDate;
        }

        public int getEnergyNum() {
            return energyNum;
        }

        public void setEnergyNum(int energyNum) {
            this.energyNum = energyNum;
        }

        public int getExpiredLeft() {
            return expiredLeft;
        }

        public void setExpiredLeft(int expiredLeft) {
            this.expiredLeft = expiredLeft;
        }

        public String getExpiredDate() {
            return expiredDate;
        }

        public void setExpiredDate(String expiredDate) {
            this.expiredDate = expiredDate;
        }
    }
}
