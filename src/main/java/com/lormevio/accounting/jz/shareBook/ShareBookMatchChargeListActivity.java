/*
 * Lists a shared book's charges for one fund account, grouped by month in an expandable list.
 * onCreate reads the book name, book id and fund id from the intent; loadMonthStatistics then
 * fills the month groups and runs again on every SyncOkEvent. A month's day totals and charge
 * items are fetched only when its group expands and the adapter holds no charges for it yet.
 * mCurExpandDate remembers expanded months by date, so a reload re-expands the same months instead
 * of resetting the list.
 */
package com.lormevio.accounting.jz.shareBook;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FundAccountDetailAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareBookMatchChargeListActivity extends BaseActivity {

    public static final String PARAM_SHARE_BOOKS_NAME = "PARAM_SHARE_BOOKS_NAME";
    public static final String PARAM_SHARE_BOOKS_ID = "PARAM_SHARE_BOOKS_ID";
    public static final String PARAM_FUND_ACCOUNT_ID = "PARAM_FUND_ACCOUNT_ID";

    public static Intent getStartIntent(Context context, String bookName, String booksId, String fundId) {
        Intent intent = new Intent(context, ShareBookMatchChargeListActivity.class);
        intent.putExtra(PARAM_SHARE_BOOKS_NAME, bookName);
        intent.putExtra(PARAM_SHARE_BOOKS_ID, booksId);
        intent.putExtra(PARAM_FUND_ACCOUNT_ID, fundId);
        return intent;
    }


    private ExpandableListView listView;
    private FundAccountDetailAdapter mAdapter;

    private String fundId;
    private String booksId;
    /**
     * Holds the dates of the months currently expanded; the expand and collapse listeners keep it
     * up to date and loadMonthStatistics reads it after each reload.
     */
    private Set<String> mCurExpandDate = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_books_match_charges);

        // initView runs before fundId and booksId are read, which works because its listeners use
        // them only later, when a group expands; loadMonthStatistics must run after they are set.
        initView();

        String bookName = getIntent().getStringExtra(PARAM_SHARE_BOOKS_NAME);
        booksId = getIntent().getStringExtra(PARAM_SHARE_BOOKS_ID);
        fundId = getIntent().getStringExtra(PARAM_FUND_ACCOUNT_ID);

        setTitle(bookName);

        loadMonthStatistics();

        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof SyncOkEvent) {
                    loadMonthStatistics();
                }
            }
        }));
    }


    private void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        listView = findViewById(R.id.account_list);
        // The adapter asks the list itself whether a group is expanded, so it does not track
        // expansion on its own.
        mAdapter = new FundAccountDetailAdapter(this, new FundAccountDetailAdapter.IState() {
            @Override
            public boolean isGroupExpanded(int groupPosition) {
                return listView.isGroupExpanded(groupPosition);
            }
        });
        listView.setAdapter(mAdapter);

        // The selector is replaced only when the skin provides the named drawable; the divider
        // lookup below has no such check.
        Drawable noneDrawable = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_bg_transparent_view_selector");
        if (noneDrawable != null) {
            listView.setSelector(noneDrawable);
        }

        listView.setDivider(SkinManager.getInstance().getResourceManager().getDrawableByName("skin_color_divider"));

        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // loadMonthStatistics also expands groups from code, so this listener loads a
                // month's charges both on a tap and on a reload. An empty cached list counts as
                // missing and triggers a new fetch.
                mCurExpandDate.add(mAdapter.getGroupDate(groupPosition));

                MonthTotalData totalData = mAdapter.getMonthTotalData(groupPosition);
                List<ChargeItemData> cache = mAdapter.getMonthChargesList(totalData.getDate());
                if (cache == null || cache.size() == 0) {
                    loadMonthCharges(totalData.getDate());
                }
            }
        });

        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                mCurExpandDate.remove(mAdapter.getGroupDate(groupPosition));
            }
        });
    }

    /**
     * After the adapter gets the new months, each group is expanded or collapsed to match
     * mCurExpandDate, with list index i taken as group i. If nothing is remembered, the first
     * group is expanded, which through the expand listener also loads its charges. For example, if
     * one month was expanded before a sync, after the reload that month is expanded again and
     * every other month is collapsed. The dialog is dismissed on success and on error.
     */
    private void loadMonthStatistics() {
        showDialog();
        addDisposable(APIServiceManager.getInstance()
                .getStatisticsService()
                .getShareBookFundMonthStatistics(this, fundId, booksId, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<MonthTotalData>>workerSThreadChange())
                .subscribe(new Consumer<List<MonthTotalData>>() {
                    @Override
                    public void accept(List<MonthTotalData> monthTotalData) throws Exception {
                        mAdapter.updateMonthData(monthTotalData);
                        if (mAdapter.getGroupCount() > 0) {
                            if (mCurExpandDate.size() > 0) {
                                for (int i = 0; i < monthTotalData.size(); i++) {
                                    if (mCurExpandDate.contains(monthTotalData.get(i).getDate())) {
                                        listView.expandGroup(i);
                                    } else {
                                        listView.collapseGroup(i);
                                    }
                                }
                            } else {
                                listView.expandGroup(0);
                            }
                        }
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        log.e("loadMonthStatistics failed!", throwable);
                    }
                }));
    }

    /**
     * Fetches a month's day totals and charge items and hands both to the adapter together. The
     * day totals become a map keyed by date; if two entries share a date, the later one wins.
     * zipWith pairs the first result of each source, so the adapter is updated only after both
     * have arrived.
     */
    private void loadMonthCharges(final String month) {
        StatisticsService service = APIServiceManager.getInstance().getStatisticsService();
        String userId = JZApp.getCurrentUser().getUserId();
        addDisposable(service.getShareBookFundMonthDayStatistics(this, month, fundId, booksId, userId)
                .map(new Function<List<DayTotalData>, Map<String, DayTotalData>>() {
                    @Override
                    public Map<String, DayTotalData> apply(List<DayTotalData> dayTotalData) {
                        if (dayTotalData == null) {
                            return null;
                        }
                        Map<String, DayTotalData> result = new HashMap<>(dayTotalData.size());
                        for (DayTotalData data : dayTotalData) {
                            result.put(data.getDate(), data);
                        }
                        return result;
                    }
                })
                .zipWith(service.getShareBookFundMonthLists(this, month, fundId, booksId, userId),
                        new BiFunction<Map<String, DayTotalData>, List<ChargeItemData>, Pair<Map<String, DayTotalData>, List<ChargeItemData>>>() {
            @Override
            public Pair<Map<String, DayTotalData>, List<ChargeItemData>> apply(Map<String, DayTotalData> dayTotalData, List<ChargeItemData> chargeItemData) {
                return new Pair<>(dayTotalData, chargeItemData);
            }
        }).compose(JZApp.<Pair<Map<String, DayTotalData>, List<ChargeItemData>>>workerSThreadChange())
                .subscribe(new Consumer<Pair<Map<String, DayTotalData>, List<ChargeItemData>>>() {
                    @Override
                    public void accept(Pair<Map<String, DayTotalData>, List<ChargeItemData>> mapListPair) throws Exception {
                        // The adapter takes the charge list before the day map, the reverse of the
                        // pair's order.
                        mAdapter.updateDayData(month, mapListPair.second, mapListPair.first);
                    }
                }));

    }


}
