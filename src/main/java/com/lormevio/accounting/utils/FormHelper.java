package com.lormevio.accounting.utils;

import com.lormevio.accounting.data.ChargeStatisticsData;
import com.lormevio.accounting.data.FormCurveItemData;
import com.lormevio.accounting.ui.FormCurveView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Line charts of the older report screens. A chart cycle is 0 for days, 1 for weeks (from
 * Monday) and 2 for months; the statistics service keys each period by its first day, as
 * yyyy-MM-dd.
 */
public final class FormHelper {

    /** The cycle that suits a range: days up to two weeks, weeks up to three months, else months. */
    public static int getStatisticsRange(Date start, Date end) {
        int days = DateUtil.getDayBetween(start, end) + 1;
        return days <= 14 ? 0 : days <= 92 ? 1 : 2;
    }

    private static Calendar periodStart(Date date, int cycle) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        DateUtil.setDayZeroTime(cal);
        if (cycle == 1) {
            cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (cycle == 2) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        return cal;
    }

    private static void nextPeriod(Calendar cal, int cycle) {
        if (cycle == 0) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        } else if (cycle == 1) {
            cal.add(Calendar.DAY_OF_MONTH, 7);
        } else {
            cal.add(Calendar.MONTH, 1);
        }
    }

    private static Map<String, ChargeStatisticsData> byDate(List<ChargeStatisticsData> data) {
        Map<String, ChargeStatisticsData> map = new HashMap<>();
        for (ChargeStatisticsData d : data) {
            map.put(d.date, d);
        }
        return map;
    }

    /**
     * Every period from the earliest to the latest one in data, in date order; periods without
     * records get zero amounts.
     */
    public static List<ChargeStatisticsData> fillChargeStatisticsData(int cycle, List<ChargeStatisticsData> data) {
        List<ChargeStatisticsData> filled = new ArrayList<>();
        if (data.isEmpty()) {
            return filled;
        }
        String first = data.get(0).date;
        String last = first;
        for (ChargeStatisticsData d : data) {
            if (d.date.compareTo(first) < 0) first = d.date;
            if (d.date.compareTo(last) > 0) last = d.date;
        }
        Map<String, ChargeStatisticsData> map = byDate(data);
        Calendar cal = periodStart(DateUtil.parseDate(first), cycle);
        for (String key = first; key.compareTo(last) <= 0; nextPeriod(cal, cycle), key = DateUtil.formatDate(cal.getTime())) {
            ChargeStatisticsData d = map.get(key);
            filled.add(d != null ? d : new ChargeStatisticsData(0, 0, key));
        }
        return filled;
    }

    /**
     * The axis label (index 0) and the group label (index 1) of the period from start to end:
     * day "05" in "2024年03月", week "03.04" in "2024年03月", month "03月" in "2024年".
     */
    public static String[] getFormChartXAxisTitle(int cycle, Date start, Date end) {
        if (cycle == 0) {
            return new String[]{DateUtil.formatDate(start, "dd"), DateUtil.formatDate(start, "yyyy年MM月")};
        } else if (cycle == 1) {
            return new String[]{DateUtil.formatDate(start, "MM.dd"), DateUtil.formatDate(start, "yyyy年MM月")};
        }
        return new String[]{DateUtil.formatDate(start, "MM月"), DateUtil.formatDate(start, "yyyy年")};
    }

    private interface PeriodConsumer {
        void accept(Date start, Date end, double in, double out);
    }

    private static void eachPeriod(int cycle, List<ChargeStatisticsData> data, Date start, Date end, PeriodConsumer consumer) {
        Map<String, ChargeStatisticsData> map = byDate(data);
        Calendar cal = periodStart(start, cycle);
        while (!cal.getTime().after(end)) {
            Date pStart = cal.getTime();
            ChargeStatisticsData d = map.get(DateUtil.formatDate(pStart));
            nextPeriod(cal, cycle);
            Date pEnd = new Date(cal.getTimeInMillis() - 1);
            consumer.accept(pStart, pEnd, d == null ? 0 : d.in, d == null ? 0 : d.out);
        }
    }

    /** One curve point per period from start to end. */
    public static List<FormCurveView.CurveData> transformCurveData(final int cycle, List<ChargeStatisticsData> data,
                                                                 Date start, Date end) {
        final List<FormCurveView.CurveData> list = new ArrayList<>();
        eachPeriod(cycle, data, start, end, new PeriodConsumer() {
            @Override
            public void accept(Date pStart, Date pEnd, double in, double out) {
                String[] titles = getFormChartXAxisTitle(cycle, pStart, pEnd);
                list.add(new FormCurveView.CurveData(titles[0], titles[1], in, out));
            }
        });
        return list;
    }

    /**
     * One item per period from start to end for a single category, with its share of the total.
     */
    public static List<FormCurveItemData> transformItemCurveData(final int cycle, List<ChargeStatisticsData> data,
                                                                 Date start, Date end) {
        final List<FormCurveItemData> list = new ArrayList<>();
        final double[] total = {0};
        eachPeriod(cycle, data, start, end, new PeriodConsumer() {
            @Override
            public void accept(Date pStart, Date pEnd, double in, double out) {
                FormCurveItemData item = new FormCurveItemData(cycle, in + out, pStart);
                item.setdEnd(pEnd);
                list.add(item);
                total[0] += in + out;
            }
        });
        for (FormCurveItemData item : list) {
            item.setPercent(total[0] == 0 ? 0 : (float) (item.getMoney() / total[0]));
        }
        return list;
    }
}
