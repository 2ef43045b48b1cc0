/*
 * Runs the screen that creates or edits a house-loan fund account, together with its loan record,
 * its repayment schedule and an optional monthly repayment reminder. onCreate picks the mode from
 * the intent extras. With only a parent account it builds a new FundAccount and HouseLoan with
 * defaults. With an existing account it loads the loan and the account's current money through
 * APIServiceManager, and the loan terms become read-only. Picker dialogs write the chosen loan
 * type, term, first repayment month, repayment type and day into shared fields, and
 * addOrModifyHouseLoan reads those fields, validates the inputs, builds the month-by-month
 * schedule for a new loan and saves it. The delete path goes through a manage dialog that deletes
 * or closes the account, and each successful write posts a FundAccountChangeEvent and requests a
 * delayed sync.
 */
package com.lormevio.accounting.jz.houseLoan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Switch;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.HouseLoanRepayment;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.CreditDayPickerDialog;
import com.lormevio.accounting.dialogs.FundManageDialog;
import com.lormevio.accounting.dialogs.HouseDatePickerDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.LoanDeadlineDialog;
import com.lormevio.accounting.dialogs.LoanTypeDialog;
import com.lormevio.accounting.dialogs.RecycleBinTipDialog;
import com.lormevio.accounting.dialogs.RepayTypeDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fundAccount.FundAccountColorActivity;
import com.lormevio.accounting.jz.remind.AddRemindActivity;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.MoneyTextWatcher;
import com.lormevio.accounting.utils.CashierInputFilter;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class AddHouseLoanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate. PARAM_FUND_ACCOUNT is also the key under which the
     * colour screen returns the updated account in onActivityResult.
     */
    private static final String PARAM_FUND_ACCOUNT = "PARAM_FUND_ACCOUNT";
    private static final String PARAM_PARENT_FUND_ACCOUNT = "PARAM_PARENT_FUND_ACCOUNT";
    /**
     * Request codes that onActivityResult uses to tell the colour screen's result from the
     * reminder screen's result.
     */
    private static final int REQUEST_CODE_COLOR = 291;
    static final int REQUEST_CODE_REMIND = 293;
    /**
     * Character limit applied to the name and memo fields by limitMaxNum.
     */
    private static final int MAX_TEXT_COUNT = 13;

    private ClearEditText mAccountNameEt;
    private ClearEditText mAccountMemoEt;
    private ClearEditText mAccountBalanceEt;
    private ClearEditText mHouseAssEt;
    private TextView mLoanTypeTv;
    private TextView mLoanDeadlineTv;
    private TextView mStartTimeTV;
    private TextView mReplyTypeTv;
    private TextView mReplyTimeTv;
    private ImageView mColorIv;
    private TextView mRemindDateTv;
    private TextView mLoanTypeName;
    private TextView mBusinessLimitName;
    private TextView mBusinessUnit;
    private TextView mBusinessRate;
    private TextView mFundLimitName;
    private TextView mFundUnit;
    private TextView mFundRate;
    private TextView mLoanTimeName;
    private TextView mStartTimeName;
    private TextView mRepaymentTypeName;
    private TextView mRepaymentDayName;
    private TextView mFirstRepaymentName;

    private RelativeLayout mBusinessContainer;
    private ClearEditText mBusinessLimitEt;
    private ClearEditText mBusinessRateEt;
    private RelativeLayout mFundContainer;
    private ClearEditText mFundLimitEt;
    private ClearEditText mFundRateEt;
    private ClearEditText mFirstRepaymentEt;

    private Switch mRemindSw;

    /**
     * Each picker dialog is created on first use and then reused, so any setup done only inside
     * its creation block runs once per activity.
     */
    private LoanTypeDialog mLoanTypeDialog;
    private RepayTypeDialog mRepayTypeDialog;
    private CreditDayPickerDialog mCreditDayPickerDialog;
    private HouseDatePickerDialog mDatePickerDialog;
    private LoanDeadlineDialog mDeadlineDialog;

    /**
     * Account being edited, or the account built by newFundAccount when adding. A result from the
     * colour screen replaces this reference, and addOrModifyHouseLoan attaches whatever it holds
     * at save time to houseLoan.
     */
    private FundAccount mFundAccount;
    /**
     * Set right away in add mode. In edit mode it stays null until initModify's load returns, so
     * the switch listener, goToAccountRemind, deleteAccount, logoutAccount and
     * addOrModifyHouseLoan each check it first.
     */
    private HouseLoan houseLoan;

    /**
     * Number of the user's fund accounts, written only by loadFundAccounts. deleteAccount and
     * logoutAccount refuse to act when it equals 1.
     */
    private int mAccountCount;
    private boolean mAccountHasData;
    /**
     * True when an existing account was passed in. In that mode the loan-term fields are locked,
     * and tapping them opens the "not editable" dialog.
     */
    private boolean mIsModify;

    /**
     * Defaults for a new loan, overwritten by the picker callbacks: loanType 1 business, 2
     * provident fund, 3 combined; repayType 1 equal principal, 2 equal installment; deadline in
     * years; repayTime as the day of the month.
     */
    private int loanType = 1;
    private int repayType = 2;
    private int deadline = 20;
    private int repayTime = 1;
    /**
     * First repayment month, with its day set to repayTime. The schedule builders take the year
     * and month from it. In add mode setDefaultHouseLoan sets it before any picker can read it.
     */
    private Date startDate;

    //新增商贷金额
    private double mBusinessValue;
    //新增公积金贷金额
    private double mFundValue;
    //未修改账户时，账户总额（账户余额为途中计算金额，有可能不同
    private double mUnModifyMoney;

    /**
     * Built once by showModifyDialog and reused on every tap of a locked field.
     */
    private Dialog mModifyDialog;

    /**
     * Start and end colours of the card, as two colour strings. initDefFundsColor fills it from
     * one "start,end" resource entry, and index 0 feeds both the start colour and the plain colour
     * of a new account.
     */
    private String[] mDefCardColor = new String[2];

    /**
     * Builds the launch intent. Pass the account to edit it, or null plus the parent account to
     * add a new house-loan account under that parent. onCreate finishes at once when both are
     * null.
     */
    public static Intent getStartIntent(Context context, FundAccount account, FundAccount parentFundAccount) {
        Intent intent = new Intent(context, AddHouseLoanActivity.class);
        intent.putExtra(PARAM_FUND_ACCOUNT, account);
        intent.putExtra(PARAM_PARENT_FUND_ACCOUNT, parentFundAccount);
        return intent;
    }

    /**
     * Created on the first delete attempt with the account name and the money loaded in edit mode,
     * then reused with those same values.
     */
    FundManageDialog mFundManageDialog;

    @Override
    public boolean translucentStatus() {
        // Keeps the base decision but turns the translucent status bar off at KitKat and below,
        // and initToolbar relies on this value to decide whether to pad.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_house_loan);

        // Both extras are Parcelables read back from the intent built by getStartIntent. In edit
        // mode the parent may be absent.
        mFundAccount = getIntent().getParcelableExtra(PARAM_FUND_ACCOUNT);
        FundAccount parentFundAccount = getIntent().getParcelableExtra(PARAM_PARENT_FUND_ACCOUNT);

        // At least one extra is required. Because of this guard, the add branch below can use
        // parentFundAccount without a null check: mFundAccount is null there, so the parent is
        // not.
        if (mFundAccount == null && parentFundAccount == null) {
            log.e("add fundAccount with empty parent fundAccount!");
            finish();
            return;
        }

        mIsModify = mFundAccount != null;

        // Order matters. The default colours must be picked before newFundAccount and
        // setDefaultHouseLoan read mDefCardColor, and the views must exist before the add or edit
        // branch writes into them.
        initToolbar();
        initDefFundsColor();
        initView();

        // The add path builds the account, then the loan, which wraps that account, then fills the
        // default start month and card. The edit path loads the saved loan and, in parallel, the
        // account count used by the delete guards.
        if (!mIsModify) {
            newFundAccount(parentFundAccount);
            newHouseLoan();
            setDefaultHouseLoan();
        } else {
            initModify();
            loadFundAccounts();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (translucentStatus()) {
            // With a translucent status bar the toolbar is drawn under it, so a top padding equal
            // to the status-bar height pushes its content below the bar.
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
    }

    private void initView() {
        // One CashierInputFilter instance is shared by every money field that gets setFilters.
        InputFilter[] filters = new InputFilter[]{new CashierInputFilter()};
        setTitle(mIsModify ? "编辑房贷" : "添加房贷");

        // Deleting only makes sense for an existing account, so the delete button is hidden when
        // adding.
        findViewById(R.id.account_delete).setVisibility(mIsModify ? View.VISIBLE : View.GONE);

        mAccountNameEt = findViewById(R.id.account_category);
        mAccountNameEt.requestFocus();
        mAccountBalanceEt = findViewById(R.id.account_balance);
        mAccountBalanceEt.addTextChangedListener(new MoneyTextWatcher(mAccountBalanceEt));
        mLoanTypeTv = findViewById(R.id.tv_loan_type);
        mBusinessContainer = findViewById(R.id.business_container);
        mBusinessRateEt = findViewById(R.id.et_business_rate);
        // In edit mode the loan fields cannot take focus, so typing is blocked. Their containers
        // are registered for clicks instead, and those clicks explain why the field is locked.
        mBusinessRateEt.setFocusable(!mIsModify);
        mBusinessLimitEt = findViewById(R.id.et_business_limit);
        mBusinessLimitEt.setFilters(filters);
        mBusinessLimitEt.setFocusable(!mIsModify);
        mFundContainer = findViewById(R.id.fund_container);
        mFundRateEt = findViewById(R.id.et_fund_rate);
        mFundRateEt.setFocusable(!mIsModify);
        mFundRateEt.setFocusable(!mIsModify);
        mFundLimitEt = findViewById(R.id.et_fund_limit);
        mFundLimitEt.setFilters(filters);
        mFundLimitEt.setFocusable(!mIsModify);
        mFirstRepaymentEt = findViewById(R.id.et_first_repayment_money);
        mFirstRepaymentEt.setFilters(filters);
        mFirstRepaymentEt.setFocusable(!mIsModify);
        mLoanDeadlineTv = findViewById(R.id.tv_loan_deadline);
        mStartTimeTV = findViewById(R.id.tv_start_time);
        mReplyTypeTv = findViewById(R.id.tv_repay_type);
        mReplyTimeTv = findViewById(R.id.tv_repay_time);
        mRemindDateTv = findViewById(R.id.account_remind_date);

        mHouseAssEt = findViewById(R.id.et_house_assessment);
        mHouseAssEt.setFilters(filters);

        mColorIv = findViewById(R.id.house_color);
        mAccountMemoEt = findViewById(R.id.account_memo);
        mRemindSw = findViewById(R.id.account_remind_switch);
        // Turning the switch on with no reminder yet opens the reminder screen. With an existing
        // reminder, the switch only flips its state between 1 (on) and 0 (off), and the change is
        // saved later with the loan.
        mRemindSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (houseLoan == null) {
                    return;
                }
                Remind remind = houseLoan.getRemind();

                if (isChecked) {
                    if (remind == null) {
                        goToAccountRemind();
                    } else {
                        remind.setState(1);
                    }
                } else {
                    if (remind != null) {
                        remind.setState(0);
                    }
                }
            }
        });
        mLoanTypeName = findViewById(R.id.tv_loanType_name);
        mBusinessLimitName = findViewById(R.id.tv_businessLimit_name);
        mBusinessUnit = findViewById(R.id.tv_business_unit);
        mBusinessRate = findViewById(R.id.tv_business_rate);
        mFundLimitName = findViewById(R.id.tv_fundLimit_name);
        mFundUnit = findViewById(R.id.tv_fund_unit);
        mFundRate = findViewById(R.id.tv_fund_rate);
        mLoanTimeName = findViewById(R.id.tv_loanTime_name);
        mStartTimeName = findViewById(R.id.tv_startTime_name);
        mRepaymentTypeName = findViewById(R.id.tv_repaymentType_name);
        mRepaymentDayName = findViewById(R.id.tv_repaymentDay_name);
        mFirstRepaymentName = findViewById(R.id.tv_first_repayment_name);
        // Both name and memo are cut to MAX_TEXT_COUNT characters, with a toast.
        limitMaxNum(MAX_TEXT_COUNT, mAccountNameEt, mAccountMemoEt);
        // All these views go to onClick. Several of them do nothing in add mode and only open the
        // locked-field dialog in edit mode.
        setViewClickListeners(R.id.tv_loan_type, R.id.tv_loan_deadline, R.id.tv_start_time, R.id.tv_repay_type,
                R.id.tv_repay_time, R.id.account_color_container, R.id.account_add, R.id.account_delete, R.id.account_remind_container,
                R.id.business_container, R.id.fund_container, R.id.ll_first_repayment);
    }


    private void initDefFundsColor() {
        String[] colors = getResources().getStringArray(R.array.books_funds_card_color);
        // Picks one random entry from the colour array. For example, an entry "#AAAAAA,#BBBBBB"
        // gives a start colour of "#AAAAAA" and an end colour of "#BBBBBB".
        mDefCardColor = colors[(new Random().nextInt(colors.length))].split(",");
    }

    /**
     * Opens the reminder editor for the loan's reminder, building a default monthly one when none
     * exists. The title switches between add and edit. The result comes back through
     * onActivityResult with REQUEST_CODE_REMIND.
     */
    private void goToAccountRemind() {
        if (houseLoan == null) {
            return;
        }
        Remind outRemind = houseLoan.getRemind();
        boolean isAdd = false;
        if (outRemind == null) {
            outRemind = generateDefaultCreditRemind();
            isAdd = true;
        }
        // The current repayTime is passed as well, so the reminder screen receives the day picked
        // in this form, even though a new default reminder here starts from day 1.
        startActivityForResult(AddRemindActivity.getStartIntent(this, outRemind, false, isAdd ? String.format("添加%s提醒",
                "房贷") : String.format("编辑%s提醒", "房贷"), repayTime, AddHouseLoanActivity.class.getName()), REQUEST_CODE_REMIND);
    }

    /**
     * Builds a monthly reminder, type 2 with cycle 4, for the next repayment day at 12:00, named
     * after the account.
     */
    private Remind generateDefaultCreditRemind() {
        Remind remind = new Remind(UUID.randomUUID().toString());
        remind.setType(2);
        remind.setCycle(4);//循环周期：每月
        int date;
        // A new loan always starts from day 1 here. An edited loan uses its stored repayment day.
        if (!mIsModify) {
            //新增时
            date = 1;
        } else {
            //编辑时
            date = houseLoan.getRepaymentdate();
        }

        Calendar calendar = Calendar.getInstance();
        // Example: today is the 15th and the day is 1, so the date is set to the 1st and moved to
        // next month. If today is the 1st, the date is not greater, so this month's 1st is kept.
        if (calendar.get(Calendar.DATE) > date) {
            //当前日期大于还款日，下个月
            calendar.set(Calendar.DATE, date);
            calendar.add(Calendar.MONTH, 1);//下个月
        } else {
            //当前日期不大于还款日
            calendar.set(Calendar.DATE, Math.min(calendar.getActualMaximum(Calendar.DAY_OF_MONTH), date));
        }
        // The reminder fires at noon. Seconds are zeroed, but milliseconds are not touched.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        remind.setStartDate(calendar.getTime());

        // Example: a name of "阳光小区" becomes "阳光小区房贷卡还款". A name that already contains "房贷卡" only
        // gets "还款" added.
        String name = mAccountNameEt.getText().toString();
        if (!name.contains("房贷卡")) {
            name += "房贷卡";
        }//生成相应的名称
        name += "还款";
        remind.setName(name);
        remind.setUseEnd(1);
        return remind;
    }

    /**
     * Adds a watcher to each view that trims text longer than count characters. For example, 15
     * typed characters with count 13 are cut back to 13. Deleting from the Editable calls
     * afterTextChanged again, but the length then equals count, so the trim does not repeat.
     */
    private void limitMaxNum(final int count, TextView... ets) {
        for (TextView et : ets) {
            et.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > count) {
                        showToast("名称/备注字数不可超过" + count + "个字哦");
                        s.delete(count, s.length());
                    }
                }
            });
        }
    }

    /**
     * Creates the new account with a random UUID id, under the parent, with the parent's icons,
     * the random default colours and the current user id.
     */
    private void newFundAccount(FundAccount parentFundAccount) {
        mFundAccount = new FundAccount(UUID.randomUUID().toString());
        mFundAccount.setParent(parentFundAccount);
        // The icon and the coloured icon are copied from the parent account, so the new card shows
        // the parent's icon.
        mFundAccount.setIcon(parentFundAccount.getIcon());
        mFundAccount.setColorIcon(parentFundAccount.getColorIcon());
        mFundAccount.setStartColor(mDefCardColor[0]);
        mFundAccount.setColor(mDefCardColor[0]);
        mFundAccount.setEndColor(mDefCardColor[1]);
        mFundAccount.setUserId(JZApp.getCurrentUserId());
    }

    /**
     * Builds the HouseLoan only once. Its term and repayment type get the current defaults here,
     * and addOrModifyHouseLoan sets them again from the pickers before saving.
     */
    private void newHouseLoan() {
        if (houseLoan == null) {
            houseLoan = new HouseLoan(mFundAccount);
            houseLoan.setUserId(JZApp.getCurrentUserId());
            houseLoan.setLoanyear(deadline);
            houseLoan.setRepaymenttype(repayType);
        }
    }

    /**
     * Sets the default first repayment month to the 1st of the current month at midnight, shows it
     * as year-month, and draws the card with the random default colours.
     */
    private void setDefaultHouseLoan() {
        Calendar nowTime = Calendar.getInstance();
        DateUtil.setDayZeroTime(nowTime);
        nowTime.set(Calendar.DAY_OF_MONTH, 1);//首次还款日期，默认1号
        startDate = nowTime.getTime();
        // The month is Calendar's 0-based value plus one, zero-padded. For example, March 2024
        // shows as "2024-03".
        String time = nowTime.get(Calendar.YEAR) + "-" + ((nowTime.get(Calendar.MONTH) + 1) < 10 ? "0" + (nowTime.get(Calendar.MONTH) + 1) : nowTime.get(Calendar.MONTH) + 1);
        mStartTimeTV.setText(time);

        onCardColorChange(Color.parseColor(mDefCardColor[0]), Color.parseColor(mDefCardColor[1]));
    }

    /**
     * Shows a progress dialog, loads the loan by the account's fund id, then chains a load of that
     * account's money. The loan is kept in the houseLoan field, and the money is kept both in
     * mUnModifyMoney and in the balance field.
     */
    private void initModify() {
        showDialog();
        final String fundId = mFundAccount.getFundId();
        final APIServiceManager serviceManager = APIServiceManager.getInstance();
        addDisposable(serviceManager.getHouseLoanService()
                .getHouseLoanMsgByFundId(this, fundId)
                .flatMap(new Function<Optional<HouseLoan>, SingleSource<Double>>() {
                    @Override
                    public SingleSource<Double> apply(Optional<HouseLoan> houseLoanOptional) throws Exception {
                        // The loan is stored as a side effect inside flatMap, because the chain
                        // passes on only the money value. The success handler then reads the
                        // field.
                        houseLoan = houseLoanOptional.opGet();
                        return serviceManager.getStatisticsService().getFundAccountMoney(getContext(), JZApp.getCurrentUserId(), fundId);
                    }
                })
                .compose(JZApp.<Double>workerSThreadChange())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double itemBean) throws Exception {
                        dismissDialog();
                        // When no loan came back, the progress dialog closes and the form stays
                        // empty.
                        if (houseLoan != null) {
                            mUnModifyMoney = itemBean;
                            initData(houseLoan, itemBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast("读取数据失败");
                        log.e("load data failed->", throwable);
                    }
                }));
    }

    /**
     * Fills the edit form from the saved loan. It shows only the containers for the saved loan
     * type and greys out the locked labels and values with the secondary text colour.
     */
    private void initData(HouseLoan houseLoan, double itemBean) {
        mAccountNameEt.setText(houseLoan.getHousename());
        mAccountBalanceEt.setText(Utility.formatMoney(itemBean));
        mFirstRepaymentEt.setText(Utility.formatMoney(houseLoan.getFirstRepaymentMoney()));
        // Types 1, 2 and 3 match the loanType codes used by the type picker. Any other value
        // leaves both containers as the layout set them.
        switch (houseLoan.getLoanType()) {
            case 1:
                mLoanTypeTv.setText("商业贷款");
                mBusinessContainer.setVisibility(View.VISIBLE);
                mFundContainer.setVisibility(View.GONE);
                mBusinessLimitEt.setText(String.valueOf(Utility.formatMoney(houseLoan.getCommercialmoney())));
                mBusinessRateEt.setText(String.valueOf(houseLoan.getCommercialinterst()));
                break;
            case 2:
                mLoanTypeTv.setText("公积金贷款");
                mBusinessContainer.setVisibility(View.GONE);
                mFundContainer.setVisibility(View.VISIBLE);
                mFundLimitEt.setText(String.valueOf(Utility.formatMoney(houseLoan.getProvidentmoney())));
                mFundRateEt.setText(String.valueOf(houseLoan.getProvidentinterest()));
                break;
            case 3:
                mLoanTypeTv.setText("组合贷款");
                mBusinessContainer.setVisibility(View.VISIBLE);
                mFundContainer.setVisibility(View.VISIBLE);
                mBusinessLimitEt.setText(String.valueOf(Utility.formatMoney(houseLoan.getCommercialmoney())));
                mBusinessRateEt.setText(String.valueOf(houseLoan.getCommercialinterst()));
                mFundLimitEt.setText(String.valueOf(Utility.formatMoney(houseLoan.getProvidentmoney())));
                mFundRateEt.setText(String.valueOf(houseLoan.getProvidentinterest()));
                break;
        }
        mLoanTypeTv.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mBusinessLimitEt.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mBusinessRateEt.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mFundLimitEt.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mFundRateEt.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mLoanDeadlineTv.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mStartTimeTV.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mReplyTypeTv.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mReplyTimeTv.setTextColor(ContextCompat.getColor(this, R.color.text_second));

        mLoanTypeName.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mBusinessLimitName.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mBusinessUnit.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mBusinessRate.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mFundLimitName.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mFundUnit.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mFundRate.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mLoanTimeName.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mStartTimeName.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mRepaymentTypeName.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mRepaymentDayName.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mFirstRepaymentEt.setTextColor(ContextCompat.getColor(this, R.color.text_second));
        mFirstRepaymentName.setTextColor(ContextCompat.getColor(this, R.color.text_second));

        // Example: a 20-year loan with 240 payments shows as "20年/240期".
        mLoanDeadlineTv.setText(String.format("%d年/%d期", houseLoan.getLoanyear(), houseLoan.getLoannumber()));

        mStartTimeTV.setText(DateUtil.getYearMonthFormat().format(houseLoan.getInterestdate()));
        // Repayment type 1 is shown as equal principal. Any other value is shown as equal
        // installment.
        mReplyTypeTv.setText(houseLoan.getRepaymenttype() == 1 ? "等额本金" : "等额本息");
        mReplyTimeTv.setText(String.format("%d日", houseLoan.getRepaymentdate()));

        checkAndResetRemind();

        // A valuation of 0 is what addOrModifyHouseLoan stores for an empty field, so 0 is left
        // unshown and stays empty.
        if (houseLoan.getHousevaluation() != 0) {
            mHouseAssEt.setText(String.valueOf(Utility.formatMoney(houseLoan.getHousevaluation())));
        }

        // The card is redrawn from the saved account colours instead of the random defaults.
        onCardColorChange(Utility.parseColor(houseLoan.getFundAccount().getStartColor()), Utility.parseColor(houseLoan.getFundAccount().getEndColor()));

        if (StringUtil.isNotNullOrEmpty(houseLoan.getFundAccount().getAccountMemo())) {
            mAccountMemoEt.setText(houseLoan.getFundAccount().getAccountMemo());
        }
    }

    /**
     * Drops a reminder whose operation type is 2, then sets the switch from what remains: off with
     * no reminder, otherwise on only when its state is 1. Setting the switch fires its listener,
     * which sees the already-adjusted reminder.
     */
    private void checkAndResetRemind() {
        HouseLoan houseLoan = this.houseLoan;
        if (houseLoan.getRemind() != null) {//提醒要删除，但是提醒依然存在
            if (houseLoan.getRemind().getOperationType() == 2) {
                houseLoan.setRemind(null);
            }
        }

        Remind remind = houseLoan.getRemind();
        if (remind == null) {
            mRemindSw.setChecked(false);
        } else {
            mRemindSw.setChecked(remind.getState() == 1);
        }
    }

    /**
     * Loads the user's fund accounts only to count them into mAccountCount for the delete and
     * logout guards. A failure shows a toast and leaves the count unchanged.
     */
    private void loadFundAccounts() {
        final User user = JZApp.getCurrentUser();
        APIServiceManager serviceManager = APIServiceManager.getInstance();
        addDisposable(serviceManager.getFundAccountService().getUserFundAccounts(this, user.getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) {
                        mAccountCount = fundAccounts.size();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("加载账户失败");
                        log.e("loadFundAccounts failed->", throwable);
                    }
                }));
    }

    /**
     * Asks the fund-account service whether this account holds data and stores the answer in
     * mAccountHasData.
     */
    private void checkAccountData() {
        final User user = JZApp.getCurrentUser();

        APIServiceManager serviceManager = APIServiceManager.getInstance();
        addDisposable(serviceManager.getFundAccountService().checkFundAccountHasData(this, user.getUserId(),
                mFundAccount.getFundId()).compose(JZApp.<Boolean>workerSThreadChange())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        mAccountHasData = aBoolean;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("读取数据失败");
                        log.e("checkAccountCharge->", throwable);
                    }
                }));
    }

    /**
     * Delete, colour, save and reminder act in both modes. The loan-term fields open their pickers
     * only in add mode and show the locked-field dialog in edit mode. The three containers react
     * only in edit mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_color_container:
                goGetHouseAccountColor();
                break;
            case R.id.account_add:
                addOrModifyHouseLoan();
                break;
            case R.id.account_delete:
                checkAndShowDeleteWarning();
                break;
            case R.id.tv_loan_type:
                if (!mIsModify) {
                    showLoanTypeDialog();
                } else {
                    showModifyDialog();
                }
                break;
            case R.id.tv_loan_deadline:
                if (!mIsModify) {
                    showLoanDeadlineDialog();
                } else {
                    showModifyDialog();
                }
                break;
            case R.id.tv_repay_type:
                if (!mIsModify) {
                    showRepayTypeDialog();
                } else {
                    showModifyDialog();
                }
                break;
            case R.id.tv_repay_time:
                if (!mIsModify) {
                    showRepayTimeDialog();
                } else {
                    showModifyDialog();
                }
                break;
            case R.id.tv_start_time:
                if (!mIsModify) {
                    showDatePickerDialog();
                } else {
                    showModifyDialog();
                }
                break;
            case R.id.account_remind_container:
                goToAccountRemind();
                break;
            case R.id.business_container:
                if (mIsModify) {
                    showModifyDialog();
                }
                break;
            case R.id.fund_container:
                if (mIsModify) {
                    showModifyDialog();
                }
                break;
            case R.id.ll_first_repayment:
                if (mIsModify) {
                    showModifyDialog();
                }
                break;
        }
    }

    /**
     * Explains that loan terms cannot be changed after creation. The dialog is built once, its
     * button only dismisses it, and a second show is skipped while it is already visible.
     */
    private void showModifyDialog() {
        if (mModifyDialog == null) {
            mModifyDialog = new Dialog(this, R.style.dialog2);
            mModifyDialog.setContentView(R.layout.dialog_all_text);
            ((TextView) mModifyDialog.findViewById(R.id.tv_title)).setText("此项不可编辑");
            ((TextView) mModifyDialog.findViewById(R.id.tv_introduce)).setText("房贷账户创建后，贷款方式、金额等内容若变动会影响原还款账单，所以不能再次编辑哦！\n若有变动，建议您删除此房贷账户后重建~");
            mModifyDialog.findViewById(R.id.tv_cancel_settle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mModifyDialog.dismiss();
                }
            });
        }
        if (!mModifyDialog.isShowing()) {
            mModifyDialog.show();
        }
    }

    /**
     * Lets the user choose the loan type and shows the matching amount and rate containers: 1
     * business only, 2 provident fund only, 3 both. Only the field and the view visibility change
     * here, and saving reads loanType.
     */
    private void showLoanTypeDialog() {
        if (mLoanTypeDialog == null) {
            mLoanTypeDialog = new LoanTypeDialog(this);
        }
        if (!mLoanTypeDialog.isShowing()) {
            mLoanTypeDialog.show();
        }
        // The listener is set again on every call, replacing the previous one.
        mLoanTypeDialog.setOnLoanTypeListener(new LoanTypeDialog.OnLoanTypeListener() {
            @Override
            public void onTypeChoose(int type) {
                loanType = type;
                switch (loanType) {
                    case 1:
                        mLoanTypeTv.setText("商业贷款");
                        mBusinessContainer.setVisibility(View.VISIBLE);
                        mFundContainer.setVisibility(View.GONE);
                        break;
                    case 2:
                        mLoanTypeTv.setText("公积金贷款");
                        mBusinessContainer.setVisibility(View.GONE);
                        mFundContainer.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mLoanTypeTv.setText("组合贷款");
                        mBusinessContainer.setVisibility(View.VISIBLE);
                        mFundContainer.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Sets deadline in years from the picker and shows the dialog's own text. At save time, the
     * payment count becomes deadline times 12.
     */
    private void showLoanDeadlineDialog() {
        if (mDeadlineDialog == null) {
            mDeadlineDialog = new LoanDeadlineDialog(this);
            // The starting selection comes from the loan's year count, which newHouseLoan set to
            // the default deadline of 20.
            mDeadlineDialog.setCurrentDay(houseLoan.getLoanyear(), false);
            mDeadlineDialog.setOnDeadLineListener(new LoanDeadlineDialog.OnDeadLineListener() {
                @Override
                public void onChooseLine(int day) {
                    deadline = day;
                    mLoanDeadlineTv.setText(mDeadlineDialog.getCurrentText());
                }
            });
        }
        if (!mDeadlineDialog.isShowing()) {
            mDeadlineDialog.show();
        }
    }

    /**
     * Picks the first repayment year and month. startDate keeps the chosen month with repayTime as
     * its day, at midnight.
     */
    private void showDatePickerDialog() {
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new HouseDatePickerDialog(this, new HouseDatePickerDialog.IDateSelectedCallback() {
                @Override
                public void onDateSelected(int year, int month) {
                    Calendar nowTime = Calendar.getInstance();
                    // The month goes straight into Calendar.set, so it is 0-based. It is shown
                    // plus one, so year 2024 with month 3 sets April and shows "2024-04".
                    nowTime.set(year, month, repayTime);
                    DateUtil.setDayZeroTime(nowTime);
                    startDate = nowTime.getTime();
                    DateUtil.setDayZeroTime(Calendar.getInstance());

                    String time = year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1));
                    mStartTimeTV.setText(time);
                }
            });
        }

        mDatePickerDialog.setTitle("首次还款年月");
        mDatePickerDialog.show();
    }

    /**
     * Maps the choice into repayType, where 1 is equal principal and 2 is equal installment, and
     * shows its label. Values other than 1 or 2 change the field but not the label.
     */
    private void showRepayTypeDialog() {
        if (mRepayTypeDialog == null) {
            mRepayTypeDialog = new RepayTypeDialog(this);
            mRepayTypeDialog.setOnRepayTypeListener(new RepayTypeDialog.OnRepayTypeListener() {
                @Override
                public void onChooseType(int type) {
                    repayType = type;
                    switch (repayType) {
                        case 1:
                            mReplyTypeTv.setText("等额本金");
                            break;
                        case 2:
                            mReplyTypeTv.setText("等额本息");
                            break;
                    }
                }
            });
        }
        if (!mRepayTypeDialog.isShowing()) {
            mRepayTypeDialog.show();
        }
    }

    /**
     * Picks the repayment day. The dialog is set for 28 days, with day 1 preselected when adding
     * and the stored day when editing.
     */
    private void showRepayTimeDialog() {
        if (mCreditDayPickerDialog == null) {
            mCreditDayPickerDialog = new CreditDayPickerDialog(this);
            mCreditDayPickerDialog.setTitle("房贷还款日");
            mCreditDayPickerDialog.setDayCount(28);
            if (!mIsModify) {
                mCreditDayPickerDialog.setCurrentDay(1, false);
            } else {
                mCreditDayPickerDialog.setCurrentDay(houseLoan.getRepaymentdate(), false);
            }
            mCreditDayPickerDialog.setCallBack(new CreditDayPickerDialog.IDaySelectedCallBack() {
                @Override
                public void onDaySelected(int day) {
                    repayTime = day;
                    Calendar nowTime = Calendar.getInstance();
                    // startDate must already be set, and add mode sets it in setDefaultHouseLoan.
                    // Only the day changes, so a March start with day 15 becomes March 15 and the
                    // month stays the same.
                    nowTime.setTime(startDate);
                    nowTime.set(Calendar.DAY_OF_MONTH, repayTime);
                    startDate = nowTime.getTime();
                    houseLoan.setRepaymentdate(repayTime);
                    mReplyTimeTv.setText(String.format("%d日", day));
                }
            });
        }
        if (!mCreditDayPickerDialog.isShowing()) {
            mCreditDayPickerDialog.show();
        }
    }

    /**
     * Opens the colour screen, passing the balance text, or the hint when the field is empty,
     * along with the account. The chosen colours return through onActivityResult.
     */
    private void goGetHouseAccountColor() {
        String amount = TextUtils.isEmpty(mAccountBalanceEt.getText().toString()) ? mAccountBalanceEt.getHint().toString()
                : mAccountBalanceEt.getText().toString();
        startActivityForResult(FundAccountColorActivity.getStartIntent(this, amount, mFundAccount), REQUEST_CODE_COLOR);
    }

    /**
     * 删除房贷账户
     */
    private void checkAndShowDeleteWarning() {
        // Reads all of the user's accounts. The manage dialog opens only when more than one
        // exists. Otherwise, and on error, a toast explains why nothing happened.
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getUserAllFundAccounts(this, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) throws Exception {
                        if (fundAccounts != null && fundAccounts.size() > 1) {
                            showManageDialog();
                        } else {
                            showToast("至少保留一个账户");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("query user Fund failed ", throwable);
                        showToast("删除失败");
                    }
                }));

    }

    /**
     * The dialog offers four actions: delete the account; close it and keep its balance
     * (logoutAccount(true)); migrate, which is only refused with a toast; and close it with a
     * balance of 0.
     */
    private void showManageDialog() {
        if (mFundManageDialog == null) {
            mFundManageDialog = new FundManageDialog(this, houseLoan.getFundAccount().getAccountName(),
                    mUnModifyMoney, new FundManageDialog.IClickCallBack() {

                @Override
                public void onDelClick() {
                    deleteAccount();
                }

                @Override
                public void onBalanceClick() {
                    logoutAccount(true);
                }

                @Override
                public void onMigrateClick() {
                    showToast("房贷卡暂不能迁移哦");
                }

                @Override
                public void onLogOutClick() {
                    logoutAccount(false);
                }
            });
        }
        mFundManageDialog.show();
    }

    /**
     * Confirmation dialog whose positive button calls deleteAccount and whose negative button only
     * dismisses.
     */
    private void showDeleteAccountWarning() {
        new JZAlertDialog(this)
                .setMessage("删除该账户，\n其对应的记账数据将一并删除")
                .setPositiveButton("一并删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAccount();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 删除房贷
     */
    private void deleteAccount() {
        // Refuses when the user has just one account, does nothing without a loaded loan, and
        // fills a missing user id before the delete call.
        if (mAccountCount == 1) {
            showToast("至少要保留一个账户哦");
            return;
        }
        if (houseLoan == null) {
            return;
        }
        if (houseLoan.getUserId() == null) {
            houseLoan.setUserId(JZApp.getCurrentUserId());
        }
        addDisposable(APIServiceManager.getInstance().getHouseLoanService()
                .deleteHouseLoan(this, houseLoan)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("已删除");

                            // On success it posts a change event with type 2 and a sync event,
                            // then schedules a sync. The screen closes with RESULT_OK only when
                            // the recycle-bin tip is dismissed.
                            JZApp.getEBus().post(new FundAccountChangeEvent(mFundAccount, 2));
                            JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));

                            JZApp.doDelaySync();

                            Dialog tipDialog = new RecycleBinTipDialog(getContext(), 0);
                            tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            tipDialog.show();
                        } else {
                            showToast("删除失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("删除失败");
                        log.e("delete houseLoan fundAccount failed!", throwable);
                    }
                }));
    }

    /**
     * 注销房贷账户
     */
    private void logoutAccount(boolean isBalance) {
        // Closes the account instead of deleting it, with the same single-account and null-loan
        // guards as deleteAccount.
        if (mAccountCount == 1) {
            showToast("至少要保留一个账户哦");
            return;
        }
        if (houseLoan == null) {
            return;
        }
        if (houseLoan.getUserId() == null) {
            houseLoan.setUserId(JZApp.getCurrentUserId());
        }
        double balance;
        // true keeps the money loaded in edit mode as the closing balance, and false closes it
        // with 0.
        balance = isBalance ? mUnModifyMoney : 0;
        addDisposable(APIServiceManager.getInstance().getHouseLoanService()
                .logoutHouseLoan(this, houseLoan, balance)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("注销成功");
                            // The local account is marked as logged out before it is posted, so
                            // listeners receiving type 1 see the new flag. This path finishes
                            // without setting a result.
                            mFundAccount.setIsLogout(1);

                            JZApp.getEBus().post(new FundAccountChangeEvent(mFundAccount, 1));
                            JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));

                            JZApp.doDelaySync();

                            finish();
                        } else {
                            showToast("注销失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("注销失败");
                        log.e("logout houseLoan fundAccount failed!", throwable);
                    }
                }));
    }

    /**
     * Validates the form and saves. When adding, it copies the loan terms from the fields and
     * pickers into houseLoan and builds the full schedule before calling addHouseLoan. When
     * editing, it updates only the name, memo, balance and valuation through modifyHouseLoan.
     */
    private void addOrModifyHouseLoan() {
        if (houseLoan == null) {
            showToast("读取数据失败");
            return;
        }
        // Name, balance and first repayment are required in both modes. In edit mode the first
        // repayment field is already filled by initData.
        if (StringUtil.isNullOrEmpty(mAccountNameEt.getText().toString())) {
            showToast("房产名称不可以为空哦!");
            return;
        }
        if (StringUtil.isNullOrEmpty(mAccountBalanceEt.getText().toString())) {
            showToast("房贷卡余额不可以为空哦!");
            return;
        }
        if (StringUtil.isNullOrEmpty(mFirstRepaymentEt.getText().toString())) {
            showToast("首次还款金额不能为空哦!");
            return;
        }
        // Each loan type requires only its own amount and rate fields and sets the other part's
        // amount and rate to 0, so combined totals and the schedule ignore the unused part.
        if (!mIsModify) {
            switch (loanType) {
                case 1:
                    if (StringUtil.isNullOrEmpty(mBusinessLimitEt.getText().toString())) {
                        showToast("商贷金额不能为空哦!");
                        return;
                    }
                    if (StringUtil.isNullOrEmpty(mBusinessRateEt.getText().toString())) {
                        showToast("商贷利率不能为空哦!");
                        return;
                    }
                    // mBusinessValue and mFundValue must be set here before calculateRepayment
                    // runs, because the schedule builders read these fields rather than the text.
                    mBusinessValue = Double.parseDouble(mBusinessLimitEt.getText().toString());
                    houseLoan.setCommercialmoney(mBusinessValue);
                    houseLoan.setCommercialinterst(Double.parseDouble(mBusinessRateEt.getText().toString()));
                    houseLoan.setProvidentmoney(0d);
                    houseLoan.setProvidentinterest(0d);
                    break;
                case 2:
                    if (StringUtil.isNullOrEmpty(mFundLimitEt.getText().toString())) {
                        showToast("公积金贷金额不能为空哦!");
                        return;
                    }
                    if (StringUtil.isNullOrEmpty(mFundRateEt.getText().toString())) {
                        showToast("公积金贷利率不能为空哦!");
                        return;
                    }
                    mFundValue = Double.parseDouble(mFundLimitEt.getText().toString());
                    houseLoan.setProvidentmoney(Double.parseDouble(mFundLimitEt.getText().toString()));
                    houseLoan.setProvidentinterest(Double.parseDouble(mFundRateEt.getText().toString()));
                    houseLoan.setCommercialmoney(0d);
                    houseLoan.setCommercialinterst(0d);
                    break;
                case 3:
                    if (StringUtil.isNullOrEmpty(mBusinessLimitEt.getText().toString())) {
                        showToast("商贷金额不能为空哦!");
                        return;
                    }

                    if (StringUtil.isNullOrEmpty(mBusinessRateEt.getText().toString())) {
                        showToast("商贷利率不能为空哦!");
                        return;
                    }
                    if (StringUtil.isNullOrEmpty(mFundLimitEt.getText().toString())) {
                        showToast("公积金贷金额不能为空哦!");
                        return;
                    }
                    if (StringUtil.isNullOrEmpty(mFundRateEt.getText().toString())) {
                        showToast("公积金贷利率不能为空哦!");
                        return;
                    }
                    mBusinessValue = Double.parseDouble(mBusinessLimitEt.getText().toString());
                    mFundValue = Double.parseDouble(mFundLimitEt.getText().toString());
                    houseLoan.setCommercialmoney(mBusinessValue);
                    houseLoan.setCommercialinterst(Double.parseDouble(mBusinessRateEt.getText().toString()));
                    houseLoan.setProvidentmoney(Double.parseDouble(mFundLimitEt.getText().toString()));
                    houseLoan.setProvidentinterest(Double.parseDouble(mFundRateEt.getText().toString()));
                    break;
            }
            // Each rate field that has text is checked against a ceiling of 10, even when its
            // container is hidden for the chosen loan type.
            if (StringUtil.isNotNullOrEmpty(mBusinessRateEt.getText().toString()) && Utility.parseMoney(mBusinessRateEt.getText().toString()) > 10) {
                showToast("商贷利率超过最大范围了哦!");
                return;
            }
            if (StringUtil.isNotNullOrEmpty(mFundRateEt.getText().toString()) && Utility.parseMoney(mFundRateEt.getText().toString()) > 10) {
                showToast("公积金利率超过最大范围了哦!");
                return;
            }
            houseLoan.setLoanyear(deadline);
            houseLoan.setLoanType(loanType);
            // The term in months is the years times 12, so 20 years gives 240 payments.
            houseLoan.setLoannumber(deadline * 12);
            houseLoan.setRepaymenttype(repayType);
            houseLoan.setRepaymentdate(repayTime);
            houseLoan.setFirstRepaymentMoney(Double.parseDouble(mFirstRepaymentEt.getText().toString()));
        }

        // These fields apply in both modes. The account's name doubles as the house name.
        mFundAccount.setAccountName(mAccountNameEt.getText().toString());
        mFundAccount.setAccountMemo(mAccountMemoEt.getText().toString());
        houseLoan.setFundAccount(mFundAccount);
        houseLoan.setHousename(mAccountNameEt.getText().toString());
        houseLoan.setLoanbalance(Double.parseDouble(mAccountBalanceEt.getText().toString()));
        // An empty valuation is stored as 0, and initData then leaves that field empty.
        if (StringUtil.isNotNullOrEmpty(mHouseAssEt.getText().toString())) {
            houseLoan.setHousevaluation(Utility.keepDecimalPlaces(Double.parseDouble(mHouseAssEt.getText().toString())));
        } else {
            houseLoan.setHousevaluation(0d);
        }

        Single<Integer> single;
        final double balance = Double.parseDouble(mAccountBalanceEt.getText().toString());
        // Only a new loan gets the start date and a generated schedule. Both checks below compare
        // against the schedule's first entry.
        if (!mIsModify) {
            houseLoan.setInterestdate(startDate);
            List<HouseLoanRepayment> mRepayments = calculateRepayment();
            // The first payment cannot be less than the first month's principal. For example, with
            // 120000 over 240 months at equal principal, anything under 500 is refused.
            if (houseLoan.getFirstRepaymentMoney() < mRepayments.get(0).getPrincipal()) {
                showToast("首月还款金额不能小于首月还款本金哦！ 还款本金: " + mRepayments.get(0).getPrincipal() + "元");
                return;
            }
            // It also cannot exceed the combined loan amount, the provident part plus the business
            // part.
            if (houseLoan.getFirstRepaymentMoney() > houseLoan.getProvidentmoney() + houseLoan.getCommercialmoney()) {
                showToast("首月还款金额不能大于贷款金额！");
                return;
            }
            single = APIServiceManager.getInstance().getHouseLoanService()
                    .addHouseLoan(getContext(), houseLoan, balance, mRepayments);
        } else {
            houseLoan.setInterestdate(houseLoan.getInterestdate());
            single = APIServiceManager.getInstance().getHouseLoanService()
                    .modifyHouseLoan(getContext(), houseLoan, balance);
        }
        addDisposable(single
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The service result is read as -1 for a duplicate account name, a
                        // positive value for success and anything else as failure. Success posts
                        // type 1 when editing and 0 when adding, and closes with RESULT_OK.
                        if (integer == -1) {
                            showToast("账户名重复");
                        } else if (integer > 0) {
                            showToast("保存成功");
                            int type = mIsModify ? 1 : 0;
                            JZApp.getEBus().post(new FundAccountChangeEvent(houseLoan.getFundAccount(), type));
                            setResult(RESULT_OK);

                            JZApp.doDelaySync();
                            finish();
                        } else {
                            showToast("保存失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("保存失败！");
                        log.e("保存房贷卡账户失败！", throwable);
                    }
                }));
    }

    /**
     * Chooses the schedule builder for loanType: one rate and amount for types 1 and 2, and both
     * parts for type 3. An unknown type throws.
     */
    private List<HouseLoanRepayment> calculateRepayment() {
        List<HouseLoanRepayment> repayments = null;
        switch (loanType) {
            case 1:
                repayments = calculate(mBusinessRateEt, mBusinessValue);
                break;
            case 2:
                repayments = calculate(mFundRateEt, mFundValue);
                break;
            case 3:
                repayments = calculateGroup();
                break;
            default:
                throw new RuntimeException();
        }
        return repayments;
    }

    /**
     * Builds one HouseLoanRepayment per month for a single-part loan, using equal installment when
     * repayType is 2 and equal principal otherwise. The first entry's payment is replaced by the
     * amount the user entered.
     */
    private List<HouseLoanRepayment> calculate(EditText editText, double money) {
        int[] date = firstYearMonth(startDate);
        int firstYear = date[0];
        int firstMonth = date[1];
        HouseLoanRepayment repayment;
        List<HouseLoanRepayment> houseLoanRepayments = new ArrayList<>();
        double perMonthLoan;
        double perMonthInterest;
        double repayMoney;

        String month;
        int index = 1;
        if (repayType == 2) {//等额本息
            // The outer loop runs deadline+1 calendar years. The first year starts at the start
            // month, and the last year stops before that month. Example: start April with 20 years
            // gives April to December (9), 19 full years (228) and January to March (3), for 240
            // entries.
            for (int i = 1; i <= deadline + 1; i++) {//需要多还最后一个月
                for (int j = 1; j <= 12; j++) {
                    repayment = new HouseLoanRepayment();

                    if (i == 1) {
                        // firstMonth is Calendar's 0-based month, so adding j starting from 1
                        // gives 1-based month numbers beginning with the start month. April (3)
                        // gives 4, 5, and so on up to 12.
                        int repaymentMonth = j + firstMonth;
                        if (repaymentMonth > 12) {
                            break;
                        }
                        month = repaymentMonth < 10 ? "0" + repaymentMonth : repaymentMonth + "";
                    } else if (i == deadline + 1) {
                        if (j > firstMonth) {
                            break;
                        }
                        month = j < 10 ? "0" + j : j + "";
                    } else {
                        month = j < 10 ? "0" + j : j + "";
                    }
                    // The date is built as year-month-day with zero padding. For example, 2024,
                    // month 4 and day 5 give "2024-04-05".
                    repayment.setRepaymentdate((firstYear + i - 1) + "-" + month + "-" + (repayTime < 10 ? "0" + repayTime : repayTime + ""));

                    repayment.setRepaymentnumber(index++);

                    // The rate field holds an annual percentage, so dividing by 1200 gives the
                    // monthly fraction. For example, 6 becomes 0.005. index has already been
                    // incremented, so index - 1 is this entry's 1-based payment number.
                    perMonthLoan = getEqualRateMonthMoney(money, Double.parseDouble(editText.getText().toString()) / 1200, deadline * 12, index - 1);
                    perMonthInterest = getEqualRateMonthRate(money, Double.parseDouble(editText.getText().toString()) / 1200, deadline * 12, index - 1);

                    repayMoney = perMonthLoan + perMonthInterest;
                    // Only payment number 1 is overridden. The principal stays as computed, and
                    // the interest becomes the entered amount minus that principal.
                    if (index - 1 == 1) {
                        repayMoney = Double.parseDouble(mFirstRepaymentEt.getText().toString());
                        perMonthInterest = repayMoney - perMonthLoan;
                    }
                    // The entry id is the fund id, then an underscore, then year and month. For
                    // example, "<fundId>_202404".
                    repayment.setCrepamentid(houseLoan.getFundAccount().getFundId() + "_" + (firstYear + i - 1) + month);
                    repayment.setFundAccount(houseLoan.getFundAccount());
                    repayment.setCuserid(JZApp.getCurrentUserId());
                    // Each amount goes through Utility.formatMoney and is parsed back to a double
                    // before it is stored.
                    repayment.setPaymentmoney(Double.parseDouble(Utility.formatMoney(repayMoney)));
                    repayment.setPrincipal(Double.parseDouble(Utility.formatMoney(perMonthLoan)));
                    repayment.setInterest(Double.parseDouble(Utility.formatMoney(perMonthInterest)));
                    houseLoanRepayments.add(repayment);
                }
            }
        } else {//等额本金
            // Equal principal repays money / months every month, and each month's interest is
            // charged on the balance before that month's principal. The running balance is kept in
            // meterMoney.
            double meterMoney = money;
            for (int i = 1; i <= deadline + 1; i++) {//需要多还最后一个月
                for (int j = 1; j <= 12; j++) {
                    repayment = new HouseLoanRepayment();
                    if (i == 1) {
                        int repaymentMonth = j + firstMonth;
                        if (repaymentMonth > 12) {
                            break;
                        }
                        month = repaymentMonth < 10 ? "0" + repaymentMonth : repaymentMonth + "";
                    } else if (i == deadline + 1) {
                        if (j > firstMonth) {
                            break;
                        }
                        month = j < 10 ? "0" + j : j + "";
                    } else {
                        month = j < 10 ? "0" + j : j + "";
                    }
                    repayment.setRepaymentdate((firstYear + i - 1) + "-" + month + "-" + (repayTime < 10 ? "0" + repayTime : repayTime + ""));

                    // Example: 120000 over 240 months at 6% gives a principal of 500 each month.
                    // The first interest is 120000 × 0.005 = 600, for a payment of 1100. The
                    // second month's interest is 119500 × 0.005 = 597.5.
                    perMonthLoan = getEqualMoneyMonthMoney(money, deadline * 12);
                    perMonthInterest = getEqualMoneyMonthRate(meterMoney, Double.parseDouble(editText.getText().toString()) / 1200);
                    repayMoney = perMonthLoan + perMonthInterest;
                    meterMoney -= perMonthLoan;
                    if (meterMoney <= 0) {//防止为0.00001，还款后仍有余额
                        meterMoney = 0;
                    }
                    // Here index is incremented only later, when the payment number is set, so the
                    // first entry is found by index == 1. The equal-installment branch checks
                    // index - 1 instead.
                    if (index == 1) {
                        repayMoney = Double.parseDouble(mFirstRepaymentEt.getText().toString());
                        perMonthInterest = repayMoney - perMonthLoan;
                    }
                    repayment.setPaymentmoney(Double.parseDouble(Utility.formatMoney(repayMoney)));
                    repayment.setPrincipal(Double.parseDouble(Utility.formatMoney(perMonthLoan)));
                    repayment.setInterest(Double.parseDouble(Utility.formatMoney(perMonthInterest)));
                    repayment.setCrepamentid(houseLoan.getFundAccount().getFundId() + "_" + (firstYear + i - 1) + month);
                    repayment.setFundAccount(houseLoan.getFundAccount());
                    repayment.setRepaymentnumber(index++);
                    repayment.setCuserid(JZApp.getCurrentUserId());

                    houseLoanRepayments.add(repayment);
                }
            }
        }
        return houseLoanRepayments;
    }

    /**
     * Builds the schedule for a combined loan with the same month walk as calculate. It computes
     * the business and provident parts separately with their own rates and amounts, then stores
     * their summed principal and interest per entry.
     */
    private List<HouseLoanRepayment> calculateGroup() {
        int[] date = firstYearMonth(startDate);
        int firstYear = date[0];
        int firstMonth = date[1];
        HouseLoanRepayment repayment;
        List<HouseLoanRepayment> houseLoanRepayments = new ArrayList<>();
        double perMonthLoan;
        double perMonthInterest;
        double repayMoney;

        String month;
        int index = 1;
        if (repayType == 2) {//等额本息
            for (int i = 1; i <= deadline + 1; i++) {//需要多还最后一个月
                for (int j = 1; j <= 12; j++) {
                    repayment = new HouseLoanRepayment();

                    if (i == 1) {
                        int repaymentMonth = j + firstMonth;
                        if (repaymentMonth > 12) {
                            break;
                        }
                        month = repaymentMonth < 10 ? "0" + repaymentMonth : repaymentMonth + "";
                    } else if (i == deadline + 1) {
                        if (j > firstMonth) {
                            break;
                        }
                        month = j < 10 ? "0" + j : j + "";
                    } else {
                        month = j < 10 ? "0" + j : j + "";
                    }
                    repayment.setRepaymentdate((firstYear + i - 1) + "-" + month + "-" + (repayTime < 10 ? "0" + repayTime : repayTime + ""));

                    repayment.setRepaymentnumber(index++);

                    // A part whose amount is 0 contributes 0 principal and 0 interest, so each
                    // part's formula only adds what that part owes.
                    perMonthLoan = getEqualRateMonthMoney(mBusinessValue, Double.parseDouble(mBusinessRateEt.getText().toString()) / 1200, deadline * 12, index - 1);
                    perMonthInterest = getEqualRateMonthRate(mBusinessValue, Double.parseDouble(mBusinessRateEt.getText().toString()) / 1200, deadline * 12, index - 1);
                    double perFundMonthLoan = getEqualRateMonthMoney(mFundValue, Double.parseDouble(mFundRateEt.getText().toString()) / 1200, deadline * 12, index - 1);
                    double perFundMonthInterest = getEqualRateMonthRate(mFundValue, Double.parseDouble(mFundRateEt.getText().toString()) / 1200, deadline * 12, index - 1);

                    repayMoney = perMonthLoan + perMonthInterest + perFundMonthLoan + perFundMonthInterest;
                    double perMonthLoans = perMonthLoan + perFundMonthLoan;
                    double perMonthInterests = perMonthInterest + perFundMonthInterest;
                    // The entered first payment replaces the combined payment, and the first
                    // interest becomes that amount minus the combined principal.
                    if (index - 1 == 1) {
                        repayMoney = Double.parseDouble(mFirstRepaymentEt.getText().toString());
                        perMonthInterests = repayMoney - perMonthLoans;
                    }
                    repayment.setCrepamentid(houseLoan.getFundAccount().getFundId() + "_" + (firstYear + i - 1) + month);
                    repayment.setFundAccount(houseLoan.getFundAccount());
                    repayment.setCuserid(JZApp.getCurrentUserId());
                    repayment.setPaymentmoney(Double.parseDouble(Utility.formatMoney(repayMoney)));
                    repayment.setPrincipal(Double.parseDouble(Utility.formatMoney(perMonthLoans)));
                    repayment.setInterest(Double.parseDouble(Utility.formatMoney(perMonthInterests)));
                    houseLoanRepayments.add(repayment);
                }
            }
        } else {//等额本金
            // Each part keeps its own remaining balance. Interest for the month is charged on each
            // balance before that month's principal comes off.
            double meterBusinessMoney = mBusinessValue;
            double perMonthBusinessLoan;
            double perMonthBusinessInterest;
            double meterFundMoney = mFundValue;
            double perMonthFundLoan;
            double perMonthFundInterest;
            for (int i = 1; i <= deadline + 1; i++) {//需要多还最后一个月
                for (int j = 1; j <= 12; j++) {
                    repayment = new HouseLoanRepayment();
                    if (i == 1) {
                        int repaymentMonth = j + firstMonth;
                        if (repaymentMonth > 12) {
                            break;
                        }
                        month = repaymentMonth < 10 ? "0" + repaymentMonth : repaymentMonth + "";
                    } else if (i == deadline + 1) {
                        if (j > firstMonth) {
                            break;
                        }
                        month = j < 10 ? "0" + j : j + "";
                    } else {
                        month = j < 10 ? "0" + j : j + "";
                    }
                    repayment.setRepaymentdate((firstYear + i - 1) + "-" + month + "-" + (repayTime < 10 ? "0" + repayTime : repayTime + ""));

                    perMonthBusinessLoan = getEqualMoneyMonthMoney(mBusinessValue, deadline * 12);
                    perMonthFundLoan = getEqualMoneyMonthMoney(mFundValue, deadline * 12);
                    perMonthBusinessInterest = getEqualMoneyMonthRate(meterBusinessMoney, Double.parseDouble(mBusinessRateEt.getText().toString()) / 1200);
                    perMonthFundInterest = getEqualMoneyMonthRate(meterFundMoney, Double.parseDouble(mFundRateEt.getText().toString()) / 1200);

                    double perMonthLoans = perMonthBusinessLoan + perMonthFundLoan;
                    double perMonthInterests = perMonthBusinessInterest + perMonthFundInterest;

                    // This equals the combined principal plus both interests, the same sum as
                    // perMonthLoans + perMonthInterests.
                    repayMoney = perMonthLoans + perMonthBusinessInterest + perMonthFundInterest;
                    meterBusinessMoney -= perMonthBusinessLoan;
                    if (meterBusinessMoney <= 0) {//防止为0.00001，还款后仍有余额
                        meterBusinessMoney = 0;
                    }
                    meterFundMoney -= perMonthFundLoan;
                    if (meterFundMoney <= 0) {//防止为0.00001，还款后仍有余额
                        meterFundMoney = 0;
                    }
                    if (index == 1) {
                        repayMoney = Double.parseDouble(mFirstRepaymentEt.getText().toString());
                        perMonthInterests = repayMoney - perMonthLoans;
                    }
                    repayment.setPaymentmoney(Double.parseDouble(Utility.formatMoney(repayMoney)));
                    repayment.setPrincipal(Double.parseDouble(Utility.formatMoney(perMonthLoans)));
                    repayment.setInterest(Double.parseDouble(Utility.formatMoney(perMonthInterests)));
                    repayment.setCrepamentid(houseLoan.getFundAccount().getFundId() + "_" + (firstYear + i - 1) + month);
                    repayment.setFundAccount(houseLoan.getFundAccount());
                    repayment.setRepaymentnumber(index++);
                    repayment.setCuserid(JZApp.getCurrentUserId());

                    houseLoanRepayments.add(repayment);
                }
            }
        }
        return houseLoanRepayments;
    }

    //数据第一个数为贷款第一年，第二个为第一个月
    private int[] firstYearMonth(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The month is Calendar's 0-based value, which the schedule builders add to a 1-based
        // counter. A null date returns null instead of an array.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)};
    }

    /**
     * 等额本金-每月应还本金
     */
    private double getEqualMoneyMonthMoney(double totalMoney, int months) {
        // A part with no amount repays nothing, so an unused part of a combined loan adds 0.
        if (0 == totalMoney) {
            return 0;
        }
        // Each month repays an equal share. For example, 240000 over 240 months gives 1000.
        double monthlyProvidentFundPrincipal = totalMoney / months;
        return monthlyProvidentFundPrincipal;
    }

    /**
     * 等额本金-每月应还利息
     */
    private double getEqualMoneyMonthRate(double residueMoney, double monthsRate) {
        if (0 == residueMoney) {
            return 0;
        }
        // Interest is the remaining balance times the monthly rate. For example, 119500 at 0.005
        // gives 597.5. A zero balance returns 0.
        double perMonthRate = residueMoney * monthsRate;
        return perMonthRate;
    }

    /**
     * 等额本息 -每月应还本金
     */
    private double getEqualRateMonthMoney(double totalMoney, double monthsRate, int deadline, int months) {
        // A part with zero principal returns 0, so an empty half of a combined loan adds nothing.
        // At r = 0 the formula is 0/0, so the principal is split evenly instead.
        if (0d == totalMoney) {
            return 0;
        }
        if (0d == monthsRate) {
            return totalMoney / deadline;
        }
        // Principal of payment k in an annuity is P·r·(1+r)^(k-1) / ((1+r)^n − 1). Example: P
        // 120000, r 0.005, n 2 gives 600 / 0.010025 = 59850.37 for k=1 and 603 / 0.010025 =
        // 60149.63 for k=2.
        double perMonthTotalMoney = totalMoney * monthsRate * Math.pow((1 + monthsRate), months - 1f) / (Math.pow((1 + monthsRate), deadline) - 1);
        return perMonthTotalMoney;
    }

    /**
     * 等额本息 -每月应还利息
     */
    private double getEqualRateMonthRate(Double totalMoney, double monthsRate, int deadline, int months) {
        if (0 == totalMoney || 0d == monthsRate) {
            return 0;
        }
        // Interest of payment k is P·r·((1+r)^n − (1+r)^(k-1)) / ((1+r)^n − 1), so that principal
        // plus interest stays constant. With the same numbers, k=1 gives 600 and k=2 gives 300.75,
        // so both payments come to about 60450.37.
        double perMonthRate = totalMoney * monthsRate * (Math.pow((1 + monthsRate), deadline) - Math.pow(1 + monthsRate, months - 1f)) / (Math.pow(1 + monthsRate, deadline) - 1);
        return perMonthRate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, except that a cancelled reminder screen
        // turns the switch off when no reminder exists.
        if (resultCode == RESULT_OK) {
            // The colour result replaces the whole account reference with the one returned under
            // PARAM_FUND_ACCOUNT and redraws the card. The reminder result is read under
            // "PARAM_REMIND".
            if (requestCode == REQUEST_CODE_COLOR) {
                mFundAccount = data.getParcelableExtra(PARAM_FUND_ACCOUNT);
                updateCard(mFundAccount);
            } else if (requestCode == REQUEST_CODE_REMIND) {
                onGetRemind(data.<Remind>getParcelableExtra("PARAM_REMIND"));
            }
        } else if (requestCode == REQUEST_CODE_REMIND && houseLoan != null && houseLoan.getRemind() == null) {
            mRemindSw.setChecked(false);
        }
    }

    /**
     * Stores the reminder returned by the reminder screen on the loan, then sets the switch and
     * the summary text. A null reminder clears both.
     */
    public void onGetRemind(Remind outRemind) {
        // The reminder is stored before the switch changes, so the switch listener sees it and
        // only updates its state instead of reopening the reminder screen.
        houseLoan.setRemind(outRemind);

        if (outRemind == null) {
            mRemindSw.setChecked(false, false);
            mRemindDateTv.setText("");
        } else {
            mRemindSw.setChecked(outRemind.getState() == 1);

            String timeFormat = " HH:mm";
            String desc;
            // Cycle codes: 0 daily, 1 workdays, 2 weekends, 3 weekly on the start date's weekday,
            // 4 monthly on its day, 5 last day of the month, 6 yearly on its date. Any other code
            // is shown as a one-time reminder on the start date.
            switch (outRemind.getCycle()) {
                case 0:
                    desc = "每天";
                    break;
                case 1:
                    desc = "每个工作日";
                    break;
                case 2:
                    desc = "每个周末";
                    break;
                case 3:
                    desc = "每周" + new SimpleDateFormat("E", Locale.CHINA).format(outRemind.getStartDate());
                    break;
                case 4:
                    desc = "每月" + new SimpleDateFormat("d日", Locale.CHINA).format(outRemind.getStartDate());
                    break;
                case 5:
                    desc = "每月最后一天";
                    break;
                case 6:
                    desc = "每年" + new SimpleDateFormat("M月d日", Locale.CHINA).format(outRemind.getStartDate());
                    break;
                default:
                    desc = "仅一次" + new SimpleDateFormat("M月d日", Locale.CHINA).format(outRemind.getStartDate());
                    break;
            }
            // The start time is added to every description. For example, cycle 4 starting on the
            // 5th at 12:00 shows "每月5日 12:00".
            desc += new SimpleDateFormat(timeFormat, Locale.CHINA).format(outRemind.getStartDate());
            mRemindDateTv.setText(desc);
        }
    }

    /**
     * Redraws the card from the account's start and end colours. A null account is ignored.
     */
    private void updateCard(FundAccount fundAccount) {
        if (fundAccount == null) {
            return;
        }
        onCardColorChange(Utility.parseColor(fundAccount.getStartColor()), Utility.parseColor(fundAccount.getEndColor()));
    }

    public void onCardColorChange(int startColor, int endColor) {
        // The colour view is switched to software rendering before it gets an
        // AccountItemBgDrawable with the two colours, a shadow size of 5 and a corner size of 5.
        mColorIv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AccountItemBgDrawable drawable = new AccountItemBgDrawable(this, startColor, endColor, false);
        drawable.setShadowSize(5);
        drawable.setCornerSize(5);
        mColorIv.setImageDrawable(drawable);
    }
}
