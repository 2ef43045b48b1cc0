/*
 * Shows a read-only detail view of one account book passed in as a Parcelable. Charge records are
 * listed in pages of QUERY_DAY_COUNT days, and the adapter asks for more through onLoadMore. A
 * header shows month income and spending, and it is reloaded for the month of the top visible
 * record when a scroll ends. The calendar button opens a day list for this book with adding turned
 * off. Loads run through the statistics service on a worker thread. The month request is tracked
 * in scMonthInOut so that only one is live, and it is disposed in onDestroy.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AccountMainListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.MainListData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.utils.LoadMoreHelper;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExitShareBookDetailActivity extends BaseActivity implements LoadMoreHelper.ILoadMoreListener {
    public static final String PARAM_SHARE_BOOK = "PARAM_SHARE_BOOK";
    /**
     * Number of days of records requested per page.
     */
    private static final int QUERY_DAY_COUNT = 7;
    private AccountBook mBook;
    private AccountMainListAdapter mAdapter;
    /**
     * Holds only the latest month-statistics subscription; it is replaced on each loadMonthInOut
     * call and disposed in onDestroy.
     */
    private Disposable scMonthInOut;
    /**
     * The date most recently passed to loadMonthInOut; the scroll handler compares row dates
     * against it.
     */
    private Date mShowingMonthDate = null;

    public static Intent startIntent(Context context, AccountBook book) {
        Intent intent = new Intent(context, ExitShareBookDetailActivity.class);
        // The cast selects the Parcelable overload, which matches getParcelableExtra in onCreate.
        intent.putExtra(PARAM_SHARE_BOOK, (android.os.Parcelable) book);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_share_book_detail);
        // mBook must be set before initView, which uses its name, and before loadData, which uses
        // its id.
        mBook = getIntent().getParcelableExtra(PARAM_SHARE_BOOK);
        initView();
        loadData();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(mBook.getName());
        ListView listView = findViewById(R.id.account_list);
        mAdapter = new AccountMainListAdapter(getContext());
        mAdapter.setLoadMoreListener(this);
        // Rows cannot be edited here, which keeps the list read-only.
        mAdapter.setCanEditItem(false);
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The month header updates only when the scroll state changes, not on every
                // onScroll frame.
                onListScrollStateChange(view);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        findViewById(R.id.calendar_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开某一天列表
                Intent intent = new Intent(getContext(), DayChargeActivity.class);
                // The day screen opens with adding disabled and is limited to this book's id.
                intent.putExtra("PARAM_CAN_ADD_CHARGE", false);
                intent.putExtra("PARAM_BOOK_ID", mBook.getBooksId());
                startActivity(intent);
            }
        });


    }

    private void loadData() {
        // A null date asks for the first page; the header starts on the current month.
        loadUserCharge(null, false);
        loadMonthInOut(new Date());
        updateCalendarDate();

    }

    private void loadUserCharge(Date date, final boolean isAddMore) {
        loadUserCharge(date, isAddMore, QUERY_DAY_COUNT);
    }


    private void updateCalendarDate() {
        TextView calendarView = findViewById(R.id.calendar);
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        // Pads single digits, so 5 shows "05" and 12 shows "12".
        calendarView.setText((day <= 9 ? "0" : "") + day);
    }

    private void loadUserCharge(Date date, final boolean isAddMore, int days) {
        if (getContext() == null) {
            return;
        }
        User curUser = JZApp.getCurrentUser();
        String booksId = mBook.getBooksId();

        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getUserChargeHistory(getContext(), curUser.getUserId(), date, days, booksId)
                .map(new Function<List<ChargeItemData>, List<MainListData>>() {
                    @Override
                    public List<MainListData> apply(List<ChargeItemData> datas) throws Exception {
                        return MainListData.createFrom(datas);
                    }
                })
                .compose(JZApp.<List<MainListData>>workerSThreadChange()).subscribe(new Consumer<List<MainListData>>() {
                    @Override
                    public void accept(List<MainListData> datas) throws Exception {
                        // An empty result on the first load shows the empty tip; on a load-more it
                        // stops the spinner and turns further loading off.
                        if (datas != null && datas.size() != 0) {
                            showList(datas, isAddMore);
                        } else {
                            if (!isAddMore) {
                                showList(null, false);
                            } else {
                                mAdapter.setIsLoadingMore(false);
                                mAdapter.setHasLoadMore(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("loadUserCharge failed->", throwable);
                        // On failure only the spinner stops; hasLoadMore is left unchanged, so a
                        // later scroll can try again.
                        mAdapter.setIsLoadingMore(false);
                    }
                }));

    }

    private void showList(List<MainListData> datas, boolean isAddMore) {
        ListView listView = findViewById(R.id.account_list);
        LinearLayout emptyTip = findViewById(R.id.account_list_empty);
        mAdapter.setIsLoadingMore(false);
        if (datas == null || datas.size() == 0) {
            mAdapter.setHasLoadMore(false);
            emptyTip.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            mAdapter.updateData(null, false);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyTip.setVisibility(View.GONE);
            // Any non-empty page turns load-more on; paging ends only when a later page comes back
            // empty.
            mAdapter.setHasLoadMore(true);
            mAdapter.updateData(datas, isAddMore);
        }
    }

    private void loadMonthInOut(final Date date) {
        mShowingMonthDate = date;
        final User curUser = JZApp.getCurrentUser();
        String booksId = mBook.getBooksId();
        // Disposing the old request keeps a slower earlier response from overwriting labels for
        // the newer month.
        if (scMonthInOut != null && !scMonthInOut.isDisposed()) {
            scMonthInOut.dispose();
        }
        scMonthInOut = APIServiceManager.getInstance().getStatisticsService()
                .getUserMonthStatistics(getContext(), curUser.getUserId(), booksId, date)
                .compose(JZApp.<double[]>workerSThreadChange()).subscribe(new Consumer<double[]>() {
                    @Override
                    public void accept(double[] amount) throws Exception {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Calendar.MONTH counts from 0, so March gives 2, and adding 1 yields
                        // "3月收入".
                        String income = (calendar.get(Calendar.MONTH) + 1) + "月收入";
                        String spend = (calendar.get(Calendar.MONTH) + 1) + "月支出";
                        TextView text = findViewById(R.id.month_income);
                        text.setText(income);
                        text = findViewById(R.id.month_spend);
                        text.setText(spend);
                        text = findViewById(R.id.income_money);
                        // The statistics array holds income at index 0 and spending at index 1.
                        text.setText(Utility.formatMoneyWithTS(amount[0]));
                        text = findViewById(R.id.spend_money);
                        text.setText(Utility.formatMoneyWithTS(amount[1]));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("loadMonthInOut failed->", throwable);
                        Log.d("文件操作  ", "读取收入支出数据失败1: " + throwable.getMessage());
                        Toast.makeText(JZApp.getAppContext(), "读取收入支出数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onLoadMore() {
        // The next page continues from the date of the last record already in the adapter.
        Date date = mAdapter.getLastRecordDate();
        loadUserCharge(date, true);
        return true;
    }

    private void onListScrollStateChange(AbsListView view) {
        int index = 0;
        if ((index = view.getFirstVisiblePosition()) >= 0) {
            List<MainListData> list = mAdapter.getAllDatas();
            if (index < list.size()) {
                MainListData listData = list.get(index);
                // 日期标题行，取其下一行的记录
                if (listData.type == 0) {
                    index++;
                }
                listData = list.get(index);
                ChargeItemData chargeItemData = listData.chargeItemData;
                // Reloads the header when the row's Date object is not the one last passed to
                // loadMonthInOut.
                if (chargeItemData != null && chargeItemData.getDate() != mShowingMonthDate)
                    loadMonthInOut(chargeItemData.getDate());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the month request and cancels image loads tagged with the adapter's class name
        // before teardown.
        if (scMonthInOut != null && !scMonthInOut.isDisposed()) {
            scMonthInOut.dispose();
        }
        Picasso.with(getContext()).cancelTag(AccountMainListAdapter.class.getSimpleName());
        super.onDestroy();
    }
}
