/*
 * Shows a credit account's charges that can be split into installments, grouped by bill month, and
 * lets the user pick some and go on to the installment screen. onCreate reads the credit settings
 * and account from the intent, builds the list, starts an RxJava load and listens on the app event
 * bus for selection changes. loadData fetches month totals, adds repayment figures, keeps only
 * months whose balance is negative, and gives the adapter month headers plus the charges of the
 * first kept month. getBillStartEndDate turns a month into its bill period, using either the
 * credit settings or the bill date change history that loadData stores in mBdmhList.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ChargeInstallmentListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.apiService.UserChargeService;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.SelChargeInstallmentEvent;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.data.InstallmentChargeData;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeInstallmentListActivity extends BaseActivity {

    /**
     * Intent extra keys; getStartIntent fills both and handleIntent reads them back as
     * Parcelables.
     */
    public static final String PARAM_CREDIT_EXTRA = "PARAM_CREDIT_EXTRA";
    public static final String PARAM_ACCOUNT = "PARAM_ACCOUNT";

    /**
     * Credit settings from the intent; getType, getBillDate and getBillDateInBill decide how bill
     * periods and the billed state are computed.
     */
    private CreditExtra mCe;
    private ChargeInstallmentListAdapter mAdapter;
    private APIServiceManager apiManager = APIServiceManager.getInstance();
    /**
     * Bill month and charges from the latest SelChargeInstallmentEvent; next_step needs both to be
     * set and passes them on to ChargeInstallmentActivity.
     */
    private String mSelBillMonth;
    private ArrayList<InstallmentCharge> mSelChargeList = new ArrayList<>();
    private FundAccount mAccount;
    /**
     * Bill date change history, refilled for each month inside loadData's map step, then read and
     * sorted in place by getBillStartEndDate.
     */
    private List<BillDateModifyHistory> mBdmhList = new ArrayList<>();

    /**
     * initView calls getFundId on this account, so a null account makes onCreate fail.
     */
    public static Intent getStartIntent(Context context, CreditExtra creditExtra, FundAccount account) {
        Intent it = new Intent(context, ChargeInstallmentListActivity.class);
        it.putExtra(PARAM_CREDIT_EXTRA, creditExtra);
        it.putExtra(PARAM_ACCOUNT, account);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_installment_list);
        // handleIntent must run before initView and loadData, because both read mAccount and mCe.
        handleIntent(getIntent());
        initView();
        loadData();
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof SelChargeInstallmentEvent) {
                    SelChargeInstallmentEvent event = (SelChargeInstallmentEvent) o;
                    List<InstallmentCharge> sel = event.chargeList;
                    // Adds up the money of the selected charges and rounds it with
                    // keepDecimalPlaces; an empty selection gives a count and total of zero.
                    int selCount = sel.size();
                    double total = 0d;
                    for (InstallmentCharge loop : sel) {
                        total += loop.getMoney();
                    }
                    total = Utility.keepDecimalPlaces(total);
                    // The hint ends in a %s placeholder that getEmphasizeText fills with the
                    // formatted total in the theme colour, so three charges of 10, 20 and 30.5
                    // show 已选流水3笔，共 followed by the emphasized total of 60.5.
                    String hint = "已选流水".concat(String.valueOf(selCount)).concat("笔，共");
                    hint = hint.concat("%s");
                    ((TextView) findViewById(R.id.money_sel)).setText(Utility.getEmphasizeText(getContext(), hint, Utility.formatMoneyWithTS(total), getResources().getColor(R.color.theme_FFDC4D)));
                    // Replaces any earlier selection with a copy of the event's list, so the
                    // stored list is separate from the one the event carries.
                    mSelChargeList.clear();
                    mSelChargeList.addAll(sel);
                    mSelBillMonth = event.billMonth;
                } else if (o instanceof FundAccountChangeEvent) {
                    // Any fund account change closes this screen.
                    finish();
                }
            }
        }));
    }

    private void handleIntent(Intent intent) {
        mCe = intent.getParcelableExtra(PARAM_CREDIT_EXTRA);
        mAccount = intent.getParcelableExtra(PARAM_ACCOUNT);
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        RecyclerView installmentChargeList = (RecyclerView) findViewById(R.id.installment_list);
        installmentChargeList.setLayoutManager(new LinearLayoutManager(this));
        installmentChargeList.setHasFixedSize(true);
        // The adapter is bound to the account's fund id.
        mAdapter = new ChargeInstallmentListAdapter(this, mAccount.getFundId());
        installmentChargeList.setAdapter(mAdapter);

        findViewById(R.id.next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty month or an empty selection stops here with a toast, and more than 20
                // charges is rejected before the next screen is opened.
                if (TextUtils.isEmpty(mSelBillMonth) || mSelChargeList.isEmpty()) {
                    showToast("请选择交易流水");
                } else {
                    if (mSelChargeList.size() > 20) {
                        showToast("最多只可选择20条流水哦！");
                    } else {
                        // Opens the installment screen with the selected month, account, credit
                        // settings and charges; the fifth argument is passed as null.
                        Intent it = ChargeInstallmentActivity.getStartIntent(getContext(), mSelBillMonth, mAccount, mCe, null, mSelChargeList);
                        startActivity(it);
                    }
                }
            }
        });

        findViewById(R.id.installment_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the installment record list with the constant 16 and logs an analytics
                // event for the tap.
                startActivity(InstallmentRecordActivity.getStartIntent(getContext(), mAccount, mCe, 16));
                JZSS.onEvent(mActivity, "trading_staging_record", "点“分期记录”");
            }
        });
    }

    private void loadData() {
        final Context context = getContext();
        final String uid = JZApp.getCurrentUserId();
        final StatisticsService sService = apiManager.getStatisticsService();
        apiManager.getCreditRepaymentService();
        final UserChargeService uService = apiManager.getUserChargeService();
        // Streams each MonthTotalData through a map that adds repayment figures and a filter that
        // keeps months still owing, then collects the remaining months into one list. The inner
        // queries run synchronously inside each step through blockingGet.
        addDisposable(sService.getCreditMonthStatistics(context, mCe)
                .toObservable().flatMap(new Function<List<MonthTotalData>, ObservableSource<MonthTotalData>>() {
                    @Override
                    public ObservableSource<MonthTotalData> apply(List<MonthTotalData> it) throws Exception {
                        return Observable.fromIterable(it);
                    }
                }).map(new Function<MonthTotalData, MonthTotalData>() {
                    @Override
                    public MonthTotalData apply(MonthTotalData it) throws Exception {
                        // Reloads the bill date change history for each month before the filter
                        // step reaches that month, so getBillStartEndDate works from the stored
                        // list when it runs.
                        List<BillDateModifyHistory> bdmhList = APIServiceManager.getInstance()
                                .getBillDateModifyHistoryService().getBillDateModifyHistorys(getContext(), JZApp.getCurrentUserId(), mAccount.getFundId()).blockingGet();
                        mBdmhList.clear();
                        mBdmhList.addAll(bdmhList);
                        Date date = DateUtil.parseDate(it.getDate());
                        // Index 0 of the returned array becomes repayMoney and index 1 becomes
                        // beRepayMoney for the month's bill period.
                        double[] repayMoney = sService.getRepayMoneyInCreditBillPeriod(context, uid, mAccount, mCe, date).blockingGet();
                        it.setRepayMoney(repayMoney[0]);
                        it.setBeRepayMoney(repayMoney[1]);
                        return it;
                    }
                }).filter(new Predicate<MonthTotalData>() {
                    @Override
                    public boolean test(MonthTotalData data) throws Exception {
                        Date date = DateUtil.parseDate(data.getDate(), "yyyy-MM");
                        Date[] se = getBillStartEndDate(date);
                        double uncanInstallment = uService.getTotalCantInstalmentSpecialCharge(context, uid, mAccount.getFundId(), se[0], se[1]).blockingGet();
                        // Charges that cannot be split are taken out of the month's spending in
                        // place, and updateMonthData later reads this reduced out. Example: in
                        // 100, beRepayMoney 50, out 400 and 50 unsplittable give out 350 and 100 +
                        // 50 - 350 = -200, so the month is kept and later shows 200 as splittable.
                        data.out -= uncanInstallment;
                        // Only a negative rounded balance passes, so a month with a balance of
                        // zero is dropped.
                        return Utility.keepDecimalPlaces(data.in + data.beRepayMoney - data.out) < 0;
                    }
                }).toList().flatMap(new Function<List<MonthTotalData>, SingleSource<List<InstallmentChargeData>>>() {
                    @Override
                    public SingleSource<List<InstallmentChargeData>> apply(List<MonthTotalData> it) throws Exception {
                        List<InstallmentChargeData> result = new ArrayList<>();
                        // No kept months gives an empty list, which the subscriber shows as the
                        // empty hint.
                        if (it.isEmpty()) {
                            return Single.just(result);
                        }
                        // Header texts for all months go to the adapter first; only the first kept
                        // month has its charges loaded, using its own bill period and its yyyy-MM
                        // prefix.
                        updateMonthData(it);
                        MonthTotalData firstMonth = it.get(0);
                        Date me = DateUtil.parseDate(firstMonth.getDate(), "yyyy-MM");
                        Date se[] = getBillStartEndDate(me);
                        final String monthStr = firstMonth.getDate().substring(0, 7);
                        List<InstallmentChargeData> charge = sService
                                .getCreditMonthInstallmentCharge(context, uid, mAccount.getFundId(), monthStr, se[0], se[1])
                                .blockingGet();
                        // A month entry is an InstallmentChargeData with only the month set; the
                        // first month's entry is followed directly by its charges.
                        result.add(new InstallmentChargeData(monthStr, null, null, null));
                        result.addAll(charge);
                        // the remaining months only get a header entry
                        for (int i = 1; i < it.size(); i++) {
                            String date = it.get(i).getDate().substring(0, 7);
                            InstallmentChargeData data = new InstallmentChargeData(date, null, null, null);
                            result.add(data);
                        }
                        return Single.just(result);
                    }
                }).compose(JZApp.<List<InstallmentChargeData>>workerSThreadChange())
                .subscribe(new Consumer<List<InstallmentChargeData>>() {
                    @Override
                    public void accept(List<InstallmentChargeData> it) throws Exception {
                        // An empty result hides the list and the next step bar and shows the empty
                        // hint; otherwise the reverse.
                        findViewById(R.id.empty_hint).setVisibility(it.isEmpty() ? View.VISIBLE : View.GONE);
                        findViewById(R.id.installment_list).setVisibility(it.isEmpty() ? View.GONE : View.VISIBLE);
                        findViewById(R.id.next_step_layout).setVisibility(it.isEmpty() ? View.GONE : View.VISIBLE);
                        // Clearing first makes a reload replace the rows instead of appending to
                        // them; the data is passed with the constant 17.
                        mAdapter.clearData();
                        mAdapter.updateData(it, 17, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure anywhere in the chain, including the blocking queries, ends
                        // here with a log line and a toast.
                        log.e("getCreditMonthStatistics failed->", throwable);
                        showToast("读取数据失败");
                    }
                }));
    }

    /**
     * Builds, for each kept month, a header such as yyyy年MM月 followed by the bill period in
     * MM.dd-MM.dd form, and a status text, and hands them to the adapter keyed by yyyy-MM.
     */
    private void updateMonthData(List<MonthTotalData> list) {
        //拼凑成一级老的数据，便于设置给adapter
        Map<String, Pair<String, String>> oldList = new HashMap<>();
        StringBuilder hint = new StringBuilder();
        StringBuilder containInAccount = new StringBuilder();
        for (MonthTotalData total : list) {
            // Both builders are reused across months, so they are emptied at the start of each
            // pass.
            hint.setLength(0);
            containInAccount.setLength(0);
            Date date = DateUtil.parseDate(total.getDate(), "yyyy-MM");
            Date se[] = getBillStartEndDate(date);
            String month = DateUtil.formatDate(date, "yyyy年MM月");
            String startDate = DateUtil.formatDate(se[0], "MM.dd");
            String endDate = DateUtil.formatDate(se[1], "MM.dd");
            hint.append(month).append("(").append(startDate).append("-").append(endDate).append(")");
            // The status starts with billed or unbilled from isBillExpire, then the splittable
            // amount, which is the absolute value of the negative balance computed with the
            // reduced out.
            containInAccount.append(isBillExpire(total.getDate()) ? "已出账单" : "未出账单");

            containInAccount.append(String.format("可分期金额%s元", Utility.formatMoneyWithTS(Math.abs(Utility.keepDecimalPlaces(total.in + total.beRepayMoney - total.out)))));
            Pair<String, String> pair = Pair.create(hint.toString(), containInAccount.toString());
            oldList.put(DateUtil.formatDate(date, "yyyy-MM"), pair);
        }
        mAdapter.updateMonthData(oldList);
    }

    /**
     * Returns true only when today's date is strictly after the month's bill date. That date is
     * moved back one day first for every type other than 0, and for type 0 only when
     * getBillDateInBill is 0.
     */
    private boolean isBillExpire(String monthDate) {
        Calendar cal = Calendar.getInstance();
        DateUtil.setDayZeroTime(cal);
        Calendar billCal = Calendar.getInstance();
        DateUtil.setDayZeroTime(billCal);
        billCal.setTime(DateUtil.parseDate(monthDate));
        if (mCe.getType() == 0) {
            if (mCe.getBillDateInBill() == 0) {
                //出账日为账单日的前一天如5号->4号
                billCal.add(Calendar.DATE, -1);
            }
        } else {
            billCal.add(Calendar.DATE, -1);
        }
        if (cal.after(billCal)) {
            return true;
        }
        return false;
    }

    /**
     * Returns start and end of the bill period that closes in the month of date. Types 0 and 2 use
     * the fixed bill day from mCe, and any other type uses the bill date change history.
     */
    public Date[] getBillStartEndDate(Date date) {
        Date start;
        Date end;
        if (mCe.getType() == 0 || mCe.getType() == 2) {
            int billDate = mCe.getBillDate();
            Calendar cal = Calendar.getInstance();
            DateUtil.setDayZeroTime(cal);
            cal.setTime(date);
            if (mCe.getBillDateInBill() == 1) {//账单日在账单内
                // With bill day 5 inside the bill, the end is the 5th of this month, and going
                // back one month and forward one day makes the start the 6th of the previous
                // month.
                cal.set(Calendar.DATE, billDate);
                end = cal.getTime();
                cal.add(Calendar.MONTH, -1);
                cal.add(Calendar.DATE, 1);
                start = cal.getTime();
            } else {//账单日在账单外
                // With bill day 5 outside the bill, the end is the 4th; going back one month and
                // forward one day makes the start the 5th of the previous month.
                cal.set(Calendar.DATE, billDate);
                cal.add(Calendar.DATE, -1);
                end = cal.getTime();
                cal.add(Calendar.MONTH, -1);
                cal.add(Calendar.DATE, 1);
                start = cal.getTime();
            }
        } else {
            Calendar cal = Calendar.getInstance();
            Calendar curr = Calendar.getInstance();
            String monthStr = DateUtil.formatDate(date, "yyyy-MM");
            boolean hasFound = false;
            // A history entry whose start month equals this yyyy-MM month gives its stored period
            // bounds directly.
            for (BillDateModifyHistory loop : mBdmhList) {
                if (TextUtils.equals(monthStr, loop.getStartMonth())) {
                    cal.setTime(DateUtil.parseDate(loop.getStartMonthStart()));
                    curr.setTime(DateUtil.parseDate(loop.getStartMonthEnd()));
                    hasFound = true;
                    break;
                }
            }
            if (!hasFound) {
                // Otherwise the history is sorted in place by start month, which orders yyyy-MM
                // strings by time, and a bill day is chosen, starting from mCe's.
                Collections.sort(mBdmhList, new Comparator<BillDateModifyHistory>() {
                    @Override
                    public int compare(BillDateModifyHistory o1, BillDateModifyHistory o2) {
                        return o1.getStartMonth().compareTo(o2.getStartMonth());
                    }
                });
                int billDate = mCe.getBillDate();
                // Entry 0 is only ever used as last, so with fewer than two entries the bill day
                // stays mCe's. A month before or equal to an entry's start month takes the
                // previous entry's bill day; a month after the final entry's start month takes the
                // final entry's bill day.
                for (int i = 0; i < mBdmhList.size(); i++) {
                    BillDateModifyHistory current = mBdmhList.get(i);
                    BillDateModifyHistory last = i - 1 >= 0 ? mBdmhList.get(i - 1) : null;
                    BillDateModifyHistory next = i + 1 < mBdmhList.size() ? mBdmhList.get(i + 1) : null;
                    if (last != null) {
                        // Compares the first seven characters of the default-formatted date with
                        // the entry's start month as strings.
                        String currMonth = DateUtil.formatDate(date).substring(0, 7);
                        String startMonth = current.getStartMonth();
                        if (currMonth.compareTo(startMonth) < 0) {
                            //该月份比记录月份小
                            billDate = last.getBillDate();
                            break;
                        } else if (currMonth.compareTo(startMonth) == 0) {
                            //就是该月份
                            billDate = last.getBillDate();
                            break;
                        } else if (next == null) {
                            billDate = current.getBillDate();
                            break;
                        }
                    }
                }

                // Start is the chosen bill day of the previous month and end is the day before the
                // bill day in this month, so bill day 10 gives the 10th of last month to the 9th
                // of this month.
                cal.setTime(date);
                cal.set(Calendar.DATE, billDate);
                //上个月的账单日
                cal.add(Calendar.MONTH, -1);
                curr.setTime(date);
                curr.set(Calendar.DATE, billDate);
                curr.add(Calendar.DATE, -1);
            }
            start = cal.getTime();
            end = curr.getTime();
        }
        return new Date[]{start, end};
    }

    /**
     * Formats a bill period as MM.dd-MM.dd according to the parent fund id. For "3" it follows
     * getBillDateInBill; for "23" it runs from the same day last month to the day before date; any
     * other id uses a matching history entry, or else that same span.
     */
    private String getBillCycle(String date) {
        Date defaultDate = DateUtil.parseDate(date);
        Calendar defaultStartCal = Calendar.getInstance();
        Calendar defaultEndCal = Calendar.getInstance();
        if (mAccount.getParent().getFundId().equals("3")) {
            defaultStartCal.setTime(defaultDate);
            // With date on the 5th, the start is the 6th of the previous month and the end is the
            // 5th itself.
            if (mCe.getBillDateInBill() == 1) {//账单日在账单内
                //上月这个账单日+1天
                defaultStartCal.add(Calendar.MONTH, -1);
                defaultStartCal.add(Calendar.DATE, 1);
                defaultEndCal.setTime(defaultDate);
            } else {
                //上月这个账单日
                defaultStartCal.add(Calendar.MONTH, -1);
                defaultEndCal.setTime(defaultDate);
                defaultEndCal.add(Calendar.DATE, -1);
            }
        } else if (mAccount.getParent().getFundId().equals("23")) {
            //上月这个账单日
            defaultStartCal.setTime(defaultDate);
            defaultStartCal.add(Calendar.MONTH, -1);
            defaultEndCal.setTime(defaultDate);
            defaultEndCal.add(Calendar.DATE, -1);
        } else {
            // The history is matched on the first seven characters of the given date string, as
            // yyyy-MM.
            final String monthStr = date.substring(0, 7);
            boolean hasFound = false;
            for (BillDateModifyHistory loop : mBdmhList) {
                if (TextUtils.equals(monthStr, loop.getStartMonth())) {
                    defaultStartCal.setTime(DateUtil.parseDate(loop.getStartMonthStart()));
                    defaultEndCal.setTime(DateUtil.parseDate(loop.getStartMonthEnd()));
                    hasFound = true;
                    break;
                }
            }
            if (!hasFound) {
                //上月这个账单日
                defaultStartCal.setTime(defaultDate);
                defaultStartCal.add(Calendar.MONTH, -1);
                defaultEndCal.setTime(defaultDate);
                defaultEndCal.add(Calendar.DATE, -1);
            }
        }
        return String.format("%s-%s", DateUtil.formatDate(defaultStartCal.getTime(), "MM.dd"),
                DateUtil.formatDate(defaultEndCal.getTime(), "MM.dd"));
    }
}
