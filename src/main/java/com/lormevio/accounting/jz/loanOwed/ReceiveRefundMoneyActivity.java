/*
 * Records or edits one receipt against a loan lent out (type 0) or one repayment against a debt
 * (any other type). onCreate picks the layout, loads the LoanOwed record in the background, and
 * only then builds the views, fills the form and sums earlier change charges for the limit check.
 * When a charge id is passed, the form loads that charge and its paired transfer or interest
 * charge; otherwise it preselects the record's account and a default date. checkAndSave validates
 * the form and either saves directly or first asks about settling or interest. Saves and deletes
 * post a LoanOwedEvent on the app event bus and close the screen.
 */
package com.lormevio.accounting.jz.loanOwed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.UserChargeService;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.LoanOwedEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own click listener, date-picker callback and fund-account chooser, so every dialog
 * result returns to a method in this class.
 */
public class ReceiveRefundMoneyActivity extends BaseActivity implements View.OnClickListener,
        DateTimePickerDialog.IDateSelectedCallback, FundAccountDialog.IFundAccountChoose {

    /**
     * Id of the LoanOwed record loaded in onCreate; the same key carries the id when
     * EndLoanOwedActivity is launched from the settle dialog.
     */
    public static final String PARAM_LOAN_OWED_ID = "PARAM_LOAN_OWED_ID";
    /**
     * 0 selects the receive layout and the loan-lent wording; any other value selects the
     * repayment layout.
     */
    public static final String PARAM_LOAN_OWED_TYPE = "PARAM_LOAN_OWED_TYPE";
    /**
     * A non-empty value switches the screen into modify mode for that charge; null or empty means
     * a new entry.
     */
    public static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";

    private View mRootView;
    private EditText mMoney;
    private EditText mInterest;
    private EditText mMemo;

    private LoanOwed mLoanOwed;
    /**
     * Decides whether checkAndSave reads the interest field; set in initView from the record's
     * rate and interest flag, and overridden by initModify from the loaded interest charge.
     */
    private boolean isShowInterest;
    /**
     * The principal charge being edited; any bill id other than "5" or "6" lands here.
     */
    private UserCharge mTransferCharge;
    /**
     * The interest charge paired with the edited entry, for bill ids "5" and "6"; may stay null.
     */
    private UserCharge mInterestCharge;
    private DateTimePickerDialog mDatePickerDialog;
    private FundAccountDialog mFundDialog;
    /**
     * Account chosen for the entry; set only by onFundAccountChoose, and checkAndSave refuses to
     * save while it is null.
     */
    private FundAccount mReceiveRefundAccount;
    private boolean isModify;
    /**
     * Always midnight of the chosen day, because onDateSelected zeroes the time before storing it.
     */
    private Date mReceiveRefundDate;
    /**
     * Remaining amount plus the counted change charges, from getMoneyForCheck; stays 0 until that
     * query completes.
     */
    private double mTotalMoney;
    /**
     * Sum of the counted change charges alone; mTotalMoney minus this gives back the remaining
     * amount.
     */
    private double mChangeMoney;

    /**
     * A null or empty chargeId opens the screen for a new entry; type 0 uses the receive layout
     * and wording.
     */
    public static Intent getStartIntent(Context context, String loanOwedId, int type, String chargeId) {
        Intent intent = new Intent(context, ReceiveRefundMoneyActivity.class);
        intent.putExtra(PARAM_LOAN_OWED_ID, loanOwedId);
        intent.putExtra(PARAM_LOAN_OWED_TYPE, type);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the record arrives, since initView looks up views inside
        // it only after loading.
        showPage();
        String loanOwedId = getIntent().getStringExtra(PARAM_LOAN_OWED_ID);
        addDisposable(APIServiceManager.getInstance().getLoanOwedService()
                .getLoanOwedById(this, loanOwedId)
                .compose(JZApp.<Optional<LoanOwed>>workerSThreadChange())
                .subscribe(new Consumer<Optional<LoanOwed>>() {
                    @Override
                    public void accept(com.lormevio.accounting.utils.Optional<LoanOwed> optional) {
                        // A missing record and a failed query both end the same way: a toast and
                        // finish, before any view is touched.
                        mLoanOwed = optional.isPresent() ? optional.get() : null;
                        if (mLoanOwed == null) {
                            showToast("数据异常");
                            finish();
                            return;
                        }
                        // initView must run first: initData and initModify rely on the EditTexts,
                        // the root view and mFundDialog that it creates.
                        initView();
                        initData();
                        getMoneyForCheck();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("getLoanOwedById failed->", throwable);
                        showToast("数据异常");
                        finish();
                    }
                }));

        // Account changes reload the account list with the record's target account preselected,
        // and an update for an ended record closes the screen, including one arising from the
        // settle flow in showEndDialog.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof FundAccountChangeEvent) {
                    loadFundAccount(mLoanOwed.getTargetFund());
                } else if (o instanceof LoanOwedEvent) {
                    LoanOwed loanOwed = ((LoanOwedEvent) o).loanOwed;
                    if (loanOwed != null)
                        if (loanOwed.getIsEnd() == 1) {
                            finish();
                        }
                }
            }
        }));
    }

    private void showPage() {
        int type = getIntent().getIntExtra(PARAM_LOAN_OWED_TYPE, 0);
        // Only 0 picks the receive page, so any other stored type shows the repayment page.
        if (type == 0) {
            setContentView(R.layout.activity_receive_money);
        } else {
            setContentView(R.layout.activity_refund_money);
        }
    }

    private void initView() {
        mRootView = findViewById(R.id.container_view);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }

        mMoney = ViewHolder.get(mRootView, R.id.money);
        mInterest = ViewHolder.get(mRootView, R.id.interest);
        mMemo = ViewHolder.get(mRootView, R.id.memo);
        Utility.limitEditTextMoneyInput(mMoney);
        Utility.limitEditTextMoneyInput(mInterest);
        Utility.limitEditTextMemoInput(this, mMemo, 15);

        // The lender or borrower row appears only for ended records.
        if (mLoanOwed.getIsEnd() == 0) {
            ViewHolder.get(mRootView, R.id.rl_person).setVisibility(View.GONE);
        } else {
            ViewHolder.get(mRootView, R.id.rl_person).setVisibility(View.VISIBLE);
            ((TextView) ViewHolder.get(mRootView, R.id.person)).setText(mLoanOwed.getLenderOrBorrower());
        }

        // The interest row is hidden unless the record charges interest and has a non-zero rate;
        // in modify mode initModify may still show it.
        if (mLoanOwed.getRate() == 0 || mLoanOwed.getIsInterest() != 1) {
            ViewHolder.get(mRootView, R.id.rl_lixi).setVisibility(View.GONE);
            isShowInterest = false;
        } else {
            ViewHolder.get(mRootView, R.id.rl_lixi).setVisibility(View.VISIBLE);
            isShowInterest = true;
        }

        // The dialog must exist before initData, because loadFundAccount fills it with the account
        // list.
        mFundDialog = new FundAccountDialog(this, this);
        ViewHolder.get(mRootView, R.id.target_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ll_date).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ok).setOnClickListener(this);
    }

    private void initData() {
        String chargeId = getIntent().getStringExtra(PARAM_CHARGE_ID);
        // Modify mode: the delete button is shown, and for an ended record resetPage turns the
        // page read-only so it only displays the entry.
        if (!TextUtils.isEmpty(chargeId)) {
            isModify = true;
            JZImageView delete = ViewHolder.get(mRootView, R.id.delete);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(this);
            if (mLoanOwed.getIsEnd() == 1) {
                resetPage();
            }
            final UserChargeService service = APIServiceManager.getInstance().getUserChargeService();
            final String userId = JZApp.getCurrentUser().getUserId();
            addDisposable(service.getChargeRecordById(this, chargeId)
                    .flatMap(new Function<Optional<UserCharge>, Single<Optional<UserCharge>>>() {
                        @Override
                        public Single<Optional<UserCharge>> apply(Optional<UserCharge> userChargeOptional) {
                            // Stores the first charge in the interest or transfer slot by bill id,
                            // so the paired charge fetched next fills the other slot.
                            setDifferentCharge(userChargeOptional.opGet());
                            if (userChargeOptional.isPresent()) {
                                UserCharge userCharge = userChargeOptional.get();
                                String billId = userCharge.getBillId();
                                // The final flag is true only for a non-interest charge booked to
                                // the record's own account; interest charges and charges on other
                                // accounts pass false.
                                if (billId.equals("5") || billId.equals("6")) {
                                    return service.getLOTransferOrInterest(getContext(), userId, userCharge, false);
                                } else if (isInLoanOwedAccount(userCharge)) {
                                    return service.getLOTransferOrInterest(getContext(), userId, userCharge, true);
                                } else {
                                    return service.getLOTransferOrInterest(getContext(), userId, userCharge, false);
                                }
                            }
                            // An empty first lookup flows through as empty, so the subscriber
                            // below shows the read error and finishes.
                            return Single.just(Optional.<UserCharge>empty());
                        }
                    })
                    .compose(JZApp.<Optional<UserCharge>>workerSThreadChange())
                    .subscribe(new Consumer<Optional<UserCharge>>() {
                        @Override
                        public void accept(Optional<UserCharge> userChargeOptional) {
                            // Stores the paired charge in its slot before initModify, which reads
                            // mTransferCharge directly.
                            if (userChargeOptional.opGet() == null) {
                                showToast("读取数据失败");
                                finish();
                            } else {
                                setDifferentCharge(userChargeOptional.opGet());
                                initModify();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("getLOTransferOrInterest failed->", throwable);
                            showToast("读取数据失败");
                            finish();
                        }
                    }));
        } else {
            // New entry: accounts with operation type 2 are dropped by checkAccount, so no account
            // is preselected in that case.
            isModify = false;
            ViewHolder.get(mRootView, R.id.delete).setVisibility(View.GONE);
            loadFundAccount(checkAccount(mLoanOwed.getTargetFund()));
            setDefaultDate();
        }
    }

    /**
     * Bill ids "5" and "6" mark interest charges; every other non-null charge replaces
     * mTransferCharge, and null is ignored.
     */
    private void setDifferentCharge(UserCharge userCharge) {
        if (userCharge != null) {
            String billId = userCharge.getBillId();
            if (billId.equals("5") || billId.equals("6")) {
                mInterestCharge = userCharge;
            } else {
                mTransferCharge = userCharge;
            }
        }
    }

    /**
     * Fills the form from the loaded charges. Ended records get formatMoneyWithTS for display
     * only; editable records get formatMoney, whose text checkAndSave later parses back with
     * Utility.parseMoney.
     */
    private void initModify() {
        if (mLoanOwed == null) {
            log.e("the loanOwed is null");
            finish();
            return;
        }
        String money = mLoanOwed.getIsEnd() == 1 ? Utility.formatMoneyWithTS(mTransferCharge.getMoney()) : Utility.formatMoney(mTransferCharge.getMoney());
        mMoney.setText(money);
        // An interest charge with operation type 2 counts as absent, so the interest row is hidden
        // and checkAndSave ignores the field.
        if (mInterestCharge != null && mInterestCharge.getOperationType() != 2) {
            ViewHolder.get(mRootView, R.id.rl_lixi).setVisibility(View.VISIBLE);
            String interest = mLoanOwed.getIsEnd() == 1 ? Utility.formatMoneyWithTS(mInterestCharge.getMoney()) : Utility.formatMoney(mInterestCharge.getMoney());
            mInterest.setText(interest);
            isShowInterest = true;
        } else {
            ViewHolder.get(mRootView, R.id.rl_lixi).setVisibility(View.GONE);
            isShowInterest = false;
        }
        setTargetFund(mTransferCharge);
        mMemo.setText(mTransferCharge.getMemo());
        Calendar c = Calendar.getInstance();
        c.setTime(mTransferCharge.getDate());
        // Reuses the normal date callback so the label and mReceiveRefundDate are set the same way
        // as a user pick.
        onDateSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ((TextView) ViewHolder.get(mRootView, R.id.ok)).setText("保存");

        // On a read-only ended record an empty memo row is hidden rather than shown blank.
        if (mLoanOwed.getIsEnd() == 1) {
            ViewHolder.get(mRootView, R.id.ll_memo)
                    .setVisibility(TextUtils.isEmpty(mTransferCharge.getMemo()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Makes the page display-only: action buttons and arrows are hidden, inputs and pickers
     * disabled, and text recoloured with the secondary skin colour.
     */
    private void resetPage() {
        ViewHolder.get(mRootView, R.id.ok).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.delete).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.account_type_icon).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.account_arrow).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.date_arrow).setVisibility(View.GONE);
        mMoney.setEnabled(false);
        mInterest.setEnabled(false);
        mMemo.setEnabled(false);
        int color = Utility.getSkinColor(ReceiveRefundMoneyActivity.this, R.color.skin_color_text_second);
        mMoney.setTextColor(color);
        mInterest.setTextColor(color);
        mMoney.setTextColor(color);
        mMemo.setTextColor(color);
        ViewHolder.get(mRootView, R.id.target_account).setEnabled(false);
        ViewHolder.get(mRootView, R.id.ll_date).setEnabled(false);
        ((TextView) ViewHolder.get(mRootView, R.id.date)).setTextColor(color);
        ((TextView) ViewHolder.get(mRootView, R.id.account_type_name)).setTextColor(color);
    }

    private void setTargetFund(UserCharge transferCharge) {
        // When the edited charge sits on the record's own account, the account to show comes from
        // its linked transfer charge; otherwise the charge's own account is used.
        if (transferCharge.getFundAccount().getFundId()
                .equals(mLoanOwed.getThisFund().getFundId())) {
            addDisposable(APIServiceManager.getInstance().getUserChargeService()
                    .getLoanOwedTransferCharge(this, transferCharge.getChargeId())
                    .compose(JZApp.<Optional<UserCharge>>workerSThreadChange())
                    .subscribe(new Consumer<Optional<UserCharge>>() {
                        @Override
                        public void accept(Optional<UserCharge> userChargeOptional) {
                            if (userChargeOptional.isPresent()) {
                                loadFundAccount(checkAccount(userChargeOptional.get().getFundAccount()));
                            } else {
                                showToast("读取失败！");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.e("getTransferCharge failed->", throwable);
                        }
                    }));
        } else {
            loadFundAccount(checkAccount(transferCharge.getFundAccount()));
        }
    }

    /**
     * Treats an account with operation type 2 as absent, so it is never preselected; null passes
     * through unchanged.
     */
    private FundAccount checkAccount(FundAccount targetFund) {
        if (targetFund != null && targetFund.getOperationType() == 2) {
            return null;
        }
        return targetFund;
    }


    private void setDefaultDate() {
        Calendar c = Calendar.getInstance();
        DateUtil.setDayZeroTime(c);
        // Defaults to today at midnight, or to the record's date when that date lies after today,
        // so the default never falls before the loan date.
        if (mLoanOwed.getLoanOwedDate().after(c.getTime())) {
            c.setTime(mLoanOwed.getLoanOwedDate());
            onDateSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        } else {
            onDateSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.target_account:
                // Passes the current choice so the dialog opens with it marked.
                mFundDialog.setSelectedAccount(mReceiveRefundAccount);
                mFundDialog.show();
                break;
            case R.id.ll_date:
                showTimePickerDialog();
                break;
            case R.id.ok:
                checkAndSave();
                break;
        }
    }

    private void showTimePickerDialog() {
        // Created once and reused; the title follows the record type.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
            mDatePickerDialog.setTitle(isTypeLoan() ? "收款日期" : "还款日期");
        }
        mDatePickerDialog.show();
    }

    private void showDeleteDialog() {
        JZAlertDialog jzAlertDialog = new JZAlertDialog(this);
        jzAlertDialog.setMessage("您确定删除该条数据吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion runs only after the user confirms; the dialog closes at once
                        // while the delete runs in the background.
                        deleteChangeCharge();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void deleteChangeCharge() {
        // Only the transfer charge is passed; without one nothing happens. On success the update
        // is broadcast and the screen closes; failures are only logged.
        if (mTransferCharge != null) {
            addDisposable(APIServiceManager.getInstance().getLoanOwedService()
                    .deleteChangeLoanOwed(this, mTransferCharge)
                    .compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) {
                            if (integer > 0) {
                                showToast("删除成功");
                                JZApp.getEBus().post(new LoanOwedEvent(1, mLoanOwed));
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.e("deleteChangeCharge failed->", throwable);
                        }
                    }));
        }
    }

    /**
     * Checks run in this order: non-empty and non-zero amount, new-entry limits, modify limit,
     * date, account. Any failure shows a message and saves nothing. Passing all of them leads to
     * the settle dialog, the interest-type dialog or a direct save.
     */
    private void checkAndSave() {
        String money = mMoney.getText().toString();
        String memo = mMemo.getText().toString();
        if (TextUtils.isEmpty(money)) {
            showToast("请输入有效金额");
            return;
        }

        double amount = Utility.parseMoney(money);
        // A zero amount after parsing is rejected.
        if (amount == 0) {
            showToast("请输入有效金额");
            return;
        }

        // A new entry is blocked when nothing remains; an edit skips this, because the amount it
        // replaces counts back toward the limit.
        if (!isModify && mLoanOwed.getLoanOwedMoney() == 0) {
            showToast(isTypeLoan() ? "您的剩余借出款为0，勿须再收款了" : "您的剩余欠款为0，勿须再还款了");
            return;
        }

        // New entries may not exceed the remaining amount, e.g. remaining 300 rejects 350 but
        // accepts 300.
        if (!isModify && amount > mLoanOwed.getLoanOwedMoney()) {
            showToast(isTypeLoan() ? "收款金额须小于等于剩余借出款" : "还款金额须小于等于剩余欠款");
            return;
        }

        // The limit works out to remaining plus the edited charge. Example: remaining 300, counted
        // changes 50, edited charge 200 gives mTotalMoney 350 and a limit of 350 + 200 - 50 = 500.
        if (isModify && amount > (mTotalMoney + mTransferCharge.getMoney() - mChangeMoney)) {
            String hint = "修改后的金额需要≤" + Utility.formatMoneyWithTS(mTotalMoney + mTransferCharge.getMoney() - mChangeMoney);
            if (isTypeLoan()) {
                hint += "，否则剩余借出款会为负哦!";
            } else {
                hint += "，否则剩余欠款会为正哦!";
            }
            new JZAlertDialog(this)
                    .setMessage(hint)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }

        double interest = 0;
        // The interest field is read only when its row is active; an empty field counts as 0.
        if (isShowInterest) {
            String interestStr = mInterest.getText().toString();
            interest = Utility.parseMoney(TextUtils.isEmpty(interestStr) ? "0" : interestStr);
        }


        // The same day as the loan date passes; only an earlier date is rejected.
        if (mReceiveRefundDate.before(mLoanOwed.getLoanOwedDate())) {
            showToast(isTypeLoan() ? "收款日期须晚于借出日期" : "还款日期须晚于借入日期");
            return;
        }

        if (mReceiveRefundAccount == null) {
            showToast("请选择账户");
            return;
        }

        // && binds tighter than ||. A new amount equal to the remaining amount, or an edit whose
        // amount matches remaining plus the edited charge (e.g. 300 + 200 = 500) as formatMoney
        // strings, offers to settle the record.
        if (!isModify && amount == mLoanOwed.getLoanOwedMoney() ||
                isModify && Utility.formatMoney(amount).equals(Utility.formatMoney(mTransferCharge.getMoney() + mLoanOwed.getLoanOwedMoney()))) {
            showEndDialog(amount, interest, memo);
        } else if (!isModify && mLoanOwed.getInterestType() == 0 && mLoanOwed.getIsInterest() == 1 && mLoanOwed.getRate() != 0) {
            showChangeTypeDialog(amount, interest, memo);
        } else {
            addOrModify(amount, interest, memo);
        }
    }

    /**
     * Modal dialog: "no change" sets interest type 1 and "change" sets 2 on the in-memory record
     * before saving; the two choices swap the third and second skin stroke backgrounds to show the
     * selection.
     */
    private void showChangeTypeDialog(final double money, final double interest, final String memo) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog2);
        dialog.setContentView(R.layout.view_interest_type_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView noChange = (TextView) dialog.findViewById(R.id.no_change);
        final TextView change = (TextView) dialog.findViewById(R.id.change);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        String typeMsg = mLoanOwed.getType() == 0 ? "剩余借出款变更后计息是否变化？" : "剩余欠款变更后计息是否变化？";
        title.setText(typeMsg);
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd", Locale.CHINA);
        String msg1 = "仍按" + Utility.formatMoneyWithTS(mLoanOwed.getLoanOwedMoney()) + "元计息";
        // Uses "今" when the chosen date is today, otherwise the month and day, and shows the
        // remaining amount minus this entry, e.g. 1000 - 300 gives 700.
        String msg2 = "自" + (equalToday() ? "今" : sdf.format(mReceiveRefundDate));
        msg2 += "日起按" + Utility.formatMoneyWithTS(mLoanOwed.getLoanOwedMoney() - money) + "元计息";
        noChange.setText(msg1);
        change.setText(msg2);
        // Long labels get a smaller font, 14 instead of 16.
        if (msg2.length() > 20) {
            change.setTextSize(14);
        } else {
            change.setTextSize(16);
        }
        change.setTextColor(Utility.getSkinColor(ReceiveRefundMoneyActivity.this, R.color.skin_color_text_primary));

        ResourceManager resourceManager = SkinManager.getInstance().getResourceManager();
        final Drawable third = resourceManager.getDrawableByName("skin_bg_corner_stroke_third");
        final Drawable second = resourceManager.getDrawableByName("skin_bg_corner_stroke_second");
        noChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noChange.setBackgroundDrawable(third);
                change.setBackgroundDrawable(second);
                mLoanOwed.setInterestType(1);
            }
        });

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noChange.setBackgroundDrawable(second);
                change.setBackgroundDrawable(third);
                mLoanOwed.setInterestType(2);

            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the choice untouched counts as "no change", so the saved type is never
                // left at 0.
                if (mLoanOwed.getInterestType() == 0) mLoanOwed.setInterestType(1);
                addOrModify(money, interest, memo);
                dialog.dismiss();
            }
        });
        // Not cancellable by back or outside touch, so the only exit is the confirm button, which
        // always saves.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * isModify, set in initData, decides between creating a new entry and updating the loaded
     * transfer charge.
     */
    private void addOrModify(double money, double interest, String memo) {
        if (!isModify) {
            addReceiveRefund(money, interest, memo);
        } else {
            modifyReceiveRefund(money, interest, memo);
        }
    }

    private boolean equalToday() {
        Calendar today = Calendar.getInstance();
        DateUtil.setDayZeroTime(today);

        Calendar refund = Calendar.getInstance();
        DateUtil.setDayZeroTime(refund);
        // mReceiveRefundDate already holds midnight from onDateSelected, so it matches today's
        // midnight exactly when the day is today.
        refund.setTime(mReceiveRefundDate);
        return today.getTime().equals(refund.getTime());
    }

    /**
     * Non-cancellable choice between saving as a partial entry and settling the record.
     */
    private void showEndDialog(final double money, final double interest, final String memo) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog2);
        dialog.setContentView(R.layout.view_receive_refund_dialog);
        TextView title = dialog.findViewById(R.id.dialog_title);
        title.setText(isTypeLoan() ? "您的收款金额等于剩余借出款金额，是否立即结清该笔借出款？" :
                "您的还款金额等于剩余欠款金额，是否立即结清该笔欠款？");
        View cancel = dialog.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining to settle still saves the entry as entered.
                addOrModify(money, interest, memo);
                dialog.dismiss();
            }
        });

        View sure = dialog.findViewById(R.id.dialog_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settling saves nothing here; it opens EndLoanOwedActivity with the record id and
                // leaves this screen open, to be closed by the ended-record event handled in
                // onCreate.
                Intent endIntent = new Intent(ReceiveRefundMoneyActivity.this, EndLoanOwedActivity.class);
                endIntent.putExtra(PARAM_LOAN_OWED_ID, mLoanOwed.getLoanId());
                startActivity(endIntent);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void addReceiveRefund(final double money, final double interest, final String memo) {
        addDisposable(APIServiceManager.getInstance().getLoanOwedService()
                .generateChangeLoanOwed(this, mLoanOwed,
                        mReceiveRefundAccount, mReceiveRefundDate, money, interest, memo)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // A result count of 0 leaves the screen open with no message; errors are
                        // only logged.
                        if (integer > 0) {
                            showToast(isTypeLoan() ? "收款成功" : "还款成功");
                            JZApp.getEBus().post(new LoanOwedEvent(1, mLoanOwed));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("generateChangeCharge failed ->", throwable);
                    }
                }));
    }

    /**
     * Rewrites the loaded transfer charge with the new values; unlike adding, a failure also shows
     * a toast.
     */
    private void modifyReceiveRefund(double amount, double interest, String memo) {
        addDisposable(APIServiceManager.getInstance().getLoanOwedService()
                .updateChangeLoanOwed(this, mTransferCharge, mReceiveRefundAccount, mReceiveRefundDate,
                        amount, interest, memo)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (integer > 0) {
                            JZApp.getEBus().post(new LoanOwedEvent(1, mLoanOwed));
                            showToast("修改成功");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("修改失败");
                        log.e("updateChangeCharge failed->", throwable);
                    }
                }));
    }


    /**
     * Queries all of the current user's accounts in the background and hands them to the account
     * dialog with the target account.
     */
    private void loadFundAccount(final FundAccount targetFund) {
        addDisposable(APIServiceManager.getInstance()
                .getFundAccountService()
                .getUserFundAccounts(getApplicationContext(), JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) {
                        mFundDialog.updateData(fundAccounts, targetFund);
                        // When the dialog has no selection yet, the first account is picked only
                        // if no target was given and the list is not empty; otherwise the
                        // selection is cleared to null.
                        if (mFundDialog.getSelectedFundAccount() == null) {
                            mFundDialog.setSelectedAccount(targetFund == null && fundAccounts.size() > 0 ?
                                    fundAccounts.get(0) : null);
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

    // Sums the change charges that count against the remaining amount ("8" for loans, "7" otherwise)
    private void getMoneyForCheck() {
        addDisposable(APIServiceManager.getInstance().getLoanOwedService()
                .getChangeUcList(this, mLoanOwed)
                .compose(JZApp.<List<UserCharge>>workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                    @Override
                    public void accept(List<UserCharge> userCharges) {
                        int size = userCharges.size();
                        double money = 0;
                        if (size > 0) {
                            for (UserCharge charge : userCharges) {
                                String billId = charge.getBillId();
                                if (mLoanOwed.getType() == 0) {
                                    if (billId.equals("8")) {
                                        money += charge.getMoney();
                                    }
                                } else {
                                    if (billId.equals("7")) {
                                        money += charge.getMoney();
                                    }
                                }
                            }
                        }
                        // Example: remaining 300 with counted charges of 20 and 30 gives
                        // mChangeMoney 50 and mTotalMoney 350; checkAndSave combines them for the
                        // modify limit. Query errors are not handled here.
                        mTotalMoney = mLoanOwed.getLoanOwedMoney() + money;
                        mChangeMoney = money;
                    }
                }));
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        DateUtil.setDayZeroTime(c);
        Date loanOwedDate = mLoanOwed.getLoanOwedDate();
        if (c.getTime().before(loanOwedDate)) {
            showToast(isTypeLoan() ? "收款日期不能小于借出日期" : "还款日期不能小于借入日期");
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        ((TextView) findViewById(R.id.date)).setText(sdf.format(c.getTime()));
        mReceiveRefundDate = c.getTime();
    }

    @Override
    public void onFundAccountChoose(FundAccount fundAccount) {
        // A null choice is ignored, so the last chosen account stays selected.
        if (fundAccount == null) return;
        ((TextView) findViewById(R.id.account_type_name)).setText(fundAccount.getAccountName());
        ((JZImageView) findViewById(R.id.account_type_icon)).setImageName(fundAccount.getColorIcon());
        mReceiveRefundAccount = fundAccount;
    }

    private boolean isTypeLoan() {
        return mLoanOwed.getType() == 0;
    }

    /**
     * Compares fund ids of the charge's account and the record's own account; null charges count
     * as not in that account.
     */
    private boolean isInLoanOwedAccount(UserCharge userCharge) {
        if (userCharge != null)
            return userCharge.getFundAccount().getFundId().equals(mLoanOwed.getThisFund().getFundId());
        else return false;
    }
}
