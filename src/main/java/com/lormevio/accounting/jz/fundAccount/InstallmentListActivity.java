/*
 * Lists the credit account's bill months that are past their bill date, have no repayment of type
 * "1" and still show a negative balance, so the user can pick one to split into installments.
 * onCreate reads the CreditExtra and FundAccount extras, builds the list, then loadData streams
 * each month from the statistics service. Each month gets its repaid amounts, loses the
 * installments already created for its bill period, and is filtered before the collected list
 * reaches the adapter. getBillStartEndDate and isBillExpire use the same mCe and mAccount as that
 * pipeline, and the nested adapter labels each row with its bill cycle.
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
import com.lormevio.accounting.apiService.UserChargeService;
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
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InstallmentListActivity extends BaseActivity {

    /**
     * Extra keys written by getStartIntent and read back as parcelables by handleIntent.
     */
    public static final String PARAM_CREDIT_EXTRA = "PARAM_CREDIT_EXTRA";
    public static final String PARAM_ACCOUNT = "PARAM_ACCOUNT";

    private FundAccount mAccount;
    /**
     * Bill settings read by getBillStartEndDate, isBillExpire and the adapter: bill day, type and
     * the getBillDateInBill flag that picks between the current-month and previous-month bill
     * branches.
     */
    private CreditExtra mCe;
    private InstallmentListAdapter mAdapter;
    private APIServiceManager apiManager = APIServiceManager.getInstance();

    public static Intent getStartIntent(Context context, CreditExtra ce, FundAccount account) {
        Intent intent = new Intent(context, InstallmentListActivity.class);
        intent.putExtra(PARAM_CREDIT_EXTRA, ce);
        intent.putExtra(PARAM_ACCOUNT, account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installment_list);
        // handleIntent must run first: the adapter constructor in initView reads
        // activity.mAccount, and loadData reads mCe and mAccount.
        handleIntent(getIntent());
        initView();
        loadData();
        // Any FundAccountChangeEvent closes this screen, whatever account it concerns, since the
        // event's contents are not checked.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                if (event instanceof FundAccountChangeEvent) {
                    finish();
                }
            }
        }));
    }

    private void handleIntent(Intent intent) {
        mCe = intent.getParcelableExtra(PARAM_CREDIT_EXTRA);
        mAccount = intent.getParcelableExtra(PARAM_ACCOUNT);

        if (mCe == null || mAccount == null) {
            showToast("数据异常");
            finish();
        }
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ListView installmentList = findViewById(R.id.installment_list);
        mAdapter = new InstallmentListAdapter(this);
        installmentList.setAdapter(mAdapter);

        installmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the filtered month list that loadData handed to the adapter.
                MonthTotalData mtd = mAdapter.getAllDatas().get(position);
                startActivity(InstallmentActivity.getStartIntent(
                        getContext(), mtd, mAccount, null));
            }
        });

        findViewById(R.id.installment_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TYPE_BILL makes the record screen open on its bill-installment page.
                startActivity(InstallmentRecordActivity.getStartIntent(
                        getContext(), mAccount, mCe, InstallmentRecordActivity.TYPE_BILL));
            }
        });
    }

    /**
     * The month list is flattened into single months, each month is enriched and filtered through
     * blocking service calls, and the survivors are collected back into one list in the order the
     * statistics service returned them.
     */
    private void loadData() {
        final Context mContext = getContext();
        final String userId = JZApp.getCurrentUserId();
        final StatisticsService sService = apiManager.getStatisticsService();
        final CreditRepaymentService cService = apiManager.getCreditRepaymentService();
        final UserChargeService uService = apiManager.getUserChargeService();
        addDisposable(sService.getCreditMonthStatistics(mContext, mCe).toObservable()
                .flatMap(new Function<List<MonthTotalData>, ObservableSource<MonthTotalData>>() {
                    @Override
                    public ObservableSource<MonthTotalData> apply(List<MonthTotalData> monthTotalData) throws Exception {
                        return Observable.fromIterable(monthTotalData);
                    }
                }).map(new Function<MonthTotalData, MonthTotalData>() {
                    @Override
                    public MonthTotalData apply(MonthTotalData mtd) throws Exception {
                        // Index 0 of the result becomes repayMoney and index 1 becomes
                        // beRepayMoney, the amount later added to in when the balance is judged.
                        Date date = DateUtil.parseDate(mtd.getDate());
                        double[] result = sService.
                                getRepayMoneyInCreditBillPeriod(mContext, userId, mAccount, mCe, date)
                                .blockingGet();
                        mtd.setRepayMoney(result[0]);
                        mtd.setBeRepayMoney(result[1]);
                        return mtd;
                    }
                }).filter(new Predicate<MonthTotalData>() {
                    @Override
                    public boolean test(MonthTotalData mtd) throws Exception {
                        //减去已经生成的分期
                        Date date = DateUtil.parseDate(mtd.getDate(), "yyyy-MM");
                        // Only year and month survive the yyyy-MM parse, and getBillStartEndDate
                        // derives the whole period from them.
                        Date[] billDate = getBillStartEndDate(date);
                        double installmentMoney = uService
                                .getTotalInstallmentMoneyInBillMonth(mContext, userId,
                                        mAccount.getFundId(), billDate[0], billDate[1]).blockingGet();
                        // Installments already generated in this period are removed from out
                        // before the balance test. The reduced out stays on the object and is also
                        // what the adapter displays.
                        mtd.out -= installmentMoney;

                        //账单还款记录
                        CreditRepayment cr = null;
                        List<CreditRepayment> list = cService
                                .getCreditRepaymentInMonth(mContext, userId,
                                        mAccount.getFundId(), date).blockingGet();
                        // One repayment of type "1" in the month is enough to exclude it, so the
                        // search stops at the first.
                        for (CreditRepayment item : list) {
                            if (item.getRepaymentType().equals("1")) {
                                cr = item;
                                break;
                            }
                        }

                        // Example: in 100, beRepayMoney 50 and reduced out 300 give -150, so the
                        // month is kept if it has expired and has no type "1" repayment. A balance
                        // that keepDecimalPlaces rounds to 0 is dropped.
                        return cr == null
                                && isBillExpire(mtd.getDate())
                                && Utility.keepDecimalPlaces(mtd.in + mtd.beRepayMoney - mtd.out) < 0;
                    }
                }).toList()
                .compose(JZApp.<List<MonthTotalData>>workerSThreadChange())
                .subscribe(new Consumer<List<MonthTotalData>>() {
                    @Override
                    public void accept(List<MonthTotalData> datas) throws Exception {
                        // On the empty branch the adapter is not updated, so it keeps whatever
                        // data it held before.
                        if (datas.isEmpty()) {
                            findViewById(R.id.empty_hint).setVisibility(View.VISIBLE);
                            findViewById(R.id.installment_list).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.empty_hint).setVisibility(View.GONE);
                            findViewById(R.id.installment_list).setVisibility(View.VISIBLE);
                            mAdapter.updateData(datas, false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error from any step, including the blocking calls inside map and
                        // filter, ends the whole load here, so no partial list is shown.
                        log.e("getCreditMonthStatistics failed->", throwable);
                        showToast("读取数据失败");
                    }
                }));
    }

    /**
     * 获取账单周期
     */
    public Date[] getBillStartEndDate(Date date) {
        // Returns {start, end}. For types 0 and 2 with bill day 10, billDateInBill 1 gives the
        // 11th of the previous month to the 10th of this month, while any other flag gives the
        // 10th to the 9th. Every other type gives the whole previous calendar month.
        int billDay = mCe.getBillDate();
        Calendar start = Calendar.getInstance();
        DateUtil.setDayZeroTime(start);
        start.setTime(date);

        Date startDate;
        Date endDate;

        if (mCe.getType() == 0 || mCe.getType() == 2) {
            if (mCe.getBillDateInBill() == 1) {
                //当月账单
                start.set(Calendar.DAY_OF_MONTH, billDay);
                endDate = start.getTime();

                start.add(Calendar.MONTH, -1);
                start.add(Calendar.DAY_OF_MONTH, 1);
                startDate = start.getTime();
            } else {
                //上月账单
                start.set(Calendar.DAY_OF_MONTH, billDay);
                start.add(Calendar.DAY_OF_MONTH, -1);
                endDate = start.getTime();

                start.add(Calendar.MONTH, -1);
                start.add(Calendar.DAY_OF_MONTH, 1);
                startDate = start.getTime();
            }
        } else {
            //无账单信息
            start.add(Calendar.MONTH, -1);
            start.set(Calendar.DAY_OF_MONTH, 1);
            startDate = start.getTime();

            start.add(Calendar.MONTH, 1);
            start.add(Calendar.DAY_OF_MONTH, -1);
            endDate = start.getTime();
        }
        return new Date[]{startDate, endDate};
    }

    /**
     * 当前时间是否已经超过账单出账时间
     */
    private boolean isBillExpire(String date) {
        // For parent fund id "3", the bill date moves back a day only when billDateInBill is 0;
        // for every other parent it always moves back. Today at midnight must be strictly after
        // the result: a bill on the 10th shifted to the 9th counts as expired from the 10th
        // onward.
        Calendar now = Calendar.getInstance();
        DateUtil.setDayZeroTime(now);

        Calendar bill = Calendar.getInstance();
        DateUtil.setDayZeroTime(bill);
        bill.setTime(DateUtil.parseDate(date));

        if (mAccount.getParent().getFundId().equals("3")) {
            if (mCe.getBillDateInBill() == 0) {
                bill.add(Calendar.DAY_OF_MONTH, -1);
            }
        } else {
            bill.add(Calendar.DAY_OF_MONTH, -1);
        }

        return now.after(bill);
    }

    /**
     * Every row shows the same "issued, awaiting repayment" state and icon, because loadData
     * passes only expired months with no type "1" repayment and a negative balance.
     */
    static class InstallmentListAdapter extends BaseListAdapter<MonthTotalData> {

        InstallmentListActivity activity;
        /**
         * Bill-date change records for the account, filled once in the constructor and matched by
         * start month in getBillCycle.
         */
        private List<BillDateModifyHistory> mBdmhList = new ArrayList<>();

        public InstallmentListAdapter(InstallmentListActivity context) {
            super(context);
            this.activity = context;
            // blockingGet makes the constructor wait on the calling thread until the history query
            // finishes. It reads activity.mAccount, so handleIntent must already have run.
            List<BillDateModifyHistory> bdhList = APIServiceManager.getInstance()
                    .getBillDateModifyHistoryService()
                    .getBillDateModifyHistorys(getContext(),
                            JZApp.getCurrentUserId(), activity.mAccount.getFundId()).blockingGet();
            mBdmhList.clear();
            mBdmhList.addAll(bdhList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_credit_installment_list_item, parent, false);
            }

            TextView tvBillMonth = convertView.findViewById(R.id.bill_month);
            TextView tvBillMoney = convertView.findViewById(R.id.bill_money);
            JZImageView ivBillStateIcon = convertView.findViewById(R.id.bill_state_icon);
            TextView tvBillStateDetail = convertView.findViewById(R.id.bill_state_desc);

            MonthTotalData mtd = getAllDatas().get(position);
            tvBillMonth.setText(getBillMonthText(mtd));
            tvBillMoney.setText(getBillMoneyText(mtd));

            JZImageView.State state = new JZImageView.State().name("ic_bill_already_expire")
                    .imageColor(Utility.getSkinColor(getContext(), R.color.skin_color_text_third));
            ivBillStateIcon.setImageState(state);
            tvBillStateDetail.setText("已出账单待还");

            return convertView;
        }

        private SpannableString getBillMonthText(MonthTotalData mtd) {
            Calendar bill = Calendar.getInstance();
            DateUtil.setDayZeroTime(bill);
            bill.setTime(DateUtil.parseDate(mtd.getDate()));
            // The formatted month ends in a %s slot. The cycle label and a 12dp size converted to
            // pixels are passed separately for getEmphasizeText to combine.
            String format = DateUtil.formatDate(bill.getTime(), "yyyy年MM月") + "%s";
            String label = " (" + getBillCycle(mtd.getDate()) + ")";
            return Utility.getEmphasizeText(format, label, Utility.dip2px(activity, 12.0f));
        }

        private String getBillMoneyText(MonthTotalData mtd) {
            // Same balance as the filter in loadData but without rounding, so listed months show a
            // negative amount, e.g. -150.
            return Utility.formatMoneyWithTS(mtd.in + mtd.beRepayMoney - mtd.out);
        }

        /**
         * Builds an MM.dd-MM.dd label using a rule chosen by the parent fund id. For "3" with a
         * bill date on the 10th, billDateInBill 1 gives the 11th to the 10th, and any other flag
         * gives the 10th to the 9th.
         */
        private String getBillCycle(String month) {
            Date date = DateUtil.parseDate(month);
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();

            if (activity.mAccount.getParent().getFundId()
                    .equals("3")) {
                start.setTime(date);
                if (activity.mCe.getBillDateInBill() == 1) {
                    //当月账单
                    start.add(Calendar.MONTH, -1);
                    start.add(Calendar.DAY_OF_MONTH, 1);
                    end.setTime(date);
                } else {
                    //上月账单
                    start.add(Calendar.MONTH, -1);
                    end.setTime(date);
                    end.add(Calendar.DAY_OF_MONTH, -1);
                }
            } else if (!activity.mAccount.getParent().getFundId()
                    .equals("23")) {
                // The year-month prefix is compared with each record's start month, and the first
                // match supplies explicit start and end dates; month needs at least seven
                // characters or substring throws.
                String thisMonth = month.substring(0, 7);
                boolean isAnomaly = false;
                for (BillDateModifyHistory bdmh : mBdmhList) {
                    if (TextUtils.equals(thisMonth, bdmh.getStartMonth())) {
                        isAnomaly = true;
                        start.setTime(DateUtil.parseDate(bdmh.getStartMonthStart()));
                        end.setTime(DateUtil.parseDate(bdmh.getStartMonthEnd()));
                        break;
                    }
                }

                //无异动
                if (!isAnomaly) {
                    // With no matching record, the cycle runs from one month before the bill date
                    // to the day before it.
                    start.setTime(date);
                    start.add(Calendar.MONTH, -1);
                    end.setTime(date);
                    end.add(Calendar.DAY_OF_MONTH, -1);
                }
            } else {
                // Fund id "23" skips the history lookup and always uses that one-month cycle.
                start.setTime(date);
                start.add(Calendar.MONTH, -1);
                end.setTime(date);
                end.add(Calendar.DAY_OF_MONTH, -1);
            }

            return String.format("%s-%s",
                    DateUtil.formatDate(start.getTime(), "MM.dd"),
                    DateUtil.formatDate(end.getTime(), "MM.dd")
            );
        }
    }
}
