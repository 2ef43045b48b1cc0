/*
 * Sets up one credit card installment plan for a monthly bill. It either creates a new
 * CreditRepayment from a month's totals, or changes or deletes a repayment passed in. handleIntent
 * picks the mode. A background load of the card's CreditExtra and its bill-date change history
 * then fills mCredit and mBdmhList, after which either the default apply date or the saved values
 * and the installable amount are filled in. Watchers on the count, amount and fee fields keep the
 * fee-rate and monthly-principal lines current. Saving validates the form into mCreditRepay, calls
 * the repayment service, reloads the card's FundAccount, posts a change event and closes the
 * screen.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.DialogInterface;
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
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.CreditRepaymentService;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 月账单分期，新增或修改分期设置
 */
public class InstallmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the apply-date picker started from onClick; onActivityResult only reads a
     * result that carries this code.
     */
    public final static int RES_CODE = 16;
    /**
     * Intent extra keys written by getStartIntent and read back in handleIntent.
     */
    private static final String PARAM_MONTH_TOTAL_DATA = "PARAM_MONTH_TOTAL_DATA";
    private static final String PARAM_ACCOUNT = "PARAM_ACCOUNT";
    private static final String PARAM_CREDIT_REPAYMENT = "PARAM_CREDIT_REPAYMENT";

    private View mRootView;
    /**
     * The plan being edited: built fresh by newCreditRepayment when creating, or taken from the
     * intent when modifying. checkAndSave writes form values into this object in place before
     * saving.
     */
    private CreditRepayment mCreditRepay;
    private FundAccount mAccount;
    private EditText mTimes, mMoney, mPoundage;
    /**
     * Upper limit for the installment amount checked in checkAndSave. It is first set from the
     * month's totals on the create path, and setRepayMonthMoney replaces it once the bill period
     * has been summed in modify mode.
     */
    private double mInstallmentMoney;
    /**
     * Copy of count, amount, fee and apply date taken before any edit. checkAndSave overwrites
     * mCreditRepay, so it compares against this copy to tell whether a modified plan differs from
     * the stored one.
     */
    private CreditRepayment mUnModify;
    /**
     * True only when no month totals but a repayment were passed. It decides edit versus create in
     * handleIntent, the delete button's visibility, the save path and the amount sum.
     */
    private boolean isModify;

    /**
     * 信用卡修改日期时间历史db
     */
    private List<BillDateModifyHistory> mBdmhList = new ArrayList<>();
    /**
     * Card settings loaded in the background; null until that load succeeds. setRepayMonthMoney
     * and getBillStartEndDate return early while it is null.
     */
    private CreditExtra mCredit;

    /**
     * Builds the launch intent. Passing month totals opens the screen to create a plan for that
     * month; passing null totals with an existing repayment opens it to edit or delete that
     * repayment. The account supplies the card id for a new plan and the fund id summed in modify
     * mode.
     */
    public static Intent getStartIntent(Context context, MonthTotalData amd, FundAccount account, CreditRepayment cr) {

        Intent intent = new Intent(context, InstallmentActivity.class);

        intent.putExtra(PARAM_MONTH_TOTAL_DATA, amd);
        intent.putExtra(PARAM_ACCOUNT, account);
        intent.putExtra(PARAM_CREDIT_REPAYMENT, cr);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_installment);
        // handleIntent runs before initView. On the create path it therefore looks views up
        // directly instead of through mTimes and the other fields, and the text it sets is in
        // place before the watchers are attached.
        handleIntent(getIntent());
        initView();
    }

    private void handleIntent(Intent intent) {

        MonthTotalData amd = intent.getParcelableExtra(PARAM_MONTH_TOTAL_DATA);
        FundAccount fundAccount = intent.getParcelableExtra(PARAM_ACCOUNT);
        CreditRepayment creditRepay = intent.getParcelableExtra(PARAM_CREDIT_REPAYMENT);
        mAccount = fundAccount;
        mCreditRepay = creditRepay;
        // Edit mode needs the totals to be absent and a repayment present. If both are given the
        // screen creates a new plan; if neither is given it shows an error and closes.
        isModify = amd == null && creditRepay != null;

        if (isModify) {

            // The snapshot is taken from mCreditRepay, assigned just above, before initModify
            // starts filling the form from it.
            cacheUnModifyForCheck();
            initModify(creditRepay);
        } else {

            if (amd == null) {

                showToast("数据异常");
                finish();
            } else {

                // The month of the totals becomes both the toolbar title and the plan's repayment
                // month. The amount is prefilled from the totals and the count starts at 3.
                setToolbarTitle(DateUtil.parseDate(amd.getDate()));
                newCreditRepayment(DateUtil.parseDate(amd.getDate()));
                setInstallmentMoney(amd);
                setInstalmentTimes(3);
                // An empty argument makes setTextWithoutInput show the zero-fee preview until the
                // card data arrives and sets a date.
                setTextWithoutInput("");
            }
        }
    }

    private void setToolbarTitle(Date date) {

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Date.getMonth is zero-based, so a bill in the third month yields the title with 3.
        toolbar.setTitle((date.getMonth() + 1) + "月账单分期");
    }

    private void newCreditRepayment(Date date) {

        // A new plan gets a random UUID id, the current user, the bill month and the account's
        // fund id as card id, with repayment type "1".
        mCreditRepay = new CreditRepayment(UUID.randomUUID().toString());
        mCreditRepay.setUserId(JZApp.getCurrentUserId());
        mCreditRepay.setRepaymentMonth(date);
        mCreditRepay.setCardId(mAccount.getFundId());
        mCreditRepay.setRepaymentType("1");

        // Loads the card's CreditExtra and, in the same step, its bill-date change history.
        // setDefInstallmentDate runs only after both, since it reads mCredit and mBdmhList.
        addDisposable(APIServiceManager.getInstance()
                .getCreditService()
                .getCreditMsgByFundId(this, mAccount.getFundId())
                .map(new Function<Optional<CreditExtra>, CreditExtra>() {
                    @Override
                    public CreditExtra apply(Optional<CreditExtra> ce) throws Exception {

                        // A card without CreditExtra throws RxNullException. That lands in the
                        // error consumer below with the read-failed toast, and no default date is
                        // chosen.
                        if (ce.get() == null) {
                            throw new RxNullException();
                        }

                        // The history is read with blockingGet inside the map, so it is fetched in
                        // the same pipeline step as the card and replaces the list wholesale.
                        List<BillDateModifyHistory> bdmLisst = APIServiceManager.getInstance()
                                .getBillDateModifyHistoryService()
                                .getBillDateModifyHistorys(getContext(), JZApp.getCurrentUserId(), mAccount.getFundId()).blockingGet();

                        mBdmhList.clear();
                        mBdmhList.addAll(bdmLisst);
                        return ce.get();
                    }
                })
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<CreditExtra>() {
                    @Override
                    public void accept(CreditExtra creditExtra) throws Exception {

                        // mCredit has to be assigned before setDefInstallmentDate, which reads the
                        // card's type and days from it.
                        mCredit = creditExtra;
                        setDefInstallmentDate();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        log.e("getCreditMsgByFundId failed->", throwable);
                        showToast("读取信用卡信息失败!");
                    }
                }));
    }

    private void setInstallmentMoney(MonthTotalData amd) {

        // Amount owed for the month is income plus the amount to be repaid minus spending, taken
        // as an absolute value. With in 200, beRepayMoney 0 and out 3200 the result is -3000, so
        // 3000 is shown, prefilled and kept as the cap.
        double money = amd.in + amd.beRepayMoney - amd.out;
        TextView tv = findViewById(R.id.month_out_in);
        tv.setText(Utility.getEmphasizeText(this, DateUtil.parseDate(amd.getDate()).getMonth() + 1 + "月账单待还金额为%s元", Utility.formatMoneyWithTS(Math.abs(money))));
        ClearEditText moneyEdit = findViewById(R.id.money);
        moneyEdit.setText(Utility.formatMoney(Math.abs(money)));
        moneyEdit.setSelection(moneyEdit.length());
        // This rounded value is what checkAndSave compares the entered amount against on the
        // create path.
        mInstallmentMoney = Utility.keepDecimalPlaces(Math.abs(money));
    }

    /**
     * Chooses the default apply date: the plan's due date for its repayment month, or today if
     * today comes first. It then stores that date on the plan and refreshes the preview.
     */
    private void setDefInstallmentDate() {

        Calendar calendar = Calendar.getInstance();
        Calendar repayCalendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        DateUtil.setDayZeroTime(repayCalendar);
        // Card defaults. The bill-date change history overrides them below for the repayment month
        // when the history has at least two entries.
        int billDay = mCredit.getBillDate();
        int payDay = mCredit.getPaymentDueDate();
        // 获取 还款月份
        String dateStr = DateUtil.formatDate(mCreditRepay.getRepaymentMonth());
        // The first seven characters of the formatted month are compared as strings against each
        // history entry's start month, so both need the same format for the ordering to hold.
        String dateTimeStr = dateStr.substring(0, 7);

        // 首先尝试从db中查找是否修改过账单日期 处理账单日修改业务针对信用卡当前正在读取的账单月份
        Collections.sort(mBdmhList, new Comparator<BillDateModifyHistory>() {
            @Override
            public int compare(BillDateModifyHistory o1, BillDateModifyHistory o2) {

                String startDate1 = o1.getStartMonth();
                String startDate2 = o2.getStartMonth();

                return startDate1.compareTo(startDate2);
            }
        });

        // Starting from the second entry, the month is compared with entry i's start. At or before
        // it, entry i-1's days apply; after it, with entry i being last, entry i's days apply;
        // otherwise the next entry is tried. With starts A < B, a month equal to B uses A's days,
        // and a month after B uses B's days. With fewer than two entries the card's own days stay.
        for (int i = 0; i < mBdmhList.size(); i++) {

            BillDateModifyHistory bdmh = mBdmhList.get(i);
            BillDateModifyHistory bdmhNext = null;

            if ((i - 1) >= 0) {

                bdmhNext = mBdmhList.get(i - 1);
            }

            if (bdmhNext != null) {

                String currentStartDate = bdmh.getStartMonth();
                int result = dateTimeStr.compareTo(currentStartDate);

                if (result < 0) {

                    // 获取小日期
                    billDay = bdmhNext.getBillDate();
                    payDay = bdmhNext.getPayDate();
                    break;
                } else if (result == 0) {

                    billDay = bdmhNext.getBillDate();
                    payDay = bdmhNext.getPayDate();
                    break;
                } else {

                    // 获取大日期
                    bdmhNext = null;
                    if ((i + 1) < mBdmhList.size()) {

                        bdmhNext = mBdmhList.get(i + 1);
                    }

                    if (bdmhNext == null) {

                        billDay = bdmh.getBillDate();
                        payDay = bdmh.getPayDate();
                        break;
                    }
                }
            }
        }

        // 类型2的卡还款日为账单日后第9天
        if (mCredit.getType() == 2) {

            calendar.setTime(mCreditRepay.getRepaymentMonth());
            calendar.set(Calendar.DAY_OF_MONTH, billDay);
            calendar.add(Calendar.DAY_OF_MONTH, 9);
            payDay = calendar.get(Calendar.DATE);
        }

        // For types 2 and 0, a pay day smaller than the bill day falls in the following month, so
        // bill day 25 with pay day 4 gives the 4th of the next month. Otherwise, and for every
        // other type, the pay day of the repayment month itself is used.
        if (mCredit.getType() == 2 || mCredit.getType() == 0) {

            if (billDay > payDay) {

                calendar.setTime(mCreditRepay.getRepaymentMonth());
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, payDay);
            } else {

                calendar.setTime(mCreditRepay.getRepaymentMonth());
                calendar.set(Calendar.DAY_OF_MONTH, payDay);
            }
        } else {

            calendar.setTime(mCreditRepay.getRepaymentMonth());
            calendar.set(Calendar.DAY_OF_MONTH, payDay);
        }

        // If today at midnight is earlier than the computed date, today is used instead, so the
        // default never lies after the current day.
        if (repayCalendar.before(calendar)) {

            calendar = repayCalendar;
        }

        ((TextView) findViewById(R.id.date)).setText(DateUtil.formatDate(calendar.getTime()));
        // The date is stored before setRepayText so the preview can show its day of month instead
        // of the placeholder word.
        mCreditRepay.setApplyDate(calendar.getTime());
        setRepayText();
    }

    private void cacheUnModifyForCheck() {

        // Only these four values are compared in checkAndSave; the random id of the copy is not
        // used there.
        mUnModify = new CreditRepayment(UUID.randomUUID().toString());
        mUnModify.setRepaymentMoney(mCreditRepay.getRepaymentMoney());
        mUnModify.setInstalmentCount(mCreditRepay.getInstalmentCount());
        mUnModify.setPoundage(mCreditRepay.getPoundage());
        mUnModify.setApplyDate(mCreditRepay.getApplyDate());
    }

    private void initView() {

        mRootView = findViewById(R.id.container_view);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        // With a translucent status bar, the toolbar is padded down by the bar's height so its
        // content starts below the bar.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        mTimes = ViewHolder.get(mRootView, R.id.times);
        mMoney = ViewHolder.get(mRootView, R.id.money);
        mPoundage = ViewHolder.get(mRootView, R.id.poundage);
        // From here on, any text set on these three fields, including by setInstalmentTimes and
        // changeTimes, runs the watchers and refreshes the preview.
        onEditTextChange(mTimes);
        onEditTextChange(mMoney);
        onEditTextChange(mPoundage);

        ViewHolder.get(mRootView, R.id.minus_time).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.add_time).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ll_date).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ok).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.delete).setOnClickListener(this);

        // Delete is offered only when editing an existing plan.
        ViewHolder.get(mRootView, R.id.delete).setVisibility(isModify ? View.VISIBLE : View.GONE);
    }

    private void onEditTextChange(EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fields are told apart by their view tag, so each watched field needs a non-null
                // tag. Only the field tagged "times" gets the count range check; the others get
                // the money input limit.
                if (editText.getTag().equals("times")) {

                    String times = s.toString();
                    // An empty count is let through while typing; setRepayText skips it and
                    // checkAndSave rejects it.
                    if (times.length() > 0) {

                        double value = Utility.parseMoney(times);
                        // A count below 1 is replaced by "1"; setText re-enters this watcher with
                        // the new text.
                        if (value < 1) {

                            showToast("期数最小为1");
                            mTimes.setText("1");
                            mTimes.setSelection(mTimes.length());
                            return;
                        }

                        // Above 60, the text is cut back to what came before the edit point.
                        // Typing 1 after 6 gives 61 with start 1, which becomes 6.
                        if (value > 60) {

                            showToast("期数最大为60");
                            mTimes.setText(s.subSequence(0, start));
                            mTimes.setSelection(mTimes.length());
                        }
                    }
                } else {

                    Utility.limitEditTextMoneyInput(editText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty field resets the preview to zeros. setRepayText then returns early if
                // count or amount is empty, so the zeros stay; an emptied fee field, however, is
                // overwritten with a preview using fee 0.
                setTextWithoutInput(s);
                setRepayText();
            }
        });
    }

    /**
     * Recomputes the installable amount from the bill period on the modify path and replaces both
     * the amount line and mInstallmentMoney. It returns without change while the card settings or
     * the bill period are unknown.
     */
    private void setRepayMonthMoney() {

        if (mCredit == null) {
            return;
        }
        final Date month = mCreditRepay.getRepaymentMonth();
        Date[] billDates = getBillStartEndDate();

        if (billDates == null) {
            return;
        }
        Date from = billDates[0];
        Date to = billDates[1];

        final String userId = JZApp.getCurrentUserId();
        final String fundId = mAccount.getFundId();
        final StatisticsService service = APIServiceManager.getInstance().getStatisticsService();
        final CreditRepaymentService crService = APIServiceManager.getInstance().getCreditRepaymentService();
        // Starts from the charge total for the bill period. The flatMap adds the second element of
        // the repayment figures returned for the period up to the bill day. When creating, it also
        // adds the amount of any plan already stored for this month.
        addDisposable(service.getChargeInCreditBillPeriod(this, userId, from, to, fundId, false)
                .flatMap(new Function<Double, SingleSource<Double>>() {
                    @Override
                    public SingleSource<Double> apply(Double chargeIn) throws Exception {

                        Calendar calendar = DateUtil.getDayZeroTimeCal();
                        calendar.setTime(mCreditRepay.getRepaymentMonth());
                        // The cut-off passed to the repayment query is the bill day from
                        // getBillPayDate, placed in the repayment month at midnight.
                        calendar.set(Calendar.DAY_OF_MONTH, getBillPayDate()[0]);
                        double[] repayData = service.getRepayMoneyInCreditBillPeriod(getContext(), userId, mAccount, mCredit, calendar.getTime()).blockingGet();
                        Double si = chargeIn + repayData[1];
                        CreditRepayment repaysi = crService.getCreditRepayByRepayMonth(getContext(), userId, fundId, month).blockingGet().opGet();

                        if (!isModify && repaysi != null) {

                            si += repaysi.getRepaymentMoney();
                        }
                        return Single.just(si);
                    }
                })
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(final Double money) throws Exception {

                        TextView tv = ViewHolder.get(mRootView, R.id.month_out_in);
                        tv.setText(Utility.getEmphasizeText(getContext(), "账单可分期金额为%s元", Utility.formatMoneyWithTS(Math.abs(money))));
                        // The sum is made absolute and rounded before it becomes the cap used by
                        // checkAndSave.
                        mInstallmentMoney = Utility.keepDecimalPlaces(Math.abs(money));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        log.e("setRepayMonthMoney failed->", e);
                        showToast("读取失败!");
                    }
                }));
    }

    /**
     * Returns {start, end} of the bill period ending in the repayment month, or null while the
     * month or the card settings are missing.
     */
    public Date[] getBillStartEndDate() {

        Date[] billDates = null;
        Date repayMonth = mCreditRepay.getRepaymentMonth();

        if (repayMonth == null || mCredit == null) {
            return null;
        }

        int billDay = getBillPayDate()[0];
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        calendar.setTime(repayMonth);

        Date start = null;
        Date end = null;

        // For types 2 and 0, the period runs from the day after last month's bill day. It ends on
        // this month's bill day when getBillDateInBill is 1, otherwise on the day before. With
        // bill day 10 that is the 11th to the 10th, or the 10th to the 9th.
        if (mCredit.getType() == 2 || mCredit.getType() == 0) {

            if (mCredit.getBillDateInBill() == 1) {

                calendar.set(Calendar.DAY_OF_MONTH, billDay);
                end = calendar.getTime();
                calendar.add(Calendar.MONTH, -1);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                start = calendar.getTime();
            } else {

                calendar.set(Calendar.DAY_OF_MONTH, billDay);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                end = calendar.getTime();
                calendar.add(Calendar.MONTH, -1);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                start = calendar.getTime();
            }
        } else {

            // Other types first look for a history entry whose start month equals the repayment
            // month and take that entry's stored start and end dates.
            String dateString = DateUtil.formatDate(repayMonth);
            String dateTimeStr = dateString.substring(0, 7);
            // 遍历所有修改时间
            boolean isOk = false;
            for (BillDateModifyHistory history : mBdmhList) {

                if (TextUtils.equals(dateTimeStr, history.getStartMonth())) {

                    isOk = true;
                    calendar.setTime(DateUtil.parseDate(history.getStartMonthStart()));
                    start = calendar.getTime();
                    calendar.setTime(DateUtil.parseDate(history.getStartMonthEnd()));
                    end = calendar.getTime();
                    break;
                }
            }

            // Without such an entry, the period is the whole previous calendar month: for
            // repayment month M, the 1st to the last day of M-1.
            if (!isOk) {

                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DATE, 1);
                start = calendar.getTime();
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                end = calendar.getTime();
            }
        }

        billDates = new Date[]{start, end};
        return billDates;
    }

    /**
     * 获取账单日和还款日
     *
     * @return {账单日, 还款日}
     */
    private int[] getBillPayDate() {

        // 获取 还款月份
        String dateStr = DateUtil.formatDate(mCreditRepay.getRepaymentMonth());
        String dateTimeStr = dateStr.substring(0, 7);
        // 首先尝试从db中查找是否修改过账单日期 处理账单日修改业务针对信用卡当前正在读取的账单月份

        Collections.sort(mBdmhList, new Comparator<BillDateModifyHistory>() {
            @Override
            public int compare(BillDateModifyHistory o1, BillDateModifyHistory o2) {

                String startDate1 = o1.getStartMonth();
                String startDate2 = o2.getStartMonth();

                return startDate1.compareTo(startDate2);
            }
        });

        // Same ordered search as setDefInstallmentDate, returning on the first match instead of
        // breaking. The final fallback reads mCredit, so the card settings must be loaded whenever
        // the history gives no answer.
        for (int i = 0; i < mBdmhList.size(); i++) {

            BillDateModifyHistory bdmh = mBdmhList.get(i);
            BillDateModifyHistory bdmhNext = null;

            if ((i - 1) >= 0) {

                bdmhNext = mBdmhList.get(i - 1);
            }

            if (bdmhNext != null) {

                String currentStartDate = bdmh.getStartMonth();
                int result = dateTimeStr.compareTo(currentStartDate);

                if (result < 0) {

                    // 获取小日期
                    return new int[]{bdmhNext.getBillDate(), bdmhNext.getPayDate()};
                } else if (result == 0) {

                    return new int[]{bdmhNext.getBillDate(), bdmhNext.getPayDate()};
                } else {

                    // 获取大日期
                    bdmhNext = null;
                    if ((i + 1) < mBdmhList.size()) {

                        bdmhNext = mBdmhList.get(i + 1);
                    }

                    if (bdmhNext == null) {

                        return new int[]{bdmh.getBillDate(), bdmh.getPayDate()};
                    }
                }
            }
        }

        return new int[]{mCredit.getBillDate(), mCredit.getPaymentDueDate()};
    }

    /**
     * Writes the count both to the field and to the record. On the create path it runs before the
     * watchers exist; when editing it runs after, so the preview refreshes as well.
     */
    private void setInstalmentTimes(int count) {

        EditText times = findViewById(R.id.times);
        times.setText(String.valueOf(count));
        times.setSelection(times.length());
        mCreditRepay.setInstalmentCount(count);
    }

    /**
     * Preview of the plan, treating the fee field as a fee per installment. Amount 3000, fee 18
     * and 3 installments give a rate of 0.6 per month, fees of 54 in total, and 1000 principal
     * each month with an 18 fee.
     */
    private void setRepayText() {

        TextView rate = ViewHolder.get(mRootView, R.id.rate_money);
        TextView repayMonth = ViewHolder.get(mRootView, R.id.repay_month);

        String times = mTimes.getText().toString();
        String money = mMoney.getText().toString();
        String poundage = mPoundage.getText().toString();

        // Nothing is updated while count or amount is empty, leaving whatever preview is already
        // shown.
        if (TextUtils.isEmpty(times) || TextUtils.isEmpty(money)) {

            return;
        }

        int iTimes = Integer.valueOf(times);
        double dMoney = Utility.parseMoney(money);
        double dPoundage = !TextUtils.isEmpty(poundage) ? Utility.parseMoney(poundage) : 0;

        // A zero amount shows a 0.0% rate instead of dividing by zero.
        String theRate = dMoney == 0 ? "0.0%" : Utility.formatMoneyWithTS(Utility.keepDecimalPlaces(2, (dPoundage / dMoney) * 100)) + "%";
        rate.setText(Utility.getEmphasizeText(this,
                "手续费率为%s/月，手续费合计%s元", theRate, Utility.formatMoneyWithTS(dPoundage * iTimes)));

        // The day shown is the apply date's day of month; before a date is chosen, the placeholder
        // word is shown instead.
        String date = (mCreditRepay.getApplyDate() == null ? "申请" : String.valueOf(mCreditRepay.getApplyDate().getDate()));
        String moneyBySingle = Utility.formatMoneyWithTS(Utility.keepDecimalPlaces(2, dMoney / iTimes));

        // With no fee, the line mentions the principal only.
        if (dPoundage == 0) {

            repayMonth.setText(Utility.getEmphasizeText(this,
                    "每月%s日将生成分期本金%s元", date, moneyBySingle));
        } else {

            repayMonth.setText(Utility.getEmphasizeText(this,
                    "每月%s日将生成分期本金%s元和手续费%s元",
                    date, moneyBySingle, Utility.formatMoneyWithTS(Utility.keepDecimalPlaces(2, dPoundage))));
        }
    }

    /**
     * Acts only on empty text; any other value leaves the preview as it is.
     */
    private void setTextWithoutInput(CharSequence money) {
        if (TextUtils.isEmpty(money.toString())) {
            TextView rate = findViewById(R.id.rate_money);
            TextView repayMonth = findViewById(R.id.repay_month);
            String date = (mCreditRepay.getApplyDate() == null ? "申请" : String.valueOf(mCreditRepay.getApplyDate().getDate()));
            String content = String.format("每月%s日将生成分期本金0.00元和手续费0.00元", date);
            rate.setText("手续费率为0.0%/月，手续费合计0.00元");
            repayMonth.setText(content);
        }
    }

    /**
     * Edit-path counterpart of the card load in newCreditRepayment. It takes the card id from the
     * passed plan, replaces the history list in the same step, and on success fills the form.
     */
    private void initModify(CreditRepayment creditRepay) {

        addDisposable(APIServiceManager.getInstance()
                .getCreditService()
                .getCreditMsgByFundId(getContext(), creditRepay.getCardId())
                .map(new Function<Optional<CreditExtra>, Optional<CreditExtra>>() {
                    @Override
                    public Optional<CreditExtra> apply(Optional<CreditExtra> ce) throws Exception {

                        List<BillDateModifyHistory> bdmLisst = APIServiceManager.getInstance()
                                .getBillDateModifyHistoryService()
                                .getBillDateModifyHistorys(getContext(), JZApp.getCurrentUserId(), creditRepay.getCardId()).blockingGet();

                        mBdmhList.clear();
                        mBdmhList.addAll(bdmLisst);
                        return ce;
                    }
                })
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Optional<CreditExtra>>() {
                    @Override
                    public void accept(Optional<CreditExtra> creditExtra) throws Exception {

                        mCredit = creditExtra.opGet();

                        // Without card settings the bill days and period can't be worked out, so
                        // the screen closes.
                        if (mCredit == null) {

                            showToast("数据异常");
                            finish();
                            return;
                        } else {

                            // setModifyMsg writes to mMoney and mPoundage, which initView assigns,
                            // so this result has to arrive after onCreate has run initView.
                            setModifyMsg();
                        }
                    }
                }));
    }

    private void setModifyMsg() {

        if (mCreditRepay == null) {
            log.e("mCreditRepay is null");
            finish();
            return;
        }

        mMoney.setText(Utility.formatMoney(mCreditRepay.getRepaymentMoney()));
        mMoney.setSelection(mMoney.length());
        double dPoundage = mCreditRepay.getPoundage();
        // A stored fee of zero is rebuilt from the rate: rate 0.018 on 3000 over 3 installments
        // gives 18.
        if (dPoundage == 0) {
            dPoundage = mCreditRepay.getPoundageRate() * mCreditRepay.getRepaymentMoney() / mCreditRepay.getInstalmentCount();
        }
        mPoundage.setText(Utility.formatMoney(dPoundage));
        mPoundage.setSelection(mPoundage.length());
        ((TextView) ViewHolder.get(mRootView, R.id.date)).setText(DateUtil.formatDate(mCreditRepay.getApplyDate()));
        setInstalmentTimes(mCreditRepay.getInstalmentCount());
        setRepayText();
        // Last, the cap is recomputed for the bill period. On this path mInstallmentMoney keeps
        // its initial 0 until that result arrives.
        setRepayMonthMoney();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.minus_time:

                changeTimes(false);
                break;
            case R.id.add_time:

                changeTimes(true);
                break;
            case R.id.ll_date:

                // The picker receives the repayment month, the current apply date or 0 when none,
                // the value 1, the current time, and the bill and pay days for that month. Its
                // result comes back in onActivityResult.
                long date = (mCreditRepay.getApplyDate() == null ? 0 : mCreditRepay.getApplyDate().getTime());
                long month = mCreditRepay.getRepaymentMonth().getTime();
                int[] nums = getBillPayDate();
                startActivityForResult(CreditSelDateActivity.getStartIntent(this, mCredit,
                        month, date, 1, new Date().getTime(), nums[0], nums[1]), RES_CODE);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the date picker is handled. The chosen time is read from
        // RESULT_REFUND_DATE, defaulting to 0 when the extra is absent.
        if (requestCode == RES_CODE && resultCode == RESULT_OK) {

            long time = data.getLongExtra("RESULT_REFUND_DATE", 0);
            Date date = new Date(time);
            ((TextView) ViewHolder.get(mRootView, R.id.date)).setText(DateUtil.formatDate(date));
            // The new date feeds the preview and is also the date compared against the snapshot on
            // save.
            mCreditRepay.setApplyDate(date);
            setRepayText();
        }
    }

    /**
     * Steps the count by one and clamps it to 1..60. Minus on an empty field does nothing; plus on
     * an empty field counts from 0, giving 1.
     */
    private void changeTimes(boolean addOrMinus) {

        String times = mTimes.getText().toString();

        if (!addOrMinus && TextUtils.isEmpty(times)) {

            return;
        }

        if (addOrMinus && TextUtils.isEmpty(times)) {
            times = "0";
        }

        int iTimes = Integer.valueOf(times);
        if (addOrMinus) {

            iTimes++;
        } else {

            iTimes--;
        }

        if (iTimes < 1) {

            showToast("期数不能小于1");
            iTimes = 1;
        }

        if (iTimes > 60) {

            showToast("期数不能大于60");
            iTimes = 60;
        }

        // setText runs the watcher, which refreshes the preview once before the explicit
        // setRepayText call.
        mTimes.setText(String.valueOf(iTimes));
        mTimes.setSelection(mTimes.length());
        setRepayText();
    }

    private void showDeleteDialog() {

        JZAlertDialog dialog = new JZAlertDialog(this);
        dialog.setMessage("您确定要删除此分期设置吗?删除后先前生前的分期本金和手续费流水将被一并删除哦?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Confirming calls the service with false, which deletes the plan.
                        modifyOrDeleteCreditRepayment(false);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Validates in order: count, a non-zero amount, amount within the cap, then apply date. Each
     * value that passes is written into mCreditRepay straight away, so a later failure leaves
     * earlier fields changed on the record without any save.
     */
    private void checkAndSave() {

        String times = mTimes.getText().toString();
        String money = mMoney.getText().toString();
        String poundage = mPoundage.getText().toString();
        if (TextUtils.isEmpty((times))) {

            showToast("请输入期数");
            return;
        }

        // 期数
        int iTimes = Integer.valueOf(times);
        mCreditRepay.setInstalmentCount(iTimes);

        if (!TextUtils.isEmpty(money)) {

            if (Utility.parseMoney(money) == 0) {

                showToast("请输入有效金额");
                return;
            }

            // 分期还款金额
            double cMoney = Utility.keepDecimalPlaces(Utility.parseMoney(money));
            if (cMoney > mInstallmentMoney) {

                showMoneyOverDialog(mInstallmentMoney);
                return;
            }
            mCreditRepay.setRepaymentMoney(cMoney);

            // 生成日期
            if (mCreditRepay.getApplyDate() == null) {

                showToast("请选择分期申请日");
                return;
            }

            // 手续费和费率计算
            double cPoundage = 0;
            // The rate is the fee over the amount: 18 / 3000 = 0.006 before rounding. An empty fee
            // field stores a fee and rate of zero, and 0 is used in the change check below.
            if (!TextUtils.isEmpty(poundage)) {

                cPoundage = Utility.parseMoney(poundage);
                double cPoundageRate = Utility.keepDecimalPlaces(cPoundage / cMoney);
                mCreditRepay.setPoundage(cPoundage);
                mCreditRepay.setPoundageRate(cPoundageRate);
            } else {

                mCreditRepay.setPoundage(0.0d);
                mCreditRepay.setPoundageRate(0.0d);
            }

            // An edit that changes count, amount, fee or apply date from the snapshot asks for
            // confirmation first; an unchanged edit is saved at once.
            if (isModify) {

                if (iTimes != mUnModify.getInstalmentCount()
                        || cMoney != mUnModify.getRepaymentMoney()
                        || cPoundage != mUnModify.getPoundage()
                        || !mCreditRepay.getApplyDate().equals(mUnModify.getApplyDate())) {

                    showChangeDialog();
                } else {

                    modifyOrDeleteCreditRepayment(true);
                }
            } else {

                addCreditRepayment();
            }
        } else {

            showToast("请输入有效金额");
        }
    }

    private void showMoneyOverDialog(double money) {

        // getMonth is zero-based, hence the +1 in the month named alongside the cap.
        int month = mCreditRepay.getRepaymentMonth().getMonth() + 1;
        String cMoney = Utility.formatMoneyWithTS(money);
        String dialogMsg = String.format("您%s月账单可分期金额为%s元,分期金额须≤%s哦!", month, cMoney, cMoney);
        JZAlertDialog dialog = new JZAlertDialog(this);
        dialog.setMessage(dialogMsg)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    private void showChangeDialog() {

        JZAlertDialog dialog = new JZAlertDialog(this);
        dialog.setMessage("若修改分期还款，则先前生成的相关流水将被删除并根据新的设置重新生成哦，确定修改吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Confirming saves the edit through the same call used for an unchanged
                        // one.
                        modifyOrDeleteCreditRepayment(true);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Inserts the new plan and, on a positive result, reloads the card's FundAccount by the fund
     * id held in mCredit. On success it shows a toast, calls JZApp.doDelaySync, posts
     * FundAccountChangeEvent with the account and closes.
     */
    private void addCreditRepayment() {

        addDisposable(APIServiceManager.getInstance()
                .getCreditRepaymentService()
                .addCreditRepayment(this, mCreditRepay, null)
                .flatMap(new Function<Integer, Single<Optional<FundAccount>>>() {
                    @Override
                    public Single<Optional<FundAccount>> apply(Integer integer) {

                        // A non-positive result is turned into an exception, so it reaches the
                        // failure toast like an empty account or any other error.
                        if (integer > 0) {
                            String cardId = mCredit.getFundAccount().getFundId();
                            return APIServiceManager.getInstance()
                                    .getFundAccountService()
                                    .getFundAccountById(getContext(), JZApp.getCurrentUserId(), cardId);
                        }

                        throw new RuntimeException("addCreditRepayment failed!");
                    }
                })
                .map(new Function<Optional<FundAccount>, FundAccount>() {
                    @Override
                    public FundAccount apply(Optional<FundAccount> fundAccountOptional) throws Exception {

                        if (fundAccountOptional.get() == null) {
                            throw new RxNullException();
                        }
                        return fundAccountOptional.get();
                    }
                })
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<FundAccount>() {
                    @Override
                    public void accept(FundAccount fundAccount) {

                        if (fundAccount != null) {
                            showToast("添加成功");
                            JZApp.doDelaySync();
                            JZApp.getEBus().post(new FundAccountChangeEvent(fundAccount, 1));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        log.e("addCreditRepayment failed->", throwable);
                        showToast("添加失败!");
                    }
                }));
    }

    /**
     * The parameter shadows the field: true updates the plan, false deletes it, and it also picks
     * the toasts. Otherwise the chain matches addCreditRepayment, except that the account is
     * fetched with the application context and the current user object's id.
     */
    private void modifyOrDeleteCreditRepayment(final boolean isModify) {

        addDisposable(APIServiceManager
                .getInstance()
                .getCreditRepaymentService()
                .modifyOrDeleteCreditRepayment(this, mCreditRepay, null, isModify)
                .flatMap(new Function<Integer, Single<Optional<FundAccount>>>() {
                    @Override
                    public Single<Optional<FundAccount>> apply(Integer integer) {

                        if (integer > 0) {
                            String cardId = mCredit.getFundAccount().getFundId();
                            return APIServiceManager
                                    .getInstance()
                                    .getFundAccountService()
                                    .getFundAccountById(getApplication(), JZApp.getCurrentUser().getUserId(), cardId);
                        }

                        throw new RuntimeException("modifyOrDeleteCreditRepayment failed!");
                    }
                })
                .map(new Function<Optional<FundAccount>, FundAccount>() {
                    @Override
                    public FundAccount apply(Optional<FundAccount> fundAccountOptional) throws Exception {

                        if (fundAccountOptional.get() == null) {
                            throw new RxNullException();
                        }
                        return fundAccountOptional.get();
                    }
                })
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<FundAccount>() {
                    @Override
                    public void accept(FundAccount fundAccount) {

                        if (fundAccount != null) {
                            JZApp.doDelaySync();
                            showToast(isModify ? "修改成功" : "删除成功");
                            JZApp.getEBus().post(new FundAccountChangeEvent(fundAccount, 1));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        log.e("modifyOrDeleteCreditRepayment failed->", throwable);
                        showToast(isModify ? "修改失败" : "删除失败");
                    }
                }));
    }
}
