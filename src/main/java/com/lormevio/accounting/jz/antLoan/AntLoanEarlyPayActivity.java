/*
 * Screen for entering or editing one repayment on a loan, split into capital, interest and
 * service-fee amounts paid from a chosen fund account at a chosen time. Without a charge id it
 * loads the loan, builds an empty AntLoanPayBundle dated now and then fetches the remaining
 * capital. With a charge id it loads the saved charges into a bundle, fills the form and then
 * looks up their loan. The bundle in mCharges is the shared state: the text watchers, the fund
 * dialog and the date picker write into it, and button clicks are ignored until it exists. Saving
 * validates date, amounts and remaining capital, hands the bundle to the loan service and
 * broadcasts AntLoanChargeChangeEvent.
 */
package com.lormevio.accounting.jz.antLoan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AntLoanChargeChangeEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.antLoan.AntLoanPayBundle;
import com.lormevio.accounting.db.AntCashNowLoan;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.ConfirmDeleteDialog;
import com.lormevio.accounting.dialogs.DetailTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for its own buttons and as the fund dialog's choice callback, so both
 * kinds of input end up updating the same bundle.
 */
public class AntLoanEarlyPayActivity extends BaseActivity implements View.OnClickListener, FundAccountDialog.IFundAccountChoose {

    /**
     * Intent extra keys: a charge id selects modify mode and a loan id selects add mode.
     */
    private final static String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";
    private final static String PARAM_LOAN_ID = "PARAM_LOAN_ID";

    /**
     * Boolean extra read only in add mode; when true, the capital field is filled with the whole
     * remaining capital once that amount has loaded.
     */
    private final static String PARAM_DEF_PAY_ALL = "PARAM_DEF_PAY_ALL";

    /**
     * Loan this payment belongs to. It is null until the async lookup returns, and saving and
     * deleting do nothing while it is null.
     */
    private AntCashNowLoan mLoan;

    /**
     * Set once in onCreate from whether a charge id was passed. It decides the title, whether the
     * delete button shows and whether remaining capital is fetched.
     */
    private boolean isModify = false;

    /**
     * Null until loading finishes, and also when the saved charges could not be turned into a
     * bundle; every handler checks it before use.
     */
    @Nullable
    private AntLoanPayBundle mCharges; //流水数据

    /**
     * Remaining capital of the loan. Double.MAX_VALUE means not yet known, which makes the pay-all
     * button do nothing. It keeps that value in modify mode, because remaining capital is only
     * fetched in add mode.
     */
    private double leftCapital = Double.MAX_VALUE;

    /**
     * Add mode: no charge id is put in, so onCreate takes the new-charge path.
     */
    public static Intent getStartAddEarlyPayIntent(Context context, String loanId, boolean defPayAll){
        Intent intent = new Intent(context,AntLoanEarlyPayActivity.class);
        intent.putExtra(PARAM_LOAN_ID,loanId);
        intent.putExtra(PARAM_DEF_PAY_ALL,defPayAll);
        return intent;
    }

    /**
     * Modify mode: only the charge id is sent, and the loan is found later from the loaded capital
     * charge.
     */
    public static Intent getStartModifyPayChargeIntent(Context context,String chargeId){
        Intent intent = new Intent(context,AntLoanEarlyPayActivity.class);
        intent.putExtra(PARAM_CHARGE_ID,chargeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ant_loan_early_pay);
        String chargeId = getIntent().getStringExtra(PARAM_CHARGE_ID);

        String loanId = getIntent().getStringExtra(PARAM_LOAN_ID);


        // An empty or absent charge id means add mode. Both branches start async loads whose
        // callbacks use mRootView, which initView assigns.
        if(TextUtils.isEmpty(chargeId)){
            isModify = false;
            newCharges(loanId);
        }else{
            isModify = true;
            loadOldCharges(chargeId);
        }

        initView();

        loadFundList();

        // The fund list is reloaded on every SyncOkEvent or FundAccountChangeEvent posted on the
        // app bus, so the picker follows account changes made elsewhere.
        addDisposable(JZApp.getEBus().toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        if(event instanceof SyncOkEvent || event instanceof FundAccountChangeEvent)
                            loadFundList();
                    }
                }));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Focuses the capital field once creation is complete, making it the first field the user
        // types into.
        super.onPostCreate(savedInstanceState);
        EditText capitalView = ViewHolder.get(mRootView,R.id.pay_capital);
        capitalView.requestFocus();
    }

    private View mRootView;
    private void initView(){
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(isModify){
            toolbar.setTitle("修改还款");
        }else{
            toolbar.setTitle("还款");
        }

        if(translucentStatus()){
           toolbar.setPadding(0,Utility.getStatusBarHeight(this),0,0);
        }

        // Deleting only applies to a saved charge, so the button shows only in modify mode.
        ViewHolder.get(mRootView,R.id.delete).setVisibility(isModify ? View.VISIBLE : View.GONE);

        ViewHolder.get(mRootView,R.id.pay_fund_container).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.pay_date_container).setOnClickListener(this);

        ViewHolder.get(mRootView,R.id.pay_all_capital).setOnClickListener(this);

        ViewHolder.get(mRootView,R.id.save).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.delete).setOnClickListener(this);

        EditText capitalInput = ViewHolder.get(mRootView,R.id.pay_capital);
        EditText interestInput =ViewHolder.get(mRootView,R.id.pay_interest);
        EditText serviceInput = ViewHolder.get(mRootView,R.id.pay_service);

        Utility.limitEditTextMoneyInput(capitalInput);
        Utility.limitEditTextMoneyInput(interestInput);
        Utility.limitEditTextMoneyInput(serviceInput);

        // Each watcher treats an empty field as 0, writes the parsed amount into its charge in the
        // bundle and refreshes the total. Input typed before the bundle exists is not stored.
        // Programmatic setText calls elsewhere fire these same watchers.
        capitalInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if(mCharges == null) return;
                double money = s.length() == 0 ? 0 : Utility.parseMoney(s.toString());
                mCharges.updateCapitalMoney(money);
                updateTotalMoney();
            }
        });

        interestInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if(mCharges == null) return;
                double money = s.length() == 0 ? 0 : Utility.parseMoney(s.toString());
                mCharges.updateInterestMoney(money);
                updateTotalMoney();
            }
        });

        serviceInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if(mCharges == null) return;
                double money = s.length() == 0 ? 0 : Utility.parseMoney(s.toString());
                mCharges.updateServiceMoney(money);
                updateTotalMoney();
            }
        });
    }

    /**
     * A negative value means remaining capital is unknown, in modify mode or after a failed query,
     * and hides both the text and the pay-all button. Otherwise both are shown, with the text
     * reading 待还本金 followed by the formatted amount.
     */
    private void updateLeftCapitalValue(double leftCapital){
        if(leftCapital < 0){ //unknown
            ViewHolder.get(mRootView,R.id.left_capital_desc).setVisibility(View.GONE);
            ViewHolder.get(mRootView,R.id.pay_all_capital).setVisibility(View.GONE);
            return;
        }

        TextView leftViews  = ViewHolder.get(mRootView,R.id.left_capital_desc);
        TextView payAllView = ViewHolder.get(mRootView,R.id.pay_all_capital);
        leftViews.setVisibility(View.VISIBLE);
        payAllView.setVisibility(View.VISIBLE);

        leftViews.setText(String.format(Locale.getDefault(),"待还本金%s",Utility.formatMoney(leftCapital)));
    }

    /**
     * Modify path: the service returns the saved charges of one repayment, and the bundle
     * constructor groups them. If construction or filling the form throws, the message is shown
     * and the screen closes.
     */
    private void loadOldCharges(String chargeId){
        addDisposable(APIServiceManager.getInstance().getAntCashNowLoanService()
                .getLoanChargeById(this,chargeId)
                .compose(JZApp.<List<UserCharge>>workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                    @Override
                    public void accept(List<UserCharge> charges) throws Exception {
                        try{
                            mCharges = new AntLoanPayBundle(charges);
                            updateViewData();
                        }catch (Exception e){
                            showToast(e.getMessage());
                            log.e("流水异常",e.getMessage());
                            finish();
                        }
                        // Runs even after a failure; it returns at once when mCharges was never
                        // assigned.
                        queryLoanMsg();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("出错了");
                        finish();
                    }
                }));
    }

    /**
     * Finds the loan through the capital charge's type id. A missing loan closes the screen.
     */
    private void queryLoanMsg(){
        if(mCharges == null) return;
        addDisposable(APIServiceManager.getInstance().getAntCashNowLoanService()
                .getAntLoanById(getContext(),mCharges.getCapitalChargeOut().getTypeId())
                .compose(JZApp.<Optional<AntCashNowLoan>>workerSThreadChange())
                .subscribe(
                        new Consumer<Optional<AntCashNowLoan>>() {
                            @Override
                            public void accept(Optional<AntCashNowLoan> loanOptional) throws Exception {
                                if(!loanOptional.isPresent()){
                                    showToast("未找到该借款");
                                    finish();
                                }else{
                                    mLoan = loanOptional.get();
                                }
                            }
                        })
        );
    }

    /**
     * Add path: a missing loan closes the screen. Otherwise the new bundle gets the loan's own
     * fund id, the loan id and the loan's user, and is dated now. Remaining capital is fetched
     * last because loadLeftCapital needs mCharges to be set.
     */
    private void newCharges(final String loanId){
        addDisposable(APIServiceManager.getInstance()
                .getAntCashNowLoanService().getAntLoanById(this,loanId)
                .compose(JZApp.<Optional<AntCashNowLoan>>workerSThreadChange())
                .subscribe(new Consumer<Optional<AntCashNowLoan>>() {
                    @Override
                    public void accept(Optional<AntCashNowLoan> optional) throws Exception {
                        if(!optional.isPresent()){
                            showToast("未找到该借款");
                            finish();
                            return;
                        }
                        mLoan = optional.get();
                        String keepFundId = mLoan.getThisFund().getFundAccount().getFundId();
                        mCharges = new AntLoanPayBundle(keepFundId,loanId,mLoan.getUserId(),false);

                        Date date = new Date();
                        mCharges.updatePayDate(date);
                        TextView dateView = ViewHolder.get(mRootView,R.id.pay_date);
                        dateView.setText(DateUtil.formatDate(date,"yyyy-MM-dd HH:mm"));

                        boolean defPayAll = getIntent().getBooleanExtra(PARAM_DEF_PAY_ALL,false);
                        loadLeftCapital(defPayAll);
                    }
                }));
    }

    /**
     * Total shown is capital plus interest plus service, e.g. 1000 + 12.5 + 3 gives 1015.5.
     */
    private void updateTotalMoney(){
        if(mCharges == null) return;
        TextView totalView = ViewHolder.get(mRootView,R.id.pay_total);
        double total = mCharges.getCapitalChargeOut().getMoney()
                + mCharges.getInterestChargeOut().getMoney()
                + mCharges.getServiceChargeOut().getMoney();
        totalView.setText(Utility.formatMoney(total));
    }

    /**
     * Copies a loaded bundle into the form: the fund icon and name, the combined date and time,
     * the three amounts, and the memo taken from the capital charge. Setting the amounts fires the
     * watchers, which write the same values back and refresh the total.
     */
    private void updateViewData(){
        if(mCharges == null) return;

        FundAccount account = mCharges.getCapitalChargeOut().getFundAccount();
        Date date = concatDetailDate(mCharges.getCapitalChargeOut());
        JZImageView fundIcon = ViewHolder.get(mRootView,R.id.pay_fund_icon);
        TextView fundName = ViewHolder.get(mRootView,R.id.pay_fund_name);

        fundIcon.setImageName(account.getColorIcon());
        fundName.setText(account.getAccountName());

        TextView dateView = ViewHolder.get(mRootView,R.id.pay_date);
        dateView.setText(DateUtil.formatDate(date,"yyyy-MM-dd HH:mm"));

        EditText capitalInput = ViewHolder.get(mRootView,R.id.pay_capital);
        EditText interestInput =ViewHolder.get(mRootView,R.id.pay_interest);
        EditText serviceInput = ViewHolder.get(mRootView,R.id.pay_service);
        EditText memoView = ViewHolder.get(mRootView,R.id.pay_memo);

        capitalInput.setText(Utility.formatMoney(mCharges.getCapitalChargeOut().getMoney()));
        interestInput.setText(Utility.formatMoney(mCharges.getInterestChargeOut().getMoney()));
        serviceInput.setText(Utility.formatMoney(mCharges.getServiceChargeOut().getMoney()));

        memoView.setText(mCharges.getCapitalChargeOut().getMemo());

        // The fund dialog and the charges load separately, so whichever arrives second brings the
        // dialog's selection into line with the charge.
        if(mFundDialog != null)
            mFundDialog.setSelectedAccount(mCharges.getCapitalChargeOut().getFundAccount());
    }

    /**
     * A charge keeps its day in getDate and its time of day as separate text, and this merges
     * them. If the detail time parses to 14:30, the result is the charge's day at 14:30, with
     * seconds and milliseconds kept from getDate. An empty time or a parse failure returns the
     * plain date.
     */
    private Date concatDetailDate(UserCharge charge){
        if(TextUtils.isEmpty(charge.getDetailTime()))
            return charge.getDate();
        try{
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.getHourMinuteFormat().parse(charge.getDetailTime()));

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            calendar.setTime(charge.getDate());
            calendar.set(Calendar.HOUR_OF_DAY,hour);
            calendar.set(Calendar.MINUTE,minute);

            return calendar.getTime();
        }catch (Exception e){
            log.e("concatDetailDate failed!",e);
            return charge.getDate();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button works on the bundle, so clicks are ignored until loading has produced it.
        if(mCharges == null){
            return;
        }

        switch (v.getId()){
            case R.id.pay_fund_container :
                showFundPicker();
                break;
            case R.id.pay_date_container:
                onChoosePayDate();
                break;

            case R.id.save:
                checkAndSave();
                break;

            // Fills the capital field with the whole remaining capital, but only once it is known;
            // the watcher then stores that amount in the bundle.
            case R.id.pay_all_capital:
                if(leftCapital != Double.MAX_VALUE){
                    EditText capitalView = ViewHolder.get(mRootView,R.id.pay_capital);
                    capitalView.setText(Utility.formatMoney(leftCapital));
                }
                break;

            case R.id.delete:
                onDeleteLoanCharge();
                break;
        }
    }

    /**
     * Deletion waits for the user to confirm in the dialog.
     */
    private void onDeleteLoanCharge(){
        ConfirmDeleteDialog deleteDialog = new ConfirmDeleteDialog(this);
        deleteDialog.setConfirmButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDeleteLoanCharge();
            }
        });
        deleteDialog.show();
    }

    /**
     * Needs the loan for the user and loan ids; the charge id comes from the bundle's saved
     * charges. On success it broadcasts the change for this loan and closes the screen. On failure
     * the screen stays open.
     */
    private void doDeleteLoanCharge(){
        if(mLoan == null) return;
        addDisposable(APIServiceManager.getInstance()
                .getAntCashNowLoanService()
                .deleteLoanCharge(this,mLoan.getUserId(),mLoan.getLoanId(),mCharges.getOneOfOldChargeId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        showToast("删除成功");
                        JZApp.getEBus().post(new AntLoanChargeChangeEvent(mLoan.getLoanId()));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("删除失败！");
                        log.e("deleteLoanCharge failed!",throwable);
                    }
                }));
    }

    @Nullable
    private FundAccountDialog mFundDialog;
    /**
     * Loads the current user's fund accounts, drops any whose parent id is in the excluded list,
     * and passes the rest to a fund dialog that is created on first use.
     */
    private void loadFundList(){
        addDisposable(APIServiceManager.getInstance()
                .getFundAccountService()
                .getUserFundAccounts(getContext(), JZApp.getCurrentUserId())
                .map(new Function<List<FundAccount>, List<FundAccount>>() {
                    @Override
                    public List<FundAccount> apply(List<FundAccount> accountList) throws Exception {
                        ArrayList<FundAccount> result = new ArrayList<>(accountList.size());
                        // parent fund types that cannot be used to pay
                        List<String> excludeParents = Arrays.asList("3", "16", "23", "29");
                        for (FundAccount fundAccount : accountList) {
                            // The parent of each account is read here, so the filter expects every
                            // account to have one.
                            if(!excludeParents.contains(fundAccount.getParent().getFundId())) result.add(fundAccount);
                        }
                        return result;
                    }
                })
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) {
                        // The dialog is built from the first result and reused on later reloads.
                        // Until then the fund picker does nothing.
                        if(mFundDialog == null)
                            mFundDialog = new FundAccountDialog(getContext(),AntLoanEarlyPayActivity.this);

                        // Keeps the bundle's current account selected across reloads. When no
                        // account is selected after the update, for example before the bundle
                        // exists, the first account in the list is chosen.
                        FundAccount selected = mCharges == null ? null : mCharges.getCapitalChargeOut().getFundAccount();

                        mFundDialog.updateData(fundAccounts,selected);
                        if(mFundDialog.getSelectedFundAccount() == null){
                            mFundDialog.setSelectedAccount(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("load FundAccount failed ->",throwable);
                        showToast("读取数据失败！");
                    }
                }));
    }

    /**
     * Runs only in add mode; in modify mode, or without a bundle, remaining capital is marked
     * unknown. With setToCurrent the capital field is filled with the whole amount, which sets the
     * capital charge through the watcher.
     */
    private void loadLeftCapital(final boolean setToCurrent){
        if(isModify || mCharges == null){
            updateLeftCapitalValue(-1);
            return;
        }
        addDisposable(APIServiceManager.getInstance().getAntCashNowLoanService()
                .getLoanLeftCapital(this,mCharges.getCapitalChargeOut().getTypeId())
                .compose(JZApp.<Double>workerSThreadChange())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double aDouble) throws Exception {
                        // Stored so the pay-all button and the save check can use it.
                        leftCapital = aDouble;
                        updateLeftCapitalValue(aDouble);
                        if(setToCurrent){
                            EditText capitalText = ViewHolder.get(mRootView,R.id.pay_capital);
                            capitalText.setText(Utility.formatMoney(aDouble));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the display is hidden, and leftCapital keeps its
                        // previous value.
                        updateLeftCapitalValue(-1);
                        log.e("getLoanLeftCapital failed!",throwable);
                    }
                }));
    }

    /**
     * Reselects the bundle's account each time it opens, so the dialog shows the current choice.
     */
    private void showFundPicker(){
        if(mFundDialog != null && mCharges != null){
            if(mCharges.getCapitalChargeOut().getFundAccount() != null)
                mFundDialog.setSelectedAccount(mCharges.getCapitalChargeOut().getFundAccount());
            mFundDialog.show();
        }
    }

    private DetailTimePickerDialog mDatePickerDialog;
    /**
     * The picker is built on first use and reused after that.
     */
    private void onChoosePayDate(){
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DetailTimePickerDialog(this,
                    new DetailTimePickerDialog.IDateTimePickedCallback() {
                        @Override
                        public void onDateTimeSelected(Date date) {
                            // A time before the loan's start date, which is parsed with the day
                            // format, is rejected and the picker is reset to the charge's current
                            // date and time. If the loan has not loaded yet or its start date
                            // fails to parse, the picked time is accepted without a check.
                            if(mLoan != null){
                                try {
                                    Date loanDate = DateUtil.getDayFormat().parse(mLoan.getStartDate());
                                    if(date.getTime() < loanDate.getTime()){
                                        showToast("还款日期不可小于借款日期");
                                        mDatePickerDialog.setPickedDate(concatDetailDate(mCharges.getCapitalChargeOut()));
                                        return;
                                    }
                                } catch (ParseException ignored) {}
                            }
                            mCharges.updatePayDate(date);
                            TextView dateView = ViewHolder.get(mRootView,R.id.pay_date);
                            dateView.setText(DateUtil.formatDate(date,"yyyy-MM-dd HH:mm"));
                        }
                    });
            mDatePickerDialog.setTitle("选择日期");
        }
        mDatePickerDialog.show();
    }

    /**
     * Called by the fund dialog. It stores the account as the paying fund in the bundle and shows
     * its icon and name.
     */
    @Override
    public void onFundAccountChoose(FundAccount account) {
        if(mCharges == null) return;
        mCharges.updateOutFund(account);

        JZImageView fundIcon = (JZImageView)ViewHolder.get(mRootView,R.id.pay_fund_icon);
        TextView fundName = (TextView)ViewHolder.get(mRootView,R.id.pay_fund_name);
        fundIcon.setImageName(account.getColorIcon());
        fundName.setText(account.getAccountName());
    }

    /**
     * Checks run in order, and the first failure stops the save with a toast: loan loaded, fund
     * chosen, date not before the loan start, capital and interest not both zero, capital not
     * above remaining capital.
     */
    private void checkAndSave(){
        if(mLoan == null) return;

        if(mCharges.getCapitalChargeOut().getFundAccount() == null){
            showToast("请选择还款账户");
            return;
        }

        try {
            Date loanDate = DateUtil.getDayFormat().parse(mLoan.getStartDate());
            Date chargeDate = concatDetailDate(mCharges.getCapitalChargeOut());
            if(chargeDate.getTime() < loanDate.getTime()){
                showToast("还款日期不可小于借款日期("+mLoan.getStartDate()+")");
                return;
            }
        } catch (ParseException e) {
            showToast("日期格式异常");
            log.e("ant loan start date format error!",e);
            return;
        }

        // A payment made only of service fee is refused; capital or interest must be non-zero.
        if(mCharges.getCapitalChargeOut().getMoney() == 0 && mCharges.getInterestChargeOut().getMoney() == 0){
            showToast("还款本金与利息不能都为0！");
            return;
        }

        // In modify mode leftCapital is still Double.MAX_VALUE at this point.
        if(mCharges.getCapitalChargeOut().getMoney() > Utility.keepDecimalPlaces(leftCapital)){
            showToast("还款本金不可大于待还本金："+Utility.formatMoney(leftCapital));
            return;
        }

        EditText memoView = ViewHolder.get(mRootView,R.id.pay_memo);

        // The memo is read from its field only at save time and written into the bundle's charges
        // through updateMemos.
        mCharges.updateMemos(memoView.getText().toString());

        // One call serves both add and modify. On success it notifies listeners for this loan,
        // closes the screen and schedules a delayed sync. A failure leaves the form open so the
        // user can try again.
        addDisposable(APIServiceManager.getInstance()
                .getAntCashNowLoanService()
                .addOrModifyLoanPayCharges(this,mCharges)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        showToast("保存成功！");

                        JZApp.getEBus().post(new AntLoanChargeChangeEvent(mLoan.getLoanId()));
                        finish();

                        JZApp.doDelaySync();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("保存失败!");
                        log.e("addOrModifyLoanPayCharges failed!",throwable);
                    }
                }));
    }
}
