/*
 * Drives a screen for creating or editing one loan-out or owed-money record. It picks the layout
 * and type from intent extras, fills a LoanOwed model from the form, and hands it to
 * LoanOwedService to add, update or delete. In edit mode the record is loaded asynchronously, and
 * initModify copies it into the views. In add mode a fresh record with a random id is built while
 * the fund accounts load. Saving a new record first runs the account-count check in
 * loadFundAccounts, then setThisFund finds or creates the record's own fund account, and only then
 * does checkAndSave run. Date, rate, reminder and image choices all write into mLoanOwed, and
 * setRateMoney recomputes the interest preview whenever money, rate, rate type or dates change.
 */
package com.lormevio.accounting.jz.loanOwed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.apiService.ImageUploadService;
import com.lormevio.accounting.apiService.LoanOwedService;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.LoanOwedEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.ConfirmDeleteDialog;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.AccountBigImageActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.remind.AddRemindActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import static com.lormevio.accounting.adapter.ViewHolder.get;

/**
 * Acts as the listener for its own clicks, date picks, switch toggles and fund-account choices.
 * Each callback writes into mLoanOwed, so these handlers rely on the record having been built or
 * loaded.
 */
public class AddLoanOwedActivity extends BaseActivity implements View.OnClickListener, DateTimePickerDialog.IDateSelectedCallback, CompoundButton.OnCheckedChangeListener, FundAccountDialog.IFundAccountChoose {

    /**
     * Intent extra holding the id of an existing record; a non-empty value switches onCreate into
     * edit mode.
     */
    public static final String PARAM_LOAN_OWED_ID = "PARAM_LOAN_OWED_ID";
    /**
     * Request code for AddRemindActivity; onActivityResult reads the returned Remind back under
     * the same code.
     */
    public static final int REQUEST_REMIND = 0x10;
    /**
     * Cap on attached images. The album picker is told IMG_MAX_NUM minus the images already held,
     * so with one image attached the user may pick three more.
     */
    private static final int IMG_MAX_NUM = 4;
    /**
     * Request code for the multi-image picker; onActivityResult matches it to read the selected
     * path list.
     */
    private static final int REQUEST_ALUM = 0x241;

    /**
     * Intent extra read only in edit mode. A fund id whose last character is '5' selects the loan
     * layout; anything else selects the owed layout.
     */
    public static final String PARAM_THIS_FUND_ID = "PARAM_THIS_FUND_ID";

    private EditText mPerson;

    private EditText mMoney;
    private EditText mRate;
    private EditText mMemo;
    /**
     * isModify is fixed in onCreate. afterLatestUcDate is set by the latest-charge lookup in
     * onDateSelected and checked there to reject a start date.
     */
    private boolean isModify, afterLatestUcDate;
    private LoanOwed mLoanOwed;
    /**
     * Set to 0 for the loan layout and 1 for the owed layout by showAddPage or showModifyPage
     * before initView runs. It picks titles, toasts, analytics event names, the record type of a
     * new record and the reminder type.
     */
    private int mType;
    /**
     * Tells the shared picker which date it edits: 0 for the start date, 1 for the due date.
     * onClick sets it before showDateDialog, and onDateSelected branches on it.
     */
    private int mDateType;
    /**
     * Holds the last result of loadFundAccounts; it is only used for the account-count check
     * there.
     */
    private List<FundAccount> fundAccountList;

    /**
     * Created lazily by showFundAccount or loadFundAccount and then reused. Its selection reaches
     * the record through onFundAccountChoose.
     */
    private FundAccountDialog mFundDialog;
    private DateTimePickerDialog mDatePickerDialog;
    private BottomDialog mImgSelDialog;
    /**
     * Images attached to the record, in display order. Position i fills slot i+1 of the four image
     * views, and its image id ends in _(i+1). The list is passed to the service on add or update.
     */
    private List<UserImages> mImgList = new ArrayList<>(4);
    private View mRootView;

    /**
     * faService and service come from the same getter; setThisFund uses service and the other
     * methods use faService.
     */
    LoanOwedService loService = APIServiceManager.getInstance().getLoanOwedService();
    FundAccountService faService = APIServiceManager.getInstance().getFundAccountService();
    /**
     * Captured when the activity object is built. setThisFund reads this user's id for its parent
     * lookup, while other calls re-read JZApp.getCurrentUserId().
     */
    private User user = JZApp.getCurrentUser();
    private FundAccountService service = APIServiceManager.getInstance().getFundAccountService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty extra means a new record is being added.
        String loanId = getIntent().getStringExtra(PARAM_LOAN_OWED_ID);
        isModify = !TextUtils.isEmpty(loanId);
        if (!isModify) {
            // The order matters here. showAddPage sets mType and inflates the layout, and
            // newLoanOwed reads mType for the record type. setDefaultDate needs both the record
            // and the views. The new record's target fund is still null, so loadFundAccount falls
            // back to the first account.
            showAddPage();
            newLoanOwed();
            setDefaultDate();
            loadFundAccount(mLoanOwed.getTargetFund());
        } else {
            // The layout is chosen from the fund id extra before the record arrives, so the form
            // exists by the time initModify fills it.
            String fundId = getIntent().getStringExtra(PARAM_THIS_FUND_ID);
            showModifyPage(fundId);
            addDisposable(loService.getLoanOwedById(this, loanId)
                    .compose(JZApp.workerSThreadChange())
                    .subscribe(new Consumer<Optional<LoanOwed>>() {
                        @Override
                        public void accept(Optional<LoanOwed> loanOwedOptional) throws Exception {
                            // An empty result leaves mLoanOwed null, which initModify turns into a
                            // toast and finish.
                            mLoanOwed = loanOwedOptional.isPresent() ? loanOwedOptional.get() : null;
                            initModify();
                        }
                    }));
        }
        // Subscribed for the activity's lifetime through addDisposable. Any FundAccountChangeEvent
        // reloads the account dialog and passes the changed account as its default.
        addDisposable(JZApp.getEBus()
                .toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof FundAccountChangeEvent) {
                            FundAccountChangeEvent event = (FundAccountChangeEvent) o;
                            loadFundAccount(event.fundAccount);
                        }
                    }
                }));
    }

    /**
     * Builds an unsaved record with a random UUID as its loan id and the current user. It is not
     * ended, has interest type 0 and rate type 2 (the yearly button), and copies type 0 or 1 from
     * mType. The loan id also prefixes image ids, so it must exist before images are added.
     */
    private void newLoanOwed() {
        mLoanOwed = new LoanOwed(UUID.randomUUID().toString());
        mLoanOwed.setUserId(JZApp.getCurrentUserId());
        mLoanOwed.setIsEnd(0);
        mLoanOwed.setInterestType(0);
        mLoanOwed.setRateType(2);
        mLoanOwed.setType(mType == 0 ? 0 : 1);
    }

    /**
     * Runs only when saving a new record. It loads all of the user's fund accounts; VIP users go
     * straight to setThisFund, and other users pass a count check first. The VIP dialog is posted
     * through runOnUiThread, while the other outcomes call their follow-up directly.
     */
    private void loadFundAccounts() {
        addDisposable(
                // 查询帐户列表
                APIServiceManager.getInstance().getFundAccountService()
                        .getUserAllFundAccounts(this, JZApp.getCurrentUserId())
                        .compose(JZApp.workerSThreadChange())
                        .subscribe(new Consumer<List<FundAccount>>() {
                            @Override
                            public void accept(List<FundAccount> fundAccounts) throws Exception {
                                fundAccountList = fundAccounts;
                                // Looks for an account whose parent fund id matches the type: "10"
                                // for mType 0, "11" for mType 1. Entries with a null parent or
                                // parent id are skipped, and the loop stops at the first match.
                                boolean hasLoanOrOwned = false;
                                if (!JZApp.getCurrentUser().isVipUser()) {
                                    for (int i = 0; i < fundAccountList.size(); i++) {
                                        if (fundAccountList != null && fundAccountList.get(i) != null && fundAccountList.get(i).getParent() != null && fundAccountList.get(i).getParent().getFundId() != null) {
                                            String typeFundId = "";
                                            if (mType == 0) {
                                                typeFundId = "10";
                                            } else if (mType == 1) {
                                                typeFundId = "11";
                                            }
                                            hasLoanOrOwned = fundAccountList.get(i).getParent().getFundId().equals(typeFundId);
                                            if (hasLoanOrOwned) {
                                                break;
                                            }
                                        }
                                    }
                                    // A non-VIP user is blocked when there are more than 10
                                    // accounts and one matches, or at least 10 accounts and none
                                    // matches. For example, 10 accounts that include a match go on
                                    // to setThisFund, while 10 accounts without a match show the
                                    // VIP dialog. && binds tighter than ||, so each half is tested
                                    // as a pair.
                                    if (hasLoanOrOwned && fundAccountList.size() > 10 || !hasLoanOrOwned && fundAccountList.size() >= 10) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showOpenVipDialog();
                                            }
                                        });
                                    } else {
                                        setThisFund();
                                    }
                                } else {
                                    setThisFund();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A load failure only shows a toast, and no save follows.
                                showToast("加载账户失败");
                            }
                        })
        );
    }

    /**
     * A parcelable PARAM_SELECTED_ACCOUNT wins: fund id "10" picks the loan layout, and any other
     * id picks the owed layout. Without it, a PARAM_FUND_ACCOUNT_ID ending in '5' picks the loan
     * layout, and a null id or any other ending picks the owed layout.
     */
    private void showAddPage() {
        FundAccount fundAccount = getIntent().getParcelableExtra("PARAM_SELECTED_ACCOUNT");
        if (fundAccount != null) {
            if (fundAccount.getFundId().equals("10")) {
                mType = 0;
                setContentView(R.layout.activity_add_loan);
            } else {
                mType = 1;
                setContentView(R.layout.activity_add_owed);
            }
        } else {
            String fundId = getIntent().getStringExtra("PARAM_FUND_ACCOUNT_ID");
            if (fundId != null && fundId.charAt(fundId.length() - 1) == '5') {
                mType = 0;
                setContentView(R.layout.activity_add_loan);
            } else {
                mType = 1;
                setContentView(R.layout.activity_add_owed);
            }
        }
        // initView must follow setContentView because it looks up views under container_view.
        initView();
    }

    /**
     * Applies the same suffix rule as the fallback in showAddPage, here to the PARAM_THIS_FUND_ID
     * extra.
     */
    private void showModifyPage(String fundId) {
        if (fundId != null && fundId.charAt(fundId.length() - 1) == '5') {
            mType = 0;
            setContentView(R.layout.activity_add_loan);
        } else {
            mType = 1;
            setContentView(R.layout.activity_add_owed);
        }
        initView();
    }

    /**
     * Wires the toolbar, text watchers, switches and click targets for whichever layout was
     * inflated, so both layouts must provide every id used here. The title depends on isModify and
     * mType, so both must be set before this runs.
     */
    private void initView() {
        mRootView = findViewById(R.id.container_view);
        Toolbar toolbar = get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        // With a translucent status bar, the toolbar gets top padding equal to the status-bar
        // height.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setToolbarTitleCenter(toolbar);
        if (isModify) {
            setTitle(mType == 0 ? "编辑借出款" : "编辑欠款");
        } else {
            setTitle(mType == 0 ? "添加借出款" : "添加欠款");
        }

        mPerson = get(mRootView, R.id.loan_owed_person);
        mMoney = get(mRootView, R.id.loan_owed_money);
        mRate = get(mRootView, R.id.rate);
        mMemo = get(mRootView, R.id.memo);

        mMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes 2 to limitEditTextNum (the rate field passes 3), then recomputes the
                // preview on every change.
                Utility.limitEditTextNum(mMoney, s, 2);
                setRateMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utility.limitEditTextNum(mRate, s, 3);
                // A leading '.' returns early without refreshing the preview.
                if (s.length() > 0) {
                    if (s.charAt(0) == '.') {
                        return;
                    }
                    // A trailing ".." is dropped only from the local s used for the check below;
                    // the field text itself is not changed here.
                    if (s.length() > 2 && s.charAt(s.length() - 2) == '.' && s.charAt(s.length() - 1) == '.') {
                        s = s.subSequence(0, s.length() - 1);
                    }
                    // A value of 100 or more shows a toast and cuts the field back to the text
                    // before the edit position start. For example, typing '0' after "10" at start
                    // 2 gives "100", which is reset to "10"; that setText fires this watcher
                    // again, and "10" passes.
                    if (Utility.parseMoney(s.toString()) >= 100) {
                        showToast("收益率不能超过100%哦");
                        mRate.setText(s.subSequence(0, start));
                        // Moves the cursor to the end after the text has been replaced.
                        mRate.setSelection(mRate.length());
                        return;
                    }
                }
                setRateMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The memo input is limited to 100 through the shared helper.
        Utility.limitEditTextMemoInput(this, mMemo, 100);

        SwitchCompat interestSwitch = get(mRootView, R.id.switch_interest);
        SwitchCompat switchRemind = get(mRootView, R.id.switch_remind);
        // Both switches start off, and their listeners are attached only afterwards, so these
        // initial setChecked calls do not reach onCheckedChanged.
        interestSwitch.setChecked(false);

        switchRemind.setChecked(false);
        interestSwitch.setOnCheckedChangeListener(this);
        switchRemind.setOnCheckedChangeListener(this);

        get(mRootView, R.id.target_account).setOnClickListener(this);
        get(mRootView, R.id.lend_borrow_date).setOnClickListener(this);
        get(mRootView, R.id.recover_repay_date).setOnClickListener(this);
        get(mRootView, R.id.save_loan_owed).setOnClickListener(this);
        get(mRootView, R.id.rl_add_remind).setOnClickListener(this);
        get(mRootView, R.id.delete).setOnClickListener(this);
        get(mRootView, R.id.delete).setVisibility(isModify ? View.VISIBLE : View.GONE);
        get(mRootView, R.id.ll_add_photo).setOnClickListener(this);

        get(mRootView, R.id.del1).setOnClickListener(this);
        get(mRootView, R.id.del2).setOnClickListener(this);
        get(mRootView, R.id.del3).setOnClickListener(this);
        get(mRootView, R.id.del4).setOnClickListener(this);
        get(mRootView, R.id.iv1).setOnClickListener(this);
        get(mRootView, R.id.iv2).setOnClickListener(this);
        get(mRootView, R.id.iv3).setOnClickListener(this);
        get(mRootView, R.id.iv4).setOnClickListener(this);
        get(mRootView, R.id.rate_year).setOnClickListener(this);
        get(mRootView, R.id.rate_month).setOnClickListener(this);
        get(mRootView, R.id.rate_day).setOnClickListener(this);
    }

    /**
     * Recomputes the interest preview from the money and rate fields, the rate type and the dates.
     * Interest per period is money × rate/100. With a due date it is also prorated over the day
     * count: the yearly type divides by 365, monthly by 30, and daily multiplies by the day count.
     * For example, 1000 at 5% yearly gives 50 per year, and over 73 days gives 50 × 73 / 365 = 10.
     * If either field is empty, the text shows zero amounts.
     */
    private void setRateMoney() {
        String moneyStr = mMoney.getText().toString().trim();
        String rateStr = mRate.getText().toString().trim();
        // Rate type 2 labels the text yearly, 1 monthly and anything else daily, matching
        // rate_year, rate_month and rate_day in onClick.
        int rateType = mLoanOwed.getRateType();

        Date endDate = mLoanOwed.getRecoverOrRePayDate();
        TextView interest = get(mRootView, R.id.interest);
        if (!TextUtils.isEmpty(moneyStr) && !TextUtils.isEmpty(rateStr)) {
            double money = Utility.parseMoney(moneyStr) * (Utility.parseMoney(rateStr) / 100);
            StringBuilder sb = new StringBuilder();
            if (endDate != null) {
                // The day count between the start date and the due date comes from
                // DateUtil.diffDays.
                int days = DateUtil.diffDays(mLoanOwed.getLoanOwedDate(), endDate);
                double allInterest;
                if (rateType == 2) {
                    sb.append("每年");
                    allInterest = money * days / 365;
                } else if (rateType == 1) {
                    sb.append("每月");
                    allInterest = money * days / 30;
                } else {
                    sb.append("每天");
                    allInterest = money * days;
                }
                interest.setText(Utility.getEmphasizeText(this,
                        sb.append("利息为%s元，预期利息为%s元").toString(),
                        Utility.formatMoney(money), Utility.formatMoney(allInterest)));
            } else {
                if (rateType == 2) {
                    sb.append("每年");
                } else if (rateType == 1) {
                    sb.append("每月");
                } else {
                    sb.append("每天");
                }
                interest.setText(Utility.getEmphasizeText(this, sb.append("利息为%s元").toString(), Utility.formatMoney(money)));
            }
        } else {
            StringBuilder sb = new StringBuilder();
            if (rateType == 2) {
                sb.append("每年");
            } else if (rateType == 1) {
                sb.append("每月");
            } else {
                sb.append("每天");
            }
            // With no input, the zero expected-interest part is appended only when a due date
            // exists, mirroring the branch above.
            interest.setText(sb.append("利息为0.00元")
                    .append(endDate == null ? "" : "预期利息为0.00元").toString());
        }
    }

    /**
     * Sets the start date to today at midnight through setDayZeroTime. Picked dates are also built
     * from a zeroed calendar, so later comparisons compare whole days.
     */
    private void setDefaultDate() {
        Calendar today = Calendar.getInstance();
        DateUtil.setDayZeroTime(today);
        mLoanOwed.setLoanOwedDate(today.getTime());
        TextView textView = get(mRootView, R.id.date_start);
        textView.setText(DateUtil.formatDate(today.getTime()));
    }

    /**
     * Single dispatcher for the form's views and for the image-source dialog's buttons
     * (from_album, take_picture, cancel), which showChooseImageSourceDialog registers with this
     * same listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.target_account:
                showFundAccount();
                break;
            case R.id.lend_borrow_date:
                // mDateType must be set before showDateDialog, because the picker is configured
                // from it.
                mDateType = 0;
                showDateDialog();
                if (mType == 0) {
                    JZSS.onEvent(JZApp.getAppContext(), "loan_change_borrow_date", "更改借出款借出日");
                } else {
                    JZSS.onEvent(JZApp.getAppContext(), "owed_change_borrow_date", "更改欠款借出日");
                }
                break;
            case R.id.recover_repay_date:
                mDateType = 1;
                showDateDialog();
                if (mType == 0) {
                    JZSS.onEvent(JZApp.getAppContext(), "loan_change_pay_date", "更改借出款期限日");
                } else {
                    JZSS.onEvent(JZApp.getAppContext(), "owed_change_pay_date", "更改欠款期限日");
                }
                break;
            case R.id.rate_year:
                // Each rate button stores the type and restyles the three buttons. It then
                // refreshes the preview so the period label and amounts follow.
                setRateType(2);
                setRateMoney();
                break;
            case R.id.rate_month:
                setRateType(1);
                setRateMoney();
                break;
            case R.id.rate_day:
                setRateType(0);
                setRateMoney();
                break;
            case R.id.save_loan_owed:
                // A new record goes through the account-count check and fund lookup before
                // checkAndSave. An edited record already has its fund and saves directly.
                if (!isModify) {
                    loadFundAccounts();
                } else {
                    checkAndSave();
                }
                break;
            case R.id.delete:
                showDeleteDialog();
                break;

            case R.id.from_album:
                JZSS.onEvent(this, "addRecord_album", "记一笔-相册");
                Intent intent = new Intent(AddLoanOwedActivity.this, ImagesSelectorActivity.class);
                // The picker's maximum is what is left of IMG_MAX_NUM, for example 3 when one
                // image is attached. The result arrives under REQUEST_ALUM.
                intent.putExtra("selector_max_image_number", IMG_MAX_NUM - mImgList.size());
                intent.putExtra("selector_min_image_size", 10000);
                intent.putExtra("selector_show_camera", false);
                startActivityForResult(intent, REQUEST_ALUM);
                dismissImageChooseDialog();
                break;
            case R.id.take_picture: {
                JZSS.onEvent(this, "addRecord_camera", "记一笔-拍照");
                ImageTakerHelper.openCamera(this);
                dismissImageChooseDialog();
            }
            break;
            case R.id.cancel:
                dismissImageChooseDialog();
                break;
            // iv1 to iv4 open the full-size image for mImgList positions 0 to 3.
            case R.id.iv1:
                showBigImage(0);
                break;
            case R.id.iv2:
                showBigImage(1);
                break;
            case R.id.iv3:
                showBigImage(2);
                break;
            case R.id.iv4:
                showBigImage(3);
                break;
            case R.id.ll_add_photo:
                // Uses the literal 4, which equals IMG_MAX_NUM.
                if (mImgList.size() < 4) {
                    JZSS.onEvent(getContext(), "lo_upload_photo", "借欠款-上传图片");
                    showChooseImageSourceDialog();
                } else {
                    showToast("最多可添加四张图片");
                }
                break;
            case R.id.rl_add_remind:
                // This row only reopens an existing reminder; creating one goes through the remind
                // switch.
                if (mLoanOwed.getRemind() != null) {
                    addModifyRemind();
                }
                break;
            case R.id.del1:
                deleteImage(0);
                break;
            case R.id.del2:
                deleteImage(1);
                break;
            case R.id.del3:
                deleteImage(2);
                break;
            case R.id.del4:
                deleteImage(3);
                break;
        }
    }

    /**
     * Lazily builds the dialog with this activity as both the context and the choice callback.
     */
    private void showFundAccount() {
        if (mFundDialog == null) {
            mFundDialog = new FundAccountDialog(this, this);
        }
        mFundDialog.show();
    }

    /**
     * Requires position < mImgList.size(). The URL is resolved to a local Uri before it is passed
     * to the viewer.
     */
    private void showBigImage(int position) {
        Uri uri = ImageTakerHelper.getAccountImagePath(getContext(), mImgList.get(position).getImageUrl());
        Intent intent = new Intent(this, AccountBigImageActivity.class);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Removes the image at index, if present, and decreases its upload reference count in the
     * background; that subscription is not tracked by addDisposable. The remaining images are
     * renumbered so ids stay loanId_1 to loanId_n in order. For example, deleting the first of
     * three turns _2 and _3 into _1 and _2.
     */
    private void deleteImage(int index) {
        if (index < mImgList.size()) {
            UserImages uc = mImgList.remove(index);
            APIServiceManager.getInstance().getImageUploadService()
                    .decreaseRefCount(getContext(), uc.getImageUrl())
                    .compose(JZApp.workerSIOThreadChange())
                    .subscribe();
        }
        for (int i = 0; i < mImgList.size(); i++) {
            mImgList.get(i).setImageId(mLoanOwed.getLoanId() + "_" + (i + 1));
        }
        showImages();
    }

    /**
     * Redraws the four slots from mImgList. Filled slots load their image through Picasso, resized
     * to 400×400 and centre-cropped. Empty slots become INVISIBLE rather than GONE, so the row
     * keeps its layout. The counter reads, for example, "2 / 4"; an empty list shows the add-photo
     * text instead.
     */
    private void showImages() {
        View[] rootViews = new View[4];
        rootViews[0] = get(mRootView, R.id.p1);
        rootViews[1] = get(mRootView, R.id.p2);
        rootViews[2] = get(mRootView, R.id.p3);
        rootViews[3] = get(mRootView, R.id.p4);

        ImageView[] views = new ImageView[4];
        views[0] = get(mRootView, R.id.iv1);
        views[1] = get(mRootView, R.id.iv2);
        views[2] = get(mRootView, R.id.iv3);
        views[3] = get(mRootView, R.id.iv4);

        TextView tvPhotoNum = get(mRootView, R.id.tv_photo_num);

        if (mImgList.size() > 0) {
            tvPhotoNum.setText(String.valueOf(mImgList.size()).concat(" / 4"));
            for (int i = 0; i < 4; i++) {
                UserImages uc = i < mImgList.size() ? mImgList.get(i) : null;

                if (uc != null) {
                    rootViews[i].setVisibility(View.VISIBLE);
                    Picasso.with(this)
                            .load(ImageTakerHelper.getAccountImagePath(
                                    getContext(),
                                    uc.getImageUrl()
                            ))
                            .resize(400, 400)
                            .centerCrop()
                            .into(views[i]);
                } else {
                    rootViews[i].setVisibility(View.INVISIBLE);
                }
            }
        } else {
            tvPhotoNum.setText("添加照片");
            for (int i = 0; i < rootViews.length; i++) {
                rootViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stores the type and restyles the segmented buttons. The selected button gets a filled
     * background with white text; the others get an outline with primary text. The year and day
     * buttons use corner drawables with arguments 16 and 17, and the middle month button uses
     * square ones.
     */
    private void setRateType(int type) {
        mLoanOwed.setRateType(type);
        GradientDrawable fill2Left = Utility.fillCornerRectDrawable(this, R.color.theme_FFDC4D, 2, 16);
        GradientDrawable stroke2Left = Utility.strokeCornerRectDrawable(this, R.color.skin_color_divider, 2, 1, 16);
        GradientDrawable fill0 = Utility.fillCornerDrawable(this, R.color.theme_FFDC4D, 0);
        GradientDrawable stroke0 = Utility.strokeCornerDrawable(this, R.color.skin_color_divider, 0, 1.0F);
        GradientDrawable fill2Right = Utility.fillCornerRectDrawable(this, R.color.theme_FFDC4D, 2, 17);
        GradientDrawable stroke2Right = Utility.strokeCornerRectDrawable(this, R.color.skin_color_divider, 2, 1, 17);
        int colorOfPrimary = Utility.getSkinColor(this, R.color.skin_color_text_primary);
        int colorOfWhite = Utility.getSkinColor(this, R.color.white);

        TextView year = get(mRootView, R.id.rate_year);
        TextView month = get(mRootView, R.id.rate_month);
        TextView day = get(mRootView, R.id.rate_day);

        year.setBackgroundDrawable(type == 2 ? fill2Left : stroke2Left);
        year.setTextColor(type == 2 ? colorOfWhite : colorOfPrimary);
        month.setBackgroundDrawable(type == 1 ? fill0 : stroke0);
        month.setTextColor(type == 1 ? colorOfWhite : colorOfPrimary);
        day.setBackgroundDrawable(type == 0 ? fill2Right : stroke2Right);
        day.setTextColor(type == 0 ? colorOfWhite : colorOfPrimary);
    }

    /**
     * Does nothing when the dialog has not been built or is not showing.
     */
    private void dismissImageChooseDialog() {
        if (mImgSelDialog != null && mImgSelDialog.isShowing()) {
            mImgSelDialog.dismiss();
        }
    }

    /**
     * The dialog is built once and reused, and its three buttons route back to onClick.
     */
    private void showChooseImageSourceDialog() {
        if (mImgSelDialog == null) {
            BottomDialog materialDialog = new BottomDialog(this);
            materialDialog.setContentView(R.layout.view_account_picture_taker);
            materialDialog.findViewById(R.id.from_album).setOnClickListener(this);
            materialDialog.findViewById(R.id.take_picture).setOnClickListener(this);
            materialDialog.findViewById(R.id.cancel).setOnClickListener(this);

            mImgSelDialog = materialDialog;
        }
        if (!mImgSelDialog.isShowing()) {
            mImgSelDialog.show();
        }
    }

    /**
     * Reuses one picker for both dates. For the start date, the close button shows, clear is
     * hidden, and the picker opens on the current start date. For the due date, clear shows and
     * resets the due date to null with the placeholder text; the picker opens on the due date, or
     * on today when there is none. The clear listener is set again on each opening, replacing the
     * previous one.
     */
    private void showDateDialog() {
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
            mDatePickerDialog.setTitle("选择日期");
        }
        if (mDateType == 0) {
            mDatePickerDialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
            mDatePickerDialog.findViewById(R.id.clear).setVisibility(View.GONE);
            Calendar calendar = DateUtil.getDayZeroTimeCal();
            calendar.setTime(mLoanOwed.getLoanOwedDate());
            mDatePickerDialog.setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        }
        if (mDateType == 1) {
            mDatePickerDialog.findViewById(R.id.close).setVisibility(View.GONE);
            TextView tvClear = mDatePickerDialog.findViewById(R.id.clear);
            tvClear.setVisibility(View.VISIBLE);
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoanOwed.setRecoverOrRePayDate(null);
                    TextView textView = get(mRootView, R.id.date_end);
                    textView.setText("选填");
                    mDatePickerDialog.dismiss();
                }
            });
            Calendar calendar = DateUtil.getDayZeroTimeCal();
            Date endDate = mLoanOwed.getRecoverOrRePayDate();
            calendar.setTime(endDate == null ? new Date() : endDate);
            mDatePickerDialog.setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        }

        mDatePickerDialog.show();
    }

    /**
     * Deletes through the service. Only a positive count shows the toast, schedules a sync, posts
     * a LoanOwedEvent with code 2 and finishes; a zero count does nothing visible.
     */
    private void deleteLoanMoney() {
        if (mLoanOwed != null) {
            addDisposable(loService.deleteLoanOwed(this, mLoanOwed)
                    .compose(JZApp.workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer > 0) {
                                showToast("删除成功");
                                JZApp.doDelaySync();
                                JZApp.getEBus().post(new LoanOwedEvent(2, mLoanOwed));
                                finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("deleteLoanOwedMoney failed ->", throwable);
                            showToast("删除失败");
                        }
                    }));
        }
    }

    /**
     * Confirming logs a type-specific event and then runs the delete.
     */
    private void showDeleteDialog() {
        new ConfirmDeleteDialog(this)
                .setMessageText("删除该项目后相关的账户流水数据(含转账、利息）将被彻底删除哦。")
                .setConfirmButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (mType) {
                            case 0:
                                JZSS.onEvent(JZApp.getAppContext(), "loan_delete", "借出款详情-删除");
                                break;
                            case 1:
                                JZSS.onEvent(JZApp.getAppContext(), "owed_delete", "欠款详情-删除");
                                break;
                        }
                        deleteLoanMoney();
                    }
                }).show();
    }

    /**
     * Resolves the record's own fund account before the first save. With PARAM_SELECTED_ACCOUNT,
     * it looks for the user's account under that parent id. If one is found, it is made visible,
     * set as the record's fund, and checkAndSave runs on the UI thread. If none is found, default
     * account data is created, and a positive count triggers newFfpAndSetDefData to look it up
     * again. With only PARAM_FUND_ACCOUNT_ID, that account is loaded and saved directly; an empty
     * id does nothing.
     */
    private void setThisFund() {
        String userId = JZApp.getCurrentUserId();

        FundAccount fundAccount = getIntent().getParcelableExtra("PARAM_SELECTED_ACCOUNT");

        if (fundAccount != null) {
            addDisposable(service.getFundAccountByParentId(this, user.getUserId(), fundAccount.getFundId())
                    .toObservable()
                    .flatMap(new Function<Optional<FundAccount>, Observable<Integer>>() {
                        @Override
                        public Observable<Integer> apply(Optional<FundAccount> fundAccountOptional) throws Exception {
                            if (!fundAccountOptional.isPresent()) {
                                // The add call's Integer flows on to the subscriber, where a count
                                // above 0 starts the second lookup.
                                return service.addDefaultFundAccountData(AddLoanOwedActivity.this, userId, fundAccount.getFundId()).toObservable();
                            } else {
                                updateFaToVisible(fundAccountOptional.get());
                                mLoanOwed.setThisFund(fundAccountOptional.get());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkAndSave();
                                    }
                                });
                            }
                            // The found-account path has already handed off to the save, so it emits 0 to keep the
                            // subscriber from running the follow-up lookup.
                            return Observable.fromArray(0);
                        }
                    })
                    .compose(JZApp.workerThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer > 0) {
                                newFfpAndSetDefData(userId, fundAccount.getFundId());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }));
        } else {
            String fundId = getIntent().getStringExtra("PARAM_FUND_ACCOUNT_ID");

            if (!TextUtils.isEmpty(fundId)) {
                addDisposable(
                        faService.getFundAccountById(this, userId, fundId)
                                .map(new Function<Optional<FundAccount>, FundAccount>() {
                                    @Override
                                    public FundAccount apply(Optional<FundAccount> accountOptional) throws Exception {
                                        if (!accountOptional.isPresent()) {
                                            // A missing account becomes an error, so the
                                            // subscribe's error branch logs it and no save
                                            // happens.
                                            throw new RxNullException();
                                        }
                                        return accountOptional.get();
                                    }
                                })
                                .compose(JZApp.workerSThreadChange())
                                .subscribe(new Consumer<FundAccount>() {
                                    @Override
                                    public void accept(FundAccount account) throws Exception {
                                        mLoanOwed.setThisFund(account);
                                        checkAndSave();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        log.e("get fundAccount failed->", throwable);
                                    }
                                }));
            }
        }
    }


    /**
     * Second lookup after default data has been created. On success it repeats the found-account
     * steps from setThisFund; otherwise it logs, shows a toast, and nothing is saved.
     */
    private void newFfpAndSetDefData(String userId, String fundId) {
        addDisposable(faService.getFundAccountByParentId(this, userId, fundId)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Optional<FundAccount>>() {
                    @Override
                    public void accept(Optional<FundAccount> accountOptional) throws Exception {
                        if (accountOptional.isPresent()) {
                            FundAccount fundAccount = accountOptional.get();
                            updateFaToVisible(fundAccount);
                            mLoanOwed.setThisFund(fundAccount);
                            checkAndSave();
                        } else {
                            log.e("get fundAccount failed->", "读取失败");
                            showToast("读取失败！请联系客服处理1");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Marks the account as displayed and persists it in the background. The subscription is not
     * tracked, and nothing orders it against the save that follows.
     */
    private void updateFaToVisible(FundAccount account) {
        account.setIsDisplay(1);
        faService
                .addModifyFundAccount(this, account, true)
                .compose(JZApp.workerSThreadChange())
                .subscribe();
    }

    /**
     * Validates and applies a picked date, then refreshes the interest preview. A start date may
     * not be after the due date, and a due date may not be before the start date; equal dates pass
     * both checks.
     */
    @Override
    public void onDateSelected(int year, int month, int dayOfMonth) {
        Calendar calendar = DateUtil.getDayZeroTimeCal();
        calendar.set(year, month, dayOfMonth);
        // Picked dates are shown in the fields in yyyy-MM-dd form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (mDateType == 0) {
            Date endDate = mLoanOwed.getRecoverOrRePayDate();
            if (endDate != null && calendar.getTime().after(endDate)) {
                showToast(isTypeLoan() ? "还款日须晚于借款日哦" : "还款日须晚于欠款日哦");
                return;
            }
            // In edit mode, the record's latest charge is fetched. If the picked start date is
            // later than that charge's day, a toast is shown and afterLatestUcDate is set, which
            // the check below reads. The message depends on the type and on whether the charge's
            // bill id is "7".
            if (isModify) {
                addDisposable(
                        loService.getLatestLOCharge(this, mLoanOwed)
                                .subscribe(new Consumer<Optional<UserCharge>>() {
                                    @Override
                                    public void accept(Optional<UserCharge> uc) throws Exception {
                                        if (uc.isPresent()) {
                                            UserCharge userCharge = uc.get();
                                            Date ucDate = userCharge.getDate();
                                            Calendar ucCalendar = DateUtil.getDayZeroTimeCal();
                                            ucCalendar.setTime(ucDate);
                                            if (calendar.getTime().after(ucCalendar.getTime())) {
                                                String billId = userCharge.getBillId();
                                                String msg;
                                                if (isTypeLoan()) {
                                                    msg = billId.equals("7") ? "借出款日期不能晚于最后追加借出的日期" : "借出款日期不能晚于最后收款日期";
                                                } else {
                                                    msg = billId.equals("7") ? "欠款日期不能晚于最后还款流水日期" : "欠款日期不能晚于最后追加欠款日期";
                                                }
                                                showToast(msg);
                                                afterLatestUcDate = true;
                                            }
                                        } else {
                                            // Only a missing charge clears the flag; a present
                                            // charge that is not later leaves the flag unchanged.
                                            afterLatestUcDate = false;
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        log.e("getLatestLOCharge failed->", throwable);
                                    }
                                }));
                if (afterLatestUcDate) {
                    return;
                }
            }
            TextView textView = get(mRootView, R.id.date_start);
            textView.setText(simpleDateFormat.format(calendar.getTime()));
            mLoanOwed.setLoanOwedDate(calendar.getTime());
        }
        if (mDateType == 1) {
            Date lendBorrowDate = mLoanOwed.getLoanOwedDate();
            if (calendar.getTime().getTime() < lendBorrowDate.getTime()) {
                showToast(isTypeLoan() ? "还款日须晚于借款日哦" : "还款日须晚于欠款日哦");
                return;
            }
            TextView textView = get(mRootView, R.id.date_end);
            textView.setText(simpleDateFormat.format(calendar.getTime()));
            // The previous due date is kept so a change can be detected; picking the same day
            // again does not prompt.
            Date endDateBefore = mLoanOwed.getRecoverOrRePayDate();
            mLoanOwed.setRecoverOrRePayDate(calendar.getTime());
            if (isModify) {
                // 如果还款期限日期发生了修改，提示是否修改关联提醒
                if (!calendar.getTime().equals(endDateBefore) && mLoanOwed.getRemind() != null) {
                    // Asks about the reminder only in edit mode and only when a reminder exists.
                    showChangeRemindDialog();
                }
            }
        }
        setRateMoney();
    }

    /**
     * The positive button reopens the reminder editor through addModifyRemind; the negative button
     * only closes the dialog.
     */
    private void showChangeRemindDialog() {
        new JZAlertDialog(this)
                .setMessage("还款期限日已更改，是否需要更改提醒？")
                .setNegativeButton("暂不更改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("立即更改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addModifyRemind();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Copies the loaded record into the form. A deleted target fund or reminder is cleared from
     * the record, so it is neither shown nor saved. The rate is stored as a fraction and shown as
     * a percent with three decimals, so 0.05 shows as 5.000. The method ends by fetching the
     * change charges and the images.
     */
    private void initModify() {
        if (mLoanOwed == null) {
            showToast("数据异常");
            finish();
        } else {

            mPerson.setText(mLoanOwed.getLenderOrBorrower());
            mPerson.setSelection(mPerson.length());//设置光标位置
            mPerson.requestFocus();
            // Setting the money text fires the money watcher, which refreshes the preview.
            mMoney.setText(Utility.formatMoney(mLoanOwed.getLoanOwedMoney()));
            mMemo.setText(mLoanOwed.getMemo());

            FundAccount fundAccount = mLoanOwed.getTargetFund();
            if (fundAccount != null && fundAccount.isDeleted()) {
                fundAccount = null;
                mLoanOwed.setTargetFund(null);
            }
            loadFundAccount(fundAccount);

            TextView lendBorrowDate = get(mRootView, R.id.date_start);
            TextView recoverRepayDate = get(mRootView, R.id.date_end);
            lendBorrowDate.setText(DateUtil.formatDate(mLoanOwed.getLoanOwedDate()));
            Date endDate = mLoanOwed.getRecoverOrRePayDate();
            recoverRepayDate.setText(endDate == null ? "选填" : DateUtil.formatDate(endDate));

            SwitchCompat interestSwitch = get(mRootView, R.id.switch_interest);
            if (mLoanOwed.getIsInterest() == 1) {
                // The listener is already attached by initView, so this setChecked(true) fires
                // onCheckedChanged. That writes isInterest back, shows the rate row, restyles the
                // rate buttons and logs the interest event.
                interestSwitch.setChecked(true);
                mRate.setText(new DecimalFormat("0.000").format(mLoanOwed.getRate()*100));
                get(mRootView, R.id.rate_layout).setVisibility(View.VISIBLE);
            } else {
                interestSwitch.setChecked(false);
                get(mRootView, R.id.rate_layout).setVisibility(View.GONE);
            }
            SwitchCompat remindSwitch = get(mRootView, R.id.switch_remind);
            TextView tvRemindDate = get(mRootView, R.id.remind_date);
            Remind remind = mLoanOwed.getRemind();
            if (remind != null && remind.isDeleted()) {
                remind = null;
                mLoanOwed.setRemind(null);
            }
            if (remind == null) {
                remindSwitch.setChecked(false);
                tvRemindDate.setText(null);
            } else {
                // The switch reflects reminder state 1. With the listener attached, turning it on
                // also writes the same state back to the reminder.
                remindSwitch.setChecked(remind.getState() == 1);
                tvRemindDate.setText(DateUtil.formatDate(remind.getStartDate()));
            }
            initInterest();
            loadImages();
        }

    }

    /**
     * Fetches the record's change charges and refreshes the interest preview once the list
     * arrives.
     */
    private void initInterest() {
        addDisposable(loService.getChangeUcList(this, mLoanOwed)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                    @Override
                    public void accept(List<UserCharge> userCharges) {
                        for (UserCharge userCharge : userCharges) {
                            String billId = userCharge.getBillId();
                            double loanOwedMoney = 0;
                            if (isTypeLoan()) {
                                if (billId.equals("8")) {
                                    loanOwedMoney += userCharge.getMoney();
                                }
                            } else {
                                if (billId.equals("7")) {
                                    loanOwedMoney += userCharge.getMoney();
                                }
                            }
                        }
                        setRateMoney();
                    }
                }));
    }

    /**
     * Appends the stored images after whatever is already in mImgList and redraws. An empty result
     * leaves the slots untouched.
     */
    private void loadImages() {
        addDisposable(APIServiceManager.getInstance().getUserImagesService()
                .getUserImagesByPid(this, mLoanOwed.getLoanId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<UserImages>>() {
                    @Override
                    public void accept(List<UserImages> userImages) throws Exception {
                        if (userImages.size() > 0) {
                            mImgList.addAll(userImages);
                            showImages();
                        }
                    }
                }));
    }

    /**
     * Validates the form in order: person, money text, non-zero money, and the rate when interest
     * is on. It stops at the first failure with a toast. Passing values are written to mLoanOwed
     * as they are checked, so a later failure leaves the earlier fields already updated. In edit
     * mode, moneyBefore is the new amount minus the stored one: 1500 replacing 1000 gives 500.
     */
    private void checkAndSave() {
        String loanOwedPerson = mPerson.getText().toString();
        if (TextUtils.isEmpty(loanOwedPerson)) {
            showToast(mType == 0 ? "借款人不能为空哦" : "欠款人不能为空哦");
            return;
        }
        mLoanOwed.setLenderOrBorrower(loanOwedPerson);

        String loanOwedMoneyStr = mMoney.getText().toString();
        if (TextUtils.isEmpty(loanOwedMoneyStr)) {
            showToast("请输入有效金额");
            return;
        }
        double loanOwedMoney = Utility.parseMoney(loanOwedMoneyStr);
        if (loanOwedMoney == 0) {
            showToast("金额不能为0哦");
            return;
        }
        double moneyBefore = 0;
        if (isModify) {
            moneyBefore = loanOwedMoney - mLoanOwed.getLoanOwedMoney();
        }
        mLoanOwed.setLoanOwedMoney(loanOwedMoney);

        if (mLoanOwed.getIsInterest() == 1) {
            String rateStr = mRate.getText().toString();
            if (TextUtils.isEmpty(rateStr)) {
                showToast("请输入有效利率");
                return;
            }
            if (rateStr.length() > 0) {
                // The rate is entered as a percent and stored as a fraction, so 5 becomes 0.05.
                mLoanOwed.setRate(Utility.parseMoney(rateStr) / 100);
            }
        }

        String memo = mMemo.getText().toString().trim();
        mLoanOwed.setMemo(memo);

        if (!isModify) {
            addLoanOwed();
        } else {
            modifyLoanOwed(moneyBefore);
        }
    }

    /**
     * Shows the account-limit dialog. Its open button starts VipCenterActivity and closes the
     * dialog; the other two buttons only close it. The record is not saved.
     */
    private void showOpenVipDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        TextView title = dialog.findViewById(R.id.title);
        title.setText("添加失败");
        TextView message = dialog.findViewById(R.id.message);
        message.setText("超过10个账户后，本账户需要开通会员才可继续添加，可删除多余账户或成为会员哦~");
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
                startActivity(VipCenterActivity.getStartIntent(AddLoanOwedActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Passes the money difference and the current image list. Only a positive result reaches
     * addOrModifySuccess; an error shows a toast and is logged.
     */
    private void modifyLoanOwed(double moneyBefore) {
        addDisposable(loService.updateLoanOwed(this, mLoanOwed, moneyBefore, mImgList)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            addOrModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("修改失败");
                        log.e("modifyLoanOwed failed ->", throwable);
                    }
                }));
    }

    /**
     * Refuses to save without a target fund, which onFundAccountChoose sets from the dialog.
     */
    private void addLoanOwed() {
        if(mLoanOwed != null && mLoanOwed.getTargetFund() == null){
            Toast.makeText(mActivity,"请选择账户",Toast.LENGTH_SHORT).show();
            return;
        }
        addDisposable(loService.addLoanOwed(this, mLoanOwed, mImgList)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) throws Exception {
                        if (s > 0) {
                            addOrModifySuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("添加失败！");
                        log.e("addOrModify failed ->", throwable);
                    }
                }));

    }

    /**
     * Posts a LoanOwedEvent with 1 for edits or 0 for adds; delete uses 2. A new record also opens
     * LoanOwedAddSuccessActivity with its id and a loan flag. Both paths schedule a sync and
     * finish.
     */
    private void addOrModifySuccess() {
        if (isModify) {
            showToast("修改成功");
            JZApp.getEBus().post(new LoanOwedEvent(1, mLoanOwed));
        } else {
            showToast("添加成功");
            JZApp.getEBus().post(new LoanOwedEvent(0, mLoanOwed));
            startActivity(LoanOwedAddSuccessActivity.getStartIntent(this, mLoanOwed.getLoanId(), mType == 0));
        }
        JZApp.doDelaySync();
        finish();
    }

    /**
     * The interest switch stores 1 or 0 and toggles the rate row; turning it on reapplies the
     * stored rate type's styling and refreshes the preview. The remind switch toggles an existing
     * reminder's state, or opens the editor to create one when it is turned on with no reminder.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_interest:
                mLoanOwed.setIsInterest(isChecked ? 1 : 0);
                get(mRootView, R.id.rate_layout).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    setRateType(mLoanOwed.getRateType());
                    setRateMoney();
                }
                switch (mType) {
                    case 0:
                        JZSS.onEvent(JZApp.getAppContext(), "loan_interest", "借出款计息");
                        break;
                    case 1:
                        JZSS.onEvent(JZApp.getAppContext(), "owed_interest", "欠款计息");
                        break;
                }
                break;
            case R.id.switch_remind:
                Remind remind = mLoanOwed.getRemind();
                if (remind != null) {
                    remind.setState(isChecked ? 1 : 0);
                } else if (isChecked) {
                    addModifyRemind();
                }
                switch (mType) {
                    case 0:
                        JZSS.onEvent(JZApp.getAppContext(), "loan_remind", "借出款提醒");
                        break;
                    case 1:
                        JZSS.onEvent(JZApp.getAppContext(), "owed_remind", "欠款提醒");
                        break;
                }
                break;
        }
    }

    /**
     * Opens AddRemindActivity with the existing reminder or a new one. A new reminder has type 3
     * for loans and 4 for debts, cycle 7, and a name built from person and money when both are
     * filled. Its start is the due date or, with none, one month after the start date, at
     * 20:00:00. For example, a 3 March start with no due date gives 3 April at 20:00.
     */
    private void addModifyRemind() {
        Remind remind = mLoanOwed.getRemind();

        String title = mType == 0 ? "借出款提醒" : "欠款提醒";
        if (remind == null) {
            remind = new Remind(UUID.randomUUID().toString());
            remind.setType(mType == 0 ? 3 : 4);
            String person = mPerson.getText().toString();
            String money = mMoney.getText().toString();
            String remindName;
            if (TextUtils.isEmpty(person) || TextUtils.isEmpty(money)) {
                remindName = mType == 0 ? "借出款" : "欠款";
            } else {
                remindName = mType == 0 ? ("被" + person + "借" + money + "元") : ("欠" + person + "钱款" + money + "元");
            }
            remind.setName(remindName);
            remind.setCycle(7);
            Date endDate = mLoanOwed.getRecoverOrRePayDate();
            Calendar calendar = Calendar.getInstance();
            if (endDate == null) {
                calendar.setTime(mLoanOwed.getLoanOwedDate());
                calendar.add(Calendar.MONTH, 1);
            } else {
                calendar.setTime(endDate);
            }
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            remind.setStartDate(calendar.getTime());
        }
        // The start date is passed along in milliseconds, and the result returns under
        // REQUEST_REMIND.
        startActivityForResult(AddRemindActivity.getStartIntent(this, remind, false, title, mLoanOwed.getLoanOwedDate().getTime(), AddLoanOwedActivity.class.getName()), REQUEST_REMIND);
    }

    /**
     * When the reminder editor returns OK, a returned Remind turns the switch on and shows its
     * date, while null turns it off; either way it replaces the record's reminder. Any other
     * result turns the switch off, which through onCheckedChanged sets an existing reminder's
     * state to 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REMIND) {
            SwitchCompat switchCompat = get(mRootView, R.id.switch_remind);
            TextView tvRemindDate = get(mRootView, R.id.remind_date);
            if (resultCode == Activity.RESULT_OK) {
                Remind remind = data.getParcelableExtra("PARAM_REMIND");
                if (remind != null) {
                    switchCompat.setChecked(true);
                    tvRemindDate.setText(DateUtil.formatDate(remind.getStartDate()));
                } else {
                    switchCompat.setChecked(false);
                    tvRemindDate.setText(null);
                }
                mLoanOwed.setRemind(remind);
            } else {
                switchCompat.setChecked(false);
                tvRemindDate.setText(null);
            }
        } else if (requestCode == ImageTakerHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                Observable<Optional<String>> path = ImageTakerHelper.onActivityResult(getContext(), requestCode, resultCode, data);
                AddLoanOwedActivity.this.onPictureResult(path);
            }
        } else if (requestCode == REQUEST_ALUM) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> imageList = data.getStringArrayListExtra("selector_results");
                AddLoanOwedActivity.this.addImages(imageList);
            }
        }
    }

    /**
     * Returns early when there is no record. Otherwise it blocks on the first emission of the
     * camera-result Observable to get the file path, and ignores an empty path.
     */
    private void onPictureResult(Observable<Optional<String>> path) {
        if (mLoanOwed == null) {
            return;
        }
        if (path != null) {
            String picPath = path.blockingFirst().opGet();
            if (!TextUtils.isEmpty(picPath)) {
                addImages(Collections.singletonList(picPath));
            }
        }
    }

    /**
     * Registers each path for upload and builds one UserImages per path on a worker. Ids continue
     * from the count at call time through idx, so with 2 images attached the next two get loanId_3
     * and loanId_4. The stored URL gets ".webp" appended. Each result is appended and redrawn as
     * it arrives, and the progress dialog is dismissed on each item and on error.
     */
    private void addImages(final List<String> paths) {
        showToast("存储图片中，请稍后...");
        showDialog();
        // The progress dialog cannot be cancelled while the images are being stored.
        setProgressDialogCancelable(false);
        final AtomicInteger idx = new AtomicInteger(mImgList.size());
        final ImageUploadService iuService = APIServiceManager.getInstance().getImageUploadService();
        addDisposable(Observable.fromIterable(paths)
                .map(new Function<String, UserImages>() {
                    @Override
                    public UserImages apply(String imagePath) throws Exception {
                        //添加到缓存，准备上传
                        String imageUrl = iuService.addImageToUpload(getContext(), imagePath, null, false, 0)
                                .blockingGet();
                        UserImages image = new UserImages(mLoanOwed.getLoanId() + "_" + idx.incrementAndGet(),
                                mLoanOwed.getUserId());
                        image.setPid(mLoanOwed.getLoanId());
                        image.setImageType(2);
                        image.setOpetatorType(1);
                        //此处需要拼接webp
                        image.setImageUrl(imageUrl + ".webp");
                        return image;
                    }
                })
                .compose(JZApp.workerIOThreadChange())
                .subscribe(new Consumer<UserImages>() {
                    @Override
                    public void accept(UserImages image) throws Exception {
                        mImgList.add(image);
                        showImages();
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        log.e("addImages failed!", throwable);
                    }
                }));
    }

    /**
     * Loads the user's accounts into the dialog with defFa as the default. If the dialog still has
     * nothing selected, it selects the first account when defFa is null and the list is non-empty,
     * and passes null otherwise.
     */
    private void loadFundAccount(final FundAccount defFa) {
        if (mFundDialog == null) {
            mFundDialog = new FundAccountDialog(this, this);
        }
        addDisposable(
                faService.getUserFundAccounts(getContext(), JZApp.getCurrentUserId())
                        .compose(JZApp.workerSThreadChange())
                        .subscribe(new Consumer<List<FundAccount>>() {
                            @Override
                            public void accept(List<FundAccount> fundAccounts) throws Exception {
                                mFundDialog.updateData(fundAccounts, defFa);
                                if (mFundDialog.getSelectedFundAccount() == null) {
                                    mFundDialog.setSelectedAccount(defFa == null && !fundAccounts.isEmpty() ? fundAccounts.get(0) : null);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.e("load FundAccount failed ->", throwable);
                                showToast("读取数据失败！");
                            }
                        }));
    }



    /**
     * A null choice selects position 0 when the dialog has items, then returns. A real account
     * updates the name and icon rows and is set as both TargetFund and ETargetFund.
     */
    @Override
    public void onFundAccountChoose(FundAccount account) {
        if (account == null) {
            //没有账户，无须更新
            if (mFundDialog.getCount() > 0) {
                mFundDialog.setSelectedAccount(0);
            }
            return;
        }
        TextView textView = get(mRootView, R.id.account_type_name);
        textView.setText(account.getAccountName());
        JZImageView imageView = get(mRootView, R.id.account_type_icon);
        imageView.setImageName(account.getColorIcon());
        mLoanOwed.setTargetFund(account);
        mLoanOwed.setETargetFund(account);
    }

    /**
     * True only when the record exists and its type is 0.
     */
    private boolean isTypeLoan() {
        return mLoanOwed != null && mLoanOwed.getType() == 0;
    }
}
