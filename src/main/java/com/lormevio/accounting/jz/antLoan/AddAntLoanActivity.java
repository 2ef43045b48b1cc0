/*
 * Screen for creating or editing one loan drawn against a credit account, covering amount,
 * receiving account, start date, term, repayment method, rate and memo. onCreate picks the mode
 * from the intent: with a loan id it loads that loan asynchronously, otherwise it builds a new
 * loan and loads the credit account named by the fund id. Pickers and the fund dialog write
 * straight into mAntLoan, and initViewData repaints the form from it after each change. Saving
 * runs checkInput, which copies the typed fields into mAntLoan, then stores the loan and posts an
 * AntLoanChangeEvent; deleting posts the same event type.
 */
package com.lormevio.accounting.jz.antLoan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AntLoanChangeEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.db.AntCashNow;
import com.lormevio.accounting.db.AntCashNowLoan;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.dialogs.CommonPickBottomDialog;
import com.lormevio.accounting.dialogs.ConfirmDeleteDialog;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AddAntLoanActivity extends BaseActivity implements View.OnClickListener, FundAccountDialog.IFundAccountChoose {

    private static final String PARAM_ANT_LOAN_ID = "PARAM_ANT_LOAN_ID";

    private static final String PARAM_FUND_ID = "PARAM_FUND_ID";
    /**
     * Intent for add mode. It carries no loan id, so onCreate builds a new loan and looks up the
     * credit account by this fund id.
     */
    public static Intent getStartAddLoanIntent(Context context, String fundId) {
        Intent intent = new Intent(context, AddAntLoanActivity.class);
        intent.putExtra(PARAM_FUND_ID, fundId);
        return intent;
    }

    /**
     * Intent for modify mode. The presence of a non-empty loan id is what onCreate uses to choose
     * modify mode, and the fund id extra is then never read.
     */
    public static Intent getStartModifyIntent(Context context, String loanId) {
        Intent intent = new Intent(context, AddAntLoanActivity.class);
        intent.putExtra(PARAM_ANT_LOAN_ID, loanId);
        return intent;
    }

    private boolean mIsModify;
    /**
     * Tells onFundAccountChoose whether the picked account goes to the target fund (true) or the
     * pay fund (false). Only the target-account row sets it, so it stays true unless something
     * else changes it.
     */
    private boolean isChooseTargetFund = true;

    private View mRootView;

    private AntCashNowLoan mAntLoan;
    private AntCashNow mAntLoanAccount;
    private CommonPickBottomDialog mCommonPickDialog;
    private DateTimePickerDialog mDatePickerDialog;
    private FundAccountDialog mFundDialog;

    /**
     * Starts at Double.MAX_VALUE so the limit check in checkInput is bounded only by the account
     * quota until queryMaxLoanMoney returns. It is only fetched in add mode, so when modifying it
     * stays at this value.
     */
    private double antMaxLoanLimit = Double.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ant_loan);

        // A non-empty loan id means modify mode. In that mode mAntLoan stays null until
        // queryOldAntCashLoan returns, and onClick ignores taps until then.
        String loanId = getIntent().getStringExtra(PARAM_ANT_LOAN_ID);
        mIsModify = !TextUtils.isEmpty(loanId);
        initView();
        if (mIsModify) {
            queryOldAntCashLoan(loanId);
        }else {
            //创建新的借款时用到如下参数
            mAntLoan = new AntCashNowLoan(UUID.randomUUID().toString());
            mAntLoan.setUserId(JZApp.getCurrentUserId());
            mAntLoan.setStartDate(DateUtil.getDayFormat().format(new Date()));
            String fundId = getIntent().getStringExtra(PARAM_FUND_ID);
            queryThisFund(fundId);
            // Shows the defaults (today's date, term, repay type) at once, without waiting for the
            // account lookup started just above.
            initViewData();
        }
        // Runs in both modes and again on each sync or fund-account change event, so the fund
        // dialog always reflects the current account list.
        loadFundList();
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof SyncOkEvent || o instanceof FundAccountChangeEvent) {
                    loadFundList();
                }
            }
        }));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Focus goes to the amount field once the layout is fully created, so the user can start
        // typing the loan amount at once.
        ViewHolder.get(mRootView, R.id.loan_money).requestFocus();
    }

    private void initView() {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setToolbarTitleCenter(toolbar);
        if (mIsModify) {
            toolbar.setTitle("修改借款");
        }else {
            toolbar.setTitle("添加借款");
        }
        if (translucentStatus()) { //透明状态栏则为toolbar设置额外padding, 防止顶格
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }

        // Only an existing loan can be deleted, so the delete button is hidden in add mode.
        ViewHolder.get(mRootView, R.id.delete).setVisibility(mIsModify ? View.VISIBLE : View.GONE);

        ViewHolder.get(mRootView, R.id.target_account_container).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.loan_date_container).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.loan_duration_container).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.loan_pay_type_container).setOnClickListener(this);

        ViewHolder.get(mRootView, R.id.save).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.delete).setOnClickListener(this);

        // Both the amount and the rate fields use the money input limiter, since both are parsed
        // with Utility.parseMoney in checkInput.
        Utility.limitEditTextMoneyInput(ViewHolder.get(mRootView, R.id.loan_money));
        Utility.limitEditTextMoneyInput(ViewHolder.get(mRootView, R.id.loan_rate));
    }

    /**
     * Repaints every field from mAntLoan and mAntLoanAccount. It is called after each picker
     * choice and after data loads, so it must tolerate a partly filled loan: each field is written
     * only when its value is set. The repay day appears only once mAntLoanAccount is known.
     */
    private void initViewData() {
        if (mAntLoan.getTotalLoan() != 0) {
            ((EditText)ViewHolder.get(mRootView, R.id.loan_money)).setText(Utility.formatMoney(mAntLoan.getTotalLoan()));
        }
        if (mAntLoan.getTargetFund() != null) {
            JZImageView iconView = ViewHolder.get(mRootView, R.id.target_fund_icon);
            TextView nameView = ViewHolder.get(mRootView, R.id.target_fund_name);

            iconView.setImageName(mAntLoan.getTargetFund().getColorIcon());
            nameView.setText(mAntLoan.getTargetFund().getAccountName());
        }
        if (!TextUtils.isEmpty(mAntLoan.getStartDate())) {
            ((TextView)ViewHolder.get(mRootView, R.id.loan_date)).setText(mAntLoan.getStartDate());
        }
        ((TextView)ViewHolder.get(mRootView, R.id.loan_duration)).setText(mAntLoan.getDuration() + "个月");
        ((TextView)ViewHolder.get(mRootView, R.id.loan_pay_type)).setText(AntCashNowLoan.getPayTypeName(mAntLoan.getPayType()));
        EditText rateEdit = ViewHolder.get(mRootView, R.id.loan_rate);
        // Only rates from 1 to 10 are put back, and only into an empty field, so text already
        // typed is kept. Any other value, including an unset 0, leaves the field empty.
        if (rateEdit.length() == 0 && mAntLoan.getRate() >= 1 && mAntLoan.getRate() <= 10) {
            rateEdit.setText(Utility.formatMoney(mAntLoan.getRate()));
        }

        if (mAntLoanAccount != null) {
            ((TextView)ViewHolder.get(mRootView, R.id.loan_pay_date))
                    .setText(String.format(Locale.getDefault(), "每月%d日", mAntLoanAccount.getRepayDate()));
        }

        if (!TextUtils.isEmpty(mAntLoan.getMemo())) {
            ((EditText)ViewHolder.get(mRootView, R.id.loan_memo)).setText(mAntLoan.getMemo());
        }

    }

    /**
     * Validates the form in order (amount, amount limit, target fund, rate) and stops at the first
     * failure with a toast. Passing values are copied into mAntLoan as it goes, and the memo is
     * copied last, only when every check passes.
     */
    private boolean checkInput() {
        EditText moneyEdit = ViewHolder.get(mRootView, R.id.loan_money);
        double loanMoney = Utility.parseMoney(moneyEdit.getText().toString());
        // An empty or unparsable amount is treated here as zero and rejected the same way.
        if (loanMoney == 0) {
            showToast("请输入借款金额");
            return false;
        }
        // 金额不能大于 min(最大可借金额, 账户额度)
        double maxLoanMoney = Math.min(antMaxLoanLimit, mAntLoanAccount == null ? antMaxLoanLimit : mAntLoanAccount.getQuota());
        if (loanMoney > maxLoanMoney) {
            showToast("最多可借" + Utility.formatMoney(maxLoanMoney));
            return false;
        }
        mAntLoan.setTotalLoan(loanMoney);

        if (mAntLoan.getTargetFund() == null) {
            showToast("请选择入款账户");
            return false;
        }
        EditText rateEdit = ViewHolder.get(mRootView, R.id.loan_rate);
        if (rateEdit.length() == 0) {
            showToast("请输入利率值");
            return false;
        }
        double rate = Utility.parseMoney(rateEdit.getText().toString());
        // Both ends are inclusive: 1 and 10 pass, while 0.5 or 10.5 are rejected.
        if (rate < 1 || rate > 10) {
            showToast("利率值不合理，建议调整！");
            return false;
        }
        mAntLoan.setRate(rate);
        EditText memoEdit = ViewHolder.get(mRootView, R.id.loan_memo);
        mAntLoan.setMemo(memoEdit.getText().toString());
        return true;
    }

    @Override
    public void onClick(View v) {
        // In modify mode the loan has not loaded yet, and every handler below dereferences
        // mAntLoan.
        if (mAntLoan == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.delete:
                onDeleteLoan();
                break;
            case R.id.save:
                checkAndSave();
                break;
            case R.id.target_account_container:
                isChooseTargetFund = true;
                showFundPicker(mAntLoan.getTargetFund());
                break;
            case R.id.loan_pay_type_container:
                showPayTypePicker();
                break;
            case R.id.loan_duration_container:
                showDurationPicker();
                break;
            case R.id.loan_date_container:
                onChooseLoanDate();
                break;
            default:
                break;
        }
    }

    /**
     * Deletion runs only after the user confirms in the dialog.
     */
    private void onDeleteLoan() {
        new ConfirmDeleteDialog(this).setConfirmButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDeleteLoan();
            }
        }).show();
    }

    private void doDeleteLoan() {
        addDisposable(APIServiceManager.getInstance().getAntCashNowLoanService()
                .deleteLoan(this, mAntLoan.getUserId(), mAntLoan.getLoanId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        showToast("删除成功");
                        // Event code 2 is posted after a delete. Saving posts 0 for a new loan and
                        // 1 for a modified one, so listeners can tell the three cases apart.
                        JZApp.getEBus().post(new AntLoanChangeEvent(mAntLoan.getLoanId(), 2));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("删除失败！");
                        log.e("deleteLoan failed!", throwable);
                    }
                }));


    }

    /**
     * Callback from FundAccountDialog. The same dialog serves both account roles, and
     * isChooseTargetFund decides which field of the loan receives the choice.
     */
    @Override
    public void onFundAccountChoose(FundAccount account) {
        if (isChooseTargetFund) {
            mAntLoan.setTargetFund(account);
        }else {
            mAntLoan.setPayFund(account);
        }
        initViewData();
    }

    private void showFundPicker(FundAccount selected) {
        // The dialog is only created once loadFundList first returns, so taps before then do
        // nothing.
        if (mFundDialog == null) {
            return;
        }
        if (selected != null) {
            mFundDialog.setSelectedAccount(selected);
        }
        mFundDialog.show();
    }

    private void showDurationPicker() {
        // This dialog instance is shared with showPayTypePicker. Each picker resets the title,
        // data, selection and callback before showing it, so the last opener owns the dialog.
        if (mCommonPickDialog == null) {
            mCommonPickDialog = new CommonPickBottomDialog(this, null,null);
        }
        final List<String> duraStrs = new ArrayList<>(Arrays.asList("3个月", "6个月", "12个月"));
        final List<Integer> duras = new ArrayList<>(Arrays.asList(3, 6, 12));
        int selectedPos = 0;
        // The loop finds the index of the current term. A term of 6 gives position 1. A term not
        // in the list leaves selectedPos equal to the list size, which the next block handles.
        for (int dura : duras) {
            if (dura == mAntLoan.getDuration()) {
                break;
            }
            selectedPos++;
        }
        // A stored term of 9 leaves selectedPos at 3, so "9个月" and 9 are appended, and position 3
        // then points at the new entry in both lists.
        if (selectedPos == duraStrs.size()) {
            // 原借款期限不在3,6,12中
            duraStrs.add(mAntLoan.getDuration() + "个月");
            duras.add(mAntLoan.getDuration());
        }
        mCommonPickDialog.setTitle("借款期限");
        mCommonPickDialog.updateData(duraStrs);
        mCommonPickDialog.setSelectedPos(selectedPos);
        mCommonPickDialog.setCallback(new Runnable() {
            @Override
            public void run() {
                int selectedPos = mCommonPickDialog.getSelectedPos();
                // Minus one means nothing was picked, so the loan and label are left unchanged.
                if (selectedPos != -1) {
                    mAntLoan.setDuration(duras.get(selectedPos));
                    ((TextView) ViewHolder.get(mRootView, R.id.loan_duration)).setText(duraStrs.get(selectedPos));
                }
            }
        });
        mCommonPickDialog.show();
    }

    private void showPayTypePicker() {
        if (mCommonPickDialog == null) {
            mCommonPickDialog = new CommonPickBottomDialog(this, null,null);
        }
        final String[] typeStrs = {"先息后本", "每月等额"};
        mCommonPickDialog.setTitle("还款方式");
        mCommonPickDialog.updateData(typeStrs);
        // Pay types are 1-based and dialog positions 0-based: type 1 selects "先息后本" at position 0
        // and type 2 selects "每月等额" at position 1. The types array maps a position back to the
        // type.
        mCommonPickDialog.setSelectedPos(mAntLoan.getPayType() - 1);
        mCommonPickDialog.setCallback(new Runnable() {
            @Override
            public void run() {
                int selectedPos = mCommonPickDialog.getSelectedPos();
                if (selectedPos != -1) {
                    mAntLoan.setPayType(types[selectedPos]);
                    ((TextView) ViewHolder.get(mRootView, R.id.loan_pay_type)).setText(typeStrs[selectedPos]);
                }
            }

            final int[] types = {1, 2};
        });
        mCommonPickDialog.show();
    }

    private void onChooseLoanDate() {
        // The picker is built once and reused. Its callback reads mAntLoan when it fires, so it
        // always updates the current loan.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, new DateTimePickerDialog.IDateSelectedCallback() {
                @Override
                public void onDateSelected(int year, int month, int dayOfMonth) {
                    //判断选择的借款日期不能大于当前时间日期
                    Calendar selectCalendar = Calendar.getInstance();
                    selectCalendar.set(year, month, dayOfMonth);
                    // Both calendars are cut to midnight, so picking today compares equal and is
                    // allowed. Only a strictly later day is rejected.
                    DateUtil.setDayZeroTime(selectCalendar);
                    Calendar curCalendar = Calendar.getInstance();
                    DateUtil.setDayZeroTime(curCalendar);
                    if (selectCalendar.getTime().after(curCalendar.getTime())) {
                        showToast("不支持未来日期借款");
                    } else {
                        // Calendar months are zero-based, so one is added when writing the
                        // yyyy-MM-dd string. The reverse step below subtracts one when reading it
                        // back.
                        String loanTime = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                        mAntLoan.setStartDate(loanTime);
                        initViewData();
                    }
                }
            });
            mDatePickerDialog.setTitle("选择日期");
        }
        if (!TextUtils.isEmpty(mAntLoan.getStartDate())) {
            // The start date is stored as year-month-day joined by dashes, so after the split
            // ss[0] is the year, ss[1] the 1-based month and ss[2] the day.
            String[] ss = mAntLoan.getStartDate().split("-");
            mDatePickerDialog.setCurrentDate(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]) - 1, Integer.valueOf(ss[2]), false);
        }
        mDatePickerDialog.show();
    }

    private void queryOldAntCashLoan(String loanId) {
        addDisposable(APIServiceManager.getInstance().getAntCashNowLoanService().getAntLoanById(this, loanId)
                .compose(JZApp.<Optional<AntCashNowLoan>>workerSThreadChange())
                .subscribe(new Consumer<Optional<AntCashNowLoan>>() {
                    @Override
                    public void accept(Optional<AntCashNowLoan> antCashNowLoanOptional) throws Exception {
                        // A missing loan leaves nothing to edit, so the screen closes.
                        if (!antCashNowLoanOptional.isPresent()) {
                            showToast("读取失败！");
                            finish();
                            return;
                        }

                        mAntLoan = antCashNowLoanOptional.get();
                        // The credit account comes from the loan itself, which gives checkInput
                        // its quota and initViewData its repay day.
                        mAntLoanAccount = mAntLoan.getThisFund();
                        // If the fund list arrived first, its dialog was filled while mAntLoan was
                        // null, so the stored target account is selected here.
                        if (mFundDialog != null) {
                            mFundDialog.setSelectedAccount(mAntLoan.getTargetFund());
                        }
                        initViewData();
                        //查找当前借款的最大可借金额
                        queryMaxLoanMoney();
                    }
                }));
    }

    private void queryThisFund(String fundId) {
        addDisposable(APIServiceManager.getInstance().getAntCashNowService().getAntCashNowByFundId(this, fundId)
                .compose(JZApp.<Optional<AntCashNow>>workerSThreadChange())
                .subscribe(new Consumer<Optional<AntCashNow>>() {
                    @Override
                    public void accept(Optional<AntCashNow> antCashNowOptional) throws Exception {
                        // A new loan cannot be made without its credit account, so the screen
                        // closes.
                        if (!antCashNowOptional.isPresent()) {
                            showToast("账户未找到！");
                            finish();
                            return;
                        }

                        mAntLoanAccount = antCashNowOptional.get();
                        // Attaches the account to the new loan so it is saved with it, and fetches
                        // the borrowing limit.
                        mAntLoan.setThisFund(mAntLoanAccount);
                        //查找当前借款的最大可借金额
                        queryMaxLoanMoney();
                    }
                }));
    }

    private void loadFundList() {
        addDisposable(APIServiceManager.getInstance()
                .getFundAccountService().getUserFundAccounts(getContext(), JZApp.getCurrentUserId())
                .map(new Function<List<FundAccount>, List<FundAccount>>() {
                    @Override
                    public List<FundAccount> apply(List<FundAccount> fundAccounts) throws Exception {
                        List<FundAccount> filtered = new ArrayList<>(fundAccounts.size());
                        // Accounts whose parent fund id is in this list are dropped and never
                        // offered as receiving or paying accounts.
                        List<String> itemParentIds = Arrays.asList("3", "16", "23", "29");
                        for (FundAccount fundAccount : fundAccounts) {
                            if (itemParentIds.contains(fundAccount.getParent().getFundId())) {
                                continue;
                            }
                            filtered.add(fundAccount);
                        }
                        return filtered;
                    }
                })
                .compose(JZApp.<List<FundAccount>>workerSThreadChange()).subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) {
                        // Created lazily on the first result and reused on later reloads, which
                        // only replace its data.
                        if (mFundDialog == null) {
                            mFundDialog = new FundAccountDialog(getContext(), AddAntLoanActivity.this);
                        }
                        FundAccount selectedFundAccount = null;
                        if (mAntLoan != null) {
                            selectedFundAccount = mAntLoan.getTargetFund();
                        }
                        mFundDialog.updateData(fundAccounts, selectedFundAccount);
                        // When the loan has no target account yet, the dialog's current selection
                        // is taken, or its first entry if none. This fills a default receiving
                        // account for a new loan. In modify mode it is skipped while the loan is
                        // still loading.
                        if (mAntLoan != null && mAntLoan.getTargetFund() == null) {
                            if (mFundDialog.getSelectedFundAccount() == null) {
                                //默认选中第一个
                                mFundDialog.setSelectedAccount(0);
                            }
                            mAntLoan.setTargetFund(mFundDialog.getSelectedFundAccount());
                            initViewData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("load FundAccount failed ->", throwable);
                        showToast("读取数据失败！");
                    }
                }));
    }

    private void queryMaxLoanMoney() {
        // Only new loans with a known credit account fetch and show a limit. Otherwise the label
        // is hidden and antMaxLoanLimit keeps its initial value.
        if (!mIsModify && mAntLoanAccount != null) {
            addDisposable(APIServiceManager.getInstance().getAntCashNowService()
                    .getAntCashNowLoanLimit(this, mAntLoanAccount.getFundAccount().getFundId())
                    .compose(JZApp.<Double>workerSThreadChange())
                    .subscribe(new Consumer<Double>() {
                        @Override
                        public void accept(Double aDouble) throws Exception {
                            // Stored so checkInput can cap the amount at the lower of this limit
                            // and the account quota.
                            antMaxLoanLimit = aDouble;
                            TextView maxDescTv = ViewHolder.get(mRootView, R.id.loan_max_desc);
                            maxDescTv.setVisibility(View.VISIBLE);
                            maxDescTv.setText(String.format("最多可借%s", Utility.formatMoney(aDouble)));
                        }
                    }));
        }else {
            ((TextView)ViewHolder.get(mRootView, R.id.loan_max_desc)).setVisibility(View.GONE);
        }
    }

    private void checkAndSave() {
        if (!checkInput()) {
            return;
        }
        addDisposable(APIServiceManager.getInstance().getAntCashNowLoanService().addOrModifyAntCashNowLoan(this, mAntLoan)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only a positive result counts as saved. Zero or below shows nothing and
                        // leaves the screen open.
                        if (integer > 0) { //保存成功
                            showToast("保存成功！");
                            //通知外界借贷信息变更
                            finish();
                            // The event code is 1 for a modified loan and 0 for a new one. A
                            // delayed sync is requested after the change is announced.
                            JZApp.getEBus().post(new AntLoanChangeEvent(mAntLoan.getLoanId(), mIsModify ? 1 : 0));
                            JZApp.doDelaySync();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("保存失败！");
                        log.e("保存失败", throwable);
                    }
                }));
    }
}
