/*
 * Builds a statistics screen that shows expense, income and balance for a date range as a pie
 * chart or a curve chart, filtered by books, members and bill types. initView wires the views and
 * an event-bus subscription, then checkUseSampleData decides whether the fixed sample user's data
 * or the current user's data is shown. loadBaseData fetches books, members and bill types in
 * parallel; once all three arrive, updateUserFirstChargeDate finds the earliest record and
 * rebuilds the horizontal month picker through setMinDate. A pick in that picker, a custom range,
 * or a change of filter or display toggle ends in updateData, which requests totals, pie rows and
 * curve data and draws each into shared header views. Every request joins mLoadDispose, which
 * cancelOldRequest replaces at the start of each base load and in onDestroyView.
 */
package com.lormevio.accounting.jz;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.BuildInfo;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRvAdapter;
import com.lormevio.accounting.adapter.Form2CurveAdapter;
import com.lormevio.accounting.adapter.Form2PieAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.busEvents.MemberChangeEvent;
import com.lormevio.accounting.busEvents.PrivilegeConfigChangeEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.ShareBooksEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.data.Form2CurveListData;
import com.lormevio.accounting.data.FormBillType;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.data.FormPieListData;
import com.lormevio.accounting.data.IFormStatisticsData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.db.SampleDB;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.FormsShareDialog;
import com.lormevio.accounting.jz.shareBook.SharePreviewActivity;
import com.lormevio.accounting.ui.CenterLayoutManager;
import com.lormevio.accounting.ui.Form2PopSelector;
import com.lormevio.accounting.ui.FormCurveView2;
import com.lormevio.accounting.ui.FormDateSelPop;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.ui.FormPieView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.NewUserHintPop;
import com.lormevio.accounting.ui.ViewPagerFixed;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.ScreenShootHelper;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class FormsFragment2 extends BaseStateFragment implements View.OnClickListener {

    /**
     * Request codes checked in onActivityResult; REQUEST_FORM_FILTER is the code passed when
     * onClick opens the filter screen.
     */
    private static final int REQUEST_DATE_RANGE = 34;
    private static final int REQUEST_FORM_FILTER = 39;
    /**
     * Earliest date with records. It starts at a fixed default and is replaced by
     * updateUserFirstChargeDate. It is the start of the "total" range, the lower bound of the
     * picker and the start bound of the custom date popup.
     */
    private Date mFirstChargeDate = new Date(1451577600000L);

    /**
     * True while the fixed sample user's data is shown instead of the current user's. In that mode
     * selections are not saved to the user's UserExtra, and the member, book and share events skip
     * their reloads.
     */
    private boolean isSampleData;
    private Form2PieAdapter mPieAdapter;
    private Form2CurveAdapter mCurveAdapter;
    /**
     * Current query range read by updateData. The month picker, the custom date popup and a
     * date-range activity result all set it.
     */
    private Date dStart = mFirstChargeDate, dEnd = new Date();
    private ArrayList<AccountBook> books = new ArrayList<>(3);//选择的账本，默认全部
    private ArrayList<FormMember> members = new ArrayList<>(3);//选择的成员，默认全部
    private List<FormBillType> billIn = new ArrayList<>();//选中的收入类型
    private List<FormBillType> billOut = new ArrayList<>();//选中的支出类型
    private int inOutType = 0;//收入Or支出 0支出 1收入 2合计
    private boolean isPieForm = true;//是否是饼状图
    private boolean isStBillType = true;//是否按类别统计
    /**
     * onDateRangeChanged lowers this when the current range is too short for the chosen cycle.
     */
    private int curveStType = 1;//周期 1日 2周 3月 4年
    private Form2PopSelector mPopWindow;

    /**
     * Full lists from the last base load. The selection lists above are reconciled against these,
     * and the filter screen and popup selectors list their entries.
     */
    private List<AccountBook> userBooks = new ArrayList<>();
    /**
     * Share books the user has left, returned together with the book list. Selected books found
     * here are removed from the book filter and sent to the statistics service as a separate list.
     */
    private ArrayList<ShareBooks> exitShareBooks = new ArrayList<>();
    private List<FormMember> userMembers = new ArrayList<>();
    private List<FormBillType> userBillIn = new ArrayList<>();
    private List<FormBillType> userBillOut = new ArrayList<>();
    private int curPageState = 0;// 0正常状态 1显示金额 2隐藏金额 截图使用
    /**
     * Index 0 is expense, 1 income and 2 balance, matching the out, in and all money views in
     * initStatisticMoneys.
     */
    private double[] statisticMoneys = new double[3];//报表收入支出结余金额
    /**
     * Index 0 holds the picked year and index 1 the picked month counted from 1. A year entry
     * stores month 0, and the total entry stores -1 and 0, because onMonthPicked adds 1 to a month
     * of -1.
     */
    private int[] yearAndMonth = new int[2];//截图时记录当前年月
    /**
     * While true, the next books result selects every book instead of reconciling the old
     * selection. initSelectedBooks clears it when a saved selection exists, and the books callback
     * in loadBaseData clears it after use.
     */
    private boolean isFirstLoadBaseBookData = true;
    private boolean isFirstLoadBaseMemberData = true;
    /**
     * Set from the filter result and forced true in member mode. While true, each bill-type load
     * reselects every income and expense type, so newly created types are included.
     */
    private boolean mIsBillAll;//当前选择的是否是全部

    private View mRootView, curveHeader, pieHeader;
    private RecyclerView mRecyclerView, dataPickRecy;
    private CompositeDisposable mLoadDispose;//请求数据的disposable 结束时清空.

    private PickAdapter pickAdapter;
    /**
     * Picker entries, rebuilt by setMinDate. They run oldest first, each year entry follows the
     * months of that year, the current year entry comes after the current month, and the total
     * entry is last.
     */
    private List<MDate> mData = new ArrayList<>();
    /**
     * One picker entry. month is the zero-based Calendar month, or -1 for a whole-year entry. The
     * total entry has -1 for both year and month.
     */
    public static class MDate {
        public final String title;
        public final int month;
        public final int year;
        public boolean isSelected; //中间位置选择

        public MDate(String title, int m, int y) {
            this.title = title;
            this.month = m;
            this.year = y;
        }

        @Override
        public String toString() {
            return "MDate{" +
                    "y=" + year +
                    ", m=" + month +
                    ", t='" + title + '\'' +
                    '}';
        }
    }

    /**
     * Picker lower bound as last applied by setMinDate. Both fields start at 0, so the first call
     * with a real date rebuilds the list.
     */
    private int mMinYear;
    private int mMinMonth;

    /**
     * Selected picker index counted back from the end of mData: -1 is the total entry, -2 the
     * current year and -3 the current month. setMinDate uses it to reselect the same entry after a
     * rebuild, and the initial -3 selects the current month.
     */
    private int nevPos = -3;
    /**
     * Selected picker index counted from the start of mData; it stays -1 until setMinDate first
     * fills the list.
     */
    private int currentPos = -1;

    /**
     * Horizontal layout manager of the picker; onMonthPicked also uses it to smooth-scroll the
     * picked entry into view.
     */
    private CenterLayoutManager manage ;

    /**
     * 日期范围筛选相关
     */
    private LinearLayout flFormDateSel; //日期面板容器
    private FormDateSelPop formDateSelPop;//日期面板popView
    private Animation animTopIn, animTopOut;
    private boolean isCustomDateRange;//是否是自定义日期筛选
    private String mDateRange;//报表选中时间
    private boolean mCategoryOpen;//分类账单是否开启
    private boolean mIsParentCategory;//是否选中父分类

    /**
     * Runs with the inflated layout: finds views, builds the two chart adapters and click
     * handlers, then runs the start-up sequence at the end of the method. The first chart type
     * comes from the user's saved preference.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mRootView = rootView.findViewById(R.id.rootView);

        isCustomDateRange = false;

        isPieForm = JZApp.getCurrentUser().getUserExtra().isFormShowPieView();
        mRecyclerView = ViewHolder.get(mRootView, R.id.form_list);
        dataPickRecy = ViewHolder.get(mRootView, R.id.dataPickRecy);
        manage= new CenterLayoutManager(getActivity());
        manage.setOrientation(RecyclerView.HORIZONTAL);
        dataPickRecy.setLayoutManager(manage);

        // Picks reach dStart and dEnd through the listener set below, whether they come from a
        // scroll, a tap, a list rebuild or clearing a custom range.
        pickAdapter = new PickAdapter(getContext());
        dataPickRecy.setAdapter(pickAdapter);
        // When a drag settles, the entry in the middle of the visible window becomes the pick, so
        // scrolling alone changes the range.
        dataPickRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager != null && manager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager1 = (LinearLayoutManager) manager;
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // onMonthPicked sets this flag before its own smooth scroll, so the idle
                        // event that scroll produces is consumed here instead of picking again in
                        // a loop.
                        if(isPickClick) {
                            isPickClick = false;
                            return;
                        }

                        int lastPos = manager1.findLastVisibleItemPosition();
                        int firstPos = manager1.findFirstVisibleItemPosition();
                        // No automatic pick while either end of the list is visible, so the edge
                        // entries are picked only by tapping.
                        if(lastPos == mData.size() - 1 || firstPos == 0) return;

                        // Example: with positions 3 to 9 visible, center is (9 + 3) / 2 = 6.
                        int center = (lastPos + firstPos) / 2;
                        currentPos = center;
                        pickAdapter.notifyChange(currentPos);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Turns a picked entry into a date range, reloads the statistics, moves the highlight and
        // scrolls the entry into view. y = -1 means total, m = -1 means a whole year, and
        // otherwise m is a zero-based month.
        pickAdapter.setListener(new FormMonthPickerView.IDateSelectedListener() {
            @Override
            public void onMonthPicked(int y, int m) {
                // Marks the coming programmatic scroll so the scroll listener ignores its idle
                // event; a pick also ends any custom range.
                isPickClick = true;
                isCustomDateRange = false;
                yearAndMonth[0] = y;
                yearAndMonth[1] = m + 1;
                JZSS.onEvent(JZApp.getAppContext(), "报表-时间", "报表-时间");
                Calendar calTmp = Calendar.getInstance();
                // Total entry: from the earliest record date to now.
                if(y == -1){
                    dStart = mFirstChargeDate;
                    dEnd = new Date();
                }else if(m == -1){
                    // Whole year: January 1, then one year forward and one day back, gives the
                    // last day of December.
                    calTmp.set(y, 0, 1);
                    dStart = calTmp.getTime();
                    calTmp.add(Calendar.YEAR, 1);
                    calTmp.add(Calendar.DATE, -1);
                    dEnd = calTmp.getTime();
                }else {
                    // One month: day 1 of month m, then one month forward and one day back. For m
                    // = 1 this ends on the 28th or the 29th.
                    calTmp.set(y, m, 1);
                    dStart = calTmp.getTime();
                    calTmp.add(Calendar.MONTH, 1);
                    calTmp.add(Calendar.DATE, -1);
                    dEnd = calTmp.getTime();
                }

                // Clamps the curve cycle to the new range before updateData reads it.
                onDateRangeChanged();
                updateData();

                // Highlights only currentPos. The scroll-idle path and item taps set currentPos
                // before calling notifyChange, so the highlight follows the pick.
                for (int i = 0; i < mData.size(); i++) {
                    if(currentPos == i){
                        mData.get(i).isSelected = true;
                    }else{
                        mData.get(i).isSelected = false;
                    }
                }
                pickAdapter.notifyDataSetChanged();
                // Posted so the scroll runs after the data change is laid out; any exception from
                // the scroll is swallowed.
                dataPickRecy.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            manage.smoothScrollToPosition(dataPickRecy, new RecyclerView.State(), currentPos);
                        }catch (Exception e){

                        }
                    }
                });

                // The three summary labels follow the entry kind (total, year or month). A custom
                // range writes its own labels in resetDatePickerState.
                TextView stTypeView = ViewHolder.get(mRootView, R.id.form_type_out_desc);
                TextView stMemberView = ViewHolder.get(mRootView, R.id.form_type_in_desc);
                TextView stAllView = ViewHolder.get(mRootView, R.id.form_type_all_desc);
                if(m == -1 && y == -1){
                    stTypeView.setText("总支出");
                    stMemberView.setText("总收入");
                    stAllView.setText("总结余");
                }else if(m == -1){
                    stTypeView.setText("年支出");
                    stMemberView.setText("年收入");
                    stAllView.setText("年结余");
                }else {
                    stTypeView.setText("月支出");
                    stMemberView.setText("月收入");
                    stAllView.setText("月结余");
                }

            }
        });

        curveHeader = ViewHolder.get(mRootView, R.id.form_curve_header);
        pieHeader = ViewHolder.get(mRootView, R.id.form_pie_header);
        ivChangeBg = ViewHolder.get(mRootView, R.id.ivChangeBg);
        ivChangeBgCurve = ViewHolder.get(mRootView, R.id.ivChangeBg_curve);
        ivChangeBg_pie = ViewHolder.get(mRootView, R.id.ivChangeBg_pie);
        // Detaches both header views from form_list before they are handed to the two adapters as
        // headers.
        mRecyclerView.removeView(pieHeader);
        mRecyclerView.removeView(curveHeader);
        mPieAdapter = new Form2PieAdapter(getContext(), pieHeader);
        mCurveAdapter = new Form2CurveAdapter(getContext(), curveHeader);
        // Only one adapter is attached at a time; togglePieCurve swaps them.
        mRecyclerView.setAdapter(isPieForm ? mPieAdapter : mCurveAdapter);
        formTypeOut = ViewHolder.get(mRootView, R.id.form_type_out);
        formTypeOut.setOnClickListener(this);
        formTypeIn = ViewHolder.get(mRootView, R.id.form_type_in);
        formTypeIn.setOnClickListener(this);
        formTypeAll = ViewHolder.get(mRootView, R.id.form_type_all);
        formTypeAll.setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.form_books).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.form_members).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.form_img_type).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.form_date_range_sel).setOnClickListener(this);

        ViewHolder.get(mRootView, R.id.ll_form_filter).setOnClickListener(this);

        ViewHolder.get(mRootView, R.id.form_date_range_title).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.form_date_range_del).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ic_share).setOnClickListener(this);


        ViewHolder.get(pieHeader, R.id.form_pie_st_type).setOnClickListener(this);
        ViewHolder.get(pieHeader, R.id.form_pie_st_member).setOnClickListener(this);
        ViewHolder.get(pieHeader, R.id.iv_exchange).setOnClickListener(this);
        ViewHolder.get(pieHeader, R.id.form_pie_total_money_desc).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.sel_line).setOnClickListener(this);

        ViewHolder.get(curveHeader, R.id.form_curve_st_type).setOnClickListener(this);
        ViewHolder.get(curveHeader, R.id.form_curve_st_member).setOnClickListener(this);
        ViewHolder.get(curveHeader, R.id.form_curve_cycle_day).setOnClickListener(this);
        ViewHolder.get(curveHeader, R.id.form_curve_cycle_week).setOnClickListener(this);
        ViewHolder.get(curveHeader, R.id.form_curve_cycle_month).setOnClickListener(this);
        ViewHolder.get(curveHeader, R.id.form_curve_cycle_year).setOnClickListener(this);

        ivPieTab = ViewHolder.get(mRootView, R.id.sel_pie);
        ivCurveTab = ViewHolder.get(mRootView, R.id.sel_line);
        ivPieTab.setOnClickListener(this);
        ivCurveTab.setOnClickListener(this);

        ViewHolder.get(mRootView, R.id.take_account).setOnClickListener(this);
        // The title, search button and divider appear only when the caller passes the
        // useCustomToolbar argument as true.
        boolean useToolbar = getArguments() != null && getArguments().getBoolean("useCustomToolbar");
        ViewHolder.get(mRootView, R.id.title).setVisibility(useToolbar ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.iv_search).setVisibility(useToolbar ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.form_div1).setVisibility(useToolbar ? View.VISIBLE : View.GONE);

        ViewHolder.get(mRootView, R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
                JZSS.onEvent(getContext(),"A1_sousuo","首页-搜索");
            }
        });

        // Start-up order: tab position, member or personal mode, saved selection, view styling,
        // then the sample-data check that starts the first full load. Both loadVipConfig and
        // checkUseSampleData lead to cancelOldRequest, so the later call drops pending requests of
        // the earlier one.
        animalScroll(isPieForm);
        loadVipConfig();
        initSelectedData(JZApp.getCurrentUser().getUserExtra());
        initViewState();
        checkUseSampleData("initView");

        // Reacts to app-wide events. Record and sync changes re-run the sample check, because they
        // can change whether any records exist. Book, member and share changes reload the base
        // lists.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof RecordChangeEvent) {
                    // Most branches return early when mRootView is null, since their handlers read
                    // views through it.
                    if (mRootView == null) return;
                    checkUseSampleData("RecordChangeEvent");
                } else if (o instanceof SyncOkEvent) {
                    if (mRootView == null) return;
                    if (((SyncOkEvent) o).isCurrentUser) {
                        checkUseSampleData("SyncOkEvent");
                    }
                } else if (o instanceof MemberChangeEvent) {
                    // Structural changes to members, books and shares reload the base lists,
                    // except in sample mode, where the lists are fixed.
                    if (isSampleData || mRootView == null) return;
                    loadBaseData();
                } else if (o instanceof AccountBookEvent) {
                    if (isSampleData || mRootView == null) return;
                    // Only event codes up to 2 trigger a reload.
                    if (((AccountBookEvent) o).event <= 2) {
                        loadBaseData();
                    }
                } else if (o instanceof ShareBooksEvent) {
                    if (isSampleData || mRootView == null) return;
                    loadBaseData();
                } else if (o instanceof UserUpdateEvent) {
                    UserUpdateEvent event = (UserUpdateEvent) o;
                    // A user switch resets the saved selection, clears the bill types and re-runs
                    // the sample check. Any other user update reloads only when the user's
                    // category flag no longer matches mCategoryOpen.
                    if (event.isUserChangeEvent()) {
                        initSelectedData(JZApp.getCurrentUser().getUserExtra());
                        billIn.clear();
                        billOut.clear();
                        updateSelectedBooksText();
                        updateSelectedMemberText();
                        checkUseSampleData("UserUpdateEvent");
                    } else {
                        User user = event.user;
                        if (mCategoryOpen != (user.getCategoryFlag() == 1)) {
                            loadBaseData();
                        }
                    }
                } else if (o instanceof CategoryChangeEvent) {
                    if (mCategoryOpen) {
                        loadBaseData();
                    }
                } else if (o instanceof PrivilegeConfigChangeEvent) {
                    // Any privilege change restyles the summary boxes; config type 4 also re-reads
                    // the member-or-personal mode.
                    updateInOutTextStyle(false);
                    PrivilegeConfigChangeEvent changeEvent = (PrivilegeConfigChangeEvent) o;
                    if (changeEvent.configType == 4) {
                        loadVipConfig();
                    }
                }
            }
        }));

        updateInOutTextStyle(false);
    }

    /**
     * Chooses member mode or personal mode. Only a VIP user's privilege config can turn member
     * mode on; every other user goes straight to personal mode.
     */
    private void loadVipConfig() {
        if (JZApp.getCurrentUser().isVipUser()) {
            addDisposable(APIServiceManager.getInstance().getPrivilegeConfigService().getUserPrivilegeConfig(getContext(), JZApp.getCurrentUserId()).compose(JZApp.<Optional<PrivilegeConfig>>workerSThreadChange()).subscribe(new Consumer<Optional<PrivilegeConfig>>() {
                @Override
                public void accept(Optional<PrivilegeConfig> privilegeConfigOptional) throws Exception {
                    PrivilegeConfig privilegeConfig = privilegeConfigOptional.opGet();
                    // Member mode needs a config whose form type is 1; a missing config means
                    // personal mode.
                    setFormMode(privilegeConfig != null && privilegeConfig.getFormType() == 1);
                }
            }));
        } else {
            setFormMode(false);
        }
    }

    /**
     * 切换个人、成员报表模式
     */
    private void setFormMode(boolean isMemberMode) {
        // Member mode shows the book and member container and hides the filter button and the
        // chart switch. Personal mode does the reverse.
        ViewHolder.get(mRootView, R.id.container_book_member).setVisibility(isMemberMode ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.ll_form_filter).setVisibility(isMemberMode ? View.GONE : View.VISIBLE);
        int leftPadding = Utility.dip2px(getContext(), 57f);
        // The picker keeps a 57dp left inset in both modes. Its right inset is 52dp in personal
        // mode, where the filter button sits at that edge, and 0 in member mode.
        int rightPadding = isMemberMode ? 0 : Utility.dip2px(getContext(), 52f);
        ViewHolder.get(mRootView, R.id.dataPickRecy).setPadding(leftPadding, 0, rightPadding, 0);
        ViewHolder.get(mRootView, R.id.ll_form_exchange).setVisibility(isMemberMode ? View.GONE : View.VISIBLE);
        // Member mode has no bill-type filter, so every type stays selected.
        if (isMemberMode) {
            mIsBillAll = true;
        }
        // Always reloads the base lists, which also cancels any load still in progress.
        loadBaseData();
    }

    @Override
    public void updateToolbarInsets(int statusHeight) {
        // Receives the status bar height and moves the title row below it by replacing only its
        // top padding.
        if (mRootView == null) return;
        View topContainer = ViewHolder.get(mRootView, R.id.title_container);
        topContainer.setPadding(topContainer.getPaddingLeft(), statusHeight, topContainer.getPaddingRight(), topContainer.getPaddingBottom());
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_forms2;
    }

    @Override
    public void onSkinChange() {
        super.onSkinChange();
        // Passing true restyles the backgrounds but leaves the curve's visible lines as they are.
        if (mRootView == null) return;
        updateInOutTextStyle(true);
    }

    /**
     * Decides between sample data and real data from whether the current user has any record, then
     * always ends in loadBaseData. from appears only in log lines.
     */
    private void checkUseSampleData(final String from) {
        cancelOldRequest();
        StatisticsService service = APIServiceManager.getInstance().getStatisticsService();
        // Unfiltered first-charge query; the false argument selects real data. Whether a date
        // comes back decides the mode.
        mLoadDispose.add(service.getForm2UserFirstCharge(getContext(), false, JZApp.getCurrentUserId(), true).compose(JZApp.<Optional<Date>>workerSIOThreadChange()).subscribe(new Consumer<Optional<Date>>() {
            @Override
            public void accept(Optional<Date> firstChargeOptional) throws Exception {
                Date data = firstChargeOptional.opGet();
                if (data == null) {
                    Log.d("FORM-TAG", "isSampleData=" + isSampleData + "  from=" + from + "  data==null");
                    // Only an unregistered user with no records switches to sample mode. Because
                    // of the isSampleData check, this switch happens only once until real records
                    // appear.
                    if (!JZApp.getCurrentUser().isUserRegistered() && !isSampleData) {
                        isSampleData = true;
                        UserExtra ue = null;
                        try {
                            // Saved selection of the fixed sample user, read from the sample
                            // database; any read error leaves ue null.
                            ue = SampleDB.getInstance(getContext()).getUserExtraDao().queryForId("81f31c02-c888-4e70-8c81-62fd0da56859");
                        } catch (Exception e) {
                        }

                        // Without a stored sample selection, a fresh UserExtra for the sample id
                        // is used, so initSelectedData falls back to its defaults.
                        if (ue == null) {
                            ue = new UserExtra("81f31c02-c888-4e70-8c81-62fd0da56859");
                            Log.e("---", "Sample Db读取UserExtra失败，数据库没升级还是userId配置错误？？？");
                        }
                        initSelectedData(ue);
                    }
                    loadBaseData();
                } else {
                    // Records now exist while sample data is shown: the fragment leaves sample
                    // mode, drops the sample bill-type selection, restores the current user's
                    // saved selection and reloads.
                    if (isSampleData) {
                        Log.d("FORM-TAG", "isSampleData=" + isSampleData + "  from=" + from + "  由sample数据切换到正常数据");
                        isSampleData = false;
                        billIn.clear();
                        billOut.clear();
                        initSelectedData(JZApp.getCurrentUser().getUserExtra());
                        loadBaseData();
                    } else {
                        Log.d("FORM-TAG", "isSampleData=" + isSampleData + "  from=" + from);
                        loadBaseData();
                    }

                }
            }
        }));
    }

    /**
     * Stores the earliest record date, uses its year and month as the picker's lower bound, and
     * reloads. The extra updateData covers the case where setMinDate keeps the list unchanged and
     * so fires no pick.
     */
    private void onFirstChargeDateChange(Date firstChargeDate) {
        mFirstChargeDate = firstChargeDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mFirstChargeDate);

        int maxYear = calendar.get(Calendar.YEAR);
        int maxMonth = calendar.get(Calendar.MONTH);
        setMinDate(maxYear, maxMonth);

        updateData();
    }

    /**
     * Rebuilds the picker entries from the current month back to the given year and month, keeping
     * the same selection position counted from the end. It then fires a pick, which reloads the
     * statistics. Nothing happens when the clamped bound equals the stored one.
     */
    public void setMinDate(int minY, int minM) {
        //先去除非法的值
        Calendar calendar = Calendar.getInstance();

        int maxY = calendar.get(Calendar.YEAR);
        int maxM = calendar.get(Calendar.MONTH);

        // Clamps the bound to the past. Example: if minY is the current year and minM is later
        // than the current month, minM becomes the current month. For an earlier year, any month
        // up to 11 is kept, and a negative month becomes 0.
        minM = Math.max(0, Math.min(minM, maxY > minY ? 11 : maxM));
        minY = Math.min(minY, maxY);

        if (minM != mMinMonth || minY != mMinYear) {

            mMinMonth = minM;
            mMinYear = minY;

            // Converts the selection to an offset from the end, which stays valid when older
            // months are added at the front.
            if(currentPos >=0 && mData.size() > 0) {
                nevPos = currentPos - mData.size();
            }

            // Entries are built newest first and reversed afterwards. The list starts with the
            // total entry and the current year, then the months going backward from now.
            mData.clear();
            mData.add(new MDate("合计", -1, -1));
            mData.add(new MDate(String.valueOf(calendar.get(Calendar.YEAR)), -1, calendar.get(Calendar.YEAR)));

            while (true) {
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH);
                // Each month is added before the stop test, so the lower-bound month itself is
                // included.
                mData.add(new MDate((m + 1) + "月", m, y));

                // Stops after the lower-bound month. It also stops if the walk passes into a year
                // before the bound.
                if (y >= mMinYear) {
                    if (y == mMinYear && m <= mMinMonth) {
                        break;
                    }
                } else {
                    break;
                }

                // When January is passed, an entry for the previous year is added before stepping
                // into December. Example: starting in March, the walk goes March, February,
                // January, the previous-year entry, December.
                if (m == 0) {
                    mData.add(new MDate((--y) + "年", -1, y));
                }
                calendar.add(Calendar.MONTH, -1);
            }
            // After reversal the order is oldest first. The current year entry and then the total
            // entry come last, which is why offsets -2 and -1 select them.
            Collections.reverse(mData);

            // Keeps the offset in range for a shorter list, then converts it back to an index.
            // Example: offset -3 on 20 entries gives index 17, the current month.
            this.nevPos = Math.max(-mData.size(), Math.min(nevPos, 0));
            this.currentPos = this.nevPos + mData.size();

            // notifyChange fires onMonthPicked for the restored position, which sets the range and
            // reloads.
            pickAdapter.updateData(mData);
            pickAdapter.notifyChange(currentPos);
        }
    }


    /**
     * Disposes every pending load and starts a new container. Callbacks of replaced requests never
     * run, so an older result cannot overwrite a newer one. updateData and
     * updateUserFirstChargeDate add to the current container without replacing it.
     */
    private void cancelOldRequest() {
        if (mLoadDispose != null && !mLoadDispose.isDisposed())
            mLoadDispose.dispose();
        mLoadDispose = new CompositeDisposable();
    }

    /**
     * Reloads the full book, member and bill-type lists for the shown user and reconciles the
     * selections with them. When all three callbacks have run, it checks for members of exited
     * share books, shows hints and recomputes the first record date, which leads to updateData.
     */
    private void loadBaseData() {
        cancelOldRequest();
        StatisticsService statisticsService = APIServiceManager.getInstance().getStatisticsService();
        // In sample mode every query uses the fixed sample user id instead of the current user.
        final String userId = isSampleData ? "81f31c02-c888-4e70-8c81-62fd0da56859" : JZApp.getCurrentUser().getUserId();
        // Counts finished base callbacks. The follow-up steps need all three lists, so they wait
        // for the third callback, whatever order the callbacks arrive in.
        final AtomicInteger loadRes = new AtomicInteger(0);

        // Shows the sample-data marks on both chart headers only in sample mode.
        if (isSampleData) {
            ViewHolder.get(curveHeader, R.id.sample_data_curve_mark).setVisibility(View.VISIBLE);
            ViewHolder.get(pieHeader, R.id.sample_data_pie_mark).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.get(curveHeader, R.id.sample_data_curve_mark).setVisibility(View.GONE);
            ViewHolder.get(pieHeader, R.id.sample_data_pie_mark).setVisibility(View.GONE);
        }

        final Runnable onBaseLoadOk = new Runnable() {
            @Override
            public void run() {
                if (loadRes.incrementAndGet() >= 3) { // 3 books members billtypes
                    checkExitShareBookMember();
                    checkAndShowFormHint();
                    updateUserFirstChargeDate();//如果initSelectedData发生了修改，这里也要保持效果一致
                }
            }
        };
        mLoadDispose.add(statisticsService.getForm2UserBooks(getContext(), isSampleData, userId).compose(JZApp.<Pair<List<AccountBook>, List<ShareBooks>>>workerSIOThreadChange()).subscribe(new Consumer<Pair<List<AccountBook>, List<ShareBooks>>>() {
            @Override
            public void accept(Pair<List<AccountBook>, List<ShareBooks>> pairData) throws Exception {
                List<AccountBook> bookList = pairData.first;
                List<ShareBooks> shareBooksList = pairData.second;
                userBooks.clear();
                userBooks.addAll(bookList);
                exitShareBooks.clear();
                exitShareBooks.addAll(shareBooksList);
                // Keeps only selected books that still exist, using the fresh instances; indexOf
                // relies on AccountBook equality. Example: selected A and C, fresh list A, B gives
                // A.
                ArrayList<AccountBook> tmpList = new ArrayList<>(books.size());
                int idx;
                for (int i = 0; i < books.size(); ++i) {
                    idx = bookList.indexOf(books.get(i));
                    if (idx >= 0) {
                        tmpList.add(bookList.get(idx));
                    }
                }
                // On the first load without a saved selection every book is selected. Other loads
                // keep the reconciled selection.
                if (isFirstLoadBaseBookData) {
                    books.clear();
                    books.addAll(bookList);
                    isFirstLoadBaseBookData = false;
                } else {
                    books = tmpList;
                }
                // The selection can be empty after deletions. For real data it falls back to every
                // book, or to the UserExtra default book when the user has none, and saves the
                // result. Sample mode uses a single placeholder book.
                if (books.size() == 0) {
                    if (!isSampleData) {
                        UserExtra ue = JZApp.getCurrentUser().getUserExtra();
                        if (userBooks.size() > 0) {
                            books.addAll(userBooks);
                            ue.setFormBooks(books);
                        } else {
                            ue.setFormBooks(null);
                            initSelectedBooks(ue);
                        }
                        saveUserMsg(false, ue);
                    } else {
                        BooksType booksType = new BooksType("81f31c02-c888-4e70-8c81-62fd0da56859", "日常账本", 0, "", 0);
                        books.add(booksType);
                    }
                }
                // With no books from the service, the selection becomes the full list, so the
                // selector and the "all" label still have entries.
                if (userBooks.size() == 0) {
                    userBooks.addAll(books);
                }
                updateSelectedBooksText();
                onBaseLoadOk.run();
            }
        }));

        // Same reconcile and fallback steps as the book callback, applied to members.
        mLoadDispose.add(statisticsService.getForm2UserMembers(getContext(), isSampleData, userId).compose(JZApp.<List<FormMember>>workerSThreadChange()).subscribe(new Consumer<List<FormMember>>() {
            @Override
            public void accept(List<FormMember> formMemberList) throws Exception {
                userMembers.clear();
                userMembers.addAll(formMemberList);
                int idx;
                ArrayList<FormMember> tmpList = new ArrayList<>(members.size());
                for (int i = 0; i < members.size(); ++i) {
                    idx = formMemberList.indexOf(members.get(i));
                    if (idx >= 0) {
                        tmpList.add(formMemberList.get(idx));
                    }
                }
                if (isFirstLoadBaseMemberData) {
                    members.clear();
                    members.addAll(userMembers);
                    isFirstLoadBaseMemberData = false;
                } else {
                    members = tmpList;
                }
                if (members.size() == 0) {
                    if (!isSampleData) {
                        UserExtra ue = JZApp.getCurrentUser().getUserExtra();
                        if (userMembers.size() > 0) {
                            members.addAll(userMembers);
                            ue.setFormMembers(members);
                        } else {
                            ue.setFormMembers(null);
                            initSelectedMember(ue);
                        }
                        saveUserMsg(false, ue);
                    } else {
                        // Sample mode falls back to a single local member named "我" under the
                        // sample id.
                        FormMember member = new FormMember("81f31c02-c888-4e70-8c81-62fd0da56859", true, "我", "#fffc7a60", null);
                        members.add(member);
                    }
                }
                // As with books, the selection becomes the full member list when the service
                // returns none.
                if (userMembers.size() == 0) {
                    userMembers.addAll(members);
                }
                updateSelectedMemberText();
                onBaseLoadOk.run();
            }
        }));

        // Splits the bill types into income (iType 0) and expense (any other iType). The selected
        // type lists are only reset when everything is, or should be, selected.
        mLoadDispose.add(statisticsService.getForm2UserBillTypes(getContext(), isSampleData, userId).compose(JZApp.<List<FormBillType>>workerSThreadChange()).subscribe(new Consumer<List<FormBillType>>() {
            @Override
            public void accept(List<FormBillType> formBillTypeList) throws Exception {
                userBillIn.clear();
                userBillOut.clear();
                for (FormBillType type : formBillTypeList) {
                    if (type.iType == 0) {
                        userBillIn.add(type);
                    } else {
                        userBillOut.add(type);
                    }
                }
                //当前为全选或尚未选择类别时，选中全部类别
                if (mIsBillAll || (billIn.size() == 0 && billOut.size() == 0)) {
                    // All types are reselected when all were selected or none is, so newly created
                    // types join an "all" selection.
                    mIsBillAll = true;
                    billIn.clear();
                    billOut.clear();
                    billIn.addAll(userBillIn);
                    billOut.addAll(userBillOut);
                }

                onBaseLoadOk.run();
            }
        }));
    }

    /**
     * 检查当前是否处于可显示提示气泡的页面
     */
    private boolean canShowHint() {
        // True only when this fragment is resumed and visible, it sits inside the pager with id
        // fragment_pager showing page 1, and that pager sits inside the pager with id pager
        // showing page 0.
        if (!isResumed() || !isVisible()) return false;
        ViewParent parent = mRootView.getParent();
        ViewPagerFixed fragPager = null;
        ViewPager tabPager = null;
        // Walks up the ancestors. The inner pager is met first and recorded, and the walk stops at
        // the outer one. If the order is reversed, fragPager is never set and the result is false.
        while (parent instanceof ViewGroup) {
            View group = (View) parent;
            if (group instanceof ViewPager) {
                if (group.getId() == R.id.fragment_pager) {
                    fragPager = ((ViewPagerFixed) group);
                } else if (group.getId() == R.id.pager) {
                    tabPager = (ViewPager) group;
                    break;
                }
            }
            parent = parent.getParent();
        }
        return tabPager != null && fragPager != null
                && fragPager.getCurrentItem() == 1//报表tab id
                && tabPager.getCurrentItem() == 0;//流水tab
    }

    /**
     * 检测已退出共享账本里的成员并删除其在筛选项中的缓存
     */
    private void checkExitShareBookMember() {
        // Drops cached members of share books the user has left. A book that is both in the exited
        // list and among the current books counts as rejoined, and its members are kept.
        List<String> addedShareList = new ArrayList<>();
        for (AccountBook book : userBooks) {
            if (book instanceof ShareBooks) {
                if (!exitShareBooks.contains(book)) {
                    addedShareList.add(((ShareBooks) book).getBooksId());
                }
            }
        }
        List<String> exitedShareList = new ArrayList<>();
        for (ShareBooks sb : exitShareBooks) {
            exitedShareList.add(sb.getBooksId());
        }
        // Local members and the current user are always kept; other members go only when their
        // book is exited and not rejoined.
        Iterator<FormMember> it = userMembers.iterator();
        while (it.hasNext()) {
            FormMember member = it.next();
            if (!member.isLocalMember && !member.memberId.equals(JZApp.getCurrentUserId())) { //非本地的，非自己的成员
                if (exitedShareList.contains(member.bookId) && !addedShareList.contains(member.bookId)) { //如果账本已退出，并且没重新加入
                    it.remove(); //则删除已缓存的成员数据
                }
            }
        }
    }

    /**
     * 根据状态显示具体的小提示
     */
    private void checkAndShowFormHint() {
        // Shows each first-time hint bubble once, one after another: time filter, then filter
        // button, then chart switch. Each hint is flagged as seen in preferences as soon as it is
        // shown.
        if (!canShowHint()) return;
        // Queue of pending hints. Each runnable removes itself before showing its bubble, so the
        // bubble's dismiss handler runs the next head of the list.
        final List<Runnable> showHints = new ArrayList<>(3);
        if (!PreferenceUtil.getSpBoolean(getContext(), "SP_FORM2_TIME_HINT", false)) {
            showHints.add(new Runnable() {
                @Override
                public void run() {
                    showHints.remove(this);
                    showTimeHint(showHints);
                    PreferenceUtil.setSpBoolean(getContext(), "SP_FORM2_TIME_HINT", true);
                }
            });
        }
        if (!PreferenceUtil.getSpBoolean(getContext(), "SP_FORM2_FILTER_HINT", false)) {
            showHints.add(new Runnable() {
                @Override
                public void run() {
                    showHints.remove(this);
                    showMemberHint(showHints);
                    PreferenceUtil.setSpBoolean(getContext(), "SP_FORM2_FILTER_HINT", true);
                }
            });
        }
        // The chart-switch hint is queued only while the switch is visible, which setFormMode
        // limits to personal mode.
        boolean vipHide = ViewHolder.get(mRootView, R.id.ll_form_exchange).getVisibility() == View.VISIBLE; //切换按钮可见时才显示折线图提示
        if (!PreferenceUtil.getSpBoolean(getContext(), "SP_FORM2_CURVE_HINT", false) && vipHide) {
            showHints.add(new Runnable() {
                @Override
                public void run() {
                    showHints.remove(this);
                    showCurveHint(showHints);
                    PreferenceUtil.setSpBoolean(getContext(), "SP_FORM2_CURVE_HINT", true);
                }
            });
        }
        if (showHints.size() > 0) {
            // Closes an enclosing drawer before the first bubble appears, by walking up to the
            // ancestor with id drawer_layout.
            ViewParent parent = (ViewParent) mRootView;
            for (; ; ) {
                parent = parent.getParent();
                if (parent == null)
                    break;
                if (parent instanceof View) {
                    if (((View) parent).getId() == R.id.drawer_layout) {
                        ((DrawerLayout) parent).closeDrawers();
                        break;
                    }
                }
            }
            showHints.get(0).run();
        }
    }

    /**
     * 显示时间筛选提示气泡
     */
    private void showTimeHint(final List<Runnable> nextRun) {
        // Bubble at the date selector. Dismissing it runs the next queued hint, if any.
        View anchor = ViewHolder.get(mRootView, R.id.form_date_range_sel);
        new NewUserHintPop(getContext(), "自定义筛选时间在这里哦", 0)
                .showWithAnchor(anchor, 0, 0, Gravity.LEFT)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (nextRun != null && nextRun.size() > 0)
                            nextRun.get(0).run();
                    }
                });
    }

    /**
     * 显示成员筛选提示气泡
     */
    private void showMemberHint(final List<Runnable> nextRun) {
        // Bubble at the filter button; on dismiss it hands over to the next queued hint.
        View anchor = ViewHolder.get(mRootView, R.id.ll_form_filter);
        new NewUserHintPop(getContext(), "筛选账本、成员和类别在这里哦", 0).showWithAnchor(anchor, 0, 0, Gravity.RIGHT)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (nextRun != null && nextRun.size() > 0)
                            nextRun.get(0).run();
                    }
                });
    }

    /**
     * 显示折线图提示气泡
     */
    private void showCurveHint(final List<Runnable> nextRun) {
        // Bubble at the chart switch; on dismiss it hands over to the next queued hint.
        View anchor = ViewHolder.get(mRootView, R.id.ll_form_exchange);
        new NewUserHintPop(getContext(), "这里切换报表样式", 0).showWithAnchor(anchor, 0, 0, Gravity.CENTER)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (nextRun != null && nextRun.size() > 0)
                            nextRun.get(0).run();
                    }
                });
    }

    /**
     * 查询用户最早有记账流水的时间
     */
    private void updateUserFirstChargeDate() {
        // Queries the earliest record under the current filters and feeds it to
        // onFirstChargeDateChange. That call resets the picker's lower bound and reloads the
        // statistics. Every selection change ends here.
        StatisticsService statisticsService = APIServiceManager.getInstance().getStatisticsService();
        // An empty selection falls back to the full list, so an empty filter does not narrow the
        // query.
        ArrayList<AccountBook> bookList = new ArrayList<>(books.size() == 0 ? userBooks : books);
        ArrayList<FormMember> memberList = new ArrayList<>(members.size() == 0 ? userMembers : members);
        // Snapshot of sample mode at request time, so the callback compares against the mode this
        // query ran in.
        final boolean isSampleData = this.isSampleData;
        String userId = isSampleData ? "81f31c02-c888-4e70-8c81-62fd0da56859" : JZApp.getCurrentUserId();
        List<FormBillType> billInList = null;
        List<FormBillType> billOutList = null;
        // A bill list is passed as null only when both the selection and the full list are empty;
        // otherwise a copy of the selection is sent, even when it is empty.
        if (billIn.size() > 0 || billIn.size() != userBillIn.size()) {
            billInList = new ArrayList<>(billIn);
        }
        if (billOut.size() > 0 || billOut.size() != userBillOut.size()) {
            billOutList = new ArrayList<>(billOut);
        }
        // Selected books that the user has left go to the service as their own list and are
        // removed from the main book list.
        List<ShareBooks> selExitShareBook = new ArrayList<>();
        for (AccountBook book : books) {
            if (book instanceof ShareBooks) {
                ShareBooks sb = (ShareBooks) book;
                if (exitShareBooks.contains(sb))
                    selExitShareBook.add(sb);
            }
        }
        for (Iterator<AccountBook> it = bookList.iterator(); it.hasNext(); ) {
            AccountBook book = it.next();
            if (selExitShareBook.contains(book)) {
                it.remove();
            }
        }

        mLoadDispose.add(statisticsService.getForm2UserFirstCharge(getContext(), isSampleData, userId, bookList, selExitShareBook, memberList, billInList, billOutList)
                .compose(JZApp.<Optional<Date>>workerSIOThreadChange()).subscribe(new Consumer<Optional<Date>>() {
            @Override
            public void accept(Optional<Date> firstChargeOptional) throws Exception {
                // Sample mode without any sample records turns sample mode off and reloads the
                // base lists as real data.
                if (isSampleData) {
                    if (!firstChargeOptional.isPresent()) {
                        FormsFragment2.this.log.e("sample.db 没有流水？？？是不是搞错UserId了");
                        FormsFragment2.this.isSampleData = false;
                        loadBaseData();
                        return;
                    } else {
                        mFirstChargeDate = firstChargeOptional.get();
                    }
                } else {
                    if (!firstChargeOptional.isPresent()) {
                        // A real user with no records in the filter gets now as the earliest date,
                        // so the picker holds only the current month and year.
                        mFirstChargeDate = new Date();
                    } else {
                        mFirstChargeDate = firstChargeOptional.get();
                    }
                }
                onFirstChargeDateChange(mFirstChargeDate);
            }
        }));
    }

    /**
     * 初始化选择
     *
     * @param userExtra
     */
     private void initSelectedData(UserExtra userExtra) {
        // Books first, then members, each replacing the current selection from the given
        // UserExtra.
        initSelectedBooks(userExtra);
        initSelectedMember(userExtra);
    }

    /**
     * @param userExtra 初始化账本
     */
    private void initSelectedBooks(UserExtra userExtra) {
        // Uses the saved book selection when one exists. Otherwise it uses every loaded book, or
        // the UserExtra's default book in sample mode or before any books are loaded.
        books.clear();
        ArrayList<AccountBook> tmpBooks = userExtra.getFormBooks();
        if (tmpBooks == null || tmpBooks.size() == 0) {
            if (!isSampleData && userBooks != null && userBooks.size() > 0) {
                books.addAll(userBooks);
            } else {
                books.add(userExtra.getAccountBook());
            }
        } else {
            books.addAll(tmpBooks);
            // A saved selection must be reconciled rather than replaced by "all books" on the
            // first load.
            isFirstLoadBaseBookData = false;
        }
    }

    /**
     * @param userExtra 初始化成员
     */
    private void initSelectedMember(UserExtra userExtra) {
        // Same fallback order as initSelectedBooks: saved selection, then all loaded members, then
        // a single local member "我" with the UserExtra's user id.
        members.clear();
        ArrayList<FormMember> tmpMembers = userExtra.getFormMembers();
        if (tmpMembers != null && tmpMembers.size() != 0) {
            members.addAll(tmpMembers);
            isFirstLoadBaseMemberData = false;
        } else {
            if (!isSampleData && userMembers != null && userMembers.size() > 0) {
                members.addAll(userMembers);
            } else {
                FormMember member = new FormMember(userExtra.getUserId(), true, "我", "ffffa223", null);
                members.add(member);
            }
        }
    }

    //饼图 折线图切换
    private void togglePieCurve() {
        // Applies the isPieForm value already set by the caller: moves the tab highlight, swaps
        // the adapter and the icon, saves the choice for real users, and reloads.
        RecyclerView fm = ViewHolder.get(mRootView, R.id.form_list);
        animalScroll(isPieForm);
        if(isPieForm){
            FormPieView fPie = (FormPieView) ViewHolder.get(pieHeader, R.id.form_pie_view);
            // Resets the pie view's animation progress to 0 before it is shown again.
            fPie.setAnimProgress(0);
        }
        fm.setAdapter(isPieForm ? mPieAdapter : mCurveAdapter);
        fm.getAdapter().notifyDataSetChanged();
        ((ImageView) ViewHolder.get(mRootView, R.id.form_img_type)).setImageResource(isPieForm ?
                R.drawable.ic_form2_curve : R.drawable.ic_form2_pie);
        if (!isSampleData) {//保存到服务器
            UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
            userExtra.setFormShowPieView(isPieForm);
            saveUserMsg(false, userExtra);
        }
        updateData();
    }

    private void updateData() {
        // Fires the totals, pie and curve requests for the current range and filters. Each
        // callback draws into the headers with the values that were current when the request was
        // made. A missing range or a null selection list skips the reload.
        if (dStart == null || books == null || members == null) {
            return;
        }
        // An empty selection means the full list, as in updateUserFirstChargeDate.
        ArrayList<AccountBook> bookList = new ArrayList<>(books.size() == 0 ? userBooks : books);
        ArrayList<FormMember> memberList = new ArrayList<>(members.size() == 0 ? userMembers : members);
        // Snapshots of the filter fields are captured by the callbacks, so a late result is drawn
        // and handed to the adapters with the parameters it was queried with.
        final Date dStart = this.dStart;
        final Date dEnd = this.dEnd;
        final int inOutType = this.inOutType;
        final boolean isStBillType = this.isStBillType;
        final int curveStType = this.curveStType;
        final String userId = isSampleData ? "81f31c02-c888-4e70-8c81-62fd0da56859" : JZApp.getCurrentUserId();
        final boolean isSampleData = this.isSampleData;
        final Context context = getContext();

        // The category flag is refreshed from the user only while the pie chart is shown.
        if (isPieForm) {
            mCategoryOpen = JZApp.getCurrentUser().getCategoryFlag() == 1;
        }
        final StatisticsService statisticsService = APIServiceManager.getInstance().getStatisticsService();

        // A bill list goes as null when the selection is at least as large as the full list;
        // otherwise a copy of the selection is sent. Example: 3 of 8 expense types selected sends
        // those 3.
        final List<FormBillType> billInList = billIn.size() < userBillIn.size() ? new ArrayList<>(billIn) : null;
        final List<FormBillType> billOutList = billOut.size() < userBillOut.size() ? new ArrayList<>(billOut) : null;

        ArrayList<ShareBooks> selExitShareBook = new ArrayList<>();
        for (AccountBook book : books) {
            if (book instanceof ShareBooks) {
                ShareBooks sb = (ShareBooks) book;
                if (exitShareBooks.contains(sb))
                    selExitShareBook.add(sb);
            }
        }
        for (Iterator<AccountBook> it = bookList.iterator(); it.hasNext(); ) {
            AccountBook book = it.next();
            if (selExitShareBook.contains(book)) {
                it.remove();
            }
        }
        //收入、支出、结余统计金额
        mLoadDispose.add(statisticsService.getForm2InOutTotalSt(context, isSampleData, userId, bookList, selExitShareBook, memberList, billInList, billOutList, dStart, dEnd).compose(JZApp.<double[]>workerSThreadChange()).subscribe(new Consumer<double[]>() {
            @Override
            public void accept(double[] dMoney) throws Exception {
                // The totals array replaces statisticMoneys wholesale, then the three summary
                // views and the pie centre label are redrawn.
                statisticMoneys = dMoney;
                initStatisticMoneys();
            }
        }));

        // The parent-category query is used only when categories are on, parent categories are
        // chosen, income or expense is shown, the data is real and statistics are by type. Every
        // other case uses the regular pie query.
        if ((!mCategoryOpen) || (!mIsParentCategory) || inOutType == 2 || isSampleData || (!isStBillType)) {//未按大类统计时的饼图数据
            mLoadDispose.add(statisticsService.getForm2PieListData(context, isSampleData, userId, bookList, selExitShareBook, memberList, billInList, billOutList, dStart, dEnd, inOutType, isStBillType).compose(JZApp.<List<FormPieListData>>workerSThreadChange()).subscribe(new Consumer<List<FormPieListData>>() {
                @Override
                public void accept(List<FormPieListData> formPieDataList) throws Exception {
                    FormPieView fPie = (FormPieView) ViewHolder.get(pieHeader, R.id.form_pie_view);
                    // The pie and curve callbacks both set the empty-state views; the one that
                    // arrives last decides them.
                    boolean hasData = formPieDataList.size() > 0;
                    //合计状态下,饼图也显示收入和支出
                    if (hasData && isStBillType && inOutType == 2) {
                        // Total view by type: rows are summed into income (bill type 0) and
                        // expense (any other), the pie shows only those two slices, and the
                        // adapter gets an empty row list. Example: rows 0/50, 1/30 and 1/20 give
                        // 50 income and 50 expense.
                        double dIn = 0, dOut = 0;
                        for (FormPieListData data : formPieDataList) {
                            if (data.getBillType() == 0) {
                                dIn += data.getMoney();
                            } else {
                                dOut += data.getMoney();
                            }
                        }
                        List<IFormStatisticsData> dataList = new ArrayList<>(2);
                        dataList.add(new FormPieListData(0, "总收入", dIn, "ic_zhuanru", Utility.getDefColorForIn()));
                        dataList.add(new FormPieListData(1, "总支出", dOut, "ic_zhuanchu", Utility.getDefColorForOut()));
                        fPie.updateData(dataList, true);
                        mPieAdapter.updateData(isSampleData, userId, bookList, selExitShareBook, memberList, dStart, dEnd, inOutType, true, new ArrayList<FormPieListData>(0));
                        mPieAdapter.setBillInAndBillOut(billInList, billOutList);
                    } else if (hasData && inOutType == 2) {
                        // Total view by member: each row carries its own income and expense. These
                        // are summed for the two slices, while the adapter keeps the per-member
                        // rows.
                        double dIn = 0, dOut = 0;
                        for (FormPieListData data : formPieDataList) {
                            dIn += data.getIn();
                            dOut += data.getOut();
                        }
                        List<IFormStatisticsData> dataList = new ArrayList<>(2);
                        dataList.add(new FormPieListData(0, "总收入", dIn, "ic_zhuanru", Utility.getDefColorForIn()));
                        dataList.add(new FormPieListData(1, "总支出", dOut, "ic_zhuanchu", Utility.getDefColorForOut()));
                        fPie.updateData(dataList, true);
                        mPieAdapter.updateData(isSampleData, userId, bookList, selExitShareBook, memberList, dStart, dEnd, inOutType, false, formPieDataList);
                        mPieAdapter.setBillInAndBillOut(billInList, billOutList);
                    } else {
                        // Income or expense alone: the rows become the pie slices and the list
                        // rows directly.
                        List<IFormStatisticsData> dataList = new ArrayList<>(formPieDataList.size());
                        dataList.addAll(formPieDataList);
                        fPie.updateData(dataList, true);
                        mPieAdapter.updateData(isSampleData, userId, bookList, selExitShareBook, memberList, dStart, dEnd, inOutType, isStBillType, formPieDataList);
                        mPieAdapter.setBillInAndBillOut(billInList, billOutList);
                    }
                    // The member total header shows only for the total view by member with data.
                    // Otherwise the bottom divider copies the visibility of the by-type radio.
                    if (hasData && !isStBillType && inOutType == 2) {
                        ViewHolder.get(pieHeader, R.id.form_pie_total_member_header).setVisibility(View.VISIBLE);
                        ViewHolder.get(pieHeader, R.id.form_pie_bottom_div).setVisibility(View.GONE);
                    } else {
                        ViewHolder.get(pieHeader, R.id.form_pie_total_member_header).setVisibility(View.GONE);
                        View stTypeView = ViewHolder.get(pieHeader, R.id.form_pie_st_type);
                        ViewHolder.get(pieHeader, R.id.form_pie_bottom_div).setVisibility(stTypeView.getVisibility());
                    }
                    // With no rows, the empty view and the add-record button replace the list and
                    // the indicator.
                    if (!hasData) {
                        ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.VISIBLE);
                        ViewHolder.get(mRootView, R.id.indicator).setVisibility(View.GONE);
                        ViewHolder.get(mRootView, R.id.take_account).setVisibility(View.VISIBLE);
                        ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.GONE);
                    } else {
                        ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.GONE);
                        ViewHolder.get(mRootView, R.id.indicator).setVisibility(View.VISIBLE);
                        ViewHolder.get(mRootView, R.id.take_account).setVisibility(View.GONE);
                        ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.VISIBLE);
                    }
                }
            }));
        } else {//按大类统计的饼图数据
            // Parent-category rows for income or expense. This query takes no sample flag, because
            // that branch is only reached with real data.
            mLoadDispose.add(statisticsService.getForm2PieListData2(context, userId, bookList, selExitShareBook, memberList, billInList, billOutList, dStart, dEnd, inOutType).compose(JZApp.<List<FormPieListData>>workerSThreadChange()).subscribe(new Consumer<List<FormPieListData>>() {
                @Override
                public void accept(List<FormPieListData> formPieDataList) throws Exception {
                    FormPieView fPie = (FormPieView) ViewHolder.get(pieHeader, R.id.form_pie_view);
                    boolean hasData = formPieDataList.size() > 0;
                    List<IFormStatisticsData> dataList = new ArrayList<>(formPieDataList.size());
                    dataList.addAll(formPieDataList);
                    fPie.updateData(dataList, true);
                    // This adapter overload takes neither a sample flag nor a by-type flag.
                    mPieAdapter.updateData(userId, bookList, selExitShareBook, memberList, dStart, dEnd, inOutType, formPieDataList);
                    mPieAdapter.setBillInAndBillOut(billInList, billOutList);

                    ViewHolder.get(pieHeader, R.id.form_pie_total_member_header).setVisibility(View.GONE);
                    View stTypeView = ViewHolder.get(pieHeader, R.id.form_pie_st_type);
                    ViewHolder.get(pieHeader, R.id.form_pie_bottom_div).setVisibility(stTypeView.getVisibility());
                    if (!hasData) {
                        ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.VISIBLE);
                        ViewHolder.get(mRootView, R.id.indicator).setVisibility(View.GONE);
                        ViewHolder.get(mRootView, R.id.take_account).setVisibility(View.VISIBLE);
                        ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.GONE);
                    } else {
                        ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.GONE);
                        ViewHolder.get(mRootView, R.id.indicator).setVisibility(View.VISIBLE);
                        ViewHolder.get(mRootView, R.id.take_account).setVisibility(View.GONE);
                        ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.VISIBLE);
                    }
                }
            }));
        }

        // Curve data is converted by Form2Helper for the cycle, range and members before it is
        // drawn. An empty Optional shows the empty state.
        mLoadDispose.add(statisticsService.getForm2CurveListData(context, isSampleData, userId, bookList, selExitShareBook, memberList, billInList, billOutList, dStart, dEnd, isStBillType, curveStType, inOutType)
                .map(new Function<Form2CurveListData, Optional<Form2Helper.FormCurveTmpData>>() {
                    @Override
                    public Optional<Form2Helper.FormCurveTmpData> apply(Form2CurveListData data) throws Exception {
                        return Form2Helper.generateCurveViewData(data, isStBillType, dStart, dEnd, curveStType, memberList, inOutType);
                    }
                }).compose(JZApp.<Optional<Form2Helper.FormCurveTmpData>>workerSThreadChange()).subscribe(new Consumer<Optional<Form2Helper.FormCurveTmpData>>() {
                    @Override
                    public void accept(Optional<Form2Helper.FormCurveTmpData> dataOptional) throws Exception {
                        // No curve data switches the screen to the empty state, matching the pie
                        // callback.
                        if (!dataOptional.isPresent()) {
                            ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.VISIBLE);
                            ViewHolder.get(mRootView, R.id.indicator).setVisibility(View.GONE);
                            ViewHolder.get(mRootView, R.id.take_account).setVisibility(View.VISIBLE);
                            ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.GONE);
                        } else {
                            ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.GONE);
                            ViewHolder.get(mRootView, R.id.indicator).setVisibility(View.VISIBLE);
                            ViewHolder.get(mRootView, R.id.take_account).setVisibility(View.GONE);
                            ViewHolder.get(mRootView, R.id.form_list).setVisibility(View.VISIBLE);
                            FormCurveView2 formCurveView = (FormCurveView2) ViewHolder.get(curveHeader, R.id.form_curve_view);
                            Form2Helper.FormCurveTmpData tmpData = dataOptional.get();
                            // Lines the view currently shows are switched on in the new line types
                            // before those types replace the old ones.
                            setCurveLineToCurrentState(formCurveView, tmpData.lineTypes);
                            formCurveView.setLineTypes(tmpData.lineTypes);
                            formCurveView.setLineDatas(tmpData.lineData, tmpData.totalDataCount);
                            formCurveView.setXAxis(tmpData.xAxises);
                            mCurveAdapter.updateData(userId, isSampleData, bookList, selExitShareBook, memberList, dStart, dEnd, inOutType, isStBillType, curveStType, tmpData.groupItems, tmpData.typeItems);
                        }
                    }
                }));
    }

    /**
     * Writes the three totals and the pie centre text for the current type and share-capture
     * state. Amounts are masked with asterisks when curPageState is 2.
     */
    private void initStatisticMoneys() {
        TextView formOut = ViewHolder.get(mRootView, R.id.form_type_out_money);
        TextView formIn = ViewHolder.get(mRootView, R.id.form_type_in_money);
        TextView formAll = ViewHolder.get(mRootView, R.id.form_type_all_money);

        View formTypeOut = ViewHolder.get(mRootView, R.id.form_type_out);
        View formTypeIn = ViewHolder.get(mRootView, R.id.form_type_in);
        View formTypeAll = ViewHolder.get(mRootView, R.id.form_type_all);

        // Hidden-amount capture shows asterisks in place of all three totals.
        if (curPageState == 2) {
            formOut.setText("*****");
            formIn.setText("*****");
            formAll.setText("*****");
        } else {

            formOut.setText(Utility.formatMoneyWithTS(statisticMoneys[0]));
            formIn.setText(Utility.formatMoneyWithTS(statisticMoneys[1]));
            formAll.setText(Utility.formatMoneyWithTS(statisticMoneys[2]));
        }
        // During a capture all three boxes lose their backgrounds. Otherwise only the selected box
        // gets the highlight here; updateInOutTextStyle clears the others.
        if (curPageState == 1 || curPageState == 2) {
            formTypeOut.setBackground(null);
            formTypeIn.setBackground(null);
            formTypeAll.setBackground(null);
        } else {
            if (inOutType == 0) {
                formTypeOut.setBackground(getResources().getDrawable(R.drawable.shape_8corner_theme_grident_bg));
            } else if (inOutType == 1) {
                formTypeIn.setBackground(getResources().getDrawable(R.drawable.shape_8corner_theme_grident_bg));
            } else if (inOutType == 2) {
                formTypeAll.setBackground(getResources().getDrawable(R.drawable.shape_8corner_theme_grident_bg));
            }
        }

        //大类、小类切换按钮
        boolean showCategoryAndMember = mCategoryOpen && isStBillType && inOutType != 2 && !isSampleData;
        // Same condition that enables the parent/child category toggle in onClick.
        ViewHolder.get(pieHeader, R.id.iv_exchange).setVisibility(showCategoryAndMember ? View.VISIBLE : View.GONE);
        //中间圆圈支出还是收入
        TextView tvMoney = ViewHolder.get(pieHeader, R.id.form_pie_total_money);
        TextView total_money_desc = ViewHolder.get(pieHeader, R.id.form_pie_total_money_desc);
        String money = null;
        String total_desc = null;
        // The centre shows the selected total. For income or expense with the category toggle
        // available, its label names the parent or child level instead of the plain total.
        if (inOutType == 0) {
            money = Utility.formatMoneyWithTS(statisticMoneys[0]);
            total_desc = showCategoryAndMember ? (mIsParentCategory ? "支出大类" : "支出小类") : "总支出";
        } else if (inOutType == 1) {
            money = Utility.formatMoneyWithTS(statisticMoneys[1]);
            total_desc = showCategoryAndMember ? (mIsParentCategory ? "收入大类" : "收入小类") : "总收入";
        } else if (inOutType == 2) {
            money = Utility.formatMoneyWithTS(statisticMoneys[2]);
            total_desc = "总结余";
        }
        total_money_desc.setText(total_desc);
        tvMoney.setText(curPageState == 2 ? "*****" : money);
    }

    /**
     * Switches on every new line type that the view currently shows as visible. It never hides a
     * line, so a hidden line can come back only through the new types' own defaults.
     */
    private void setCurveLineToCurrentState(FormCurveView2 formCurveView, List<FormCurveView2.LineType> newLineTypes) {
        for (FormCurveView2.LineType type : newLineTypes) {
            Boolean visible = formCurveView.getLineTypeVisible(type.name);
            if (visible != null && visible)
                type.setVisible(true);
        }
    }

    /**
     * Brings the summary styling, selection labels, type/member radio and date area in line with
     * the current state before any data arrives.
     */
    private void initViewState() {
        updateInOutTextStyle(false);
        updateSelectedBooksText();
        updateSelectedMemberText();
        updateTypeMemberStyle();

        resetDatePickerState();
    }

    /**
     * 当时间变化后，如果周期选择的过大，要矫正到最小值。
     * 如从自定义1月3日到2月1日，选择了周，后来选择2月1日到2月3日就的，这时的周期就不能是周了，要设置为日。
     */
    private void onDateRangeChanged() {
        // Finds the longest curve cycle the current range supports, lowers curveStType to it, and
        // shows only the cycle tabs up to that cycle. Cycles are 1 day, 2 week, 3 month, 4 year.
        if (dStart == null || dEnd == null) return;
        // Default for a range inside one month: up to weeks. A range that crosses a year allows
        // years, and one that crosses a month allows months.
        int maxCycleMode = 2;

        TextView tvDay = ViewHolder.get(curveHeader, R.id.form_curve_cycle_day);
        TextView tvWeek = ViewHolder.get(curveHeader, R.id.form_curve_cycle_week);
        TextView tvMonth = ViewHolder.get(curveHeader, R.id.form_curve_cycle_month);
        TextView tvYear = ViewHolder.get(curveHeader, R.id.form_curve_cycle_year);
        TextView[] items = {tvDay, tvWeek, tvMonth, tvYear};

        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        calendarStart.setTime(dStart);
        calendarEnd.setTime(dEnd);

        if (calendarStart.get(Calendar.YEAR) != calendarEnd.get(Calendar.YEAR)) {
            maxCycleMode = 4;
        } else {
            if (calendarStart.get(Calendar.MONTH) != calendarEnd.get(Calendar.MONTH)) {
                maxCycleMode = 3;
            } else {
                // Whole days between the two instants, rounded down.
                long days = (calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                if (days < 7) {
                    // Maps Calendar's Sunday-first weekday numbers to a Monday-first index: Monday
                    // 0 through Sunday 6. A span under 7 days whose end index is not below its
                    // start index lies in one week and allows days only. Example: Saturday (5) to
                    // Tuesday (1) crosses a Monday, so weeks stay allowed.
                    int weekStart = (calendarStart.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                    int weekEnd = (calendarEnd.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                    if (weekEnd >= weekStart) {
                        maxCycleMode = 1;
                    }
                }
            }
        }

        // Lowers the chosen cycle when it is longer than the range allows; the list title then
        // copies the label of the selected tab.
        if (this.curveStType > maxCycleMode) {
            curveStType = maxCycleMode;
        }

        ((TextView) ViewHolder.get(curveHeader, R.id.form_curve_list_title_1)).setText(items[curveStType - 1].getText());

        // The selected tab is drawn bold in the full colour, the others in the lighter colour.
        int selCl = getActivity().getResources().getColor(R.color.black_333333);
        int noSelCl = getActivity().getResources().getColor(R.color.black_333333_40);
        for (int i = 0; i < items.length; i++) {
            // Tabs are shown up to maxCycleMode, and all are hidden when only days apply. Example:
            // maxCycleMode 3 shows day, week and month.
            items[i].setVisibility(i < maxCycleMode && maxCycleMode != 1 ? View.VISIBLE : View.GONE);
            items[i].setTextColor(((i == curveStType - 1)) ? selCl : noSelCl);
            items[i].setTypeface(((i == curveStType - 1)) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Label for the book selector. One book shows its name, none or all books show the "all books"
     * text, and any other count shows that count. Example: 2 of 5 books gives "2个账本".
     */
    private void updateSelectedBooksText() {
        TextView tvBooks = ViewHolder.get(mRootView, R.id.form_books);
        if (books.size() == 1) {
            tvBooks.setText(books.get(0).getName());
        } else if (books.size() == 0 || books.size() == userBooks.size()) {
            // An empty selection counts as all books, matching how the queries fall back to the
            // full list.
            String text = "全部账本";
            tvBooks.setText(text);
        } else {
            tvBooks.setText(String.format(Locale.getDefault(), "%d个账本", books.size()));
        }
    }

    /**
     * Same labelling rules as updateSelectedBooksText, applied to members.
     */
    private void updateSelectedMemberText() {
        TextView tvMember = ViewHolder.get(mRootView, R.id.form_members);
        if (members.size() == 1) {
            tvMember.setText(members.get(0).memberName);
        } else if (members.size() == 0 || members.size() == userMembers.size()) {
            String text = "全部成员";
            tvMember.setText(text);
        } else {
            tvMember.setText(String.format(Locale.getDefault(), "%d个成员", members.size()));
        }
    }

    /**
     * Restyles the summary boxes for the current skin and selected type. Unless called for a skin
     * change, it also resets which curve lines are visible for that type when statistics are by
     * type.
     */
    private void updateInOutTextStyle(boolean isSkinChange) {
        TextView formOut = ViewHolder.get(mRootView, R.id.form_type_out_money);
        TextView formIn = ViewHolder.get(mRootView, R.id.form_type_in_money);
        TextView formAll = ViewHolder.get(mRootView, R.id.form_type_all_money);

        ResourceManager rm = SkinManager.getInstance().getResourceManager();
        rm.getColor("skin_color_text_third");
        rm.getColor("skin_color_text_primary");
        rm.getColor("skin_color_text_second");
        int white = rm.getColor("skin_color_bg_white");
        // A plugin skin removes the box backgrounds and uses the skin's white for the title row.
        // The built-in skin uses fixed drawables and highlights only the selected box.
        if (SkinManager.getInstance().isUsePlugin()) {
            ((View) mRootView.findViewById(R.id.form_types)).setBackground(null);
            ViewHolder.get(mRootView, R.id.title_container).setBackgroundColor(white);
            formTypeOut.setBackground(null);
            formTypeIn.setBackground(null);
            formTypeAll.setBackground(null);
        } else {
            ViewHolder.get(mRootView, R.id.title_container).setBackgroundColor(getResources().getColor(R.color.gray_F9F9F9));
            ((View) mRootView.findViewById(R.id.form_types)).setBackground(getResources().getDrawable(R.drawable.account_layer_white_bg));
            formTypeOut.setBackground(getResources().getDrawable(R.drawable.shape_8corner_theme_grident_bg));
            formTypeIn.setBackground(getResources().getDrawable(R.drawable.shape_8corner_theme_grident_bg));
            // Expense and income were both just given the highlight, so the loop clears whichever
            // of them is not selected; the total box is highlighted only when selected. Example:
            // inOutType 1 clears expense and total.
            for (int i = 0; i < 3; ++i) {
                if (i == inOutType) {
                    if (i == 2) {
                        formTypeAll.setBackground(getResources().getDrawable(R.drawable.shape_8corner_theme_grident_bg));
                    }
                } else {
                    if (i == 0) formTypeOut.setBackground(null);
                    else if (i == 1) formTypeIn.setBackground(null);
                    else if (i == 2) formTypeAll.setBackground(null);
                }
            }
        }

        // Each type change resets the curve lines to the defaults for that type, but only in
        // by-type mode.
        if (!isSkinChange && isStBillType) {
            FormCurveView2 formCurveView = (FormCurveView2) ViewHolder.get(curveHeader, R.id.form_curve_view);
            Map<String, Boolean> lineTypes = Form2Helper.resetLineTypeVisible(inOutType);
            formCurveView.setLineTypeVisible(lineTypes);
        }
    }

    @Override
    public void onClick(View v) {
        // Every handled tap ends in a reload (updateData directly or through a pick or a
        // first-date query), a popup or screen, or a share dialog.
        switch (v.getId()) {
            case R.id.take_account:
                startActivity(AddRecordActivity.getStartIntent(JZApp.getAppContext(), null));
                break;
            case R.id.sel_pie:
                JZSS.onEvent(getContext(),"B1_charttu","首页-报表-饼状图");
                // Tapping the tab of the chart already shown does nothing beyond logging.
                if (isPieForm) return;
                isPieForm = true;
                togglePieCurve();
                break;
            case R.id.sel_line:
                JZSS.onEvent(getContext(),"B1_zhexiantu","首页-报表-折线图");
                if (!isPieForm) return;
                isPieForm = false;
                togglePieCurve();
                break;
            // The icon toggles between the two charts without the already-shown check.
            case R.id.form_img_type:
                isPieForm = !isPieForm;
                togglePieCurve();
                break;
            case R.id.form_books:
                chooseBooks();
                break;
            case R.id.form_members:
                JZSS.onEvent(getContext(),"B1_chengyuan","报表-成员");
                chooseMembers();
                break;
            case R.id.form_type_out:
                // Selecting expense, income or total restyles the boxes before reloading, so the
                // curve line reset happens first.
                inOutType = 0;
                updateInOutTextStyle(false);
                updateData();
                break;
            case R.id.form_type_in:
                inOutType = 1;
                JZSS.onEvent(getContext(),"B1_shouru","报表-收入");
                updateInOutTextStyle(false);
                updateData();
                break;
            case R.id.form_type_all:
                inOutType = 2;
                JZSS.onEvent(getContext(),"B1_jieyu","报表-结余");
                updateInOutTextStyle(false);
                updateData();
                break;
            case R.id.form_curve_st_type:
            case R.id.form_pie_st_type:
                JZSS.onEvent(getContext(),"B1_leibie","首页-报表-类别账单");
                isStBillType = true;
                updateTypeMemberStyle();
                updateData();
                break;
            case R.id.form_curve_st_member:
            case R.id.form_pie_st_member:
                JZSS.onEvent(getContext(),"B1_members","首页-报表-成员账单");
                isStBillType = false;
                updateTypeMemberStyle();
                updateData();
                break;
            // The chosen cycle can still be lowered by onDateRangeChanged when the range is too
            // short.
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
                break;
            case R.id.ll_form_filter:
                JZSS.onEvent(mContext,"B1_shaixuan","首页-报表-筛选");
                // Opens the full filter screen with the current and full lists and dims the page.
                // onActivityResult restores the dim and applies the result.
                startActivityForResult(FormFilterActivity.getStartIntent(getContext(), books, userBooks, members, userMembers, billIn, userBillIn, billOut, userBillOut), REQUEST_FORM_FILTER);
                dimBackground(0.4f);
                break;
            case R.id.form_date_range_del:
                JZSS.onEvent(JZApp.getAppContext(),"form_date_custom_delete","报表-删除自定义饼图时间");
                // Leaving a custom range re-picks the picker's selected entry, which restores its
                // range and labels and reloads.
                isCustomDateRange = false;
                resetDatePickerState();
                pickAdapter.notifyChange(currentPos);
                break;
            case R.id.form_date_range_sel:
                JZSS.onEvent(JZApp.getAppContext(),"B1_shijian","首页-报表-日期筛选");
                /**
                 * 下面是选择日期
                 */
                toggleDateSelPop();
                break;
            case R.id.iv_exchange:
            case R.id.form_pie_total_money_desc:
                // Toggling parent and child categories works only when the category toggle is
                // shown; the log event fires regardless of whether the toggle changed.
                boolean categoryEnable = mCategoryOpen && isStBillType && inOutType != 2 && !isSampleData;
                if (categoryEnable) {//只有开启分类账单、按类别统计、收入或支出、非样例数据时才可切换大类小类
                    mIsParentCategory = !mIsParentCategory;
                    updateData();
                }
                if(mIsParentCategory){
                    JZSS.onEvent(mContext,"B1_dalei","报表-支出大类");
                }else {
                    JZSS.onEvent(mContext,"B1_xiaolei","报表-支出小类");
                }
                break;
            case R.id.ic_share:
                JZSS.onEvent(getContext(),"B1_fenxiang","首页-报表-分享");
                showShareStyleDialog();
                break;
        }
    }

    private JZImageView ivChangeBg;
    private JZImageView ivChangeBgCurve;
    private JZImageView ivChangeBg_pie;
    private JZImageView ivPieTab;
    private JZImageView ivCurveTab;
    private LinearLayout formTypeOut, formTypeIn, formTypeAll;//支出、收入、合计

    /**
     * Opens or closes the custom date panel. The views and animations are looked up once; closing
     * runs the slide-out animation, whose end handler hides the panel.
     */
    private void toggleDateSelPop() {
        if (flFormDateSel == null) {
            flFormDateSel = mRootView.findViewById(R.id.fl_form_date_sel);
            formDateSelPop = mRootView.findViewById(R.id.form_date_sel_pop);
            animTopIn = AnimationUtils.loadAnimation(getContext(), R.anim.top_in);
            animTopOut = AnimationUtils.loadAnimation(getContext(), R.anim.top_out);
            // The panel is made invisible only when the slide-out ends, so the animation stays
            // visible while it runs.
            animTopOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    flFormDateSel.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // Tapping outside the panel closes it; the handler is reattached on every toggle.
        mRootView.findViewById(R.id.dismiss_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formDateSelPop.startAnimation(animTopOut);
            }
        });
        // The panel opens only from the invisible state; any other state closes it.
        if (flFormDateSel.getVisibility() == View.INVISIBLE) {
            flFormDateSel.setVisibility(View.VISIBLE);
            formDateSelPop.startAnimation(animTopIn);
            formDateSelPop.setStartDate(mFirstChargeDate);
            // The panel's end date is dEnd when that is earlier than the
            // DateUtil.getDayZeroTimeCal() value, and that value otherwise.
            Calendar cal = DateUtil.getDayZeroTimeCal();
            Date sevenDays = cal.getTime();
            if (dEnd.before(sevenDays)) {
                formDateSelPop.setEndDate(dEnd);
            } else {
                formDateSelPop.setEndDate(sevenDays);
            }
            // Limits the panel to dates from the earliest record to now.
            formDateSelPop.setStartEndDate(mFirstChargeDate, new Date());
            formDateSelPop.setSelectedDate();
            formDateSelPop.setOnDateSelListener(new FormDateSelPop.OnDateSelListener() {
                @Override
                public void onDateSel(Date start, Date end) {
                    // A confirmed range becomes a custom range: the date area switches to the
                    // range title, the cycle is clamped, the data reloads and the panel closes.
                    FormsFragment2.this.dStart = start;
                    FormsFragment2.this.dEnd = end;
                    FormsFragment2.this.isCustomDateRange = true;
                    resetDatePickerState();
                    onDateRangeChanged();
                    updateData();

                    formDateSelPop.startAnimation(animTopOut);
                }
            });
        } else {
            formDateSelPop.startAnimation(animTopOut);
        }
    }

    //FormsShareDialog 分享弹框
    private void showShareStyleDialog() {
        // Both buttons set the capture state before sharing: 1 keeps the amounts, 2 masks them.
        new FormsShareDialog(getContext(), new FormsShareDialog.IShareCallback() {
            @Override
            public void onclick(int viewId) {
                switch (viewId){
                    case R.id.btn_show_money:
                        JZSS.onEvent(getContext(),"B2_fenxiang_xsje","报表-分享-显示金额");
                        curPageState = 1;
                        doShare();
                        break;
                    case R.id.btn_hide_money:
                        JZSS.onEvent(getContext(),"B2_fenxiang_ycje","报表-分享-隐藏金额");
                        curPageState = 2;
                        doShare();
                        break;
                }
            }
        }).show();
    }


    /**
     * Captures the chart list, composes it with the summary row into a share image, saves it and
     * opens the preview. curPageState is reset to 0 on success or failure.
     */
    private void doShare() {
        // Applies the capture state to the views before the bitmap is taken: masks the amounts,
        // hides the share button and radios, and strips the highlights.
        resetPage();
        // The list bitmap is captured here, before the Single runs; the Single then draws it with
        // the summary row.
        Bitmap bitmap = ScreenShootHelper.captureRecyclerViewBitmap1(mRecyclerView, mPieAdapter, 0);
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                View view = mRootView.findViewById(R.id.form_types);
                Bitmap newBitmap = ScreenShootHelper.drawFormsPiePicture((BaseActivity) getActivity(), bitmap, view, inOutType, isCustomDateRange, yearAndMonth, mDateRange);
                // The file name starts with the current time in seconds; the saved path returned
                // by saveImageToGallery replaces it.
                String shareImgPath = "camera/" + System.currentTimeMillis() / 1000 + "forms_pie.jpg";
                shareImgPath = ScreenShootHelper.saveImageToGallery(getContext(), shareImgPath, newBitmap);
                getContext().startActivity(SharePreviewActivity.getStartIntent(getContext(), shareImgPath));
                e.onSuccess(shareImgPath);

            }
        }).compose(JZApp.<String>workerSIOThreadChange()).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(String s) {
                // Back to the normal state after sharing, so amounts, highlights and the share
                // button return.
                curPageState = 0;
                resetPage();
            }

            @Override
            public void onError(Throwable e) {
                log.e("forms share failed", e);
                curPageState = 0;
                resetPage();
            }
        });

    }

    /**
     * Redraws everything that depends on curPageState and passes the state on to the pie adapter.
     */
    private void resetPage() {
        updateTypeMemberStyle();
        initStatisticMoneys();
        if (mPieAdapter != null) {
            mPieAdapter.setCurPageState(curPageState);
        }
    }

    private void updateTypeMemberStyle() {
        View curveRadio = ViewHolder.get(curveHeader, R.id.ll_form_curve_st_type);
        View pieRadio = ViewHolder.get(pieHeader, R.id.ll01);
        TextView tvTypeCurve = (TextView) ViewHolder.get(curveHeader, R.id.form_curve_st_type);
        TextView tvMemberCurve = (TextView) ViewHolder.get(curveHeader, R.id.form_curve_st_member);
        TextView tvTypePie = (TextView) ViewHolder.get(pieHeader, R.id.form_pie_st_type);
        TextView tvMemberPie = (TextView) ViewHolder.get(pieHeader, R.id.form_pie_st_member);

        // The share button shows only when sharing is enabled in the build and no capture is in
        // progress.
        ViewHolder.get(mRootView, R.id.ic_share).setVisibility((BuildInfo.SHOW_SHARE && curPageState == 0) ? View.VISIBLE : View.GONE);

        // The type/member radio is hidden during a capture or with at most one selected member. In
        // the member case, outside a capture, statistics return to by-type because the member
        // option is not reachable.
        if (curPageState != 0 || members == null || members.size() <= 1) {
            curveRadio.setVisibility(View.GONE);
            pieRadio.setVisibility(View.GONE);
            if (curPageState == 0) {
                isStBillType = true;
            }
            return;
        }

        curveRadio.setVisibility(View.VISIBLE);
        pieRadio.setVisibility(View.VISIBLE);

        // Only the radio of the chart being shown is restyled, and its sliding background is
        // moved.
        if (isPieForm) {
            if(isStBillType){

                tvTypePie.setTextColor(getResources().getColor(R.color.black_333333));
                tvTypePie.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMemberPie.setTextColor(getResources().getColor(R.color.black_333333_60));
                tvMemberPie.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else {
                tvTypePie.setTextColor(getResources().getColor(R.color.black_333333_60));
                tvTypePie.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMemberPie.setTextColor(getResources().getColor(R.color.black_333333));
                tvMemberPie.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            animalScrollPie(isStBillType);
        } else {
            if(isStBillType){
                tvTypeCurve.setTextColor(getResources().getColor(R.color.black_333333));
                tvTypeCurve.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMemberCurve.setTextColor(getResources().getColor(R.color.black_333333_60));
                tvMemberCurve.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else {
                tvTypeCurve.setTextColor(getResources().getColor(R.color.black_333333_60));
                tvTypeCurve.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMemberCurve.setTextColor(getResources().getColor(R.color.black_333333));
                tvMemberCurve.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            animalScrollCurve(isStBillType);
        }
    }

    /**
     * Slides the chart-tab background 46 units (from Utility.dip2FontPx) to the right for the
     * curve and back to 0 for the pie over 200 ms, and swaps both tab icons. Calls before the
     * views are found do nothing.
     */
    public void animalScroll(boolean isPieForm){
        if(ivChangeBg !=null){

            if(!isPieForm){
                ObjectAnimator moveIn = ObjectAnimator.ofFloat(ivChangeBg, "translationX",  Utility.dip2FontPx(getContext(),46f));
                moveIn.setDuration(200);
                moveIn.start();
                ivPieTab.setImageResource(R.drawable.ic_icon_chart);
                ivCurveTab.setImageResource(R.drawable.ic_icon_pie);
            }else {

                ObjectAnimator moveIn = ObjectAnimator.ofFloat(ivChangeBg, "translationX", 0F);
                moveIn.setDuration(200);
                moveIn.start();
                ivPieTab.setImageResource(R.drawable.ic_icon_chart_select);
                ivCurveTab.setImageResource(R.drawable.ic_icon_pie_unselect);
            }
        }
    }

    /**
     * Slides the curve header's radio background. The parameter named isPieForm receives
     * isStBillType from updateTypeMemberStyle: true moves it to 0, false moves it right.
     */
    public void animalScrollCurve(boolean isPieForm){
        if(ivChangeBgCurve !=null){

            if(!isPieForm){
                ObjectAnimator moveIn = ObjectAnimator.ofFloat(ivChangeBgCurve, "translationX",  Utility.dip2FontPx(getContext(),46f));
                moveIn.setDuration(200);
                moveIn.start();
            }else {

                ObjectAnimator moveIn = ObjectAnimator.ofFloat(ivChangeBgCurve, "translationX", 0F);
                moveIn.setDuration(200);
                moveIn.start();
            }
        }
    }

    /**
     * Same slide for the pie header's radio background, also driven by isStBillType.
     */
    public void animalScrollPie(boolean isPieForm){
        if(ivChangeBg_pie !=null){

            if(!isPieForm){
                ObjectAnimator moveIn = ObjectAnimator.ofFloat(ivChangeBg_pie, "translationX",  Utility.dip2FontPx(getContext(),46f));
                moveIn.setDuration(200);
                moveIn.start();
            }else {

                ObjectAnimator moveIn = ObjectAnimator.ofFloat(ivChangeBg_pie, "translationX", 0F);
                moveIn.setDuration(200);
                moveIn.start();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A date-range result sets a custom range, with the earliest record date and now as
        // defaults for missing extras.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DATE_RANGE) {
            long startTime = data.getLongExtra("RESULT_START_DATE", mFirstChargeDate.getTime());
            long endTime = data.getLongExtra("RESULT_END_DATE", System.currentTimeMillis());
            dStart = new Date(startTime);
            dEnd = new Date(endTime);
            isCustomDateRange = true;
            resetDatePickerState();
            onDateRangeChanged();
            updateData();
        } else if (requestCode == REQUEST_FORM_FILTER) {
            // Restores the dim applied when the filter screen opened, whatever the result.
            dimBackground(1f);
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<AccountBook> tmpBooks = data.getParcelableArrayListExtra("PARAM_BOOKS");
                // Books and members are replaced only by non-empty results; an empty or missing
                // list keeps the current selection.
                if (tmpBooks != null && tmpBooks.size() > 0) {
                    this.books = tmpBooks;
                }
                ArrayList<FormMember> tmpMembers = data.getParcelableArrayListExtra("PARAM_MEMBERS");
                if (tmpMembers != null && tmpMembers.size() > 0) {
                    members = tmpMembers;
                }
                // The returned lists are saved to the user's UserExtra as they came back, even
                // when empty or missing.
                if (!isSampleData) { //更新账本和成员筛选缓存
                    UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                    userExtra.setFormBooks(tmpBooks);
                    userExtra.setFormMembers(tmpMembers);
                    saveUserMsg(false, userExtra);
                }
                ArrayList<FormBillType> tmpBillIn = data.getParcelableArrayListExtra("PARAM_BILL_IN");
                // Bill lists replace the selection whenever present, including as empty lists.
                if (tmpBillIn != null) {
                    billIn = tmpBillIn;
                }
                ArrayList<FormBillType> tmpBillOut = data.getParcelableArrayListExtra("PARAM_BILL_OUT");
                if (tmpBillOut != null) {
                    billOut = tmpBillOut;
                }
                // A missing extra counts as not all types, so later bill-type loads keep the
                // returned selection.
                mIsBillAll = data.getBooleanExtra("PARAM_BILL_ALL", false);
                updateTypeMemberStyle();
                updateSelectedBooksText();
                updateSelectedMemberText();
                // Recomputes the earliest record for the new filters, which ends in a reload.
                updateUserFirstChargeDate();//如果initSelectedData发生了修改，这里要和loadBaseData保持一致
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Switches the date area between the picker and a fixed custom-range title. For a custom range
     * it also stores the formatted range for the share image and sets the "period" labels.
     */
    private void resetDatePickerState() {
        if (!isCustomDateRange) {
            ViewHolder.get(mRootView, R.id.dataPickRecy).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.form_date_range_title).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.form_date_range_del).setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the picker's space, so the title row layout does
            // not shift.
            ViewHolder.get(mRootView, R.id.dataPickRecy).setVisibility(View.INVISIBLE);
            ViewHolder.get(mRootView, R.id.form_date_range_title).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.form_date_range_del).setVisibility(View.VISIBLE);
            TextView tvTitle = ViewHolder.get(mRootView, R.id.form_date_range_title);
            DateFormat df = DateUtil.getDayFormat();
            // Stored for doShare, which prints it on the share image for custom ranges.
            mDateRange = df.format(dStart) + " ~ " + df.format(dEnd);
            tvTitle.setText(mDateRange);

            TextView stTypeView = ViewHolder.get(mRootView, R.id.form_type_out_desc);
            TextView stMemberView = ViewHolder.get(mRootView, R.id.form_type_in_desc);
            TextView stAllView = ViewHolder.get(mRootView, R.id.form_type_all_desc);
            stTypeView.setText("期间支出");
            stMemberView.setText("期间收入");
            stAllView.setText("期间结余");
        }
    }

    /**
     * Shows a popup with every loaded book, preselecting the current selection. Confirming
     * replaces the selection, saves it for real users and recomputes the earliest record.
     */
    private void chooseBooks() {
        if (mPopWindow == null) {
            mPopWindow = new Form2PopSelector(getContext());
        }
        // Snapshot of the listed books, so the popup's indices map to the same books even if
        // userBooks reloads while it is open.
        final List<AccountBook> savedBooks = new ArrayList<>(userBooks);
        List<Form2PopSelector.PopData> dataList = new ArrayList<>(userBooks.size());
        HashSet<Integer> selPos = new HashSet<>();
        String iconName;
        int color = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second");
        int size = userBooks.size();
        for (int i = 0; i < size; i++) {
            AccountBook book = userBooks.get(i);
            iconName = book instanceof BooksType ? "ic_books_normal" : "ic_books_share";
            dataList.add(new Form2PopSelector.PopData(iconName, book.getName(), color));
            // Preselection relies on AccountBook equality, as the reconcile step in loadBaseData
            // does.
            if (books.contains(book)) {
                selPos.add(i);
            }
        }
        View anchor = ViewHolder.get(mRootView, R.id.form_books);
        View arrow = ViewHolder.get(mRootView, R.id.form_books_arrow);
        mPopWindow.showPop(anchor, arrow, dataList, selPos, new Form2PopSelector.ISelCallback() {
            @Override
            public void onSelOk(Set<Integer> selData) {
                ArrayList<AccountBook> sels = new ArrayList<AccountBook>();
                for (int i = 0; i < savedBooks.size(); ++i) {
                    if (selData.contains(i)) {
                        sels.add(savedBooks.get(i));
                    }
                }
                books = sels;
                // An empty pick makes real users fall back to the saved selection or to all books
                // through initSelectedBooks. The saved value then becomes the empty pick just
                // below.
                if (books.size() == 0 && !isSampleData) { //选中的账本都删除了，取还原用户账本筛选缓存
                    initSelectedBooks(JZApp.getCurrentUser().getUserExtra());
                }
                if (!isSampleData) { //更新用户账本筛选缓存
                    UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                    userExtra.setFormBooks(sels);
                    saveUserMsg(false, userExtra);
                }
                updateSelectedBooksText();
                // Recomputes the earliest record for the new filter, which ends in a reload.
                updateUserFirstChargeDate();
            }
        });
    }

    /**
     * Member version of chooseBooks. It also refreshes the type/member radio, whose visibility
     * depends on the number of selected members.
     */
    private void chooseMembers() {
        if (mPopWindow == null) {
            mPopWindow = new Form2PopSelector(getContext());
        }
        // Snapshot of the listed members, for the same index reason as in chooseBooks.
        final List<FormMember> savedMembers = new ArrayList<>(userMembers);
        List<Form2PopSelector.PopData> dataList = new ArrayList<>(userMembers.size());
        HashSet<Integer> selPos = new HashSet<>();
        int size = userMembers.size();
        for (int i = 0; i < size; i++) {
            FormMember data = userMembers.get(i);
            dataList.add(new Form2PopSelector.PopData(null, data.memberName, data.color));
            if (members.contains(data)) {
                selPos.add(i);
            }
        }

        View anchor = ViewHolder.get(mRootView, R.id.form_members);
        View arrow = ViewHolder.get(mRootView, R.id.form_members_arrow);
        mPopWindow.showPop(anchor, arrow, dataList, selPos, new Form2PopSelector.ISelCallback() {
            @Override
            public void onSelOk(Set<Integer> selData) {
                ArrayList<FormMember> sels = new ArrayList<FormMember>();
                for (int i = 0; i < savedMembers.size(); ++i) {
                    if (selData.contains(i)) {
                        sels.add(savedMembers.get(i));
                    }
                }
                members = sels;
                if (members.size() == 0 && !isSampleData) { //选中的成员都删除了，取还原用户成员筛选缓存
                    initSelectedMember(JZApp.getCurrentUser().getUserExtra());
                }
                if (!isSampleData) { //更新用户成员筛选缓存
                    UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                    userExtra.setFormMembers(sels);
                    saveUserMsg(false, userExtra);
                }
                updateSelectedMemberText();
                updateTypeMemberStyle();
                updateUserFirstChargeDate();
            }
        });
    }

    /**
     * Saves a UserExtra in the background without handling the result: to the sample database when
     * the flag is true, and through the user-extra service otherwise.
     */
    private void saveUserMsg(boolean isSampleData, final UserExtra ue) {
        if (isSampleData) {
            addDisposable(Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                    int res = SampleDB.getInstance(getContext()).getUserExtraDao().update(ue);
                    emitter.onSuccess(res);
                }
            }).compose(JZApp.workerSThreadChange()).subscribe());
        } else {
            addDisposable(APIServiceManager.getInstance().getUserExtraService().updateUserExtra(getContext(), ue)
                    .compose(JZApp.workerSThreadChange()).subscribe());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops all pending loads, so no callback draws into the destroyed views.
        cancelOldRequest();
    }

    /**
     * Adapter of the month picker. It draws the entry titles with the selected one highlighted and
     * turns taps into picks through the listener set from initView.
     */
    public class PickAdapter extends BaseRvAdapter<MDate, PickAdapter.AVHolder> {


        private FormMonthPickerView.IDateSelectedListener mListener;

        public FormMonthPickerView.IDateSelectedListener getListener() {
            return mListener;
        }

        public void setListener(FormMonthPickerView.IDateSelectedListener listener) {
            this.mListener = listener;
        }

        public PickAdapter(Context mContext) {
            super(mContext);
            this.mContext = mContext;
        }

        @Override
        public void updateData(List<MDate> data) {
            // Clears the entry list, then appends data through appendData.
            mData.clear();
            appendData(data);
        }

        /**
         * Fires the listener for the entry at pos. A negative position (list not built yet) or a
         * missing listener does nothing.
         */
        public void notifyChange(int pos){
            if(mListener == null){
                return;
            }
            if (pos < 0) {
                return;
            }
            MDate date = mData.get(pos);
            mListener.onMonthPicked(date.year, date.month);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.item_date_pick, parent, false);
            return new AVHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AVHolder h = (AVHolder) holder;
            MDate data = mData.get(position);
            h.tvTitle.setText(data.title);
            // The selected entry is bold, in the full colour and with the themed background; the
            // others are lighter with no background.
            if(data.isSelected) {
                h.tvTitle.setTextColor(FormsFragment2.this.getResources().getColor(R.color.black_333333));
                h.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                h.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                h.tvTitle.setBackground(FormsFragment2.this.getResources().getDrawable(R.drawable.shape_4corner_theme_bg));
            }else {
                h.tvTitle.setTextColor(FormsFragment2.this.getResources().getColor(R.color.black_333333_40));
                h.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                h.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                h.tvTitle.setBackground(null);

            }

            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the holder's position at tap time rather than the bound position. It
                    // sets currentPos first, so onMonthPicked highlights and scrolls to the tapped
                    // entry.
                    currentPos = holder.getAdapterPosition();
                    notifyChange(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewRecycled((AVHolder) holder);

        }

        class AVHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;

            public AVHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
            }

        }
    }


    /**
     * Set by onMonthPicked before its programmatic scroll and cleared by the next idle scroll
     * event. This stops that scroll from picking the centre entry again.
     */
    private boolean isPickClick ;

}
