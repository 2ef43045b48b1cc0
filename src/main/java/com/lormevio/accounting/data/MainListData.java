/*
 * Flattens a list of charges into rows for the main list, inserting a day summary row before each
 * run of charges on the same calendar day. createFrom walks the charges in the given order and
 * keeps running counts for the current day. It writes those counts into that day's DayTotalData
 * when the day changes and once more after the loop. If a day appears again after another day, it
 * gets a second summary row.
 */
package com.lormevio.accounting.data;

import com.lormevio.accounting.utils.DateUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainListData {

    public static final int TYPE_DAY_NODE = 0;//日总览
    public static final int TYPE_CHARGE_IN = 1;//收入
    public static final int TYPE_CHARGE_OUT = 2;//支出
    public static final int TYPE_CHARGE_LOADING = 3;//正在加载

    public final int type;//类型

    public final ChargeItemData chargeItemData;

    public final DayTotalData dayTotalData;

    public MainListData(ChargeItemData chargeItemData) {
        // Type 0 becomes an income row; any other type becomes a spending row.
        type = chargeItemData.getType() == 0 ? TYPE_CHARGE_IN : TYPE_CHARGE_OUT;
        this.chargeItemData = chargeItemData;
        dayTotalData = null;
    }

    public MainListData(DayTotalData dayTotalData) {
        this.type = TYPE_DAY_NODE;
        this.chargeItemData = null;
        this.dayTotalData = dayTotalData;
    }


    public static List<MainListData> createFrom(List<ChargeItemData> chargeItemDataList) {
        List<MainListData> mainListDataList = new ArrayList<>();
        if (chargeItemDataList == null || chargeItemDataList.size() == 0) {
            return mainListDataList;
        }

        Calendar calendar = Calendar.getInstance();
        long lastDay = -1;
        DayTotalData dayTotalData = null;
        int row = 0;
        double out = 0;
        double in = 0;
        double total = 0;
        String date = null;

        for (ChargeItemData data : chargeItemDataList) {
            calendar.setTime(data.getDate());
            DateUtil.setDayZeroTime(calendar);
            long curDay = calendar.getTimeInMillis();
            if (curDay != lastDay) {//切换日期
                if (dayTotalData != null) {
                    dayTotalData.setRc(row);
                    dayTotalData.setTotal(total);
                    dayTotalData.setDate(date);
                    dayTotalData.setInNum(in);
                    dayTotalData.setOutNum(out);
                }
                dayTotalData = new DayTotalData();
                // The summary row is added before its charges and filled in later, when its day
                // ends.
                mainListDataList.add(new MainListData(dayTotalData));
                lastDay = curDay;
                row = 0;
                date = DateUtil.formatDateString(data.getDate());
                total = 0;
                in = 0;
                out = 0;
            }
            mainListDataList.add(new MainListData(data));
            // Income adds and any other type subtracts, so 100 in and 30 out give a total of 70.
            total += data.getType() == 0 ? data.getMoney() : -data.getMoney();
            in += data.getType() == 0 ? data.getMoney() : 0;
            out += data.getType() == 1 ? data.getMoney() : 0;
            row++;
        }
        // Closes the last day, since the loop never reaches a day change for it.
        if (row != 0 && dayTotalData != null) {
            dayTotalData.setRc(row);
            dayTotalData.setTotal(total);
            dayTotalData.setDate(date);
            dayTotalData.setInNum(in);
            dayTotalData.setOutNum(out);
        }
        return mainListDataList;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface TYPE {

    }
}
