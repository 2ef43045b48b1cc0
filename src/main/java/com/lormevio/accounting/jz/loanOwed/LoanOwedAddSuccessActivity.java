/*
 * Confirms that a loan or debt record was added. The title comes from a boolean extra that
 * defaults to loan. The finish button and the back key both go through onBackPressed. It closes
 * this screen and then opens the record's detail screen, mapping the boolean to a numeric type.
 */
package com.lormevio.accounting.jz.loanOwed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;

/**
 * 添加借贷成功
 */
public class LoanOwedAddSuccessActivity extends BaseActivity {
    /**
     * These keys are private, so getStartIntent is the only way to build a correctly filled
     * intent.
     */
    private static final String PARAM_IS_LOAN_TYPE = "PARAM_IS_LOAN_TYPE";
    private static final String PARAM_LOAN_OWED_ID = "PARAM_LOAN_OWED_ID";

    public static Intent getStartIntent(Context context, String loanOwedId, boolean isLoanType) {
        Intent intent = new Intent(context, LoanOwedAddSuccessActivity.class);
        intent.putExtra(PARAM_IS_LOAN_TYPE, isLoanType);
        intent.putExtra(PARAM_LOAN_OWED_ID, loanOwedId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_owed_add_success);
        // A missing extra counts as a loan, matching the default read again in onBackPressed.
        final boolean isLoanType = getIntent().getBooleanExtra(PARAM_IS_LOAN_TYPE, true);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(isLoanType ? "借出款" : "欠款");

        findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super closes this screen first. The detail screen still starts afterwards, using the id
        // and type read back from this activity's intent.
        super.onBackPressed();
        String loanOwedId = getIntent().getStringExtra(PARAM_LOAN_OWED_ID);
        // 0 为借出款，1 为欠款
        int type = getIntent().getBooleanExtra(PARAM_IS_LOAN_TYPE, true) ? 0 : 1;
        startActivity(LoanOwedDetailActivity.getStartIntent(getContext(), loanOwedId, type));
    }

}
