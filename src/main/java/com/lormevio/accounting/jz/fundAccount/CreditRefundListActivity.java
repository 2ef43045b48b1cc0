/*
 * Builds a screen that lists a credit account's repayments grouped by month, with each month
 * labelled as not yet billed, partly repaid or fully repaid. loadData streams the monthly
 * statistics and, for each month, blocks on two repayment queries to compute the billed amount and
 * the repaid sum. It then collects the results into a list of group rows and a map from month to
 * that month's repayments, and hands both to RefundListAdapter in onComplete. Clicking a
 * single-repayment month or any child row opens CreditRefundActivity for the matching charge. Any
 * FundAccountChangeEvent closes the screen.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity needs both extras from getStartIntent, and the credit settings in mCreditMsg drive
 * every billing-date calculation below.
 */
public class CreditRefundListActivity extends BaseActivity {

    public static final String PARAM_CREDIT_EXTRA = "PARAM_CREDIT_EXTRA";
    public static final String PARAM_ACCOUNT = "PARAM_ACCOUNT";
    /**
     * Shared service entry point used both by the background month pipeline and by the click
     * handlers.
     */
    APIServiceManager apiManager = APIServiceManager.getInstance();
    private CreditExtra mCreditMsg;
    private FundAccount mAccount;
    /**
     * Bill-date change records read by getBillStartEndDate, which also sorts this list in place
     * when no record matches the requested month.
     */
    private List<BillDateModifyHistory> mBdmhList = new ArrayList<>();
    /**
     * Assigned in initView, so it exists before loadData's onComplete calls updateData.
     */
    private RefundListAdapter mAdapter;

    /**
     * Both objects travel as parcelable extras and are read back in handleIntent under the same
     * two keys.
     */
    public static Intent getStartIntent(Context context, CreditExtra creditExtra, FundAccount account) {
        Intent intent = new Intent(context, CreditRefundListActivity.class);
        intent.putExtra(PARAM_CREDIT_EXTRA, creditExtra);
        intent.putExtra(PARAM_ACCOUNT, account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_refund_list);
        // The intent is read before initView and loadData because both of them dereference
        // mAccount and mCreditMsg.
        handleIntent(getIntent());
        initView();
        loadData();
        // Any account-change event closes the screen rather than reloading it. The subscription is
        // registered through addDisposable so it is tied to the activity's disposables.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof FundAccountChangeEvent) {
                    finish();
                }
            }
        }));
    }

    private void handleIntent(Intent intent) {
        mCreditMsg = intent.getParcelableExtra(PARAM_CREDIT_EXTRA);
        mAccount = intent.getParcelableExtra(PARAM_ACCOUNT);
        // Missing credit settings or account shows an error toast and finishes the activity.
        if (mCreditMsg == null || mAccount == null) {
            showToast("数据异常");
            finish();
        }
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ExpandableListView refundList = findViewById(R.id.refund_list);
        refundList.setAdapter(mAdapter = new RefundListAdapter(this));
        // Group rows behave in two ways, depending on whether the month holds one repayment (cr
        // set) or several (cr null).
        refundList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                CreditRefundData data = mAdapter.getGroupData().get(groupPosition);
                // A null cr marks a multi-repayment month, so the click only rotates the arrow and
                // returns false so that the list performs its own expand or collapse.
                if (data.cr == null) {
                    final ImageView expandIcon = v.findViewById(R.id.expand_arrow);
                    if (!refundList.isGroupExpanded(groupPosition)) {
                        // When expanding, the arrow turns to 180 degrees after a 50 ms delay. When
                        // collapsing, it turns back to 0 at once.
                        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                expandIcon.animate().rotation(180).setDuration(50).start();
                            }
                        }, 50);
                    } else {
                        expandIcon.animate().rotation(0).setDuration(50).start();
                    }
                    return false;
                }
                // A single-repayment month has no children (see getChildrenCount), so the group
                // row itself opens the edit screen and the click is consumed.
                goToEditInstallment(data.cr);
                return true;
            }
        });

        refundList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                CreditRefundData groupData = mAdapter.getGroupData().get(groupPosition);
                // Children are found by the group's refundMonth key, the same key loadData used
                // when filling the map, and the child index follows the reversed order stored
                // there.
                CreditRepayment creditRepayment = mAdapter.getChildData().get(groupData.refundMonth).get(childPosition);
                goToEditInstallment(creditRepayment);
                return true;
            }
        });
    }

    /**
     * Looks up the charge linked to this repayment in the current credit account, then opens
     * CreditRefundActivity with that charge id and no credit extra.
     */
    private void goToEditInstallment(final CreditRepayment creditRepayment) {
        addDisposable(apiManager
                .getCreditRepaymentService()
                .getCreditRefundChargeInCreditAccount(getContext(),
                        mAccount.getFundId(), creditRepayment.getRepaymentId())
                .map(new Function<Optional<UserCharge>, UserCharge>() {
                    @Override
                    public UserCharge apply(Optional<UserCharge> chargeOptional) throws Exception {
                        // An absent charge becomes an RxNullException, so the stream ends in error
                        // and no screen is opened.
                        if (chargeOptional.isPresent()) {
                            return chargeOptional.get();
                        } else {
                            throw new RxNullException();
                        }
                    }
                })
                .compose(JZApp.<UserCharge>workerSThreadChange())
                .subscribe(new Consumer<UserCharge>() {
                    @Override
                    public void accept(UserCharge charge) throws Exception {
                        // Runs after JZApp's thread transformer, which this code relies on to
                        // deliver the result where startActivity can be called.
                        startActivity(CreditRefundActivity.getStartIntent(getContext(), null, mAccount,
                                charge.getChargeId()));
                    }
                }));
    }

    /**
     * Results are gathered by the anonymous Observer and only reach the adapter in onComplete, so
     * an error before completion leaves the list as it was.
     */
    private void loadData() {
        final Context context = getContext();
        final String userId = JZApp.getCurrentUserId();
        apiManager
                .getStatisticsService()
                .getCreditMonthStatistics(context, mCreditMsg)
                .toObservable()
                .flatMap(new Function<List<MonthTotalData>, ObservableSource<MonthTotalData>>() {
                    @Override
                    public ObservableSource<MonthTotalData> apply(List<MonthTotalData> monthTotalData) throws Exception {
                        // Splits the month list into one emission per month so that each month is
                        // processed independently.
                        return Observable.fromIterable(monthTotalData);
                    }
                })
                .flatMap(new Function<MonthTotalData, ObservableSource<Pair<CreditRefundData, List<CreditRepayment>>>>() {
                    @Override
                    public ObservableSource<Pair<CreditRefundData, List<CreditRepayment>>> apply(MonthTotalData monthData) throws Exception {
                        // Runs off the UI thread, which is why the two repayment queries below can
                        // call blockingGet.
                        Date date = DateUtil.parseDate(monthData.getDate(), "yyyy-MM");
                        //1.从总的月统计数据中移除还款数据
                        List<CreditRepayment> creditRepaymentsInMonth = apiManager.getCreditRepaymentService()
                                .getCreditRepaymentInMonth(context, userId, mAccount.getFundId(), date).blockingGet();
                        // Repayments in the month are taken out of monthData.out so that only the
                        // month's spending remains in the billed amount. For example, out 500 with
                        // a 200 repayment leaves out 300.
                        if (creditRepaymentsInMonth != null && !creditRepaymentsInMonth.isEmpty()) {
                            for (CreditRepayment repayment : creditRepaymentsInMonth) {
                                monthData.out -= repayment.getRepaymentMoney();
                            }
                        }
                        //2.判断该月是否有还款-对应记录集合
                        List<CreditRepayment> crs = apiManager.getCreditRepaymentService()
                                .getCreditRefundDataInMonth(context, userId, mAccount.getFundId(), date).blockingGet();
                        // The billed total is the absolute difference of income and remaining
                        // spending, rounded to two decimals. With in 0 and out 300, totalMoney is
                        // 300.
                        double totalMoney = Utility.keepDecimalPlaces(2, Math.abs(monthData.in - monthData.out));
                        double refundMoney = 0D;
                        CreditRefundData data = null;
                        // A month with no repayment records leaves data null. The pair is still
                        // emitted, and onNext discards it.
                        if (crs.size() > 0) {
                            data = new CreditRefundData();
                            // The state is overwritten on every pass, so only the last repayment
                            // decides it, judged against the running sum, which by then is the
                            // full repaid total. With a total of 300 and repayments of 100 and
                            // 200, the first pass gives partly repaid, and the second reaches 300,
                            // which is not below 300, so it gives fully repaid. Both outcomes
                            // apply only if that last repayment's bill has already come out.
                            for (CreditRepayment cr : crs) {
                                refundMoney += cr.getRepaymentMoney();
                                if (Utility.keepDecimalPlaces(2, refundMoney) < totalMoney) {
                                    if (!isBillExpire(cr.getRepaymentMonth())) {
                                        data.setRefundState("未出账单");
                                    } else {
                                        data.setRefundState("部分还款");
                                    }
                                } else {
                                    if (!isBillExpire(cr.getRepaymentMonth())) {
                                        data.setRefundState("未出账单");
                                    } else {
                                        data.setRefundState("全部还清");
                                    }
                                }
                            }
                            // cr is set only for exactly one repayment, and that null-or-not value
                            // is what the adapter and the click handler use to tell single rows
                            // from expandable groups.
                            CreditRepayment creditRepayment = null;
                            if (crs.size() == 1) {
                                creditRepayment = crs.get(0);
                            }
                            data.setCr(creditRepayment);
                            // This Date is the key for both the group row and the child map, so
                            // the adapter must look up children with the same object value.
                            data.setRefundMonth(DateUtil.parseDate(monthData.getDate()));
                            data.setRefundCount(crs.size());
                            data.setRefundMoney(refundMoney);
                            // Reversing happens after the sums are computed, so it only changes
                            // the display order of the child rows.
                            Collections.reverse(crs);
                        }
                        // Observable.just is emitted synchronously inside flatMap, so the months
                        // arrive in the order the statistics list gave them.
                        return Observable.just(Pair.create(data, crs));
                    }
                })
                .compose(JZApp.<Pair<CreditRefundData, List<CreditRepayment>>>workerThreadChange())
                .subscribe(new Observer<Pair<CreditRefundData, List<CreditRepayment>>>() {
                    // These collections live in the Observer and are built up across every month's
                    // onNext.
                    List<CreditRefundData> crList = new ArrayList<>();
                    Map<Date, List<CreditRepayment>> crMap = new HashMap<>();

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Pair<CreditRefundData, List<CreditRepayment>> data) {
                        // Only months with repayments become groups. A later month with an equal
                        // refundMonth would replace the earlier map entry.
                        if (data.first != null) {
                            crList.add(data.first);
                            crMap.put(data.first.refundMonth, data.second);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the user sees a toast and the error is logged. The empty hint
                        // and the list keep their current visibility.
                        showToast("读取数据失败");
                        log.e("getCreditMonthStatistics failed->", e);
                    }

                    @Override
                    public void onComplete() {
                        // No qualifying month shows the empty hint and hides the list. Otherwise
                        // the adapter receives the collected groups and children.
                        if (crList.isEmpty()) {
                            findViewById(R.id.empty_hint).setVisibility(View.VISIBLE);
                            findViewById(R.id.refund_list).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.empty_hint).setVisibility(View.GONE);
                            findViewById(R.id.refund_list).setVisibility(View.VISIBLE);
                            mAdapter.updateData(crList, crMap);
                        }
                    }
                });
    }

    /**
     * One group row of the list. refundCount and refundMoney cover every repayment in refundMonth,
     * and refundState holds one of the three state labels the adapter compares against.
     */
    static class CreditRefundData {
        String refundState;
        int refundCount;
        double refundMoney;
        Date refundMonth;
        /**
         * Set only when the month has exactly one repayment. Null means the row expands into
         * children.
         */
        CreditRepayment cr;

        void setCr(CreditRepayment cr) {
            this.cr = cr;
        }

        void setRefundState(String refundState) {
            this.refundState = refundState;
        }

        void setRefundCount(int refundCount) {
            this.refundCount = refundCount;
        }

        void setRefundMoney(double refundMoney) {
            this.refundMoney = refundMoney;
        }

        void setRefundMonth(Date refundMonth) {
            this.refundMonth = refundMonth;
        }
    }

    /**
     * 获取账单开始时间和截止时间
     */
    public Date[] getBillStartEndDate(Date date) {
        // Types 0 and 2 derive the period from the fixed bill day. Any other type first looks for
        // a recorded bill-date change.
        Date startDate, endDate;
        // For types 0 and 2, the period ends on the bill day of the given month, or the day before
        // it, and starts one month back plus one day. With bill day 10 and billDateInBill 1, the
        // period runs from day 11 of the previous month to day 10 of this month.
        if (mCreditMsg.getType() == 0 ||
                mCreditMsg.getType() == 2) {
            int billDate = mCreditMsg.getBillDate();
            Calendar calendar = Calendar.getInstance();
            DateUtil.setDayZeroTime(calendar);
            calendar.setTime(date);
            if (mCreditMsg.getBillDateInBill() == 1) {//账单中
                calendar.set(Calendar.DATE, billDate);
                endDate = calendar.getTime();
                calendar.add(Calendar.MONTH, -1);
                calendar.add(Calendar.DATE, 1); //减一个月+1天
                startDate = calendar.getTime();
            } else {//账单前
                calendar.set(Calendar.DATE, billDate);
                calendar.add(Calendar.DATE, -1);//账单日的前一天，
                endDate = calendar.getTime();//计算账单结束时间
                calendar.add(Calendar.MONTH, -1);
                calendar.add(Calendar.DATE, 1); //减一个月+1天
                startDate = calendar.getTime();
            }
        } else {
            // For other types, a history record whose start month equals the given yyyy-MM
            // supplies both bounds directly.
            int billDate = mCreditMsg.getBillDate();
            Calendar calendarSt = Calendar.getInstance(); //这里不清楚时分秒
            Calendar calendarEnd = Calendar.getInstance(); //这里不清楚时分秒
            String startDateStr = DateUtil.formatDate(date, "yyyy-MM");
            boolean isExist = false;
            for (BillDateModifyHistory bdmh : mBdmhList) {
                if (TextUtils.equals(startDateStr, bdmh.getStartMonth())) {//账单开始月和数据库相等，则使用数据库记录的日期
                    calendarSt.setTime(DateUtil.parseDate(bdmh.getStartMonthStart()));
                    calendarEnd.setTime(DateUtil.parseDate(bdmh.getStartMonthEnd()));
                    isExist = true;
                    break;
                }
            }
            // With no exact record, the history is sorted by its yyyy-MM start strings, which sort
            // in time order, to find the bill day that applied in the given month.
            if (!isExist) { //不存在修改記錄
                //按开始月份排序账单修改历史
                Collections.sort(mBdmhList, new Comparator<BillDateModifyHistory>() {
                    @Override
                    public int compare(BillDateModifyHistory o1, BillDateModifyHistory o2) {
                        return o1.getStartMonth().compareTo(o2.getStartMonth());
                    }
                });
                //最后一次修改记录的下标
                int laseDateIndex = mBdmhList.size() - 1;
                // The account's current bill day is the fallback when the loop never breaks, for
                // example when the history has fewer than two records.
                int billDay = mCreditMsg.getBillDate();
                // The first record only serves as lastHis for the second, because every decision
                // here needs a previous record.
                for (int i = 0; i < mBdmhList.size(); i++) {
                    BillDateModifyHistory nextHis = null;
                    BillDateModifyHistory lastHis = null;

                    BillDateModifyHistory bdmh = mBdmhList.get(i);
                    if (i - 1 >= 0) {
                        lastHis = mBdmhList.get(i - 1);
                    }
                    if (lastHis != null) {
                        // The first seven characters of the formatted date serve as the
                        // year-month, compared as text with each record's start month.
                        String startMonthStr = DateUtil.formatDate(date).substring(0, 7);
                        // If the given month falls before or on a record's start month, the bill
                        // day from the record before it applies. If it falls after every record's
                        // start month, the last record's bill day applies.
                        if (startMonthStr.compareTo(bdmh.getStartMonth()) < 0) {
                            //取lastHis
                            billDay = lastHis.getBillDate();
                            break;
                        } else if (startMonthStr.compareTo(bdmh.getStartMonth()) == 0) {
                            //取lastHis
                            billDay = lastHis.getBillDate();
                            break;
                        } else {
                            // nextHis is only checked for existence, so a month later than the
                            // current record keeps looping until the last record is reached.
                            if (i + 1 <= laseDateIndex) {
                                nextHis = mBdmhList.get(i + 1);
                            }
                            if (nextHis == null) {
                                //使用bdmh
                                billDay = bdmh.getBillDate();
                                break;
                            }
                        }
                    }
                }

                //month是计算账单时间，结束时间为 year-month-(billDay-1)
                calendarSt.setTime(date);
                // The period starts on billDay of the previous month and ends the day before
                // billDay of the given month. With billDay 15, it runs from day 15 of the previous
                // month to day 14 of this month. A default lenient Calendar rolls a day past the
                // month's length into the next month.
                calendarSt.set(Calendar.DAY_OF_MONTH, billDay);
                calendarSt.add(Calendar.MONTH, -1);
                calendarEnd.setTime(date);
                calendarEnd.set(Calendar.DAY_OF_MONTH, billDay);
                calendarEnd.add(Calendar.DAY_OF_MONTH, -1);
            }
            startDate = calendarSt.getTime();
            endDate = calendarEnd.getTime();
        }
        return new Date[]{startDate, endDate};
    }

    /**
     * 判断账单是否出
     *
     * @param date 日期
     * @return true 账单已出，false 账单未出
     */
    private boolean isBillExpire(Date date) {
        // Today is compared at midnight against a threshold built from the repayment's month.
        Calendar now = Calendar.getInstance();
        DateUtil.setDayZeroTime(now);
        Calendar calculateTime = Calendar.getInstance();
        DateUtil.setDayZeroTime(calculateTime);
        calculateTime.setTime(date);
        // The threshold is the account's bill day in the repayment's month, moved back one day.
        // Every branch below applies the same shift.
        calculateTime.set(Calendar.DAY_OF_MONTH, mCreditMsg.getBillDate());
        if (mCreditMsg.getType() == 0) {
            if (mCreditMsg.getBillDateInBill() == 0) {
                calculateTime.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                calculateTime.add(Calendar.DAY_OF_MONTH, -1);
            }
        } else {
            calculateTime.add(Calendar.DAY_OF_MONTH, -1);
        }
        // With bill day 10, the threshold is day 9 of that month, so the result is true from day
        // 10 onward, meaning the bill is out.
        return now.after(calculateTime);
    }

    /**
     * Expandable adapter that owns copies of the group list and child map. Groups with one
     * repayment show it inline and report no children.
     */
    static class RefundListAdapter extends BaseExpandableListAdapter {

        /**
         * Spacing between group id blocks, so child ids (group block plus index plus one) never
         * equal a group id while a group has fewer than this many children.
         */
        public static final int MAX_CREDIT_REPAY_COUNT = 1000000;
        private CreditRefundListActivity activity;
        private List<CreditRefundData> mDataList = new ArrayList<>();
        private Map<Date, List<CreditRepayment>> mDataMap = new HashMap<>();

        public RefundListAdapter(CreditRefundListActivity activity) {
            this.activity = activity;
        }

        public void updateData(List<CreditRefundData> dataList, Map<Date, List<CreditRepayment>> dataMap) {
            // A null or empty list is ignored and the old rows stay. Otherwise both collections
            // are replaced together before the list is notified.
            if (dataList != null && !dataList.isEmpty()) {
                mDataList.clear();
                mDataMap.clear();
                mDataList.addAll(dataList);
                mDataMap.putAll(dataMap);
                notifyDataSetChanged();
            }
        }

        public List<CreditRefundData> getGroupData() {
            return mDataList;
        }

        public Map<Date, List<CreditRepayment>> getChildData() {
            return mDataMap;
        }

        @Override
        public int getGroupCount() {
            return mDataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A one-repayment month reports zero children because the group row already displays
            // that repayment.
            int size = mDataList.get(groupPosition).refundCount;
            //只有一个还款记录时,不需要显示子item
            return size == 1 ? 0 : size;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mDataList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            Date date = mDataList.get(groupPosition).refundMonth;
            // Uses the same month key and reversed list that the child click handler reads.
            return mDataMap.get(date).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are multiples of MAX_CREDIT_REPAY_COUNT, computed in int arithmetic before
            // widening to long. Group 2 gets 2000000.
            return groupPosition * MAX_CREDIT_REPAY_COUNT;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The +1 keeps the first child's id apart from its group's id. Group 2, child 0 gets
            // 2000001.
            return groupPosition * MAX_CREDIT_REPAY_COUNT + childPosition + 1;
        }

        @Override
        public boolean hasStableIds() {
            // Ids come from positions, so they change whenever the data is replaced.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Recycled views are reused, so every visibility, text and margin below is set on each
            // call to avoid carrying over another row's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.view_refund_list_group, parent, false);
            }
            CreditRefundData data = mDataList.get(groupPosition);

            JZImageView iconBill = (JZImageView) convertView.findViewById(R.id.bill_state);
            TextView billMonth = (TextView) convertView.findViewById(R.id.bill_month);
            TextView billCountMemo = (TextView) convertView.findViewById(R.id.bill_count_memo);
            TextView billMoney = (TextView) convertView.findViewById(R.id.bill_money);
            TextView billDate = (TextView) convertView.findViewById(R.id.bill_date);
            LinearLayout moneyDateLayout = (LinearLayout) convertView.findViewById(R.id.money_date_layout);
            JZImageView expandIcon = (JZImageView) convertView.findViewById(R.id.expand_arrow);
            View bottomLine = convertView.findViewById(R.id.bottom_line);


            final String state = data.refundState;
            // The icon and its skin color follow the state label. Any label other than the first
            // two gets the fully repaid icon.
            if (state.equals("未出账单")) {
                iconBill.setImageState(new JZImageView.State().name("ic_bill_not_expire").imageColor(
                        Utility.getSkinColor(this.activity, R.color.skin_color_text_primary)));
            } else if (state.equals("部分还款")) {
                iconBill.setImageState(new JZImageView.State().name("ic_bill_part_refund").imageColor(
                        Utility.getSkinColor(this.activity, R.color.skin_color_text_third)));
            } else {
                iconBill.setImageState(new JZImageView.State().name("ic_bill_all_refund").imageColor(
                        Utility.getSkinColor(this.activity, R.color.skin_color_text_second)));
            }
            String month = DateUtil.formatDate(data.refundMonth, "yyyy年MM月");
            // Only the not-yet-billed state gets the not-yet-billed suffix. Both repayment states
            // are shown as billed.
            billMonth.setText(state.equals("未出账单") ? month + "未出账单" : month + "已出账单");

            // Multi-repayment groups show a record count. Single rows show the repayment memo and
            // hide the field when the memo is empty.
            boolean isGroup = data.cr == null;
            billCountMemo.setText(isGroup ? String.format("%s条记录", data.refundCount) : data.cr.getMemo());
            billCountMemo.setVisibility(isGroup || !TextUtils.isEmpty(data.cr.getMemo()) ? View.VISIBLE : View.GONE);
            billMoney.setText(Utility.formatMoneyWithTS(data.refundMoney));
            if (isGroup) {
                billDate.setVisibility(View.GONE);
                expandIcon.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moneyDateLayout.getLayoutParams();
                // The 36dp right margin leaves room for the expand arrow. Single rows, which have
                // no arrow, use 14dp.
                params.rightMargin = Utility.dip2px(activity, 36);
                moneyDateLayout.setLayoutParams(params);
            } else {
                billDate.setVisibility(View.VISIBLE);
                expandIcon.setVisibility(View.GONE);
                bottomLine.setVisibility(View.VISIBLE);
                // A single row shows its apply date, with the prefix worded as payoff date when
                // fully repaid and as repayment date otherwise.
                billDate.setText(String.format(state.equals("全部还清") ? "还清日期： %s" : "还款日期： %s", DateUtil.formatDate(data.cr.getApplyDate())));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moneyDateLayout.getLayoutParams();
                params.rightMargin = Utility.dip2px(activity, 14);
                moneyDateLayout.setLayoutParams(params);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.view_refund_list_child, parent, false);
            }
            // Reads the child from the map list by month key, in the same order the click handler
            // uses.
            Date date = mDataList.get(groupPosition).refundMonth;
            List<CreditRepayment> creditRepaymentList = mDataMap.get(date);
            CreditRepayment cr = creditRepaymentList.get(childPosition);
            TextView billDate = (TextView) convertView.findViewById(R.id.bill_date);
            TextView billMoney = (TextView) convertView.findViewById(R.id.bill_money);
            TextView billMemo = (TextView) convertView.findViewById(R.id.bill_memo);
            ImageView lineTop = (ImageView) convertView.findViewById(R.id.line_top);
            ImageView lineBottom = (ImageView) convertView.findViewById(R.id.line_bottom);
            billDate.setText(DateUtil.formatDate(cr.getApplyDate()));
            billMoney.setText(Utility.formatMoneyWithTS(cr.getRepaymentMoney()));
            billMemo.setText(cr.getMemo());
            billMemo.setVisibility(TextUtils.isEmpty(cr.getMemo()) ? View.GONE : View.VISIBLE);
            // The timeline connector is drawn with a transparent top on the first child and a
            // transparent bottom on the last. Rows in between show both segments.
            if (childPosition == 0) {
                lineTop.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
                lineBottom.setBackgroundColor(Utility.getSkinColor(activity, R.color.skin_color_text_second));
            } else if (childPosition == creditRepaymentList.size() - 1) {
                lineTop.setBackgroundColor(Utility.getSkinColor(activity, R.color.skin_color_text_second));
                lineBottom.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            } else {
                lineTop.setBackgroundColor(Utility.getSkinColor(activity, R.color.skin_color_text_second));
                lineBottom.setBackgroundColor(Utility.getSkinColor(activity, R.color.skin_color_text_second));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, or the child click listener in initView would never
            // fire.
            return true;
        }
    }

}
