/*
 * Hosts a pie or line chart child fragment and feeds it a date window taken either from a
 * month/year picker or from a custom start/end range returned by a picker activity. Picker
 * callbacks, clicks and activity results update the date fields, resetDatePickerState swaps which
 * controls are visible, and loadChartData derives a cycle code and start date and pushes them to
 * the chart. The first charge date is queried asynchronously, bounds the picker and is passed to
 * every chart update; event bus messages trigger that query again. The custom range, chart type
 * and first charge date survive recreation through the saved-state bundle.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.UserChargeService;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.busEvents.MemberChangeEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.ShareBooksEvent;
import com.lormevio.accounting.busEvents.StatusBarChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.jz.setup.DataExportSegmentPickActivity;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormsFragment extends BaseStateFragment implements View.OnClickListener, FormMonthPickerView.IDateSelectedListener {

    private LogUtil log = new LogUtil();

    /**
     * Request code for the range picker activity, matched in onActivityResult.
     */
    static final int REQUEST_DATE_RANGE = 34;

    private View mRootView;

    static final String PARAM_CHARGE_START = "PARAM_CHARGE_START";
    static final String PARAM_DATE_RANGE_START = "PARAM_DATE_RANGE_START";
    static final String PARAM_DATE_RANGE_END = "PARAM_DATE_RANGE_END";
    static final String PARAM_STATISTICS_CYCLE = "PARAM_STATISTICS_CYCLE";
    //图表引用
    private IDateRangeChange mFragment;
    //最后选择的日期 用于确定统计周期
    private Date mPickerDate;
    //自定义开始日期
    private Date mDateRangeStart;
    //自定义结束日期
    private Date mDateRangeEnd;
    //首次记账日期
    private Date mFirstChargeDate;

    /**
     * Chooses between FormsPieFragment and FormsLineFragment in setCurrentChartType.
     */
    private boolean currentShowPieChart = true;

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        mRootView = root;
        ViewHolder.<FormMonthPickerView>get(mRootView, R.id.date_picker).setListener(this);
        ViewHolder.get(mRootView, R.id.date_range_title).setOnClickListener(this);

        ViewHolder.get(mRootView, R.id.date_range_sel).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.date_range_del).setOnClickListener(this);

        updateInsets();

        // Only non-null dates are written in onSaveInstanceState, and getLong returns 0 for absent
        // keys, so the > 0 checks restore just the dates that were saved.
        if (savedInstanceState != null) {
            long tempTime = savedInstanceState.getLong("mDateRangeStart");
            if (tempTime > 0) mDateRangeStart = new Date(tempTime);
            tempTime = savedInstanceState.getLong("mDateRangeEnd");
            if (tempTime > 0) mDateRangeEnd = new Date(tempTime);
            currentShowPieChart = savedInstanceState.getBoolean("currentShowPieChart",true);
            tempTime = savedInstanceState.getLong("mFirstChargeDate");
            if (tempTime > 0) mFirstChargeDate = new Date(tempTime);
        }
        // Sets a placeholder first charge date at once when none was restored, so the chart built
        // just below gets a non-null value while the query runs.
        readFirstChargeDate();

        resetDatePickerState();
        setCurrentChartType(currentShowPieChart);

        // Each check of mRootView skips work once the view is gone; account, member, sync and book
        // events only re-query the first charge date, while ShareBooksEvent refreshes the chart
        // directly and only in pie mode.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object userEvent) throws Exception {
                if (userEvent instanceof RecordChangeEvent) {
                    if (mRootView == null) return;
                    readFirstChargeDate();
                }else if (userEvent instanceof SyncOkEvent){
                    if (mRootView == null) return;
                    if (((SyncOkEvent)userEvent).isCurrentUser){
                        readFirstChargeDate();
                    }
                }else  if (userEvent instanceof MemberChangeEvent){
                    if (mRootView == null) return;
                    if (((MemberChangeEvent)userEvent).type == 1){
                        readFirstChargeDate();
                    }
                }else  if (userEvent instanceof AccountBookEvent){
                    if (mRootView == null) return;
                    if (((AccountBookEvent)userEvent).event == 2){
                        readFirstChargeDate();
                    }
                }else if (userEvent instanceof StatusBarChangeEvent) {
                    updateInsets();
                } else if (userEvent instanceof ShareBooksEvent) {
                    if(currentShowPieChart)
                        loadChartData();
                }
            }
        }));
    }

    @Override
    protected void onSkinChange() {
        // The chart fragment is rebuilt, not just refreshed, so it is created again under the new
        // skin.
        super.onSkinChange();
        if (mRootView == null) return;
        updateInsets();
        setCurrentChartType(currentShowPieChart);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mDateRangeStart != null) outState.putLong("mDateRangeStart", mDateRangeStart.getTime());
        if (mDateRangeEnd != null) outState.putLong("mDateRangeEnd", mDateRangeEnd.getTime());
        outState.putBoolean("currentShowPieChart",currentShowPieChart);
        if (mFirstChargeDate != null) outState.putLong("mFirstChargeDate", mFirstChargeDate.getTime());
    }

    @Override
    public void onMonthPicked(int year, int month) {
        // The day of month set below encodes which picker level was chosen and is read back by
        // getCycle: no year gives day 1, year only gives day 2, year and month gives day 3.
        // Calendar months are zero-based and the current time of day is kept.
        JZSS.onEvent(JZApp.getAppContext(),"form_date_picked","报表-点击时间轴");
        //以本地时区 选取一个日期用与图表取日期
        Calendar cal = Calendar.getInstance();
        boolean changed;
        if (year == -1) {
            cal.set(0, 0, 1);
        } else if (month == -1) {
            cal.set(year, 0, 2);
        } else {
            cal.set(year, month, 3);
        }

        // A custom range was showing, so the picker controls must be restored; picking a month
        // always drops the custom range.
        changed = mDateRangeEnd != null;
        mPickerDate = cal.getTime();
        mDateRangeStart = null;
        mDateRangeEnd = null;

        if (changed) resetDatePickerState();

        loadChartData();
    }

    //根据自定义的时间范围恢复日期选择器的状态
    private void resetDatePickerState() {
        // A custom range replaces the picker only when both ends are set; a half range falls back
        // to the picker view.
        if (mDateRangeStart != null && mDateRangeEnd != null) {
            ViewHolder.get(mRootView, R.id.date_picker).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.date_range_sel).setVisibility(View.GONE);

            ViewHolder.get(mRootView, R.id.date_range_title).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.date_range_del).setVisibility(View.VISIBLE);
            TextView tvTitle = ViewHolder.get(mRootView, R.id.date_range_title);
            // Example title: a range from 1 March 2020 to 15 March 2020 shows as "2020-03-01 ~
            // 2020-03-15".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            tvTitle.setText(format.format(mDateRangeStart) + " ~ " + format.format(mDateRangeEnd));
        } else {
            ViewHolder.get(mRootView, R.id.date_picker).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.date_range_sel).setVisibility(View.VISIBLE);

            ViewHolder.get(mRootView, R.id.date_range_title).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.date_range_del).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_range_del:
                JZSS.onEvent(JZApp.getAppContext(),"form_date_custom_delete","报表-删除自定义饼图时间");
                mDateRangeEnd = null;
                mDateRangeStart = null;
                resetDatePickerState();
                loadChartData();
                break;
            case R.id.date_range_sel:
                // The select button opens the range picker only when no custom start exists;
                // tapping the range title always reopens it.
                if(mDateRangeStart == null){
                    JZSS.onEvent(JZApp.getAppContext(),"form_date_custom","报表-编辑饼图时间");
                    // Passes the first charge date in milliseconds, -1 and the dialog title to the
                    // picker activity.
                    startActivityForResult(DataExportSegmentPickActivity.getStartIntent(getContext(), mFirstChargeDate.getTime(), -1, "自定义时间"), REQUEST_DATE_RANGE);
                }
                
                break;
            case R.id.date_range_title:
                startActivityForResult(DataExportSegmentPickActivity.getStartIntent(getContext(), mFirstChargeDate.getTime(), -1, "自定义时间"), REQUEST_DATE_RANGE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //时间范围选择器
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DATE_RANGE) {
                // Missing extras fall back to the first charge date and to now; a result of 0 or
                // less becomes null, which resetDatePickerState treats as having no custom range.
                long start = data.getLongExtra("RESULT_START_DATE", mFirstChargeDate.getTime());
                long end = data.getLongExtra("RESULT_END_DATE", System.currentTimeMillis());
                mDateRangeStart = start > 0 ? new Date(start) : null;
                mDateRangeEnd = end > 0 ? new Date(end) : null;
                resetDatePickerState();
                loadChartData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_forms;
    }

    public void setCurrentChartType(boolean showPieChart){
        this.currentShowPieChart = showPieChart;
        // The new chart is built from the current cycle and start, so it opens on the same window
        // the old one showed.
        int cycle = getCycle();
        Date startDate = getRealDateStart(cycle);
        mFragment = showPieChart ? FormsPieFragment.instance(mFirstChargeDate, startDate, mDateRangeEnd, cycle)
                : FormsLineFragment.instance(mFirstChargeDate, startDate, mDateRangeEnd,cycle);
        try {
            // commitNow applies the replacement at once; any failure is logged and not rethrown.
            getChildFragmentManager().beginTransaction().replace(R.id.chart_container, (Fragment) mFragment).commitNow();
        }catch (Exception e){
            log.e("change fragment failed!",e);
        }

    }

    //根据选择的时间刷新图表
    private void loadChartData() {

        // Nothing to update until setCurrentChartType has created a chart.
        if (mFragment == null) return;
        //根据已选日期获取统计周期
        int cycle = getCycle();
        Date start = getRealDateStart(cycle);
        //向图表中设置参数
        mFragment.onDateRangeChanged(mFirstChargeDate, start, mDateRangeEnd, cycle);
    }

    //获取统计的周期
    private int getCycle() {
        //如果开始和结束都有值 则为自定义标志
        if (mDateRangeStart != null && mDateRangeEnd != null) return 3;
        //如果Picker状态为null 则使用默认周期
        if (mPickerDate == null) return 2;
        Calendar calendar = Calendar.getInstance();

        //根据选中的日获取用户选取的周期类型
        calendar.setTime(mPickerDate);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day == 1 ? 2 : (day == 2 ? 1 : 0);
    }

    //日期选择动态改变的类型 当前对应的时间
    private Date getRealDateStart(int cycle) {
        if (cycle == 3) return mDateRangeStart;
        if (cycle == 2) return mPickerDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mPickerDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    //加载当前用户首次记账时间
    private void readFirstChargeDate() {
        // Placeholder is 1 December 2015, since Calendar months count from 0.
        if (mFirstChargeDate == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(2015, 11, 1);
            mFirstChargeDate = calendar.getTime();
        }

        String userid = JZApp.getCurrentUser().getUserId();
        String booksid = JZApp.getCurrentUser().getBooksType().getBooksId();
        UserChargeService service = APIServiceManager.getInstance().getUserChargeService();
        Single<Optional<Date>> obs;
        // Shared books are queried by book id only; personal books by user id and book id.
        if (JZApp.getCurrentUser().getUserExtra().isShareBook()){
            obs = service.getShareBookUserFirstChargeDate(getContext(),booksid,null);
        }else {
            obs = service.getUserFirstChargeDate(getContext(), userid, booksid);
        }
        // The disposable is held by the base fragment, and the thread handling comes from JZApp's
        // transformer.
        addDisposable(obs.compose(JZApp.<Optional<Date>>workerSThreadChange())
                .subscribe(new Consumer<Optional<Date>>() {
                    @Override
                    public void accept(Optional<Date> date) throws Exception {
                        Date tempDate;
                        if (date.isPresent()) {
                            tempDate = date.get();
                        } else {
                            // With no records yet, today becomes the first charge date, so the
                            // picker cannot go back before the current month.
                            tempDate = new Date();
                        }
                        mFirstChargeDate = tempDate;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(tempDate);
                        ViewHolder.<FormMonthPickerView>get(mRootView, R.id.date_picker).setMinDate(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH));
                        // Only a custom-range chart is refreshed here; in picker modes the new
                        // first charge date reaches the chart on the next picker or range change.
                        if(getCycle() == 3)
                            loadChartData();
                    }
                }));
    }

    private void updateInsets() {
    }


    /**
     * Implemented by the chart fragments; although the first parameter is named start,
     * loadChartData passes the first charge date there and the window start in the second
     * parameter.
     */
    interface IDateRangeChange {
        void onDateRangeChanged(Date start, Date end, Date custom_end, int cycle);
    }

}
