/*
 * Settles expense reimbursements: either one expense charge passed in the intent, or every
 * unsettled charge of a project loaded by its id. The user can edit the settled amount, pick a
 * non-credit fund account and a date, and then save the difference between the entered amount and
 * the pending total. A third mode, selected by PARAM_MSG, only displays a recorded user charge
 * together with the name of its linked project or charge item. onCreate reads the extras for the
 * chosen mode, initView shapes the layout for that mode, and then exactly one loader fills the
 * screen. The fund dialog callback must store a settle fund on the charges before checkAndSave
 * will let a settlement through.
 */
package com.lormevio.accounting.jz.expense;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.data.expense.EChargeItemData;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.dialogs.FundLeftMoneyDialog;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.CashierInputFilter;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExpenseSettleActivity extends BaseActivity
        implements View.OnClickListener, FundAccountDialog.IFundAccountChoose, DateTimePickerDialog.IDateSelectedCallback, FundLeftMoneyDialog.IFundAccountChoose {

    private ExpenseCharge mCharge;                          //结算的报销
    private List<ExpenseCharge> mChargeList;                //多结算
    private EditText mEtSmoney;                             //结算金额
    private DateTimePickerDialog mDatePickerDialog;         //结算时间
    private FundLeftMoneyDialog mFundDialog;                //结算转入账户
    private Calendar mSetttleCal;                           //结算时间
    private double mSettleMoney;                            //待入账金额

    private static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";
    private static final String PARAM_CID = "PARAM_CID";
    private static final String PARAM_PROJECT = "PARAM_PROJECT";
    /**
     * Only the chargeId/cid factory sets this key, so the other two factories open the editable
     * settle mode because the flag defaults to false.
     */
    private static final String PARAM_MSG = "PARAM_MSG";
    private static final String PARAM_P_ID = "PARAM_P_ID";              //结算一个项目
    private static final String PARAM_EXPENSE_CHARGE = "PARAM_EXPENSE_CHARGE"; //结算一笔报销


    private boolean mShowMsg;                               //是否展示报销信息
    private String mChargeId;
    private String mCid;
    private String mPid;
    private boolean mCidIsProject;
    private UserCharge mUserCharge;

    /**
     * Single-charge mode: the charge travels as a parcelable extra and is read back into mCharge.
     */
    public static Intent getStartIntent(Context context, ExpenseCharge charge) {
        final Intent intent = new Intent(context, ExpenseSettleActivity.class);
        intent.putExtra(PARAM_EXPENSE_CHARGE, charge);
        return intent;
    }

    /**
     * Display mode: chargeId identifies a user charge record, and isProject tells whether cid is a
     * project id or an expense charge id.
     */
    public static Intent getStartIntent(Context context, String chargeId, String cid, boolean isProject) {
        final Intent intent = new Intent(context, ExpenseSettleActivity.class);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        intent.putExtra(PARAM_CID, cid);
        intent.putExtra(PARAM_PROJECT, isProject);
        intent.putExtra(PARAM_MSG, true);
        return intent;
    }


    /**
     * Project mode: every unsettled charge under this project id is settled together.
     */
    public static Intent getStartIntentWithPId(Context context, String pId) {
        final Intent intent = new Intent(context, ExpenseSettleActivity.class);
        intent.putExtra(PARAM_P_ID, pId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_settle);

        // The mode flag decides which extras are read, so the fields that belong to the other mode
        // stay null.
        mShowMsg = getIntent().getBooleanExtra(PARAM_MSG, false);
        if (!mShowMsg) {
            //这里有两个业务逻辑，所以进行拆分
            mCharge = getIntent().getParcelableExtra(PARAM_EXPENSE_CHARGE);
            mPid = getIntent().getStringExtra(PARAM_P_ID);
        } else {
            mChargeId = getIntent().getStringExtra(PARAM_CHARGE_ID);
            mCid = getIntent().getStringExtra(PARAM_CID);
            mCidIsProject = getIntent().getBooleanExtra(PARAM_PROJECT, false);
        }

        // initView must run before the loaders, because in editable mode it binds mEtSmoney, which
        // loadEcData and loadEpData write to; in display mode mEtSmoney is never bound.
        initView();


        // A single charge wins over a project id, and a project id wins over display mode; if none
        // of these apply, the screen shows a toast and closes.
        if (mCharge != null) {
            loadEcData();
        } else if (!TextUtils.isEmpty(mPid)) {
            loadEpData();
        } else if (mShowMsg && mChargeId != null) {
            loadExtraMsg();
        } else {
            showToast("数据异常,请重试");
            finish();
        }


    }


    /**
     * The charge's full money becomes the pending total and the prefilled amount, so the
     * difference starts at 0.
     */
    private void loadEcData() {
        mSettleMoney = mCharge.getMoney();
        mEtSmoney.setText(Utility.formatMoney(mSettleMoney));
        // Placing the cursor after the prefilled text lets the user edit from the end.
        mEtSmoney.setSelection(mEtSmoney.length());
        updateExtraMsg();
        // The charge's pay fund is preselected in the account dialog once the accounts arrive.
        loadFundAccount(mCharge.getPayFund());
        setDefaultAutoDate();
    }


    /**
     * 加载项目入口，项目级别结算。结算一个项目下面的所有未结算报销。
     */
    private void loadEpData() {
        // Loads the project's unsettled charges through JZApp.workerSThreadChange; a null list, an
        // empty list or an error all show the same toast and close the screen.
        addDisposable(APIServiceManager.getInstance().getExpenseChargeService()
                .getProjectUnSettleCharges(this, mPid)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<ExpenseCharge>>() {
                    @Override
                    public void accept(List<ExpenseCharge> ecs) throws Exception {
                        if (ecs != null && ecs.size() > 0) {
                            mChargeList = ecs;
                            for (ExpenseCharge ec : mChargeList) {
                                // The pending total relies on mSettleMoney starting at its default
                                // 0; for example, charges of 100 and 50.5 give 150.5.
                                mSettleMoney += ec.getMoney();
                            }
                            mEtSmoney.setText(Utility.formatMoney(mSettleMoney));
                            mEtSmoney.setSelection(mEtSmoney.length());
                            updateExtraMsg();
                            // The first charge's pay fund is used to preselect the account for the
                            // whole project.
                            loadFundAccount(mChargeList.get(0).getPayFund());
                            setDefaultAutoDate();
                        } else {
                            showToast("获取项目错误");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        log.e("load project charges failed ", e);
                        showToast("获取项目错误");
                        finish();
                    }
                }));


    }

    /**
     * Chains two lookups: first the user charge by id, then, depending on mCidIsProject, either
     * the project or the charge item data. The subscriber therefore receives an Optional holding
     * one of those two types. mUserCharge is stored inside flatMap so that updateMsg can read it
     * later.
     */
    private void loadExtraMsg() {
        final APIServiceManager manager = APIServiceManager.getInstance();
        addDisposable(manager.getUserChargeService()
                .getChargeRecordById(ExpenseSettleActivity.this, mChargeId)
                .flatMap(new Function<Optional<UserCharge>, SingleSource<?>>() {
                    @Override
                    public SingleSource<?> apply(Optional<UserCharge> optional) throws Exception {
                        if (optional.isPresent()) {
                            mUserCharge = optional.get();

                            if (mCidIsProject) {
                                //项目
                                return manager.getExpenseProjectService().getEProjectById(getContext(), mCid);
                            } else {
                                //报销
                                return manager.getExpenseChargeService().getEChargeDataById(getContext(), mCid, mUserCharge.getBooksId());
                            }
                        }
                        // A missing user charge becomes an error, so the error consumer shows a
                        // toast and closes the screen.
                        throw new RxNullException("get usercharge null");
                    }
                })
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Any result that is not a present Optional shows a toast and closes the
                        // screen; a payload of another type leaves msgName null, which is then
                        // shown as the name.
                        if (o instanceof Optional) {
                            final Optional<?> optional = (Optional<?>) o;
                            if (optional.isPresent()) {
                                String msgName = null;

                                Object payload = optional.get();

                                if (payload instanceof ExpenseProject) {
                                    msgName = ((ExpenseProject) payload).getpName();
                                } else if (payload instanceof EChargeItemData) {
                                    msgName = ((EChargeItemData) payload).billName;
                                }

                                updateMsg(msgName);
                                return;
                            }
                        }
                        showToast("数据异常,请重试");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        log.e("load extra msg failed ", e);
                        showToast("数据异常,请重试");
                        finish();
                    }
                }));

    }


    /**
     * 更新结算信息
     *
     * @param msgName
     */
    private void updateMsg(String msgName) {
        // A bill id equal to "25" switches the labels to the subsidy-income wording; any other
        // value gets the bad-debt wording.
        final boolean isExpenseRepair = "25".equals(mUserCharge.getBillId());

        final TextView tvType1 = findViewById(R.id.tv_expense_title);
        final TextView tvType2 = findViewById(R.id.tv_expense_type);
        tvType1.setText(mCidIsProject ? "报销项目" : "报销类型");
        tvType2.setText(msgName);

        final TextView tvExtraType = findViewById(R.id.tv_extra_type);
        final TextView tvExtraName = findViewById(R.id.tv_extra_name);
        final TextView tvExtraMoney = findViewById(R.id.tv_extra_money);
        tvExtraType.setText(isExpenseRepair ? "补贴收入" : "坏账损失");
        tvExtraName.setText(isExpenseRepair ? "补贴金额" : "坏账金额");
        // The amount displayed is the user charge's money, not a value computed here.
        tvExtraMoney.setText(Utility.formatMoneyWithTS(mUserCharge.getMoney()));

        final JZImageView fundIcon = findViewById(R.id.iv_fund);
        final TextView tvFundName = findViewById(R.id.tv_fund);
        final TextView tvFundDate = findViewById(R.id.tv_settle_date);

        final FundAccount fa = mUserCharge.getFundAccount();
        final String faIcon = fa.getColorIcon();
        final int skinColor = Utility.getSkinColor(this, R.color.skin_color_text_primary);
        fundIcon.setImageName(faIcon);
        tvFundName.setTextColor(skinColor);
        tvFundDate.setTextColor(skinColor);
        // The account name only replaces the layout's default text when it is non-empty.
        if (!TextUtils.isEmpty(fa.getAccountName())) {
            tvFundName.setText(fa.getAccountName());
        }
        // In display mode the date row shows the user charge's date instead of a settlement date.
        tvFundDate.setText(DateUtil.formatDate(mUserCharge.getDate()));

    }

    /**
     * Computes the entered amount minus the pending total and shows it as a loss or an income. For
     * example, with 100 pending, entering 80 gives -20, which shows the bad-debt hint with 100 and
     * 20. Entering 120 gives the subsidy hint with 100 and 20. Empty input counts as 0 and shows
     * the subsidy hint.
     */
    private void updateExtraMsg() {
        final double extraMoney;
        final TextView tvHintExtra = findViewById(R.id.tv_hint_extra);
        final String ms = mEtSmoney.getText().toString();
        String trimmedMoney = "";

        if (!TextUtils.isEmpty(ms)) {
            // A trailing dot is stripped before parsing, so "12." is read as 12.
            if (ms.endsWith(".")) {
                trimmedMoney = ms.substring(0, ms.length() - 1);
            } else {
                trimmedMoney = ms;
            }
            extraMoney = Utility.parseMoney(trimmedMoney) - mSettleMoney;
        } else {
            extraMoney = 0;
        }

        String hint;
        if (extraMoney < 0) {
            hint = "待报销%s元，坏账损失%s元";
        } else {
            hint = "待报销%s元，补贴收入%s元";
        }
        // The two %s placeholders receive the pending total and the absolute difference,
        // emphasised in the theme colour.
        tvHintExtra.setText(Utility.getEmphasizeText(this, getResources().getColor(R.color.theme_FFDC4D),
                hint, Utility.formatMoney(mSettleMoney), Utility.formatMoney(Math.abs(extraMoney))));


    }


    /**
     * Loads the current user's fund accounts with their balances, drops the credit-type ones and
     * hands the rest to the dialog, preselecting fromFa.
     */
    private void loadFundAccount(final FundAccount fromFa) {
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(this, JZApp.getCurrentUserId(), false)
                .map(new Function<List<FundAccountLeftMoney>, List<FundAccountLeftMoney>>() {
                    @Override
                    public List<FundAccountLeftMoney> apply(List<FundAccountLeftMoney> accountLeftMonies) throws Exception {
                        List<FundAccountLeftMoney> fundAccountsWithoutCredit = new ArrayList<FundAccountLeftMoney>();
                        for (FundAccountLeftMoney account : accountLeftMonies) {
                            // Whether an account is credit-type is judged by its parent id.
                            if (!FundAccount.isCreditTypeAccount(account.getParentId())) {
                                fundAccountsWithoutCredit.add(account);
                            }
                        }
                        return fundAccountsWithoutCredit;
                    }
                })
                .compose(JZApp.<List<FundAccountLeftMoney>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccountLeftMoney>>() {
                    @Override
                    public void accept(List<FundAccountLeftMoney> fundAccountLeftMonies) throws Exception {
                        updateFundAccount(fundAccountLeftMonies, fromFa);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // When loading fails no dialog is created, so the fund row's click does
                        // nothing afterwards.
                        showToast("读取账户失败");
                        log.e("loadFundAccount failed ->", e);
                    }
                }));
    }

    /**
     * The dialog is created once with its setup button hidden, and later calls only refresh its
     * data. A null fromFa means nothing is preselected.
     */
    private void updateFundAccount(List<FundAccountLeftMoney> moneys, FundAccount fromFa) {
        if (mFundDialog == null) {
            mFundDialog = new FundLeftMoneyDialog(this, this);
            mFundDialog.setShowSetupBtn(false);
        }
        mFundDialog.updateData(moneys, fromFa == null ? null : fromFa.getFundId());
    }


    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Only display mode overrides the toolbar title.
        if (mShowMsg) {
            toolbar.setTitle("报销损益");
        }


        if (translucentStatus()) {
            // The toolbar is pushed down by the status bar height when the status bar is
            // translucent.
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);

        // Editable mode hides the information rows and wires up the fund, date and confirm clicks.
        // It limits the amount text through CashierInputFilter and recomputes the hint after every
        // edit.
        if (!mShowMsg) {
            findViewById(R.id.ll_type).setVisibility(View.GONE);
            findViewById(R.id.ll_extra_type).setVisibility(View.GONE);
            findViewById(R.id.ll_extra_moeny).setVisibility(View.GONE);

            findViewById(R.id.ll_settle_fund).setOnClickListener(this);
            findViewById(R.id.ll_settle_date).setOnClickListener(this);
            findViewById(R.id.btn_next).setOnClickListener(this);

            mEtSmoney = findViewById(R.id.et_money);

            InputFilter[] inputFilters = {new CashierInputFilter()};
            mEtSmoney.setFilters(inputFilters);

            mEtSmoney.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    updateExtraMsg();
                }
            });

        } else {
            findViewById(R.id.ll_type).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_extra_type).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_extra_moeny).setVisibility(View.VISIBLE);

            // Display mode hides the amount editor, the row icons and the confirm button, and
            // attaches no click listeners, so the screen is read-only.
            findViewById(R.id.rl_ec_money).setVisibility(View.GONE);
            findViewById(R.id.icon2).setVisibility(View.GONE);
            findViewById(R.id.icon3).setVisibility(View.GONE);
            findViewById(R.id.btn_next).setVisibility(View.GONE);
        }
    }

    /**
     * The default settle date is today at midnight. The month is shown 1-based and only the day is
     * zero-padded, so month index 2 and day 5 give "-3-05".
     */
    private void setDefaultAutoDate() {
        final Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        final TextView tvSettleDate = findViewById(R.id.tv_settle_date);
        int day = calendar.get(Calendar.DATE);

        tvSettleDate.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + (day < 10 ? "-0" : "-") + day);
        mSetttleCal = calendar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                checkAndSave();
                break;
            case R.id.ll_settle_fund:
                // The fund dialog exists only after the account list has loaded.
                if (mFundDialog != null) {
                    mFundDialog.show();
                }
                break;
            case R.id.ll_settle_date:
                showDataPickerDialog();
                break;
        }
    }

    /**
     * Validates the input, computes the same difference as updateExtraMsg, stamps the settle date
     * onto every charge and runs the single or project settle call. A result above 0 shows a
     * toast, posts an ExpenseEvent, triggers a delayed sync and closes the screen. A result of 0
     * or less only dismisses the progress dialog and leaves the screen open.
     */
    private void checkAndSave() {
        final String ms = mEtSmoney.getText().toString();
        String trimmedMoney = "";
        if (TextUtils.isEmpty(ms)) {
            showToast("请输入报销金额");
            return;
        }

        if (ms.endsWith(".")) {
            trimmedMoney = ms.substring(0, ms.length() - 1);
        } else {
            trimmedMoney = ms;
        }

        // A positive value is a surplus and a negative one a shortfall; for example, 150.5 pending
        // and 150 entered pass -0.5.
        final double tempDiffMoney = Utility.parseMoney(trimmedMoney) - mSettleMoney;

        if (mCharge != null) {
            // The settle fund is set only by onFundAccountChoose, so saving is blocked until an
            // account has been picked.
            if (mCharge.getSettleFund() == null) {
                showToast("请选择结清转入账户");
                return;
            }
            mCharge.setSettleDate(mSetttleCal.getTime());
        } else if (mChargeList != null) {
            // Checking the first charge is enough because onFundAccountChoose assigns the same
            // account to every charge in the list.
            if (mChargeList.size() == 0 || mChargeList.get(0).getSettleFund() == null) {
                showToast("请选择结清转入账户");
                return;
            }
            for (ExpenseCharge ec : mChargeList) {
                ec.setSettleDate(mSetttleCal.getTime());
            }
        }
        final APIServiceManager manager = APIServiceManager.getInstance();
        Single mOpSingle = null;

        if (mCharge != null) {
            mOpSingle = manager.getExpenseChargeService().settleExpenseCharge(this, mCharge, tempDiffMoney);
        } else if (mChargeList != null) {
            mOpSingle = manager.getExpenseChargeService().settleProjectCharges(this, mChargeList, tempDiffMoney);
        }

        // When neither a charge nor a list is loaded there is nothing to settle, so the method
        // returns silently.
        if (mOpSingle == null) {
            return;
        }
        showDialog();
        // The progress dialog cannot be cancelled, so the user waits for the save to finish.
        setProgressDialogCancelable(false);
        addDisposable(mOpSingle.compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismissDialog();
                        final Integer i = (Integer) o;
                        if (i > 0) {
                            showToast("结清完成");
                            // Code 4 is passed to ExpenseEvent for whatever subscribes on the
                            // app's event bus.
                            JZApp.getEBus().post(new ExpenseEvent(4));
                            JZApp.doDelaySync();
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissDialog();
                        showToast(getResources().getString(R.string.network_save_error));
                    }
                }));
    }

    /**
     * The picker is created once and reused; each time it opens, its close button is shown and its
     * clear button hidden.
     */
    private void showDataPickerDialog() {
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
        }

        mDatePickerDialog.setTitle("支出日期");
        mDatePickerDialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
        mDatePickerDialog.findViewById(R.id.clear).setVisibility(View.GONE);
        mDatePickerDialog.show();
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        DateUtil.setDayZeroTime(calendar);

        final Calendar today = Calendar.getInstance();
        DateUtil.setDayZeroTime(today);
        if (calendar.getTime().after(today.getTime())) {
            showToast("不支持未来日期报销");
            return;
        }
        // In project mode the first charge's pay date serves as the earliest allowed settle date.
        final Date payDate = (mChargeList != null ? mChargeList.get(0) : mCharge).getPayDate();
        final Calendar payCal = Calendar.getInstance();
        payCal.setTime(payDate);
        DateUtil.setDayZeroTime(payCal);

        if (calendar.getTime().before(payCal.getTime())) {
            showToast("结算日不能小于报销日");
            return;
        }

        final TextView tvSettleDate = findViewById(R.id.tv_settle_date);
        tvSettleDate.setText(year + "-" + (month + 1) + (day < 10 ? "-0" : "-") + day);
        mSetttleCal = calendar;
    }

    @Override
    public boolean translucentStatus() {
        // The translucent status bar applies only when the base class allows it and the API level
        // is above 19.
        return super.translucentStatus() && (Build.VERSION.SDK_INT > 19);
    }

    @Override
    public void onFundAccountChoose(FundAccount fa) {

    }

    /**
     * Fetches the full FundAccount for the picked balance entry with blockingGet on the calling
     * thread. If the account is not found, the dialog selection falls back to its first item when
     * it has any. Otherwise the account is stored on the single charge or on every project charge,
     * and the fund row is updated.
     */
    @Override
    public void onFundAccountChoose(FundAccountLeftMoney fa, int position) {
        final FundAccount fundAccount = APIServiceManager.getInstance().getFundAccountService()
                .getFundAccountById(this, JZApp.getCurrentUserId(), fa.getFundId()).blockingGet().opGet();
        if (fundAccount == null) {
            if (mFundDialog.getCount() > 0) {
                mFundDialog.setSelectedAccount(0);
            }
            return;
        }
        if (mCharge != null) {
            mCharge.setSettleFund(fundAccount);
        } else if (mChargeList != null) {
            for (ExpenseCharge ec : mChargeList) {
                ec.setSettleFund(fundAccount);
            }
        }

        final JZImageView fundIcon = findViewById(R.id.iv_fund);
        final TextView tvFundName = findViewById(R.id.tv_fund);
        fundIcon.setImageName(fundAccount.getColorIcon());
        tvFundName.setText(fundAccount.getAccountName());
    }
}
