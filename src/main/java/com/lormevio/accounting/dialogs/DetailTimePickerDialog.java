/*
 * Shows a bottom sheet with four wheels (year-month, day, hour and minute) and turns the chosen
 * wheel texts back into a Date. initView fills the month wheel with every month from a fixed start
 * up to the current month, then builds the day list for the selected month through updateDateData,
 * which also refreshes the weekday label. Changing the month rebuilds the days while trying to
 * keep the chosen day; changing the day only updates the weekday label. The OK button parses the
 * four texts with one pattern, reports the Date to the callback, remembers it in mLastSelDate and
 * dismisses.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;
import com.lormevio.accounting.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DetailTimePickerDialog extends BottomDialog {

    private WheelView mWheelMonth;
    private WheelView mWheelDay;
    private WheelView mWheelHour;
    private WheelView mWheelMinute;

    private TextView mWeekDate;

    /**
     * Starts as the moment of construction, so a new dialog opens on now; setPickedDate and
     * onTimePicked replace it.
     */
    private Date mLastSelDate = new Date();

    private IDateTimePickedCallback mListener;

    public DetailTimePickerDialog(Context context, IDateTimePickedCallback looserListener) {
        super(context);
        mListener = looserListener;
        initView();
    }

    private void initView() {
        setContentView(R.layout.view_detail_time_picker);
        mWheelMonth = findViewById(R.id.wheel_month);
        mWheelDay = findViewById(R.id.wheel_date);
        mWheelHour = findViewById(R.id.wheel_hour);
        mWheelMinute = findViewById(R.id.wheel_minute);
        mWeekDate = findViewById(R.id.week_date);

        // Only the month and day wheels are set not to cycle; hour and minute keep the wheel's own
        // setting.
        mWheelMonth.setAllowCycle(false);
        mWheelDay.setAllowCycle(false);

        List<String> data = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        DateUtil.setDayZeroTime(cal);
        // Zeroing the time first keeps the cal.before(last) comparison on whole days; set() then
        // moves to the first day of the starting month.
        cal.set(2001,0,1);

        Calendar last = Calendar.getInstance();
        DateUtil.setDayZeroTime(last);
        // First day of next month; a month index of 12 rolls into January of the next year because
        // Calendar is lenient by default, so the loop below ends right after adding the current
        // month.
        last.set(last.get(Calendar.YEAR),last.get(Calendar.MONTH) + 1,1);

        while (cal.before(last)) {
            String monthData = DateUtil.formatDate(cal.getTime(),"yyyy年MM月");
            data.add(monthData);
            cal.add(Calendar.MONTH,1);
        }

        mWheelMonth.updateData(data);

        mWheelMonth.setOnDateSelectListener(new WheelView.OnDateSelectListener() {
            @Override
            public void onDateSelect() {
                String monthSel = mWheelMonth.getCurrentText();
                String daySel = mWheelDay.getCurrentText();
                // Passing the current day text lets updateDateData keep the same day, clamped to
                // the new month's length.
                updateDateData(monthSel, daySel);
            }
        });

        mWheelDay.setOnDateSelectListener(new WheelView.OnDateSelectListener() {
            @Override
            public void onDateSelect() {
                String monthSel = mWheelMonth.getCurrentText();
                String daySel = mWheelDay.getCurrentText();
                // Month and day texts join into one string matching the combined pattern, so the
                // weekday can be computed for the newly chosen day.
                Date date = DateUtil.parseDate(monthSel.concat(daySel).trim(), "yyyy年MM月dd日");
                Calendar calDate = Calendar.getInstance();
                calDate.setTime(date);
                mWeekDate.setText(getWeekDate(calDate));
            }
        });

        // Must run after the month wheel has data: with null arguments updateDateData takes the
        // last month in the list, which is the current month, and selects no particular day.
        updateDateData(null, null);


        List<String> hourData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Pads single digits, e.g. 7 becomes "07", so the texts match the %02d strings
            // setPickedDate looks up.
            hourData.add(i > 9 ? i + "" : "0" + i);
        }
        mWheelHour.updateData(hourData);

        List<String> minuteData = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minuteData.add(i > 9 ? i + "" : "0" + i);
        }
        mWheelMinute.updateData(minuteData);

        // Runs after all four wheels have data, since it selects entries by their text.
        setPickedDate(mLastSelDate);

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimePicked();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void onTimePicked() {
        // The wheel texts concatenate into one string, e.g. the month text + "05日" + " 09:30",
        // parsed with the combined pattern; the day suffix and zero padding are part of the wheel
        // texts themselves.
        Date date = DateUtil.parseDate(mWheelMonth.getCurrentText() + mWheelDay.getCurrentText()
                + " " + mWheelHour.getCurrentText() + ":" + mWheelMinute.getCurrentText(), "yyyy年MM月dd日 HH:mm");
        if (mListener != null) {
            mListener.onDateTimeSelected(date);
        }
        mLastSelDate = date;
        dismiss();
    }

    public void setPickedDate(Date date) {
        if (date == null)
            return;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Formatted with the same patterns used to fill the wheels so setCurrentPos can find each
        // entry by value.
        String monthName = DateUtil.formatDate(cal.getTime(), "yyyy年MM月");
        String dayName = DateUtil.formatDate(cal.getTime(), "dd日");
        String hourName = String.format(Locale.getDefault(), "%02d", cal.get(Calendar.HOUR_OF_DAY));
        String minuteName = String.format(Locale.getDefault(), "%02d", cal.get(Calendar.MINUTE));

        mWheelMonth.setCurrentPos(monthName, false);
        mWheelDay.setCurrentPos(dayName, false);
        mWheelHour.setCurrentPos(hourName, true);
        mWheelMinute.setCurrentPos(minuteName, true);

        mLastSelDate = date;
    }


    /**
     * 选中某一日
     *
     * @param monthData eg：2017年01月
     * @param dayData   eg：01日
     */
    private void updateDateData(String monthData, String dayData) {

        List<String> dayDatas = new ArrayList<>();

        Calendar calSel = Calendar.getInstance();
        if (TextUtils.isEmpty(monthData)) {
            // No month given: use the last entry, which initView makes the current month.
            List<String> monthDatas = mWheelMonth.getWheelData();
            monthData = monthDatas.get(monthDatas.size() - 1);
        }
        calSel.setTime(DateUtil.parseDate(monthData,"yyyy年MM月"));

        //最后一天不能超过基准
        Calendar calBase = Calendar.getInstance();
        int monthDays;
        // In the current month the list stops at today's date, so no future day can be picked;
        // other months get their full length, e.g. 28 or 29 for February.
        if (isSameMonth(calSel,calBase)){
            monthDays = calBase.get(Calendar.DATE);
        }else {
            monthDays = calSel.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        for (int i = 1; i <= monthDays; i++) {
            calSel.set(calSel.get(Calendar.YEAR), calSel.get(Calendar.MONTH), i);
            dayDatas.add(DateUtil.formatDate(calSel.getTime(), "dd日"));
            // Called on every pass, so the label ends up showing the weekday of the last listed
            // day; a later day selection overwrites it.
            setWeekDate(calSel);
        }

        mWheelDay.updateData(dayDatas);

        if (!TextUtils.isEmpty(dayData)) {
            // Strips the trailing day suffix, e.g. "31日" gives 31; in a month listing 28 days that
            // clamps to index 27, the last day, otherwise the index is day - 1.
            int day = Integer.valueOf(dayData.substring(0,dayData.lastIndexOf("日")));
            mWheelDay.setCurrentPos(day > monthDays ? monthDays - 1 : day - 1);
        }
    }

    private boolean isSameMonth(Calendar calSel, Calendar calBase) {
        return calSel.get(Calendar.YEAR) == calBase.get(Calendar.YEAR) && calSel.get(Calendar.MONTH) == calBase.get(Calendar.MONTH);
    }

    private void setWeekDate(Calendar calendar) {
        mWeekDate.setText(getWeekDate(calendar));
    }


    private String getWeekDate(Calendar calendar) {
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.SUNDAY:
                return "周日";
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
        }
        // Reached only if DAY_OF_WEEK returns none of the seven constants.
        return "周日";
    }


    public interface IDateTimePickedCallback {
        void onDateTimeSelected(Date startDate);
    }
}
