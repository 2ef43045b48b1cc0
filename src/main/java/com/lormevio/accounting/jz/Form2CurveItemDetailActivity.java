/*
 * Shows one bill category's amounts over a date range as a curve chart with a grouped list below
 * it, filtered by the chosen books, shared books and members. getStartIntent packs the filters
 * into extras, and onCreate reads them back before it wires the views, fills the labels, loads the
 * first charge date and fetches the data. The range is held in dStart/dEnd and the chart
 * granularity in curveStType. The month picker, the custom-range result and the cycle buttons all
 * change this state, then call onDateRangeChanged and updateData. updateData fetches and builds
 * the view data off the UI thread, then fills the curve view, the adapter and the totals.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.Form2CurveDetailAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.Form2CurveDetailListData;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.jz.setup.DataExportSegmentPickActivity;
import com.lormevio.accounting.ui.FormCurveView2;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.ui.PopupWinDrawable;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Form2CurveItemDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys for the extras that getStartIntent writes and handleIntent reads back; the two sides
     * must use the same key for each value.
     */
    private static final String PARAM_IS_SAMPLE_DATA = "PARAM_IS_SAMPLE_DATA";
    private static final String PARAM_USER_ID = "PARAM_USER_ID";
    private static final String PARAM_BOOKS = "PARAM_BOOKS";
    private static final String PARAM_EXIT_SHARE_BOOKS = "PARAM_EXIT_SHARE_BOOKS";
    private static final String PARAM_MEMBERS = "PARAM_MEMBERS";
    private static final String PARAM_START_DATE = "PARAM_START_DATE";
    private static final String PARAM_END_DATE = "PARAM_END_DATE";
    private static final String PARAM_BILL_TYPE = "PARAM_BILL_TYPE";
    private static final String PARAM_BILL_NAME = "PARAM_BILL_NAME";
    private static final String PARAM_BILL_COLOR = "PARAM_BILL_COLOR";
    /**
     * Request code for the custom range picker; onActivityResult only acts on a result with this
     * code and RESULT_OK.
     */
    private static final int REQUEST_DATE_RANGE = 34;

    private View mRootView;
    /**
     * Header view detached from the RecyclerView and given to the adapter; it holds the cycle
     * buttons, the curve view and the header labels that onDateRangeChanged and updateData change.
     */
    private View listHeader;
    /**
     * Stays null until loadFirstChargeDate delivers a value, and stays null when there are no
     * charges; firstChargeTime and the "whole range" choice of the month picker read it.
     */
    private Date mFirstChargeDate;
    private Form2CurveDetailAdapter mAdapter;
    /**
     * Replaced with new Date objects rather than mutated, so updateData can keep its snapshot of
     * the old references while a request is in flight.
     */
    private Date dStart, dEnd;
    /**
     * Starts true, so the screen opens showing the passed range as a "start ~ end" title with a
     * delete button instead of the month picker.
     */
    private boolean isCustomDateRange = true;
    /**
     * 1「day」 2「week」 3「month」 4「year」
     */
    private int curveStType = 4;

    private String userId;
    private boolean isSampleData;
    /**
     * Filters passed unchanged to the statistics service and to the custom range picker;
     * initViewData iterates books, exitShareBooks and members, so each must be present in the
     * intent.
     */
    private ArrayList<AccountBook> books;
    private ArrayList<ShareBooks> exitShareBooks;
    private ArrayList<FormMember> members;
    /**
     * 0 is labelled as income in the header and any other value as expense; handleIntent defaults
     * it to 1.
     */
    private int billType;
    private String billName;
    private int billColor;

    /**
     * Dates travel as epoch milliseconds from getTime, so dStart and dEnd must be non-null here;
     * billName must be non-empty or the new activity throws in handleIntent.
     */
    public static Intent getStartIntent(Context context, boolean isSampleData, String userId,
            ArrayList<AccountBook> books, ArrayList<ShareBooks> shareBooks, ArrayList<FormMember> members,
            Date dStart, Date dEnd, int billType, String billName, int billColor) {
        Intent it = new Intent(context, Form2CurveItemDetailActivity.class);
        it.putExtra(PARAM_IS_SAMPLE_DATA, isSampleData);
        it.putExtra(PARAM_USER_ID, userId);
        it.putExtra(PARAM_BOOKS, books);
        it.putExtra(PARAM_EXIT_SHARE_BOOKS, shareBooks);
        it.putExtra(PARAM_MEMBERS, members);
        it.putExtra(PARAM_START_DATE, dStart.getTime());
        it.putExtra(PARAM_END_DATE, dEnd.getTime());
        it.putExtra(PARAM_BILL_TYPE, billType);
        it.putExtra(PARAM_BILL_NAME, billName);
        it.putExtra(PARAM_BILL_COLOR, billColor);
        return it;
    }

    /**
     * An empty userId or billName throws IllegalArgumentException, which aborts onCreate; missing
     * dates fall back to the current time.
     */
    private void handleIntent() {
        Intent it = getIntent();
        isSampleData = it.getBooleanExtra(PARAM_IS_SAMPLE_DATA, false);
        userId = it.getStringExtra(PARAM_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("null userId");
        }
        books = it.getParcelableArrayListExtra(PARAM_BOOKS);
        exitShareBooks = it.getParcelableArrayListExtra(PARAM_EXIT_SHARE_BOOKS);
        dStart = new Date(it.getLongExtra(PARAM_START_DATE, System.currentTimeMillis()));
        dEnd = new Date(it.getLongExtra(PARAM_END_DATE, System.currentTimeMillis()));
        members = it.getParcelableArrayListExtra(PARAM_MEMBERS);
        billType = it.getIntExtra(PARAM_BILL_TYPE, 1);
        billName = it.getStringExtra(PARAM_BILL_NAME);
        billColor = it.getIntExtra(PARAM_BILL_COLOR, 0xfffc7a60);
        if (TextUtils.isEmpty(billName)) {
            throw new IllegalArgumentException("null billName");
        }
    }

    /**
     * The order matters: initView reads isSampleData from handleIntent, initViewData needs
     * listHeader from initView, and updateData runs with the passed range before the first charge
     * date has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form2_curve_detail);

        handleIntent();

        initView();

        initViewData();

        loadFirstChargeDate();

        updateData();

        // A completed sync can move the first charge date, so it reloads both; a record change
        // only reloads the data, and the subscription is handed to addDisposable with the others.
        addDisposable(
                JZApp.getEBus().toUIObserverable()
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object event) throws Exception {
                                if (event instanceof SyncOkEvent) {
                                    loadFirstChargeDate();
                                    updateData();
                                } else if (event instanceof RecordChangeEvent) {
                                    updateData();
                                }
                            }
                        }));
    }


    /**
     * Asks the statistics service for the user's earliest charge and uses it as the lower bound of
     * the month picker.
     */
    private void loadFirstChargeDate() {
        addDisposable(
                APIServiceManager.getInstance().getStatisticsService()
                        .getForm2UserFirstCharge(getContext(), isSampleData, userId, false)
                        .compose(JZApp.<Optional<Date>>workerSIOThreadChange())
                        .subscribe(new Consumer<Optional<Date>>() {
                            @Override
                            public void accept(Optional<Date> firstChargeDate) throws Exception {
                                Date charge = firstChargeDate.opGet();
                                // Stored even when null, so firstChargeTime keeps falling back to
                                // now while there are no charges.
                                mFirstChargeDate = charge;
                                Calendar calendar = Calendar.getInstance();
                                // With no charge the picker's minimum falls back to December 2015,
                                // because Calendar months are zero-based and 11 is December.
                                if (charge == null) {
                                    calendar.set(2015, 11, 1);
                                } else {
                                    calendar.setTime(charge);
                                }
                                FormMonthPickerView picker = (FormMonthPickerView) ViewHolder.get(mRootView, R.id.form_date_range);
                                picker.setMinDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
                            }
                        })
        );
    }

    /**
     * The first charge date's time, or now while it is unknown (no charges, or not loaded yet).
     */
    private long firstChargeTime() {
        return mFirstChargeDate != null ? mFirstChargeDate.getTime() : System.currentTimeMillis();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled picker, leaves the range and view untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_DATE_RANGE) {
            // The start defaults to the first charge date (now when it is unknown) and the end to
            // now when the picker leaves them out.
            long defaultDate = firstChargeTime();
            long start = data.getLongExtra("RESULT_START_DATE", defaultDate);
            long end = data.getLongExtra("RESULT_END_DATE", System.currentTimeMillis());
            dStart = new Date(start);
            dEnd = new Date(end);
            // Switching to custom mode makes resetDatePickerState hide the month picker and show
            // the new range as a title. onDateRangeChanged may then lower curveStType before
            // updateData reloads.
            isCustomDateRange = true;
            resetDatePickerState();
            onDateRangeChanged();
            updateData();
        }
        // The superclass gets every result, whether it was handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        mRootView = findViewById(R.id.rootView);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        RecyclerView recyclerView = (RecyclerView) ViewHolder.get(mRootView, R.id.form_list);

        listHeader = ViewHolder.get(mRootView, R.id.form_detail_header);

        // The header is taken out of the RecyclerView's children so the adapter can place it
        // itself.
        recyclerView.removeView(listHeader);

        mAdapter = new Form2CurveDetailAdapter(this, listHeader);
        recyclerView.setAdapter(mAdapter);

        ViewHolder.get(mRootView, R.id.form_books).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.form_members).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.form_date_range_sel).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.form_date_range_title).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.form_date_range_del).setOnClickListener(this);

        ViewHolder.get(listHeader, R.id.form_curve_cycle_day).setOnClickListener(this);
        ViewHolder.get(listHeader, R.id.form_curve_cycle_week).setOnClickListener(this);
        ViewHolder.get(listHeader, R.id.form_curve_cycle_month).setOnClickListener(this);
        ViewHolder.get(listHeader, R.id.form_curve_cycle_year).setOnClickListener(this);

        // The sample-data mark is set once here; isSampleData cannot change later.
        ViewHolder.get(listHeader, R.id.sample_data_mark).setVisibility(isSampleData ? View.VISIBLE : View.GONE);

        FormMonthPickerView picker = (FormMonthPickerView) ViewHolder.get(mRootView, R.id.form_date_range);

        picker.setListener(new FormMonthPickerView.IDateSelectedListener() {
            @Override
            public void onMonthPicked(int year, int month) {
                // Picking from the timeline leaves custom mode, but resetDatePickerState is not
                // called here, so the picker's visibility stays as it is.
                isCustomDateRange = false;
                JZSS.onEvent(JZApp.getAppContext(), "form_date_picked", "报表-点击时间轴");
                Calendar calendar = Calendar.getInstance();
                // Year -1 selects everything from the first charge up to now; if the first charge
                // date is not known yet, dStart becomes null and onDateRangeChanged returns
                // without changing the header.
                if (-1 == year) {
                    dStart = mFirstChargeDate;
                    dEnd = new Date();
                } else if (-1 == month) {
                    calendar.set(year, Calendar.JANUARY, 1);
                    dStart = calendar.getTime();
                    calendar.add(Calendar.YEAR, 1);
                    calendar.add(Calendar.DATE, -1);
                    dEnd = calendar.getTime();
                } else {
                    // A single month is handled the same way: year 2021, month 1 gives 1 February,
                    // then 1 March minus a day gives 28 February.
                    calendar.set(year, month, 1);
                    dStart = calendar.getTime();
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.DATE, -1);
                    dEnd = calendar.getTime();
                }
                onDateRangeChanged();
                updateData();
            }
        });
    }

    /**
     * Fills the title, the filter summaries and the header labels from the intent values; it runs
     * once, before any data arrives.
     */
    private void initViewData() {
        setTitle(billName);
        TextView books = (TextView) ViewHolder.get(mRootView, R.id.form_books);

        StringBuilder books_bu = new StringBuilder();
        for (AccountBook book : this.books) {
            books_bu.append(book.getName()).append(',');
        }
        for (ShareBooks book : exitShareBooks) {
            books_bu.append(book.getName()).append(',');
        }
        // Drops the trailing comma, so "A,B," becomes "A,B"; empty lists leave the text blank.
        if (books_bu.length() > 0) {
            books_bu.deleteCharAt(books_bu.length() - 1);
        }
        books.setText(books_bu);

        TextView members = (TextView) ViewHolder.get(mRootView, R.id.form_members);

        StringBuilder members_bu = new StringBuilder();
        for (FormMember member : this.members) {
            members_bu.append(member.memberName).append(',');
        }
        if (members_bu.length() > 0) {
            members_bu.deleteCharAt(members_bu.length() - 1);
        }
        members.setText(members_bu);

        String label = billType == 0 ? "收入" : "支出";
        TextView headerMoney = (TextView) ViewHolder.get(listHeader, R.id.form_header_money);
        headerMoney.setText(billName + label);

        TextView headerPercent = (TextView) ViewHolder.get(listHeader, R.id.form_header_percent);
        headerPercent.setText(billName + "占比");

        ((TextView) ViewHolder.get(mRootView, R.id.form_total_percent_desc)).setText(headerPercent.getText());
        ((TextView) ViewHolder.get(mRootView, R.id.form_total_money_desc)).setText(headerMoney.getText());

        // Both calls only read the passed dStart/dEnd and the initial isCustomDateRange, so the
        // screen opens in custom mode with the cycle buttons already limited.
        onDateRangeChanged();
        resetDatePickerState();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.form_books:
                showFullBooksHint();
                break;
            case R.id.form_members:
                showFullMembersHint();
                break;
            // The range title and the edit button both open the custom range picker; only the edit
            // button logs an event.
            case R.id.form_date_range_title:
            case R.id.form_date_range_sel:
                if (R.id.form_date_range_sel == v.getId()) {
                    JZSS.onEvent(JZApp.getAppContext(), "form_date_custom", "报表-编辑饼图时间");
                }
                // The picker gets the first charge time (now when unknown) along with the current
                // books and members; its result comes back through onActivityResult.
                startActivityForResult(DataExportSegmentPickActivity.getStartIntent(getContext(),
                        firstChargeTime(), -1L, "自定义时间", books, members), REQUEST_DATE_RANGE);
                break;
            // Deleting the custom range shows the month picker again and asks it to notify its
            // current selection; dStart and dEnd are not reset here.
            case R.id.form_date_range_del:
                JZSS.onEvent(JZApp.getAppContext(), "form_date_custom_delete", "报表-删除自定义饼图时间");
                isCustomDateRange = false;
                resetDatePickerState();
                ((FormMonthPickerView) ViewHolder.get(mRootView, R.id.form_date_range)).notifyChange();
                break;
            // Each cycle button sets its granularity, then onDateRangeChanged may lower it to what
            // the range allows before the reload.
            case R.id.form_curve_cycle_day:
                curveStType = 1;
                onDateRangeChanged();
                updateData();
                break;
            case R.id.form_curve_cycle_week:
                curveStType = 2;
                onDateRangeChanged();
                updateData();
                break;
            case R.id.form_curve_cycle_month:
                curveStType = 3;
                onDateRangeChanged();
                updateData();
                break;
            case R.id.form_curve_cycle_year:
                curveStType = 4;
                onDateRangeChanged();
                updateData();
        }
    }

    /**
     * Shows the full list of selected books in a dark popup below its caption, for names too long
     * for the single line.
     */
    private void showFullBooksHint() {
        TextView target = (TextView) ViewHolder.get(mRootView, R.id.form_books);
        View desc = ViewHolder.get(mRootView, R.id.form_books_desc);
        int paddingV = Utility.dip2px(this, 4);
        int paddingH = Utility.dip2px(this, 16);
        int radius = Utility.dip2px(this, 4);

        // Half the width difference between the value and its caption; for example 300px and 100px
        // give 100, which is passed to PopupWinDrawable.
        int offset = (target.getWidth() - desc.getWidth()) / 2;

        TextView content = new TextView(this);
        content.setTextColor(0xffffffff);
        content.setTextSize(12);
        content.setPadding(paddingH, paddingV, paddingH, paddingV);

        PopupWindow wind = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wind.setBackgroundDrawable(new PopupWinDrawable(radius, 0xff333333,
                offset, radius, 0xff000000, 2));
        wind.setOutsideTouchable(true);
        wind.setFocusable(true);

        content.setText("所选账本：" + target.getText());
        // Anchored under the caption, moved left by the whole value width and down by the vertical
        // padding.
        wind.showAsDropDown(desc, -target.getWidth(), paddingV);
    }

    /**
     * Same popup as the books hint, but for the members list and with a different horizontal
     * offset.
     */
    private void showFullMembersHint() {
        TextView target = (TextView) ViewHolder.get(mRootView, R.id.form_members);
        View desc = ViewHolder.get(mRootView, R.id.form_members_desc);
        int paddingV = Utility.dip2px(this, 4);
        int paddingH = Utility.dip2px(this, 16);
        int radius = Utility.dip2px(this, 4);

        // Negative half the summed widths, e.g. 300px and 100px give -200; the same value feeds
        // both the drawable and the popup's x shift.
        int offset = -(target.getWidth() + desc.getWidth()) / 2;

        TextView content = new TextView(this);
        content.setTextColor(0xffffffff);
        content.setTextSize(12);
        content.setPadding(paddingH, paddingV, paddingH, paddingV);

        PopupWindow wind = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wind.setBackgroundDrawable(new PopupWinDrawable(radius, 0xff333333,
                offset, radius, 0xff000000, 2));
        wind.setOutsideTouchable(true);
        wind.setFocusable(true);

        content.setText("所选成员：" + target.getText());
        wind.showAsDropDown(desc, offset, paddingV);
    }


    /**
     * Works out the coarsest granularity the range can use, lowers curveStType to it if needed,
     * and updates the cycle buttons and the header date label to match.
     */
    private void onDateRangeChanged() {
        if (dStart == null || dEnd == null) {
            return;
        }
        TextView[] textViews = new TextView[]{
                (TextView) ViewHolder.get(listHeader, R.id.form_curve_cycle_day),
                (TextView) ViewHolder.get(listHeader, R.id.form_curve_cycle_week),
                (TextView) ViewHolder.get(listHeader, R.id.form_curve_cycle_month),
                (TextView) ViewHolder.get(listHeader, R.id.form_curve_cycle_year),};

        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal.setTime(dStart);
        cal2.setTime(dEnd);
        int type = 2;
        // Ranges across years allow all four cycles, ranges across months allow up to month, and
        // ranges inside one month allow up to week.
        if (cal.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) {
            type = 4;
        } else if (cal.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)) {
            type = 3;
        } else {
            // Whole days between the ends, truncated, so any range inside one month of under seven
            // days can still fall in a single week.
            long diff = (cal2.getTimeInMillis() - cal.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS;
            if (diff < 7) {
                // monday-based day of week; same week when the end day is not before the start day
                int w1 = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                int w2 = (cal2.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                if (w2 >= w1) {
                    type = 1;
                }
            }
        }
        // Example: a range inside one month while the year cycle is selected lowers curveStType
        // from 4 to 2.
        if (curveStType > type) {
            curveStType = type;
        }
        TextView tv = (TextView) ViewHolder.get(listHeader, R.id.form_header_date);
        // The header date caption repeats the selected cycle button's label, so it depends on
        // curveStType already being clamped to 1..type.
        tv.setText(textViews[curveStType - 1].getText());

        int colorTextThird = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_third");
        int colorTextPrimary = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");
        for (int i = 0; i < 4; ++i) {
            // Buttons up to the allowed type are shown, but none are shown when only the day cycle
            // is possible. The selected one gets the third text colour.
            textViews[i].setVisibility((i < type && type != 1) ? View.VISIBLE : View.GONE);
            textViews[i].setTextColor((i == curveStType - 1) ? colorTextThird : colorTextPrimary);
        }
    }

    /**
     * Toggles between month-picker mode and custom-range mode, showing exactly one of the edit
     * button or the range title and delete button.
     */
    private void resetDatePickerState() {
        if (!isCustomDateRange) {
            ViewHolder.get(mRootView, R.id.form_date_range).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.form_date_range_sel).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.form_date_range_title).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.form_date_range_del).setVisibility(View.GONE);
            return;
        }

        // INVISIBLE rather than GONE keeps the picker's space in the layout while the custom range
        // title is shown.
        ViewHolder.get(mRootView, R.id.form_date_range).setVisibility(View.INVISIBLE);
        ViewHolder.get(mRootView, R.id.form_date_range_sel).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.form_date_range_title).setVisibility(View.VISIBLE);
        ViewHolder.get(mRootView, R.id.form_date_range_del).setVisibility(View.VISIBLE);

        //update range.
        TextView tvTitle = (TextView) ViewHolder.get(mRootView, R.id.form_date_range_title);
        DateFormat format = DateUtil.getDayFormat();
        tvTitle.setText(format.format(dStart) + " ~ " + format.format(dEnd));
    }


    /**
     * Copies the fields into finals so the worker-side request and mapping use the values from
     * call time, even if a later click changes the fields first.
     */
    private void updateData() {
        final Date dStart = this.dStart;
        final Date dEnd = this.dEnd;

        final int curveStType = this.curveStType;

        final String userId = this.userId;
        final boolean isSampleData = this.isSampleData;
        addDisposable(
                APIServiceManager.getInstance().getStatisticsService()
                        //get data worker thread.
                        .getForm2CurveDetailListData(this, isSampleData, userId,
                                books, exitShareBooks, members,
                                dStart, dEnd, curveStType, billType, billName)
                        //gen view data worker thread.
                        .map(new Function<Form2CurveDetailListData, Optional<Form2Helper.FormCurveDetailTmpData>>() {
                            @Override
                            public Optional<Form2Helper.FormCurveDetailTmpData> apply(Form2CurveDetailListData listData) throws Exception {
                                return Form2Helper.generateCurveDetailViewData(listData,
                                        dStart, dEnd, curveStType, billName, billColor);
                            }
                        })
                        //sub on worker, obs on ui. disposable destroy on ui.
                        .compose(JZApp.<Optional<Form2Helper.FormCurveDetailTmpData>>workerSThreadChange())
                        .subscribe(new Consumer<Optional<Form2Helper.FormCurveDetailTmpData>>() {
                            @Override
                            public void accept(Optional<Form2Helper.FormCurveDetailTmpData> dataOption) throws Exception {
                                // With no data the totals read zero, and the empty view replaces
                                // the list; the curve view and adapter keep whatever they showed
                                // before.
                                if (!dataOption.isPresent()) {
                                    TextView tvTotalMoney = (TextView) ViewHolder.get(mRootView, R.id.form_total_money);
                                    TextView tvTotalPercent = (TextView) ViewHolder.get(mRootView, R.id.form_total_percent);
                                    TextView tvMaxMoney = (TextView) ViewHolder.get(mRootView, R.id.form_max_money);

                                    tvTotalMoney.setText("0.00");
                                    tvTotalPercent.setText("0%");
                                    tvMaxMoney.setText("0.00");

                                    ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.VISIBLE);
                                    ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.GONE);
                                    return;
                                }
                                ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.GONE);
                                ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.VISIBLE);

                                FormCurveView2 formCurveView = (FormCurveView2) ViewHolder.get(listHeader, R.id.form_curve_view);

                                Form2Helper.FormCurveDetailTmpData tmpData = dataOption.get();

                                // Line types are set before the line data, then the x axis, and
                                // the adapter gets the curveStType snapshot used for the request.
                                formCurveView.setLineTypes(tmpData.lineTypes);
                                formCurveView.setLineDatas(tmpData.lineData, tmpData.totalDataCount);

                                formCurveView.setXAxis(tmpData.xAxises);

                                mAdapter.updateData(tmpData.groupItems, tmpData.typeItems, curveStType, isSampleData);

                                // Totals add up each group's money and percent and keep the
                                // largest single item amount across groups.
                                double totalMoney = 0;
                                float totalPercent = 0;
                                double maxMoney = 0;

                                //更新顶部数据。
                                for (Form2CurveDetailListData.TypeGroup group : tmpData.groupItems) {
                                    totalMoney += group.money;
                                    totalPercent += group.percent;
                                    maxMoney = Math.max(maxMoney, group.maxItemMoney);
                                }

                                TextView tvTotalMoney = (TextView) ViewHolder.get(mRootView, R.id.form_total_money);
                                TextView tvTotalPercent = (TextView) ViewHolder.get(mRootView, R.id.form_total_percent);
                                TextView tvMaxMoney = (TextView) ViewHolder.get(mRootView, R.id.form_max_money);

                                tvTotalMoney.setText(Utility.formatMoneyWithTS(totalMoney));
                                // Percent is summed as a fraction and scaled, so groups of 0.2 and
                                // 0.053 show as "25.3%".
                                tvTotalPercent.setText(String.format(Locale.getDefault(), "%.1f%%", totalPercent * 100));
                                tvMaxMoney.setText(Utility.formatMoneyWithTS(maxMoney));
                            }
                        })
        );
    }
}
