/*
 * Runs the screen for settling a fixed-income finance product, or for viewing one that was already
 * settled, chosen by whether a charge id arrives in the intent. With no charge id the form is
 * editable: the amounts are prefilled from the product service, the user picks a fund account and
 * a date, and checkAndSave validates the input before endFixedFINProduct submits it. With a charge
 * id the activity first loads that charge, then fills read-only fields by sorting the related
 * charges into principal, interest and fee. The product object from the intent is shared state:
 * account and date choices are written into it before it is submitted. Every Rx subscription goes
 * through addDisposable, and an event-bus subscription reloads the account list whenever a fund
 * account changes.
 */
package com.lormevio.accounting.jz.fixedFINProdcut;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FixedFINProductService;
import com.lormevio.accounting.busEvents.FixedFINProductEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * des:固定收益理财结算
 */
public class FixedFINProductEndActivity extends BaseActivity implements View.OnClickListener
        , FundAccountDialog.IFundAccountChoose, DateTimePickerDialog.IDateSelectedCallback {

    /**
     * Intent extra keys: the product parcelable and an optional charge id, whose presence switches
     * the screen into read-only mode.
     */
    public static final String PARAM_FIN_PRODUCT = "PARAM_FIN_PRODUCT"
            , PARAM_CHARGE_ID = "PARAM_CHARGE_ID";

    /**
     * Root layout view, used to look up every child view through ViewHolder; it is only set once
     * initView runs.
     */
    private View mRootView;

    /**
     * Only set in read-only mode, after the charge given by PARAM_CHARGE_ID has loaded; it is null
     * while settling.
     */
    private UserCharge mUserCharge;
    /**
     * Product taken from the intent; onFundAccountChoose and onDateSelected write the target fund
     * and end date into it, and a successful settlement sets its end flag.
     */
    private FixedFinanceProduct mFINProduct;

    /**
     * Created lazily by loadFundAccount or showAccountDialog, whichever runs first, and then
     * reused.
     */
    private FundAccountDialog mAccountDialog;
    private DateTimePickerDialog mDatePickerDialog;
    /**
     * True when no charge id was passed, meaning the user is creating a settlement rather than
     * viewing one.
     */
    private boolean mIsEnd;//是否是新增结算

    /**
     * Builds the launch intent; pass a null or empty chargeId to settle the product, or the id of
     * an existing charge to view its settlement.
     */
    public static Intent getStartIntent(Context context, FixedFinanceProduct product, String chargeId) {
        Intent intent = new Intent(context, FixedFINProductEndActivity.class);
        intent.putExtra(PARAM_FIN_PRODUCT, product);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before handleIntent, because initViewData looks up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_fin_product_end);
        handleIntent(getIntent());
        // Every FundAccountChangeEvent on the bus reloads the account list with the event's
        // account as the default, so accounts edited elsewhere appear in the dialog.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof FundAccountChangeEvent) {
                    loadFundAccount(((FundAccountChangeEvent) o).fundAccount);
                }
            }
        }));
    }

    /**
     * Decides the mode and defers view setup until its data is ready; in read-only mode
     * initViewData runs only after the charge has loaded.
     */
    private void handleIntent(Intent intent) {
        mFINProduct = intent.getParcelableExtra(PARAM_FIN_PRODUCT);
        // A missing product cannot be shown or settled, so the activity shows an error and closes
        // before any view setup.
        if (mFINProduct == null) {
            showToast("数据异常");
            finish();
            return;
        }
        String chargeId = intent.getStringExtra(PARAM_CHARGE_ID);
        mIsEnd = null != mFINProduct && TextUtils.isEmpty(chargeId);
        if (!mIsEnd) {//加载到账数据
            addDisposable(APIServiceManager.getInstance().getUserChargeService()
                    .getChargeRecordById(this, chargeId)
                    .compose(JZApp.<Optional<UserCharge>>workerSThreadChange())
                    .subscribe(new Consumer<Optional<UserCharge>>() {
                        @Override
                        public void accept(Optional<UserCharge> chargeOptional) throws Exception {
                            // An empty result means the charge could not be found, so the screen
                            // closes instead of showing blank amounts.
                            if (chargeOptional.opGet() == null) {
                                showToast("数据异常");
                                finish();
                                return;
                            }
                            mUserCharge = chargeOptional.get();
                            initViewData();
                        }
                    }));
        } else {
            initViewData();
        }
    }

    /**
     * initView must run first because both branches read the view references it prepares.
     */
    private void initViewData() {
        initView();
        if (mIsEnd) {
            // Settle mode: preselect the product's target fund unless checkAccount rejects it,
            // prefill the amounts, and default the date to today.
            loadFundAccount(checkAccount(mFINProduct.getETargetFund()));
            loadLeftMoneyAndInterest();
            setDefDate();
        } else {
            setEndedInfo();
        }
    }

    /**
     * Shared layout setup for both modes; the visibility calls below show the edit controls only
     * when settling, and the fixed fee label only when viewing.
     */
    private void initView() {
        mRootView = findViewById(R.id.root_view);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        // With a translucent status bar the toolbar is padded down by the status bar height so it
        // is not hidden behind it.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }

        EditText etIncomeMoney = ViewHolder.get(mRootView, R.id.money);
        EditText etInterestIncome = ViewHolder.get(mRootView, R.id.interest);
        EditText etPoundage = ViewHolder.get(mRootView, R.id.poundage);
        // Each of the three amount fields recomputes the header total on every edit.
        onEditTextChange(etIncomeMoney);
        onEditTextChange(etInterestIncome);
        onEditTextChange(etPoundage);
        // The fee switch only shows or hides the fee input; checkAndSave reads the fee only while
        // that container is visible.
        SwitchCompat sowPoundage = ViewHolder.get(mRootView, R.id.poundage_switch);
        sowPoundage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ViewHolder.get(mRootView, R.id.container_poundage).setVisibility(View.VISIBLE);
                } else {
                    ViewHolder.get(mRootView, R.id.container_poundage).setVisibility(View.GONE);
                }
            }
        });
        ViewHolder.get(mRootView, R.id.poundage_switch).setVisibility(mIsEnd ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.save).setVisibility(mIsEnd ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.ic_account_arrow).setVisibility(mIsEnd ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.ic_date_arrow).setVisibility(mIsEnd ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.poundage_money).setVisibility(mIsEnd ? View.GONE : View.VISIBLE);//完结时的手续费

        ViewHolder.get(mRootView, R.id.save).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.container_target_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.container_date).setOnClickListener(this);
    }

    /**
     * Attaches a watcher that passes the limit 2 to Utility.limitEditTextNum and then recomputes
     * the header total; the before and after callbacks are left empty.
     */
    private void onEditTextChange(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utility.limitEditTextNum(editText, s, 2);
                setMoneyText();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Recomputes the amount received shown in the header from the current text of the three
     * fields.
     */
    private void setMoneyText() {
        EditText etIncomeMoney = ViewHolder.get(mRootView, R.id.money);
        EditText etInterestIncome = ViewHolder.get(mRootView, R.id.interest);
        EditText etPoundage = ViewHolder.get(mRootView, R.id.poundage);

        // Empty fields count as zero, so the header can be computed while the user is still
        // typing.
        double money = 0, interest = 0, poundage = 0;
        if (!TextUtils.isEmpty(etIncomeMoney.getText().toString())) {
            money = Utility.parseMoney(etIncomeMoney.getText().toString());
        }
        if (!TextUtils.isEmpty(etInterestIncome.getText().toString())) {
            interest = Utility.parseMoney(etInterestIncome.getText().toString());
        }
        if (!TextUtils.isEmpty(etPoundage.getText().toString())) {
            poundage = Utility.parseMoney(etPoundage.getText().toString());
        }
        // Received amount equals settlement amount plus interest minus fee, e.g. 10000 + 500 - 20
        // = 10480.
        double newMoney = money + interest - poundage;
        TextView tvMoney = ViewHolder.get(mRootView, R.id.head_money);
        tvMoney.setText(Utility.getEmphasizeText(this, "到账金额%s元", Utility.formatMoneyWithTS(newMoney)));
    }

    //操作类型为2的账户不作为结算账户，返回null
    private FundAccount checkAccount(FundAccount account) {
        // Returns null for an account whose operation type is 2, so such an account is never
        // preselected as the settlement target; any other account, or null, passes through
        // unchanged.
        if (account != null && account.getOperationType() == 2) {
            return null;
        } else {
            return account;
        }
    }

    /**
     * Fetches the current user's fund accounts on a worker thread and hands them to the account
     * dialog with defaultFa as the preferred choice.
     */
    private void loadFundAccount(final FundAccount defaultFa) {
        // The dialog has to exist before the async result arrives, because the callback writes the
        // list into it.
        if (mAccountDialog == null) {
            mAccountDialog = new FundAccountDialog(FixedFINProductEndActivity.this
                    , FixedFINProductEndActivity.this);
        }
        addDisposable(APIServiceManager.getInstance()
                .getFundAccountService()
                .getUserFundAccounts(getApplicationContext(), JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(final List<FundAccount> accounts) {
                        mAccountDialog.updateData(accounts, defaultFa);
                        // Only when the dialog holds no selection: with no default and a non-empty
                        // list the first account is chosen, otherwise null is passed.
                        if (mAccountDialog.getSelectedFundAccount() == null) {
                            mAccountDialog.setSelectedAccount(defaultFa == null && accounts.size() > 0 ? accounts.get(0) : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are logged and shown as a toast; the dialog keeps whatever data
                        // it had before.
                        log.e("load FundAccount failed ->", throwable);
                        showToast("读取数据失败！");
                    }
                }));
    }

    //结算金额为剩余金额减去总利息，利息收入为总利息
    private void loadLeftMoneyAndInterest() {
        // Prefills the settlement amount and the interest from two service queries combined with
        // zipWith.
        FixedFINProductService ffpService = APIServiceManager.getInstance().getFixedFINProductService();
        addDisposable(ffpService.getFfpLeftMoneyAndInterest(this, mFINProduct)
                .zipWith(ffpService.getFfpTotalInterestMoney(this, mFINProduct),
                new BiFunction<double[], Double, Pair<Double, Double>>() {
                    @Override
                    public Pair<Double, Double> apply(double[] doubles, Double aDouble) throws Exception {
                        // Pairs the first element of the remaining-money array with the total
                        // interest.
                        return Pair.create(doubles[0], aDouble);
                    }
                }).compose(JZApp.<Pair<Double, Double>>workerSThreadChange())
                .subscribe(new Consumer<Pair<Double, Double>>() {
                    @Override
                    public void accept(Pair<Double, Double> pair) throws Exception {
                        EditText etIncomeMoney = ViewHolder.get(mRootView, R.id.money);
                        EditText etInterestIncome = ViewHolder.get(mRootView, R.id.interest);
                        // The settlement field gets the remaining money minus the total interest,
                        // e.g. remaining 10500 with interest 500 gives 10000 and 500; setting the
                        // text fires the watchers, which refresh the header.
                        etIncomeMoney.setText(Utility.formatMoney(pair.first - pair.second));
                        etInterestIncome.setText(Utility.formatMoney(pair.second));
                        etInterestIncome.setSelection(etInterestIncome.length());
                    }
                }));
    }

    /**
     * Uses today as the default end date by passing it through onDateSelected, so the same checks
     * apply; if the product starts after today, no date is filled.
     */
    private void setDefDate() {
        Calendar calendar = Calendar.getInstance();
        // The time of day is cleared so today compares equal to the same-day upper bound in
        // onDateSelected.
        DateUtil.setDayZeroTime(calendar);
        onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    //进行数据校验，保存
    private void checkAndSave() {
        // Validates the form in order and stops at the first problem with a toast; only a full
        // pass reaches endFixedFINProduct.
        String moneyStr = ((EditText) ViewHolder.get(mRootView, R.id.money)).getText().toString();
        if (TextUtils.isEmpty(moneyStr)) {
            showToast("结算金额不能为空哦");
            return;
        }
        double money = Utility.parseMoney(moneyStr);

        // A settlement amount that parses to exactly zero is rejected, even if the text is not
        // empty.
        if (money == 0) {
            showToast("结算金额不能为零哦");
            return;
        }

        String interestStr = ((EditText) ViewHolder.get(mRootView, R.id.interest)).getText().toString();
        if (TextUtils.isEmpty(interestStr)) {
            showToast("利息收入不能为空哦");
            return;
        }
        double interest = Utility.parseMoney(interestStr);

        // Interest is checked only against the product's total money; negative values are not
        // checked here.
        if (interest > mFINProduct.getMoney()) {
            showToast("利息收入不能超过总金额哦");
            return;
        }
        double poundage = 0;
        // The fee is read and checked only while its input is visible; otherwise zero is
        // submitted, whatever text the field holds.
        if (ViewHolder.get(mRootView, R.id.container_poundage).getVisibility() == View.VISIBLE) {
            String poundageStr = ((EditText) ViewHolder.get(mRootView, R.id.poundage)).getText().toString();
            if (TextUtils.isEmpty(poundageStr)) {
                showToast("手续费不能为空哦");
                return;
            }
            poundage = Utility.parseMoney(poundageStr);
            if (poundage > mFINProduct.getMoney()) {
                showToast("手续费不能超过总金额哦");
                return;
            }
        }

        // The target fund and end date are not passed separately; they travel inside mFINProduct,
        // set earlier by the choose and date callbacks.
        endFixedFINProduct(money, interest, poundage);
    }

    /**
     * 结算固定收益理财
     */
    private void endFixedFINProduct(double money, double interestIncome, double poundage) {
        // Records an analytics event before the service call, so it is logged whether or not the
        // settlement succeeds.
        JZSS.onEvent(this, "fixed_fin_product_end", "固定收益理财结算");
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                .endFixedFINProduct(this, mFINProduct, money, interestIncome, poundage)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only a positive result counts as success; for zero or less the screen
                        // stays open and nothing is shown.
                        if (integer > 0) {
                            mFINProduct.setIsEnd(1);
                            // The detail screen receives the product after its end flag has been
                            // set locally.
                            startActivity(FixedFINProductEndDetailActivity.getStartIntent(getContext(), mFINProduct));
                            // Notifies subscribers that this product changed, then closes the form
                            // so it cannot be submitted again.
                            JZApp.getEBus().post(new FixedFINProductEvent(1
                                    , mFINProduct.getProductId()));
                            finish();
                        }
                    }
                }));
    }

    /**
     * 加载完结时的到账记录
     */
    private void setEndedInfo() {
        // Without the loaded charge there is nothing to display, so the screen closes.
        if (mUserCharge == null) {
            finish();
            return;
        }
        TextView tvIncomeMoney = ViewHolder.get(mRootView, R.id.money),
                tvInterestIncome = ViewHolder.get(mRootView, R.id.interest),
                tvPoundageMoney = ViewHolder.get(mRootView, R.id.poundage_money),
                tvTargetFund = ViewHolder.get(mRootView, R.id.account_type_name),
                tvEndDate = ViewHolder.get(mRootView, R.id.date);
        // Shows the fields in the secondary text color and turns off every control, so the
        // settlement can only be viewed.
        setTextColor(tvIncomeMoney, tvInterestIncome, tvTargetFund, tvEndDate);
        tvIncomeMoney.setEnabled(false);
        tvInterestIncome.setEnabled(false);
        tvTargetFund.setText(mFINProduct.getETargetFund().getAccountName());
        tvEndDate.setText(DateUtil.formatDate(mFINProduct.getEndDate()));
        ViewHolder.get(mRootView, R.id.container_target_account).setEnabled(false);
        ViewHolder.get(mRootView, R.id.container_date).setEnabled(false);
        ViewHolder.get(mRootView, R.id.save).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.account_type_icon).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.ic_account_arrow).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.ic_date_arrow).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.poundage_switch).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.poundage_money).setVisibility(View.VISIBLE);

        String fundId;
        // If the loaded charge was posted to the product's own fund, the related charges are
        // looked up by that fund; otherwise by the target fund.
        if (mUserCharge.getFundAccount().getFundId().equals(mFINProduct.getThisFund().getFundId())) {
            fundId = mFINProduct.getThisFund().getFundId();
        } else {
            fundId = mFINProduct.getETargetFund().getFundId();
        }

        // The service returns the other charges of the same settlement, and the loaded charge
        // fills whichever of the three amounts they leave empty.
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                .getFfpEndCharges(this, mFINProduct, mUserCharge, fundId)
                .compose(JZApp.<List<UserCharge>>workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                    @Override
                    public void accept(List<UserCharge> charges) throws Exception {
                        double incomeMoney = 0, interestMoney = 0, poundageMoney = 0;
                        // No other charges means the loaded charge alone is the settled amount,
                        // and interest and fee stay zero.
                        if (charges.size() == 0) {
                            incomeMoney = mUserCharge.getMoney();
                        } else if (charges.size() == 1) {
                            // With one other charge, its bill id places it as interest or fee with
                            // the loaded charge as principal; otherwise it is taken as principal
                            // and the loaded charge is interest or, failing that, fee.
                            UserCharge charge = charges.get(0);
                            if (isInterestCharge(charge)) {
                                interestMoney = charge.getMoney();
                                incomeMoney = mUserCharge.getMoney();
                            } else if (isPoundageCharge(charge)) {
                                poundageMoney = charge.getMoney();
                                incomeMoney = mUserCharge.getMoney();
                            } else {
                                incomeMoney = charge.getMoney();
                                if (isInterestCharge(mUserCharge)) {
                                    interestMoney = mUserCharge.getMoney();
                                } else {
                                    poundageMoney = mUserCharge.getMoney();
                                }
                            }
                        } else if (charges.size() == 2) {
                            // With two other charges, the first charge's kind picks the branch and
                            // the second's fills another slot, leaving the loaded charge for the
                            // remaining one, e.g. interest 500 plus principal 10000 makes the
                            // loaded charge the fee; if the second matches neither expected kind,
                            // that slot stays zero.
                            UserCharge charge1 = charges.get(0), charge2 = charges.get(1);
                            if (isInterestCharge(charge1)) {
                                interestMoney = charge1.getMoney();
                                if (isPrincipalCharge(charge2)) {
                                    incomeMoney = charge2.getMoney();
                                    poundageMoney = mUserCharge.getMoney();
                                } else if (isPoundageCharge(charge2)) {
                                    incomeMoney = mUserCharge.getMoney();
                                    poundageMoney = charge2.getMoney();
                                }
                            } else if (isPrincipalCharge(charge1)) {
                                incomeMoney = charge1.getMoney();
                                if (isInterestCharge(charge2)) {
                                    interestMoney = charge2.getMoney();
                                    poundageMoney = mUserCharge.getMoney();
                                } else if (isPoundageCharge(charge2)) {
                                    interestMoney = mUserCharge.getMoney();
                                    poundageMoney = charge2.getMoney();
                                }
                            } else if (isPoundageCharge(charge1)) {
                                poundageMoney = charge1.getMoney();
                                if (isPrincipalCharge(charge2)) {
                                    incomeMoney = charge2.getMoney();
                                    interestMoney = mUserCharge.getMoney();
                                } else if (isInterestCharge(charge2)) {
                                    interestMoney = charge2.getMoney();
                                    incomeMoney = mUserCharge.getMoney();
                                }
                            }
                        }

                        // Amounts not assigned above, including every amount when three or more
                        // charges come back, are shown as zero.
                        tvIncomeMoney.setText(Utility.formatMoneyWithTS(incomeMoney));
                        tvInterestIncome.setText(Utility.formatMoneyWithTS(interestMoney));
                        tvPoundageMoney.setText(Utility.formatMoneyWithTS(poundageMoney));
                    }
                }));
    }


    /**
     * Applies the skin's secondary text color to each view passed in.
     */
    private void setTextColor(TextView... textViews) {
        int themeColor = Utility.getSkinColor(this, R.color.skin_color_text_second);
        for (TextView textView : textViews) {
            textView.setTextColor(themeColor);
        }
    }

    /**
     * A charge counts as principal when its bill id is "3" or "4".
     */
    private boolean isPrincipalCharge(UserCharge charge) {
        String billId = charge.getBillId();
        return billId.equals("3")
                || billId.equals("4");
    }

    /**
     * A charge counts as interest when its bill id is "17" or "18".
     */
    private boolean isInterestCharge(UserCharge charge) {
        String billId = charge.getBillId();
        return billId.equals("17")
                || billId.equals("18");
    }

    /**
     * A charge counts as a fee when its bill id is "20".
     */
    private boolean isPoundageCharge(UserCharge charge) {
        return charge.getBillId().equals("20");
    }

    @Override
    public void onClick(View view) {
        // Dispatches the three click targets registered in initView; in read-only mode the save
        // button is hidden and the other two containers are disabled.
        switch (view.getId()) {
            case R.id.save:
                checkAndSave();
                break;
            case R.id.container_target_account:
                showAccountDialog();
                break;
            case R.id.container_date:
                showDatePickerDialog();
                break;
        }
    }

    /**
     * Shows the account dialog, creating it first if needed; it holds accounts only after
     * loadFundAccount has delivered them.
     */
    private void showAccountDialog() {
        if (mAccountDialog == null) {
            mAccountDialog = new FundAccountDialog(this, this);
        }
        mAccountDialog.show();
    }

    /**
     * The date picker is created once, with its title set, and reused on later clicks.
     */
    private void showDatePickerDialog() {
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
            mDatePickerDialog.setTitle("选择日期");
        }
        mDatePickerDialog.show();
    }

    /**
     * Callback from the account dialog; a null choice is ignored, otherwise the label, icon and
     * the product's target fund are updated.
     */
    @Override
    public void onFundAccountChoose(FundAccount account) {
        if (account == null) {
            return;
        }
        ((TextView) ViewHolder.get(mRootView, R.id.account_type_name)).setText(account.getAccountName());
        ((JZImageView) ViewHolder.get(mRootView, R.id.account_type_icon)).setImageName(account.getColorIcon());
        // Writes the choice into the product, which endFixedFINProduct submits.
        mFINProduct.setETargetFund(account);
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Callback from the date picker and from setDefDate; month follows Calendar, so it counts
        // from 0.
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        // The time is cleared before the date is set, so the result is midnight of the chosen day.
        calendar.set(year, month, day);
        Date startDate = mFINProduct.getStartDate();
        // Dates before the product's start date are rejected with a toast, leaving the previous
        // date in place.
        if (calendar.getTime().before(startDate)) {
            showToast("结算日期不能早于起息日期");
            return;
        }
        // Upper bound is midnight today, so today is allowed but any later day is rejected.
        Calendar calendar1 = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar1);
        if (calendar.getTime().after(calendar1.getTime())) {
            showToast("结算日期不能晚于当前时间");
            return;
        }
        ((TextView) ViewHolder.get(mRootView, R.id.date)).setText(DateUtil.formatDate(calendar.getTime()));
        // The accepted date becomes the product's end date, which is submitted with the
        // settlement.
        mFINProduct.setEndDate(calendar.getTime());
    }
}
