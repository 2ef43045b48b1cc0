/*
 * Shows a line-chart report of income and spending for a date range, with totals and a ranked
 * per-category list below the chart. Arguments from instance() are read in onCreateView, and
 * loadData is called again on skin changes, tab clicks and range changes from the parent. loadData
 * turns the range mode into concrete start and end dates, builds three statistics requests, zips
 * their results into one FormLineResData, and then updates the empty views, totals, curve and list
 * adapter. The fields mRecordType and mLineChartCycle hold the current tab choices and shape every
 * later request.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FormLineStatisticsAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.BillTypeStatisticsData;
import com.lormevio.accounting.data.IFormStatisticsData;
import com.lormevio.accounting.data.ChargeStatisticsData;
import com.lormevio.accounting.data.FormTotalData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.ui.FormCurveView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.FormHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FormsLineFragment extends BaseFragment implements View.OnClickListener, FormsFragment.IDateRangeChange {

    private LogUtil log = new LogUtil();
    private View mRootView;
    private int mRecordType = 0;//0,支出  1,收入
    private int mLineChartCycle = 0;//0--day  1--week  2--month
    private int mCycle;//0 month  1 year  3 selfdefined
    private FormLineStatisticsAdapter mAdapter;
    /**
     * dStart and dEnd are the selected range, which may be null; dFirst is used as the range start
     * when mCycle is neither 0, 1 nor 3.
     */
    private Date dStart, dEnd, dFirst;


    /**
     * Builds the fragment with its dates packed into a Bundle as epoch milliseconds, using -1 for
     * a null start or end. dFirst must be non-null because getTime is called on it directly.
     */
    public static FormsLineFragment instance(Date dFirst, Date dStart, Date dEnd, int cycle) {
        FormsLineFragment fragment = new FormsLineFragment();

        Bundle args = new Bundle();
        args.putInt("PARAM_STATISTICS_CYCLE", cycle);
        args.putLong("PARAM_CHARGE_START", dFirst.getTime());
        long time = -1;

        if (dStart != null) {
            time = dStart.getTime();
        }
        args.putLong("PARAM_DATE_RANGE_START", time);

        time = -1;
        if (dEnd != null) {
            time = dEnd.getTime();
        }
        args.putLong("PARAM_DATE_RANGE_END", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be read before loading, since canLoadData and loadData depend on mCycle
        // and the dates.
        readArgParam();
        mRootView = inflater.inflate(R.layout.fragment_forms_line, container, false);
        initView();
        // The loading view stays visible until the zipped request either delivers a result or
        // fails.
        showLoading();
        if (canLoadData())
            loadData(true);

        return mRootView;
    }

    @Override
    protected void onSkinChange() {
        super.onSkinChange();
        // Reloads because the totals and tab colors are read from the skin manager when results
        // arrive.
        if (canLoadData())
            loadData(true);
    }

    /**
     * A custom range (mode 3) needs both ends, while every other mode needs only a start date. For
     * example, mode 3 with only dStart set returns false, and nothing is requested.
     */
    private boolean canLoadData() {
        if (mCycle == 3) {
            if (dStart != null && dEnd != null)
                return true;
        } else {
            if (dStart != null)
                return true;
        }

        return false;
    }

    private void showLoading() {
        if (mRootView != null)
            ViewHolder.get(mRootView, R.id.form_line_loading).setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (mRootView != null)
            ViewHolder.get(mRootView, R.id.form_line_loading).setVisibility(View.GONE);
    }

    /**
     * Turns the -1 sentinels written by instance() back into null fields. An absent cycle key
     * reads as 0.
     */
    private void readArgParam() {
        Bundle args = getArguments();
        if (args != null) {
            long dfirst = args.getLong("PARAM_CHARGE_START", -1);
            long dStart = args.getLong("PARAM_DATE_RANGE_START", -1);
            long dEnd = args.getLong("PARAM_DATE_RANGE_END", -1);
            int cycle = args.getInt("PARAM_STATISTICS_CYCLE");

            this.dFirst = new Date(dfirst);
            this.mCycle = cycle;
            if (dStart != -1)
                this.dStart = new Date(dStart);
            if (dEnd != -1)
                this.dEnd = new Date(dEnd);
        }
    }

    private void initView() {
        final ListView formList = ViewHolder.get(mRootView, R.id.form_list);
        View header1 = ViewHolder.get(mRootView, R.id.form_line_header1);
        View header2 = ViewHolder.get(mRootView, R.id.form_line_header2);
        View header3 = ViewHolder.get(mRootView, R.id.form_line_header3);

        // A view can have only one parent, so header2 is detached from the layout before it
        // becomes a list header. It also gets AbsListView params with a fixed 80dp height.
        if (header2.getParent() != null)
            ((ViewGroup) header2.getParent()).removeView(header2);
        header2.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utility.dip2px(getContext(), 80)));
        // Headers are added in this order: header2, then header1, then header3. Clicked positions
        // are therefore offset by three.
        formList.addHeaderView(header2);
        formList.addHeaderView(Utility.setViewParamsToAbsListView(header1));
        formList.addHeaderView(Utility.setViewParamsToAbsListView(header3));
        formList.setAdapter(mAdapter = new FormLineStatisticsAdapter(getContext()));

        FormCurveView formCurveView = ViewHolder.get(mRootView, R.id.form_curve);
        formCurveView.setListener(new FormCurveView.IDataChangeListener() {
            @Override
            public void onCurveItemSelected(FormCurveView.CurveData data) {
                JZSS.onEvent(JZApp.getAppContext(),"form_curve_move","报表-折线图-挪动结余线");
            }
        });
        ViewHolder.get(mRootView, R.id.cycle_day).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.cycle_week).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.cycle_month).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.recordType_out).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.recordType_in).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.axis_help).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.btn_pie_type).setOnClickListener(this);

        formList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include header rows, so the header count is subtracted to get
                // an adapter index. A click on a header gives a negative index and is ignored.
                int headerCount = formList.getHeaderViewsCount();
                position -= headerCount;
                if (position >= 0 && position < mAdapter.getCount()) {

                    JZSS.onEvent(getContext(),"forms_bar_chart","折线图-类别条形图");

                    BillTypeStatisticsData data = (BillTypeStatisticsData) mAdapter.getAllDatas().get(position);
                    // A shared book identifies the category by its type name, while a personal
                    // book uses the bill id. The detail screen receives whichever one applies,
                    // along with the current range and record type.
                    String type = JZApp.getCurrentUser().getUserExtra().isShareBook() ? data.getTypeName() : data.getBillId();
                    Intent intent = FormCurveItemActivity.getStartIntent(getContext(), mCycle, dStart, dEnd, type, data.getName(), data.getColorInt(), mRecordType);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cycle_day:
                JZSS.onEvent(getContext(),"forms_line_day","折线图-日");
                onChartCycleChange(0);
                loadData(false);
                break;
            case R.id.axis_help:
                // The help toggle only responds in week mode, which is the only mode where
                // onChartCycleChange makes the button visible.
                if (mLineChartCycle == 1) {
                    View help = ViewHolder.get(mRootView, R.id.axis_help_msg);
                    help.setVisibility(help.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    log.e("onClick help with illegal state!");
                }
                break;
            case R.id.cycle_week:
                JZSS.onEvent(getContext(),"forms_line_week","折线图-周");
                onChartCycleChange(1);
                loadData(false);
                break;
            case R.id.cycle_month:
                JZSS.onEvent(getContext(),"forms_line_month","折线图-月");
                onChartCycleChange(2);
                loadData(false);
                break;
            case R.id.recordType_out:
                onRecordTypeChange(0);
                loadData(false);
                break;
            case R.id.recordType_in:
                onRecordTypeChange(1);
                loadData(false);
                break;
            case R.id.btn_pie_type: {
                // Asks the parent to switch to its other chart type. The null check covers the
                // case where this fragment has no parent fragment.
                FormsFragment formsFragment = (FormsFragment) getParentFragment();
                if (formsFragment != null) {
                    formsFragment.setCurrentChartType(true);
                }
            }
            break;
        }
    }

    /**
     * Stores the chart cycle, highlights the matching tab and slides the indicator under it. It
     * also shows the axis help only for the week cycle.
     */
    private void onChartCycleChange(final int chartCycle) {
        this.mLineChartCycle = chartCycle;
        final TextView[] titles = new TextView[]{ViewHolder.get(mRootView, R.id.cycle_day), ViewHolder.get(mRootView, R.id.cycle_week), ViewHolder.get(mRootView, R.id.cycle_month)};
        ResourceManager manager = SkinManager.getInstance().getResourceManager();
        int select = manager.getColor("skin_color_text_third");
        int color = manager.getColor("skin_color_text_second");
        for (int i = 0; i < 3; i++) {
            titles[i].setTextColor(i == chartCycle ? select : color);
        }
        final View indicator = ViewHolder.get(mRootView, R.id.cycle_indicator);
        // Posting defers the work until after layout, so getWidth returns a measured value. The
        // offset is one tab width times the index; for example, 120px tabs with index 2 move the
        // indicator by 240px, assuming all tabs are the same width.
        indicator.post(new Runnable() {
            @Override
            public void run() {
                int trans = titles[0].getWidth();
                float x = trans * chartCycle;
                indicator.setTranslationX(x);
            }
        });
        // Leaving week mode hides both the help button and any message it had opened.
        if (chartCycle == 1) {
            ViewHolder.get(mRootView, R.id.axis_help).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.get(mRootView, R.id.axis_help).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.axis_help_msg).setVisibility(View.GONE);
        }
    }

    /**
     * Same highlight and indicator logic as onChartCycleChange, but for the two record-type tabs.
     */
    private void onRecordTypeChange(final int type) {
        this.mRecordType = type;
        final TextView[] titles = new TextView[]{ViewHolder.get(mRootView, R.id.recordType_out), ViewHolder.get(mRootView, R.id.recordType_in)};
        ResourceManager manager = SkinManager.getInstance().getResourceManager();
        int select = manager.getColor("skin_color_text_third");
        int color = manager.getColor("skin_color_text_second");
        for (int i = 0; i < 2; i++) {
            titles[i].setTextColor(i == type ? select : color);
        }
        final View indicator = ViewHolder.get(mRootView, R.id.recordType_indicator);
        indicator.post(new Runnable() {
            @Override
            public void run() {
                int trans = titles[0].getWidth();
                float x = trans * type;
                indicator.setTranslationX(x);
            }
        });
    }


    @Override
    public void onDateRangeChanged(Date dfirst, Date start, Date end, int cycle) {
        this.mCycle = cycle;
        this.dFirst = dfirst;
        this.dStart = start;
        this.dEnd = end;

        if (isAdded()) {
            loadData(true);
        }
    }

    /**
     * needUIControl true means the chart cycle is reset to the one preferred for the range, while
     * false keeps the user's tab choice. It is false only for tab clicks.
     */
    private void loadData(boolean needUIControl) {
        // Skips loading when there is no activity or the fragment is leaving, since every step
        // below needs a context and the root view.
        if (getActivity() == null || isDetached() || isRemoving())
            return;

        Context ctx = getActivity().getApplicationContext();

        Date dS = null, dE = null;

        int userRequestCycle = this.mLineChartCycle;
        int statisticsCycle = 0;
        int preferCycle = 0;

        // Year mode runs from the first day of dStart's year to its last day, both at 00:00:01.
        // Adding one year and then subtracting one day lands on the last day of that year. It
        // prefers the month cycle (2).
        if (this.mCycle == 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dStart);
            calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 1);
            dS = calendar.getTime();
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.DATE, -1);
            dE = calendar.getTime();

            preferCycle = 2;

            statisticsCycle = 2;

            if (needUIControl) {
                userRequestCycle = preferCycle;
            }
        } else if (this.mCycle == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dStart);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 1);
            dS = calendar.getTime();
            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DATE, -1);
            dE = calendar.getTime();

            preferCycle = 1;

            statisticsCycle = 1;

            if (needUIControl) {
                userRequestCycle = preferCycle;
            }
        } else if (this.mCycle == 3) {
            dS = dStart;
            dE = dEnd;

            statisticsCycle = 4;

            if (needUIControl) {
                userRequestCycle = FormHelper.getStatisticsRange(dS, dE);
            }
        } else {
            // Any other mode runs from dFirst (or now, if it is null) to now, with the cycle
            // chosen from that span.
            dS = this.dFirst;
            if (dFirst == null) {
                dS = new Date();
            }
            dE = new Date();

            preferCycle = FormHelper.getStatisticsRange(dS, dE);

            statisticsCycle = 3;

            if (needUIControl) {
                userRequestCycle = preferCycle;
            }

        }

        // The tab UI is updated only when the chosen cycle differs from the current one, which
        // avoids a redundant indicator move.
        if (needUIControl && userRequestCycle != mLineChartCycle) {
            onChartCycleChange(userRequestCycle);
        }

        // Final copies are needed because the anonymous functions below capture these values.
        final int finalChartCycle = userRequestCycle;
        final Date lineStart = dS;
        final Date lineEnd = dE;

        StatisticsService service = APIServiceManager.getInstance().getStatisticsService();
        User user = JZApp.getCurrentUser();
        boolean isShareBook = user.getUserExtra().isShareBook();
        String booksId = user.getUserExtra().getAccountBook().getBooksId();
        // The period series is requested in the chart cycle the user will see, so it matches the
        // points that transformCurveData builds.
        Single<List<ChargeStatisticsData>> source = isShareBook ?
                service.getShareBookChargePeriodStatistics(ctx, userRequestCycle, booksId, lineStart, lineEnd, null) :
                service.getChargePeriodStatistics(ctx, userRequestCycle, user.getUserId(), booksId, dS, dE, null);


        // The raw series is first filled by fillChargeStatisticsData for the chosen cycle and then
        // turned into curve points bounded by the line's start and end.
        Single<List<FormCurveView.CurveData>> lineSingle = source.map(new Function<List<ChargeStatisticsData>, List<ChargeStatisticsData>>() {
            @Override
            public List<ChargeStatisticsData> apply(@NonNull List<ChargeStatisticsData> chargeStatisticsData)
                    throws Exception {
                return FormHelper.fillChargeStatisticsData(finalChartCycle, chargeStatisticsData);
            }
        }).map(new Function<List<ChargeStatisticsData>, List<FormCurveView.CurveData>>() {
            @Override
            public List<FormCurveView.CurveData> apply(List<ChargeStatisticsData> chargeStatisticsData) throws Exception {
                return FormHelper.transformCurveData(finalChartCycle, chargeStatisticsData, lineStart, lineEnd);
            }
        });

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dS);

        // This local Calendar shadows the dEnd field; the field itself keeps the Date and is not
        // changed here.
        Calendar dEnd = Calendar.getInstance();
        dEnd.setTime(dE);
        Single<FormTotalData> totalSource = isShareBook ? service.getShareBookInOutStatistics(ctx, calendar, 4, booksId, dEnd, false) : service.getInOutStatistics(ctx, calendar, 4, user.getUserId(), booksId, dEnd, false);
        Single<FormLineResData> totalSourceTransform = totalSource.map(new Function<FormTotalData, FormLineResData>() {
            @Override
            public FormLineResData apply(FormTotalData data) throws Exception {
                // Both totals being zero is treated as no records and encoded as -1 in each. The
                // subscriber checks this sentinel to show the empty state.
                boolean hasRecord = !(data.in == 0 && data.out == 0);
                double in = -1, out = -1;
                if (hasRecord) {
                    in = data.in;
                    out = data.out;
                }

                // Adds one so that a range whose ends are zero days apart counts as one day.
                int daysCount = Math.abs(DateUtil.diffDays(lineStart, lineEnd)) + 1;

                FormLineResData transformData = new FormLineResData();
                transformData.totalIn = in;
                transformData.totalOut = out;
                transformData.daysCount = daysCount;

                return transformData;
            }
        });
        // Maps the record type to the flag the bill-type request expects: income (1) sends 0 and
        // spending (0) sends 1.
        int cycle = mRecordType == 1 ? 0 : 1;
        Single<List<BillTypeStatisticsData>> listDataSource = isShareBook ?
                service.getShareBookBillTypeStatistics(getContext(), calendar, statisticsCycle, cycle, booksId, dEnd) :
                service.getBillTypeStatistics(getContext().getApplicationContext(), calendar, statisticsCycle, user.getUserId(), cycle, booksId, dEnd);
        Single<List<BillTypeStatisticsData>> listSingleTransform = listDataSource.map(new Function<List<BillTypeStatisticsData>, List<BillTypeStatisticsData>>() {
            @Override
            public List<BillTypeStatisticsData> apply(List<BillTypeStatisticsData> billTypeStatisticsData)
                    throws Exception {
                // After sorting by the elements' natural order and reversing it, the first element
                // is taken as the reference. For example, if its money is 200, an item of 50 gets
                // a percent of 0.25.
                Collections.sort(billTypeStatisticsData);
                Collections.reverse(billTypeStatisticsData);
                if (billTypeStatisticsData.size() > 0) {
                    BillTypeStatisticsData max = billTypeStatisticsData.get(0);
                    double maxValue = max.getMoney();
                    for (BillTypeStatisticsData data : billTypeStatisticsData) {
                        data.setTotalPercent((float) (data.getMoney() / maxValue));
                    }
                }

                return billTypeStatisticsData;
            }
        });

        // Zipping waits for all three requests and merges them into one FormLineResData. If any
        // one of them fails, the error consumer runs and no partial data is shown.
        Single<FormLineResData> total = totalSourceTransform.zipWith(lineSingle, new BiFunction<FormLineResData, List<FormCurveView.CurveData>, FormLineResData>() {
            @Override
            public FormLineResData apply(FormLineResData formLineLeftTitleData, List<FormCurveView.CurveData> curveData)
                    throws Exception {
                formLineLeftTitleData.curveData = curveData;
                return formLineLeftTitleData;
            }
        }).zipWith(listSingleTransform, new BiFunction<FormLineResData, List<BillTypeStatisticsData>, FormLineResData>() {
            @Override
            public FormLineResData apply(FormLineResData formLineLeftTitleData, List<BillTypeStatisticsData> listData)
                    throws Exception {
                formLineLeftTitleData.listData = listData;
                return formLineLeftTitleData;
            }
        });


        // The subscription is passed to addDisposable, which takes it from here.
        addDisposable(total.compose(JZApp.<FormLineResData>workerSThreadChange()).subscribe(new Consumer<FormLineResData>() {
            @Override
            public void accept(FormLineResData data) throws Exception {
                // The empty layout replaces the whole list, including headers, when there were no
                // records in the range at all.
                if (data.totalIn == -1 && data.totalOut == -1) {
                    ViewHolder.get(mRootView, R.id.empty_form).setVisibility(View.VISIBLE);
                    ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.GONE);
                    hideLoading();
                } else {
                    ViewHolder.get(mRootView, R.id.empty_form).setVisibility(View.GONE);
                    ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.VISIBLE);
                    // With records but no categories, the adapter is cleared and the smaller
                    // empty_list view is shown instead.
                    if (data.listData != null && data.listData.size() > 0) {
                        ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.GONE);
                        List<IFormStatisticsData> datas = new ArrayList<>(data.listData);
                        mAdapter.updateData(datas, false);
                    } else {
                        mAdapter.clearData();
                        ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.VISIBLE);
                    }

                    // Totals are shown only on this path, so the -1 sentinels never reach
                    // showTotalData.
                    showTotalData(data.totalIn, data.totalOut, data.daysCount);
                    FormCurveView formCurveView = ViewHolder.get(mRootView, R.id.form_curve);
                    // The curve is drawn with the same cycle that built its points, keeping its
                    // axis labels in step with the data.
                    formCurveView.updateDate(data.curveData, finalChartCycle);
                    hideLoading();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure only the spinner is hidden, so the views keep whatever the last
                // successful load showed.
                log.e("loadLineFragmentData failed!", throwable);
                hideLoading();
            }
        }));

    }

    /**
     * A skin color of -1 is replaced by the app's own color resource for income and spending. The
     * balance (income minus spending) is written only when the primary skin color resolves.
     */
    private void showTotalData(double totalIn, double totalOur, int daysCount) {
        final TextView totalInView = ViewHolder.get(mRootView, R.id.total_in);
        final TextView totalOutView = ViewHolder.get(mRootView, R.id.total_out);
        final TextView totalLeftView = ViewHolder.get(mRootView, R.id.total_left);
        ResourceManager manager = SkinManager.getInstance().getResourceManager();
        int mainColor = manager.getColor("skin_color_text_primary");
        int inColor = manager.getColor("skin_color_form_curve_view_in_color");
        int outColor = manager.getColor("skin_color_form_curve_view_out_color");

        if (inColor == -1)
            inColor = ContextCompat.getColor(getContext(), R.color.skin_color_form_curve_view_in_color);

        if (outColor == -1)
            outColor = ContextCompat.getColor(getContext(), R.color.skin_color_form_curve_view_out_color);

        totalInView.setText(formatMsgTxt("期间收入（元）", totalIn, inColor));
        totalOutView.setText(formatMsgTxt("期间支出（元）", totalOur, outColor));

        if (mainColor != -1)
            totalLeftView.setText(formatMsgTxt("期间结余（元）", totalIn - totalOur, mainColor));
    }

    /**
     * Builds a two-line label with the formatted amount on the first line, at 20dip and in the
     * given color. The title goes on the second line with no styling. The spans cover only the
     * amount's length, so the newline and title keep the view's default style.
     */
    private CharSequence formatMsgTxt(CharSequence title, double money, @ColorInt int color) {
        String moneyStr = Utility.formatMoneyWithTS(money);
        SpannableString s = new SpannableString(moneyStr + "\n" + title);
        s.setSpan(new AbsoluteSizeSpan(20, true), 0, moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(color), 0, moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * A mutable holder filled in stages: the totals map sets the totals and day count, then each
     * zip step attaches the curve points and the category list.
     */
    static class FormLineResData {
        double totalIn;
        double totalOut;
        List<BillTypeStatisticsData> listData;
        List<FormCurveView.CurveData> curveData;
        int daysCount;
    }
}
