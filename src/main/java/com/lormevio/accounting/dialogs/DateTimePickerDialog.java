/*
 * Bottom-sheet date picker built from year, month and day wheels, where a wheel position maps
 * straight to a value. The year is startYear + position, the month is the 0-based position, and
 * the day is position + 1. Changing the year or month rebuilds the day list for that month before
 * the weekday label is refreshed. OK passes the values to the callback, with a 0-based month, and
 * closes the dialog.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePickerDialog extends BottomDialog implements View.OnClickListener {

    public interface IDateSelectedCallback {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * Base year added to the year wheel position everywhere; changing it through setStartYear
     * rebuilds the year list.
     */
    private int startYear = 2001;
    private final int yearCount;
    private IDateSelectedCallback mCallback;
    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDayWheel;
    private TextView mWeekView;

    public DateTimePickerDialog(Context context, IDateSelectedCallback callback) {
        super(context);
        yearCount = 200;
        mCallback = callback;
        setContentView(R.layout.view_date_picker);
        FrameLayout layout = getDelegate().findViewById(R.id.design_bottom_sheet);
        //noinspection ConstantConditions
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        if (getBehavior() != null)
            getBehavior().setState(5); // STATE_HIDDEN
        mYearWheel = findViewById(R.id.wheel_year);
        mMonthWheel = findViewById(R.id.wheel_month);
        mDayWheel = findViewById(R.id.wheel_day);
        mWeekView = findViewById(R.id.week_text);
        initYears();
        List<String> months = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            months.add((i < 10 ? "0" : "") + i);
        }
        mMonthWheel.updateData(months);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        setDefaultDate();
        mYearWheel.setOnDateSelectListener(new WheelView.OnDateSelectListener() {
            @Override
            public void onDateSelect() {
                updateDays();
                setupWeekText();
            }
        });
        mMonthWheel.setOnDateSelectListener(new WheelView.OnDateSelectListener() {
            @Override
            public void onDateSelect() {
                updateDays();
                setupWeekText();
            }
        });
        mDayWheel.setOnDateSelectListener(new WheelView.OnDateSelectListener() {
            @Override
            public void onDateSelect() {
                setupWeekText();
            }
        });
    }

    private void initYears() {
        // Loop bound is inclusive, so the list holds 201 years, startYear through startYear + 200.
        List<String> years = new ArrayList<>(200);
        for (int i = 0; i <= 200; i++) {
            years.add(String.valueOf(startYear + i));
        }
        mYearWheel.updateData(years);
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    private void setDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), false);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set so that getActualMaximum measures the chosen month without the current day
        // rolling the date into the next month.
        calendar.set(mYearWheel.getCurrentPos() + startYear, mMonthWheel.getCurrentPos(), 1);
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>(maxDays);
        for (int i = 1; i <= maxDays; i++) {
            days.add((i < 10 ? "0" : "") + i);
        }
        mDayWheel.updateData(days);
    }

    private void setupWeekText() {
        int year = mYearWheel.getCurrentPos() + startYear;
        int month = mMonthWheel.getCurrentPos();
        int day = mDayWheel.getCurrentPos() + 1;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        String[] weeks = getContext().getResources().getStringArray(R.array.week);
        // Maps DAY_OF_WEEK (Sunday = 1 … Saturday = 7) to a Monday-first index: Monday 2 → 0,
        // Saturday 7 → 5, Sunday 1 → 6. The week array must be ordered Monday to Sunday.
        int idx = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        mWeekView.setText(weeks[idx]);
    }

    /**
     * month is 0-based like Calendar.MONTH, and day is 1-based. The day list is rebuilt for the
     * new month before the day position is set, so a day such as 31 points into a list long enough
     * for that month.
     */
    public void setCurrentDate(int year, int month, int day, boolean animate) {
        mYearWheel.setCurrentPos(year - startYear, animate);
        mMonthWheel.setCurrentPos(month, animate);
        updateDays();
        mDayWheel.setCurrentPos(day - 1, animate);
        setupWeekText();
    }

    public void setCurrentDate(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), true);
    }

    public void setShowWeekDay(boolean show) {
        mWeekView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Call this before setCurrentDate. The selected year position is not adjusted, so an earlier
     * selection now shows a different year.
     */
    public void setStartYear(int startYear) {
        this.startYear = startYear;
        initYears();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            // The reported month is 0-based, as from Calendar.MONTH: January arrives as 0.
            case R.id.ok:
                int year = mYearWheel.getCurrentPos() + startYear;
                int month = mMonthWheel.getCurrentPos();
                int day = mDayWheel.getCurrentPos() + 1;
                if (mCallback != null)
                    mCallback.onDateSelected(year, month, day);
                dismiss();
                break;
        }
    }
}
