/*
 * Settles a house loan. The remaining principal and interest passed in the intent are shown, their
 * sum is prefilled as the settle amount, and today is prefilled as the settle date. initData also
 * loads a repayment record for the loan's fund account and keeps its date as the earliest date the
 * picker accepts. The picker also refuses future days. Tapping the add button validates the amount
 * and sends the settle request; on a positive result it posts HouseLoanSettle and closes.
 */
package com.lormevio.accounting.jz.houseLoan;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.HouseLoanSettle;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.HouseLoanRepayment;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能：结清页面
 */
public class HouseLoanSettleActivity extends BaseActivity implements View.OnClickListener {

    private DateTimePickerDialog mDatePickerDialog;
    /**
     * Both amounts come from the intent and default to 0 when absent.
     */
    private double leftPrincipal;
    private double leftInterest;
    private static final String PARAM_LEFT_PRINCIPAL = "PARAM_LEFT_PRINCIPAL";
    private static final String PARAM_LEFT_INTEREST = "PARAM_LEFT_INTEREST";
    private static final String PARAM_HOUSE_LOAN = "PARAM_HOUSE_LOAN";
    private TextView mSettleTv;
    private EditText mLeftMoneyEt;
    private TextView mSettleTimeTv;
    private HouseLoan mHouseLoan;
    /**
     * Starts as the current moment with its time of day kept; a picked date replaces it with that
     * day's midnight.
     */
    private Date settleDate;
    /**
     * Stays null when no repayment is returned or the load fails, and then no lower bound is
     * applied.
     */
    private Date beforeDate;

    @Override
    public boolean translucentStatus() {
        // Translucent only when the base class allows it and the device is above KitKat.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    public static Intent getStartIntent(Context context, double leftPrincipal, double leftInterest, HouseLoan houseLoan) {
        Intent starter = new Intent(context, HouseLoanSettleActivity.class);
        starter.putExtra(PARAM_LEFT_PRINCIPAL, leftPrincipal);
        starter.putExtra(PARAM_LEFT_INTEREST, leftInterest);
        starter.putExtra(PARAM_HOUSE_LOAN, houseLoan);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_loan_settle);
        Intent intent = getIntent();
        // Without an intent the amounts stay 0 and mHouseLoan stays null.
        if (intent != null) {
            leftPrincipal = intent.getDoubleExtra(PARAM_LEFT_PRINCIPAL, 0);
            leftInterest = intent.getDoubleExtra(PARAM_LEFT_INTEREST, 0);
            mHouseLoan = intent.getParcelableExtra(PARAM_HOUSE_LOAN);
        }
        initToolBar();
        initView();
        initData();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (translucentStatus()) {
            // Under a translucent status bar the toolbar is pushed down by the status bar height.
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
    }

    private void initView() {
        mSettleTv = (TextView) findViewById(R.id.tv_settle_description);
        mLeftMoneyEt = (EditText) findViewById(R.id.et_left_money);
        mSettleTimeTv = (TextView) findViewById(R.id.tv_settle_time);

        // Both views route to onClick below.
        setViewClickListeners(R.id.tv_settle_time, R.id.account_add);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // For example, a principal of 1000 and interest of 50 show a total of 1050, with each part
        // listed in brackets.
        double leftMoney = leftInterest + leftPrincipal;
        String description = String.format("剩余房贷账单金额：%s(本%s+息%s)", Utility.formatMoneyWithTS(leftMoney)
                , Utility.formatMoneyWithTS(leftPrincipal), Utility.formatMoneyWithTS(leftInterest));
        mSettleTv.setText(description);

        mLeftMoneyEt.setText(Utility.formatMoneyWithTS(leftMoney));
        // Puts the cursor after the prefilled amount.
        mLeftMoneyEt.setSelection(mLeftMoneyEt.getText().length());

        Calendar calendar = Calendar.getInstance();
        // settleDate is taken before the calendar is zeroed, so the default keeps the current time
        // of day. The day is zero-padded but the month is not, so the fifth day of March shows as
        // year-3-05.
        settleDate = calendar.getTime();
        DateUtil.setDayZeroTime(calendar);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        String text = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) +
                (dayOfMonth < 10 ? "-0" + dayOfMonth : "-" + dayOfMonth);
        mSettleTimeTv.setText(text);
        addDisposable(APIServiceManager.getInstance().getHouseLoanRepaymentService().getHouseRepayment(this, mHouseLoan.getFundAccount().getFundId(), 1)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<HouseLoanRepayment>>() {
                    @Override
                    public void accept(List<HouseLoanRepayment> houseLoanRepayments) throws Exception {
                        if (houseLoanRepayments == null || houseLoanRepayments.isEmpty()) {
                            beforeDate = null;
                        } else {
                            // Only the first returned record's date is used as the bound.
                            beforeDate = DateUtil.parseDate(houseLoanRepayments.get(0).getRepaymentdate());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error only a LogUtil is built from the message, and beforeDate keeps
                        // its earlier value.
                        new LogUtil(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_settle_time:
                showDatePickerDialog();
                break;
            case R.id.account_add:
                settleLoan();

        }
    }

    /**
     * 显示日期选择框
     */
    private void showDatePickerDialog() {
        // The dialog is built once and reused on later taps.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(HouseLoanSettleActivity.this, new DateTimePickerDialog.IDateSelectedCallback() {
                @Override
                public void onDateSelected(int year, int month, int dayOfMonth) {
                    Calendar calendar = Calendar.getInstance();
                    // Month is zero-based as in Calendar. The picked day is set to midnight and
                    // compared with today's midnight, so today passes and any later day is
                    // refused.
                    calendar.set(year, month, dayOfMonth);
                    DateUtil.setDayZeroTime(calendar);
                    Date pickedDate = calendar.getTime();
                    Calendar calendarTemp = Calendar.getInstance();
                    DateUtil.setDayZeroTime(calendarTemp);
                    if (pickedDate.after(calendarTemp.getTime())) {
                        showToast("结清日期不支持未来日期");
                        return;
                    }
                    // A date equal to the repayment date passes; only earlier dates are refused.
                    if (beforeDate != null && pickedDate.before(beforeDate)) {
                        showToast("结清日期不能小于最后一个还款日哦");
                        return;
                    }
                    settleDate = pickedDate;
                    String text = year + "-" + (month + 1) +
                            (dayOfMonth < 10 ? "-0" + dayOfMonth : "-" + dayOfMonth);
                    mSettleTimeTv.setText(text);
                }
            });
        }
        mDatePickerDialog.setTitle("结清日期");
        mDatePickerDialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
        mDatePickerDialog.findViewById(R.id.clear).setVisibility(View.GONE);

        mDatePickerDialog.show();
    }

    /**
     * 结清方法
     */
    private void settleLoan() {
        String moneyStr = mLeftMoneyEt.getText().toString();
        if (StringUtil.isNullOrEmpty(moneyStr)) {
            showToast("结清金额不能为空哦!");
            return;
        }
        if (Utility.parseMoney(moneyStr) == 0.00) {
            showToast("结清金额不能为零哦");
            return;
        }
        addDisposable(APIServiceManager.getInstance().getHouseLoanRepaymentService()
                .settleHouseLoan(this, mHouseLoan.getFundAccount(), mHouseLoan.getFundAccount().getFundId(),
                        Utility.parseMoney(moneyStr), settleDate)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            // Other screens learn of the settlement through the event before this
                            // one closes.
                            JZApp.getEBus().post(new HouseLoanSettle());
                            finish();
                        }
                    }
                }));
    }
}
