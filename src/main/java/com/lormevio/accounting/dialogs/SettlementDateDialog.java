/*
 * Bottom-sheet picker offering a single wheel of settlement days. With type 1 the wheel lists 28
 * numbered days plus a month-end row; with any other type it lists the week names from the week
 * string array. The constructor fills the wheel, setDefaultIdx may preselect a row, and tapping ok
 * turns the wheel position into a 1-based value for the callback before dismissing.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;

import java.util.ArrayList;
import java.util.Arrays;

public class SettlementDateDialog extends BottomDialog implements View.OnClickListener {
    private WheelView mDateWheel;
    private ITimeSelectedCallback mCallback;
    private ArrayList<String> mDays;
    private String[] mWeek;
    private int mType;

    public SettlementDateDialog(Context context, ITimeSelectedCallback callback, int type) {
        super(context);
        mCallback = callback;
        mType = type;
        setContentView(R.layout.view_end_date_week_month_picker);
        FrameLayout bottomSheet = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        mDateWheel = (WheelView) findViewById(R.id.wheel_day);
        // Only type 1 builds the monthly list; any other value takes the weekly branch, and
        // onClick makes the same split on mType.
        if (type == 1) {
            //按月结
            mDays = new ArrayList<>(29);
            for (int i = 1; i <= 28; i++) {
                // Single digits are zero-padded, so 5 becomes 05日; the 28 day rows plus the
                // month-end row fill the capacity of 29.
                mDays.add((i <= 9 ? "0" : "") + i + "日");
            }
            mDays.add("每月最后一天");
            mDateWheel.updateData(mDays);
        } else {
            //按周结
            mWeek = context.getResources().getStringArray(R.array.week);
            mDateWheel.updateData(Arrays.asList(mWeek));
        }
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.ok:
                if (mCallback != null) {
                    if (mType == 1) {
                        // The position is 0-based, so 15日 at position 14 gives day 15, and the
                        // month-end row at position 28 gives day 29, which equals the list size.
                        int day = mDateWheel.getCurrentPos() + 1;
                        mCallback.onDaySelected(day, day == mDateWheel.getWheelData().size());
                    } else {
                        mCallback.onWeekSelected(mDateWheel.getCurrentPos() + 1);
                    }
                }
                dismiss();
                break;
        }
    }

    /**
     * Clamps only from above: an idx of 40 on the 29-row monthly wheel selects position 28, the
     * month-end row.
     */
    public void setDefaultIdx(int idx){
        int size = mDateWheel.getWheelData().size();
        if (idx >= size) {
            mDateWheel.setCurrentPos(size - 1);
        } else {
            mDateWheel.setCurrentPos(idx);
        }
    }

    public interface ITimeSelectedCallback {
        //按月结（1-28 为日期，选中最后一项“每月最后一天”时 isLastDay 为 true）
        void onDaySelected(int day, boolean isLastDay);

        //按周结（从 1 开始的星期序号）
        void onWeekSelected(int weekDay);
    }

}
