/*
 * Lets the user pick a day number from a wheel in a bottom sheet and passes the 1-based day to an
 * IDaySelectedCallBack when OK is tapped. The wheel is 0-based, so setCurrentDay subtracts one and
 * the OK handler adds one; setDayCount fills the wheel and should run first.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

public class CreditDayPickerDialog extends BottomDialog implements View.OnClickListener {

    private WheelView mDayWheel;
    private IDaySelectedCallBack mCallback;

    public CreditDayPickerDialog(Context context) {
        super(context);
        setContentView(R.layout.view_credit_bill_date_picker);
        // Starts the sheet in the hidden state when a behavior is available.
        if (getBehavior() != null) {
            getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        mDayWheel = findViewById(R.id.day_wheel);
        FrameLayout frameLayout = getDelegate().findViewById(R.id.design_bottom_sheet);
        frameLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    /**
     * Labels are two-digit, zero-padded day numbers: a count of 31 gives "01" to "31", and a count
     * of 0 leaves the wheel empty.
     */
    public void setDayCount(int count) {
        List<String> data = new ArrayList<>(count);
        for (int i = 1; i <= count; i++) {
            data.add((i < 10 ? "0" : "") + i);
        }
        mDayWheel.updateData(data);
    }

    public void setCallBack(IDaySelectedCallBack callBack) {
        mCallback = callBack;
    }

    public void setCurrentDay(int day, boolean anim) {
        // Day 1 maps to wheel index 0, so day 15 selects the fifteenth label.
        mDayWheel.setCurrentPos(day - 1, anim);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.ok:
                // Wheel index 4 becomes day 5; the dialog closes whether or not a callback is set.
                int pos = mDayWheel.getCurrentPos();
                if (mCallback != null) {
                    mCallback.onDaySelected(pos + 1);
                }
                dismiss();
                break;
        }
    }

    public interface IDaySelectedCallBack {
        void onDaySelected(int day);
    }
}
