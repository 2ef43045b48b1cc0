/*
 * Shows one loan fund account, with summary figures at the top, a paged list of its loans below,
 * and buttons to borrow, repay or edit. The account id travels in an intent extra and is read
 * again by each query. The summary query sets totalPageCount, which loadAntLoanData passes into
 * the adapter's paging model. Bus events for sync, loan or charge changes, or an edit of this
 * account, rerun both the summary query and a reload from offset 0. Deleting the account, an empty
 * id, a missing fund or any failed query closes the screen.
 */
package com.lormevio.accounting.jz.antLoan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AntLoanListAdapter;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AntLoanChangeEvent;
import com.lormevio.accounting.busEvents.AntLoanChargeChangeEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.PageResultsModel;
import com.lormevio.accounting.data.antLoan.AntLoanItemData;
import com.lormevio.accounting.data.antLoan.AntLoanSummaryData;
import com.lormevio.accounting.db.AntCashNow;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

public class AntLoanAccountDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key. getStartIntent writes it, and onCreate, queryAntSummaryData and
     * loadAntLoanData each read it back from the intent.
     */
    public static final String PARAM_ACCOUNT_ID = "PARAM_ACCOUNT_ID";
    /**
     * Drives list offsets, the page numbers handed to the adapter, the page count and the rounding
     * in reloadAllLoan.
     */
    public static final int DEF_PAGE_SIZE = 20;//默认每次加载的数目
    private AntLoanListAdapter mAdapter;
    private View mRootView;
    /**
     * Stays null until the first summary arrives. onClick ignores every button until then, and the
     * summary callback closes the screen if it is still null.
     */
    private AntCashNow mAntCashNow;
    /**
     * Starts at Integer.MAX_VALUE, so any page model built before the summary arrives carries no
     * real page limit. queryAntSummaryData then replaces it with the actual count.
     */
    public int totalPageCount = Integer.MAX_VALUE;

    public static Intent getStartIntent(Context context, String accountId) {
        Intent intent = new Intent(context, AntLoanAccountDetailActivity.class);
        intent.putExtra(PARAM_ACCOUNT_ID, accountId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ant_loan_account_detail);
        initView();

        // Kept final so the bus subscriber below can compare it with the id of a changed fund
        // account.
        final String accountId = getIntent().getStringExtra(PARAM_ACCOUNT_ID);

        // Runs after initView, so the views are already built when an empty or missing id closes
        // the screen without any query.
        if (TextUtils.isEmpty(accountId)) {
            finish();
            return;
        }

        // The summary and the first page are requested separately. Offset 0 makes the first page a
        // fresh load rather than an append.
        queryAntSummaryData();
        loadAntLoanData(0, DEF_PAGE_SIZE);

        // Registered through addDisposable, like the network requests. Sync, loan and charge
        // events all trigger the same refresh of the summary and the list.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof SyncOkEvent) {
                    queryAntSummaryData();
                    reloadAllLoan();
                } else if (o instanceof AntLoanChangeEvent
                        || o instanceof AntLoanChargeChangeEvent) {
                    queryAntSummaryData();
                    reloadAllLoan();
                } else if (o instanceof FundAccountChangeEvent) {
                    FundAccountChangeEvent event = (FundAccountChangeEvent) o;
                    // Events with no fund account, or for another account, are ignored. Type 1
                    // refreshes the screen and type 2 closes it.
                    if (event.fundAccount != null && accountId.equals(event.fundAccount.getFundId())) {
                        // 1: 账户被修改, 2: 账户被删除
                        if (event.type == 1) {
                            queryAntSummaryData();
                            reloadAllLoan();
                        } else if (event.type == 2) {
                            finish();
                        }
                    }
                }
            }
        }));

    }

    private void initView() {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (translucentStatus()) {
            // With a translucent status bar, the toolbar is padded down by the status bar height
            // so its content sits below the bar.
            toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }

        final PagingRecyclerView recyclerView = (PagingRecyclerView) findViewById(R.id.ant_loan_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AntLoanListAdapter(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<AntLoanItemData>() {
            @Override
            public void onItemClick(AntLoanItemData data, int position) {
                // Opens the detail screen of the tapped loan, keyed by its loan id.
                startActivity(AntLoanDetailActivity.getStartIntent(getContext(), data.getAntCashNowLoan().getLoanId()));
            }
        });
        recyclerView.setAdapter(mAdapter);

        recyclerView.setOnLoadMoreListener(new PagingRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int nextPage) {
                // nextPage counts from 1, so page 2 asks for offset 20 and page 3 for offset 40,
                // each with 20 rows.
                loadAntLoanData((nextPage - 1) * DEF_PAGE_SIZE, DEF_PAGE_SIZE);
            }
        });

        findViewById(R.id.borrow_money).setOnClickListener(this);
        findViewById(R.id.repay_money).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
    }

    /**
     * Fills the header views from one summary. Money values go through Utility.formatMoneyWithTS,
     * and the repay day is shown inside a "day N of each month" template.
     */
    private void updateTotalData(AntLoanSummaryData year) {
        String loanCount = String.valueOf(year.getTotalLoanCount());
        String loaned = Utility.formatMoneyWithTS(year.getTotalLoaned());
        TextView total_owed_money = ViewHolder.get(mRootView, R.id.owed_count_money);
        // The loan count and the total loaned are inserted into an emphasized template sentence.
        total_owed_money.setText(Utility.getEmphasizeText(getContext(), "发生借款%s次，借款额总计%s", loanCount, loaned));

        TextView totalOwedView = ViewHolder.get(mRootView, R.id.total_owed_money);
        TextView left_quota = ViewHolder.get(mRootView, R.id.left_quota);
        TextView curMonthRepay = ViewHolder.get(mRootView, R.id.cur_month_repay_money);
        TextView repay_day = ViewHolder.get(mRootView, R.id.repay_day);
        totalOwedView.setText(Utility.formatMoneyWithTS(year.getCurrentLoan()));
        left_quota.setText(Utility.formatMoneyWithTS(year.getLeftCapital()));
        curMonthRepay.setText(Utility.formatMoneyWithTS(year.getMonthPayed()));
        repay_day.setText(String.format(Locale.getDefault(), "每月%d日", year.getRepayDay()));
    }

    private void queryAntSummaryData() {
        Intent intent = getIntent();
        String accountId = intent.getStringExtra(PARAM_ACCOUNT_ID);

        addDisposable(APIServiceManager.getInstance().getAntCashNowService()
                .getAntCashNowSummaryData(this, accountId)
                .compose(JZApp.<AntLoanSummaryData>workerSThreadChange()).subscribe(new Consumer<AntLoanSummaryData>() {
                    @Override
                    public void accept(AntLoanSummaryData antLoanSummaryData) throws Exception {
                        mAntCashNow = antLoanSummaryData.getAntFund();

                        // A summary without a fund, or a fund without an account, is treated as a
                        // missing account: a toast is shown and the screen finishes.
                        if (mAntCashNow == null || mAntCashNow.getFundAccount() == null) {
                            AntLoanAccountDetailActivity.this.showToast("未找到该资金账户");
                            finish();
                            return;
                        }

                        int totalLoanCount = antLoanSummaryData.getTotalLoanCount();
                        // This is a ceiling division. For example, 45 loans give 2 + 1 = 3 pages,
                        // 40 loans give exactly 2 pages, and 0 loans give 0 pages.
                        totalPageCount = totalLoanCount / DEF_PAGE_SIZE + (totalLoanCount % DEF_PAGE_SIZE == 0 ? 0 : 1);

                        updateTotalData(antLoanSummaryData);
                        setTitle(mAntCashNow.getFundAccount().getAccountName());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AntLoanAccountDetailActivity.this.showToast("账户异常");
                        AntLoanAccountDetailActivity.this.log.e("getAntCashNowSummaryData failed!", throwable);
                        finish();
                    }
                })
        );
    }

    private void reloadAllLoan() {
        // This reload refetches at least as many rows as are already shown, in one request
        // starting at 0.
        int originPageSize = mAdapter.getAllDatas().size();//前面加载了多少条数据，不一定是DEF_PAGE_SIZE的倍数
        if (originPageSize > 0) {
            int pageCount = originPageSize % DEF_PAGE_SIZE;
            if (pageCount != 0) {
                // Rounds the shown count up to a multiple of 20. For example, 25 rows become 25 +
                // 20 − 5 = 40, while 40 rows stay 40.
                originPageSize = originPageSize + DEF_PAGE_SIZE - pageCount;
            }
        }

        // An empty list gives 0, so the request falls back to one default page of 20.
        int pageSize = Math.max(originPageSize, DEF_PAGE_SIZE);

        // Offset 0 makes loadAntLoanData treat the result as a fresh load, so the adapter replaces
        // its rows instead of appending.
        loadAntLoanData(0, pageSize);
    }

    private void loadAntLoanData(final int offset, final int pageSize) {
        final String accountId = getIntent().getStringExtra(PARAM_ACCOUNT_ID);
        addDisposable(APIServiceManager.getInstance().getAntCashNowLoanService()
                .getAntLoanData(this, JZApp.getCurrentUserId(), accountId, offset, pageSize)
                .compose(JZApp.<List<AntLoanItemData>>workerSThreadChange())
                .subscribe(new Consumer<List<AntLoanItemData>>() {
                    @Override
                    public void accept(List<AntLoanItemData> antLoanItems) throws Exception {
                        // Only offset 0 counts as a fresh load, and every other offset is
                        // appended. This is why reloadAllLoan fetches everything from 0 in one
                        // request.
                        boolean isLoadMore = offset != 0;
                        // The next page is derived from the rows reached so far. For example,
                        // offset 20 with 20 items gives 40 / 20 + 1 = 3, and offset 20 with 5
                        // items gives 25 / 20 + 1 = 2.
                        int nextPage = (offset + antLoanItems.size()) / DEF_PAGE_SIZE + 1;
                        mAdapter.setPage(new PageResultsModel(nextPage, DEF_PAGE_SIZE, totalPageCount));//分页设置
                        mAdapter.addDataList(antLoanItems, isLoadMore);

                        // The empty view replaces the list and the count header only when a fresh
                        // load returns nothing. An empty appended page keeps the list visible.
                        if (!isLoadMore && antLoanItems.isEmpty()) {
                            ViewHolder.get(mRootView, R.id.loan_count_container).setVisibility(View.GONE);
                            ViewHolder.get(mRootView, R.id.ant_loan_list_empty).setVisibility(View.VISIBLE);
                            ViewHolder.get(mRootView, R.id.ant_loan_list).setVisibility(View.GONE);
                        } else {
                            ViewHolder.get(mRootView, R.id.loan_count_container).setVisibility(View.VISIBLE);
                            ViewHolder.get(mRootView, R.id.ant_loan_list_empty).setVisibility(View.GONE);
                            ViewHolder.get(mRootView, R.id.ant_loan_list).setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any load failure, including a failed next page, shows a toast, logs the
                        // error and closes the screen.
                        showToast("读取失败");
                        AntLoanAccountDetailActivity.this.log.e("getAntLoanData failed->", throwable);
                        finish();
                    }
                })
        );

    }


    @Override
    public void onClick(View v) {
        // Clicks that arrive before the summary has set mAntCashNow are dropped.
        if (mAntCashNow == null) return;
        int id = v.getId();
        if (id == R.id.borrow_money) {
            startActivity(AddAntLoanActivity.getStartAddLoanIntent(this, mAntCashNow.getFundAccount().getFundId()));
        } else if (id == R.id.repay_money) {
            startActivity(AntLoanOpenListActivity.getStartIntent(this, mAntCashNow.getFundAccount().getFundId()));
        } else if (id == R.id.edit) {
            // The edit screen receives both the fund account and the full mAntCashNow record from
            // the latest summary.
            startActivity(AddAntLoanAccountActivity.getStartIntent(this,
                    mAntCashNow.getFundAccount(), mAntCashNow));
        }
    }
}
