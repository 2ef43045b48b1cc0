/*
 * Turns grouped money records into the data a curve chart draws: one point per day, week, month or
 * year between two dates, plus the x-axis ticks and the line legend. The three public entry points
 * share one path. Each picks a label format for the cycle unit, snaps both dates to a cycle start
 * with initCycleDate, and steps forward with addCycleDate. For every cycle that began before the
 * current time it builds one LineData through generateTypeLineData, generateMemberLineData or
 * generateDetailLineData. Axis ticks come from generateXAxis and getXAxisIdx, and everything is
 * packed into FormCurveTmpData or FormCurveDetailTmpData.
 */
package com.lormevio.accounting.jz;

import androidx.collection.SimpleArrayMap;

import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.Form2CurveDetailListData;
import com.lormevio.accounting.data.Form2CurveListData;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.ui.FormCurveView2;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Form2Helper {

    /**
     * Returns empty when there are no group items, so no chart is built from nothing. Otherwise
     * typeCurve chooses the three-line out/in/balance chart, and false chooses one line per
     * member. curveStType must be 1 to 4 (day, week, month, year); any other value makes the
     * builder throw IllegalArgumentException.
     */
    static Optional<FormCurveTmpData> generateCurveViewData(Form2CurveListData curveListData, boolean typeCurve,
                                                            Date stDate, Date endDate, int curveStType, List<FormMember> members, int type) {
        if (curveListData == null || curveListData.getGroupItems() == null || curveListData.getGroupItems().size() == 0) {
            return Optional.empty();
        }
        if (typeCurve) {
            return Optional.of(generateCurveTypeData(curveListData, stDate, endDate, curveStType, type));
        } else {
            return Optional.of(generateCurveMemberData(curveListData, stDate, endDate, curveStType, members, type));
        }
    }

    private static FormCurveTmpData generateCurveTypeData(Form2CurveListData curveListData, Date stDate, Date endDate,
                                                          int curveStType, int type) {
        // The size is only a capacity hint; the list finally holds one entry per cycle that has
        // already started.
        List<FormCurveView2.LineData> lineData = new ArrayList<>(curveListData.getGroupItems().size());
        DateFormat xAxisFormat;
        Calendar cal = Calendar.getInstance();
        // Read once, before the calendar is moved, so every cycle is compared with the same
        // instant; a cycle starting at or after it gets no LineData.
        long todayTime = cal.getTimeInMillis();
        switch (curveStType) {
            case 1:
                //按日显示
                cal.setTime(stDate);
                int year1 = cal.get(Calendar.YEAR);
                cal.setTime(endDate);
                int year2 = cal.get(Calendar.YEAR);
                // Day labels carry the year only when the range spans two calendar years; within
                // one year the year would be the same on every point.
                if (year1 == year2) {
                    xAxisFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
                } else {
                    xAxisFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                }
                break;
            case 2:
                //按周显示
                xAxisFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());
                break;
            case 3:
                //按月显示
                xAxisFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                break;
            case 4:
                //按年显示
                xAxisFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                break;
            default:
                throw new IllegalArgumentException("unknown curveStType");
        }
        // Both ends are snapped to the start of their own cycle before looping. Because the loop
        // test is <= endTime, the cycle that contains endDate is still walked even when endDate
        // falls late in that cycle.
        cal.setTime(endDate);
        initCycleDate(cal, curveStType);
        long endTime = cal.getTimeInMillis();
        cal.setTime(stDate);
        initCycleDate(cal, curveStType);
        long xAxisStart = cal.getTimeInMillis();
        int cycleCount = 0;
        while (cal.getTimeInMillis() <= endTime) {
            //未来的日期不统计
            if (cal.getTimeInMillis() < todayTime) {
                lineData.add(generateTypeLineData(curveListData.getGroupItems(), cycleCount, cal.getTime(),
                        xAxisFormat, curveStType));
            }
            // cycleCount counts every cycle up to endTime, future ones included, so it can exceed
            // lineData.size(). It also serves as the week number in titles and as the x-axis
            // length passed to generateXAxis.
            ++cycleCount;
            addCycleDate(cal, curveStType);
        }

        List<FormCurveView2.LineType> lineTypes = new ArrayList<>(3);
        lineTypes.add(new FormCurveView2.LineType(false, "支出", 0XFF2B9139, false));
        lineTypes.add(new FormCurveView2.LineType(false, "收入", 0XFFAE68CD, false));
        lineTypes.add(new FormCurveView2.LineType(true, "结余", 0XFFFFA223, false));
        // The axis spans the snapped start and end, not the raw dates, so tick positions line up
        // with the cycle points.
        List<FormCurveView2.XAxis> xAxises = generateXAxis(new Date(xAxisStart), new
                Date(endTime), curveStType, cycleCount);
        Map<String, List<Form2CurveListData.TypeItem>> newTypeItems;
        //支出与收入都要
        if (type == 2) {
            // For type 2 the caller's own map is handed on, not a copy.
            newTypeItems = curveListData.getTypeItems();
        } else {
            // Every key is kept, even when its filtered list ends up empty. Type 0 keeps items
            // whose type field is 1, and type 1 keeps those whose type field is 0. Any other type
            // value leaves every list empty.
            newTypeItems = new HashMap<>(curveListData.getTypeItems().size());
            for (Map.Entry<String, List<Form2CurveListData.TypeItem>> entry : curveListData.getTypeItems().entrySet
                    ()) {
                List<Form2CurveListData.TypeItem> typeItems = new ArrayList<>();
                newTypeItems.put(entry.getKey(), typeItems);
                for (Form2CurveListData.TypeItem typeItem : entry.getValue()) {
                    if (type == 0 && typeItem.type == 1) {
                        typeItems.add(typeItem);
                    } else if (type == 1 && typeItem.type == 0) {
                        typeItems.add(typeItem);
                    }
                }
            }
        }
        // groupItems is passed through unchanged, and totalDataCount receives cycleCount rather
        // than lineData.size().
        return new FormCurveTmpData(lineTypes, lineData, cycleCount, xAxises, curveListData.getGroupItems(), newTypeItems);
    }

    /**
     * Only the label at index type is set visible. For example, type 2 shows just the balance
     * line, and a type outside 0 to 2 hides all three.
     */
    public static Map<String, Boolean> resetLineTypeVisible(int type) {
        Map<String, Boolean> map = new HashMap<>(3);
        String[] lineTypeIds = new String[]{"支出", "收入", "结余"};
        for (int i = 0; i < 3; ++i) {
            map.put(lineTypeIds[i], type == i);
        }
        return map;
    }


    private static FormCurveTmpData generateCurveMemberData(Form2CurveListData curveListData, Date stDate, Date endDate,
                                                            int curveStType, List<FormMember> members, int type) {
        List<FormCurveView2.LineData> lineData = new ArrayList<>(curveListData.getGroupItems().size());
        DateFormat xAxisFormat;
        Calendar cal = Calendar.getInstance();
        long todayTime = cal.getTimeInMillis();
        switch (curveStType) {
            case 1:
                //按日显示
                cal.setTime(stDate);
                int year1 = cal.get(Calendar.YEAR);
                cal.setTime(endDate);
                int year2 = cal.get(Calendar.YEAR);
                if (year1 == year2) {
                    xAxisFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
                } else {
                    xAxisFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                }
                break;
            case 2:
                //按周显示
                xAxisFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());
                break;
            case 3:
                //按月显示
                xAxisFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                break;
            case 4:
                //按年显示
                xAxisFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                break;
            default:
                throw new IllegalArgumentException("unknown curveStType");
        }
        // Maps curveStType + day string + memberId to that member's item for the day, so
        // generateMemberLineData can look up one member in one cycle directly.
        Map<String, Form2CurveListData.GroupItem> tempMap = new HashMap<>();
        List<Form2CurveListData.GroupItem> groupItems = new ArrayList<>();
        Date tempDay = null;
        double inMoney = 0;
        double outMoney = 0;
        // Sums consecutive items that share an exact date into one per-date total across all
        // members. Equal dates must be adjacent in the input, or they produce separate totals.
        // tempDay cannot stay null after the loop, because the caller has already rejected an
        // empty list.
        for (Form2CurveListData.GroupItem groupItem : curveListData.getGroupItems()) {
            if (tempDay == null) {
                tempDay = groupItem.date;
            } else if (groupItem.date.getTime() != tempDay.getTime()) {
                // The int is concatenated with the formatted day, so the id is curveStType's digit
                // followed by the day string.
                String id = curveStType + DateUtil.getDayFormat().format(tempDay);
                groupItems.add(new Form2CurveListData.GroupItem(id, tempDay, inMoney, outMoney));
                tempDay = groupItem.date;
                inMoney = 0;
                outMoney = 0;
            }
            inMoney += groupItem.inMoney;
            outMoney += groupItem.outMoney;
            // Two items for the same member and day overwrite each other here; the later one wins.
            tempMap.put(curveStType + DateUtil.getDayFormat().format(groupItem.date) + groupItem.memberId,
                    groupItem);
        }
        // The loop only flushes a group when the date changes, so the final run of dates is added
        // here.
        String id = curveStType + DateUtil.getDayFormat().format(tempDay);
        groupItems.add(new Form2CurveListData.GroupItem(id, tempDay, inMoney, outMoney));
        cal.setTime(endDate);
        initCycleDate(cal, curveStType);
        long endTime = cal.getTimeInMillis();
        cal.setTime(stDate);
        initCycleDate(cal, curveStType);
        long xAxisStart = cal.getTimeInMillis();
        int cycleCount = 0;
        while (cal.getTimeInMillis() <= endTime) {
            //未来的日期不统计
            if (cal.getTimeInMillis() < todayTime) {
                // The lookup key is rebuilt from the formatted day, so a match needs the same day
                // string, not the same millisecond.
                lineData.add(generateMemberLineData(members, tempMap, cycleCount, cal.getTime(), xAxisFormat,
                        curveStType, type));
            }
            ++cycleCount;
            addCycleDate(cal, curveStType);
        }

        // One legend line per member, named and coloured from FormMember. The first flag is true
        // only for type 2, the same flag the balance line gets in the type chart.
        List<FormCurveView2.LineType> lineTypes = new ArrayList<>(members.size());
        for (FormMember member : members) {
            lineTypes.add(new FormCurveView2.LineType(type == 2, member.memberName, member.color, false));
        }
        List<FormCurveView2.XAxis> xAxises = generateXAxis(new Date(xAxisStart), new
                Date(endTime), curveStType, cycleCount);
        Map<String, List<Form2CurveListData.TypeItem>> newTypeItems;
        //支出与收入都要
        if (type == 2) {
            newTypeItems = curveListData.getTypeItems();
        } else {
            newTypeItems = new HashMap<>(curveListData.getTypeItems().size());
            for (Map.Entry<String, List<Form2CurveListData.TypeItem>> entry : curveListData.getTypeItems().entrySet
                    ()) {
                List<Form2CurveListData.TypeItem> typeItems = new ArrayList<>();
                newTypeItems.put(entry.getKey(), typeItems);
                for (Form2CurveListData.TypeItem typeItem : entry.getValue()) {
                    // Here the filter tests the amounts: type 0 keeps items with a positive out
                    // value and type 1 keeps those with a positive in value, so an item with both
                    // is kept for either.
                    if (type == 0 && typeItem.out > 0) {
                        typeItems.add(typeItem);
                    } else if (type == 1 && typeItem.in > 0) {
                        typeItems.add(typeItem);
                    }
                }
            }
        }
        // Unlike the type chart, groupItems here is the per-date totals built above, not the
        // caller's list.
        return new FormCurveTmpData(lineTypes, lineData, cycleCount, xAxises, groupItems, newTypeItems);
    }

    /**
     * Builds a single-line chart for one category, named typeName and coloured typeColor. It
     * follows the same empty check, label format choice, cycle walk and axis step as the other
     * builders. The group list and type map come from curveDetailListData without filtering.
     */
    static Optional<FormCurveDetailTmpData> generateCurveDetailViewData(Form2CurveDetailListData curveDetailListData,
                                                                        Date stDate, Date endDate, int curveStType, String typeName, int typeColor) {
        if (curveDetailListData == null || curveDetailListData.getGroupItems() == null
                || curveDetailListData.getGroupItems().size() == 0) {
            return Optional.empty();
        }
        List<FormCurveView2.LineData> lineData = new ArrayList<>(curveDetailListData.getGroupItems().size());
        DateFormat xAxisFormat;
        Calendar cal = Calendar.getInstance();
        long todayTime = cal.getTimeInMillis();
        switch (curveStType) {
            case 1:
                //按日显示
                cal.setTime(stDate);
                int year1 = cal.get(Calendar.YEAR);
                cal.setTime(endDate);
                int year2 = cal.get(Calendar.YEAR);
                if (year1 == year2) {
                    xAxisFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
                } else {
                    xAxisFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                }
                break;
            case 2:
                //按周显示
                xAxisFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());
                break;
            case 3:
                //按月显示
                xAxisFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                break;
            case 4:
                //按年显示
                xAxisFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
                break;
            default:
                throw new IllegalArgumentException("unknown curveStType");
        }
        cal.setTime(endDate);
        initCycleDate(cal, curveStType);
        long endTime = cal.getTimeInMillis();
        cal.setTime(stDate);
        initCycleDate(cal, curveStType);
        long xAxisStart = cal.getTimeInMillis();
        int cycleCount = 0;
        while (cal.getTimeInMillis() <= endTime) {
            //未来的日期不统计
            if (cal.getTimeInMillis() < todayTime) {
                lineData.add(generateDetailLineData(curveDetailListData.getGroupItems(), cycleCount, cal.getTime(),
                        xAxisFormat, curveStType, typeName));
            }
            ++cycleCount;
            addCycleDate(cal, curveStType);
        }

        List<FormCurveView2.LineType> lineTypes = new ArrayList<>(1);
        // The legend holds one line, and its last flag is true, unlike the other two charts.
        lineTypes.add(new FormCurveView2.LineType(false, typeName, typeColor, true));
        List<FormCurveView2.XAxis> xAxises = generateXAxis(new Date(xAxisStart), new
                Date(endTime), curveStType, cycleCount);
        return Optional.of(new FormCurveDetailTmpData(lineTypes, lineData, cycleCount, xAxises,
                curveDetailListData.getGroupItems(), curveDetailListData.getTypeItems()));
    }

    /**
     * Moves cal back to the start of the cycle that contains it. DateUtil.setDayZeroTime runs
     * first, so both range ends get the same day normalization before the unit-specific step. Any
     * curveStType outside 1 to 4 throws.
     */
    private static void initCycleDate(Calendar cal, int curveStType) {
        DateUtil.setDayZeroTime(cal);
        switch (curveStType) {
            case 1:
                //按日显示
                //do nothing
                break;
            case 2:
                //按周显示 从周一开始
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                // Unary minus binds before %, so the result is zero or negative and always lands
                // on Monday. Monday (2) gives -7 % 7 = 0, Tuesday (3) gives -8 % 7 = -1, Saturday
                // (7) gives -12 % 7 = -5, and Sunday (1) gives -6 % 7 = -6.
                int amount = -(dayOfWeek + 5) % 7;
                cal.add(Calendar.DAY_OF_MONTH, amount);
                break;
            case 3:
                //按月显示 在某月开始
                cal.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 4:
                //按年显示 在每年开始
                cal.set(cal.get(Calendar.YEAR), Calendar.JANUARY, 1);
                break;
            default:
                throw new IllegalArgumentException("illegal curveStType");
        }
    }

    /**
     * Steps one whole cycle forward. It is applied to a date already snapped by initCycleDate, so
     * monthly steps stay on day 1 and weekly steps stay on Monday.
     */
    private static void addCycleDate(Calendar cal, int curveStType) {
        switch (curveStType) {
            case 1:
                //按日显示
                cal.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 2:
                //按周显示
                cal.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case 3:
                //按月显示
                cal.add(Calendar.MONTH, 1);
                break;
            case 4:
                //按年显示
                cal.add(Calendar.YEAR, 1);
                break;
            default:
                throw new IllegalArgumentException("illegal curveStType");
        }
    }

    /**
     * Builds the expense, income and balance values for one cycle, plus the cycle's title. An item
     * counts only if its date equals the cycle start to the millisecond.
     */
    private static FormCurveView2.LineData generateTypeLineData(List<Form2CurveListData.GroupItem> groupItems,
                                                                int cycleCount, Date cycleTime, DateFormat
                                                                        xAxisTimeFormat, int curveStType) {
        long curTime = cycleTime.getTime();
        Form2CurveListData.GroupItem item = null;
        // Skips items later than the cycle and stops at the first item that is not later. It
        // therefore finds the match only when groupItems runs from newest to oldest; if that first
        // item is earlier than the cycle, the cycle gets zeros.
        for (Form2CurveListData.GroupItem groupItem : groupItems) {
            long itemTime = groupItem.date.getTime();
            if (itemTime > curTime) {//跳过晚于当前周期的数据
                continue;
            }
            if (itemTime == curTime) {
                item = groupItem;
            }
            //遇到第一个不晚于当前周期的数据即结束
            break;
        }

        SimpleArrayMap<String, Double> dataMap = new SimpleArrayMap<>(3);
        // A cycle with no matching item still gets all three keys, at zero, so every point in the
        // chart has the same set of lines.
        if (item == null) {
            dataMap.put("支出", 0D);
            dataMap.put("收入", 0D);
            dataMap.put("结余", 0D);
        } else {
            dataMap.put("支出", item.outMoney);
            dataMap.put("收入", item.inMoney);
            dataMap.put("结余", item.inMoney - item.outMoney);
        }
        String title;
        if (curveStType != 2) {
            title = xAxisTimeFormat.format(cycleTime);
        } else {
            // Week titles show the week number and a Monday-to-Sunday span. For example,
            // cycleCount 0 gives "1周：" followed by the start date, "~", and the date six days
            // later, all in xAxisTimeFormat.
            long time1 = cycleTime.getTime() + 6 * 24 * 60 * 60 * 1000L;//+6天
            title = String.format(Locale.getDefault(), "%d周：%s~%s", cycleCount + 1, xAxisTimeFormat.format(cycleTime),
                    xAxisTimeFormat.format(new Date(time1)));
        }

        return new FormCurveView2.LineData(title, dataMap);
    }

    /**
     * Gives each member one value for the cycle. Type 0 takes outMoney, type 1 takes inMoney, and
     * any other type takes in minus out. A member with no item for the day gets 0.
     */
    private static FormCurveView2.LineData generateMemberLineData(List<FormMember> members, Map<String,
            Form2CurveListData.GroupItem> groupItems, int cycleCount, Date cycleTime, DateFormat xAxisTimeFormat,
                                                                  int curveStType, int type) {
        SimpleArrayMap<String, Double> dataMap = new SimpleArrayMap<>(members.size());
        String timeStr = DateUtil.getDayFormat().format(cycleTime);
        for (FormMember member : members) {
            double value = 0;
            // The key has to be built exactly as the tempMap keys were: curveStType, then the day
            // string, then memberId.
            Form2CurveListData.GroupItem item = groupItems.get(curveStType + timeStr + member.memberId);
            if (item != null) {
                //支出
                if (type == 0) {
                    value = item.outMoney;
                } else if (type == 1) {
                    value = item.inMoney;
                } else {
                    value = item.inMoney - item.outMoney;
                }
            }
            // Values are keyed by memberName, so two members with the same name share one entry
            // and the later one wins.
            dataMap.put(member.memberName, value);
        }
        String title;
        if (curveStType != 2) {
            title = xAxisTimeFormat.format(cycleTime);
        } else {
            long time1 = cycleTime.getTime() + 6 * 24 * 60 * 60 * 1000L;//+6天
            title = String.format(Locale.getDefault(), "%d周：%s~%s", cycleCount + 1, xAxisTimeFormat.format(cycleTime),
                    xAxisTimeFormat.format(new Date(time1)));
        }
        return new FormCurveView2.LineData(title, dataMap);
    }

    /**
     * Uses the same newest-first scan and exact-time match as generateTypeLineData, but yields a
     * single value stored under dataKey.
     */
    private static FormCurveView2.LineData generateDetailLineData(List<Form2CurveDetailListData.TypeGroup> groupSum,
                                                                  int cycleCount, Date cycleTime, DateFormat xAxisTimeFormat, int curveStType, String dataKey) {
        long curTime = cycleTime.getTime();
        Form2CurveDetailListData.TypeGroup group = null;
        for (Form2CurveDetailListData.TypeGroup groupItem : groupSum) {
            long itemTime = groupItem.date.getTime();
            if (itemTime > curTime) {//跳过晚于当前周期的数据
                continue;
            }
            if (itemTime == curTime) {
                group = groupItem;
            }
            //遇到第一个不晚于当前周期的数据即结束
            break;
        }

        SimpleArrayMap<String, Double> dataMap = new SimpleArrayMap<>(1);
        // A cycle with no matching group is plotted as 0.0, not left out.
        dataMap.put(dataKey, group == null ? 0.0 : group.money);
        String title;
        if (curveStType != 2) {
            title = xAxisTimeFormat.format(cycleTime);
        } else {
            long time1 = cycleTime.getTime() + 6 * 24 * 60 * 60 * 1000L;//+6天
            title = String.format(Locale.getDefault(), "%d周：%s~%s", cycleCount + 1, xAxisTimeFormat.format(cycleTime),
                    xAxisTimeFormat.format(new Date(time1)));
        }

        return new FormCurveView2.LineData(title, dataMap);
    }

    /**
     * Builds the labelled ticks along the axis. title is the main label, and info is a second
     * line: the year, when the range spans years, or the week number for weeks. position is the
     * tick's fraction of the axis length.
     */
    private static List<FormCurveView2.XAxis> generateXAxis(Date stTime,
            Date endTime, int curveStType, int cycleCount) {
        DateFormat format1 = null;
        DateFormat format2 = null;
        Calendar calendar = Calendar.getInstance();
        switch (curveStType) {
            case 1:
                calendar.setTime(stTime);
                int year1 = calendar.get(Calendar.YEAR);
                int month1 = calendar.get(Calendar.MONTH);
                calendar.setTime(endTime);
                int year2 = calendar.get(Calendar.YEAR);
                int month2 = calendar.get(Calendar.MONTH);
                // Days within one month show just the day of the month. Across months the tick
                // shows month/day, and across years the year moves into info.
                if (year1 == year2 && month1 == month2) {
                    //同一个月
                    format1 = new SimpleDateFormat("dd日", Locale.getDefault());
                } else if (year1 == year2) {
                    //不同月，但是在同一年
                    format1 = new SimpleDateFormat("MM/dd", Locale.getDefault());
                } else {
                    //不同年
                    format1 = new SimpleDateFormat("MM/dd", Locale.getDefault());
                    format2 = new SimpleDateFormat("yyyy年", Locale.getDefault());
                }
                break;
            case 2:
                //周
                format1 = new SimpleDateFormat("MM.dd", Locale.getDefault());
                break;
            case 3:
                calendar.setTime(stTime);
                year1 = calendar.get(Calendar.YEAR);
                calendar.setTime(endTime);
                year2 = calendar.get(Calendar.YEAR);
                if (year1 != year2) {
                    format2 = new SimpleDateFormat("yyyy年", Locale.getDefault());
                }
                format1 = new SimpleDateFormat("MM月", Locale.getDefault());
                break;
            // Years need no formatter; the title is built from the calendar year below.
            case 4:
                break;
        }
        // Weekly labels are wider ("MM.dd~MM.dd"), so at most about 5 ticks are asked for instead
        // of 7.
        List<Integer> xAxis = getXAxisIdx(cycleCount, curveStType == 2 ? 5 : 7);
        List<FormCurveView2.XAxis> xAxises = new ArrayList<>(xAxis.size());
        String title = null;
        String info = null;
        for (Integer idx : xAxis) {
            // getXAxisIdx returns 1-based indices; converting to 0-based turns the first cycle
            // into position 0 and the last into position 1.
            idx = idx - 1;
            calendar.setTime(stTime);
            // For example, with cycleCount 16 and index 4 (3 after the shift), the position is 3 /
            // 15 = 0.2.
            float position = ((float) idx) / (cycleCount - 1);
            switch (curveStType) {
                case 1:
                    //按日
                    calendar.add(Calendar.DAY_OF_MONTH, idx);
                    title = format1.format(calendar.getTime());
                    if (format2 != null) {
                        info = format2.format(calendar.getTime());
                    }
                    break;
                case 2:
                    //周
                    calendar.add(Calendar.DAY_OF_MONTH, idx * 7);
                    String st = format1.format(calendar.getTime());
                    // The week's end label is six days after its Monday, matching the titles in
                    // the line data.
                    String end = format1.format(new Date(calendar.getTimeInMillis() + 6 * 24 * 60 * 60 * 1000L));
                    title = st + "~" + end;
                    info = (idx + 1) + "周";
                    break;
                case 3:
                    //月
                    calendar.add(Calendar.MONTH, idx);
                    title = format1.format(calendar.getTime());
                    if (format2 != null) {
                        info = format2.format(calendar.getTime());
                    }
                    break;
                case 4:
                    //年
                    calendar.add(Calendar.YEAR, idx);
                    // Adding idx years to the snapped start gives that tick's year; info is not
                    // set in this branch.
                    title = calendar.get(Calendar.YEAR) + "年";
                    break;
            }
            xAxises.add(new FormCurveView2.XAxis(position, title, info));
        }
        return xAxises;
    }

    /**
     * 从 1 到 max 中选出作为 x 轴坐标的下标，数量不足 count 时全部选取，
     * 否则从多到少尝试分段数，选出第一组间隔与末段剩余都符合误差要求的等距下标，最后一个下标为 max
     *
     * @param max   值域范围
     * @param count 想要多少个
     * @return 下标的值
     */
    private static List<Integer> getXAxisIdx(int max, int count) {
        List<Integer> xAxises = new ArrayList<>();
        // When there are no more cycles than wanted ticks, every cycle gets a tick; max of 0 or
        // less gives an empty list.
        if (max <= count) {
            for (int i = 1; i <= max; ++i) {
                xAxises.add(i);
            }
            return xAxises;
        }
        // A gap between ticks, and the leftover gap before max, must each be at least 1 / (count ×
        // 1.1) of the range; for count 7 that is about 0.13.
        float minRate = 1.0F / (count * 1.1F);//最小间隔比例

        for (int n = count - 2; n >= 1; --n) {
            int curveCount = n + 1;
            // max / curveCount is whole-number division, so the gap is the truncated quotient
            // before it becomes a float.
            float interval = max / curveCount;
            float rate = interval / max;
            //最后一个等距坐标到 max 的剩余距离
            float rest = max - ((int) (n * rate * max) + 1);
            // For example, with max 16 and count 7: n 5 gives gap 2 and rate 0.125, which is below
            // 0.13 and is skipped. n 4 gives gap 3 and rate 0.1875, and the rest is 16 − 13 = 3,
            // which passes both checks (3 / 16 and 3 / 3 ≤ 1.2). The result is 1, 4, 7, 10, 13,
            // 16.
            if (rate < minRate || rest / max < minRate || rest / interval > 1.2F) {
                continue;
            }
            for (int i = 0; i < curveCount; ++i) {
                xAxises.add((int) (i * rate * max) + 1);
            }
            // The last tick is always max itself, so the final cycle is labelled even when it does
            // not fall on the even spacing.
            xAxises.add(max);
            break;
        }
        // If no segment count passes the checks, the list is empty and generateXAxis returns no
        // ticks.
        return xAxises;
    }

    /**
     * 折线图历史数据实体
     */
    static class FormCurveTmpData {
        /**
         * Legend entries, in the same order the chart lines are drawn.
         */
        final List<FormCurveView2.LineType> lineTypes;
        /**
         * Holds one entry per cycle that had already started, so it can be shorter than
         * totalDataCount.
         */
        final List<FormCurveView2.LineData> lineData;
        /**
         * The number of cycles from the snapped start to the snapped end, future cycles included.
         */
        final int totalDataCount;
        final List<FormCurveView2.XAxis> xAxises;
        /**
         * For the type chart this is the caller's list; for the member chart it is the per-date
         * totals across members.
         */
        final List<Form2CurveListData.GroupItem> groupItems;
        /**
         * Holds the type lists filtered by the chosen type, or the caller's own map when type is
         * 2.
         */
        final Map<String, List<Form2CurveListData.TypeItem>> typeItems;

        FormCurveTmpData(List<FormCurveView2.LineType> lineTypes, List<FormCurveView2.LineData> lineData, int
                totalDataCount, List<FormCurveView2.XAxis> xAxises, List<Form2CurveListData.GroupItem> groupItems, Map<String,
                List<Form2CurveListData.TypeItem>> typeItems) {
            this.lineTypes = lineTypes;
            this.lineData = lineData;
            this.totalDataCount = totalDataCount;
            this.xAxises = xAxises;
            this.groupItems = groupItems;
            this.typeItems = typeItems;
        }
    }

    /**
     * Same layout as FormCurveTmpData for the single-category chart. groupItems and typeItems are
     * passed through from Form2CurveDetailListData unchanged.
     */
    static class FormCurveDetailTmpData {
        final List<FormCurveView2.LineType> lineTypes;
        final List<FormCurveView2.LineData> lineData;
        final int totalDataCount;
        final List<FormCurveView2.XAxis> xAxises;
        final List<Form2CurveDetailListData.TypeGroup> groupItems;
        final Map<String, List<ChargeItemData>> typeItems;

        FormCurveDetailTmpData(List<FormCurveView2.LineType> lineTypes, List<FormCurveView2.LineData> lineData, int
                totalDataCount, List<FormCurveView2.XAxis> xAxises, List<Form2CurveDetailListData.TypeGroup> groupItems, Map<String,
                List<ChargeItemData>> typeItems) {
            this.lineTypes = lineTypes;
            this.lineData = lineData;
            this.totalDataCount = totalDataCount;
            this.xAxises = xAxises;
            this.groupItems = groupItems;
            this.typeItems = typeItems;
        }
    }

}
