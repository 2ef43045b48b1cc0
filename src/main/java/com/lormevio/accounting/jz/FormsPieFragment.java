/*
 * Shows a pie chart of income, expense or balance totals for a date range, with a list under it
 * that breaks the figures down by bill type or by member. The cycle and dates arrive through the
 * fragment arguments at creation, or later from the parent through onDateRangeChanged. Both paths
 * end in loadData, which converts the page cycle to the statistics service's cycle and subscribes
 * to a list request and a total request. The results update the shared FormPieView, the adapter
 * and the empty view. mRecordType and mStatisticsType are the state that clicks change before
 * loadData reads them.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FormStatisticsAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.BillTypeStatisticsData;
import com.lormevio.accounting.data.FormTotalData;
import com.lormevio.accounting.data.IFormStatisticsData;
import com.lormevio.accounting.data.MemberStatisticsData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.ui.FormPieView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FormsPieFragment extends BaseFragment implements View.OnClickListener, FormsFragment.IDateRangeChange {
    private LogUtil log = new LogUtil();
    /**
     * Page cycle code. In the balance title, 0 is shown as year and month, 1 as year, 2 as an
     * overall total and 3 as a period. Cycle 3 is the only one that needs both dStart and dEnd.
     */
    private int mCycle;
    private Date dFirst;
    /**
     * Range start. It stays null when the argument was -1, and canLoadData then blocks the first
     * load.
     */
    private Date dStart;
    /**
     * Range end. loadData reads it only for cycle 3, where it becomes the service's end calendar.
     */
    private Date dEnd;
    private FormStatisticsAdapter mAdapter;
    private View mRootView;
    private int mStatisticsType = 0; // 0代表流水 1代表成员
    private int mRecordType = 0; // 0代表支出 1代表收入 2代表结余
    private View statisticsTypeContent;
    private PopupWindow statisticsTypePopupWindow;

    /**
     * Dates are packed as epoch milliseconds, with -1 marking a missing start or end so
     * readArgParam can restore them as null. dFirst has no such guard, so callers must pass a
     * non-null value.
     */
    public static FormsPieFragment instance(Date dFirst, Date dStart, Date dLast, int cyclePeroid) {
        FormsPieFragment fragment = new FormsPieFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_STATISTICS_CYCLE", cyclePeroid);
        bundle.putLong("PARAM_CHARGE_START", dFirst.getTime());
        bundle.putLong("PARAM_DATE_RANGE_START", dStart == null?-1:dStart.getTime());
        bundle.putLong("PARAM_DATE_RANGE_END", dLast == null?-1:dLast.getTime());
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_forms_pie, container, false);
        // loadData needs mCycle and the dates, so the arguments must be restored first.
        readArgParam();
        initView();
        // The statistics type follows the book: a shared book starts on the member breakdown, a
        // personal book on bill types. This overrides the field's default of 0.
        mStatisticsType = JZApp.getCurrentUser().getUserExtra().isShareBook() ? 1 : 0;
        // The loading view is hidden only by the list callbacks in loadData. When canLoadData
        // refuses, it stays visible.
        showLoading();
        if (canLoadData()) {
            loadData();
        }
        return mRootView;
    }


    /**
     * Cycle 3 needs both ends of the range, and any other cycle needs only the start. For example,
     * cycle 0 with dStart set and dEnd null returns true, while cycle 3 with the same values
     * returns false.
     */
    private boolean canLoadData() {
        if (mCycle == 3) {
            if (dStart != null && dEnd != null) {
                return true;
            }
        } else {
            if (dStart != null) {
                return true;
            }
        }
        return false;
    }


    private void showLoading() {
        if (mRootView != null) {
            ViewHolder.get(mRootView, R.id.form_pie_loading).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from both the result and the error callbacks of the list requests. The null check
     * skips the update if no root view was inflated.
     */
    private void hideLoading() {
        if (mRootView != null) {
            ViewHolder.get(mRootView, R.id.form_pie_loading).setVisibility(View.GONE);
        }
    }


    /**
     * Without a bundle, every field keeps its default: cycle 0 and null dates. A missing start or
     * end stays null, but chargeStart falls back to -1 and still becomes a Date.
     */
    private void readArgParam() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            long chargeStart = bundle.getLong("PARAM_CHARGE_START", -1);
            long start = bundle.getLong("PARAM_DATE_RANGE_START", -1);
            long end = bundle.getLong("PARAM_DATE_RANGE_END", -1);
            mCycle = bundle.getInt("PARAM_STATISTICS_CYCLE");
            dFirst = new Date(chargeStart);
            if (start != -1) {
                dStart = new Date(start);
            }
            if (end != -1) {
                dEnd = new Date(end);
            }
        }
    }

    private void initView() {
        View pieHeader = mRootView.findViewById(R.id.form_pie_header);
        View bottomDiv = mRootView.findViewById(R.id.form_list_bottom_div);
        final ListView lv = (ListView) ViewHolder.get(mRootView, R.id.form_list);
        // The pie header and bottom divider are moved from the layout into the ListView before
        // setAdapter is called, which older Android versions require. As a result, list positions
        // are offset by the header count.
        lv.addHeaderView(Utility.setViewParamsToAbsListView(pieHeader));
        lv.addFooterView(Utility.setViewParamsToAbsListView(bottomDiv));
        lv.setAdapter(mAdapter = new FormStatisticsAdapter(getContext()));
        ViewHolder.get(mRootView, R.id.recordType_in).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.recordType_out).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.recordType_total).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.btn_line_type).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.btn_statistics_type).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.btn_statistics_member).setOnClickListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pie header sits below the header count and the footer sits past the data, so
                // taps on either are ignored. With one header, position 1 maps to adapter item 0.
                int headerViewsCount = lv.getHeaderViewsCount();
                if (position >= headerViewsCount && position - headerViewsCount < mAdapter.getAllDatas().size()) {
                    IFormStatisticsData item = (IFormStatisticsData) mAdapter.getAllDatas().get(position - headerViewsCount);
                    String color = Utility.colorIntToString(item.getColorInt());
                    boolean shareBook = JZApp.getCurrentUser().getUserExtra().isShareBook();
                    Intent intent;
                    if (item instanceof BillTypeStatisticsData) {
                        // 点击的是流水
                        BillTypeStatisticsData data = (BillTypeStatisticsData) item;
                        // Shared books identify a bill type by its name and personal books by its
                        // bill id, so the detail screen receives whichever key the book uses.
                        String subTag = shareBook ? data.getTypeName() : data.getBillId();
                        intent = FormBillFlowActivity.getStartIntent(getContext(), color, subTag, mCycle, dStart, dEnd, false, shareBook, null);
                    } else if (item instanceof MemberStatisticsData) {
                        // 点击的是成员
                        MemberStatisticsData data = (MemberStatisticsData) item;
                        JZSS.onEvent(getContext().getApplicationContext(),"form_member_detail","报表成员详情");
                        String tagName = data.getName();
                        String tagId = data.getMemberId();
                        // mRecordType is passed so the member detail opens on the same income or
                        // expense side as this chart.
                        intent = FormBillFlowActivity.getMemberListIntent(getContext(), color, tagId, tagName, mCycle, dStart, dEnd, mRecordType, false, shareBook);
                    } else {
                        // Any other item type opens nothing.
                        return;
                    }
                    getContext().startActivity(intent);
                }
            }
        });
    }


    /**
     * 提供给FormsFragment，当前页卡更改下拉框选择时间后调用
     */
    @Override
    public void onDateRangeChanged(Date dFirst, Date dStart, Date dEnd, int cycle) {
        // The new range is stored unconditionally, but a reload happens only while the fragment is
        // added. canLoadData is not consulted here, so callers must supply dStart, plus dEnd for
        // cycle 3, because loadData hands them to Calendar.setTime.
        mCycle = cycle;
        this.dFirst = dFirst;
        this.dStart = dStart;
        this.dEnd = dEnd;
        if (isAdded()) {
            loadData();
        }
    }


    @Override
    public void onClick(View v) {
        // The record-type buttons update the state and the indicator before reloading, so loadData
        // picks up the new mRecordType.
        switch (v.getId()) {
            case R.id.recordType_in:
                // 收入
                JZSS.onEvent(getContext(), "form_in", "报表-收入");
                onRecordTypeChange(1);
                loadData();
                break;
            case R.id.recordType_out:
                // 支出
                JZSS.onEvent(getContext(), "form_out", "报表-支出");
                onRecordTypeChange(0);
                loadData();
                break;
            case R.id.recordType_total:
                // 结余
                JZSS.onEvent(getContext(), "form_in", "报表-结余");
                onRecordTypeChange(2);
                loadData();
                break;
            case R.id.btn_line_type:
                // 转换到线形报表
                FormsFragment formsFragment = (FormsFragment) getParentFragment();
                if (formsFragment != null) {
                    formsFragment.setCurrentChartType(false);
                }
                break;
            case R.id.btn_statistics_member:
                // The type must be set before loadData, which copies it at call time to choose
                // between the member and bill-type requests.
                mStatisticsType = 1;
                loadData();
                setupBtnStatus(false);
                break;
            case R.id.btn_statistics_type:
                mStatisticsType = 0;
                loadData();
                setupBtnStatus(true);
                break;

        }
    }


    /**
     * Paints the two toggle buttons as a pair. The selected one gets white text on the fill drawn
     * from skin_color_text_third, and the other gets primary-colored text on the divider-colored
     * fill. Passing true selects the bill-type button, false the member button.
     */
    private void setupBtnStatus(boolean _checkTypeName) {
        TextView typeName = ViewHolder.get(mRootView, R.id.btn_statistics_type);
        TextView manName = ViewHolder.get(mRootView, R.id.btn_statistics_member);

        Context context = JZApp.getAppContext();

        final int coner = Utility.dip2px(context, 8f);
        GradientDrawable fillType = Utility.fillCornerDrawable(context, R.color.skin_color_text_third, coner);
        GradientDrawable fillMan = Utility.fillCornerDrawable(context, R.color.skin_color_divider, coner);

        typeName.setTextColor(_checkTypeName ? ContextCompat.getColor(context, R.color.white) : Utility.getSkinColor(context,R.color.skin_color_text_primary));
        typeName.setBackgroundDrawable(_checkTypeName ? fillType : fillMan);
        manName.setTextColor(!_checkTypeName ? ContextCompat.getColor(context, R.color.white) : Utility.getSkinColor(context, R.color.skin_color_text_primary));
        manName.setBackgroundDrawable(!_checkTypeName ? fillType : fillMan);
    }

    private void loadData() {
        // Every request below uses the context, so nothing is sent while it is missing or the
        // fragment is leaving. The record and statistics types are copied into locals so that the
        // callbacks of this request read the values it was sent with.
        if (getContext() == null || isDetached() || isRemoving()) {
            return;
        }
        final int type = mStatisticsType;
        final int recordType = mRecordType;
        Calendar dRangeStart = null;

        Calendar dyRangeEnd = null;

        int cycle;
        final User user = JZApp.getCurrentUser();

        // 把页面的周期换算成统计服务的周期
        if (mCycle == 1) {
            // Page cycle 1 becomes service cycle 2 and page 0 becomes 1, each with only a start
            // calendar. Page 3 becomes 4 with both calendars. Any other value becomes 3 and leaves
            // both calendars null.
            cycle = 2;
            dRangeStart = Calendar.getInstance();
            dRangeStart.setTime(dStart);
        } else if (mCycle == 0) {
            cycle = 1;
            dRangeStart = Calendar.getInstance();
            dRangeStart.setTime(dStart);
        } else if (mCycle == 3) {
            cycle = 4;
            dRangeStart = Calendar.getInstance();
            dRangeStart.setTime(dStart);
            dyRangeEnd = Calendar.getInstance();
            dyRangeEnd.setTime(dEnd);
        } else {
            cycle = 3;
        }

        // Each of the requests below has a shared-book variant chosen by this flag.
        final boolean isShareBook = JZApp.getCurrentUser().getUserExtra().isShareBook();
        final StatisticsService statisticsService = APIServiceManager.getInstance().getStatisticsService();

        // The list request runs only for income and expense. For balance (2), the pie and list are
        // filled from the total request in showTotalData instead.
        if (recordType != 2) {
            if (type == 1) { // 异步加载成员报表

                // The direction argument is inverted from the page code: income (1) is sent as 0
                // and expense (0) as 1. The shared-book member call takes the user id before the
                // cycle, unlike the personal call.
                addDisposable((isShareBook ?
                        statisticsService.getShareBookMemberStatistics(getContext().getApplicationContext(), dRangeStart, user.getUserId(), cycle, recordType == 1 ? 0 : 1, user.getUserExtra().getAccountBook().getBooksId(), dyRangeEnd) :
                        statisticsService.getMemberStatistics(getContext().getApplicationContext(), dRangeStart, cycle, user.getUserId(), recordType == 1 ? 0 : 1, user.getUserExtra().getAccountBook().getBooksId(), dyRangeEnd))
                        .compose(JZApp.workerSThreadChange())
                        .subscribe(new Consumer<List<MemberStatisticsData>>() {
                            @Override
                            public void accept(List<MemberStatisticsData> memberStatisticsData) throws Exception {
                                showMemberInOutListData(memberStatisticsData);
                                hideLoading();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // The error path also hides the loading view, so a failed request
                                // does not leave it showing.
                                Toast.makeText(getContext().getApplicationContext(), "统计数据失败", Toast.LENGTH_SHORT).show();
                                log.e("loadData failed!", e);
                                hideLoading();
                            }
                        }));
            } else {
                // 异步加载流水报表
                addDisposable((isShareBook ?
                        statisticsService.getShareBookBillTypeStatistics(getContext().getApplicationContext(), dRangeStart, cycle, recordType == 1 ? 0 : 1, user.getUserExtra().getAccountBook().getBooksId(), dyRangeEnd) :
                        statisticsService.getBillTypeStatistics(getContext().getApplicationContext(), dRangeStart, cycle, user.getUserId(), recordType == 1 ? 0 : 1, user.getUserExtra().getAccountBook().getBooksId(), dyRangeEnd))
                        .compose(JZApp.workerSThreadChange())
                        .subscribe(new Consumer<List<BillTypeStatisticsData>>() {
                            @Override
                            public void accept(List<BillTypeStatisticsData> billTypeStatisticsData) throws Exception {
                                showInOutListData(billTypeStatisticsData);
                                hideLoading();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                Toast.makeText(getContext().getApplicationContext(), "统计数据失败", Toast.LENGTH_SHORT).show();
                                log.e("loadData failed!", e);
                                hideLoading();
                            }
                        }));
            }
        }
        // 加载总饼图
        setupBtnStatus(mStatisticsType == 0);
        // Per-member totals are requested only when the balance view shows the member breakdown.
        // showTotalData then reads them from memberTotalMsgs.
        boolean isTotalWithMember = recordType == 2 && type == 1;
        // The total request runs for every record type. It always fills the centre amount, and for
        // balance it also supplies the pie and list. Its callbacks do not touch the loading view.
        addDisposable((isShareBook ?
                statisticsService.getShareBookInOutStatistics(getContext().getApplicationContext(), dRangeStart, cycle, user.getUserExtra().getAccountBook().getBooksId(), dyRangeEnd, isTotalWithMember) :
                statisticsService.getInOutStatistics(getContext().getApplicationContext(), dRangeStart, cycle, user.getUserId(), user.getUserExtra().getAccountBook().getBooksId(), dyRangeEnd, isTotalWithMember))
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<FormTotalData>() {
                    @Override
                    public void accept(FormTotalData formTotalData) {
                        // Uses the record type captured when this request started, not the current
                        // field.
                        setPieTotalMoney(recordType, formTotalData.in, formTotalData.out);
                        if (recordType == 2) {
                            showTotalData(formTotalData);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        log.e("loadData failed!", e);
                        Toast.makeText(getContext().getApplicationContext(), "统计数据失败", Toast.LENGTH_SHORT).show();
                    }
                }));

    }

    /**
     * Updates only the UI for the new record type; the caller reloads afterwards. The pie's
     * animation progress is set back to 0 before new data arrives.
     */
    private void onRecordTypeChange(int type) {
        mRecordType = type;
        ((FormPieView) ViewHolder.get(mRootView, R.id.form_pie_view)).setAnimProgress(0f);
        // 刷新三个按钮
        ResourceManager resourceManager = SkinManager.getInstance().getResourceManager();
        int chooseColor = resourceManager.getColor("skin_color_text_third");
        int currentColor = resourceManager.getColor("skin_color_text_second");

        TextView recordTypeOut = ViewHolder.get(mRootView, R.id.recordType_out);
        TextView recordTypeIn = ViewHolder.get(mRootView, R.id.recordType_in);
        TextView recordTypeTotal = ViewHolder.get(mRootView, R.id.recordType_total);
        View titleIndicator = ViewHolder.get(mRootView, R.id.title_indicator);

        recordTypeOut.setTextColor(type == 0 ? chooseColor : currentColor);
        recordTypeIn.setTextColor(type == 1 ? chooseColor : currentColor);
        recordTypeTotal.setTextColor(type == 2 ? chooseColor : currentColor);
        // The indicator moves by multiples of one button's width, relying on three equal-width
        // buttons ordered out, in, balance. Out moves 0, in moves width, balance moves 2 * width;
        // with 120 px buttons, balance shifts 240 px.
        int width = recordTypeIn.getWidth();
        int move;
        if (type == 1) {
            move = width;
        } else if (type == 0) {
            move = 0;
        } else {
            move = 2 * width;
        }
        titleIndicator.animate().translationX(move).start();

        // 列表需要滑动到顶部
        ListView lv = ViewHolder.get(mRootView, R.id.form_list);
        lv.setSelection(0);

        // 主要是解决结余的显示和隐藏
        if (mRecordType == 2) {
            // The balance header shows either the member sub-header or the type sub-header,
            // depending on mStatisticsType. showTotalData repeats this when the data arrives.
            ViewHolder.get(mRootView, R.id.form_total_header).setVisibility(View.VISIBLE);
            if (mStatisticsType == 1) {
                ViewHolder.get(mRootView, R.id.form_total_type_header).setVisibility(View.GONE);
                ViewHolder.get(mRootView, R.id.form_total_member_header).setVisibility(View.VISIBLE);
            } else {
                ViewHolder.get(mRootView, R.id.form_total_type_header).setVisibility(View.VISIBLE);
                ViewHolder.get(mRootView, R.id.form_total_member_header).setVisibility(View.GONE);

            }
        } else {
            ViewHolder.get(mRootView, R.id.form_total_header).setVisibility(View.GONE);

        }
    }


    /**
     * A null or empty result hides the whole list, including the pie header inside it, and shows
     * the empty view. The adapter keeps its previous rows.
     */
    private void showInOutListData(List<BillTypeStatisticsData> data) {
        ListView lv = ViewHolder.get(mRootView, R.id.form_list);
        if (data == null || data.size() == 0) { // 空页面
            lv.setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.VISIBLE);
            return;
        }
        // 有数据
        ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.GONE);//隐藏空页面
        lv.setVisibility(View.VISIBLE);

        // ListView wraps the adapter when header or footer views are present, so getAdapter
        // returns that wrapper and this branch runs on each call.
        if (lv.getAdapter() != mAdapter) {
            lv.setAdapter(mAdapter);
        }
        FormPieView pieView = ViewHolder.get(mRootView, R.id.form_pie_view);

        // The pie receives the list before sorting. The same list is then sorted by the items'
        // compareTo and reversed, giving descending order. For example, values comparing as 10,
        // 30, 20 sort to 10, 20, 30 and reverse to 30, 20, 10.
        List<IFormStatisticsData> data2 = new ArrayList<>(data);
        pieView.updateData(data2, true);
        // adapter的数据源需要重新copy
        Collections.sort(data2);
        Collections.reverse(data2);
        mAdapter.updateData(data2, false);
        // 每次请求的是否是流水
        mAdapter.setIsStatisticsNormal();
    }


    /**
     * Same flow as showInOutListData, but the adapter is not re-attached.
     */
    private void showMemberInOutListData(List<MemberStatisticsData> data) {
        if (data == null || data.size() == 0) { // 空页面
            ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.VISIBLE);
            return;
        }
        // 有数据
        ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.VISIBLE);


        FormPieView pieView = ViewHolder.get(mRootView, R.id.form_pie_view);

        List<IFormStatisticsData> data2 = new ArrayList<>(data);
        pieView.updateData(data2, true);
        // adapter的数据源需要重新copy
        Collections.sort(data2);
        Collections.reverse(data2);
        mAdapter.updateData(data2, false);
        // 每次请求的是否是流水
        mAdapter.setIsStatisticsNormal();
    }

    /**
     * Any record type other than 0 or 1 is treated as balance, which is income minus expense. For
     * example, in 500 and out 320 shows 180.
     */
    private void setPieTotalMoney(int recordType, double totalIn, double totalOut) {
        TextView mMoney = ViewHolder.get(mRootView, R.id.total_money);
        TextView mFlag = ViewHolder.get(mRootView, R.id.total_money_desc);
        String flag;
        double money;
        if (recordType == 1) {
            flag = "总收入";
            money = totalIn;
        } else if (recordType == 0) {
            flag = "总支出";
            money = totalOut;
        } else {
            flag = "结余";
            money = totalIn - totalOut;
        }
        mMoney.setText(Utility.formatMoneyWithTS(money));
        mFlag.setText(flag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the indicator slide and the pie animation; mRootView still refers to the destroyed
        // view at this point.
        ViewHolder.get(mRootView, R.id.title_indicator).animate().cancel();
        ((FormPieView) ViewHolder.get(mRootView, R.id.form_pie_view)).endAnim();
    }

    private void showTotalData(FormTotalData data) {
        // 添加结余(收入 支出)饼图的数据
        if (data.in == 0 && data.out == 0) {
            ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.VISIBLE);
            return;
        } else {
            ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.VISIBLE);
        }
        FormPieView pieView = ViewHolder.get(mRootView, R.id.form_pie_view);

        List<IFormStatisticsData> list = new ArrayList<>(2);
        // The balance pie always has two slices, income then expense, each built with id "0" and
        // fixed icons and colors.
        list.add(new BillTypeStatisticsData("0", data.in, 0, "总收入", "ic_zhuanru", "#f24444", false));
        list.add(new BillTypeStatisticsData("0", data.out, 0, "总支出", "ic_zhuanchu", "#3ba34a", false));

        pieView.updateData(list, true);

        // 打开头
        ViewHolder.get(mRootView, R.id.form_total_header).setVisibility(View.VISIBLE);
        if (mStatisticsType == 1) {
            ViewHolder.get(mRootView, R.id.form_total_type_header).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.form_total_member_header).setVisibility(View.VISIBLE);
            // 添加成员统计信息
            ArrayList<IFormStatisticsData> dataChild = new ArrayList<>(data.memberTotalMsgs);
            Collections.sort(dataChild);
            Collections.reverse(dataChild);
            mAdapter.updateData(dataChild, false);
            // 每次请求的是否是流水
            mAdapter.setIsStatisticsMemberAll();
        } else {
            ViewHolder.get(mRootView, R.id.form_total_type_header).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.form_total_member_header).setVisibility(View.GONE);
            //设置标题
            mAdapter.clearData();
            TextView tvTotal = ViewHolder.get(mRootView, R.id.form_total);
            TextView tvIn = ViewHolder.get(mRootView, R.id.form_total_in);
            TextView tvOut = ViewHolder.get(mRootView, R.id.form_total_out);

            Calendar cStart = Calendar.getInstance();
            cStart.setTime(dStart);
            String totalTitle;
            if (mCycle == 0) {
                // Calendar.MONTH is zero-based, hence the +1, and %02d pads single-digit months to
                // two digits.
                totalTitle = String.format(Locale.CHINA, "%d年%02d月结余", cStart.get(Calendar.YEAR), cStart.get(Calendar.MONTH) + 1);
            } else if (mCycle == 1) {
                totalTitle = cStart.get(Calendar.YEAR) + "年结余";
            } else if (mCycle == 2) {
                totalTitle = "总结余";
            } else {
                totalTitle = "期间结余"; // 3是期间
            }
            // The headline balance is income minus expense and may be negative; formatTotalText
            // colors it by sign.
            tvTotal.setText(formatTotalText(true, totalTitle, data.in - data.out));
            tvIn.setText(formatTotalText(false, "收入", data.in));
            tvOut.setText(formatTotalText(false, "支出", data.out));
        }


    }


    /**
     * Builds two lines, the label and the formatted amount, and styles only the amount: the spans
     * start at flag.length(), so they cover the newline and the number. Totals are colored by
     * sign, with zero counting as positive. Other lines use the skin's primary color.
     */
    private CharSequence formatTotalText(boolean isTotal, String flag, double num) {
        int color = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");
        if (isTotal) {
            if (num >= 0) {
                color = ContextCompat.getColor(getContext(), R.color.color_shouru);
            } else {
                color = ContextCompat.getColor(getContext(), R.color.color_zhichu);
            }
        } else if (color == -1) {
            // Falls back to the resource color when the skin lookup returns -1.
            color = ContextCompat.getColor(getContext(), R.color.skin_color_text_primary);
        }
        int textSize;
        if (isTotal) {
            // AbsoluteSizeSpan(int) takes pixels, so the 25 dp and 22 dp sizes are converted
            // first.
            textSize = Utility.dip2px(getContext(), 25);
        } else {
            textSize = Utility.dip2px(getContext(), 22);
        }
        SpannableString ss = new SpannableString(flag + "\n" + Utility.formatMoneyWithTS(num));
        //设置颜色
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(color);
        ss.setSpan(mForegroundColorSpan, flag.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);
        ss.setSpan(absoluteSizeSpan, flag.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
