/*
 * Android screen that adds, edits or deletes one fixed-income finance product and keeps a set of
 * live hint texts in step with the form. handleIntent picks the mode from the intent extras.
 * initView wires the widgets, and initData fills the form from the stored product, from a
 * template, or from defaults; one path first creates or reveals a child fund account under the
 * passed parent. The shared mFINProduct holds the current rate unit, term unit, payout type and
 * dates, and every hint recomputes from it together with the edit-text contents. Saving passes
 * through an account-limit check, validation, and then the add or modify service, after which a
 * FixedFINProductEvent is posted and the screen closes.
 */
package com.lormevio.accounting.jz.fixedFINProdcut;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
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

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.busEvents.FixedFINProductEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.BottomRadioDialog;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.remind.AddRemindActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The date picker, fund account dialog and bottom radio dialog report back through onDateSelected,
 * onFundAccountChoose and onItemSelected. The form-filling code also calls these three methods
 * directly to apply values, so they double as setters for both the view and mFINProduct.
 */
public class AddFixedFINProductActivity extends BaseActivity implements DateTimePickerDialog.IDateSelectedCallback, View.OnClickListener
        , FundAccountDialog.IFundAccountChoose, BottomRadioDialog.OnItemSelectListener {

    /**
     * When this extra is true, handleIntent treats the passed product as a template and builds a
     * new record from it instead of editing it.
     */
    public static final String PARAM_ADD_AGAIN = "PARAM_ADD_AGAIN";
    public static final String PARAM_FUND_ACCOUNT = "PARAM_FUND_ACCOUNT";
    public static final String PARAM_FIN_PRODUCT = "PARAM_FIN_PRODUCT";
    /**
     * These tags go on the five edit texts so that the single TextWatcher body in onEditTextChange
     * can tell which field changed.
     */
    public static final String TAG_NAME = "TAG_NAME";
    public static final String TAG_MONEY = "TAG_MONEY";
    public static final String TAG_RATE = "TAG_RATE";
    public static final String TAG_TIME = "TAG_TIME";
    public static final String TAG_MEMO = "TAG_MEMO";

    /**
     * These select which unit setRateTimeType updates. Their values 0 and 1 are also passed to
     * doSuccess as the add and modify codes, and TYPE_TIME + 1 (2) is passed as the delete code.
     */
    public static final int TYPE_RATE = 0;
    public static final int TYPE_TIME = 1;
    /**
     * Request code for AddRemindActivity; onActivityResult only reacts to this code.
     */
    public static final int REQ_SET_REMIND = 17;

    /**
     * All other widget lookups go through ViewHolder.get on this root view.
     */
    private View mRootView;
    private DateTimePickerDialog mDatePickerDialog;
    private EditText mEditName;
    private EditText mEditMoney;
    private EditText mEditRate;
    private EditText mEditTime;
    private EditText mEditMemo;

    /**
     * Set only in handleIntent, and read by initView and initData, so it must be settled before
     * either runs.
     */
    private boolean isModify;
    private FixedFinanceProduct mFINProduct;
    /**
     * Snapshot of the fields that checkShowChangeDialog compares in order to decide whether the
     * user must confirm an edit.
     */
    private FixedFinanceProduct mUnModifyFfp;
    private FundAccount mFundAccount;
    private FundAccountDialog mAccountDialog;
    private BottomRadioDialog mInterestTypeDialog;
    /**
     * 0 means the send (transfer-out) date and 1 means the start (interest) date.
     * showDatePickerDialog and onDateSelected both read it, so callers set it just before calling
     * them.
     */
    private int mDateType = 0;
    /**
     * Filled asynchronously in modify mode. While it is still null, the balance check in
     * checkAndSave and the date check in onDateSelected are skipped.
     */
    private List<UserCharge> mChangeChargeList;
    private Dialog dialog;
    /**
     * Both values are taken once when the activity is constructed and are used by
     * loadFundAccounts.
     */
    private final FundAccountService service = APIServiceManager.getInstance().getFundAccountService();
    private final User user = JZApp.getCurrentUser();
    /**
     * Holds the latest full account list fetched for the account-limit check.
     */
    private List<FundAccount> fundAccountList;

    /**
     * Passing a null fund account together with a non-null product opens the screen in modify
     * mode, as decided in handleIntent.
     */
    public static Intent getStartIntent(Context context, FundAccount fundAccount, FixedFinanceProduct fixedFinanceProduct) {
        Intent intent = new Intent(context, AddFixedFINProductActivity.class);
        intent.putExtra(PARAM_FUND_ACCOUNT, fundAccount);
        intent.putExtra(PARAM_FIN_PRODUCT, fixedFinanceProduct);
        return intent;
    }

    /**
     * Same as the three-argument form, plus the add-again flag that makes the passed product a
     * template for a new record.
     */
    public static Intent getStartIntent(Context context, FundAccount fundAccount, FixedFinanceProduct fixedFinanceProduct, boolean isAddAgain) {
        Intent intent = new Intent(context, AddFixedFINProductActivity.class);
        intent.putExtra(PARAM_FUND_ACCOUNT, fundAccount);
        intent.putExtra(PARAM_FIN_PRODUCT, fixedFinanceProduct);
        intent.putExtra(PARAM_ADD_AGAIN, isAddAgain);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. handleIntent must run before initView, because initView reads isModify
        // for the title, the delete button and the term switch. initData runs last because it
        // writes into the views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fixed_fin_product_add);

        handleIntent(getIntent());
        initView();
        initData();

        // Whenever a FundAccountChangeEvent arrives on the app bus, the account list is reloaded
        // with the changed account passed as the default choice.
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
     * In modify mode, the snapshot is taken before initModify, because initModify replays values
     * through onDateSelected and onItemSelected, which write back into mFINProduct. New records
     * follow one of three paths: a parent account other than fund id "17" goes to
     * checkNewOrSetThisFund; the add-again flag goes to initDefData, since handleIntent already
     * built the product; anything else builds a fresh product.
     */
    private void initData() {
        if (isModify) {
            copyFINProduct();
            initModify();
            FundAccount targetFund = mFINProduct.getTargetFund();
            loadFundAccount(checkAccount(targetFund));
            loadChangedChargeForCheck();
        } else {
            if (isFromParentAccount(mFundAccount)){
                checkNewOrSetThisFund();
            }else if (getIntent().getBooleanExtra(PARAM_ADD_AGAIN,false)){
                initDefData();
            }else {
                newFfpAndSetDefData();
            }
        }
    }

    /**
     * Returns null when the account's operation type is 2; otherwise it returns the argument
     * unchanged, including null.
     */
    private FundAccount checkAccount(FundAccount fundAccount) {
        return fundAccount == null || !(fundAccount.getOperationType() == 2) ? fundAccount : null;
    }

    /**
     * Copies only the fields that checkShowChangeDialog compares, under a new random id. Name,
     * memo, remind and target account are left out, so changing only those never triggers the
     * confirmation dialog.
     */
    private void copyFINProduct() {
        mUnModifyFfp = new FixedFinanceProduct(UUID.randomUUID().toString());
        mUnModifyFfp.setMoney(mFINProduct.getMoney());
        mUnModifyFfp.setSendDate(mFINProduct.getSendDate());
        mUnModifyFfp.setStartDate(mFINProduct.getStartDate());
        mUnModifyFfp.setRate(mFINProduct.getRate());
        mUnModifyFfp.setRateType(mFINProduct.getRateType());
        mUnModifyFfp.setTime(mFINProduct.getTime());
        mUnModifyFfp.setTimeType(mFINProduct.getTimeType());
        mUnModifyFfp.setInterestType(mFINProduct.getInterestType());
    }

    /**
     * Runs directly for plain new records, and again after checkNewOrSetThisFund has created or
     * updated the child account. In that second case mFundAccount is the parent, so the child is
     * looked up by parent id and becomes thisFund.
     */
    private void newFfpAndSetDefData() {
        mFINProduct = new FixedFinanceProduct(UUID.randomUUID().toString());
        mFINProduct.setUserId(JZApp.getCurrentUserId());
        // In this branch mFundAccount is not a parent, so it is used as the product's own account
        // right away.
        if (!isFromParentAccount(mFundAccount)) {
            mFINProduct.setThisFund(mFundAccount);
            setDefData();
        } else {
            addDisposable(APIServiceManager.getInstance().getFundAccountService()
                    .getFundAccountByParentId(getContext(), JZApp.getCurrentUserId(), mFundAccount.getFundId())
                    .compose(JZApp.<Optional<FundAccount>>workerSThreadChange())
                    .subscribe(new Consumer<Optional<FundAccount>>() {
                        @Override
                        public void accept(Optional<FundAccount> fundAccountOptional) {
                            // A missing child shows a toast but leaves the form without defaults.
                            // An error also closes the screen.
                            if (fundAccountOptional.isPresent()) {
                                mFINProduct.setThisFund(fundAccountOptional.get());
                                setDefData();
                            } else {
                                showToast("读取失败！");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            showToast("读取失败");
                            finish();
                        }
                    }));
        }
    }

    /**
     * Add-again path. The form is filled from the template built in handleIntent. Money is left
     * blank because it was not copied, and both dates are reset to today by setDefaultDate.
     */
    private void initDefData() {
        mEditName.setText(mFINProduct.getName());
        mEditName.setSelection(mEditName.length());
        DecimalFormat df = new DecimalFormat("0.000");
        // The rate is stored as a fraction and shown as a percent with three decimals; for
        // example, 0.045 is displayed as "4.500".
        mEditRate.setText(df.format(mFINProduct.getRate() * 100));
        setRateTimeType(TYPE_RATE, mFINProduct.getRateType());
        mEditTime.setText(String.valueOf(mFINProduct.getTime()));
        setRateTimeType(TYPE_TIME, mFINProduct.getTimeType());
        SwitchCompat timeSwitch = (SwitchCompat) ViewHolder.get(mRootView, R.id.time_switch);
        // Checking the switch fires its listener, which shows the term row and re-applies the
        // payout type.
        timeSwitch.setChecked(mFINProduct.getTime() == 0 ? false : true);
        FundAccount fundAccount = mFINProduct.getTargetFund();
        loadFundAccount(fundAccount);
        setDefaultDate();
        onItemSelected(mFINProduct.getInterestType());
    }

    @Override
    public boolean translucentStatus() {
        // The status bar is treated as translucent only above KitKat.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    private void initView() {
        mRootView = findViewById(R.id.root_view);
        Toolbar toolbar = (Toolbar) ViewHolder.get(mRootView, R.id.toolbar);
        if (translucentStatus()) {
            // Padding by the status bar height keeps the toolbar content below a translucent
            // status bar.
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        setTitle(isModify ? "编辑固收理财" : "添加固收理财");

        findAndCheckEditText();

        SwitchCompat timeSwitch = (SwitchCompat) ViewHolder.get(mRootView, R.id.time_switch);
        // In modify mode the switch cannot be toggled. A tap on its surrounding layout shows an
        // explanatory toast instead, handled in onClick.
        timeSwitch.setClickable(!isModify);
        timeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isRegular reads this switch, so toggling it can change both the payout text and
                // the label in onItemSelected.
                ViewHolder.get(mRootView, R.id.time_layout).setVisibility(b ? View.VISIBLE : View.GONE);
                setPayoutInterest();
                onItemSelected(mFINProduct.getInterestType());
            }
        });

        SwitchCompat remindSwitch = (SwitchCompat) ViewHolder.get(mRootView, R.id.remind_switch);
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // With no remind yet, turning the switch on opens AddRemindActivity. An existing
                // remind is only toggled between state 1 and state 0. This listener also fires
                // when the code itself calls setChecked, as in initModify and onActivityResult.
                Remind remind = mFINProduct.getRemind();
                if (b){
                    if (remind == null) {
                        goToAddRemind();
                    } else {
                        remind.setState(1);
                    }
                }else {
                    if (remind != null) remind.setState(0);
                }
            }
        });

        // Delete is offered only when editing an existing record.
        ViewHolder.get(mRootView, R.id.delete).setVisibility(isModify ? View.VISIBLE : View.GONE);

        ViewHolder.get(mRootView, R.id.rate_year).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.rate_month).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.rate_day).setOnClickListener(this);

        ViewHolder.get(mRootView, R.id.time_year).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.time_month).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.time_day).setOnClickListener(this);

        ViewHolder.get(mRootView, R.id.delete).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.save).setOnClickListener(this);

        ViewHolder.get(mRootView, R.id.container_target_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.container_send_date).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.container_start_date).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.container_interest_type).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.container_remind).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.time_switch_layout).setOnClickListener(this);
    }

    /**
     * Defaults for a new record: the account list is loaded with no default, so loadFundAccount
     * picks the first account; both dates become today; the rate unit is per year (2); the term
     * unit is days (0); and the payout type is daily.
     */
    private void setDefData() {
        loadFundAccount(null);
        setDefaultDate();
        setDefaultRateType();
        setDefaultTimeType();
        setDefaultInterestType();
    }

    private void setDefaultDate() {
        // Send date is applied before start date, because the start-date branch of onDateSelected
        // validates against the stored send date. Calendar.MONTH is passed zero-based, matching
        // calendar.set in onDateSelected.
        Calendar calendar = DateUtil.getDayZeroTimeCal();
        mDateType = 0;
        onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) , calendar.get(Calendar.DAY_OF_MONTH));
        mDateType = 1;
        onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) , calendar.get(Calendar.DAY_OF_MONTH));

        // The start date and its label are also set directly, so they hold today even if
        // onDateSelected rejected the call.
        mFINProduct.setStartDate(calendar.getTime());

        ((TextView)ViewHolder.get(mRootView,R.id.date_start)).setText(DateUtil.formatDate(calendar.getTime()));
    }

    private void setDefaultRateType() {
        // 0x2 is the value the rate_year button selects.
        mFINProduct.setRateType(0x2);
        setRateTimeType(TYPE_RATE, mFINProduct.getRateType());
    }

    private void setDefaultTimeType() {
        // 0 is the value the time_day button selects.
        mFINProduct.setTimeType(0);
        setRateTimeType(TYPE_TIME, mFINProduct.getTimeType());
    }

    private void setDefaultInterestType() {
        // Any nonzero position maps to payout type 1 in onItemSelected.
        onItemSelected(1);
    }

    private void findAndCheckEditText() {
        mEditName = (EditText) ViewHolder.get(mRootView, R.id.name);
        mEditMoney = (EditText) ViewHolder.get(mRootView, R.id.money);
        mEditRate = (EditText) ViewHolder.get(mRootView, R.id.rate);
        mEditTime = (EditText) ViewHolder.get(mRootView, R.id.time);
        mEditMemo = (EditText) ViewHolder.get(mRootView, R.id.memo);

        // The two arrays are parallel. Tags are set before each watcher is attached because the
        // watcher reads the tag on every change.
        EditText[] arr = new EditText[]{mEditName, mEditMoney, mEditRate, mEditTime, mEditMemo};
        String[] tags = new String[]{TAG_NAME, TAG_MONEY, TAG_RATE, TAG_TIME, TAG_MEMO};
        for (int i = 0; i < arr.length; ++i) {
            EditText editText = arr[i];
            editText.setTag(tags[i]);
            onEditTextChange(editText);
        }
    }

    private void onEditTextChange(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Money, rate and term are numeric fields. The limit passed to
                // Utility.limitEditTextNum is 3 for the rate and 2 for the others.
                if (editText.getTag().equals(TAG_MONEY) || editText.getTag().equals(TAG_RATE) || editText.getTag().equals(TAG_TIME)) {
                    int num = 2;
                    if (editText.getTag().equals(TAG_RATE)) num = 3;
                    Utility.limitEditTextNum(editText, charSequence, num);
                    if (editText.getTag().equals(TAG_RATE) && editText.length() > 0) {
                        double rate = Utility.parseMoney(editText.getText().toString());
                        // A rate of 100 or more is undone by removing the characters just
                        // inserted, the range [start, start + count). For example, "12" followed
                        // by a typed "0" gives "120", and removing index 2 restores "12". setText
                        // re-enters this watcher with the shorter text, so the method returns
                        // right away.
                        if (rate >= 100) {
                            showToast("收益率不能超过100%哦");
                            editText.setText(TextUtils.concat(charSequence.subSequence(0, start), charSequence.subSequence(start + count, charSequence.length())));
                            editText.setSelection(editText.length());
                            return;
                        }
                    }
                    if (editText.getTag().equals(TAG_MONEY) || editText.getTag().equals(TAG_RATE)) {
                        setEverydayInterest();
                    }
                    // isRegular depends on the term text, so the payout type label is re-applied
                    // along with the maturity hint.
                    if (editText.getTag().equals(TAG_TIME)){
                        setEndDateHint();
                        onItemSelected(mFINProduct.getInterestType());
                    }
                    setPayoutInterest();
                } else {
                    // Name is capped at 20 characters and memo at 100. Longer text is cut back to
                    // the cap and the cursor is moved to the end.
                    String hint = editText.getTag().equals(TAG_NAME) ? "名称不能超过20个字" : "备注不能超过100个字";
                    int maxLength = editText.getTag().equals(TAG_NAME) ? 20 : 100;
                    if (charSequence.length() > maxLength) {
                        showToast(hint);
                        editText.setText(charSequence.subSequence(0, maxLength));
                        editText.setSelection(editText.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Fills the form from the stored product. mChangeChargeList is still null here because it is
     * loaded afterwards, so the charge check in onDateSelected does not apply while these dates
     * are replayed.
     */
    private void initModify() {
        mEditName.setText(mFINProduct.getName());
        mEditName.setSelection(mEditName.length());
        mEditMoney.setText(Utility.formatMoney(mFINProduct.getMoney()));

        FundAccount targetFund = mFINProduct.getTargetFund();
        // Shows the target account's name and icon and stores it back on the product; a null
        // account is ignored.
        onFundAccountChoose(targetFund);

        Calendar calendar = Calendar.getInstance();

        // As in setDefaultDate, the send date goes first because the start-date check reads it.
        mDateType = 0;
        calendar.setTime(mFINProduct.getSendDate());
        onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) , calendar.get(Calendar.DAY_OF_MONTH));
        mDateType = 1;
        calendar.setTime(mFINProduct.getStartDate());
        onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) , calendar.get(Calendar.DAY_OF_MONTH));

        DecimalFormat df = new DecimalFormat("0.000");
        mEditRate.setText(df.format(mFINProduct.getRate() * 100));
        setRateTimeType(TYPE_RATE, mFINProduct.getRateType());

        mEditTime.setText(String.valueOf(mFINProduct.getTime()));
        setRateTimeType(TYPE_TIME, mFINProduct.getTimeType());

        SwitchCompat timeSwitch = (SwitchCompat) ViewHolder.get(mRootView, R.id.time_switch);
        // The switch is set before onItemSelected, because isRegular reads it when choosing the
        // label.
        timeSwitch.setChecked(mFINProduct.getTime() == 0 ? false : true);
        onItemSelected(mFINProduct.getInterestType());

        // The switch turns on only for a remind in state 1. Turning it off through setChecked
        // fires the listener, which writes state 0 to any existing remind.
        Remind remind = checkAndResetRemind();
        SwitchCompat remindSwitch = (SwitchCompat) ViewHolder.get(mRootView, R.id.remind_switch);
        TextView remindDate = (TextView) ViewHolder.get(mRootView, R.id.remind_date);
        if (remind != null && remind.getState() == 1) {
            remindSwitch.setChecked(true);
            remindDate.setText(DateUtil.formatDate(remind.getStartDate()));
        } else {
            remindSwitch.setChecked(false);
            remindDate.setText("");
        }
        mEditMemo.setText(mFINProduct.getMemo());
    }

    /**
     * A remind with operation type 2 is detached from the product, so the caller sees null.
     */
    private Remind checkAndResetRemind() {
        Remind remind = mFINProduct.getRemind();
        if (remind != null && remind.getOperationType() == 2) {
            mFINProduct.setRemind(null);
        }
        return mFINProduct.getRemind();
    }

    /**
     * The loaded charges feed the balance check in checkAndSave and the date limit in
     * onDateSelected, which only looks at the first element.
     */
    private void loadChangedChargeForCheck() {
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService().getFfpChangedCharges(this, mFINProduct)
        .compose(JZApp.<List<UserCharge>>workerSThreadChange())
        .subscribe(new Consumer<List<UserCharge>>() {
            @Override
            public void accept(List<UserCharge> userCharges) throws Exception {
                mChangeChargeList = userCharges;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showToast("读取数据失败");
            }
        }));
    }

    /**
     * The dialog is created lazily so it can be reused. After updateData, if the dialog still has
     * no selection, the first account is selected only when no default was given and the list is
     * not empty; otherwise the selection is set to null.
     */
    private void loadFundAccount(final FundAccount defaultFa) {
        if (mAccountDialog == null) {
            mAccountDialog = new FundAccountDialog(this, this);
        }

        addDisposable(APIServiceManager.getInstance().getFundAccountService().getUserFundAccounts(getApplicationContext(), JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) {
                        mAccountDialog.updateData(fundAccounts, defaultFa);
                        FundAccount sa = mAccountDialog.getSelectedFundAccount();
                        if (sa == null) {
                            mAccountDialog.setSelectedAccount(defaultFa == null && fundAccounts.size() > 0 ? fundAccounts.get(0) : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("读取数据失败！");
                    }
                }));
    }

    /**
     * 非会员用户账户数达到上限时提示开通会员，否则检查并保存
     */
    private void loadFundAccounts() {
        // Triggered by the save button. The limit check runs against a fresh list, and
        // checkAndSave runs only when the check passes or the user is a VIP.
        addDisposable(service.getUserAllFundAccounts(this, user.getUserId()).compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) {
                        fundAccountList = fundAccounts;

                        if (!JZApp.getCurrentUser().isVipUser()) {
                            boolean hasRela = false;
                            for (int i = 0; i < fundAccountList.size(); i++) {
                                // Any account whose parent fund id is "17" raises the allowed
                                // count by one.
                                if (fundAccountList != null && fundAccountList.get(i) != null && fundAccountList.get(i).getParent() != null && fundAccountList.get(i).getParent().getFundId() != null && fundAccountList.get(i).getParent().getFundId().equals("17")) {
                                    hasRela = true;
                                    break;
                                }
                            }
                            // Example: a non-VIP user with 10 accounts, none under "17", is
                            // blocked. With one of them under "17", ten pass and an eleventh is
                            // blocked.
                            if ((hasRela && fundAccountList.size() > 10) || (!hasRela && fundAccountList.size() >= 10)) {
                                // runOnUiThread makes sure the dialog is built and shown on the
                                // main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showOpenVipDialog();
                                    }
                                });
                                return;
                            }
                        }
                        checkAndSave();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("加载账户失败");
                    }
                }));
    }

    /**
     * Enforces the account limit, then finds the child account under the passed parent. If none
     * exists, a new one is created. An existing one is set visible and updated. An error shows a
     * toast and closes the screen.
     */
    private void checkNewOrSetThisFund() {
        final Context ctx = getContext();
        final User user = JZApp.getCurrentUser();
        final FundAccount parent = mFundAccount;
        final FundAccountService service = APIServiceManager.getInstance().getFundAccountService();
        addDisposable(service.getUserAllFundAccounts(this, user.getUserId())
                .toObservable().flatMap(new Function<List<FundAccount>, Observable<Optional<FundAccount>>>() {
                    @Override
                    public Observable<Optional<FundAccount>> apply(List<FundAccount> fundAccounts) throws Exception {
                        fundAccountList = fundAccounts;
                        if (!JZApp.getCurrentUser().isVipUser()) {
                            boolean hasRela = false;
                            for (int i = 0; i < fundAccountList.size(); i++) {
                                if (fundAccountList != null && fundAccountList.get(i) != null && fundAccountList.get(i).getParent() != null && fundAccountList.get(i).getParent().getFundId() != null && fundAccountList.get(i).getParent().getFundId().equals("17")) {
                                    hasRela = true;
                                    break;
                                }
                            }
                            if ((hasRela && fundAccountList.size() > 10) || (!hasRela && fundAccountList.size() >= 10)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showOpenVipDialog();
                                    }
                                });
                                return Observable.empty();
                            }
                            return service.getFundAccountByParentId(ctx, user.getUserId(), parent.getFundId()).toObservable();
                        } else {
                            return service.getFundAccountByParentId(ctx, user.getUserId(), parent.getFundId()).toObservable();
                        }
                    }
                }).flatMap(new Function<Optional<FundAccount>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Optional<FundAccount> fundAccountOptional) {
                        if (!fundAccountOptional.isPresent()) {
                            FundAccount fa = newFundAccount(parent);
                            return service.addModifyFundAccount(ctx, fa, false).toObservable();
                        } else {
                            FundAccount fa = fundAccountOptional.get();
                            fa.setIsDisplay(1);
                            return service.addModifyFundAccount(ctx, fa, true).toObservable();
                        }
                    }
                })
                .compose(JZApp.<Integer>workerThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // Only a positive count continues to newFfpAndSetDefData, which looks the
                        // child up again by parent id. A zero count leaves the form unfilled.
                        if (integer > 0) {
                            newFfpAndSetDefData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable s) {
                        showToast("读取失败");
                        finish();
                    }
                }));
    }


    private void handleIntent(Intent intent) {
        // Modify mode means no add-again flag, no fund account and a product. Any other
        // combination without the flag is an add.
        isModify = false;
        if (!intent.getBooleanExtra(PARAM_ADD_AGAIN,false)){
            mFundAccount = intent.getParcelableExtra(PARAM_FUND_ACCOUNT);
            mFINProduct = intent.getParcelableExtra(PARAM_FIN_PRODUCT);
            if (mFundAccount == null && mFINProduct != null) {
                isModify = true;
            }
        }else {
            // Add-again copies the template's owner, accounts, name, rate, term and their units,
            // and payout type into a new id. Money, dates, memo and remind start empty. The
            // template and its name must be non-null here.
            mFundAccount = intent.getParcelableExtra(PARAM_FUND_ACCOUNT);
            FixedFinanceProduct fixedFinanceProduct = intent.getParcelableExtra(PARAM_FIN_PRODUCT);
            mFINProduct = new FixedFinanceProduct(UUID.randomUUID().toString());
            mFINProduct.setUserId(fixedFinanceProduct.getUserId());
            mFINProduct.setThisFund(fixedFinanceProduct.getThisFund());
            mFINProduct.setTargetFund(fixedFinanceProduct.getTargetFund());
            // Today's date in yyyy.MM.dd form is appended to the template name to build the new
            // name.
            mFINProduct.setName(fixedFinanceProduct.getName().concat(DateUtil.formatDate(new Date(),"yyyy.MM.dd")));
            mFINProduct.setRate(fixedFinanceProduct.getRate());
            mFINProduct.setRateType(fixedFinanceProduct.getRateType());
            mFINProduct.setTime(fixedFinanceProduct.getTime());
            mFINProduct.setTimeType(fixedFinanceProduct.getTimeType());
            mFINProduct.setInterestType(fixedFinanceProduct.getInterestType());
        }
    }
    private boolean isFromParentAccount(FundAccount fundAccount) {
        // True for any non-null account whose parent fund id is not "17"; the account's parent
        // must be non-null.
        return  fundAccount != null && !fundAccount.getParent().getFundId().equals("17");
    }

    /**
     * Builds the child account placed under the given parent with fixed name, icons and colors,
     * order 6, type "0", and visible, owned by the current user.
     */
    private FundAccount newFundAccount(FundAccount parent) {
        FundAccount fa = new FundAccount(UUID.randomUUID().toString());
        fa.setAccountName("固定收益理财");
        fa.setIcon("ft_gushou");
        fa.setColorIcon("color_ft_gushou");
        fa.setParent(parent);
        fa.setUserId(JZApp.getCurrentUser().getUserId());
        fa.setColor("#4ea2ff");
        fa.setOrder(6);
        fa.setIsDisplay(1);
        fa.setStartColor("#4ea2ff");
        fa.setEndColor("#84befd");
        fa.setType("0");
        return fa;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.container_target_account:
                showAccountDialog();
                break;
            case R.id.container_send_date:
                mDateType = 0;
                showDatePickerDialog();
                break;
            case R.id.container_start_date:
                mDateType = 1;
                showDatePickerDialog();
                break;
            case R.id.container_interest_type:
                // Without a regular term (switch on and a term above zero), only one payout style
                // applies, so the picker is not shown.
                if (!isRegular()){
                    showToast("无期限的理财只有一种派息方式哦");
                    return;
                }
                showInterestTypeDialog();
                break;
            // The rate buttons store units 2, 1 and 0 for year, month and day. They then refresh
            // the daily-interest and payout texts, which both depend on the rate unit.
            case R.id.rate_year:
                setRateTimeType(TYPE_RATE, 0x2);
                setEverydayInterest();
                setPayoutInterest();
                break;
            case R.id.rate_month:
                setRateTimeType(TYPE_RATE, 0x1);
                setEverydayInterest();
                setPayoutInterest();
                break;
            case R.id.rate_day:
                setRateTimeType(TYPE_RATE, 0x0);
                setEverydayInterest();
                setPayoutInterest();
                break;
            // The term buttons store the same 2, 1 and 0 mapping for the term unit. They then
            // refresh the maturity hint and payout text, which both depend on it.
            case R.id.time_year:
                setRateTimeType(TYPE_TIME, 0x2);
                setEndDateHint();
                setPayoutInterest();
                break;
            case R.id.time_month:
                setRateTimeType(TYPE_TIME, 0x1);
                setEndDateHint();
                setPayoutInterest();
                break;
            case R.id.time_day:
                setRateTimeType(TYPE_TIME, 0x0);
                setEndDateHint();
                setPayoutInterest();
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.save:
                // Saving first passes through the account-limit check, which calls checkAndSave
                // when it allows the save.
                loadFundAccounts();
                break;
            case R.id.container_remind:
                goToAddRemind();
                break;
            case R.id.time_switch_layout:
                // The switch itself is not clickable in modify mode, so this tap only explains why
                // the term type is fixed.
                if (isModify){
                    if (mFINProduct.getTime() == 0){
                        showToast("保存为活期后，不可更改期限开关为定期");
                    }else {
                        showToast("保存为定期后，不可更改期限开关为活期");
                    }
                }
                break;
            default:
                break;

        }
    }

    private void checkAndSave() {
        String name = mEditName.getText().toString().trim();
        String money = mEditMoney.getText().toString().trim();
        String rate = mEditRate.getText().toString().trim();
        String time = mEditTime.getText().toString().trim();
        String memo = mEditMemo.getText().toString().trim();

        // Checks run in order and stop at the first failure with a toast: name, money, money
        // nonzero, rate, rate nonzero, then the term only when the switch is on. With the switch
        // off the stored term is 0.
        if (TextUtils.isEmpty(name)) {
            showToast(String.format("%s不能为空哦", "投资名称"));
            return;
        }
        if (TextUtils.isEmpty(money)) {
            showToast(String.format("%s不能为空哦", "投资本金"));
            return;
        }
        double dmoney = Utility.parseMoney(money);
        if (dmoney == 0) {
            showToast(String.format("%s不能为零哦", "投资本金"));
            return;
        }
        if (TextUtils.isEmpty(rate)) {
            showToast(String.format("%s不能为空哦", "利率"));
            return;
        }
        // The percent text becomes a fraction; for example, "4.5" gives 0.045.
        double drate = Double.valueOf(rate) / 100;
        if (drate == 0) {
            showToast(String.format("%s不能为零哦", "利率"));
            return;
        }
        int dtime = 0;
        SwitchCompat timeSwitch = (SwitchCompat) ViewHolder.get(mRootView, R.id.time_switch);
        if (timeSwitch.isChecked()) {
            if (TextUtils.isEmpty(time)) {
                showToast(String.format("%s不能为空哦", "期限"));
                return;
            }
            dtime = Integer.valueOf(time);
            if (dtime == 0) {
                showToast(String.format("%s不能为零哦", "期限"));
                return;
            }
        }
        if (isModify) {
            // Net effect of the changed charges: charges with bill id "15" add and all others
            // subtract. Example: +200 and a charge of 500 give -300, so a new principal of 250 is
            // rejected and 300 is allowed, because the magnitude must strictly exceed it.
            double total = 0;
            if (mChangeChargeList != null && mChangeChargeList.size() > 0) {
                for (UserCharge charge : mChangeChargeList) {
                    if (charge.getBillId().equals("15")) {
                        total += charge.getMoney();
                    } else {
                        total -= charge.getMoney();
                    }
                }
            }
            if (total < 0 && Math.abs(total) > dmoney) {
                showToast("修改后会使账户余额为负哦");
                return;
            }
        }
        // Values are written to the product only after every check passes, so a rejected save
        // leaves mFINProduct as it was.
        mFINProduct.setName(name);
        mFINProduct.setMoney(dmoney);
        mFINProduct.setRate(drate);
        mFINProduct.setTime(dtime);
        mFINProduct.setMemo(memo);
        setEndDate();
        if (!isModify) {
            addFixedFINProduct();
        } else {
            checkShowChangeDialog();
        }
    }

    /**
     * 设置结束时间
     */
    private void setEndDate() {
        // Without a start date nothing is computed. isRegular reads the term field, which
        // checkAndSave has just copied into the product. Unit 0 adds days, 1 adds months, and any
        // other value adds years; for example, a term of 3 with unit 1 ends three months after the
        // start. A non-regular product keeps its previous end date.
        if (mFINProduct.getStartDate() == null) return;
        if(isRegular()){
            Calendar startCal = DateUtil.getDayZeroTimeCal();
            startCal.setTime(mFINProduct.getStartDate());
            int time = mFINProduct.getTime();
            int timeType = mFINProduct.getTimeType();// 0：天，1：月，2：年
            if (timeType == 0) {
                startCal.add(Calendar.DATE, time);
            } else if (timeType == 1) {
                startCal.add(Calendar.MONTH, time);
            } else {
                startCal.add(Calendar.YEAR, time);
            }
            mFINProduct.setEndDate(startCal.getTime());
        }
    }

    private void showOpenVipDialog() {
        // Every way out ends the screen. Cancel and close dismiss the dialog, and the VIP button
        // opens VipCenterActivity first, but the dismiss listener always calls finish.
        dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        ((TextView) dialog.findViewById(R.id.title)).setText("添加失败");
        ((TextView) dialog.findViewById(R.id.message)).setText("超过10个账户后，本账户需要开通会员才可继续添加，可删除多余账户或成为会员哦~");
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipCenterActivity.getStartIntent(AddFixedFINProductActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * 添加固定理财产品
     */
    private void addFixedFINProduct() {
        // Only a positive row count counts as success and closes the screen with code 0. A delayed
        // sync is requested either way. A zero count shows nothing and leaves the form open.
        JZSS.onEvent(this,"fixed_fin_product_add","添加固定收益理财");
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService().addFixedFINProduct(this, mFINProduct)
        .compose(JZApp.<Integer>workerSThreadChange())
        .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer > 0){
                    doSuccess(TYPE_RATE);
                }
                JZApp.doDelaySync();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showToast("添加失败");
                log.e("addFixedFINProduct failed->", throwable);
            }
        }));
    }

    private void checkShowChangeDialog() {
        // The snapshot is compared field by field with exact double equality. If none of these
        // fields changed, the edit is saved at once; any difference first asks for confirmation,
        // because the message states that related charges are cleared and regenerated.
        if (mUnModifyFfp.getMoney() == mFINProduct.getMoney()
                && mUnModifyFfp.getSendDate().equals(mFINProduct.getSendDate())
                && mUnModifyFfp.getStartDate().equals(mFINProduct.getStartDate())
                && mUnModifyFfp.getRate() == mFINProduct.getRate()
                && mUnModifyFfp.getRateType() == mFINProduct.getRateType()
                && mUnModifyFfp.getTime() == mFINProduct.getTime()
                && mUnModifyFfp.getTimeType() == mFINProduct.getTimeType()
                && mUnModifyFfp.getInterestType() == mFINProduct.getInterestType()
                ) {
            modifyFixedFINProduct();
        } else {
            new JZAlertDialog(this).setMessage("修改后已有的相关流水会被抹清后重新计算生成，您确定要修改吗？")
                    .setPositiveButton("确定修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            modifyFixedFINProduct();
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).show();
        }
    }

    /**
     * 修改固定理财产品
     */
    private void modifyFixedFINProduct(){
        // Same result handling as adding, with code 1 passed to doSuccess.
        JZSS.onEvent(this,"fixed_fin_product_modify","编辑固定收益理财");
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService().modifyFixedFINProduct(this, mFINProduct)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0){
                            doSuccess(TYPE_TIME);
                        }
                        JZApp.doDelaySync();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("修改失败");
                        log.e("modifyFixedFINProduct failed->", throwable);
                    }
                }));
    }

    private void showDeleteDialog() {
        // The delete runs asynchronously; the dialog is dismissed right after starting it.
        new JZAlertDialog(this).setMessage("您确定删除该条数据吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFixedFINProduct();
                        dismissDialog();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog();
            }
        }).show();
    }

    /**
     * 删除固定理财产品
     */
    private void deleteFixedFINProduct(){
        // The result is handled the same way, with TYPE_TIME + 1, which is 2, selecting the delete
        // message in doSuccess.
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService().deleteFixedFINProduct(this, mFINProduct)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0){
                            doSuccess(TYPE_TIME + 1);
                        }
                        JZApp.doDelaySync();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("删除失败");
                        log.e("deleteFixedFINProduct failed->", throwable);
                    }
                }));
    }

    /**
     * 添加，修改，删除成功后的处理
     * @param operType 操作类型
     */
    private void doSuccess(int operType){
        // Code 0 means added, 1 means modified, and any other value means deleted. The event
        // carries the code and the product id for other listeners.
        showToast(operType == 0 ? "添加成功" : operType == 1 ? "修改成功" : "删除成功");
        JZApp.getEBus().post(new FixedFINProductEvent(operType,mFINProduct.getProductId()));
        // When the screen was opened from a parent account, the product list for this product's
        // own account is opened before closing, so thisFund must be set.
        if (isFromParentAccount(mFundAccount)){
            startActivity(FixedFINProductListActivity.getStartIntent(this, mFINProduct.getThisFund().getFundId()));
        }
        finish();

    }

    private void goToAddRemind() {
        // A missing remind is built with type 6, cycle 7 and the name typed so far. Without a
        // start date, it defaults to the maturity date at 20:00, or to today when the term is
        // empty or zero.
        Remind remind = mFINProduct.getRemind();
        if (remind == null) {
            remind = new Remind(UUID.randomUUID().toString());
            remind.setType(6);
            EditText nameText = (EditText) ViewHolder.get(mRootView, R.id.name);
            remind.setName(nameText.getText().toString());
            remind.setCycle(7);
        }
        if (remind.getStartDate() == null) {
            Date dueDate = getRemindDate();
            if (dueDate == null) {
                dueDate = DateUtil.getDayZeroTimeCal().getTime();
            }
            remind.setStartDate(dueDate);
        }
        // The product name is set on mFINProduct only when saving, so a new unsaved record passes
        // just the suffix as the remind name.
        String remindName = mFINProduct.getName();
        if (TextUtils.isEmpty(remindName)){
            remindName = "";
        }
        remindName = remindName + "提醒";
        startActivityForResult(AddRemindActivity.getStartIntent(this, remind,
                false, remindName, -1L, AddFixedFINProductActivity.class.getName()), REQ_SET_REMIND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success with a remind, it is stored before the switch is checked, so the switch
        // listener sees a remind and sets state 1 instead of opening this screen again.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_SET_REMIND) {
                Remind remind = data.getParcelableExtra("PARAM_REMIND");
                SwitchCompat remindSwitch = (SwitchCompat) ViewHolder.get(mRootView, R.id.remind_switch);
                TextView remindDate = (TextView) ViewHolder.get(mRootView, R.id.remind_date);
                if (remind != null) {
                    mFINProduct.setRemind(remind);
                    remindSwitch.setChecked(true);
                    remindDate.setText(DateUtil.formatDate(remind.getStartDate()));
                } else {
                    remindSwitch.setChecked(false);
                    remindDate.setText(null);
                }
            }
        } else {
            // A cancelled remind screen turns the switch off, which through its listener sets any
            // existing remind to state 0. This also flips the switch back when the user had just
            // turned it on.
            if (requestCode == REQ_SET_REMIND) {// 取消提醒
                SwitchCompat remindSwitch = (SwitchCompat) ViewHolder.get(mRootView, R.id.remind_switch);
                TextView remindDate = (TextView) ViewHolder.get(mRootView, R.id.remind_date);
                remindSwitch.setChecked(false);
                remindDate.setText(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置每天利息
     */
    private void setEverydayInterest() {
        // Daily interest is money times the rate fraction, divided by 1 for unit 0, 30 for unit 1,
        // and 365 otherwise. Example: 10000 at 3.65% per year gives 10000 × 0.0365 / 365 = 1.00.
        // With money or rate empty, the plain text shows 0.00.
        String money = mEditMoney.getText().toString();
        String rate = mEditRate.getText().toString();
        TextView everydayInterest = (TextView) ViewHolder.get(mRootView, R.id.everyday_interest);
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(rate)) {
            everydayInterest.setText(String.format("起息日开始计息，产生日息%s元", "0.00"));
            return;
        }
        double dmoney = Utility.parseMoney(money);
        double drate = Utility.parseMoney(rate) / 100;
        int rateType = mFINProduct.getRateType();
        double interest = 0;
        if (rateType == 0) {
            interest = dmoney * drate;
        } else if (rateType == 1) {
            interest = dmoney * drate / 30;
        } else {
            interest = dmoney * drate / 365;
        }
        String text = "起息日开始计息，产生日息%s元";
        everydayInterest.setText(Utility.getEmphasizeText(this, text, Utility.formatNum(interest)));

    }

    /**
     * An empty term clears the hint; a null start date leaves the old hint in place. Unit 2 adds
     * years, 1 adds months, and any other value adds days; for example, a term of 2 with unit 2
     * shows the date two years after the start.
     */
    private void setEndDateHint() {
        TextView endDate = (TextView) findViewById(R.id.end_date_hint);
        String timeText = mEditTime.getText().toString();
        if (TextUtils.isEmpty(timeText)){
            endDate.setText(null);
            return;
        }
        Date startDate = mFINProduct.getStartDate();
        if (startDate != null){
            Calendar startCal = DateUtil.getDayZeroTimeCal();
            startCal.setTime(startDate);
            int time = Integer.valueOf(timeText);
            int timeType = mFINProduct.getTimeType();// 0：天，1：月，2：年
            if (timeType == 2) {
                startCal.add(Calendar.YEAR, time);
            } else if (timeType == 1) {
                startCal.add(Calendar.MONTH, time);
            } else {
                startCal.add(Calendar.DATE, time);
            }
            StringBuilder builder = new StringBuilder();
            builder.append("投资于");
            builder.append("%s");
            builder.append("到期");
            endDate.setText(Utility.getEmphasizeText(this, builder.toString(), DateUtil.formatDate(startCal.getTime()), getResources().getColor(R.color.theme_FFDC4D)));
        }
    }

    /**
     * 设置派息利息
     */
    private void setPayoutInterest() {

        // The interest row is hidden until both money and rate have text. An empty term counts as
        // 0, which makes the one-off total 0.
        String money = mEditMoney.getText().toString();
        String rate = mEditRate.getText().toString();
        String time = mEditTime.getText().toString();
        TextView interestView = (TextView) ViewHolder.get(mRootView, R.id.interest);
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(rate)) {
            interestView.setVisibility(View.GONE);
            return;
        } else {
            interestView.setVisibility(View.VISIBLE);
        }
        double dmoney = Utility.parseMoney(money);
        double drate = Utility.parseMoney(rate) / 100;
        int dtime = TextUtils.isEmpty(time) ? 0 : Integer.valueOf(time);
        double interest = 0;
        int rType = mFINProduct.getRateType();
        int tType = mFINProduct.getTimeType();// 0：天，1：月，2：年
        int intType = mFINProduct.getInterestType();// 派息类型  0：一次性，1：每天
        // For a one-off payout (type 0), the rate is scaled to the term's unit using 30 days per
        // month, 365 days per year and 12 months per year. Example: 10000 at 3.65% per year for 6
        // months gives 10000 × 0.0365 × 6 / 12 = 182.50.
        if (intType == 0) {
            if (rType == 0) {
                if (tType == 0) {
                    interest = dmoney * drate * dtime;
                }else if (tType == 1) {

                    interest = dmoney * drate * 30 * dtime;

                } else if (tType == 2) {
                    interest = dmoney * drate * 365 * dtime;

                }
            } else if (rType == 1) {
                if (tType == 0) {
                    interest = dmoney * drate * dtime / 30;
                }else if (tType == 1) {
                    interest = dmoney * drate * dtime;
                } else if (tType == 2) {
                    interest = dmoney * drate * 12 * dtime;
                }
            } else {
                if (tType == 0) {
                    interest = dmoney * drate * dtime/365;
                }else if (tType == 1) {
                    interest = dmoney * drate * dtime/12;
                } else if (tType == 2) {
                    interest = dmoney * drate * dtime;
                }
            }
        } else if (intType == 1) {
            if (rType == 0) {
                interest = dmoney * drate;
            } else if (rType == 1) {
                interest = dmoney * drate / 30;
            } else if (rType == 2) {
                interest = dmoney * drate / 365;
            }
        } else {
            if (rType == 0) {
                interest = dmoney * drate * 30;
            } else if (rType == 1) {
                interest = dmoney * drate;
            } else if (rType == 2) {
                interest = dmoney * drate / 12;
            }
        }

        StringBuilder builder = new StringBuilder();
        if (intType == 0) {
            builder.append("到期利息");
            builder.append("%s");
            builder.append("元");
        } else if (intType == 1) {
            builder.append("每天该账户将生成");
            builder.append("%s");
            builder.append("元的利息流水");
        }
        interestView.setText(Utility.getEmphasizeText(this, builder.toString(), Utility.formatMoneyWithTS(interest)));
    }

    private void setRateTimeType(int type, int item) {
        // The chosen unit is stored first, so the interest and date hints that callers run next
        // read the new value.
        if (type == TYPE_RATE) mFINProduct.setRateType(item);
        else if (type == TYPE_TIME) mFINProduct.setTimeType(item);

        GradientDrawable checkedLeft = Utility.fillCornerRectDrawable(this, R.color.theme_FFDC4D, 2, 16);
        GradientDrawable uncheckedLeft = Utility.strokeCornerRectDrawable(this, R.color.skin_color_divider, 2, 1, 16);
        GradientDrawable checked = Utility.fillCornerDrawable(this, R.color.theme_FFDC4D, 0);
        GradientDrawable unchecked = Utility.strokeCornerDrawable(this, R.color.skin_color_divider, 0, 1);
        GradientDrawable checkedRight = Utility.fillCornerRectDrawable(this, R.color.theme_FFDC4D, 2, 17);
        GradientDrawable uncheckedRight = Utility.strokeCornerRectDrawable(this, R.color.skin_color_divider, 2, 1, 17);

        int textColor = Utility.getSkinColor(this, R.color.skin_color_text_primary);
        int activeTextColor = Utility.getSkinColor(this, R.color.white);

        // The year, month and day buttons form one segmented control. The left button (year) is
        // checked for item 2, the middle (month) for 1 and the right (day) for 0, and only the
        // outer buttons get rounded corners.
        if (type == TYPE_RATE) {
            TextView rateTotal = (TextView) ViewHolder.get(mRootView, R.id.rate_year);
            TextView rateQuarter = (TextView) ViewHolder.get(mRootView, R.id.rate_month);
            TextView rateYear = (TextView) ViewHolder.get(mRootView, R.id.rate_day);

            rateTotal.setBackgroundDrawable(item == 2 ? checkedLeft : uncheckedLeft);
            rateTotal.setTextColor(item == 2 ? activeTextColor : textColor);

            rateQuarter.setBackgroundDrawable(item == 1 ? checked : unchecked);
            rateQuarter.setTextColor(item == 1 ? activeTextColor : textColor);

            rateYear.setBackgroundDrawable(item == 0 ? checkedRight : uncheckedRight);
            rateYear.setTextColor(item == 0 ? activeTextColor : textColor);

        } else if (type == TYPE_TIME) {
            TextView timeTotal = (TextView) ViewHolder.get(mRootView, R.id.time_year);
            TextView timeQuarter = (TextView) ViewHolder.get(mRootView, R.id.time_month);
            TextView timeYear = (TextView) ViewHolder.get(mRootView, R.id.time_day);

            timeTotal.setBackgroundDrawable(item == 2 ? checkedLeft : uncheckedLeft);
            timeTotal.setTextColor(item == 2 ? activeTextColor : textColor);

            timeQuarter.setBackgroundDrawable(item == 1 ? checked : unchecked);
            timeQuarter.setTextColor(item == 1 ? activeTextColor : textColor);

            timeYear.setBackgroundDrawable(item == 0 ? checkedRight : uncheckedRight);
            timeYear.setTextColor(item == 0 ? activeTextColor : textColor);
        }
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        Calendar calendar = DateUtil.getDayZeroTimeCal();
        // Handles picker callbacks and the direct calls made while filling the form. mDateType
        // chooses which date is being set, and a rejected date shows a toast and keeps the old
        // value.
        calendar.set(year,month,day);

        // When editing with loaded charges, neither date may fall after the first charge's date.
        if (isModify) {
            if (mChangeChargeList != null && mChangeChargeList.size() > 0) {
                UserCharge charge = mChangeChargeList.get(0);
                if (calendar.getTime().after(charge.getDate())) {
                    showToast((mDateType == 0 ? "转出日期" : "起息日期") + "不能晚于追加或赎回日期");
                    return;
                }
            }
        }

        // A send date may not be later than today, may not be after the start date, and may not be
        // more than 100 days (by DateUtil.diffDays) before it.
        if (mDateType == 0) {
            if(calendar.after(DateUtil.getDayZeroTimeCal())){
                showToast("转出日期不能晚于当前时间");
                return;
            }

            Date startDate = mFINProduct.getStartDate();
            if (startDate != null){

                if (calendar.getTime().after(startDate)){
                    showToast("转出日期不能晚于起息日期");
                    return;
                }else if (DateUtil.diffDays(calendar.getTime(),startDate) > 100){
                    showToast("转出日期不能早于起息日期100天");
                    return;
                }
            }
            ((TextView) ViewHolder.get(mRootView, R.id.date_send)).setText(DateUtil.formatDate(calendar.getTime()));
            mFINProduct.setSendDate(calendar.getTime());
        }
        // A start date may not be before the send date, and may not be more than 100 days after
        // it.
        if (mDateType == 1) {
            Date sendDate = mFINProduct.getSendDate();
            if (sendDate != null && calendar.getTime().before(sendDate)){
                showToast("起息日期不能早于转出时间");
                return;
            }
            if (DateUtil.diffDays(sendDate,calendar.getTime()) > 100){
                showToast("起息日期不能晚于转出日期100天");
                return;
            }
            ((TextView) ViewHolder.get(mRootView, R.id.date_start)).setText(DateUtil.formatDate(calendar.getTime()));
            mFINProduct.setStartDate(calendar.getTime());
        }
    }

    /**
     * Maturity is the start date plus the term currently typed, moved to 20:00:00 that day. Units
     * follow setEndDate: 0 days, 1 months, anything else years. An empty or zero term returns
     * null, and goToAddRemind then falls back to today.
     */
    private Date getRemindDate() {
        Calendar startCal = DateUtil.getDayZeroTimeCal();
        startCal.setTime(mFINProduct.getStartDate());
        EditText timeText = (EditText) ViewHolder.get(mRootView, R.id.time);
        String time = timeText.getText().toString();
        if (TextUtils.isEmpty(time)) time ="0";
        int dtime = Integer.valueOf(time);
        int timeType = mFINProduct.getTimeType();
        if (dtime == 0) return null;
        if (timeType == 0) {
            startCal.add(Calendar.DATE, dtime);
        } else if (timeType == 1) {
            startCal.add(Calendar.MONTH, dtime);
        } else {
            startCal.add(Calendar.YEAR, dtime);
        }
        startCal.set(Calendar.HOUR_OF_DAY, 20);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        return startCal.getTime();
    }

    @Override
    public void onFundAccountChoose(FundAccount fundAccount) {
        // A null choice changes nothing. Both the target fund and the ETargetFund field receive
        // the same account.
        if (fundAccount == null) return;
        ((TextView) ViewHolder.get(mRootView, R.id.account_type_name)).setText(fundAccount.getAccountName());
        ((JZImageView) ViewHolder.get(mRootView, R.id.account_type_icon)).setImageName(fundAccount.getColorIcon());
        mFINProduct.setTargetFund(fundAccount);
        mFINProduct.setETargetFund(fundAccount);
    }

    /**
     * @param item 派息方式在列表中的位置，0:一次性，其他按天计息
     */
    @Override
    public void onItemSelected(int item) {
        // Only position 0 keeps the one-off type; any other position becomes daily (1). When the
        // term is not regular, a fixed label is shown whatever the item. Otherwise the item
        // indexes the interestTypes array and must be within its bounds.
        int type = item == 0 ? 0 : 1;
        String[] interestTypes = getResources().getStringArray(R.array.interestTypes);
        List<String> list = Arrays.asList(interestTypes);
        TextView interestType = (TextView) ViewHolder.get(mRootView, R.id.interest_type);
        if (!isRegular()){
            interestType.setText("按日计息不复利");
        }else {
            interestType.setText(list.get(item));
        }
        mFINProduct.setInterestType(type);
        setPayoutInterest();
    }

    private void showDatePickerDialog() {
        // The dialog is reused across opens, and its title follows mDateType. A stored date, when
        // present, becomes the picker's current value.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
        }
        mDatePickerDialog.setTitle(mDateType == 0 ? "转出日期" : "起息日期");
        Date date = (mDateType == 0 ? mFINProduct.getSendDate() : mFINProduct.getStartDate());
        if (date != null) {
            Calendar calendar = DateUtil.getDayZeroTimeCal();
            calendar.setTime(date);
            mDatePickerDialog.setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        }
        mDatePickerDialog.show();
    }

    private void showAccountDialog() {
        // The same dialog instance that loadFundAccount fills is shown here.
        if (mAccountDialog == null) {
            mAccountDialog = new FundAccountDialog(this, this);
        }
        mAccountDialog.show();
    }

    private void showInterestTypeDialog() {
        // The current selection is matched by the label text shown on screen, not by the stored
        // payout type.
        if (mInterestTypeDialog == null) {
            mInterestTypeDialog = new BottomRadioDialog(this, this);
            mInterestTypeDialog.setTitle("派息方式");
        }
        String[] interestTypes = getResources().getStringArray(R.array.interestTypes);
        List<String> list = Arrays.asList(interestTypes);
        mInterestTypeDialog.setListData(list);
        TextView interestType = (TextView) ViewHolder.get(mRootView, R.id.interest_type);
        String interestStr = interestType.getText().toString();
        mInterestTypeDialog.setSelPosition(interestStr);
        mInterestTypeDialog.show();
    }

    /**
     * 是否是定期
     */
    private boolean isRegular(){
        // Regular means the term switch is on and the term text parses above zero. Example: switch
        // on with "0" gives false, and switch off with "12" also gives false.
        SwitchCompat timeSwitch = (SwitchCompat) ViewHolder.get(mRootView, R.id.time_switch);
        if (timeSwitch.isChecked()){
            String time = mEditTime.getText().toString();
            if (TextUtils.isEmpty(time)) return false;
            double dtime = Utility.parseMoney(time);
            if (dtime > 0) return true;
        }
        return false;
    }
}
