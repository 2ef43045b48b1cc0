/*
 * Bottom-sheet picker for a loan term in whole years. A wheel lists 30 labels, each pairing a year
 * count with its number of monthly periods. The OK button reports the chosen term as a 1-based
 * year count, and setCurrentDay presets the selection on the same 1-based scale.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;

import java.util.ArrayList;
import java.util.Arrays;

public class LoanDeadlineDialog extends BottomDialog implements View.OnClickListener {

    /**
     * Shared static label array, refilled with the same 30 values by every constructor call.
     */
    private static final String[] TERM = new String[30];

    private final WheelView mDayWheel;
    private ArrayList<String> termList;
    private OnDeadLineListener lineListener;

    public LoanDeadlineDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loan_deadline);
        if (getBehavior() != null) {
            // 5: hidden state of the bottom sheet
            getBehavior().setState(5);
        }
        mDayWheel = (WheelView) findViewById(R.id.day_wheel);
        mDayWheel.setAllowCycle(false);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        initTerm();
        initWheel();
    }

    private void initTerm() {
        for (int i = 0; i < TERM.length; i++) {
            // Entry i holds (i + 1) years and (i + 1) * 12 periods, so index 0 is "1年/12期" and
            // index 29 is "30年/360期".
            TERM[i] = (i + 1) + "年/" + (i + 1) * 12 + "期";
        }
        termList = new ArrayList<>(Arrays.asList(TERM));
    }

    private void initWheel() {
        mDayWheel.updateData(termList);
    }

    /**
     * day is 1-based: setCurrentDay(20, false) moves the wheel to index 19, the 20-year label.
     */
    public void setCurrentDay(int day, boolean smooth) {
        mDayWheel.setCurrentPos(day - 1, smooth);
    }

    public String getCurrentText() {
        return mDayWheel.getCurrentText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.ok:
                // The wheel position is 0-based, so pos + 1 is the year count on the same scale as
                // setCurrentDay; with no listener set, OK just closes.
                int pos = mDayWheel.getCurrentPos();
                if (lineListener != null)
                    lineListener.onChooseLine(pos + 1);
                dismiss();
                break;
        }
    }

    public void setOnDeadLineListener(OnDeadLineListener listener) {
        this.lineListener = listener;
    }

    public interface OnDeadLineListener {
        void onChooseLine(int line);
    }
}
