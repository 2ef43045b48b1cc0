/*
 * Shows how one bill category's income or spending changes over time, as a curve plus a list of
 * periods and three totals. The source range comes from the launch intent or saved state: a year,
 * a month, all time, or a custom range. loadChartData turns that range and the chosen day, week or
 * month granularity into a statistics query, fills missing periods with zero and pushes the result
 * to the curve, the list and the totals. readFirstChargeDate sets the earliest date the month
 * picker allows and runs again on bus events. Dragging a range on the curve narrows the list
 * through onRangeChanged.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FormCurveItemAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.apiService.UserChargeService;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.busEvents.MemberChangeEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.ChargeStatisticsData;
import com.lormevio.accounting.data.FormCurveItemData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.setup.DataExportSegmentPickActivity;
import com.lormevio.accounting.ui.FormItemCurveView;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.utils.FormHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class FormCurveItemActivity extends BaseActivity implements View.OnClickListener
        ,FormMonthPickerView.IDateSelectedListener,FormItemCurveView.IFormItemCurveListener
{
    /**
     * Periods from the last successful load, in query order; onRangeChanged slices this list, so
     * it must match what the curve was given.
     */
    private List<FormCurveItemData> mFormData = new ArrayList<>(0);
    private FormCurveItemAdapter mAdapter;
    private View mRootView;
    private String billTypeId;
    /**
     * Source range mode: 0 is one month and 1 one year of mPickerDate, 2 is from dFirst to now,
     * and 3 is the custom range dStart to dEnd.
     */
    private int mCycle;
    /**
     * Curve granularity: 0 day, 1 week, 2 month, which is also the index of the cycle tab and of
     * the indicator slot.
     */
    private int mLineChartCycle;
    /**
     * The custom range bounds. Both must be non-null for resetDatePickerState to show the range
     * title instead of the picker.
     */
    private Date dStart;
    private Date dEnd;
    /**
     * Earliest charge date. It is the lower bound for the custom range picker and the start of the
     * all-time range.
     */
    private Date dFirst;
    /**
     * Any date inside the picked month or year; loadChartData takes only its year and month.
     */
    private Date mPickerDate;
    /**
     * Set by the bus events so that a reload which finds no charges at all closes the screen
     * instead of showing today.
     */
    private boolean finishOnNoDataFound;
    /**
     * The mode restored when the custom range is deleted; onActivityResult saves the previous mode
     * into it.
     */
    private int oldCycle =2 ;//清空自定义的定义回到上一个周期
    /**
     * Intent extra keys, shared with getStartIntent and read back in initView and
     * calculateThreeStatistics.
     */
    static final String PARAM_BILL_ID = "PARAM_BILL_ID";
    static final String PARAM_BILL_NAME = "PARAM_BILL_NAME";
    static final String PARAM_BILL_COLOR = "PARAM_BILL_COLOR";
    static final String PARAM_RECORD_TYPE = "PARAM_RECORD_TYPE";
    static final String PARAM_CURRENT_PICKER_DATE = "PARAM_CURRENT_PICKER_DATE";

    /**
     * Builds the launch intent. A null date is stored as -1, which readParamFromSaveOrIntent reads
     * back as null.
     */
    public static Intent getStartIntent(Context context,int cycle, Date dStart, Date dEnd,
                                        @NonNull String billId, @NonNull String remark,@ColorInt int color,int type)
    {
        Intent intent = new Intent(context,FormCurveItemActivity.class);
        intent.putExtra("PARAM_STATISTICS_CYCLE",cycle);
        intent.putExtra("PARAM_DATE_RANGE_START",dStart == null ? -1L : dStart.getTime());
        intent.putExtra("PARAM_DATE_RANGE_END",dEnd == null ? -1L : dEnd.getTime());
        intent.putExtra(PARAM_BILL_ID,billId);
        intent.putExtra(PARAM_BILL_NAME,remark);
        intent.putExtra(PARAM_BILL_COLOR,color);
        intent.putExtra(PARAM_RECORD_TYPE,type);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads mCycle and mPickerDate to place the month picker.
        readParamFromSaveOrIntent(savedInstanceState);
        setContentView(R.layout.activity_form_curve_item);
        initView();
        // Chooses between picker and range title from dStart and dEnd as read above.
        resetDatePickerState();//重置datePicker的显示状态
        readFirstChargeDate();//初始化读取第一笔数据的日期，若有则将数据拉取下来
        // Each handled event re-reads the first charge date with finishOnNoDataFound set. For
        // example, deleting the last record of this category ends the screen when the query
        // returns no date.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception
            {
                if(o instanceof RecordChangeEvent)
                {
                    // Events can arrive before initView has set mRootView; reading views then
                    // would fail, so they are ignored.
                    if(mRootView == null)
                    {
                        //还没有初始化
                        return;
                    }
                    //记录有改变，则马上更新一次
                    finishOnNoDataFound = true;
                    readFirstChargeDate();
                }else if(o instanceof SyncOkEvent)
                {
                    if (mRootView != null) {
                        SyncOkEvent okEvent = (SyncOkEvent) o;
                        // Only a sync of the signed-in user's own data reloads the screen.
                        if (okEvent.isCurrentUser) {
                            finishOnNoDataFound = true;
                            readFirstChargeDate();
                        }
                    }
                    return;
                }else if(o instanceof MemberChangeEvent)
                {
                    // Only member events of type 1 and account book events of type 2 trigger a
                    // reload; other types are ignored.
                    if (mRootView != null && ((MemberChangeEvent)o).type == 1) {
                        finishOnNoDataFound = true;
                        readFirstChargeDate();
                    }
                    return;
                }else if(o instanceof AccountBookEvent)
                {
                    AccountBookEvent event = (AccountBookEvent) o;
                    if (mRootView != null && event.event == 2) {
                        finishOnNoDataFound = true;
                        readFirstChargeDate();
                    }
                    return;
                }
            }
        }));
    }
    
    /**
     * Restores dates and mode from saved state or, on first start, from the launch intent. The
     * bill id always comes from the intent.
     */
    private void readParamFromSaveOrIntent(Bundle bundle)
    {
        if(bundle != null)
        {
            // A key that was not saved reads as 0, and 0 becomes null through the
            // greater-than-zero checks.
            long sDate = bundle.getLong("mDateRangeStart");
            dStart = sDate > 0 ? new Date(sDate) : null;
            long eDate = bundle.getLong("mDateRangeEnd");
            dEnd = eDate > 0 ? new Date(eDate) : null;
            long fDate = bundle.getLong("dFirst");
            dFirst = fDate > 0 ? new Date(fDate) : null;
            mCycle = bundle.getInt("mCycle");
            // The default of -1 here marks a picker date that was not saved.
            long pDate = bundle.getLong("mPickerDate",-1L);
            mPickerDate = pDate == -1 ? null : new Date(pDate);
        }else
        {
            long sDate = getIntent().getLongExtra("PARAM_DATE_RANGE_START",-1L);
            long eDate = getIntent().getLongExtra("PARAM_DATE_RANGE_END",-1L);

            mCycle = getIntent().getIntExtra("PARAM_STATISTICS_CYCLE",-1);
            dStart = sDate == -1 ? null : new Date(sDate);
            dEnd = eDate == -1 ? null : new Date(eDate);

            // When the mode is not custom, the start date becomes the picker position and dStart
            // is cleared. The screen then opens in picker mode on that month or year instead of in
            // a fixed range.
            if(mCycle != 3){
                mPickerDate = dStart;
                //强制滑动
                dStart = null;
            }
        }

        billTypeId  = getIntent().getStringExtra(PARAM_BILL_ID);
    }

    /**
     * Writes only the non-null dates, so readParamFromSaveOrIntent turns missing keys back into
     * null. mPickerDate is also omitted when null, and the -1 default restores it as null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if(dStart != null)
            outState.putLong("mDateRangeStart",dStart.getTime());
        if(dEnd != null)
            outState.putLong("mDateRangeEnd",dEnd.getTime());
        if(dFirst != null)
            outState.putLong("dFirst",dFirst.getTime());
        outState.putInt("mCycle",mCycle);
        if(mPickerDate != null)
            outState.putLong("mPickerDate",mPickerDate.getTime());
    }

    /**
     * Wires the list headers, the click targets, the adapter color from the intent (red by
     * default) and the listeners of the picker and the curve.
     */
    private void initView()
    {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra(PARAM_BILL_NAME));
        View header = ViewHolder.get(mRootView,R.id.list_header);
        View header2 = ViewHolder.get(mRootView,R.id.list_header2);
        final ListView listView = (ListView) ViewHolder.get(mRootView,R.id.form_list);
        // header2 is added first, so it sits above header in the list; both count in
        // getHeaderViewsCount below.
        listView.addHeaderView(Utility.setViewParamsToAbsListView(header2));
        listView.addHeaderView(Utility.setViewParamsToAbsListView(header));
        ViewHolder.get(mRootView,R.id.cycle_day).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.cycle_week).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.cycle_month).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.date_range_title).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.date_range_sel).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.date_range_del).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.axis_help).setOnClickListener(this);
        mAdapter = new FormCurveItemAdapter(getContext());
        mAdapter.setItemColor(getIntent().getIntExtra(PARAM_BILL_COLOR,Color.RED));
        listView.setAdapter(mAdapter);

        FormMonthPickerView monthPickerView = (FormMonthPickerView) ViewHolder.get(mRootView,R.id.date_picker);
        monthPickerView.setListener(this);
        // Opens the picker on the saved position: the year alone for mode 1, year and month for
        // mode 0, and -1,-1 for mode 2. Custom mode leaves the picker hidden and unplaced.
        if(mPickerDate != null && mCycle != 3)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mPickerDate);
            if(mCycle == 1)
            {
                monthPickerView.setDefaultPos(calendar.get(Calendar.YEAR),-1);
            }else if(mCycle == 0)
            {
                monthPickerView.setDefaultPos(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH));
            }else{
                monthPickerView.setDefaultPos(-1,-1);
            }
        }

        //点击点的时候需要跳转到相关流水，还是全部
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position includes the two header views; subtracting them gives the adapter
                // index, and header taps fall below zero and are ignored.
                int itemPos =position - listView.getHeaderViewsCount();
                if (itemPos < 0  || itemPos >= mAdapter.getCount()) return;

                JZSS.onEvent(getContext(), "forms_item_detail", "分类折线图-点击流水");
                FormCurveItemData item = mAdapter.getAllDatas().get(itemPos);
                String colorString = Utility.colorIntToString(mAdapter.getItemColor());
                User user = JZApp.getCurrentUser();
                boolean isShareUser = user.getUserExtra().isShareBook();
                // Opens the charge list for this category, limited to the tapped period's start
                // and end dates.
                Intent intent = FormBillFlowActivity.getStartIntent(getContext(),colorString,billTypeId,3,item.getdStart(),item.getdEnd(),false,isShareUser,null);
                startActivity(intent);
            }
        });

        FormItemCurveView curveView = (FormItemCurveView) ViewHolder.get(mRootView,R.id.form_curve);
        curveView.setListener(this);
    }

    /**
     * Tab taps change only the granularity. They call loadChartData with false so the chosen tab
     * is kept and not replaced by the default for the range.
     */
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.cycle_day:
                JZSS.onEvent(getContext(), "forms_classify_cycle_day", "分类折线图-日");
                onChartCycleChange(0);
                loadChartData(false);
                break;
            case R.id.cycle_week:
                JZSS.onEvent(getContext(), "forms_classify_cycle_week", "分类折线图-周");
                onChartCycleChange(1);
                loadChartData(false);
                break;
            case R.id.cycle_month:
                JZSS.onEvent(getContext(), "forms_classify_cycle_month", "分类折线图-月");
                onChartCycleChange(2);
                loadChartData(false);
                break;
            // Leaves custom mode, going back to the mode saved in oldCycle, and reloads with the
            // default granularity for that range.
            case R.id.date_range_del:
                JZSS.onEvent(JZApp.getAppContext(),"form_date_custom_delete","报表-删除自定义饼图时间");
                dStart = dEnd = null;
                mCycle = oldCycle;
                resetDatePickerState();
                loadChartData(true);
                break;
            case R.id.axis_help:
                // The help toggle is only shown on the week tab, so a tap in another state is only
                // logged.
                if(mLineChartCycle != 1)
                {
                    log.e("onClick help with illegal state!");
                    return;
                }
                View helpView = ViewHolder.get(mRootView,R.id.axis_help_msg);
                helpView.setVisibility(helpView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.date_range_title:
                // Both range controls open the range picker with dFirst as its lower bound. dFirst
                // is already set because readFirstChargeDate fills in a default before its query
                // runs. Request code 34 is matched in onActivityResult.
                startActivityForResult(DataExportSegmentPickActivity.getStartIntent(getContext(),dFirst.getTime(),-1L,"自定义时间"),34);
                break;
            case R.id.date_range_sel:
                // The selector only works while no custom range is set; in custom mode the title
                // is used.
                if(dStart == null)
                {//只有为设置区间的才可以点击
                    JZSS.onEvent(JZApp.getAppContext(),"form_item_date_custom","分类折线图-编辑时间");
                    Intent intent = DataExportSegmentPickActivity.getStartIntent(getContext(),dFirst.getTime(),-1L,"自定义时间");
                    startActivityForResult(intent,34);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Called by the picker. year -1 means all time (mode 2), month -1 means a whole year (mode 1),
     * and otherwise one month (mode 0). For example 2021 and 2 sets March 1 2021 with mode 0.
     */
    @Override
    public void onMonthPicked(int year, int month)
    {
        JZSS.onEvent(JZApp.getAppContext(),"form_date_picked","报表-点击时间轴");
        Calendar calendar = Calendar.getInstance();
        if(year == -1){
            calendar.set(0,0,1);
            mCycle = 2;
        }else if(month == -1)
        {
            calendar.set(year,0,1);
            mCycle = 1;
        }else
        {
            calendar.set(year,month,1);
            mCycle = 0;
        }

        // Checked before the range is cleared: the picker and range views only need switching back
        // if a custom range was active.
        boolean isCustom = dEnd != null;
        mPickerDate = calendar.getTime();
        dStart = dEnd = null;
        if(isCustom)
            resetDatePickerState();

        // true lets loadChartData pick the default granularity for the new range.
        loadChartData(true);
    }

    /**
     * Result of the range picker. A missing start falls back to dFirst (or -1, which becomes null)
     * and a missing end to now.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(resultCode == Activity.RESULT_OK)
        {
            if(requestCode == 34)
            {
                long dS = data.getLongExtra("RESULT_START_DATE", dFirst == null ? -1L : dFirst.getTime());
                long dE = data.getLongExtra("RESULT_END_DATE", System.currentTimeMillis());
                dStart = dS > 0 ? new Date(dS) : null;
                dEnd = dE > 0 ? new Date(dE) : null;
                // Saved only when leaving a non-custom mode, so picking a second custom range
                // still restores the mode in use before the first one.
                if(mCycle != 3)
                    oldCycle = mCycle;//备份之前的状态
                mCycle = 3;
                resetDatePickerState();
                loadChartData(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the month picker and range selector when either bound is missing. Otherwise it shows
     * the range as "yyyy-MM-dd ~ yyyy-MM-dd" with a delete button.
     */
    private void resetDatePickerState()
    {
        FormMonthPickerView picker = (FormMonthPickerView) ViewHolder.get(mRootView,R.id.date_picker);
        if(dStart == null || dEnd == null)
        {//时间选择器状态
            picker.setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView,R.id.date_range_sel).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView,R.id.date_range_title).setVisibility(View.GONE);
            ViewHolder.get(mRootView,R.id.date_range_del).setVisibility(View.GONE);
        }else
        {
            picker.setVisibility(View.GONE);
            ViewHolder.get(mRootView,R.id.date_range_sel).setVisibility(View.GONE);
            ViewHolder.get(mRootView,R.id.date_range_title).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView,R.id.date_range_del).setVisibility(View.VISIBLE);
            TextView dateTv = (TextView) ViewHolder.get(mRootView,R.id.date_range_title);
            SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            dateTv.setText(formart.format(dStart) + " ~ " + formart.format(dEnd));

        }
    }

    /**
     * Queries the earliest charge of the user, or of the shared book, for the current book and
     * sets it as the picker minimum.
     */
    private void readFirstChargeDate(){
        // Calendar months start at 0, so 11 gives December 1 2015; this value lets the range
        // buttons work before the query returns.
        if(dFirst == null)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.set(2015,11,1);
            dFirst = calendar.getTime();
        }

        User user = JZApp.getCurrentUser();
        String userId =  user.getUserId();
        String booksId = JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId();
        UserChargeService chargeService = APIServiceManager.getInstance().getUserChargeService();
        Single<Optional<Date>> query = (user.getUserExtra().isShareBook() ? chargeService.getShareBookUserFirstChargeDate(getContext(),booksId,null)
                : chargeService.getUserFirstChargeDate(getContext(),userId,booksId));
        addDisposable(query.compose(JZApp.<Optional<Date>>workerSThreadChange())
                .subscribe(new Consumer<Optional<Date>>() {
                    @Override
                    public void accept(Optional<Date> firstDate) throws Exception
                    {
                        // No charges: the screen closes after a data-changing event. On first open
                        // today is used, so the picker offers only the current month onward.
                        Date date = firstDate.opGet();
                        if(date == null)
                        {
                            //咩有就加载这个
                            if(finishOnNoDataFound)
                            {
                                finish();
                                return;
                            }
                            date = new Date();
                        }
                        // Cleared after use so later reloads without an event never close the
                        // screen.
                        finishOnNoDataFound = false;
                        dFirst = date;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        FormMonthPickerView monthPickerView = (FormMonthPickerView) ViewHolder.get(mRootView,R.id.date_picker);
                        monthPickerView.setMinDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH));
                        // Only custom mode reloads the chart here; the other modes load from
                        // picker selection and the cycle tabs.
                        if(mCycle == 3)
                        {
                            loadChartData(true);
                        }
                    }
                }));
    }


    /**
     * Works out the query range from mCycle, chooses the granularity and runs the query. The
     * result fills gaps, becomes list items and is sent to the curve, list and totals. dateChanged
     * false keeps mLineChartCycle; true picks a default for the range.
     */
    private void loadChartData(boolean dateChanged){

        Date lineSDate;
        Date lineEDate;
        int mLineChartSt = mLineChartCycle;
        // Year mode: for mPickerDate in 2020 the range runs from Jan 1 2020 00:00:01 to Jan 1 2021
        // 00:00:01, and the default granularity is month.
        if(mCycle == 1)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mPickerDate);
            calendar.set(calendar.get(Calendar.YEAR),0,1,0,0,1);
            lineSDate = calendar.getTime();
            calendar.add(Calendar.YEAR,1);
            lineEDate = calendar.getTime();
            if(dateChanged)
                mLineChartSt = 2;
        }else if(mCycle == 0)
        {
            // Month mode: for March the range runs from Mar 1 00:00:01 to Mar 31 00:00:01 (next
            // month's first day minus one day), with weekly granularity by default.
            Calendar calendar  = Calendar.getInstance();
            calendar.setTime(mPickerDate);
            calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0,1);
            lineSDate = calendar.getTime();
            calendar.add(Calendar.MONTH,1);
            calendar.add(Calendar.DATE,-1);
            lineEDate = calendar.getTime();
            if(dateChanged)
                mLineChartSt = 1;
        }else if(mCycle == 3)
        {
            lineSDate = dStart;
            lineEDate = dEnd;
            if(dateChanged)
                mLineChartSt = FormHelper.getStatisticsRange(lineSDate,lineEDate);
        }else
        {
            lineSDate = dFirst == null ? new Date() : dFirst;
            lineEDate = new Date();
            if(dateChanged)
                mLineChartSt = FormHelper.getStatisticsRange(lineSDate,lineEDate);
        }

        // Updates the tabs and mLineChartCycle only when the granularity actually changes.
        if(dateChanged && mLineChartSt != mLineChartCycle)
        {
            onChartCycleChange(mLineChartSt);
        }

        // Copied into finals because the pipeline lambdas run later and must use this call's
        // values, not fields a later call may change.
        final int finalLineChartSt = mLineChartSt;
        User user = JZApp.getCurrentUser();
        StatisticsService statisticsService = APIServiceManager.getInstance().getStatisticsService();
        boolean isShareBook = user.getUserExtra().isShareBook();
        String booksId = user.getUserExtra().getAccountBook().getBooksId();
        Single<List<ChargeStatisticsData>> queryService = (isShareBook ? statisticsService.getShareBookChargePeriodStatistics(this,mLineChartSt,booksId,lineSDate,lineEDate,billTypeId)
                : statisticsService.getChargePeriodStatistics(this,mLineChartSt,user.getUserId(),booksId,lineSDate,lineEDate,billTypeId));
        final Date finalLineSDate = lineSDate;
        final Date finalLineEDate = lineEDate;
        addDisposable(queryService.map(new Function<List<ChargeStatisticsData>, List<ChargeStatisticsData>>() {
            @Override
            public List<ChargeStatisticsData> apply(List<ChargeStatisticsData> enumator) throws Exception
            {//为数据添加一些时间不足的用0填充
                return FormHelper.fillChargeStatisticsData(finalLineChartSt,enumator);
            }
        }).map(new Function<List<ChargeStatisticsData>, List<FormCurveItemData>>() {
            @Override
            public List<FormCurveItemData> apply(List<ChargeStatisticsData> curveData) throws Exception
            {//将流水按时间切分成列表
                return FormHelper.transformItemCurveData(finalLineChartSt,curveData,finalLineSDate,finalLineEDate);
            }
        }).compose(JZApp.<List<FormCurveItemData>>workerSThreadChange())
                .subscribe(new Consumer<List<FormCurveItemData>>() {
                    @Override
                    public void accept(List<FormCurveItemData> curveItemDatas) throws Exception
                    {

                        // An empty result shows the empty view and clears both the adapter and
                        // mFormData, so onRangeChanged then slices an empty list.
                        if(curveItemDatas == null || curveItemDatas.size() == 0)
                        {
                            ViewHolder.get(mRootView,R.id.empty_form).setVisibility(View.VISIBLE);
                            ViewHolder.get(mRootView,R.id.form_list).setVisibility(View.GONE);
                            mAdapter.clearData();
                            mFormData.clear();
                            return;
                        }
                        ViewHolder.get(mRootView,R.id.empty_form).setVisibility(View.GONE);
                        ViewHolder.get(mRootView,R.id.form_list).setVisibility(View.VISIBLE);
                        // The curve is updated before mFormData is replaced; range callbacks use
                        // mFormData, so it must end up holding the same list the curve shows.
                        updateChartData(curveItemDatas,finalLineChartSt);//更新曲线

                        mFormData.clear();
                        mFormData.addAll(curveItemDatas);
                        calculateThreeStatistics(curveItemDatas);
                    }
                }));

    }

    /**
     * Computes the totals over periods with money above zero. For amounts 0, 30 and 10: count 2,
     * total 40, average 20, max 30. Zero periods are skipped so gap filling does not lower the
     * average.
     */
    private void calculateThreeStatistics(List<FormCurveItemData> data)
    {
        int countRecord = 0;
        double total = 0;
        double max = Double.MIN_VALUE;
        for(FormCurveItemData item : data)
        {
            double money = item.getMoney();
            if(money > 0)
            {
                countRecord ++;
                total += money;
                max = money > max ? money : max;
            }
        }

        // Division only when at least one period had money, so an all-zero range shows an average
        // of 0.00.
        double avgMoney = countRecord > 0 ? (total / countRecord) : 0.00;

        TextView avgTv = (TextView) ViewHolder.get(mRootView,R.id.range_avg_money);
        TextView maxTv = (TextView) ViewHolder.get(mRootView,R.id.range_max_money);
        TextView totalTv = (TextView) ViewHolder.get(mRootView,R.id.range_total_money);
        ResourceManager manager = SkinManager.getInstance().getResourceManager();
        int color1 = manager.getColor("skin_color_text_third");
        int color2 = manager.getColor("skin_color_text_primary");
        // Label text: record type 0 is expense and others income; the average label uses the
        // current granularity, with week for 1, month for 2 and day otherwise.
        int recordType = getIntent().getIntExtra(PARAM_RECORD_TYPE,0);
        String typeString = (recordType == 0) ? "支出" : "收入";
        String cycleType = (mLineChartCycle == 1) ?  "周" :  (mLineChartCycle == 2 ? "月" : "日");
        avgTv.setText(formatMoneyText(avgMoney,cycleType + "均" + typeString,color2));
        maxTv.setText(formatMoneyText(max,"最大值",color2));
        totalTv.setText(formatMoneyText(total,"合计",color1));
    }

    /**
     * The curve reports the selected index range. For 10 items, sPos 3 and ePos 5 give
     * subList(3,6), so items 3 to 5 are shown.
     */
    @Override
    public void onRangeChanged(int popPos, int sPos, int ePos)
    {
        int dataSize = mFormData.size();
        // Both bounds are clamped into the list, so an empty list gives subList(0,0) instead of an
        // index error.
        int start = Math.max(0,Math.min(sPos,dataSize-1));
        int end = Math.max(0,Math.min(ePos + 1,dataSize));
        List<FormCurveItemData> list = mFormData.subList(start,end);
        List<FormCurveItemData> trimList = new LinkedList<>();
        for(FormCurveItemData t : list)
        {
            // Zero-money periods are dropped, and inserting at the head reverses the order so the
            // latest period comes first.
            if(t.getMoney() > 0)
                trimList.add(0,t);
        }
        mAdapter.updateData(trimList,false,popPos);
    }
    
    /**
     * Puts the amount on the first line, 18dp and in the given color, and the label on the second
     * line in the default style.
     */
    private CharSequence formatMoneyText(double money,String desc,@ColorInt int moneyColor){
        String moneyStr = Utility.formatMoneyWithTS(money);
        SpannableString spanText = new SpannableString(moneyStr + "\n" + desc);
        spanText.setSpan(new ForegroundColorSpan(moneyColor),0,moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(18,true),0,moneyStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }
    
    /**
     * Converts each period into a curve point with an axis label, a point label and its money, and
     * passes the point list to the curve on the thread chosen by workerSThreadChange.
     */
    private void updateChartData(List<FormCurveItemData> list,final int cycleType){
        addDisposable(
                Observable.fromIterable(list)
                        .map(new Function<FormCurveItemData, FormItemCurveView.CurveData>() {
                    @Override
                    public FormItemCurveView.CurveData apply(FormCurveItemData src) throws Exception
                    {
                        String[] axislableAndPoslable = FormHelper.getFormChartXAxisTitle(cycleType,src.getdStart(),src.getdEnd());
                        return new FormItemCurveView.CurveData(
                                axislableAndPoslable[0],axislableAndPoslable[1],src.getMoney()
                        );
                    }
                }).toList().compose(JZApp.<List<FormItemCurveView.CurveData>>workerSThreadChange())
                        .subscribe(new Consumer<List<FormItemCurveView.CurveData>>() {
                            @Override
                            public void accept(List<FormItemCurveView.CurveData> curveDatas) throws Exception
                            {
                                FormItemCurveView curveView =  (FormItemCurveView) ViewHolder.get(mRootView,R.id.form_curve);
                                curveView.updateDate(curveDatas,mAdapter.getItemColor(),cycleType);
                            }
                        }));
    }

    /**
     * Marks the chosen granularity tab and moves the indicator under it. The week help button
     * appears only for week (1), and its message is hidden otherwise.
     */
    private void onChartCycleChange(final int chartType){

        mLineChartCycle = chartType;
        final TextView[] titles = new TextView[]{(TextView) ViewHolder.get(mRootView,R.id.cycle_day),
                (TextView) ViewHolder.get(mRootView,R.id.cycle_week),
                (TextView) ViewHolder.get(mRootView,R.id.cycle_month)
        };

        ResourceManager resourceManager = SkinManager.getInstance().getResourceManager();
        @ColorInt int selColor = resourceManager.getColor("skin_color_text_third");
        @ColorInt int defColor = resourceManager.getColor("skin_color_text_second");
        // The loop assumes the three tabs are in day, week, month order so that the index equals
        // chartType.
        for(int i = 0;i<3;i++)
            titles[i].setTextColor(i == chartType ? selColor : defColor);

        final View indicator = ViewHolder.get(mRootView,R.id.cycle_indicator);

        // Posted so the tab width is read after layout; before the first layout getWidth can
        // return 0. For example a width of 120 and week moves the indicator 120 pixels.
        indicator.post(new Runnable() {
            @Override
            public void run() {
                int width = titles[0].getWidth();
                int trX = width * chartType;
                indicator.setTranslationX(trX);
            }
        });

        if(chartType == 1)
            ViewHolder.get(mRootView,R.id.axis_help).setVisibility(View.VISIBLE);
        else {
            ViewHolder.get(mRootView, R.id.axis_help).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.axis_help_msg).setVisibility(View.GONE);
        }
    }
}
