/*
 * Three-option dialog that maps each loan-type view to one of the PARAM_ constants, passes that
 * code to the listener if one is set, and then dismisses.
 */
package com.lormevio.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lormevio.accounting.R;

public class LoanTypeDialog extends Dialog implements View.OnClickListener {

    /**
     * Type codes handed to onTypeChoose, one for each option view wired in the constructor.
     */
    public static final int PARAM_BUSINESS_LOAN = 1;
    public static final int PARAM_FUND_LOAN = 2;
    public static final int PARAM_GROUP_LOAN = 3;

    /**
     * Optional; while it is null, choosing an option only closes the dialog.
     */
    private OnLoanTypeListener loanTypeListener;

    public interface OnLoanTypeListener {
        void onTypeChoose(int type);
    }

    public LoanTypeDialog(Context context) {
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_loan_type);
        findViewById(R.id.dialog_business_loan).setOnClickListener(this);
        findViewById(R.id.dialog_fund_loan).setOnClickListener(this);
        findViewById(R.id.dialog_group_loan).setOnClickListener(this);
    }

    /**
     * Every option dismisses the dialog whether or not a listener is set, and only the three
     * option views are wired to this handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_business_loan:
                if (loanTypeListener != null)
                    loanTypeListener.onTypeChoose(PARAM_BUSINESS_LOAN);
                dismiss();
                break;
            case R.id.dialog_fund_loan:
                if (loanTypeListener != null)
                    loanTypeListener.onTypeChoose(PARAM_FUND_LOAN);
                dismiss();
                break;
            case R.id.dialog_group_loan:
                if (loanTypeListener != null)
                    loanTypeListener.onTypeChoose(PARAM_GROUP_LOAN);
                dismiss();
                break;
        }
    }

    public void setOnLoanTypeListener(OnLoanTypeListener listener) {
        this.loanTypeListener = listener;
    }
}
