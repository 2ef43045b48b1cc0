/*
 * Shows one account book's charges on a month calendar, with a list of the records for the picked
 * day below it. The CalendarPicker reports month changes and day picks back through its listener
 * methods. A month change loads two things: the days of the month that have charges, and each
 * day's income and expense totals. A day pick loads that day's records and totals into
 * DayChargeAdapter. Record-change and sync events on the app bus re-run all three loads for the
 * picked date. The share button renders the adapter's current data into an image and opens
 * ShareDialog with it.
 */
package com.lormevio.accounting.jz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.BuildInfo;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.DayChargeAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.InOutBean;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.ui.CalendarPicker;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.ScreenShootHelper;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.Utility;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DayChargeActivity extends BaseActivity implements View.OnClickListener,
        CalendarPicker.ICalendarListener {
    /**
     * Intent extra naming the book to query. When it is missing or empty, every load falls back to
     * the current user's book.
     */
    public static final String PARAM_BOOK_ID = "PARAM_BOOK_ID";
    /**
     * Intent extra, read with a default of true. When false, both add buttons stay INVISIBLE, and
     * showNullList keeps take_account INVISIBLE too.
     */
    public static final String PARAM_CAN_ADD_CHARGE = "PARAM_CAN_ADD_CHARGE";

    /**
     * Holds the last successfully loaded day's records and totals. drawPic reads its date, income,
     * expense and item count, so a share always reflects the day most recently loaded.
     */
    private DayChargeAdapter mAdapter;
    private RecyclerView recyclerView;
    private View rootView;
    /**
     * Timestamp in ms of the last accepted share tap; doShare uses it to debounce.
     */
    private long lastClick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_charge);
        // initView must come first because it assigns rootView, and every ViewHolder.get lookup
        // below depends on it. It also registers this activity as the calendar listener before a
        // date is picked.
        initView();
        CalendarPicker cv = ViewHolder.get(rootView, R.id.calendar);
        cv.setUserPickedDate(new Date(), true);
        // The subscription is handed to addDisposable. Only RecordChangeEvent and SyncOkEvent are
        // acted on; any other object on the bus is ignored.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof RecordChangeEvent)
                    onChargeRecordChange((RecordChangeEvent) o);
                else if (o instanceof SyncOkEvent)
                    onSyncOkEvent((SyncOkEvent) o);
            }
        }));
    }

    private void initView() {
        rootView = findViewById(R.id.rootView);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(null);
        CalendarPicker cv = ViewHolder.get(rootView, R.id.calendar);
        cv.setCalendarListener(this);
        cv.setShowNextMonthDays(false);
        cv.setShowPrevMonthDays(false);
        findViewById(R.id.month_before).setOnClickListener(this);
        findViewById(R.id.month_after).setOnClickListener(this);
        findViewById(R.id.add_account).setOnClickListener(this);
        findViewById(R.id.take_account).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        // This reads the same extra and default that showNullList reads later, so the two buttons'
        // visibility stays consistent across empty and non-empty days.
        boolean canAddCharge = getIntent().getBooleanExtra(PARAM_CAN_ADD_CHARGE, true);
        findViewById(R.id.add_account).setVisibility(canAddCharge ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.take_account).setVisibility(canAddCharge ? View.VISIBLE : View.INVISIBLE);
        recyclerView = findViewById(R.id.day_charge_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DayChargeAdapter(this);
        recyclerView.setAdapter(mAdapter);
        if (translucentStatus()) {
            //适配状态栏
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View calendarContainer = findViewById(R.id.calendar_container);
                    int statusHeight = StatusBarUtil.getStatusBarHeight(getContext());
                    // The toolbar height is read before the status-bar padding is added. For
                    // example, a 24 px status bar and a 56 px toolbar give a top margin of 80 px.
                    int topMargin = statusHeight + toolbar.getHeight();
                    toolbar.setPadding(0, statusHeight, 0, 0);
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) calendarContainer.getLayoutParams();
                    // The calendar container and the divider both get the same margin, which
                    // pushes them below the padded toolbar.
                    mlp.topMargin = topMargin;
                    calendarContainer.setLayoutParams(mlp);
                    View toolbarDivider = findViewById(R.id.toolbar_divider);
                    mlp = (ViewGroup.MarginLayoutParams) toolbarDivider.getLayoutParams();
                    mlp.topMargin = topMargin;
                    toolbarDivider.setLayoutParams(mlp);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        CalendarPicker cv = ViewHolder.get(rootView, R.id.calendar);
        switch (v.getId()) {
            case R.id.month_before:
                JZSS.onEvent(getContext(), "C1_month_before", "首页-记账-日历-时间左滑");
                cv.showPreviousMonth();
                break;
            case R.id.month_after:
                JZSS.onEvent(getContext(), "C1_month_after", "首页-记账-日历-时间右滑");
                cv.showNextMonth();
                break;
            // Both add buttons share one branch. Each opens AddRecordActivity pre-set to the
            // picked date, passed as epoch milliseconds.
            case R.id.add_account:
            case R.id.take_account:
                JZSS.onEvent(getContext(), "C1_take_account", "首页-记账-日历-添加账单");
                startActivity(AddRecordActivity.getStartIntentWithDate(this, cv.getUserPickedDate
                        ().getTimeInMillis()));
                break;
            case R.id.ll_share:
                JZSS.onEvent(getContext(),
                        "C1_calendar_share",
                        "首页-记账-日历-分享账单");
                doShare();
                break;
        }
    }

    private void doShare() {
        // This blocks a second share within 2000 ms. lastClick starts at 0, so the first tap
        // always passes. The stamp is set before drawing and cleared again when a share fails,
        // so a retry is not blocked.
        if (System.currentTimeMillis() - lastClick > 2000) {
            lastClick = System.currentTimeMillis();
            try {
                String url = drawPic();
                JZSS.onEvent(this,
                        "A2_rili_fenxiang",
                        "首页-日历-分享");
                new ShareDialog(this, url).show(this);
            } catch (Exception e) {
                log.e("doShare    " + e.getMessage());
                lastClick = 0;
                showToast("分享失败");
            }
        }
    }

    private String drawPic() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mAdapter.getDate());
        List<String> monthStatistics = new ArrayList<>();
        // The integer cast binds to getIn() before the division, so this is integer division. For
        // example, 250,000,000 gives "> 2亿"; 15,000,000 gives "> 1千万"; anything below 10,000,000
        // is formatted by Utility.formatMoneyWithTS.
        monthStatistics.add(mAdapter.getIn() >= 100000000 ? "> " + (int) mAdapter.getIn() / 100000000 + "亿" + "  " :
                mAdapter.getIn() >= 10000000 ? "> " + (int) mAdapter.getIn() / 10000000 + "千万 " + " "
                        : Utility.formatMoneyWithTS(mAdapter.getIn()));
        monthStatistics.add(mAdapter.getOut() >= 100000000 ? "> " + (int) mAdapter.getOut() / 100000000 + "亿" + "  "
                : mAdapter.getOut() >= 10000000 ? "> " + (int) mAdapter.getOut() / 10000000 + "千万" + "  " :
                Utility.formatMoneyWithTS(mAdapter.getOut()));
        // The balance can be negative. A negative value fails both threshold tests and falls
        // through to the formatter.
        double balance = mAdapter.getIn() - mAdapter.getOut();
        monthStatistics.add(balance >= 100000000 ? "> " + (int) balance / 100000000 + "亿" + "  "
                : balance >= 10000000 ? "> " + (int) balance / 10000000 + "千万" + "  " :
                Utility.formatMoneyWithTS(balance));
        // The captured list bitmap, the day's calendar and the three statistic strings (income,
        // expense, balance, in that order) are composed into one picture. That picture is saved,
        // and the resulting path or URL is what ShareDialog receives.
        Bitmap bitmap = ScreenShootHelper.captureRecyclerViewBitmap(recyclerView, 1);
        Bitmap shareAccount = ScreenShootHelper.drawDayChargePicture(this, bitmap, calendar, monthStatistics,
                mAdapter.getItemCount() - 1);
        return ScreenShootHelper.saveImageToGallery(this, "camera/day_account.jpg", shareAccount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("分享回调  ", "onActivityResult: daycharge");
        // Result codes from ShareHelper: 0 shows a success toast, 2 an error toast and 1 a cancel
        // toast. Any other code is only logged.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int type, int code) {
                if (code == 0) {
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                } else if (code == 2) {
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if (code == 1) {
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("share", "???????");
                }
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMonthChange(int year, int month) {
        TextView tvMonth = ViewHolder.get(rootView, R.id.month_now);
        tvMonth.setText(String.format(Locale.getDefault(), "%d年%02d月", year, month));
        loadMonthChargeData(year, month);
        loadDayPeriodChargeList(year, month);
    }


    /**
     * Sums each date's income (type 0) and expense (type 1); records of any other type count
     * toward neither. The items are grouped in a HashMap keyed by Date, which matches on exact
     * milliseconds, so two records of the same day with different times form separate groups. The
     * map's iteration order is unspecified, so listDatas has no defined order. Any exception is
     * logged, and the picker is then left with its previous per-day data.
     */
    private void dealData(List<ChargeItemData> items) {
        List<InOutBean> listDatas = new ArrayList<>();
        List<ChargeItemData> itemsChild = new ArrayList<>();
        // The loop works on a copy of the list, so the caller's list is only read.
        itemsChild.addAll(items);
        Map<Date, ArrayList<ChargeItemData>> groupType = new HashMap<>();
        try {


            //第一步：分组：日期--;
            for (ChargeItemData itemdata : itemsChild
                    ) {
                if (groupType.containsKey(itemdata.getDate())) {
                    ArrayList<ChargeItemData> children = groupType.get(itemdata.getDate());
                    children.add(itemdata);
                } else {
                    ArrayList<ChargeItemData> childrenList = new ArrayList<>();
                    childrenList.add(itemdata);
                    groupType.put(itemdata.getDate(), childrenList);
                }
            }
            //第二步：求组内收入、收出总和
            double totalInit;
            double totalOutit;
            // The totals are reset for each date, so no sums carry over from one group to the
            // next.
            for (Date date : groupType.keySet()) {
                ArrayList<ChargeItemData> items1 = groupType.get(date);
                totalInit = 0.00;
                totalOutit = 0.00;
                for (ChargeItemData itemdata : items1
                        ) {

                    if (itemdata.getType() == 0) {//收入
                        totalInit += itemdata.getMoney();
                    } else if (itemdata.getType() == 1) {
                        totalOutit += itemdata.getMoney();
                    }
                }

                listDatas.add(new InOutBean(date, totalInit, totalOutit));
            }

            ((CalendarPicker) ViewHolder.get(rootView, R.id.calendar)).setInout(listDatas);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }

    }

    private void loadMonthChargeData(final int year, final int month) {
        // getCurrentUser is dereferenced without a check, so this load needs a logged-in user.
        User user = JZApp.getCurrentUser();
        StatisticsService service = APIServiceManager.getInstance().getStatisticsService();
        String booksId = getIntent().getStringExtra(PARAM_BOOK_ID);
        if (TextUtils.isEmpty(booksId)) booksId = user.getBooksType().getBooksId();
        addDisposable(service
                .getMonthChargedDays(DayChargeActivity.this, user.getUserId(), year, month, booksId)
                .map(new Function<List<String>, Optional<SparseBooleanArray>>() {
                    @Override
                    public Optional<SparseBooleanArray> apply(List<String> dayList) throws Exception {
                        if (dayList.size() == 0) return Optional.empty();
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        SparseBooleanArray chargeDays = new SparseBooleanArray(dayList.size());
                        try {
                            Calendar clr = Calendar.getInstance();
                            for (String day : dayList) {
                                clr.setTime(sf.parse(day));
                                chargeDays.put(clr.get(Calendar.DAY_OF_MONTH), true);
                            }
                        } catch (ParseException e) {
                            new LogUtil().e("parse charge date failed!");
                            return Optional.empty();
                        }
                        return Optional.of(chargeDays);
                    }
                })
                .compose(JZApp.<Optional<SparseBooleanArray>>workerSThreadChange())
                .subscribe(new Consumer<Optional<SparseBooleanArray>>() {
                    @Override
                    public void accept(Optional<SparseBooleanArray> sp) throws Exception {
                        CalendarPicker cv = ViewHolder.get(rootView, R.id.calendar);
                        // year and month are captured from the call, so each result is applied to
                        // the month that requested it.
                        cv.setMonthAccounts(year, month, sp.opGet());
                    }
                }));

    }

    @Override
    public void onDayPicked(int pKDayYear, int pKDayMonth, int pKDayDay) {
        Calendar clr = Calendar.getInstance();
        // The incoming month is 1-based and Calendar's is 0-based, hence the -1. Only year, month
        // and day are set, so the resulting Date keeps the current time of day.
        clr.set(pKDayYear, pKDayMonth - 1, pKDayDay);
        loadDayChargeList(clr.getTime());

    }

    private void onChargeRecordChange(RecordChangeEvent event) {
        CalendarPicker cv = ViewHolder.get(rootView, R.id.calendar);
        // The day reloads only when the changed record falls on the picked day, as judged by
        // isSameDay. Events without a userCharge are ignored.
        if (event.userCharge != null && isSameDay(cv.getUserPickedDate().getTime(), event.userCharge.getDate())) {
            Date currentPickedDate = cv.getUserPickedDate().getTime();
            Calendar instance = Calendar.getInstance();
            instance.setTime(currentPickedDate);
            loadDayChargeList(currentPickedDate);
            // Calendar.MONTH is 0-based; the +1 matches the 1-based month these loaders expect.
            loadMonthChargeData(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
            Log.e("TAGyear", "onChargeRecordChange");
            loadDayPeriodChargeList(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
        }
    }

    /**
     * Compares year, month and day of month in the default time zone and ignores the time of day.
     */
    private boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date1);
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) &&
                c1.get(Calendar.DATE) == c2.get(Calendar.DATE);
    }

    private void loadDayChargeList(final Date date) {
        StatisticsService service = APIServiceManager.getInstance().getStatisticsService();
        User user = JZApp.getCurrentUser();
        String booksId = getIntent().getStringExtra(PARAM_BOOK_ID);
        if (TextUtils.isEmpty(booksId)) booksId = user.getBooksType().getBooksId();
        addDisposable(service
                .getUserDayChargeHistory(getApplicationContext(), user.getUserId(), date, booksId)
                .zipWith(service.getUserDayStatistics(getApplicationContext(), user.getUserId(), date, booksId),
                        new BiFunction<List<ChargeItemData>, double[], DayItemData>() {
                            @Override
                            public DayItemData apply(List<ChargeItemData> datas, double[] doubles) {
                                return new DayItemData(datas, doubles);
                            }
                        })

                .compose(JZApp.<DayItemData>workerSThreadChange())
                .subscribe(new Consumer<DayItemData>() {
                    @Override
                    public void accept(DayItemData data) {
                        // A null or empty list switches to the empty state without calling
                        // updateData. The adapter therefore still holds the previous day's data,
                        // although the share button is hidden.
                        if (data.chargeList == null || data.chargeList.size() == 0) showNullList(true);
                        else {
                            showNullList(false);
                            mAdapter.updateData(data.chargeList,
                                    date,
                                    data.totals[0],
                                    data.totals[1]);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("读取失败！");
                    }
                }));
    }

    // 查询整月的流水，用于日历上每天的收支显示
    private void loadDayPeriodChargeList(int year, int month) {
        // Only year, month and day are set, so both bounds keep the current clock time rather than
        // midnight.
        GregorianCalendar gc = new GregorianCalendar();
        gc.set(Calendar.YEAR, year);
        gc.set(Calendar.MONTH, month - 1);
        gc.set(Calendar.DAY_OF_MONTH, 1);
        final Date start = gc.getTime();

        GregorianCalendar gc2 = new GregorianCalendar();
        gc2.set(Calendar.YEAR, year);
        gc2.set(Calendar.MONTH, month - 1);
        // The day is set to 1 before getActualMaximum. Without that step, a lenient calendar left
        // on the 31st with the month set to February would roll into March, and the maximum would
        // come out as 31 instead of 28 or 29.
        gc2.set(Calendar.DAY_OF_MONTH, 1);
        gc2.set(Calendar.DAY_OF_MONTH, gc2.getActualMaximum(Calendar.DAY_OF_MONTH));
        final Date end = gc2.getTime();
        Log.e("STARTEND:", start.toString() + ":" + end.toString());
        StatisticsService service = APIServiceManager.getInstance().getStatisticsService();
        User user = JZApp.getCurrentUser();
        String booksId = getIntent().getStringExtra(PARAM_BOOK_ID);
        if (TextUtils.isEmpty(booksId)) booksId = user.getBooksType().getBooksId();
        addDisposable(service
                .getUserDayPeroidChargeHistory(getApplicationContext(), user.getUserId(), start, end, booksId)
                .zipWith(service.getUserDayPeroidStatistics(getApplicationContext(), user.getUserId(), start, end, booksId),
                        new BiFunction<List<ChargeItemData>, double[], DayItemData>() {
                            @Override
                            public DayItemData apply(List<ChargeItemData> datas, double[] doubles) {
                                return new DayItemData(datas, doubles);
                            }
                        })

                .compose(JZApp.<DayItemData>workerSThreadChange())
                .subscribe(new Consumer<DayItemData>() {
                    @Override
                    public void accept(DayItemData data) {
                        // An empty month still goes through dealData, so the picker's per-day
                        // income and expense from the last load are cleared.
                        if (data.chargeList != null) {
                            new LogUtil().e("jsonlist=" + JSON.toJSONString(data.chargeList));
                            dealData(data.chargeList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        new LogUtil().e(throwable.getMessage());
                        showToast("读取失败！");
                    }
                }));

    }

    private void onSyncOkEvent(SyncOkEvent event) {
        // Syncs for other users are ignored. For the current user, the picked day and its month
        // are all reloaded.
        if (event.isCurrentUser) {
            CalendarPicker cv = ViewHolder.get(rootView, R.id.calendar);
            Date currentDate = cv.getUserPickedDate().getTime();
            Calendar instance = Calendar.getInstance();
            instance.setTime(currentDate);
            loadDayChargeList(currentDate);
            loadMonthChargeData(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
            loadDayPeriodChargeList(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
        }
    }

    /**
     * The two states swap which elements show. The empty state shows the placeholder and
     * take_account (subject to PARAM_CAN_ADD_CHARGE) and hides the list and the share button. The
     * filled state shows the list and hides take_account. add_account is left untouched in both.
     */
    private void showNullList(boolean show) {
        if (show) {
            ViewHolder.get(rootView, R.id.day_empty_container).setVisibility(View.VISIBLE);
            ViewHolder.get(rootView, R.id.ll_share).setVisibility(View.GONE);
            ViewHolder.get(rootView, R.id.day_charge_list).setVisibility(View.GONE);
            ViewHolder.get(rootView, R.id.take_account).setVisibility(
                    getIntent().getBooleanExtra(PARAM_CAN_ADD_CHARGE, true) ? View.VISIBLE : View.INVISIBLE);
        } else {
            ViewHolder.get(rootView, R.id.day_empty_container).setVisibility(View.GONE);
            ViewHolder.get(rootView, R.id.day_charge_list).setVisibility(View.VISIBLE);
            // The share button appears only when BuildInfo.SHOW_SHARE is set, even when the list
            // has items.
            ViewHolder.get(rootView, R.id.ll_share).setVisibility(BuildInfo.SHOW_SHARE ? View.VISIBLE : View.GONE);
            ViewHolder.get(rootView, R.id.take_account).setVisibility(View.GONE);
        }
    }

    /**
     * Holds the pair built by zipWith: the charge list and the statistics array, of which the
     * consumers read indexes 0 and 1.
     */
    private static class DayItemData {
        final List<ChargeItemData> chargeList;
        final double[] totals;

        public DayItemData(List<ChargeItemData> chargeList, double[] totals) {
            this.chargeList = chargeList;
            this.totals = totals;
        }
    }

}
