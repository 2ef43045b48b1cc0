/*
 * Lets the user settle (close) one loan or debt record: choose the settlement date and target fund
 * account, and enter the final amount. onCreate loads the record by id; a successful load builds
 * the views and then fetches the record's change charges and the user's fund accounts. The charges
 * fix the earliest allowed date and feed the interest estimate that pre-fills the amount. The
 * shared handInInterest flag stops date changes from overwriting an amount the user typed.
 * checkAndSave submits the settlement, and on success it posts a LoanOwedEvent, opens the
 * settled-detail screen and finishes.
 */
package com.lormevio.accounting.jz.loanOwed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.LoanOwedEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EndLoanOwedActivity extends BaseActivity implements View.OnClickListener, FundAccountDialog.IFundAccountChoose, DateTimePickerDialog.IDateSelectedCallback {

    /**
     * Intent extra key for the record id; onCreate reads it to load the record.
     */
    public static final String PARAM_LOAN_OWED_ID = "PARAM_LOAN_OWED_ID"; //借贷ID
    /**
     * Intent extra key for the page type; 0 selects the loan layout and any other value the owed
     * layout.
     */
    public static final String PARAM_LOAN_OWED_TYPE = "PARAM_LOAN_OWED_TYPE";
    private LoanOwed mLoanOwed;
    private FundAccountDialog mFundDialog;
    private DateTimePickerDialog mDatePickerDialog;
    /**
     * Change charges of the record, holding only bill ids "7" and "8", in the order the service
     * returns them; index 0 serves as the date floor.
     */
    private List<UserCharge> mChangeChargeList = new ArrayList<>();
    /**
     * Last text seen by the amount watcher, also set to each auto-filled amount, so a programmatic
     * fill is not taken as a user edit.
     */
    private String beforeHandInterest;
    /**
     * True once the amount text differs from the last auto-filled value; while true, date changes
     * no longer refill the amount.
     */
    private boolean handInInterest = false;

    /**
     * Builds the launch intent; type is passed through to choose between the loan and owed
     * layouts.
     */
    public static Intent getStartIntent(Context context, String loanOwedId, int type) {
        Intent intent = new Intent(context, EndLoanOwedActivity.class);
        intent.putExtra(PARAM_LOAN_OWED_ID, loanOwedId);
        intent.putExtra(PARAM_LOAN_OWED_TYPE, type);
        return intent;
    }

    /**
     * The layout is set before loading so the page shows at once. The views are only wired after
     * the record arrives, because initView and setMoneyHint read mLoanOwed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showPage();

        String loanOwedId = getIntent().getStringExtra(PARAM_LOAN_OWED_ID);
        addDisposable(APIServiceManager.getInstance().getLoanOwedService().getLoanOwedById(this, loanOwedId)
                .compose(JZApp.<Optional<LoanOwed>>workerSThreadChange())
                .subscribe(new Consumer<Optional<LoanOwed>>() {
                    @Override
                    public void accept(Optional<LoanOwed> loanOwedOptional) {
                        // An empty Optional is handled the same as a failed load: toast "数据异常" and
                        // close.
                        mLoanOwed = loanOwedOptional.isPresent() ? loanOwedOptional.get() : null;
                        if (mLoanOwed == null) {
                            showToast("数据异常");
                            finish();
                        } else {
                            initView();
                            initData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("getLoanOwed failed ->", throwable);
                        showToast("数据异常");
                        finish();
                    }
                }));

        // Reloads the fund list whenever a FundAccountChangeEvent arrives. The null check skips
        // events that arrive before the asynchronous record load has finished.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                if (event instanceof FundAccountChangeEvent && mLoanOwed != null) {
                    loadFundAccount(mLoanOwed.getTargetFund());
                }
            }
        }));
    }

    private void showPage() {
        // Defaults to 0, the loan layout, when the extra is missing.
        int type = getIntent().getIntExtra(PARAM_LOAN_OWED_TYPE, 0);
        if (type == 0) {
            setContentView(R.layout.activity_end_loan);
        } else {
            setContentView(R.layout.activity_end_owed);
        }
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // With a translucent status bar the toolbar is padded down by the status bar height so it
        // is not drawn under it.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        EditText editText = findViewById(R.id.loan_owed_money);
        // The money input limit is applied before the watcher is added.
        Utility.limitEditTextMoneyInput(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            // setDefMoneyHint stores its text in beforeHandInterest before calling setText, so an
            // auto-fill compares equal here and clears handInInterest. Any other edit sets it.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 金额与上次自动填入的不同时，视为用户手动修改
                handInInterest = !TextUtils.equals(beforeHandInterest, charSequence.toString());
                beforeHandInterest = charSequence.toString();
                setMoneyHint();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        findViewById(R.id.target_account).setOnClickListener(this);
        findViewById(R.id.end_date).setOnClickListener(this);
        findViewById(R.id.close_account).setOnClickListener(this);
    }

    /**
     * 数据设置
     */
    private void initData() {
        // Both calls start asynchronous loads; they run independently and their results can arrive
        // in any order.
        getChangeCharge();
        loadFundAccount(mLoanOwed.getTargetFund());
    }

    /**
     * 设置默认日期
     */
    private void setDefDate() {
        // Picks the latest of today at midnight, the loan date and the date of the first change
        // charge. For example, a loan dated after today moves the default forward to the loan
        // date. That keeps the default inside the range onDateSelected accepts.
        Calendar calendar = DateUtil.getDayZeroTimeCal();

        Date loanOwedDate = mLoanOwed.getLoanOwedDate();
        if (calendar.getTime().before(loanOwedDate)) {
            calendar.setTime(loanOwedDate);
        }
        if (mChangeChargeList.size() > 0) {
            Date billDate = mChangeChargeList.get(0).getDate();
            if (calendar.getTime().before(billDate)) {
                calendar.setTime(billDate);
            }
        }

        // Goes through onDateSelected so the date label, the record's end date and, if the amount
        // was not edited by hand, the pre-filled amount all update.
        onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 根据输入金额设置剩余金额提示
     */
    private void setMoneyHint() {
        StringBuilder textPattern = new StringBuilder();
        textPattern.append("剩余").append(isTypeLoan() ? "借出款" : "欠款").append("%s元");

        TextView tvMoneyHint = findViewById(R.id.money_hint);
        EditText etMoney = findViewById(R.id.loan_owed_money);
        // Both sides are rounded to two places before subtracting, so the zero check below is not
        // thrown off by tiny floating-point remainders.
        double loanOwedMoney = Utility.keepDecimalPlaces(2, mLoanOwed.getLoanOwedMoney());
        String moneyStr = etMoney.getText().toString();
        // An empty field shows only the remaining balance.
        if (TextUtils.isEmpty(moneyStr)) {
            CharSequence emphasizeText = Utility.getEmphasizeText(getContext(), getResources().getColor(R.color.theme_FFDC4D), textPattern.toString(), Utility.formatMoneyWithTS(loanOwedMoney));
            tvMoneyHint.setText(emphasizeText);
        } else {
            double currentMoney = Utility.keepDecimalPlaces(2, Utility.parseMoney(moneyStr));
            // Sign picks the wording. For a loan of 1000, an entry of 1050 gives diff 50 and shows
            // 利息收入 50, while 900 gives −100 and shows 坏账损失 100, since the absolute value is shown.
            // Owed records use 利息支出 / 欠款减免 instead.
            double diffMoney = currentMoney - loanOwedMoney;
            if (diffMoney == 0) {
                CharSequence emphasizeText = Utility.getEmphasizeText(getContext(), getResources().getColor(R.color.theme_FFDC4D), textPattern.toString(), Utility.formatMoneyWithTS(loanOwedMoney));
                tvMoneyHint.setText(emphasizeText);
            } else {
                textPattern.append("，");
                if (isTypeLoan()) {
                    textPattern.append(diffMoney > 0 ? "利息收入" : "坏账损失");
                } else {
                    textPattern.append(diffMoney > 0 ? "利息支出" : "欠款减免");
                }
                textPattern.append("%s元");

                CharSequence emphasizeText = Utility.getEmphasizeText(getContext(), getResources().getColor(R.color.theme_FFDC4D), textPattern.toString(), Utility.formatMoneyWithTS(loanOwedMoney), Utility.formatMoneyWithTS(Math.abs(diffMoney)));
                tvMoneyHint.setText(emphasizeText);
            }
        }
    }

    /**
     * Interest grows linearly with the day count. Rate type 2 divides by 365, type 1 by 30, and
     * anything else applies the rate per day. Example with no change charges: 1000 at rate 0.05,
     * type 2, over 73 days gives 1000·0.05·73/365 = 10, so the field is filled with about 1010.
     */
    private void setDefMoneyHint(Date date) {//按利率类型计算至结清日的利息，并填入默认结清金额
        List<UserCharge> surplusCharge = new ArrayList<>();
        for (UserCharge userCharge : mChangeChargeList) {
            String billId = userCharge.getBillId();
            if (billId.equals("7") || billId.equals("8")) {
                surplusCharge.add(userCharge);
            }
        }
        // After reversal the loop below treats the list as oldest-first: index 0 is measured from
        // the loan date and each later charge from the one before it.
        Collections.reverse(surplusCharge);
        double interest;
        double loanOwedMoney = mLoanOwed.getLoanOwedMoney();
        double aver = mLoanOwed.getRate();
        Date loanOwedDate = mLoanOwed.getLoanOwedDate();
        // Without change charges, interest runs on the original amount from the loan date to the
        // settlement date.
        if (surplusCharge.size() == 0) {
            int days = DateUtil.diffDays(loanOwedDate, date);
            if (mLoanOwed.getRateType() == 2) {
                interest = loanOwedMoney * aver * days / 365;
            } else if (mLoanOwed.getRateType() == 1) {
                interest = loanOwedMoney * aver * days / 30;
            } else {
                interest = loanOwedMoney * aver * days;
            }
        } else {
            // Totals the change charges on the two bill ids, and which id counts as repaid depends
            // on whether the record is a loan. The starting principal is the original amount minus
            // repaid plus chased.
            double repayMoney = 0;
            double chaseMoney = 0;
            for (UserCharge userCharge : surplusCharge) {
                String billId = userCharge.getBillId();
                if (isTypeLoan()) {
                    if (billId.equals("7")) {
                        repayMoney += userCharge.getMoney();
                    } else {
                        chaseMoney += userCharge.getMoney();
                    }
                } else {
                    if (billId.equals("8")) {
                        repayMoney += userCharge.getMoney();
                    } else {
                        chaseMoney += userCharge.getMoney();
                    }
                }
            }
            double interestSum = 0;
            double principal = mLoanOwed.getLoanOwedMoney() - repayMoney + chaseMoney;
            // Adds up interest one segment at a time, each segment running up to a change charge's
            // date, then adjusts principal by that charge before the next segment. For a loan, "7"
            // adds to principal and "8" subtracts; for owed records the roles swap.
            for (int i = 0; i < surplusCharge.size(); i++) {
                UserCharge userCharge = surplusCharge.get(i);
                int days;
                if (i == 0) {
                    days = DateUtil.diffDays(loanOwedDate, userCharge.getDate());
                } else {
                    days = DateUtil.diffDays(surplusCharge.get(i - 1).getDate(), surplusCharge.get(i).getDate());
                }
                if (mLoanOwed.getRateType() == 2) {
                    interest = principal * aver * days / 365;
                } else if (mLoanOwed.getRateType() == 1) {
                    interest = principal * aver * days / 30;
                } else {
                    interest = days * (principal * aver);
                }
                interestSum += interest;
                String billId = userCharge.getBillId();
                if (mLoanOwed.getType() == 0) {
                    if (billId.equals("7")) {
                        principal += userCharge.getMoney();
                    } else {
                        principal -= userCharge.getMoney();
                    }
                } else {
                    if (billId.equals("8")) {
                        principal += userCharge.getMoney();
                    } else {
                        principal -= userCharge.getMoney();
                    }
                }
            }

            // The last segment runs from the newest change charge to the settlement date and is
            // added to the segment total.
            int days = DateUtil.diffDays(surplusCharge.get(surplusCharge.size() - 1).getDate(), date);
            if (mLoanOwed.getRateType() == 2) {
                interest = principal * aver * days / 365;
            } else if (mLoanOwed.getRateType() == 1) {
                interest = principal * aver * days / 30;
            } else {
                interest = principal * aver * days;
            }
            interest += interestSum;
        }
        TextView tvMoneyHint = findViewById(R.id.money_hint);
        EditText etMoney = findViewById(R.id.loan_owed_money);
        double loanOwedMoney1 = mLoanOwed.getLoanOwedMoney();
        String money = Utility.formatMoney(loanOwedMoney1 + interest);
        // Set before setText so the watcher sees no change and leaves handInInterest false.
        beforeHandInterest = money;
        etMoney.setText(money);
        // Puts the cursor at the end of the new text.
        etMoney.setSelection(etMoney.length());
        StringBuilder textPattern = new StringBuilder();
        textPattern.append("剩余").append(isTypeLoan() ? "借出款" : "欠款").append("%s元");
        // Zero interest (for example a zero rate or zero days) drops the interest clause and shows
        // only the remaining amount.
        if (interest != 0) {
            textPattern.append("，").append(isTypeLoan() ? "利息收入%s元" : "利息支出%s元");
            CharSequence emphasizeText = Utility.getEmphasizeText(this, getResources().getColor(R.color.theme_FFDC4D), textPattern.toString(), Utility.formatMoney(loanOwedMoney1), Utility.formatMoney(interest));
            tvMoneyHint.setText(emphasizeText);
        } else {
            CharSequence emphasizeText = Utility.getEmphasizeText(this, getResources().getColor(R.color.theme_FFDC4D), textPattern.toString(), Utility.formatMoney(loanOwedMoney1));
            tvMoneyHint.setText(emphasizeText);
        }
    }


    /**
     * Keeps only bill ids "7" and "8" in mChangeChargeList. It then sets the default date and
     * fills the amount using the earlier of today and the record's end date. endDate is read
     * before setDefDate, because setDefDate goes through onDateSelected, which overwrites it. The
     * second setDefMoneyHint call therefore sets the amount last and replaces any fill made during
     * setDefDate.
     */
    private void getChangeCharge() {
        addDisposable(APIServiceManager.getInstance().getLoanOwedService().getChangeUcList(this, mLoanOwed)
                .compose(JZApp.<List<UserCharge>>workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                    @Override
                    public void accept(List<UserCharge> userCharges) {
                        // Cleared first so a repeated load does not duplicate entries.
                        mChangeChargeList.clear();
                        for (UserCharge userCharge : userCharges) {
                            String billId = userCharge.getBillId();
                            if (billId.equals("7") || billId.equals("8")) {
                                mChangeChargeList.add(userCharge);
                            }
                        }
                        Date endDate = mLoanOwed.getEndDate();
                        setDefDate();
                        Calendar calendar = DateUtil.getDayZeroTimeCal();
                        if (endDate != null) {
                            if (calendar.getTime().after(endDate)) {
                                calendar.setTime(endDate);
                            }
                        }
                        setDefMoneyHint(calendar.getTime());
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // Only the three views wired in initView use this listener.
        switch (view.getId()) {
            case R.id.target_account:
                showFundAccountDialog();
                break;
            case R.id.end_date:
                showDatePickerDialog();
                break;
            case R.id.close_account:
                checkAndSave();
                break;
        }
    }

    private void showFundAccountDialog() {
        // Same lazy instance as loadFundAccount, so the dialog opened here already holds the
        // loaded accounts.
        if (mFundDialog == null) {
            mFundDialog = new FundAccountDialog(this, this);
        }
        mFundDialog.show();
    }

    /**
     * The title is set once, when the dialog is first created; each opening resets the shown date.
     */
    private void showDatePickerDialog() {
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
            mDatePickerDialog.setTitle("结清日期");
        }
        // Opens on the record's end date if set, else today at midnight. setDefDate usually sets
        // the end date already through onDateSelected.
        Date endDate = mLoanOwed.getEndDate();
        Calendar calendar = DateUtil.getDayZeroTimeCal();
        if (endDate != null) {
            calendar.setTime(endDate);
        }
        mDatePickerDialog.setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        mDatePickerDialog.show();
    }

    @Override
    public void onFundAccountChoose(FundAccount account) {
        // A null choice leaves both the views and the record unchanged.
        if (account == null) {
            return;
        }
        TextView targetName = findViewById(R.id.account_type_name);
        JZImageView targetIcon = findViewById(R.id.account_type_icon);
        targetName.setText(account.getAccountName());
        targetIcon.setImageName(account.getColorIcon());
        // Only the in-memory record is updated; it is saved when checkAndSave submits it.
        mLoanOwed.setETargetFund(account);


    }

    /**
     * 加载用户资金账户
     */
    private void loadFundAccount(final FundAccount defaultChooseFund) {
        if (mFundDialog == null) {
            mFundDialog = new FundAccountDialog(this, this);
        }
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getUserFundAccounts(getContext(), JZApp.getCurrentUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) {
                        // Once the list is loaded, the record's current target fund is marked as
                        // selected, so the dialog reflects a fund picked earlier.
                        mFundDialog.updateData(fundAccounts, defaultChooseFund);
                        mFundDialog.setSelectedAccount(mLoanOwed.getTargetFund());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("load FundAccount failed ->", throwable);
                        // On failure the dialog keeps whatever data it already had.
                        showToast("读取数据失败！");
                    }
                }));
    }

    /**
     * month is zero-based as in Calendar. Setting only year, month and day keeps the midnight
     * time, so dates compare by day.
     */
    @Override
    public void onDateSelected(int year, int month, int day) {
        Calendar calendar = DateUtil.getDayZeroTimeCal();
        calendar.set(year, month, day);
        Date loanOwedDate = mLoanOwed.getLoanOwedDate();
        // A date before the loan date is rejected with a toast and nothing changes.
        if (calendar.getTime().before(loanOwedDate)) {
            showToast(isTypeLoan() ? "结清日期不能小于借出日期" : "结清日期不能小于借入日期");
            return;
        }
        // A date before the first change charge is rejected too. The toast names that charge's
        // kind, chosen by its bill id and the record type.
        if (mChangeChargeList.size() > 0) {
            UserCharge userCharge = mChangeChargeList.get(0);
            Date billDate = userCharge.getDate();
            if (calendar.getTime().before(billDate)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("结清日期不能早于");
                if (isTypeLoan()) {
                    if (userCharge.getBillId().equals("7")) {
                        stringBuilder.append("追加借出日期");
                    } else {
                        stringBuilder.append("收款日期");
                    }
                } else {
                    if (userCharge.getBillId().equals("8")) {
                        stringBuilder.append("追加欠款日期");
                    } else {
                        stringBuilder.append("还款日期");
                    }
                }
                showToast(stringBuilder.toString());
                return;
            }
        }
        TextView tv = findViewById(R.id.date);
        tv.setText(DateUtil.formatDate(calendar.getTime()));
        // The chosen date is stored on the record and later sent by checkAndSave.
        mLoanOwed.setEndDate(calendar.getTime());
        // Refills the amount only while the user has not typed their own.
        if (!handInInterest) {
            setDefMoneyHint(calendar.getTime());
        }
    }

    /**
     * 检查金额并结清
     */
    private void checkAndSave() {
        String moneyStr = ((EditText) findViewById(R.id.loan_owed_money)).getText().toString();


        // Only an empty field is rejected here; any other text goes to parseMoney.
        if (TextUtils.isEmpty(moneyStr)) {
            showToast("请输入有效的金额");
            return;
        }

        final double currentAmount = Utility.parseMoney(moneyStr);
        final double oldMoney = mLoanOwed.getLoanOwedMoney();
        // money is the entered amount minus the stored amount, worked out before the stored amount
        // is changed below; it is passed with the old amount to endLoanOwed.
        double money = currentAmount - oldMoney;
        double money1=0;
        // Sums the change charges on "8" for a loan or "7" for an owed record, and adds that total
        // to the stored amount before the call.
        for (UserCharge userCharge : mChangeChargeList) {
            String billId = userCharge.getBillId();
            if (isTypeLoan()) {
                if (billId.equals("8")) {
                    money1 += userCharge.getMoney();
                }
            } else {
                if (billId.equals("7")) {
                    money1 += userCharge.getMoney();
                }
            }
        }
        // The record object is changed in place; both failure paths restore oldMoney, so a later
        // retry starts from the original value.
        mLoanOwed.setLoanOwedMoney(money1+oldMoney);

        addDisposable(APIServiceManager.getInstance().getLoanOwedService().endLoanOwed(this,mLoanOwed,oldMoney,money)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer num) {
                        // A count of zero or less restores the amount without a toast; only a
                        // positive count leads to the success steps.
                        if (num > 0) {
                            showToast("结清成功");
                            // Other screens are told through the event bus. The detail screen is
                            // opened and this one closed before a delayed sync is scheduled.
                            JZApp.getEBus().post(new LoanOwedEvent(1, mLoanOwed));
                            Intent intent = LoanOwedEndDetailActivity.getStartIntent(getContext(), mLoanOwed.getLoanId(), mLoanOwed.getType());
                            startActivity(intent);
                            finish();
                            JZApp.doDelaySync();
                        } else {
                            mLoanOwed.setLoanOwedMoney(oldMoney);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mLoanOwed.setLoanOwedMoney(oldMoney);
                        showToast("结清失败");
                        log.e("endLoanOwed failed ->", throwable);
                    }
                }));
    }

    /**
     * Type 0 is a loan; every other value is handled as an owed record.
     */
    private boolean isTypeLoan() {
        return mLoanOwed.getType() == 0;
    }
}
