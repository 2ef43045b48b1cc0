/*
 * Bottom-sheet date picker with two modes switched by tabs: a month calendar that reports the day
 * the user taps, and wheels for month, day, hour and minute that report when the confirm button is
 * pressed. setCalendarType shows one mode's layout, hides the other, restyles the tabs and
 * rebuilds that mode's views. Each mode is seeded from mLastSelDate, which is updated on every
 * pick, so switching modes keeps the last date. Both modes report through
 * OnDayPickedListener.onTimePicked and then normally dismiss. The chosen mode is saved to
 * preferences on each tab tap.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.AddAccountCalendarPicker;
import com.lormevio.accounting.ui.WheelView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerDialog extends BottomDialog implements View.OnClickListener, AddAccountCalendarPicker.ICalendarListener {

    public static final String TYPE_CALENDAR = "TYPE_CALENDAR";
    public static final String TYPE_DETAIL_TIME = "TYPE_DETAIL_TIME";

    //日历相关
    private AddAccountCalendarPicker mDatePicker;
    private TextView mYearMonth;
    /**
     * Shared by both modes as the date to show when a mode is (re)built; defaults to now until the
     * first pick.
     */
    private Date mLastSelDate = new Date();

    //确定时分相关
    private TextView mWeekDate;
    private WheelView mWheelMonth, mWheelDay, mWheelHour, mWheelMinute;

    /**
     * Set only when the calendar tab is tapped, so that a day pick arriving while that mode
     * rebuilds does not dismiss the dialog; onDayPicked clears it again.
     */
    private boolean mPickedByChangeType = false;
    private Context mContext;
    private OnDayPickedListener mListener;
    private String mCalendarType;

    /**
     * Either mode's views must be built here before setPickedDate, setDisableFutureDays or the
     * wheel listeners use them. Any value other than TYPE_CALENDAR, including null, falls through
     * to detail-time mode.
     */
    public void setCalendarType(String type) {
        mCalendarType = type;
        if (TYPE_CALENDAR.equals(mCalendarType)) {
            changeCalendarType(TYPE_CALENDAR);
            findViewById(R.id.calendar_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.detail_time_layout).setVisibility(View.GONE);
            findViewById(R.id.complete_select).setVisibility(View.GONE);
            initCalendarData();
        } else {
            changeCalendarType(TYPE_DETAIL_TIME);
            findViewById(R.id.calendar_layout).setVisibility(View.GONE);
            findViewById(R.id.detail_time_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.complete_select).setVisibility(View.VISIBLE);
            initDetailTimeData();
        }
    }

    public DatePickerDialog(Context context, OnDayPickedListener listener, String type) {
        super(context);
        mContext = context;
        mCalendarType = type;
        setContentView(R.layout.view_date_picker_dialog);
        if (getBehavior() != null)
            getBehavior().setState(5);                                                            // STATE_HIDDEN
        // Called before the tab and confirm click listeners are attached, so the first layout is
        // already built when the user can interact.
        setCalendarType(type);
        // Assigned after the picker is built, so only the picks that follow reach the listener.
        mListener = listener;
        findViewById(R.id.type_calendar).setOnClickListener(this);                                //选择时间--按年月日
        findViewById(R.id.type_detail_time).setOnClickListener(this);                             //选择时间--按年月日时分
        findViewById(R.id.complete_select).setOnClickListener(this);                              //完成日期或者时间选择
        // Reaches into the bottom-sheet container of the dialog delegate to clear its background,
        // so the transparent corners of the custom layout show through.
        FrameLayout layout = getDelegate().findViewById(R.id.design_bottom_sheet);
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    private void initCalendarData() {
        mDatePicker = findViewById(R.id.calendar);
        mYearMonth = findViewById(R.id.month_now);

        findViewById(R.id.month_before).setOnClickListener(this);                        //上个月
        findViewById(R.id.month_after).setOnClickListener(this);                         //下个月

        mDatePicker.setCalendarListener(this);
        mDatePicker.setShowNextMonthDays(false);
        mDatePicker.setShowPrevMonthDays(false);

        // Hour and minute are passed as 0 because calendar mode only uses the date part.
        setPickedDate(mLastSelDate, 0, 0);
        // Moves the calendar page and the header text to the month of the last picked date.
        setDefaultMonth(mLastSelDate);
    }

    private void initDetailTimeData() {
        mWheelMonth = findViewById(R.id.wheel_month);
        mWheelDay = findViewById(R.id.wheel_date);
        mWheelHour = findViewById(R.id.wheel_hour);
        mWheelMinute = findViewById(R.id.wheel_minute);
        mWeekDate = findViewById(R.id.week_date);

        // Cycling is disabled only for the month and day wheels; hour and minute keep the wheel's
        // default behaviour.
        mWheelMonth.setAllowCycle(false);
        mWheelDay.setAllowCycle(false);

        //日期
        List<String> monthData = new ArrayList<>();
        Calendar start = Calendar.getInstance();
        DateUtil.setDayZeroTime(start);
        // The time is zeroed first, then only year, month and day are changed, so start is
        // midnight on 1 January 2001 and compares cleanly with endDay.
        start.set(2001, 0, 1);
        Calendar endDay = Calendar.getInstance();
        DateUtil.setDayZeroTime(endDay);
        // Month + 1 relies on Calendar leniency: in December, month 12 rolls over to January of
        // the next year. The loop below therefore lists every month from January 2001 up to and
        // including the current one.
        endDay.set(endDay.get(Calendar.YEAR), endDay.get(Calendar.MONTH) + 1, 1);
        while (start.before(endDay)) {
            monthData.add(DateUtil.formatDate(start.getTime(), "yyyy年MM月"));
            start.add(Calendar.MONTH, 1);
        }
        mWheelMonth.updateData(monthData);
        mWheelMonth.setOnDateSelectListener(new WheelView.OnDateSelectListener() {
            @Override
            public void onDateSelect() {
                // When the month changes, the day list is rebuilt for that month and the current
                // day text is passed on so the same day number stays selected.
                String m = mWheelMonth.getCurrentText();
                String d = mWheelDay.getCurrentText();
                updateDateData(m, d);
            }
        });
        mWheelDay.setOnDateSelectListener(new WheelView.OnDateSelectListener() {
            @Override
            public void onDateSelect() {
                // The two texts, such as "2020年05月" and "15日", join into one string that the full
                // pattern parses.
                String s = mWheelMonth.getCurrentText().concat(mWheelDay.getCurrentText()).trim();
                Date date = DateUtil.parseDate(s, "yyyy年MM月dd日");
                Calendar c = Calendar.getInstance();
                c.setTime(date);

                setWeekDate(c);
            }
        });

        // Null month means the last, newest entry of the month wheel, so the day wheel starts with
        // the current month's days.
        updateDateData(null, null);

        //时分
        List<String> mH = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            mH.add(i > 9 ? i + "" : "0" + i);
        }
        mWheelHour.updateData(mH);

        List<String> mM = new ArrayList<>();
        for (int x = 0; x <= 59; x++) {
            mM.add(x > 9 ? x + "" : "0" + x);
        }
        mWheelMinute.updateData(mM);

        //设置默认时间
        Calendar current = Calendar.getInstance();
        int h = current.get(Calendar.HOUR_OF_DAY);
        int m = current.get(Calendar.MINUTE);
        // Detail mode starts at the current hour and minute on the last selected date.
        setPickedDate(mLastSelDate, h, m);
    }

    private void setWeekDate(Calendar c) {
        String weekText = getWeekDate(c);
        mWeekDate.setText(weekText);
    }

    /**
     * Builds the day wheel for the given month. Only the current month is cut off at today; any
     * other month lists all its days. selectDay, as "15日", is mapped to wheel position 14. If the
     * day does not exist in the new month, it is clamped to the last entry: 31日 in a 30-day month
     * becomes position 29.
     */
    private void updateDateData(String selectMonth, String selectDay) {
        List<String> mD = new ArrayList<>();
        Calendar date = Calendar.getInstance();
        if (TextUtils.isEmpty(selectMonth)) {
            List<String> monthData = mWheelMonth.getWheelData();
            selectMonth = monthData.get(monthData.size() - 1);
        }
        date.setTime(DateUtil.parseDate(selectMonth, "yyyy年MM月"));
        Calendar now = Calendar.getInstance();
        int margin;
        if (isSameMonth(date, now)) {
            margin = now.get(Calendar.DAY_OF_MONTH);
        } else {
            margin = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        for (int k = 1; k <= margin; k++) {
            date.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), k);
            if (k < 10) {
                mD.add("0" + k + "日");
            } else {
                mD.add(k + "日");
            }

            // Called on every loop pass, so after the loop the weekday label shows the last day
            // listed, not the selected one.
            setWeekDate(date);
        }
        mWheelDay.updateData(mD);

        if (!TextUtils.isEmpty(selectDay)) {
            // Strips the trailing "日" and parses the rest; a leading zero, as in "05", still gives
            // 5.
            int i = Integer.valueOf(selectDay.substring(0, selectDay.lastIndexOf("日")));
            if (i > margin) {
                i = margin - 1;
            } else {
                i -= 1;
            }
            mWheelDay.setCurrentPos(i);
        }
    }

    private boolean isSameMonth(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /**
     * DAY_OF_WEEK is 1 to 7; every value other than Monday to Saturday, which is only Sunday,
     * takes the default branch.
     */
    private String getWeekDate(Calendar c) {
        int index = c.get(Calendar.DAY_OF_WEEK);
        switch (index) {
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
            default:
                return "周日";
        }
    }

    /**
     * A null date is ignored and leaves mLastSelDate unchanged. The views of the current mode must
     * already be built, because calendar mode uses mDatePicker and detail mode uses the wheels.
     * Wheel positions are found by matching the formatted text, so the month must lie in the
     * wheel's range of 2001 to now.
     */
    public void setPickedDate(Date selectDate, int hour, int minute) {
        if (selectDate == null) return;
        if (TYPE_CALENDAR.equals(mCalendarType)) {
            mDatePicker.setUserPickedDate(selectDate, true);
        } else {
            Calendar s = Calendar.getInstance();
            s.setTime(selectDate);
            s.set(Calendar.HOUR_OF_DAY, hour);
            s.set(Calendar.MINUTE, minute);
            String y = DateUtil.formatDate(s.getTime(), "yyyy年MM月");
            String d = DateUtil.formatDate(s.getTime(), "dd日");
            String h = String.format(Locale.getDefault(), "%02d", s.get(Calendar.HOUR_OF_DAY));
            String m = String.format(Locale.getDefault(), "%02d", s.get(Calendar.MINUTE));
            mWheelMonth.setCurrentPos(y, false);
            mWheelDay.setCurrentPos(d, false);
            mWheelHour.setCurrentPos(h, true);
            mWheelMinute.setCurrentPos(m, true);
        }

        mLastSelDate = selectDate;
    }

    private void setDefaultMonth(Date date) {
        if (date == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        mDatePicker.setShowMonth(y, m);
        // The month is shifted to 1-based above, matching the 1-based newMonth that onMonthChange
        // formats the same way.
        mYearMonth.setText(String.format(Locale.CHINA, "%d年%02d月", y, m));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_select:
                onTimePicked();
                break;
            case R.id.month_before:
                mDatePicker.showPreviousMonth();
                break;
            case R.id.month_after:
                mDatePicker.showNextMonth();
                break;
            case R.id.type_calendar:
                mPickedByChangeType = true;
                setCalendarType(TYPE_CALENDAR);                    //选择时间--按年月日
                // Both tab taps store the chosen mode under the same key, so it can be read back
                // elsewhere.
                PreferenceUtil.setSpData(mContext, "SP_SEL_CALENDAR_TYPE", TYPE_CALENDAR);
                JZSS.onEvent(getContext(), "add_record_calendar", "记一笔时间--年月日");
                break;
            case R.id.type_detail_time:
                setCalendarType(TYPE_DETAIL_TIME);                 //选择时间--按年月日时分
                PreferenceUtil.setSpData(mContext, "SP_SEL_CALENDAR_TYPE", TYPE_DETAIL_TIME);
                JZSS.onEvent(getContext(), "add_record_detail_time", "记一笔时间--年月日时分");
                break;
        }
    }

    @Override
    public void onMonthChange(int newYear, int newMonth) {
        mYearMonth.setText(String.format(Locale.CHINA, "%d年%02d月", newYear, newMonth));
    }

    @Override
    public void onDayPicked(int year, int month, int day) {

        Calendar realCal = Calendar.getInstance();
        int hour = realCal.get(Calendar.HOUR_OF_DAY);
        int minute = realCal.get(Calendar.MINUTE);
        DateUtil.setDayZeroTime(realCal);

        Calendar cal = Calendar.getInstance();
        DateUtil.setDayZeroTime(cal);
        cal.set(year, month - 1, day);
        if (mListener != null) {
            if (cal.getTime().equals(realCal.getTime()))
                mListener.onTimePicked(cal.getTime(), hour, minute);
            else
                mListener.onTimePicked(cal.getTime(), 23, 59);
        }

        mLastSelDate = cal.getTime();
        // The dialog stays open for a pick caused by switching to calendar mode; the flag is reset
        // only while the dialog is still showing.
        if (!mPickedByChangeType) {
            dismiss();
        }
        if (isShowing()) {
            mPickedByChangeType = false;
        }
    }

    /**
     * Reads the texts of all four wheels. Hour and minute texts such as "07" parse to 7.
     */
    private void onTimePicked() {
        String ds = mWheelMonth.getCurrentText().concat(mWheelDay.getCurrentText()).trim();
        Date date = DateUtil.parseDate(ds, "yyyy年MM月dd日");
        int hour = Integer.valueOf(mWheelHour.getCurrentText());
        int minute = Integer.valueOf(mWheelMinute.getCurrentText());
        if (mListener != null) {
            mListener.onTimePicked(date, hour, minute);
        }
        mLastSelDate = date;
        dismiss();
    }

    /**
     * Works only after calendar mode has been built, because mDatePicker is assigned in
     * initCalendarData.
     */
    public void setDisableFutureDays(boolean ifDisable) {
        mDatePicker.setDisableFutureDays(ifDisable);
    }

    /**
     * The selected tab gets the themed drawable, bold text and 14sp. The other tab gets the white
     * drawable, normal text and 13sp. Left and right drawables match each tab's side of the
     * toggle.
     */
    private void changeCalendarType(String type) {
        TextView mCalendarTV = findViewById(R.id.type_calendar);
        TextView mDetailTimeTV = findViewById(R.id.type_detail_time);
        int mSkinColor = Utility.getSkinColor(mContext, R.color.black_333333);
        int mColor = Utility.getSkinColor(mContext, R.color.black_333333);
        Drawable mNoneChecked = Utility.getSkinDrawable(mContext, R.drawable.shape_4corner_left_white_bg);
        Drawable mCheckedLeft = Utility.getSkinDrawable(mContext, R.drawable.shape_4corner_left_theme_bg);
        Drawable mNoneCheckedRight = Utility.getSkinDrawable(mContext, R.drawable.shape_4corner_right_white_bg);
        Drawable mCheckedRight = Utility.getSkinDrawable(mContext, R.drawable.shape_4corner_right_theme_bg);

        if (type.equals(TYPE_CALENDAR)) { //选择了TYPE_CALENDAR类型
            mDetailTimeTV.setTextColor(mColor);
            mDetailTimeTV.setBackgroundDrawable(mNoneCheckedRight);
            mDetailTimeTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mDetailTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mCalendarTV.setTextColor(mSkinColor);
            mCalendarTV.setBackgroundDrawable(mCheckedLeft);
            mCalendarTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mCalendarTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            //选择了 TYPE_DETAIL_TIME 类型
            mDetailTimeTV.setTextColor(mSkinColor);
            mDetailTimeTV.setBackgroundDrawable(mCheckedRight);
            mDetailTimeTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mDetailTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mCalendarTV.setTextColor(mColor);
            mCalendarTV.setBackgroundDrawable(mNoneChecked);
            mCalendarTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mCalendarTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    /**
     * Both modes deliver a date plus an hour (0 to 23) and a minute (0 to 59) through this one
     * callback.
     */
    public interface OnDayPickedListener {
        void onTimePicked(Date date, int H, int M);
    }
}
