/*
 * Bottom sheet with two wheels for picking a year and a month, reporting the choice through a
 * callback. The constructor fills both wheels and moves them to the current year and month,
 * setCurrentMonth repositions them, and the ok button turns the positions back into a year and a
 * zero-based month. Wheel position p always stands for year 2001 + p, so setting, defaulting and
 * reading stay consistent.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthPickerDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Base year added to the year wheel's position when the user confirms.
     */
    private final int startYear = 2001;
    private WheelView mYearWheel;
    private WheelView mMonthWheel;

    public interface IMonthSelectedCallback {
        void onMonthSelected(int year, int month);
    }

    private IMonthSelectedCallback mCallback;


    public MonthPickerDialog(@NonNull Context context, IMonthSelectedCallback callback) {
        super(context);
        mCallback = callback;
        setContentView(R.layout.view_month_picker);
        // Starts the sheet in the hidden state when a behavior is available.
        if (getBehavior() != null)
            getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
        FrameLayout bottomSheet = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        mYearWheel = (WheelView) findViewById(R.id.wheel_year);
        mMonthWheel = (WheelView) findViewById(R.id.wheel_month);

        //init data
        ArrayList<String> mYears = new ArrayList<>(50);
        // Fills 50 two-digit labels, "01" to "50"; position i-1 shows label i, so position 9 shows
        // "10" and is read back as 9 + 2001 = 2010.
        for (int i = 1; i <= 50; i++) {
            if (i < 10) {
                mYears.add(String.valueOf("0" + (i + startYear - 2001)));
            } else {
                mYears.add(String.valueOf(i + startYear - 2001));
            }
        }
        mYearWheel.updateData(mYears);

        ArrayList<String> mMonths = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            mMonths.add(String.valueOf(i));
        }
        mMonthWheel.updateData(mMonths);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        setDefaultMonth();
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /**
     * Uses Calendar.MONTH, which is zero-based, so January maps to wheel position 0 with label
     * "1".
     */
    private void setDefaultMonth() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        mYearWheel.setCurrentPos(year - 2001, true);
        mMonthWheel.setCurrentPos(month, true);

    }

    /**
     * Takes a four-digit year and a zero-based month, the same form the callback delivers, e.g.
     * (2010, 0) sets positions 9 and 0.
     */
    public void setCurrentMonth(int year, int month) {
        mYearWheel.setCurrentPos(year - 2001, true);
        mMonthWheel.setCurrentPos(month, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.ok:
                // The year comes from the position while the month comes from the label text, e.g.
                // label "3" gives 3.
                int selectedYear = mYearWheel.getCurrentPos() + startYear;
                int selectedMonth = Integer.valueOf(mMonthWheel.getCurrentText());
                if (mCallback != null)
                    mCallback.onMonthSelected(selectedYear, selectedMonth - 1);
                dismiss();
                break;
        }
    }
}
