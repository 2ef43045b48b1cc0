/*
 * Lets the user pick a year and month on two wheels inside a bottom sheet and returns the pick
 * through IDateSelectedCallback on OK. Wheel positions map directly to values: year position p is
 * startYear + p, and the month position is the zero-based month as Calendar uses it. The dialog
 * opens on the current year and month.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Calendar;

public class HouseDatePickerDialog extends BottomDialog implements View.OnClickListener {

    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    /**
     * Year position 0 stands for this year; positions run to 49, so the wheel covers 2001 through
     * 2050.
     */
    private final int startYear = 2001;
    private IDateSelectedCallback mCallback;

    public HouseDatePickerDialog(Context context, IDateSelectedCallback callback) {
        super(context);
        mCallback = callback;
        setContentView(R.layout.dialog_house_date_picker);

        if (getBehavior() != null) {
            getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
        }


        mYearWheel = findViewById(R.id.wheel_year);
        mMonthWheel = findViewById(R.id.wheel_month);

        // Labels are two-digit year suffixes: since startYear is 2001, i + startYear - 2001 is
        // just i, so the fifty labels run "01" to "50" for years 2001 to 2050 at positions 0 to
        // 49.
        int maxYear = 50;
        ArrayList<String> yearData = new ArrayList<>(maxYear);
        for (int i = 1; i <= maxYear; i++) {
            if (i < 10) {
                yearData.add(String.valueOf("0" + (i + startYear - 2001)));
            } else {
                yearData.add(String.valueOf(i + startYear - 2001));
            }

        }
        mYearWheel.updateData(yearData);

        ArrayList<String> monthData = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            // Labels read "01" to "12" while positions stay 0 to 11.
            monthData.add((i < 10 ? "0" : "") + i);
        }
        mMonthWheel.updateData(monthData);

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);

        setDefaultDate();
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
    }

    private void setDefaultDate() {

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which matches the month wheel's positions; e.g. a March
        // date gives month 2 and the "03" label.
        setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), false);
    }

    /**
     * Expects a zero-based month and a year from startYear on; e.g. 2024 and 5 select the labels
     * "24" and "06".
     */
    public void setCurrentDate(int year, int month, boolean smooth) {
        mYearWheel.setCurrentPos(year - startYear, smooth);
        mMonthWheel.setCurrentPos(month, smooth);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.ok:
                // Reverses the position mapping, so the callback gets a full year and a zero-based
                // month.
                int year = mYearWheel.getCurrentPos() + startYear;
                int month = mMonthWheel.getCurrentPos();

                if (mCallback != null) {
                    mCallback.onDateSelected(year, month);
                }
                dismiss();
                break;
        }
    }

    public interface IDateSelectedCallback {
        void onDateSelected(int year, int month);
    }
}
