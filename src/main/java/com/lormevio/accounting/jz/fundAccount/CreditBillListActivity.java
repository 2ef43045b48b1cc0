/*
 * Shows the credit account's monthly bills that still have money owing, and opens the repayment
 * screens from them. loadData builds an RxJava pipeline: it fetches month totals from
 * StatisticsService, splits them into single months, and adjusts each with repayment figures
 * through blocking service calls. It keeps only months whose rounded balance is below zero, then
 * hands the list to BillListAdapter. The adapter loads bill-date change history once, when it is
 * built, and uses it with mAccount and mCe to label each row's billing cycle and due state. The
 * screen closes itself on any FundAccountChangeEvent.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.CreditRepaymentService;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Reads mCe and mAccount from the launching intent, then builds the view and the adapter, and only
 * then loads data, because both loadData and the adapter read those two fields.
 */
public class CreditBillListActivity extends BaseActivity {

    /**
     * Intent extra key for the CreditExtra that supplies useBillDate, billDateInBill and type,
     * which drive the balance and cycle rules below.
     */
    public final static String PARAM_CREDIT_EXTRA = "PARAM_CREDIT_EXTRA";
    public final static String PARAM_ACCOUNT = "PARAM_ACCOUNT";
    private CreditExtra mCe;
    /**
     * Source of the fund id used for repayment and history queries; its parent's fund id picks the
     * billing-cycle rule in getBillCycle.
     */
    private FundAccount mAccount;
    private BillListAdapter mAdapter;

    private APIServiceManager apiManager = APIServiceManager.getInstance();

    /**
     * Puts both objects in as parcelable extras under the keys above; handleIntent treats either
     * one missing as bad data.
     */
    public static Intent getStartIntent(Context context, CreditExtra extra, FundAccount account) {
        Intent intent = new Intent(context, CreditBillListActivity.class);
        intent.putExtra(PARAM_CREDIT_EXTRA, extra);
        intent.putExtra(PARAM_ACCOUNT, account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_bill_list);
        handleIntent(getIntent());
        initView();
        loadData();
        // Held through addDisposable; any FundAccountChangeEvent on the UI bus ends this screen,
        // while all other events are ignored.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(o instanceof FundAccountChangeEvent) {
                    finish();
                }
            }
        }));
    }

    /**
     * finish() does not stop the rest of onCreate, so initView and loadData still run after the
     * toast; loadData itself returns early when mCe is null.
     */
    private void handleIntent(Intent intent) {
        mCe = intent.getParcelableExtra(PARAM_CREDIT_EXTRA);
        mAccount = intent.getParcelableExtra(PARAM_ACCOUNT);
        if(mCe == null || mAccount == null) {
            showToast("数据异常");
            finish();
        }
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        ListView billList = findViewById(R.id.bill_list);
        // The adapter constructor runs a blocking history query that reads mAccount, so
        // handleIntent must have set it first.
        mAdapter = new BillListAdapter(this);
        billList.setAdapter(mAdapter);

        billList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the adapter's list directly, so it matches the
                // filtered months shown, not the raw statistics.
                MonthTotalData data = mAdapter.getAllDatas().get(position);
                startActivity(CreditRefundActivity.getStartIntent(getContext(), data, mAccount, null));
                JZSS.onEvent(getContext(), "cr_repay_month", "还款--选择还款月份");
            }
        });

        findViewById(R.id.record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CreditRefundListActivity.getStartIntent(getContext(), mCe, mAccount));
                JZSS.onEvent(getContext(), "cr_repay_record", "还款-还款记录");
            }
        });
    }

    /**
     * Every month emitted by the pipeline runs further blockingGet service calls inside map, one
     * after another; results reach the UI only once toList has collected all of them.
     */
    private void loadData() {
        StatisticsService sService = apiManager.getStatisticsService();
        final CreditRepaymentService cService = apiManager.getCreditRepaymentService();
        final String userId = JZApp.getCurrentUserId();
        final Context context = getContext();
        // Copied into final locals so the anonymous RxJava callbacks can capture them.
        final BillListAdapter adapter = mAdapter;

        if (mCe == null) {
            return;
        }

        // The Single of all months becomes an Observable so flatMap can emit them one at a time.
        Observable<List<MonthTotalData>> monthsObservable = sService.getCreditMonthStatistics(context, mCe).toObservable();
        Observable<MonthTotalData> observable;
        if (mCe.getUseBillDate() == 1) {
            //以出账单日作为账期，则需要减去已还金额
            observable = monthsObservable.flatMap(new Function<List<MonthTotalData>, ObservableSource<MonthTotalData>>() {
                @Override
                public ObservableSource<MonthTotalData> apply(List<MonthTotalData> data) throws Exception {
                    return Observable.fromIterable(data);
                }
            }).map(new Function<MonthTotalData, MonthTotalData>() {
                @Override
                public MonthTotalData apply(MonthTotalData data) throws Exception {
                    //1、算出还款数
                    Date date = DateUtil.parseDate(data.getDate(), "yyyy-MM");
                    List<CreditRepayment> crs = cService.getCreditRepaymentInMonth(context, userId, mAccount.getFundId(), date).blockingGet();
                    if (crs != null && crs.size() > 0) {
                        for (CreditRepayment repayment : crs) {
                            // Each repayment made in that month lowers the month's spending; for
                            // example, out 500 with repayments of 200 and 100 leaves out at 200.
                            data.out -= repayment.getRepaymentMoney();
                        }
                    }

                    //2、算出还款所在周期的支出和已还
                    double money[] = sService.getRepayMoneyInCreditBillPeriod(context, userId, mAccount, mCe,
                            DateUtil.parseDate(data.getDate())).blockingGet();

                    // money[0] is stored as repayMoney and money[1] as beRepayMoney; only
                    // beRepayMoney enters the balance tested by the filter and shown on screen.
                    data.setRepayMoney(money[0]);
                    data.setBeRepayMoney(money[1]);
                    return data;
                }
            });
        } else {
            // Without bill-date periods, month spending stays as the statistics gave it and only
            // the period figures are added.
            observable = monthsObservable.flatMap(new Function<List<MonthTotalData>, ObservableSource<MonthTotalData>>() {
                @Override
                public ObservableSource<MonthTotalData> apply(List<MonthTotalData> data) throws Exception {
                    return Observable.fromIterable(data);
                }
            }).map(new Function<MonthTotalData, MonthTotalData>() {
                @Override
                public MonthTotalData apply(MonthTotalData data) throws Exception {
                    //算出还款所在周期的支出和已还
                    double money[] = sService.getRepayMoneyInCreditBillPeriod(context, userId, mAccount, mCe,
                            DateUtil.parseDate(data.getDate())).blockingGet();

                    data.setRepayMoney(money[0]);
                    data.setBeRepayMoney(money[1]);
                    return data;
                }
            });

        }

        // Keeps a month only when in + beRepayMoney - out, after keepDecimalPlaces rounding, is
        // below zero; for example, in 0, beRepayMoney 100, out 300 gives -200 and is kept, while
        // out 100 gives 0 and is dropped.
        observable = observable.filter(new Predicate<MonthTotalData>() {
            @Override
            public boolean test(MonthTotalData data) throws Exception {
                return Utility.keepDecimalPlaces((data.in + data.beRepayMoney - data.out)) < 0;
            }
        });

        Single<List<MonthTotalData>> single = observable.toList();
        addDisposable(single.subscribe(new Consumer<List<MonthTotalData>>() {
            @Override
            public void accept(List<MonthTotalData> monthTotalDatas) throws Exception {
                // An empty result swaps in the empty hint; otherwise the list replaces the
                // adapter's data.
                if (monthTotalDatas.isEmpty()) {
                    findViewById(R.id.empty_hint).setVisibility(View.VISIBLE);
                    findViewById(R.id.bill_list).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.empty_hint).setVisibility(View.GONE);
                    findViewById(R.id.bill_list).setVisibility(View.VISIBLE);
                    adapter.updateData(monthTotalDatas, false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the error is logged and a toast shown; the list and empty-hint
                // visibility stay as the layout set them.
                log.e("getCreditMonthStatistics failed->", throwable);
                showToast("读取数据失败");
            }
        }));
    }

    /**
     * Static nested adapter that still keeps an explicit activity reference, through which it
     * reads mAccount and mCe for every row.
     */
    private static class BillListAdapter extends BaseListAdapter<MonthTotalData> {
        CreditBillListActivity activity;
        /**
         * Bill-date change records for this account, filled once in the constructor and searched
         * by start month in getBillCycle.
         */
        private List<BillDateModifyHistory> mBdmhList = new ArrayList<>();

        public BillListAdapter(CreditBillListActivity activity) {
            super(activity);
            this.activity = activity;
            //填充已修改记录
            List<BillDateModifyHistory> bdmhs = APIServiceManager.getInstance().getBillDateModifyHistoryService()
                    .getBillDateModifyHistorys(getContext(), JZApp.getCurrentUserId(),
                    this.activity.mAccount.getFundId()).blockingGet();
            // The history query must return a non-null list for addAll to succeed.
            mBdmhList.clear();
            mBdmhList.addAll(bdmhs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates the item layout only when
            // none is.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_credit_bill_list_item, parent, false);
            }

            TextView billMonth = convertView.findViewById(R.id.bill_month);
            TextView billMoney = convertView.findViewById(R.id.bill_money);
            JZImageView billState = convertView.findViewById(R.id.bill_state_icon);
            TextView billDesc = convertView.findViewById(R.id.bill_state_desc);

            MonthTotalData data = getAllDatas().get(position);
            billMonth.setText(getBillMonthText(data));
            billMoney.setText(getBillMoneyText(data));

            // Expired rows get the already-billed icon and text in the third text color, and the
            // others get the not-yet-billed ones in the primary color.
            boolean isExpire = isBillExpire(data.getDate());
            if (isExpire) {
                billState.setImageState(new JZImageView.State().name("ic_bill_already_expire")
                        .imageColor(Utility.getSkinColor(getContext(), R.color.skin_color_text_third)));
                billDesc.setText("已出账单待还");
            } else {
                billState.setImageState(new JZImageView.State().name("ic_bill_not_expire")
                        .imageColor(Utility.getSkinColor(getContext(), R.color.skin_color_text_primary)));
                billDesc.setText("未出账单待还");
            }
            return convertView;
        }

        private SpannableString getBillMonthText(MonthTotalData data) {
            Calendar calendar = Calendar.getInstance();
            DateUtil.setDayZeroTime(calendar);
            calendar.setTime(DateUtil.parseDate(data.getDate()));
            String time = DateUtil.formatDate(calendar.getTime(), "yyyy年MM月");
            // The month text keeps a %s slot for the bracketed cycle string, which is passed in
            // with 12dp converted to pixels.
            return Utility.getEmphasizeText(time + "%s", " (" + getBillCycle(data.getDate()) + ")", Utility.dip2px(activity, 12));
        }

        private String getBillMoneyText(MonthTotalData data) {
            // Uses the same balance expression the filter in loadData tests, so every listed row's
            // amount rounds below zero.
            return Utility.formatMoneyWithTS(data.in + data.beRepayMoney - data.out);
        }

        /**
         * 计算账期
         */
        private String getBillCycle(String date) {
            // Parent fund id "3" uses billDateInBill, "23" always uses the
            // previous-month-to-day-before rule, and any other id first checks the bill-date
            // change history.
            Date sourceDate = DateUtil.parseDate(date);

            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();

            if (activity.mAccount.getParent().getFundId().equals("3")) {
                start.setTime(sourceDate);
                //账单周期根据billDateInBill确定
                if (activity.mCe.getBillDateInBill() == 1) {
                    // With the bill day inside the period, a bill dated day 10 of month M covers
                    // day 11 of M-1 through day 10 of M.
                    start.add(Calendar.MONTH, -1);
                    start.add(Calendar.DATE, 1);
                    end.setTime(sourceDate);
                } else {
                    // With the bill day outside the period, the same bill covers day 10 of M-1
                    // through day 9 of M.
                    start.add(Calendar.MONTH, -1);
                    end.setTime(sourceDate);
                    end.add(Calendar.DATE, -1);
                }
            } else if (activity.mAccount.getParent().getFundId().equals("23")) {
                start.setTime(sourceDate);
                start.add(Calendar.MONTH, -1);
                end.setTime(sourceDate);
                end.add(Calendar.DATE, -1);
            } else {
                //计算是否有调整
                String startMonth = date.substring(0, 7);
                boolean hasAdjusted = false;

                for (BillDateModifyHistory history : mBdmhList) {
                    if(TextUtils.equals(startMonth, history.getStartMonth())) {
                        start.setTime(DateUtil.parseDate(history.getStartMonthStart()));
                        end.setTime(DateUtil.parseDate(history.getStartMonthEnd()));
                        hasAdjusted = true;
                        break;
                    }
                }

                // Months with no recorded change fall back to the previous-month-to-day-before
                // rule.
                if(!hasAdjusted) {
                    start.setTime(sourceDate);
                    start.add(Calendar.MONTH, -1);
                    end.setTime(sourceDate);
                    end.add(Calendar.DATE, -1);
                }
            }

            // Only month and day are printed, so a period that crosses the year end shows no year.
            return String.format("%s-%s", DateUtil.formatDate(start.getTime(), "MM.dd"),
                    DateUtil.formatDate(end.getTime(), "MM.dd"));
        }

        /**
         * 判断当前账单是否已到期
         */
        private boolean isBillExpire(String date) {
            // setDayZeroTime on cal is overwritten by setTime, so the comparison uses whatever
            // time parseDate returns against today at midnight.
            Calendar nowCal = Calendar.getInstance();
            DateUtil.setDayZeroTime(nowCal);

            Calendar cal = Calendar.getInstance();
            DateUtil.setDayZeroTime(cal);
            cal.setTime(DateUtil.parseDate(date));

            if (activity.mCe.getType() == 0) {
                // For type 0 with billDateInBill 0, and for every other type, the bill date moves
                // back one day; for example, a bill on day 10 becomes day 9 and counts as expired
                // from midnight of day 10.
                if (activity.mCe.getBillDateInBill() == 0) {
                    // 账单日不属于本期，前移一天再比较
                    cal.add(Calendar.DATE, -1);
                }
            } else {
                // 始终前移一天再比较
                cal.add(Calendar.DATE, -1);
            }

            // Strictly after: with no shift and a midnight bill date, the bill counts as expired
            // only from the next day.
            return nowCal.after(cal);
        }
    }
}
