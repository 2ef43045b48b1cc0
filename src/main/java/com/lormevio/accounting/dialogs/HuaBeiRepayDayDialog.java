/*
 * Offers two repayment day options in a bottom sheet; tapping one moves the check mark to it,
 * reports the tapped view id and closes. setSelectDay shows the current choice when the dialog
 * opens.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lormevio.accounting.R;

public class HuaBeiRepayDayDialog extends BottomDialog implements View.OnClickListener {

    private ImageView mOkViewOne;
    private ImageView mOkViewTwo;
    public HuaBeiRepayDayDialog(Context context) {
        super(context);
        setContentView(R.layout.view_huabei_repayday_dialog);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.ll_day_one).setOnClickListener(this);
        findViewById(R.id.ll_day_two).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        mOkViewOne = (ImageView) findViewById(R.id.iv_ok1);
        mOkViewTwo = (ImageView) findViewById(R.id.iv_ok2);
    }

    /**
     * Must be set before an option is tapped, since the option clicks call it without a null
     * check.
     */
    public IDayChooseListen mListener;

    public void setOnChooseListener(IDayChooseListen listen) {
        this.mListener = listen;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.ll_day_one:
                mOkViewOne.setVisibility(View.VISIBLE);
                mOkViewTwo.setVisibility(View.GONE);
                // The listener receives the option's view id, not a day number, so callers compare
                // it with R.id.ll_day_one or R.id.ll_day_two.
                mListener.onDayChoose(R.id.ll_day_one);
                dismiss();
                break;
            case R.id.ll_day_two:
                mOkViewTwo.setVisibility(View.VISIBLE);
                mOkViewOne.setVisibility(View.GONE);
                mListener.onDayChoose(R.id.ll_day_two);
                dismiss();
                break;
        }
    }

    public void setSelectDay(int day) {
        // Only 9 checks the first option; any other value, e.g. 0, checks the second.
        mOkViewOne.setVisibility(day == 9 ? View.VISIBLE:View.GONE);
        mOkViewTwo.setVisibility(day == 9 ? View.GONE:View.VISIBLE);
    }

    public interface IDayChooseListen {
        /**
         * id is the view id of the tapped option.
         */
        void onDayChoose(int id);
    }
}
