/*
 * Bottom sheet with three rows whose codes are 0, 1 and 2 in the order ll_week, ll_month, ll_year.
 * Tapping a row shows only its check mark, passes its code to the listener and closes the sheet.
 * The close button only dismisses. setType shows a preset mark without calling the listener.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lormevio.accounting.R;

public class BudgetCycleDialog extends BottomDialog implements View.OnClickListener{

    public interface IBudgetCycleChoose{
        void onBudgetCycleChoose(int type);
    }

    private IBudgetCycleChoose mListener;

    private ImageView mWeekImageView;
    private ImageView mMonthImageView;
    private ImageView mYearImageView;

    public BudgetCycleDialog(Context context, IBudgetCycleChoose listener) {
        super(context);
        mListener = listener;
        setContentView(R.layout.view_budget_cycle_dialog);
        // A touch outside the sheet closes it without calling the listener.
        setCanceledOnTouchOutside(true);

        FrameLayout bottomSheet = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        findViewById(R.id.ll_week).setOnClickListener(this);
        findViewById(R.id.ll_month).setOnClickListener(this);
        findViewById(R.id.ll_year).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        mWeekImageView = findViewById(R.id.week_ok);
        mMonthImageView = findViewById(R.id.month_ok);
        mYearImageView = findViewById(R.id.year_ok);
    }

    @Override
    public void onClick(View v) {
        // Each selection hides the other two marks before reporting. The listener is called
        // without a null check, so it must be non-null.
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;
            case R.id.ll_month:
                mWeekImageView.setVisibility(View.GONE);
                mMonthImageView.setVisibility(View.VISIBLE);
                mYearImageView.setVisibility(View.GONE);
                mListener.onBudgetCycleChoose(1);
                dismiss();
                break;
            case R.id.ll_week:
                mWeekImageView.setVisibility(View.VISIBLE);
                mMonthImageView.setVisibility(View.GONE);
                mYearImageView.setVisibility(View.GONE);
                mListener.onBudgetCycleChoose(0);
                dismiss();
                break;
            case R.id.ll_year:
                mWeekImageView.setVisibility(View.GONE);
                mMonthImageView.setVisibility(View.GONE);
                mYearImageView.setVisibility(View.VISIBLE);
                mListener.onBudgetCycleChoose(2);
                dismiss();
                break;
        }
    }

    public void setType(int budgetCycle) {
        // Code 0 marks the first row and 1 the second. Any other value, including negative ones,
        // marks the third. Example: setType(5) shows the year mark.
        if(budgetCycle == 0){
            mWeekImageView.setVisibility(View.VISIBLE);
            mMonthImageView.setVisibility(View.GONE);
            mYearImageView.setVisibility(View.GONE);
        }else if(budgetCycle == 1){
            mWeekImageView.setVisibility(View.GONE);
            mMonthImageView.setVisibility(View.VISIBLE);
            mYearImageView.setVisibility(View.GONE);
        }else{
            mWeekImageView.setVisibility(View.GONE);
            mMonthImageView.setVisibility(View.GONE);
            mYearImageView.setVisibility(View.VISIBLE);
        }

    }
}
