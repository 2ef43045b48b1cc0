/*
 * Shows the charge records behind one bill type, or one member, over a date range, loading them
 * from a statistics service as RxJava singles. The launch intent carries the filters. onCreate
 * reads them and decides whether the range spans more than one month. That choice picks one of two
 * views: a flat day-grouped list for a single month, or an expandable list with one group per
 * month whose day details load when a group is expanded. refreshData sends each load down the
 * matching path, and record-change and sync events from the app event bus call it again. The set
 * of expanded month keys survives these reloads, so expansion is restored afterwards, and an empty
 * result closes the screen.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FundAccountDetailAdapter;
import com.lormevio.accounting.adapter.FundAccountDetailMonthAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.ui.ExpandXListView;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FormBillFlowActivity extends BaseActivity {

    /**
     * Extra keys written by the three intent factories and read back in onCreate and the loaders.
     */
    private static String PARAM_BILL_TYPE_ID = "PARAM_BILL_TYPE_ID";
    private static String PARAM_MEMBER_ID = "PARAM_MEMBER_ID";
    private static String PARAM_MEMBER_NAME = "PARAM_MEMBER_NAME";
    private static String PARAM_STATISTICS_TYPE = "PARAM_STATISTICS_TYPE";
    private static String PARAM_RECORD_TYPE = "PARAM_RECORD_TYPE";
    private static String PARAM_START_DATE = "PARAM_START_DATE";
    private static String PARAM_END_DATE = "PARAM_END_DATE";
    private static String PARAM_IS_ALL_BOOKS_TYPE = "PARAM_BOOKS_ID";
    private static String PARAM_IS_ALL_BOOKS_OTHER_BOOKSTYPE = "PARAM_IS_ALL_BOOKS_OTHER_BOOKSTYPE";
    private static String PARAM_IS_SHARE_BOOK = "PARAM_IS_SHARE_BOOK";
    private static String PARAM_TITLE_COLOR = "PARAM_TITLE_COLOR";

    /**
     * Shown only when mOverMonths is true; its groups are months and its children are days.
     */
    private ExpandXListView expandableListView;

    /**
     * mAdapter feeds expandableListView with month totals and per-month day details; mMonthAdapter
     * feeds the single-month ListView with day totals and charges.
     */
    private FundAccountDetailAdapter mAdapter;
    private FundAccountDetailMonthAdapter mMonthAdapter;

    /**
     * When mBillId is empty the screen works per member: the title comes from mMemberName and the
     * member variants of every service call are used.
     */
    private String mBillId;
    private String mMemberId;
    private String mMemberName;
    /**
     * Statistics type: 0 means one month, 1 and 2 span months, and 3 is a custom range that also
     * reads an end date; it defaults to 2 when the extra is absent.
     */
    private int mType;
    /**
     * Passed only to the member queries; defaults to 0.
     */
    private int mRecordType;
    /**
     * mDateStart is required; mDateEnd is read from the intent only for type 3 and stays null for
     * every other type.
     */
    private Date mDateStart;
    private Date mDateEnd;
    private boolean isShareBook;
    /**
     * When non-empty it overrides the book choice in both loaders.
     */
    private String otherBookID;
    /**
     * Date keys of the month groups currently expanded; updateYearData uses them to re-expand the
     * same groups after a reload.
     */
    private Set<String> mCurExpandDate = new HashSet<>();
    /**
     * Chooses which list is visible in initView and which loader refreshData calls.
     */
    private boolean mOverMonths;

    /**
     * Builds a bill-type flow intent. start must be non-null because getTime is called on it, and
     * a null end is stored as -1. No record type or member name is written, so onCreate falls back
     * to 0 and the title is the fixed string.
     */
    public static Intent getStartIntent(Context context, String titleColor, String billTypeId, int type, Date start, Date end, boolean isAllBookType, boolean isShareBook, String memberId) {
        Intent intent = new Intent(context, FormBillFlowActivity.class);
        intent.putExtra(PARAM_TITLE_COLOR, titleColor);
        intent.putExtra(PARAM_BILL_TYPE_ID, billTypeId);
        intent.putExtra(PARAM_STATISTICS_TYPE, type);
        intent.putExtra(PARAM_START_DATE, start.getTime());
        intent.putExtra(PARAM_END_DATE, end == null ? -1 : end.getTime());
        intent.putExtra(PARAM_IS_ALL_BOOKS_TYPE, isAllBookType);
        intent.putExtra(PARAM_IS_SHARE_BOOK, isShareBook);
        intent.putExtra(PARAM_MEMBER_ID, memberId);
        return intent;
    }

    /**
     * Same extras as the overload above, plus otherBookType, which later takes priority over both
     * the all-books flag and the user's current book.
     */
    public static Intent getStartIntent(Context context, String titleColor, String billTypeId, int type, Date start, Date end, boolean isAllBookType, boolean isShareBook, String memberId, String otherBookType) {
        final Intent intent = new Intent(context, FormBillFlowActivity.class);
        intent.putExtra(PARAM_TITLE_COLOR, titleColor);
        intent.putExtra(PARAM_BILL_TYPE_ID, billTypeId);
        intent.putExtra(PARAM_STATISTICS_TYPE, type);
        intent.putExtra(PARAM_START_DATE, start.getTime());
        intent.putExtra(PARAM_END_DATE, end == null ? -1 : end.getTime());
        intent.putExtra(PARAM_IS_ALL_BOOKS_TYPE, isAllBookType);
        intent.putExtra(PARAM_IS_SHARE_BOOK, isShareBook);
        intent.putExtra(PARAM_MEMBER_ID, memberId);
        intent.putExtra(PARAM_IS_ALL_BOOKS_OTHER_BOOKSTYPE, otherBookType);
        return intent;
    }

    /**
     * Member flow: no bill type id is written, so mBillId is empty and both loaders take the
     * member queries, passing recordType through.
     */
    public static Intent getMemberListIntent(Context context, String titleColor, String memberId, String memberName, int type, Date start, Date end, int recordType, boolean isAllBookType, boolean isShareBook) {
        Intent intent = new Intent(context, FormBillFlowActivity.class);
        intent.putExtra(PARAM_TITLE_COLOR, titleColor);
        intent.putExtra(PARAM_MEMBER_ID, memberId);
        intent.putExtra(PARAM_MEMBER_NAME, memberName);
        intent.putExtra(PARAM_STATISTICS_TYPE, type);
        intent.putExtra(PARAM_START_DATE, start.getTime());
        intent.putExtra(PARAM_END_DATE, end == null ? -1 : end.getTime());
        intent.putExtra(PARAM_RECORD_TYPE, recordType);
        intent.putExtra(PARAM_IS_ALL_BOOKS_TYPE, isAllBookType);
        intent.putExtra(PARAM_IS_SHARE_BOOK, isShareBook);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_flow);
        mBillId = getIntent().getStringExtra(PARAM_BILL_TYPE_ID);
        mMemberId = getIntent().getStringExtra(PARAM_MEMBER_ID);
        mMemberName = getIntent().getStringExtra(PARAM_MEMBER_NAME);
        isShareBook = getIntent().getBooleanExtra(PARAM_IS_SHARE_BOOK, false);
        otherBookID = getIntent().getStringExtra(PARAM_IS_ALL_BOOKS_OTHER_BOOKSTYPE);
        mType = getIntent().getIntExtra(PARAM_STATISTICS_TYPE, 2);
        mRecordType = getIntent().getIntExtra(PARAM_RECORD_TYPE, 0);
        long dateStart = getIntent().getLongExtra(PARAM_START_DATE, -1);
        mDateStart = dateStart == -1 ? null : new Date(dateStart);
        // Every later query dereferences mDateStart, so without a start date the screen closes
        // before any view or subscription is created.
        if (mDateStart == null) {
            finish();
            return;
        }
        // Example for type 3: a start in March and an end in April of the same year differ in
        // MONTH, so mOverMonths is true; both ends in March of the same year give false. Types
        // outside 0 to 3 leave it at its default of false.
        switch (mType) {
            case 0:
                mOverMonths = false;
                break;
            case 1:
            case 2:
                mOverMonths = true;
                break;
            case 3:
                long date = getIntent().getLongExtra(PARAM_END_DATE, -1);
                mDateEnd = date == -1 ? null : new Date(date);
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(mDateStart);
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(mDateEnd);
                if (calendarStart.get(Calendar.YEAR) != calendarEnd.get(Calendar.YEAR) || calendarStart.get(Calendar.MONTH) != calendarEnd.get(Calendar.MONTH)) {
                    mOverMonths = true;
                } else {
                    mOverMonths = false;
                }
                break;
        }
        // initView must run before refreshData because the load callbacks write into the adapters
        // it creates.
        initView();
        refreshData();
        // The subscription is handed to addDisposable together with the load subscriptions; only
        // RecordChangeEvent and SyncOkEvent are acted on, and other event types are ignored.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                if (event instanceof RecordChangeEvent) {
                    onUserChargeChangeEvent((RecordChangeEvent) event);
                } else if (event instanceof SyncOkEvent) {
                    onSyncOkEvent((SyncOkEvent) event);
                }
            }
        }));
    }

    private void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The member name becomes the title only when no bill type id was given; otherwise a fixed
        // title string is used.
        setTitle(TextUtils.isEmpty(mBillId) ? mMemberName : "流水");
        expandableListView = (ExpandXListView) findViewById(R.id.list);

        // IState lets the adapter ask the list whether a group is expanded when it draws that
        // group.
        mAdapter = new FundAccountDetailAdapter(this, new FundAccountDetailAdapter.IState() {
            @Override
            public boolean isGroupExpanded(int groupPosition) {
                return expandableListView.isGroupExpanded(groupPosition);
            }
        });
        mAdapter.setShowShareBookFriendMark();
        expandableListView.setAdapter(mAdapter);
        // Pinned group headers are disabled whenever the skin manager reports a skin plugin in
        // use.
        expandableListView.setPinnedGroupEnable(!SkinManager.getInstance().isUsePlugin());
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The group's date is recorded first, so a reload can restore this expansion. Day
                // details are fetched only if the adapter holds none for that month, so collapsing
                // and re-expanding reuses the cached list.
                mCurExpandDate.add(mAdapter.getGroupDate(groupPosition));
                MonthTotalData monthTotalData = mAdapter.getMonthTotalData(groupPosition);
                List<ChargeItemData> list = mAdapter.getMonthChargesList(monthTotalData.getDate());
                if (list == null || list.size() == 0) {
                    updateMonthData(monthTotalData.getDate());
                }
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Removing the key means the next reload in updateYearData collapses this group
                // again.
                mCurExpandDate.remove(mAdapter.getGroupDate(groupPosition));
            }
        });

        ListView monthListView = (ListView) findViewById(R.id.list_month);
        mMonthAdapter = new FundAccountDetailMonthAdapter(this, true);
        monthListView.setAdapter(mMonthAdapter);
        TextView date = (TextView) findViewById(R.id.date_range);
        // The range label is shown only for type 3 with distinct start and end timestamps; equal
        // timestamps hide it, as does every other type.
        if (mType == 3 && mDateStart.getTime() != mDateEnd.getTime()) {
            date.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            date.setText(sdf.format(mDateStart) + " ~ " + sdf.format(mDateEnd));
        } else {
            date.setVisibility(View.GONE);
        }

        // The two lists are mutually exclusive; exactly one is visible.
        if (mOverMonths) {
            expandableListView.setVisibility(View.VISIBLE);
            monthListView.setVisibility(View.GONE);
        } else {
            expandableListView.setVisibility(View.GONE);
            monthListView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * For a single month, the key passed to updateMonthData is the start date formatted as
     * yyyy-MM-dd; for multiple months, the month totals are loaded and day details follow on group
     * expansion.
     */
    private void refreshData() {
        if (!mOverMonths) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            updateMonthData(sdf.format(mDateStart));
        } else {
            updateYearData();
        }
    }

    /**
     * Builds a day-totals single and a charge-list single for month, zips them, and writes the
     * result into whichever adapter mOverMonths selects. On the multi-month path it is called per
     * expanded group with that group's date key.
     */
    private void updateMonthData(final String month) {
        final StatisticsService statisticsService = APIServiceManager.getInstance().getStatisticsService();
        final User user = JZApp.getCurrentUser();
        Single<List<DayTotalData>> dayTotallSingle;
        Single<List<ChargeItemData>> itemListSingle;
        String booksId;
        // Book choice: otherBookID wins when non-empty; otherwise the all-books flag sends null,
        // and without it the current user's book id is used.
        if (!TextUtils.isEmpty(otherBookID)) {
            booksId = otherBookID;
        } else {
            if (getIntent().getBooleanExtra(PARAM_IS_ALL_BOOKS_TYPE, false)) {
                booksId = null;
            } else {
                booksId = user.getBooksType().getBooksId();
            }
        }

        // The four combinations of bill versus member and shared versus personal book each pick a
        // matching pair of service calls; only the member variants pass mRecordType.
        if (TextUtils.isEmpty(mBillId)) {
            if (isShareBook) {
                dayTotallSingle = statisticsService.getShareBookFormBillMemberMonthDayStatistics(FormBillFlowActivity.this, mMemberId, month, booksId, mDateStart, mDateEnd, mRecordType);
                itemListSingle = statisticsService.getShareBookFormBillMemberItemMonthList(FormBillFlowActivity.this,user.getUserId(), mMemberId, month, booksId, mDateStart, mDateEnd, mRecordType);
            } else {
                dayTotallSingle = statisticsService.getFormBillMemberMonthDayStatistics(FormBillFlowActivity.this, mMemberId, user.getUserId(), month, booksId, mDateStart, mDateEnd, mRecordType);
                itemListSingle = statisticsService.getFormBillMemberItemMonthList(FormBillFlowActivity.this, mMemberId, user.getUserId(), month, booksId, mDateStart, mDateEnd, mRecordType);
            }
        } else {
            if (isShareBook) {
                dayTotallSingle = statisticsService.getShareBookFormBillMonthDayStatistics(FormBillFlowActivity.this, mBillId, mMemberId, month, booksId, mDateStart, mDateEnd);
                itemListSingle = statisticsService.getShareBookFormBillItemMonthList(FormBillFlowActivity.this, mBillId, user.getUserId(),  mMemberId, month, booksId, mDateStart, mDateEnd);
            } else {
                dayTotallSingle = statisticsService.getFormBillMonthDayStatistics(FormBillFlowActivity.this, mBillId, user.getUserId(), month, booksId, mDateStart, mDateEnd);
                itemListSingle = statisticsService.getFormBillItemMonthList(FormBillFlowActivity.this, mBillId, user.getUserId(), month, booksId, mDateStart, mDateEnd);
            }
        }
        // The day list becomes a LinkedHashMap keyed by date, which keeps the service's order; if
        // two entries share a date, the later one replaces the earlier.
        addDisposable(dayTotallSingle.map(new Function<List<DayTotalData>, Map<String, DayTotalData>>() {
            @Override
            public Map<String, DayTotalData> apply(List<DayTotalData> dayTotalDatas) throws Exception {
                if (dayTotalDatas == null) {
                    return null;
                }
                Map<String, DayTotalData> map = new LinkedHashMap<>(dayTotalDatas.size());
                for (DayTotalData dayTotalData : dayTotalDatas) {
                    map.put(dayTotalData.getDate(), dayTotalData);
                }
                return map;
            }
        }).zipWith(itemListSingle, new BiFunction<Map<String, DayTotalData>, List<ChargeItemData>, MTestObj>() {
            @Override
            public MTestObj apply(Map<String, DayTotalData> dayTotalDataMap, List<ChargeItemData> itemDataList) throws Exception {
                return new MTestObj(dayTotalDataMap, itemDataList);
            }
        }).compose(JZApp.<MTestObj>workerSThreadChange()).subscribe(new Consumer<MTestObj>() {
            @Override
            public void accept(MTestObj mTestObj) throws Exception {
                // Single month: the map values are copied back into a list in insertion order, and
                // an adapter with no rows afterwards closes the screen.
                if (!mOverMonths) {
                    List<DayTotalData> dayTotalDayList = new ArrayList<>(mTestObj.dayTotal.size());
                    dayTotalDayList.addAll(mTestObj.dayTotal.values());
                    mMonthAdapter.updateData(mTestObj.chargeList, dayTotalDayList, false);
                    if (mMonthAdapter.getCount() == 0) {
                        FormBillFlowActivity.this.finish();
                    }
                } else {
                    // Multi-month: the days and charges are attached to the group whose key is
                    // month; if the adapter then has no groups, the screen closes.
                    mAdapter.updateDayData(month, mTestObj.chargeList, mTestObj.dayTotal);
                    if (mAdapter.getGroupCount() == 0) {
                        FormBillFlowActivity.this.finish();
                    }
                }
            }
        }));
    }

    /**
     * Loads one total per month into mAdapter and then restores or sets group expansion; each
     * expansion in turn triggers updateMonthData through the expand listener.
     */
    private void updateYearData() {
        StatisticsService statisticsService = APIServiceManager.getInstance().getStatisticsService();
        User user = JZApp.getCurrentUser();
        Single<List<MonthTotalData>> yearSingle;
        String booksId;
        // Same book choice as in updateMonthData: otherBookID, then the all-books flag giving
        // null, then the user's current book.
        if (!TextUtils.isEmpty(otherBookID)) {
            booksId = otherBookID;
        } else {
            if (getIntent().getBooleanExtra(PARAM_IS_ALL_BOOKS_TYPE, false)) {
                booksId = null;
            } else {
                booksId = user.getBooksType().getBooksId();
            }
        }

        // Types 2 and 3 pass -1 as the year, so the date range alone filters them; types 0 and 1
        // pass the calendar year of mDateStart.
        int year = -1;
        if (mType != 2 && mType != 3) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mDateStart);
            year = calendar.get(Calendar.YEAR);
        }

        // The same bill versus member and shared versus personal split as in updateMonthData, with
        // mRecordType passed only to the member calls.
        if (TextUtils.isEmpty(mBillId)) {
            if (isShareBook) {
                yearSingle = statisticsService.getShareBookFormBillMemberMonthStatistics(FormBillFlowActivity.this, mMemberId, year, booksId, mDateStart, mDateEnd, mRecordType);
            } else {
                yearSingle = statisticsService.getFormBillMemberMonthStatistics(FormBillFlowActivity.this, mMemberId, user.getUserId(), year, booksId, mDateStart, mDateEnd, mRecordType);
            }
        } else {
            if (isShareBook) {
                yearSingle = statisticsService.getShareBookFormBillMonthStatistics(FormBillFlowActivity.this, mMemberId, mBillId, year, booksId, mDateStart, mDateEnd);
            } else {
                yearSingle = statisticsService.getFormBillMonthStatistics(FormBillFlowActivity.this, mBillId, user.getUserId(), year, booksId, mDateStart, mDateEnd);
            }
        }

        addDisposable(yearSingle.compose(JZApp.<List<MonthTotalData>>workerSThreadChange()).subscribe(new Consumer<List<MonthTotalData>>() {
            @Override
            public void accept(List<MonthTotalData> monthTotalDatas) throws Exception {
                // A null or empty month list closes the screen, so the adapter is never left
                // empty.
                if (monthTotalDatas == null || monthTotalDatas.size() == 0) {
                    FormBillFlowActivity.this.finish();
                    return;
                }
                mAdapter.updateMonthData(monthTotalDatas);
                if (mAdapter.getGroupCount() > 0) {
                    // The list index i is used as the group index, which requires the adapter's
                    // groups to follow monthTotalDatas' order. With saved keys, matching groups
                    // are expanded and the rest collapsed. On a first load with no saved keys,
                    // only group 0 is expanded, and its expand listener records the key and
                    // fetches its days.
                    if (mCurExpandDate.size() > 0) {
                        for (int i = 0; i < monthTotalDatas.size(); i++) {
                            if (mCurExpandDate.contains(monthTotalDatas.get(i).getDate())) {
                                expandableListView.expandGroup(i);
                            } else {
                                expandableListView.collapseGroup(i);
                            }
                        }
                    } else {
                        expandableListView.expandGroup(0);
                    }
                }
            }
        }));

    }


    /**
     * Events without a userCharge are ignored; any other record change reloads the current view.
     */
    private void onUserChargeChangeEvent(RecordChangeEvent event) {
        if (event.userCharge == null) {
            return;
        }
        refreshData();
    }

    /**
     * Only a sync for the current user triggers a reload.
     */
    private void onSyncOkEvent(SyncOkEvent syncOkEvent) {
        if (syncOkEvent.isCurrentUser) {
            refreshData();
        }
    }


    /**
     * Holds the zipped pair from updateMonthData: day totals keyed by date and the charge list for
     * the same month.
     */
    static class MTestObj {
        Map<String, DayTotalData> dayTotal;
        List<ChargeItemData> chargeList;

        public MTestObj(Map<String, DayTotalData> dayTotal, List<ChargeItemData> chargeList) {
            this.dayTotal = dayTotal;
            this.chargeList = chargeList;
        }
    }
}
