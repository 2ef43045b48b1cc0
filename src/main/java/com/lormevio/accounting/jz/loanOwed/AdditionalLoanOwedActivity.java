/*
 * Screen that adds an amount to an existing loan or debt record, or edits or deletes one of its
 * addition entries. onCreate picks a layout from the type extra and switches to edit mode when a
 * charge id is passed. It then loads the LoanOwed asynchronously, and only after the record
 * arrives are the views wired, the form filled and the running totals fetched. Edit mode loads the
 * charge to prefill the amount, account, memo and date, while add mode preselects no account and
 * sets a default date. Saving and deleting first check, using mTotalMoney and mChangeMoney, that
 * the remaining balance cannot cross zero; then they call the loan service, post a LoanOwedEvent
 * and finish on a positive result.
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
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
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述：追加/修改/删除
 */
public class AdditionalLoanOwedActivity extends BaseActivity implements FundAccountDialog.IFundAccountChoose,
        View.OnClickListener, DateTimePickerDialog.IDateSelectedCallback {

    /**
     * Extra keys read in onCreate, showPage and initData; getStartIntent writes all three.
     */
    public static final String PARAM_LOAN_OWED_ID = "PARAM_LOAN_OWED_ID";
    public static final String PARAM_LOAN_OWED_TYPE = "PARAM_LOAN_OWED_TYPE";
    public static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";

    /**
     * Root container found in initView; most view lookups go through it, so it stays null until
     * the LoanOwed has loaded.
     */
    private View mRootView;
    private FundAccount mTargetAccount; // 当前的账户类型
    private ClearEditText mMoney; // 金额
    private ClearEditText mMemo; // 备注
    private FundAccountDialog mFundDialog; // 账户选择弹窗
    /**
     * Created on the first date tap and then reused, so its title is set only once, from the loan
     * type.
     */
    private DateTimePickerDialog mTimePickerDialog;
    /**
     * Chosen day at midnight, assigned only in onDateSelected after it passes the check against
     * the loan date.
     */
    private Date mAdditionalDate;
    /**
     * Loaded once in onCreate; if it is missing, the screen finishes before any view is set up.
     */
    private LoanOwed mLoanOwed;
    /**
     * The addition charge being edited; loaded only when isModify is true, and read by the save
     * and delete checks.
     */
    private UserCharge mUserCharge;
    /**
     * True when a non-empty charge id was passed, which switches the screen from add to edit mode.
     */
    private boolean isModify;
    /**
     * Loan amount plus the summed matching change charges, set by getMoneyForCheck; it is 0 until
     * that query returns.
     */
    private double mTotalMoney;
    /**
     * Sum of the matching change charges alone. Callers subtract it from mTotalMoney, so
     * mTotalMoney - mChangeMoney always equals getLoanOwedMoney().
     */
    private double mChangeMoney;

    /**
     * which selects the layout in showPage (0 for the loan layout, any other value for the owed
     * one); a null or empty chargeId opens add mode.
     */
    public static Intent getStartIntent(Context context,String id,int which,String chargeId){
        Intent intent = new Intent(context,AdditionalLoanOwedActivity.class);
        intent.putExtra(PARAM_LOAN_OWED_ID,id);
        intent.putExtra(PARAM_LOAN_OWED_TYPE,which);
        intent.putExtra(PARAM_CHARGE_ID,chargeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the asynchronous load, because initView later looks up its
        // views.
        showPage();
        isModify = !TextUtils.isEmpty(getIntent().getStringExtra(PARAM_CHARGE_ID));
        // Views are wired only in the success callback, because initView and initData read
        // mLoanOwed; an absent record or an error shows a toast and closes the screen.
        addDisposable(APIServiceManager.getInstance().getLoanOwedService()
                .getLoanOwedById(this,getIntent().getStringExtra(PARAM_LOAN_OWED_ID))
                .compose(JZApp.<Optional<LoanOwed>>workerSThreadChange())
                .subscribe(new Consumer<Optional<LoanOwed>>() {
                    @Override
                    public void accept(Optional<LoanOwed> loanOwedOptional) throws Exception {
                        mLoanOwed = loanOwedOptional.isPresent() ? loanOwedOptional.get() : null;
                        if(mLoanOwed == null){
                            showToast("数据异常");
                            finish();
                            return;
                        }
                        // Order matters: initView creates mFundDialog and the views that initData
                        // and loadFundAccount then fill.
                        initView();
                        initData();
                        // Runs in both modes, so the edit check in checkAndSave and the delete
                        // dialog have mTotalMoney and mChangeMoney.
                        getMoneyForCheck();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.d("getLoanOwedById failed->",throwable);
                        showToast("数据异常");
                        finish();
                    }
                }));
        // Reloads the account list whenever accounts change, preselecting the loan's target fund;
        // events that arrive before the loan has loaded are ignored.
        addDisposable(JZApp.getEBus().toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o instanceof FundAccountChangeEvent && mLoanOwed != null){
                            loadFundAccount(mLoanOwed.getTargetFund());
                        }
                    }
                }));
    }

    private void showPage() {
        // A missing extra defaults to 0, which gives the loan layout.
        int which = getIntent().getIntExtra(PARAM_LOAN_OWED_TYPE,0);
        if(which == 0) {
            setContentView(R.layout.activity_additional_loan);
        }else{
            setContentView(R.layout.activity_additional_owed);
        }
    }

    private void initView() {
        mRootView = findViewById(R.id.container_view);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        // With a translucent status bar, the toolbar is padded down by the status bar height so
        // its content clears the bar.
        if(translucentStatus()){
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        mMoney = ViewHolder.get(mRootView, R.id.money);
        mMemo = ViewHolder.get(mRootView, R.id.memo);
        // The person row is hidden while getIsEnd() is 0; otherwise it shows the lender or
        // borrower name.
        if(mLoanOwed.getIsEnd() == 0) {
            ViewHolder.get(mRootView, R.id.rl_person).setVisibility(View.GONE);
        }else{
            ViewHolder.get(mRootView, R.id.rl_person).setVisibility(View.VISIBLE);
            TextView tv = ViewHolder.get(mRootView, R.id.person);
            tv.setText(mLoanOwed.getLenderOrBorrower());
        }
        // This activity is both the context and the choice callback, so picks arrive in
        // onFundAccountChoose.
        mFundDialog = new FundAccountDialog(this, this);
        Utility.limitEditTextMoneyInput(mMoney);
        Utility.limitEditTextMemoInput(this, mMemo, 15);
        ViewHolder.get(mRootView, R.id.target_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ll_date).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ok).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.delete).setOnClickListener(this);
        // The delete button is offered only in edit mode.
        ViewHolder.get(mRootView,R.id.delete).setVisibility(isModify?View.VISIBLE:View.GONE);
    }

    private void initData() {
        // Edit mode fetches the charge first, and initModify then fills the form; an absent record
        // or an error closes the screen.
        if(isModify){
            addDisposable(APIServiceManager.getInstance().getUserChargeService()
                    .getChargeRecordById(getContext(),getIntent().getStringExtra(PARAM_CHARGE_ID))
                    .compose(JZApp.<Optional<UserCharge>>workerSThreadChange())
                    .subscribe(new Consumer<Optional<UserCharge>>() {
                        @Override
                        public void accept(Optional<UserCharge> repayCharge) throws Exception {
                            if(repayCharge.isPresent()){
                                mUserCharge = repayCharge.get();
                                initModify();
                            }else{
                                showToast("读取失败！");
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("getChargeRecordById failed->",throwable);
                            showToast("读取失败！");
                            finish();
                        }
                    }));
        }else{
            // Add mode loads the accounts with nothing preselected, then sets the date through
            // setDefaultDate.
            loadFundAccount(null);
            setDefaultDate();
        }
    }

    private void initModify() {
        // If the loan reference is missing, the screen closes instead of filling the form.
        if(mLoanOwed == null){
            log.e("the loanOwed is null");
            finish();
            return;
        }
        String money;
        // When getIsEnd() is 1 the amount is formatted with formatMoneyWithTS, otherwise with
        // formatMoney; if the result ends in a dot, that last character is cut before display.
        if(mLoanOwed.getIsEnd() == 1){
            money = Utility.formatMoneyWithTS(mUserCharge.getMoney());
        }else{
            money = Utility.formatMoney(mUserCharge.getMoney());
        }
        if(money.charAt(money.length() - 1) == '.'){
            money = money.substring(0,money.length() - 1);
        }
        mMoney.setText(money);
        setTargetFund(mUserCharge);
        mMemo.setText(mUserCharge.getMemo());
        // The stored date goes through onDateSelected, so it is set to midnight and checked
        // against the loan date; if it is earlier, neither the label nor mAdditionalDate is
        // updated.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mUserCharge.getDate());
        onDateSelected(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        ((TextView) ViewHolder.get(mRootView,R.id.ok)).setText("保存");
        // When getIsEnd() is 1, the memo row is shown only if the charge has a memo.
        if(mLoanOwed.getIsEnd() == 1){
            ViewHolder.get(mRootView,R.id.ll_memo).setVisibility(TextUtils.isEmpty(mUserCharge.getMemo())?
                    View.GONE:View.VISIBLE);
        }
    }

    private void setTargetFund(UserCharge userCharge){
        // If the charge sits on the loan's own account, the other side of the transfer is fetched
        // and its account is preselected; otherwise the charge's own account is used. An absent
        // transfer charge only shows a toast and loads no accounts.
        if(userCharge.getFundAccount().getFundId().equals(mLoanOwed.getThisFund().getFundId())){
            addDisposable(APIServiceManager.getInstance().getUserChargeService()
                    .getLoanOwedTransferCharge(this,userCharge.getChargeId())
                    .compose(JZApp.<Optional<UserCharge>>workerSThreadChange())
                    .subscribe(new Consumer<Optional<UserCharge>>() {
                        @Override
                        public void accept(Optional<UserCharge> transferCharge) throws Exception {
                            if(transferCharge.isPresent()){
                                loadFundAccount(checkAccount(transferCharge.get().getFundAccount()));
                            }else{
                                showToast("查询流水失败！");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("getTransferCharge failed->",throwable);
                        }
                    }));
        }else{
            loadFundAccount(checkAccount(userCharge.getFundAccount()));
        }

    }

    private FundAccount checkAccount(FundAccount account){
        // An account whose getOperationType() is 2 becomes null, so the dialog opens with nothing
        // preselected; a null account passes through as null.
        return account == null || account.getOperationType() != 2?
                account:null;
    }

    private void setDefaultDate(){
        // Uses today at midnight unless the loan date is later, in which case the loan date is
        // used; for example, a loan dated tomorrow gives tomorrow, and one dated last week gives
        // today.
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        if(mLoanOwed.getLoanOwedDate().after(calendar.getTime())){
            calendar.setTime(mLoanOwed.getLoanOwedDate());
            onDateSelected(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }else{
            onDateSelected(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.target_account:
                // The dialog is told the current choice before it opens, so reopening it keeps the
                // highlight.
                mFundDialog.setSelectedAccount(mTargetAccount);
                mFundDialog.show();
                break;
            case R.id.ll_date:
                showDatePickerDialog();
                break;
            case R.id.ok:
                checkAndSave();
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    private void showDatePickerDialog() {
        if (mTimePickerDialog == null) {
            mTimePickerDialog = new DateTimePickerDialog(this,this);
            // The title uses the loan or the owed wording, chosen by isTypeLoan().
            mTimePickerDialog.setTitle(isTypeLoan()?"追加借出日期":"追加欠款日期");
        }
        mTimePickerDialog.show();
    }

    private void getMoneyForCheck(){
        addDisposable(APIServiceManager.getInstance()
                .getLoanOwedService()
                .getChangeUcList(this,mLoanOwed)
                .compose(JZApp.<List<UserCharge>>workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                    @Override
                    public void accept(List<UserCharge> chargeList) throws Exception {
                        // Only charges with one bill id are summed: "8" when the loan type is 0
                        // and "7" otherwise. An empty list gives a total of 0.
                        int index = chargeList.size();
                        double total = 0.0;
                        if(index > 0){
                            for(UserCharge userCharge : chargeList){
                                String billId = userCharge.getBillId();
                                if (mLoanOwed.getType() == 0){
                                    if(billId.equals("8")){
                                        total += userCharge.getMoney();
                                    }
                                }else {
                                    if(billId.equals("7")){
                                        total += userCharge.getMoney();
                                    }
                                }
                            }
                        }
                        // Example: loan money 1000 with matching charges of 200 and 100 gives
                        // mChangeMoney 300 and mTotalMoney 1300.
                        mTotalMoney = mLoanOwed.getLoanOwedMoney() + total;
                        mChangeMoney = total;
                    }
                }));
    }

    private void showDeleteDialog(){
        // balance reduces to getLoanOwedMoney() minus this charge. Example: loan money 1000 and a
        // charge of 1200 give -200, so deletion is refused and 200 is shown; a charge of 800
        // leaves 200, and the confirm dialog opens.
        double balance = mTotalMoney - mUserCharge.getMoney() - mChangeMoney;
        if(balance < 0){
            String message = isTypeLoan()?"该流水不能删除哦，删除后剩余借出款会变为-"+
                    Utility.formatMoneyWithTS(Math.abs(balance))+"哦!":"该流水不能删除哦，删除后剩余欠款会变为+"+
                    Utility.formatMoneyWithTS(Math.abs(balance))+"哦!";
            new JZAlertDialog(this)
                    .setMessage(message)
                    .setPositiveButton("知道了",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            return;
        }
        // Deletion runs only after the user confirms; cancel just closes the dialog.
        new JZAlertDialog(this)
                .setMessage("您确定删除该条数据吗?")
                .setPositiveButton("确定",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAdditional();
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


    /**
     * Fetches the current user's accounts and passes them to mFundDialog with defaultFa as the
     * preselection, where null means none. A failure logs and shows a toast without closing the
     * screen.
     */
    private void loadFundAccount(final FundAccount defaultFa) {
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getUserFundAccounts(getApplicationContext(), JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
            @Override
            public void accept(List<FundAccount> fundAccounts) throws Exception {
                mFundDialog.updateData(fundAccounts,defaultFa);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                log.e("load FundAccount failed ->",throwable);
                showToast("读取数据失败！");
            }
        }));
    }

    private void checkAndSave(){
        String money = mMoney.getText().toString();
        // Empty input and input that parses to 0.0 are both rejected with the same toast.
        if("".equals(money)){
            showToast("请输入有效的金额");
            return;
        }
        if(money.length() > 0 && Utility.parseMoney(money) == 0.0){
            showToast("请输入有效的金额");
            return;
        }
        // The same day rule that onDateSelected applies, checked again at save time.
        if(mAdditionalDate.before(mLoanOwed.getLoanOwedDate())){
            showToast(!isTypeLoan()?"还款日期不能小于借入日期"
                    :"收款日期不能小于借出日期");
            return;
        }
        // In edit mode the new amount must keep getLoanOwedMoney() - old + new at or above 0.
        // Example: loan money 100 and an old charge of 500; a new amount of 300 gives -100, and
        // the dialog asks for at least 400.
        if(isModify && (mTotalMoney-mUserCharge.getMoney()+Utility.parseMoney(money)-mChangeMoney < 0)){
            String message = "修改后的金额需要≥"
                    + Utility.formatMoneyWithTS(Math.abs(mTotalMoney - mUserCharge.getMoney() - mChangeMoney));
            message = isTypeLoan()?message+"，否则剩余借出款会为负哦!":message+"，否则剩余欠款会为正哦!";
            new JZAlertDialog(this)
                    .setMessage(message)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            return;
        }
        String memo = mMemo.getText().toString();
        // An account must be chosen before saving.
        if(mTargetAccount == null){
            showToast("请输入账户");
            return;
        }
        // The interest-type choice is asked only for a new addition, when getInterestType() is 0,
        // interest is enabled and the rate is non-zero. Otherwise the stored type is kept: an edit
        // reloads the loan from the database, so a choice made here would not be saved.
        if(!isModify && mLoanOwed.getInterestType() == 0&&mLoanOwed.getIsInterest()==1
                && mLoanOwed.getRate()!=0.0){
            showChangeTypeDialog(Utility.parseMoney(money),memo);
        }else{
            addOrModify(Utility.parseMoney(money),memo);
        }
    }

    private void addOrModify(double money,String memo){
        // Chooses between add and edit by isModify; reached from checkAndSave directly or from the
        // ok button of the interest dialog.
        if(!isModify) {
            addAdditional(money,memo);
        }else{
            modifyAdditional(money,memo);
        }
    }

    /**
     * The choice is written only to the in-memory mLoanOwed, which addAdditional passes on. The
     * dialog cannot be cancelled, so the user must press ok.
     */
    private void showChangeTypeDialog(final double money, final String memo){

        final Dialog dialog = new Dialog(getActivity(),R.style.dialog2);
        dialog.setContentView(R.layout.view_interest_type_dialog);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView noChange = (TextView) dialog.findViewById(R.id.no_change);
        final TextView change = (TextView) dialog.findViewById(R.id.change);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        // One option keeps interest on the current amount; the other charges interest on the
        // current amount plus money, from today or from the chosen date as MM.dd. Example: a loan
        // of 1000 plus 500 added on a past date shows 1500 with that date.
        title.setText(isTypeLoan()?"剩余借出款变更后计息是否变化？":"剩余欠款变更后计息是否变化？");
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd", Locale.CHINA);
        String noChangeStr = "仍按"+Utility.formatMoneyWithTS(mLoanOwed.getLoanOwedMoney())+"元计息";
        String changeStr = "自"+(equalToday()?"今":sdf.format(mAdditionalDate))+"日起按"+
                Utility.formatMoneyWithTS(mLoanOwed.getLoanOwedMoney()+money)+"元计息";
        noChange.setText(noChangeStr);
        change.setText(changeStr);
        // Option text longer than 20 characters uses size 14; shorter text uses 16.
        if(changeStr.length() > 20){
            change.setTextSize(14.0f);
        }else{
            change.setTextSize(16.0f);
        }
        change.setTextColor(Utility.getSkinColor(this,R.color.skin_color_text_primary));
        ResourceManager manager = SkinManager.getInstance().getResourceManager();
        // The third drawable marks the selected option and the second the other one; each tap
        // swaps them and sets interest type 1 for noChange or 2 for change.
        final Drawable dThird = manager.getDrawableByName("skin_bg_corner_stroke_third");
        final Drawable dSecond = manager.getDrawableByName("skin_bg_corner_stroke_second");
        noChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noChange.setBackgroundDrawable(dThird);
                change.setBackgroundDrawable(dSecond);
                mLoanOwed.setInterestType(1);
            }
        });
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noChange.setBackgroundDrawable(dSecond);
                change.setBackgroundDrawable(dThird);
                mLoanOwed.setInterestType(2);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If neither option was tapped, type 0 becomes 1, the same as tapping noChange.
                if(mLoanOwed.getInterestType() == 0){
                    mLoanOwed.setInterestType(1);
                }
                addOrModify(money,memo);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private boolean equalToday() {
        Calendar today = Calendar.getInstance();
        DateUtil.setDayZeroTime(today);
        Calendar changeDay = Calendar.getInstance();
        DateUtil.setDayZeroTime(changeDay);
        // setTime overwrites the zeroed time of changeDay, so the comparison relies on
        // mAdditionalDate already being at midnight, as onDateSelected sets it.
        changeDay.setTime(mAdditionalDate);
        return today.getTime().equals(changeDay.getTime());

    }

    /**
     * Passes the in-memory mLoanOwed, with any interest type chosen in the dialog, to
     * generateAdditionalLoanOwed. Only a result above 0 shows a toast, posts LoanOwedEvent(1,
     * mLoanOwed) and finishes; 0 or less leaves the screen open silently, and an error logs and
     * shows a toast.
     */
    private void addAdditional(double money,String memo){
        addDisposable(APIServiceManager.getInstance().getLoanOwedService()
                .generateAdditionalLoanOwed(this,mLoanOwed,mTargetAccount,mAdditionalDate,money,memo)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if(integer > 0){
                            showToast(isTypeLoan()?"追加借出成功":"追加欠款成功");
                            JZApp.getEBus().post(new LoanOwedEvent(1,
                                    mLoanOwed));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("generateAdditionalLoanOwed failed->",throwable);
                        showToast("追加失败");
                    }
                }));
    }

    /**
     * Same result handling for an edit, updating mUserCharge with the chosen account, date, amount
     * and memo; the extra numeric argument is passed as 0.0.
     */
    private void modifyAdditional(double money,String memo){
        addDisposable(APIServiceManager.getInstance().getLoanOwedService()
                .updateChangeLoanOwed(this,mUserCharge,mTargetAccount,mAdditionalDate,money,0.0,memo)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if(integer > 0){
                            JZApp.getEBus().post(new LoanOwedEvent(1,
                                    mLoanOwed));
                            showToast("修改成功");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("updateChangeLoanOwed failed ->",throwable);
                        showToast("修改失败");
                    }
                }));
    }

    /**
     * Removes mUserCharge through the loan service, with the same result handling as add and edit.
     */
    private void deleteAdditional(){
        addDisposable(APIServiceManager.getInstance().getLoanOwedService()
                .deleteChangeLoanOwed(this,mUserCharge)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if(integer > 0){
                            showToast("删除成功");
                            JZApp.getEBus().post(new LoanOwedEvent(1,
                                    mLoanOwed));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("deleteChangeLoanOwed failed ->",throwable);
                        showToast("删除失败");
                    }
                }));
    }

    @Override
    public void onFundAccountChoose(FundAccount fundAccount) {
        // A null choice is ignored, so the previous account, label and icon stay.
        if (fundAccount == null) {
            return;
        }
        ((TextView) (findViewById(R.id.account_type_name))).setText(fundAccount.getAccountName());
        ((JZImageView) (findViewById(R.id.account_type_icon))).setImageName(fundAccount.getColorIcon());
        // The only place mTargetAccount is assigned, so checkAndSave's account check passes only
        // after a choice arrives here.
        mTargetAccount = fundAccount;
    }

    @Override
    public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, which callers pass straight through;
        // clearing the time makes the comparison and mAdditionalDate whole days.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        DateUtil.setDayZeroTime(calendar);
        Date lastDate = mLoanOwed.getLoanOwedDate();
        // An earlier day is refused with a toast, and the label and mAdditionalDate keep their
        // previous values.
        if (calendar.getTime().before(lastDate)){
            showToast(isTypeLoan()?"追加借出日期不能小于借出日期":"追加欠款日期不能小于借入日期");
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String formatDate = sdf.format(calendar.getTime());
        ((TextView) findViewById(R.id.date)).setText(formatDate);
        mAdditionalDate = calendar.getTime();
    }

    private boolean isTypeLoan() {
        // Type 0 selects the loan wording in titles and messages; any other value selects the owed
        // wording.
        return mLoanOwed.getType() == 0;
    }

    private boolean isInLoanOwedAccount(){
        if(mUserCharge != null){
            return mUserCharge.getFundAccount().getFundId().equals(mLoanOwed.getThisFund().getFundId());
        }
        return false;
    }
}
