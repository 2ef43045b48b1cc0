/*
 * Shows how the user's net assets, assets and debt change over time, as a curve in a list header
 * above a list of the same figures. The range comes from the month picker (a month, a year or all
 * time) or from a custom-range screen. The unit (day, week, month or year) comes from the unit
 * buttons. A range or unit change runs onDateRangeChanged first, which may lower curveStType to a
 * unit the range allows, and then updateData. updateData fetches rows, converts them into curve
 * points, and feeds both the adapter and FundCurveView. A per-unit bit in scaleMsg remembers
 * whether the zoomed-out scale is in use.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FundAnalyseAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.FundAnalyseData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.DataExportSegmentPickActivity;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.ui.FundCurveView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class FundAnalyseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the custom-range screen; onActivityResult only reads its result when the
     * code matches.
     */
    private static final int REQUEST_DATE_RANGE = 34;

    // 统计时间单位
    private static final int STAT_TYPE_DAY = 1;
    /**
     * The unit values 1 to 4 are also used as 1-based button indexes, as bit positions in scaleMsg
     * and as the number of visible unit buttons, so their order must stay day < week < month <
     * year.
     */
    private static final int STAT_TYPE_WEEK = 2;
    private static final int STAT_TYPE_MONTH = 3;
    private static final int STAT_TYPE_YEAR = 4;

    /**
     * curveHeader holds the curve, the unit buttons, the scale switch and the value labels; most
     * lookups below search it rather than mRootView.
     */
    private View mRootView, curveHeader;
    private FundAnalyseAdapter mAdapter;
    /**
     * The data request now in flight, kept so updateData can cancel it before starting a newer
     * one.
     */
    private Disposable mUpdateDis;
    /**
     * Starts as STAT_TYPE_DAY; each range change may lower it in onDateRangeChanged.
     */
    private int curveStType = 1;
    /**
     * Earliest allowed date: the start of the all-time range and the lower bound for the
     * custom-range screen. It is replaced once readFirstChargeDate returns.
     */
    private Date mFirstChargeDate ;
    /**
     * True while a range from the custom-range screen is shown instead of the month picker.
     */
    private boolean isCustomDateRange = false;
    /**
     * Both fields start out pointing at the same fixed Date; onFirstChargeDateChange later
     * replaces mFirstChargeDate but leaves dStart unchanged.
     */
    private Date dStart = mFirstChargeDate = new Date(1451577600000L);
    private Date dEnd = new Date();
    /**
     * 控制是最大刻度还是最小刻度，
     * 第1至4位分别记录day,week,month,year的最小刻度状态
     */
    private int scaleMsg = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_analyse);

        initView();
        readFirstChargeDate();
    }

    /**
     * Wires the curve header into the list, registers the three curve lines, and hooks the click
     * targets and the month picker.
     */
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        mRootView = findViewById(R.id.rootView);
        curveHeader = ViewHolder.get(mRootView, R.id.fund_list_header);
        RecyclerView recyclerView = ViewHolder.get(mRootView, R.id.fund_list);
        // The header is declared inside the RecyclerView in the layout; it is detached here and
        // handed to the adapter instead.
        recyclerView.removeView(curveHeader);
        recyclerView.setAdapter(mAdapter = new FundAnalyseAdapter(this, curveHeader));

        FundCurveView curveView = ViewHolder.get(curveHeader, R.id.fund_curve_view);
        curveView.setListener(new FundCurveView.ICurveListener() {
            // Caches the list from the last onTypeChanged call. It is null until then, and
            // updateSelTypesValue returns early in that case.
            List<FundCurveView.LineType> visibleTypes;

            @Override
            public void onCurveSelChanged(int pos, FundCurveView.LineData data) {
                updateSelTypesValue(pos, visibleTypes, data);
            }

            @Override
            public void onTypeChanged(List<FundCurveView.LineType> visibleTypes) {
                this.visibleTypes = visibleTypes;
                View[] views = {
                        ViewHolder.get(curveHeader, R.id.fund_type_style_1),
                        ViewHolder.get(curveHeader, R.id.fund_type_style_2),
                        ViewHolder.get(curveHeader, R.id.fund_type_style_3),
                };
                int size = visibleTypes.size();
                // Only the value block matching the line count is shown. With 2 lines,
                // fund_type_style_2 is visible and the other two are GONE.
                for (int i = 1; i <= 3; i++) {
                    views[i - 1].setVisibility(i == size ? View.VISIBLE : View.GONE);
                }

                TextView[] tvls = {
                        ViewHolder.get(curveHeader, R.id.fund_list_title_1),
                        ViewHolder.get(curveHeader, R.id.fund_list_title_2),
                        ViewHolder.get(curveHeader, R.id.fund_list_title_3),
                };
                // Visible line names fill the title slots from the right. With two visible types,
                // slots 2 and 1 get names and slot 0 becomes INVISIBLE, so it still takes up
                // space.
                int lsIndex = 2;
                for (int i = visibleTypes.size() - 1; i >= 0; i--) {
                    FundCurveView.LineType type = visibleTypes.get(i);
                    if (type.isVisible()) {
                        tvls[lsIndex].setVisibility(View.VISIBLE);
                        tvls[lsIndex].setText(type.name);
                        lsIndex--;
                    }
                }
                for (int i = 0; i <= lsIndex; i++) {
                    tvls[i].setVisibility(View.INVISIBLE);
                }
                mAdapter.setVisibleData(visibleTypes);
            }
        });

        List<FundCurveView.LineType> types = new ArrayList<>(3);
        // Entry order sets the position of each type in the curve's list. The names double as keys
        // into each point's money map built in convertFundAnalyseData, so they must match exactly.
        types.add(new FundCurveView.LineType(true, "净资产", 0xffee4f4f, true, "fund_analyse_jingzichan"));
        types.add(new FundCurveView.LineType(true, "资产", 0xff8a37e8, false, "fund_analyse_zichan"));
        types.add(new FundCurveView.LineType(false, "负债", 0xff059b5e, false, "fund_analyse_fuzhai"));
        curveView.setLineTypes(types);

        ViewHolder.get(mRootView, R.id.form_date_range_sel).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.form_date_range_title).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.form_date_range_del).setOnClickListener(this);
        ViewHolder.get(curveHeader, R.id.form_curve_cycle_day).setOnClickListener(this);
        ViewHolder.get(curveHeader, R.id.form_curve_cycle_week).setOnClickListener(this);
        ViewHolder.get(curveHeader, R.id.form_curve_cycle_month).setOnClickListener(this);
        ViewHolder.get(curveHeader, R.id.form_curve_cycle_year).setOnClickListener(this);
        ViewHolder.get(curveHeader, R.id.fund_curve_scale).setOnClickListener(this);

        FormMonthPickerView dpvTemp = ViewHolder.get(mRootView, R.id.form_date_range);
        dpvTemp.setDefaultPos(-2);
        dpvTemp.setListener(new FormMonthPickerView.IDateSelectedListener() {
            @Override
            public void onMonthPicked(int year, int month) {
                // Any picker move leaves custom-range mode; choosing all time or a whole year
                // defaults to monthly points, a single month to daily points.
                isCustomDateRange = false;
                JZSS.onEvent(JZApp.getAppContext(), "fund_analyse_date_picked", "移动时间轴");

                // year为-1表示全部时间，month为-1表示整年
                Calendar calendar = Calendar.getInstance();
                if (year == -1) {
                    dStart = mFirstChargeDate;
                    dEnd = new Date();
                    curveStType = STAT_TYPE_MONTH;
                } else if (month == -1) {
                    // A month of -1 on its own means the whole year. Moving to the next January 1
                    // and back one day gives December 31 of that year.
                    calendar.set(year, Calendar.JANUARY, 1);
                    dStart = calendar.getTime();
                    calendar.add(Calendar.YEAR, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    dEnd = calendar.getTime();
                    curveStType = STAT_TYPE_MONTH;
                } else {
                    // The month is passed straight to Calendar, so it is zero-based. For month 1
                    // the range runs from February 1 to the last day of February, whatever its
                    // length.
                    calendar.set(year, month, 1);
                    dStart = calendar.getTime();
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    dEnd = calendar.getTime();
                    curveStType = STAT_TYPE_DAY;
                }
                // onDateRangeChanged must run before updateData so the request uses the unit after
                // it has been lowered to fit the range.
                onDateRangeChanged();
                updateData();
            }
        });
    }

    /**
     * Fills the value labels for the selected curve point. Which label block is used depends on
     * how many entries are in lineTypes.
     */
    private void updateSelTypesValue(int pos, List<FundCurveView.LineType> lineTypes, FundCurveView.LineData data) {
        if (lineTypes == null || lineTypes.size() == 0)
            return;

        switch (lineTypes.size()) {
            case 1: {
                FundCurveView.LineType type = lineTypes.get(0);
                TextView tvTitle = ViewHolder.get(curveHeader, R.id.fund_type_style_1_type);
                TextView tvMoney = ViewHolder.get(curveHeader, R.id.fund_type_style_1_money);
                TextView tvCompare = ViewHolder.get(curveHeader, R.id.fund_type_style_1_compare);
                tvTitle.setText(type.name);
                tvMoney.setText(Utility.formatMoneyWithTS(data.getMoneys().get(type.name)));
                //单一线显示与上一个数据的比较百分比
                FundCurveView curveView = ViewHolder.get(curveHeader, R.id.fund_curve_view);
                // Reads the entry at pos + 1 as the value to compare against; when there is none,
                // the compare text is cleared.
                FundCurveView.LineData last = curveView.getLineDataByPos(pos + 1);
                if (last == null) {
                    tvCompare.setText(null);
                } else {
                    double currentV = data.getMoneys().get(type.name);
                    double beforeV = last.getMoneys().get(type.name);
                    String format;
                    // Week points are labelled with a date range, so the compared point's label is
                    // wrapped in brackets.
                    if (curveStType == STAT_TYPE_WEEK) {
                        format = "比【%s】：%s%.2f%%";
                    } else {
                        format = "比%s：%s%.2f%%";
                    }
                    if (currentV != 0 && beforeV != 0) {
                        //以beforeV(上一个)为基准求变化百分比，基准为负时取反
                        if (beforeV < 0) {
                            // With a negative base the ratio is flipped so a rise toward zero
                            // counts as positive. Base -200 to -100 gives (1 - 0.5) * 100 =
                            // +50.00%; -200 to -300 gives -50.00%.
                            float variation = (float) ((1 - (currentV / beforeV)) * 100);
                            tvCompare.setText(String.format(Locale.getDefault(), format, last.getText1(), (variation >= 0 ? "+" : ""), variation));
                        } else {
                            // Base 200 to current 250 gives (1.25 - 1) * 100 = 25, shown as
                            // "+25.00%". Negative results carry their own minus sign, so "+" is
                            // only added for values >= 0.
                            float variation = (float) (((currentV / beforeV) - 1) * 100);
                            tvCompare.setText(String.format(Locale.getDefault(), format, last.getText1(), (variation >= 0 ? "+" : ""), variation));
                        }
                    } else {
                        //任一值为0时不显示比较
                        tvCompare.setText(null);
                    }
                }
                break;
            }
            case 2: {
                FundCurveView.LineType typeA = lineTypes.get(0);
                FundCurveView.LineType typeB = lineTypes.get(1);

                TextView tvAType = ViewHolder.get(curveHeader, R.id.fund_type_style_2_type1);
                TextView tvAMoney = ViewHolder.get(curveHeader, R.id.fund_type_style_2_money1);
                TextView tvBType = ViewHolder.get(curveHeader, R.id.fund_type_style_2_type2);
                TextView tvBMoney = ViewHolder.get(curveHeader, R.id.fund_type_style_2_money2);
                tvAType.setText(typeA.name);
                tvAMoney.setText(Utility.formatMoneyWithTS(data.getMoneys().get(typeA.name)));
                tvBType.setText(typeB.name);
                tvBMoney.setText(Utility.formatMoneyWithTS(data.getMoneys().get(typeB.name)));
                break;
            }
            case 3: {
                TextView tvType1 = ViewHolder.get(curveHeader, R.id.fund_type_style_3_type1);
                TextView tvMoney1 = ViewHolder.get(curveHeader, R.id.fund_type_style_3_money1);
                TextView tvType2 = ViewHolder.get(curveHeader, R.id.fund_type_style_3_type2);
                TextView tvType3 = ViewHolder.get(curveHeader, R.id.fund_type_style_3_type3);

                // The three-line layout uses fixed keys, not the order of lineTypes, so each label
                // always shows the same figure.
                tvType1.setText("净资产");
                tvMoney1.setText(Utility.formatMoneyWithTS(data.getMoneys().get("净资产")));
                tvType2.setText("负债" + "  " + Utility.formatMoneyWithTS(data.getMoneys().get("负债")));
                tvType3.setText("资产" + "  " + Utility.formatMoneyWithTS(data.getMoneys().get("资产")));
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Context context = this;
        switch (v.getId()) {
            case R.id.form_curve_cycle_day:
                curveStType = STAT_TYPE_DAY;
                onDateRangeChanged();
                updateData();
                JZSS.onEvent(context, "fund_analyse_day", "时间单位-天");
                break;
            case R.id.form_curve_cycle_week:
                curveStType = STAT_TYPE_WEEK;
                onDateRangeChanged();
                updateData();
                JZSS.onEvent(context, "fund_analyse_week", "时间单位-周");
                break;
            case R.id.form_curve_cycle_month:
                curveStType = STAT_TYPE_MONTH;
                onDateRangeChanged();
                updateData();
                JZSS.onEvent(context, "fund_analyse_month", "时间单位-月");
                break;
            case R.id.form_curve_cycle_year:
                curveStType = STAT_TYPE_YEAR;
                onDateRangeChanged();
                updateData();
                JZSS.onEvent(context, "fund_analyse_year", "时间单位-年");
                break;
            case R.id.fund_curve_scale:
                FundCurveView cv = ViewHolder.get(curveHeader, R.id.fund_curve_view);
                // Flips the zoom bit for the current unit only and redraws. Other units keep their
                // own setting in scaleMsg.
                boolean useMinScale = !currentUseMinScale();
                setCurrentUseMinScale(useMinScale);
                cv.setFundScale(useMinScale ? getMinScaleByType(curveStType) : 1);
                updateFundScaleText(curveStType);
                if (curveStType == STAT_TYPE_DAY)
                    JZSS.onEvent(context, useMinScale ? "fund_analyse_30day" : "fund_analyse_7day", "选择7天/30天");
                else if (curveStType == STAT_TYPE_MONTH)
                    JZSS.onEvent(context, useMinScale ? "fund_analyse_12month" : "fund_analyse_6month", "选择6月/30月");
                break;
            case R.id.form_date_range_del:
                JZSS.onEvent(JZApp.getAppContext(), "form_date_custom_delete", "报表-删除自定义饼图时间");
                isCustomDateRange = false;
                // Only the header views are switched back; dStart and dEnd still hold the custom
                // range, and no updateData is called here.
                resetDatePickerState();
                FormMonthPickerView dpvTemp = ViewHolder.get(mRootView, R.id.form_date_range);
                dpvTemp.notifyChange();
                break;
            case R.id.form_date_range_sel:
                JZSS.onEvent(JZApp.getAppContext(), "form_date_custom", "报表-编辑饼图时间");
                // The custom range may start no earlier than mFirstChargeDate; -1L is passed as
                // the second bound.
                Intent intent = DataExportSegmentPickActivity.getStartIntent(getContext(), mFirstChargeDate.getTime(), -1L, "自定义时间");
                startActivityForResult(intent, REQUEST_DATE_RANGE);
                break;
            case R.id.form_date_range_title:
                intent = DataExportSegmentPickActivity.getStartIntent(getContext(), mFirstChargeDate.getTime(), -1L, "自定义时间");
                startActivityForResult(intent, REQUEST_DATE_RANGE);
                break;
        }
    }

    /**
     * 当前是否**使用**最小刻度
     **/
    private boolean currentUseMinScale() {
        // Each unit has its own bit at position curveStType. For month (3) the mask is 1 << 3 = 8,
        // so scaleMsg 8 means the month view is zoomed out. Bit 0 is never used.
        return ((scaleMsg >> curveStType) & 0x1) == 1;
    }

    /**
     * 设置当前是否使用最小刻度
     **/
    private void setCurrentUseMinScale(boolean useMinScale) {
        if (!useMinScale) {
            // Clears or sets only the current unit's bit, leaving the other units' bits alone.
            scaleMsg &= ~(1 << curveStType);
        } else {
            scaleMsg |= (1 << curveStType);
        }
    }

    /**
     * 当时间范围及选择范围变更回调函数
     */
    private void onDateRangeChanged() {
        if (dStart == null || dEnd == null)
            return;

        TextView[] tvs0 = {
                ViewHolder.get(curveHeader, R.id.form_curve_cycle_day),
                ViewHolder.get(curveHeader, R.id.form_curve_cycle_week),
                ViewHolder.get(curveHeader, R.id.form_curve_cycle_month),
                ViewHolder.get(curveHeader, R.id.form_curve_cycle_year)
        };

        // Two buttons (day, week) is the base case: a range inside one month that does not fit in
        // one week.
        int showCount = 2;
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.setTime(dStart);
        endDate.setTime(dEnd);
        if (startDate.get(Calendar.YEAR) != endDate.get(Calendar.YEAR)) {
            //跨年时显示日、周、月、年
            showCount = 4;
        } else {
            if (startDate.get(Calendar.MONTH) != endDate.get(Calendar.MONTH)) {
                //跨月时显示日、周、月
                showCount = 3;
            } else {
                //不足7天且在同一周内时只显示日
                long dRange = (endDate.getTimeInMillis() - startDate.getTimeInMillis()) / 86400000L;
                if (dRange < 7) {
                    // (DAY_OF_WEEK + 5) % 7 maps Monday to 0 and Sunday to 6. Wednesday (2) to
                    // Sunday (6) keeps order, so the range is one week and only day shows. Friday
                    // (4) to Tuesday (1) crosses a Monday, so week stays available.
                    if (((startDate.get(Calendar.DAY_OF_WEEK) + 5) % 7) <= ((endDate.get(Calendar.DAY_OF_WEEK) + 5) % 7)) {
                        showCount = 1;
                    }
                }
            }
        }

        // Because unit values equal button counts, a year view (4) over a single-month range with
        // showCount 2 becomes week.
        if (curveStType > showCount) {
            curveStType = showCount;
        }
        updateFundScaleText(curveStType);

        int colorSel = getResources().getColor(R.color.theme_FFDC4D);
        int colorNormal = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");

        for (int i = 0; i < tvs0.length; i++) {
            tvs0[i].setVisibility(i < showCount ? View.VISIBLE : View.GONE);
            // Button i is highlighted when i equals curveStType - 1, matching the 1-based unit
            // values.
            tvs0[i].setTextColor(i == curveStType - 1 ? colorSel : colorNormal);
        }
    }

    /**
     * The scale switch exists only for day and month views; week and year hide it.
     */
    public void updateFundScaleText(int curveStType) {
        TextView tvScale = ViewHolder.get(curveHeader, R.id.fund_curve_scale);
        if (curveStType == STAT_TYPE_WEEK || curveStType == STAT_TYPE_YEAR)
            tvScale.setVisibility(View.GONE);
        else {
            tvScale.setVisibility(View.VISIBLE);
            //默认刻度显示7日/6月，最小刻度显示30日/12月
            final boolean isDefScale = !currentUseMinScale();
            if (curveStType == STAT_TYPE_DAY) {
                tvScale.setText(isDefScale ? "7日" : "30日");
            } else if (curveStType == STAT_TYPE_MONTH) {
                tvScale.setText(isDefScale ? "6月" : "12月");
            }
            // The background is built from the view's height, so it is posted to run later on the
            // UI thread, after the new text has been laid out.
            tvScale.post(new Runnable() {
                @Override
                public void run() {
                    updateFundScaleTextBg(!isDefScale);
                }
            });
        }
    }

    /**
     * Draws a pill-shaped toggle: a rounded background of radius h/2 and a white circle knob h -
     * 2p across. Zoomed out puts the knob on the left with text on the right, otherwise the
     * reverse. For h = 60 and p = 3 the knob is 54 px.
     */
    private void updateFundScaleTextBg(boolean useMinScale) {
        TextView tvScale = ViewHolder.get(curveHeader, R.id.fund_curve_scale);
        int h = tvScale.getHeight();
        int p = Utility.dip2px(FundAnalyseActivity.this, 1);

        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(h / 2);
        bg.setColor(getResources().getColor(R.color.theme_FFDC4D));
        tvScale.setBackgroundDrawable(bg);
        // The size is only the drawable's intrinsic size, set to twice the height as a pill
        // proportion.
        bg.setSize(h * 2, h);

        GradientDrawable top = new GradientDrawable();
        top.setShape(GradientDrawable.OVAL);
        top.setColor(0xffffffff);
        top.setSize(h - p * 2, h - p * 2);
        if (useMinScale) {
            tvScale.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // The extra 5p padding on the text side keeps the label off the edge opposite the
            // knob.
            tvScale.setPadding(p, p, p * 5, p);
            tvScale.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
        } else {
            tvScale.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tvScale.setPadding(p * 5, p, p, p);
            tvScale.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        }
    }

    /**
     * Asks the statistics service for the user's first fund charge date. With no date, today is
     * used, so mFirstChargeDate is always set after the callback.
     */
    private void readFirstChargeDate() {
        User user = JZApp.getCurrentUser();
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getFundFirstCharge(this, user.getUserId())
                .compose(JZApp.<Optional<Date>>workerSThreadChange())
                .subscribe(new Consumer<Optional<Date>>() {
                    @Override
                    public void accept(Optional<Date> dateOptional) throws Exception {
                        if (dateOptional.isPresent())
                            onFirstChargeDateChange(dateOptional.get());
                        else
                            onFirstChargeDateChange(new Date());
                    }
                }));
    }

    private void onFirstChargeDateChange(Date date) {
        mFirstChargeDate = date;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        FormMonthPickerView dpvTemp = ViewHolder.get(mRootView, R.id.form_date_range);
        // Data is loaded here only when setMinDate returns false; when it returns true, this
        // method starts no load.
        if (!dpvTemp.setMinDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH)))
            updateData();
    }

    /**
     * Switches the range bar between picker mode and custom mode. The picker becomes INVISIBLE
     * rather than GONE so its space is kept under the range title.
     */
    private void resetDatePickerState() {
        if (!isCustomDateRange) {
            ViewHolder.get(mRootView, R.id.form_date_range).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.form_date_range_sel).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.form_date_range_title).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.form_date_range_del).setVisibility(View.GONE);
        } else {
            ViewHolder.get(mRootView, R.id.form_date_range).setVisibility(View.INVISIBLE);
            ViewHolder.get(mRootView, R.id.form_date_range_sel).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.form_date_range_title).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.form_date_range_del).setVisibility(View.VISIBLE);

            TextView tvTitle = ViewHolder.get(mRootView, R.id.form_date_range_title);
            DateFormat format = DateUtil.getDayFormat();
            // Both ends use the shared day format, showing the custom range as "start ~ end".
            tvTitle.setText(format.format(dStart) + " ~ " + format.format(dEnd));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the returned Intent is read without a null check. Missing extras fall back
        // to mFirstChargeDate and the current time.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DATE_RANGE) {
                dStart = new Date(data.getLongExtra("RESULT_START_DATE", mFirstChargeDate.getTime()));
                dEnd = new Date(data.getLongExtra("RESULT_END_DATE", System.currentTimeMillis()));

                //自动选择最优时间单位
                isCustomDateRange = true;
                // The unit is chosen before onDateRangeChanged, so the lowering step and the
                // button colours work from the new unit.
                curveStType = chooseBestStType(dStart, dEnd);
                FundAnalyseActivity.this.resetDatePickerState();
                onDateRangeChanged();
                updateData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A range within one calendar month gets daily points; any range spanning months or years gets
     * monthly points. Week and year are never picked here.
     */
    private int chooseBestStType(Date start, Date end) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        int startYear = cal.get(Calendar.YEAR);
        int startMonth = cal.get(Calendar.MONTH);
        cal.setTime(end);
        int endYear = cal.get(Calendar.YEAR);
        int endMonth = cal.get(Calendar.MONTH);
        if (startYear != endYear) {
            return STAT_TYPE_MONTH;
        }
        if (startMonth != endMonth) {
            return STAT_TYPE_MONTH;
        }
        return STAT_TYPE_DAY;
    }

    private void updateData() {
        // Cancels the earlier load so a slow, older response cannot overwrite the newer range.
        if (mUpdateDis != null && !mUpdateDis.isDisposed())
            mUpdateDis.dispose();

        String userId = JZApp.getCurrentUserId();
        Date date_start = dStart;
        Date date_end = dEnd;
        // The unit is copied into a final local so the conversion and the UI callback use the unit
        // of this request even if the field changes before the result arrives.
        final int curveStType = this.curveStType;
        // Compares calendar years via Date.getYear. When they differ, the date labels in
        // convertFundAnalyseData include the year.
        final boolean withYear = date_start.getYear() != date_end.getYear();
        addDisposable(mUpdateDis = APIServiceManager.getInstance().getStatisticsService()
                .getFundAnalyseData(this, userId, date_start, date_end, curveStType)
                .map(new Function<List<FundAnalyseData>, FundDataBundle>() {
                    @Override
                    public FundDataBundle apply(List<FundAnalyseData> data) throws Exception {
                        return convertFundAnalyseData(data, curveStType, withYear);
                    }
                })
                .compose(JZApp.<FundDataBundle>workerSThreadChange())
                .subscribe(new Consumer<FundDataBundle>() {
                    @Override
                    public void accept(FundDataBundle bundle) throws Exception {
                        mAdapter.updateData(bundle.data, curveStType);
                        FundCurveView cv = ViewHolder.get(curveHeader, R.id.fund_curve_view);
                        cv.setFundScale(FundAnalyseActivity.this.currentUseMinScale() ? getMinScaleByType(curveStType) : 1);
                        // The curve gets the point count for the unit (7 days, 5 weeks, 6 months,
                        // 7 years) and the zoom from that unit's scaleMsg bit.
                        cv.setLineDatas(bundle.lineDatas, getDefaultPointCount(curveStType));
                        TextView tvMemo = ViewHolder.get(curveHeader, R.id.fund_type_memo);
                        if (curveStType == STAT_TYPE_DAY) {
                            tvMemo.setVisibility(View.GONE);
                        } else if (curveStType == STAT_TYPE_WEEK) {
                            tvMemo.setVisibility(View.VISIBLE);
                            tvMemo.setText("注：每周统计取周一至周日，当周则统计至今日");
                        } else if (curveStType == STAT_TYPE_MONTH) {
                            tvMemo.setVisibility(View.VISIBLE);
                            tvMemo.setText("注：每月统计取月末日，当月则统计到今日");
                        } else if (curveStType == STAT_TYPE_YEAR) {
                            tvMemo.setVisibility(View.VISIBLE);
                            tvMemo.setText("注：每年统计取年底最后1日，当年则统计至今日");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取失败！");
                        log.e("getFundAnalyseData failed!", throwable);
                    }
                }));
    }

    /**
     * Turns each row into a curve point whose money map holds net assets (property - debt), assets
     * and debt. Property 1000 and debt 300 give net 700. Labels depend on the unit.
     */
    private FundDataBundle convertFundAnalyseData(List<FundAnalyseData> data, int curveStType, boolean withYear) {
        List<FundCurveView.LineData> lineDatas = new LinkedList<>();
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        // The midnight reference points let the day and week labels be matched by exact
        // millisecond equality.
        final long todayZero = calendar.getTimeInMillis();     //当日凌晨
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        final long yesterdayZero = calendar.getTimeInMillis(); //昨日凌晨
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Java keeps the sign of the dividend, so on Thursday (5), -(10) % 7 = -3 moves back to
        // Monday; on Sunday (1) it moves back 6 days; on Monday it is 0.
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        final long theThisWeek = calendar.getTimeInMillis();   //本周凌晨
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());
        // Both formats are built once outside the loop; realDateFormat adds the year only for
        // ranges that span years.
        SimpleDateFormat realDateFormat = withYear ? new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()) : new SimpleDateFormat("MM.dd", Locale.getDefault());
        // Walks backward and inserts each point at index 0, so lineDatas ends up in the same order
        // as data.
        for (int i = data.size() - 1; i >= 0; i--) {
            FundAnalyseData stat = data.get(i);
            SimpleArrayMap<String, Double> moneys = new SimpleArrayMap<>(3);
            moneys.put("净资产", stat.getProperty() - stat.getDebt());
            moneys.put("资产", stat.getProperty());
            moneys.put("负债", stat.getDebt());
            String title, title1, title2;

            calendar.setTime(stat.getdStart());
            // The row start is moved to midnight so it can equal todayZero, yesterdayZero or
            // theThisWeek exactly.
            DateUtil.setDayZeroTime(calendar);
            int Y = calendar.get(Calendar.YEAR);
            int M = calendar.get(Calendar.MONTH) + 1;
            switch (curveStType) {
                case STAT_TYPE_DAY:
                    //日：标出今天与昨天
                    title = String.format(Locale.getDefault(), "%02d日", calendar.get(Calendar.DATE));
                    title1 = String.format(Locale.getDefault(), "%d年%02d月", Y, M);
                    if (calendar.getTimeInMillis() == todayZero) {
                        title2 = realDateFormat.format(calendar.getTime()) + " 今天";
                    } else if (calendar.getTimeInMillis() == yesterdayZero) {
                        title2 = realDateFormat.format(calendar.getTime()) + " 昨天";
                    } else {
                        title2 = realDateFormat.format(calendar.getTime());
                    }
                    break;
                case STAT_TYPE_WEEK:
                    //周：标出本周
                    title = monthDayFormat.format(stat.getdStart()) + "~" + monthDayFormat.format(stat.getdEnd());
                    title1 = Y + "年";
                    if (calendar.getTimeInMillis() == theThisWeek) {
                        // A week's detail date is its end, capped at today's midnight, so the
                        // current week shows today rather than a future Sunday.
                        title2 = realDateFormat.format(new Date(Math.min(stat.getdEnd().getTime(), todayZero))) + " 本周";
                    } else {
                        title2 = realDateFormat.format(new Date(Math.min(stat.getdEnd().getTime(), todayZero)));
                    }
                    break;
                case STAT_TYPE_MONTH:
                    title = String.format(Locale.getDefault(), "%02d月", M);
                    title1 = Y + "年";
                    // Month and year points also cap their end at today, so the current period
                    // reads as today's date.
                    title2 = realDateFormat.format(new Date(Math.min(stat.getdEnd().getTime(), todayZero)));
                    break;
                case STAT_TYPE_YEAR:
                    title = Y + "年";
                    title1 = null;
                    title2 = realDateFormat.format(new Date(Math.min(stat.getdEnd().getTime(), todayZero)));
                    break;
                // Any other unit value gives null labels rather than failing.
                default:
                    title = null;
                    title1 = null;
                    title2 = null;
                    break;
            }
            lineDatas.add(0, new FundCurveView.LineData(title, title1, title2, moneys));
        }

        FundDataBundle bundle = new FundDataBundle();
        bundle.data = data;
        bundle.lineDatas = lineDatas;
        return bundle;
    }

    /**
     * Default visible points per unit: 5 for weeks, 6 for months, 7 for days and years.
     */
    private int getDefaultPointCount(int curveStType) {
        switch (curveStType) {
            case STAT_TYPE_WEEK:
                return 5;
            case STAT_TYPE_MONTH:
                return 6;
            default:
                return 7;
        }
    }

    /**
     * Zoom factors match the switch labels: 7 default day points have 6 gaps against 29 gaps for
     * 30 points, giving 6/29; 6 month points against 12 give 5/11. Other units stay at 1.
     */
    private float getMinScaleByType(int curveStType) {
        switch (curveStType) {
            case STAT_TYPE_DAY:
                return 6.0f / 29.0f;
            case STAT_TYPE_MONTH:
                return 5.0f / 11.0f;
            default:
                return 1;
        }
    }

    /**
     * Carries both results of the conversion out of the map step: raw rows for the adapter and
     * curve points for FundCurveView.
     */
    private static class FundDataBundle {
        private List<FundCurveView.LineData> lineDatas;
        private List<FundAnalyseData> data;
    }

}
