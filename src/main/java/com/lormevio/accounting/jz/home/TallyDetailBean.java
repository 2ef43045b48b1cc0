/*
 * Holds one day's section of the detail list, made of its DayTotalData header and its records, and
 * builds those sections from a flat record list. createPinFrom walks the records once, opening a
 * new section each time the day changes and filling in the previous section's totals when that
 * section closes.
 */
package com.lormevio.accounting.jz.home;

import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.utils.DateUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TallyDetailBean {

    public static final int TYPE_DAY_NODE = 0;
    public static final int TYPE_CHARGE_IN = 1;
    public static final int TYPE_CHARGE_OUT = 2;
    public static final int TYPE_CHARGE_LOADING = 3;

    /**
     * Records of one day in input order; the adapter uses the size of this list as the section's
     * item count.
     */
    public List<ChargeItemData> chargeItemDatas;
    public DayTotalData dayTotalData;

    public TallyDetailBean(DayTotalData dayTotalData,
                           List<ChargeItemData> chargeItemDatas) {
        this.chargeItemDatas = chargeItemDatas;
        this.dayTotalData=dayTotalData;
    }

    /**
     * Groups consecutive records by day, so same-day records separated by another day's record end
     * up in two sections. Null or empty input gives an empty list.
     */
    public static List<TallyDetailBean> createPinFrom(List<ChargeItemData> pdatas) {
        List<TallyDetailBean> datas = new ArrayList<>();
        if (pdatas == null || pdatas.size() == 0) {
            return datas;
        }

        long lastDayTime = -1;
        Calendar calendar = Calendar.getInstance();
        double total = 0;//总额
        double mIncomeNum = 0;
        double mOutcomeNum = 0;

        DayTotalData mDayTotalData = null;
        String date = null;

        String week = null;

        TallyDetailBean mTallyDetailBean;
        List<ChargeItemData> mListPin = null;

        int rcCount = 0;
        for (ChargeItemData cid : pdatas) {
            // Each record's date is passed through DateUtil.setDayZeroTime, and the resulting
            // millis serve as the day key compared with lastDayTime.
            calendar.setTime(cid.getDate());
            DateUtil.setDayZeroTime(calendar);
            long timeNow = calendar.getTimeInMillis();
            if (timeNow != lastDayTime) {
                // Writes the totals of the day being closed into its DayTotalData. That object is
                // already in datas, so filling it in place updates the section.
                if (mDayTotalData != null) {
                    mDayTotalData.setRc(rcCount);
                    mDayTotalData.setTotal(total);
                    mDayTotalData.setDate(date);
                    mDayTotalData.setInNum(mIncomeNum);
                    mDayTotalData.setOutNum(mOutcomeNum);
                    mDayTotalData.setWeek(week);
                }

                mDayTotalData=new DayTotalData();
                mListPin = new ArrayList<>();
                mTallyDetailBean=new TallyDetailBean(mDayTotalData,mListPin);
                datas.add(mTallyDetailBean);
                lastDayTime = timeNow;
                date = DateUtil.getDayFormat2().format(cid.getDate());
                week = DateUtil.getWeek(cid.getDate());
                mListPin.clear();
                total = 0;
                mIncomeNum = 0;
                mOutcomeNum = 0;
                rcCount = 0;
            }
            // total adds type 0 amounts and subtracts every other type, while the out sum counts
            // only type 1. For example, an income of 50 and an expense of 20 on one day give total
            // 30, in 50, out 20 and rc 2.
            total += cid.getType() == 0 ? cid.getMoney() : -cid.getMoney();
            mIncomeNum += cid.getType() == 0 ? cid.getMoney() : 0;
            mOutcomeNum += cid.getType() == 1 ? cid.getMoney() : 0;
            mListPin.add(cid);
            rcCount++;
        }
        // Closes the final day, because the loop fills totals only when it meets a day change.
        if (mDayTotalData != null) {
            mDayTotalData.setRc(rcCount);
            mDayTotalData.setTotal(total);
            mDayTotalData.setDate(date);
            mDayTotalData.setWeek(week);
            mDayTotalData.setInNum(mIncomeNum);
            mDayTotalData.setOutNum(mOutcomeNum);
        }

        return datas;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface TYPE {

    }
}
