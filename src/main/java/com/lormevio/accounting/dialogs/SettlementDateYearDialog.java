/*
 * Bottom-sheet picker for a yearly settlement date, with linked month and day wheels. The
 * constructor fills twelve month rows and builds the day rows for the selected month. updateDays
 * rebuilds those day rows whenever the month wheel reports a selection. Pressing ok reports the
 * 1-based month and day, plus a flag for February's month-end row, then dismisses.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class SettlementDateYearDialog extends BottomDialog implements View.OnClickListener {
    private WheelView mMonthWheel;
    private WheelView mDayWheel;
    private OnDayPickedListener mCallback;

    public SettlementDateYearDialog(Context context, OnDayPickedListener callback) {
        super(context);
        mCallback = callback;
        setContentView(R.layout.view_end_date_year_picker);
        if (getBehavior() != null) {
            // 5: hidden state of the bottom sheet
            getBehavior().setState(5);
        }
        FrameLayout bottomSheet = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        mMonthWheel = findViewById(R.id.wheel_month);
        mDayWheel = findViewById(R.id.wheel_day);
        ArrayList<String> months = new ArrayList<>(12);
        int i = 0;
        // The pre-increment inside the loop yields i from 1 to 12, giving 01月 through 12月.
        do {
            months.add((++i < 10 ? "0" : "") + String.valueOf(i) + "月");
        } while (i < 12);
        mMonthWheel.updateData(months);
        updateDays();

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);

        mMonthWheel.setOnDateSelectListener(new WheelView.OnDateSelectListener() {
            @Override
            public void onDateSelect() {
                updateDays();
            }
        });
    }

    /**
     * Both arguments are 0-based wheel positions, so March 5 is passed as 2 and 4.
     */
    public void setDefaultDate(int month, int day) {
        mMonthWheel.setCurrentPos(month);
        mDayWheel.setCurrentPos(day);
    }

    /**
     * Rebuilds the day wheel for the selected month in the current calendar year. The 0-based
     * month position matches Calendar's 0-based months, so position 1 is February.
     */
    private void updateDays() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(mCalendar.get(Calendar.YEAR), mMonthWheel.getCurrentPos(), 1);
        int month = mMonthWheel.getCurrentPos() + 1;
        int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For February the last numbered day is dropped and replaced by a 月末 row. In a 28-day year
        // the wheel shows 01日 to 27日 plus 月末, 28 rows; in a leap year it shows 01日 to 28日 plus 月末,
        // 29 rows.
        if (month == 2) {
            maxDay--;
        }
        ArrayList<String> days = new ArrayList<>();
        int i = 1;
        while (i <= maxDay) {
            days.add((i < 10 ? "0" : "") + String.valueOf(i++) + "日");
        }
        if (month == 2) {
            days.add("月末");
        }
        mDayWheel.updateData(days);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.ok:
                int month = mMonthWheel.getCurrentPos() + 1;
                int day = mDayWheel.getCurrentPos() + 1;
                boolean isLastDay = false;
                // Only in February does the final row mean month end. In a 28-day year, picking 月末
                // at position 27 gives day 28, which equals the 28-row size, so isLastDay is true
                // and day still carries 28.
                if (month == 2 && day == mDayWheel.getWheelData().size()) {
                    isLastDay = true;
                }
                if (mCallback != null) {
                    mCallback.onYearTypeDaySelected(month, day, isLastDay);
                }
                dismiss();
                break;
        }

    }

    public interface OnDayPickedListener {
        void onYearTypeDaySelected(int month, int day, boolean isLastDay);
    }

}
