/*
 * Drives the bookkeeping home screen: a paged list of charge records, a header with the month's
 * income, spending and balance, a budget ring for non-shared books, a floating ad, and entry
 * points for adding, voice and screenshot-import records. initView looks up the views and starts
 * the first loads. It then registers one event-bus subscription that routes record, budget, sync,
 * book, privilege and user events to handlers, which re-run loadUserCharge, loadBudgetData and
 * loadMonthInOut. Those loaders query APIServiceManager services through RxJava and write their
 * results into the shared view fields. mIsToAddRecord links record-editing launches to
 * onActivityResult, and the import flow goes through login, membership and a first-use intro
 * before the image picker.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.busEvents.AccountFragmentVisibilityEvent;
import com.lormevio.accounting.busEvents.BudgetChangeEvent;
import com.lormevio.accounting.busEvents.JsEvent;
import com.lormevio.accounting.busEvents.KeepLoadingEvent;
import com.lormevio.accounting.busEvents.PrivilegeConfigChangeEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.ShareBooksEvent;
import com.lormevio.accounting.busEvents.SyncFailedEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.TabAccountClickEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.data.BudgetOutData;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.StartModifyChargeEvent;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.BudgetRemindDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.books.AllBooksLIstActivity;
import com.lormevio.accounting.jz.budget.AddBudgetActivity;
import com.lormevio.accounting.jz.budget.BudgetActivity;
import com.lormevio.accounting.jz.home.StickyHeaderGridLayoutManager;
import com.lormevio.accounting.jz.home.TallyDetailAdapter;
import com.lormevio.accounting.jz.home.TallyDetailBean;
import com.lormevio.accounting.jz.ocr.ImportAccountIntroActivity;
import com.lormevio.accounting.jz.ocr.ImportAccountMannerActivity;
import com.lormevio.accounting.jz.ocr.ImportAccountResultActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.listener.NoDoubleClickListener;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.ui.NewUserHintPop;
import com.lormevio.accounting.ui.SyncLoadingDrawable;
import com.lormevio.accounting.ui.progress.CircularProgressBar;
import com.lormevio.accounting.ui.recyclerview.RecyclerOnNextListener;
import com.lormevio.accounting.utils.BigDecimalUtil;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.appdata.AppDataImpl;
import com.lormevio.accounting.vm.appdata.AppDataViewModel;
import com.lormevio.accounting.vm.appdata.DataHelp;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.lormevio.accounting.vm.report.ACache;
import com.google.android.material.appbar.AppBarLayout;
import com.jz.base_api.PreferenceUtil;
import com.squareup.picasso.Picasso;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the click listener for most header and toolbar views, and onClick dispatches
 * those taps by view id.
 */
public class AccountHomeFragment extends BaseStateFragment implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult. onActivityResult handles adding and modifying the
     * same way, reloading the first page and the current month when the result is OK.
     */
    public static final int REQUEST_ADD_RECORD = 273;
    private static final int REQUEST_MODIFY_RECORD = 274;
    public static final int REQUEST_MODIFY_OCR_RECORD = 275;
    /**
     * True while AddRecordActivity is open for a new or edited record. During that time
     * onRecordChange skips its list reload, because onActivityResult does it. The flag is saved
     * and restored through the instance-state bundle, so recreation keeps it.
     */
    private boolean mIsToAddRecord = false;
    private RecyclerView accountRecyView;
    private CircularProgressBar progressBar;
    private View mRootView;
    private RelativeLayout emptyView;
    private AppBarLayout appBarLayout;
    private TallyDetailAdapter tallyDetailAdapter;
    private final LogUtil log = new LogUtil("AccountHomeFragment");

    /**
     * onActivityResult reads this field, so it must still hold the source picked in the popup when
     * the image picker returns.
     */
    private int ocrFrom=0;//哪个来源的OCR，0微信,1支付宝

    /**
     * One column for the sticky-header grid, so each record takes a full row.
     */
    private static final int SPAN_SIZE = 1;
    /**
     * Days fetched per page, and also the minimum span getCurrentLoadedDayCount reloads.
     */
    private static final int QUERY_DAY_COUNT = 7;


    private TextView monthIncome;//收入文本
    private TextView monthSpend;//支出
    /**
     * The same field also receives the member count from loadShareMemberCount and anchors the
     * shared-book hint popup, so two writers share it.
     */
    private TextView monthRelease; //结余


    private TextView tvMonthOut;//月支出
    private TextView budgetView;//预算显示文本
    private TextView sunBudgetView;

    private RelativeLayout rlbudget;
    /**
     * A pending ad jump. The ad click handler sets it only around its jump call. If it is still
     * set when a user update arrives, that branch replays the jump once and clears it.
     */
    private StartAdData.ToolBean showAdBean;

    /**
     * Set by showBudgetView. A tap on the budget area opens the budget list when true and the
     * add-budget screen when false.
     */
    private boolean hasBudget = false;


    /**
     * Kept outside addDisposable so each loadMonthInOut can cancel the previous month query on its
     * own. onDestroyView disposes it.
     */
    private Disposable scMonthInOut;
    /**
     * The month last requested by loadMonthInOut. gotoMonthDetail builds the first day of this
     * month from it, and falls back to now while it is null.
     */
    private Date mShowingMonthDate = null;

    /**
     * Becomes true after the first reminder dialog shows. From then on showRemindDialog shows no
     * other dialog for the life of this fragment instance.
     */
    private boolean mRemindDialogShow = false;

    /**
     * Order matters here. Views are looked up first because every loader writes into them.
     * mIsToAddRecord is restored before the bus subscription exists, so no early event sees a
     * stale flag.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRootView = view;
        initView();
        if (savedInstanceState != null) {
            mIsToAddRecord = savedInstanceState.getBoolean("mIsToAddRecord");
        }
        //根据当前账本信息,展示预算或共享成员
        reLoadBudgetOrShareMembers();
        //加载用户账单

        loadUserCharge(null, false);
        //加载月收入支出结余
        loadMonthInOut(new Date(), false);


        // Both lookups finish asynchronously. They only toggle the floating ad and the voice
        // button, so the list and header do not wait on them.
        getAd();
        getPrivateConfig();

        // One subscription handles every bus event by checking its type in turn. It is held
        // through addDisposable like the other requests in this class.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                if (event instanceof RecordChangeEvent) {
                    Log.d("删除记录  ", "checkDelete: 05");
                    // A changed record refreshes the list, the budget and the month totals through
                    // onRecordChange.
                    onRecordChange((RecordChangeEvent) event);
                } else if (event instanceof StartModifyChargeEvent) {
                    onStartModifyCharge((StartModifyChargeEvent) event);
                } else if (event instanceof BudgetChangeEvent) {
                    onBudgetChangedEvent();
                } else if (event instanceof SyncOkEvent) {
                    onSyncOkEvent((SyncOkEvent) event);
                } else if (event instanceof AccountBookEvent) {
                    onAccountBookChangeEvent((AccountBookEvent) event);
                } else if (event instanceof KeepLoadingEvent) {
                    // KeepLoadingEvent shows the animated sync strip. SyncFailedEvent below only
                    // hides it and reloads nothing, since no new data arrived.
                    showSyncLoadingView();
                } else if (event instanceof SyncFailedEvent) {
                    hideSyncLoadingView();
                } else if (event instanceof ShareBooksEvent) {
                    // A shared-book change reloads only the first page of records.
                    loadUserCharge(null, false);
                } else if (event instanceof PrivilegeConfigChangeEvent) {
                    if (tallyDetailAdapter != null) {
                        // Rebinds every row so that rows pick up the new privilege config.
                        tallyDetailAdapter.notifyDataSetChanged();
                    }
                    //配置类型为3时,重新读取配置以更新语音按钮的显示隐藏
                    if (((PrivilegeConfigChangeEvent) event).configType == 3) {
                        getPrivateConfig();
                    }

                } else if (event instanceof UserUpdateEvent || (event instanceof JsEvent && "winMoney".equals(((JsEvent) event).type))) {
                    ((TextView) ViewHolder.get(mRootView, R.id.cur_book)).setText(JZApp.getCurrentUser().getUserExtra().getAccountBook().getName());
                    // A user update, or a script event whose type is winMoney, refreshes the book
                    // name and the login banner. A stored ad jump is replayed and cleared here, so
                    // it runs at most once more.
                    if (showAdBean != null) {
                        Utility.jumpPageByScheme(getActivity(), showAdBean);
                        showAdBean = null;
                    }
                    if (JZApp.getCurrentUser().isUserRegistered()) {
                        mRootView.findViewById(R.id.rlLogin).setVisibility(View.GONE);
                    } else {
                        mRootView.findViewById(R.id.rlLogin).setVisibility(View.VISIBLE);
                    }
                } else if (event instanceof TabAccountClickEvent) {
                    // Tapping the account tab again expands the app bar through gotoTop.
                    gotoTop();
                }
            }
        }));

        // Sets the login banner for the user at creation time. The UserUpdateEvent branch repeats
        // this check whenever the user changes.
        if (JZApp.getCurrentUser().isUserRegistered()) {
            mRootView.findViewById(R.id.rlLogin).setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.rlLogin).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the user's privilege config and shows the voice button only when getShowMic() is 1. A
     * missing config is replaced by a default PrivilegeConfig for the current user, and that
     * object's getShowMic() then decides visibility.
     */
    private void getPrivateConfig() {
        addDisposable(APIServiceManager.getInstance().getPrivilegeConfigService().getUserPrivilegeConfig(getActivity(), JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<Optional<PrivilegeConfig>>workerSThreadChange())
                .subscribe(new Consumer<Optional<PrivilegeConfig>>() {
                    @Override
                    public void accept(Optional<PrivilegeConfig> privilegeConfigOptional) throws Exception {
                        PrivilegeConfig privilegeConfig = null;
                        if (privilegeConfigOptional.isPresent()) {
                            privilegeConfig = privilegeConfigOptional.get();
                        } else {
                            //查询不到 则新建一个默认的实体类即可
                            privilegeConfig = new PrivilegeConfig(JZApp.getCurrentUserId());
                        }
                        if (privilegeConfig != null) {
                            //设置语音记账按钮显示状态
                            ViewHolder.get(mRootView, R.id.llVoice).setVisibility(privilegeConfig.getShowMic()==1?View.VISIBLE:View.GONE);
                        }
                    }
                }));
    }

    /**
     * Returns early when detached, because ViewModelProviders needs a host activity.
     */
    private void getAd() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        //获取浮动广告
        final AppDataViewModel mAppModel = ViewModelProviders.of(activity, new ViewModelFactory(new AppDataImpl(DataHelp.getInstance()))).get(AppDataViewModel.class);
        // The ad lookup waits 200 ms. The view model is scoped to the activity, so the ad list is
        // shared with the activity, and the observer follows the fragment view's lifecycle.
        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views are looked up when the delayed task runs, not when it is posted.
                final ImageView adImg = mRootView.findViewById(R.id.iv_ad);
                final View close = mRootView.findViewById(R.id.close_ad);
                // getViewLifecycleOwner throws IllegalStateException when the fragment has no view
                // by the time the delayed task runs. The catch then hides the ad instead of
                // letting the exception escape the handler.
                try {
                    mAppModel.getFloatAdList().observe(getViewLifecycleOwner(), new Observer<List<StartAdData.ToolBean>>() {
                        @Override
                        public void onChanged(List<StartAdData.ToolBean> toolBeans) {
                            // Only the first ad in the list is shown. A null or empty list hides
                            // both the ad image and its close button.
                            if (toolBeans != null && toolBeans.size() > 0) {
                                showAd(adImg, close, toolBeans.get(0));
                            } else {
                                closeBottomAd(adImg, close);
                            }
                        }
                    });
                } catch (Exception e) {
                    closeBottomAd(adImg, close);
                }

            }
        }, 200);

    }

    /**
     * Shows the ad icon through Glide. A tap records an analytics event and opens the ad target as
     * a page that needs login, with isSafri false. The close button only hides the two views, and
     * the next list emission can show them again.
     */
    private void showAd(final ImageView adImg, final View close, final StartAdData.ToolBean adData) {
        adImg.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        Glide.with(mActivity)
                .load(adData.icon)
                .into(adImg);
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZSS.addUM(mContext, "A1_youxia", "首页-右下角-漂浮", adData.androidTarget);
                StartAdData.ToolBean activityModel = new StartAdData.ToolBean();
                activityModel.url = adData.androidTarget;
                activityModel.isNeedlogin = true;
                activityModel.isSafri = false;
                // showAdBean is non-null only across the jump call and is cleared right after it.
                showAdBean = activityModel;
                Utility.jumpPageByScheme(mContext, activityModel);
                showAdBean = null;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeBottomAd(adImg, close);
            }
        });
    }

    private void closeBottomAd(ImageView adImg, View close) {
        adImg.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
    }

    private void showSyncLoadingView() {
        ViewHolder.get(mRootView, R.id.ll_loading).setVisibility(View.VISIBLE);
        ImageView iv = (ImageView) ViewHolder.get(mRootView, R.id.iv_dataloading);
        // A fresh SyncLoadingDrawable is installed on every call. hideSyncLoadingView later casts
        // the ImageView drawable back to this type to stop it.
        SyncLoadingDrawable animeDrawable = new SyncLoadingDrawable(getResources().getColor(R.color.black_333333));
        iv.setImageDrawable(animeDrawable);
        animeDrawable.start();
    }

    /**
     * 非共享账本时显示并加载预算,共享账本时隐藏预算
     */
    private void reLoadBudgetOrShareMembers() {
        boolean isShareBook = JZApp.getCurrentUser().getUserExtra().isShareBook();
        if (!isShareBook) {
            rlbudget.setVisibility(View.VISIBLE);
            loadBudgetData();
        } else {
            // INVISIBLE keeps the budget area's layout space, whereas showBudgetView uses GONE for
            // shared books and drops it.
            rlbudget.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Writes the active member count of the current shared book into the balance field, for
     * example 3 becomes 3人. For a non-shared book it logs and returns, so the field keeps the
     * month balance.
     */
    private void loadShareMemberCount() {
        if (!JZApp.getCurrentUser().getUserExtra().isShareBook()) {
            log.e("loadShareMemberCount at not shareBook!!!");
            return;
        }
        String booksId = JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId();
        addDisposable(APIServiceManager.getInstance().getShareBooksMbService().getShareBookActiveMemberCount(getContext(), booksId)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer memberCount) {
                        monthRelease.setText(String.format(Locale.getDefault(), "%d人", memberCount));
                    }
                }));
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_home_account;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the pending-edit flag so that a recreated fragment still knows an
        // AddRecordActivity result is due.
        outState.putBoolean("mIsToAddRecord", mIsToAddRecord);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroyView() {
        // The month query is not in the addDisposable set, so it is disposed here. Otherwise a
        // late result could write into views that belong to the destroyed view.
        if (scMonthInOut != null && !scMonthInOut.isDisposed()) {
            scMonthInOut.dispose();
        }
        // Cancels pending Picasso loads tagged AccountMainListAdapter.
        Picasso.with(getContext()).cancelTag("AccountMainListAdapter");
        super.onDestroyView();
    }

    /**
     * When true, the header scrolls with the list until collapsed. When false, flags 0 pin it.
     * showList pins it for an empty list, so an empty page cannot collapse the header.
     */
    private void banAppBarScroll(boolean scroll) {

        AppBarLayout.LayoutParams params = null;
        View appBarChild = appBarLayout.getChildAt(0);
        params = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();

        if (scroll) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            appBarChild.setLayoutParams(params);
        } else {
            params.setScrollFlags(0);
            appBarChild.setLayoutParams(params);
        }
    }

    private void initView() {

        accountRecyView = (RecyclerView) ViewHolder.get(mRootView, R.id.account_list);
        final StickyHeaderGridLayoutManager gridLayoutManager = new StickyHeaderGridLayoutManager(SPAN_SIZE);
        gridLayoutManager.setHeaderBottomOverlapMargin(5);
        appBarLayout = (AppBarLayout) mRootView.findViewById(R.id.app_bar);
        //去除删除动画
        accountRecyView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean animateRemove(RecyclerView.ViewHolder holder) {
                // dispatchRemoveFinished reports the removal as finished at once, and returning
                // false tells RecyclerView that no animation is pending. Deleted rows therefore
                // vanish without a fade, while the other animations keep the defaults.
                dispatchRemoveFinished(holder);
                return false;
            }
        });
        accountRecyView.setLayoutManager(gridLayoutManager);
        tallyDetailAdapter = new TallyDetailAdapter(mContext);
        accountRecyView.setAdapter(tallyDetailAdapter);
        // Each onLoadNextPage call requests QUERY_DAY_COUNT days starting from the adapter's last
        // record date, with isAddMore true. Results are appended, and an empty page leaves the
        // loaded rows unchanged.
        accountRecyView.addOnScrollListener(new RecyclerOnNextListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                loadUserCharge(tallyDetailAdapter.getLastRecordDate(), true);
            }
        });

        emptyView = (RelativeLayout) ViewHolder.get(mRootView, R.id.empty_list_main);
        //监听AppBarLayout滚动情况
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The list background turns gray only when the header is fully collapsed. The
                // expanded and in-between states stay transparent.
                if (state == State.EXPANDED) {
                    accountRecyView.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else if (state == State.COLLAPSED) {
                    accountRecyView.setBackgroundColor(getResources().getColor(R.color.gray_F6F6F6));
                } else {
                    accountRecyView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        // The add button, budget area, book title, income, spending and toolbar icons all route
        // through onClick.
        ViewHolder.get(mRootView, R.id.take_account).setOnClickListener(this);

        rlbudget = (RelativeLayout) ViewHolder.get(mRootView, R.id.rlbudget);
        budgetView = (TextView) ViewHolder.get(mRootView, R.id.budget_msg);
        rlbudget.setOnClickListener(this);

        ((TextView) ViewHolder.get(mRootView, R.id.cur_book)).setText(JZApp.getCurrentUser().getUserExtra().getAccountBook().getName());

        ViewHolder.get(mRootView, R.id.rlaccount_books).setOnClickListener(this);

        progressBar = (CircularProgressBar) ViewHolder.get(mRootView, R.id.progressBar);
        progressBar.setCircleWidth(15);
        monthIncome = (TextView) ViewHolder.get(mRootView, R.id.month_income);
        monthSpend = (TextView) ViewHolder.get(mRootView, R.id.month_spend);
        monthRelease = (TextView) ViewHolder.get(mRootView, R.id.month_release);
        tvMonthOut = (TextView) ViewHolder.get(mRootView, R.id.tvMonthOut);
        sunBudgetView = (TextView) ViewHolder.get(mRootView, R.id.sunBudgetView);


        monthIncome.setOnClickListener(this);
        monthSpend.setOnClickListener(this);

        mRootView.findViewById(R.id.ivLoginClose).setOnClickListener(this);
        mRootView.findViewById(R.id.ivLoginFloat).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick() {
                LoginHelp.getInstance().checkLogin(getContext(), 0);
            }
        });
        ViewHolder.get(mRootView, R.id.iv_more).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.iv_search).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.llOcr).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.llVoice).setOnClickListener(this);
        mRootView.findViewById(R.id.calendar_container).setOnClickListener(this);
        // The calendar badge shows today's day. onSyncOkEvent refreshes it later.
        updateCalendarDate();

        accountRecyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRootView.setFocusableInTouchMode(true);
        mRootView.requestFocus();
    }

    /**
     * Pads single-digit days to two characters: day 5 becomes 05, and day 12 stays 12.
     */
    private void updateCalendarDate() {
        TextView tvCalendarDate = (TextView) ViewHolder.get(mRootView, R.id.calendar);
        final Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        tvCalendarDate.setText((day <= 9 ? "0" : "") + day);
    }

    /**
     * A null outData means there is no budget. The label then invites setting one, the ring
     * empties and the caption hides. Otherwise the caption says remaining or overspent, and the
     * label shows the absolute difference.
     */
    private void showBudgetView(BudgetOutData outData) {

        if (JZApp.getCurrentUser().getUserExtra().isShareBook()) {
            rlbudget.setVisibility(View.GONE);
        } else {
            rlbudget.setVisibility(View.VISIBLE);
            if (outData == null) {
                hasBudget = false;
                budgetView.setText("设置预算");
                progressBar.setProgress(0);
                budgetView.setTypeface(Typeface.DEFAULT_BOLD);
                budgetView.setTextSize(10);
                sunBudgetView.setVisibility(View.GONE);
            } else {
                hasBudget = true;
                sunBudgetView.setVisibility(View.VISIBLE);
                // Example: a budget of 1000 with 1200 spent gives leftM -200. It is shown as 200
                // under the overspent caption, and with 750 left the remaining caption shows 750.
                double leftM = outData.budget.getBudgetMoney() - outData.money;
                String money = Utility.formatMoneyWithTS(Math.abs(leftM));
                if (leftM >= 0) {
                    sunBudgetView.setText("预算剩余");
                } else {
                    sunBudgetView.setText("预算超支");
                }
                budgetView.setText(money);
                budgetView.setTypeface(Typeface.DEFAULT);
                budgetView.setTextSize(12);
                // The ring shows the unspent percentage. If div yields the quotient, 250 spent of
                // 1000 gives 0.25, scaled to 25, so progress is 75. 1200 spent of 1000 gives 120
                // and pv -20, which is clamped to 0.
                double spentShare = BigDecimalUtil.div(outData.money, outData.budget.getBudgetMoney(), 4);
                spentShare = BigDecimalUtil.round(spentShare * 100, 2);
                int pv=100 - (int) spentShare;
                progressBar.setProgress(pv>0?pv:0);
            }
        }

    }

    /**
     * Type 2 with an empty adapter switches to the empty view at once, before the reload finishes.
     * This only happens when no edit is pending.
     */
    private void onRecordChange(final RecordChangeEvent event) {
        if (!mIsToAddRecord && event.type == 2) {
            if (tallyDetailAdapter.isEmpty()) {//删除之后没数据了将空布局显示
                emptyView.setVisibility(View.VISIBLE);
                accountRecyView.setVisibility(View.GONE);
            }
        }

        if (!mIsToAddRecord) {//添加记录时由onActivityResult刷新
            // Reloads as many days as are already loaded, so a change does not drop pages the user
            // has scrolled into.
            loadUserCharge(null, false, getCurrentLoadedDayCount());
        }

        // Budget and month totals refresh even while an edit is pending. onActivityResult reloads
        // the list and the month totals but never the budget.
        if (!JZApp.getCurrentUser().getUserExtra().isShareBook()) {
            loadBudgetData();
        }

        Log.d("删除记录  ", "checkDelete: 07");
        loadMonthInOut(new Date(), false);
    }

    /**
     * 加载用户消费记录
     */
    private void loadUserCharge(final Date fromDate, final boolean isAddMore) {
        // Loads the latest page when fromDate is null, or the next page, using the default
        // seven-day span.
        loadUserCharge(fromDate, isAddMore, QUERY_DAY_COUNT);
    }

    /**
     * 加载用户消费记录
     * 默认加载7天
     */
    private void loadUserCharge(final Date fromDate, final boolean isAddMore, int dayCount) {
        // Skips when detached, because the query needs a Context.
        if (getContext() == null) {
            return;
        }
        final User user = JZApp.getCurrentUser();
        String curBooksId = user.getUserExtra().getAccountBook().getBooksId();

        // Fetches dayCount days of charges for the current user and book, starting from fromDate.
        // TallyDetailBean.createPinFrom turns them into list beans, and the app's thread
        // transformer is applied before the list is updated.
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getUserChargeHistory(getContext(), user.getUserId(), fromDate, dayCount, curBooksId)
                .map(new Function<List<ChargeItemData>, List<TallyDetailBean>>() {
                    @Override
                    public List<TallyDetailBean> apply(List<ChargeItemData> chargeItemData) {
                        //通过ChargeItemData 创建 TallyDetailBean组
                        return TallyDetailBean.createPinFrom(chargeItemData);
                    }
                })
                .compose(JZApp.<List<TallyDetailBean>>workerSThreadChange())
                .subscribe(new Consumer<List<TallyDetailBean>>() {
                    @Override
                    public void accept(List<TallyDetailBean> tallyDetailBeans) {
                        // An empty first page shows the empty view. An empty appended page changes
                        // nothing and leaves the loaded rows in place.
                        if (tallyDetailBeans == null || tallyDetailBeans.size() == 0) {
                            if (!isAddMore) {
                                Log.d("删除记录  ", "checkDelete: 06");
                                showList(null, false);
                            }
                        } else {

                            Log.d("删除记录  ", "checkDelete: 06-1");
                            showList(tallyDetailBeans, isAddMore);
                        }
                    }
                }));
    }

    private void showList(List<TallyDetailBean> data, boolean isAddMore) {
        // Empty data clears the adapter, shows the empty view and pins the header. Other data
        // replaces or appends rows according to isAddMore. Both paths also end the sync loading
        // strip, so a finished load ends it too.
        if (data == null || data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            accountRecyView.setVisibility(View.GONE);
            tallyDetailAdapter.setmDatas(null, false);
            hideSyncLoadingView();
            banAppBarScroll(false);
        } else {
            tallyDetailAdapter.setmDatas(data, isAddMore);
            emptyView.setVisibility(View.GONE);
            accountRecyView.setVisibility(View.VISIBLE);
            banAppBarScroll(true);
            hideSyncLoadingView();
        }

    }

    /**
     * Marks a budget whose bill type is all. loadBudgetData moves such budgets to the front of
     * their type group. getBillType must not return null here.
     */
    private boolean isAllBudget(Budget budget) {
        return budget.getBillType().equals("all");
    }

    /**
     * 加载预算数据
     */
    private void loadBudgetData() {
        if (getContext() == null) {
            return;
        }
        final User user = JZApp.getCurrentUser();
        // Shared books show no budget, so nothing is loaded for them.
        if(user.getUserExtra().isShareBook()){
            return;
        }

        // Gets the budgets active today for the current book type and reorders them. It then
        // splits them into single budgets, pairs each with the amount spent in its date range and
        // bill type, and collects them back into a list. The chain runs on the worker scheduler
        // and delivers on the main thread.
        addDisposable(
                APIServiceManager.getInstance().getBudgetService().getBudgetWithDate(getContext(), user.getUserId(), user.getUserExtra().getCurBooksType(), new Date())
                        .toFlowable()
                        .flatMap(new Function<List<Budget>, Flowable<List<Budget>>>() {
                            @Override
                            public Flowable<List<Budget>> apply(List<Budget> budgets) {

                                //将各类型的全部预算放到该类型的最前面
                                List<Budget> result = new LinkedList<>();
                                if (budgets.size() > 0) {
                                    int g_index = 0;
                                    int z_index = 0;

                                    // g_index and z_index count the type-0 and type-1 budgets seen
                                    // so far. An all budget moves to index 0 for type 0, to
                                    // g_index for type 1 and to g_index + z_index otherwise.
                                    // Example: A(type 0), B(type 0, all), C(type 1, all) gives [B,
                                    // A], then C at index 2, so [B, A, C].
                                    for (Budget budget : budgets) {
                                        result.add(budget);
                                        Budget bt = result.get(result.size() - 1);
                                        if (bt.getType() == 0) {
                                            g_index++;
                                            if (isAllBudget(bt)) {
                                                result.remove(bt);
                                                result.add(0, bt);
                                            }
                                        } else if (bt.getType() == 1) {
                                            z_index++;
                                            if (isAllBudget(bt)) {
                                                result.remove(bt);
                                                result.add(g_index, bt);
                                            }
                                        } else {
                                            if (isAllBudget(bt)) {
                                                result.remove(bt);
                                                result.add(g_index + z_index, bt);
                                            }
                                        }
                                    }
                                }

                                return Flowable.just(result);
                            }
                        })
                        .flatMap(new Function<List<Budget>, Flowable<Budget>>() {
                            @Override
                            public Flowable<Budget> apply(List<Budget> budgets) {
                                return Flowable.fromIterable(budgets);
                            }
                        })
                        .map(new Function<Budget, BudgetOutData>() {
                            @Override
                            public BudgetOutData apply(Budget budget) {
                                double value;
                                // blockingGet runs once per budget, one after another, on the
                                // worker scheduler chosen by subscribeOn below. The totals
                                // therefore follow the reordered budget order.
                                value = APIServiceManager.getInstance().getStatisticsService().getUserChargeInBudget(getContext(), user.getUserId(), user.getUserExtra().getCurBooksType(), budget.getStartDate(), budget.getEndDate(), budget.getBillType()).blockingGet();
                                return new BudgetOutData(budget, value);
                            }
                        })
                        .toList()
                        .subscribeOn(JZApp.workerScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(JZApp.workerScheduler())
                        .subscribe(new Consumer<List<BudgetOutData>>() {
                            // Both selections scan the same ordered list, so the front-of-group
                            // order decides which budget each one picks first.
                            @Override
                            public void accept(List<BudgetOutData> budgets) {
                                //找到首页显示预算，优先超支的预算显示
                                selectBudgetShow(budgets);
                                //1.找到需要提示的预算 2.调用提醒方法
                                selectRemindBudget(budgets);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Any failure in the chain, including a single budget's spending
                                // query, ends here as one toast, and no budget view is updated.
                                Toast.makeText(getContext(), "读取预算支出数据失败", Toast.LENGTH_SHORT).show();
                            }
                        })
        );
    }

    /**
     * 找到需要提示的预算
     * 选择规则：
     * 1.剩余金额达到提醒金额且未提示
     */
    private void selectRemindBudget(List<BudgetOutData> budgets) {
        if (budgets.size() > 0) {
            BudgetOutData shouldShow = null;
            for (BudgetOutData data : budgets) {
                double money = data.budget.getBudgetMoney();
                double outMoney = data.money;
                // A budget qualifies when what remains is at or below its remind amount. With a
                // budget of 1000, 920 spent and remind 100, 1000 - 920 - 100 = -20, so it
                // qualifies if getHasRemind() is 0. Only the first match is used, and with none
                // showRemindDialog receives null and returns.
                if (money - outMoney - data.budget.getRemindMoney() <= 0) {
                    if (data.budget.getHasRemind() == 0) {
                        //达到提醒金额且未提示 取第一个
                        shouldShow = data;
                        break;
                    }
                }
            }
            showRemindDialog(shouldShow);
        } else {
            showRemindDialog(null);
        }
    }

    /**
     * 找到需要首页显示的预算
     * 选择规则：
     * 1.超支的 多个超支显示最前
     * 2.未超支 按顺序
     */
    private void selectBudgetShow(List<BudgetOutData> budgets) {
        if (budgets.size() > 0) {
            BudgetOutData shouldShow = null;
            for (BudgetOutData data : budgets) {
                double money = data.budget.getBudgetMoney();
                double outMoney = data.money;
                // Only spending strictly above the budget counts as overspent. A 1000 budget with
                // exactly 1000 spent is skipped, and with 1001 spent it is chosen.
                if (money < outMoney) {
                    shouldShow = data;
                    break;
                }
            }
            if (shouldShow == null) {
                //找遍了也没找到预算超支 返回第一个
                shouldShow = budgets.get(0);
            }
            //显示预算view
            showBudgetView(shouldShow);
        } else {
            //无预算
            showBudgetView(null);
        }
    }


    /**
     * 加载月收入情况
     */
    private void loadMonthInOut(final Date date, boolean ignoreBooksId) {
        if (getContext() == null) {
            return;
        }
        // Recorded before the query starts, so gotoMonthDetail uses the month last requested even
        // if its result has not arrived yet.
        mShowingMonthDate = date;
        final User user = JZApp.getCurrentUser();
        String booksId = user.getUserExtra().getAccountBook().getBooksId();
        // Cancels an earlier query still in flight, so an older month's result cannot overwrite a
        // newer one.
        if (scMonthInOut != null && !scMonthInOut.isDisposed()) {
            scMonthInOut.dispose();
        }

        Single<double[]> single;
        // Shared books use the member month statistics for the book. Other books use the current
        // user's own month statistics.
        if (JZApp.getCurrentUser().getUserExtra().isShareBook()) {
            single = APIServiceManager.getInstance().getStatisticsService()
                    .getShareBookMemberMonthStatistics(getContext(), booksId, date);
        } else {
            single = APIServiceManager.getInstance().getStatisticsService()
                    .getUserMonthStatistics(getContext(), user.getUserId(), booksId, date);
        }
        scMonthInOut = single
                .compose(JZApp.<double[]>workerSThreadChange())
                .subscribe(new Consumer<double[]>() {
                    @Override
                    public void accept(double[] result) {
                        // The fragment may have detached while the query ran. In that case the
                        // result is dropped.
                        if (getContext() == null) {
                            return;
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        tvMonthOut.setText(month + "月支出");
                        // result[0] is income and result[1] is spending, and the balance is their
                        // difference. For example, 5000 income and 3200 spending give 1800 before
                        // formatting.
                        monthIncome.setText("" + Utility.formatMoneyWithTS(result[0]));
                        monthSpend.setText("" + Utility.formatMoneyWithTS(result[1]));
                        String release = Utility.formatMoneyWithTS(result[0] - result[1]);
                        monthRelease.setText(String.valueOf(release));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d("文件操作  ", "读取收入支出数据失败2: " + throwable.getMessage());
                        Toast.makeText(JZApp.getAppContext(), "读取收入支出数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Persists a budget on the worker scheduler and only logs the returned integer or the error,
     * so no main-thread delivery is set up.
     */
    private void updateBudget(Budget budget) {
        addDisposable(APIServiceManager.getInstance().getBudgetService().updateBudget(getContext(), budget)
                .subscribeOn(JZApp.workerScheduler())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        new LogUtil().d("integer ->" + integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        new LogUtil().e("updateBudget failed ->", throwable);
                    }
                }));

    }

    /**
     * Dismissing the dialog sets hasRemind to 1 and saves the budget, so selectRemindBudget skips
     * that budget afterwards. Because of the mRemindDialogShow latch, a dialog built on a later
     * call is never shown, and its dismiss listener never fires.
     */
    private void showRemindDialog(final BudgetOutData outData) {
        if (outData == null) {
            return;
        }
        BudgetRemindDialog dialog = new BudgetRemindDialog(getActivity());
        dialog.setRemindContent(outData);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Budget budget = outData.budget;
                budget.setHasRemind(1);
                updateBudget(budget);
            }
        });
        if (!dialog.isShowing() && !mRemindDialogShow) {
            dialog.show();
            mRemindDialogShow = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_container:
                JZSS.onEvent(getContext(), "A1_rili", "首页-日历");
                startActivity(new Intent(getContext(), DayChargeActivity.class));
                break;
            case R.id.iv_search:
                JZSS.onEvent(getContext(), "A1_sousuo", "首页-搜索");
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.iv_more:
                initPopWindow(mRootView.findViewById(R.id.iv_more));
                break;
            case R.id.rlbudget:
                JZSS.onEvent(getContext(), "A1_yusuan", "首页-预算");
                // hasBudget reflects the most recent showBudgetView call.
                if (!hasBudget) {
                    JZSS.onEvent(getContext(), "A1_add_budget", "首页-记账-添加预算");
                    startActivity(AddBudgetActivity.getStartIntent(getContext(), null));
                } else {
                    startActivity(new Intent(getContext(), BudgetActivity.class));
                }

                break;
            case R.id.month_income:
                gotoMonthDetail(true);
                break;
            case R.id.month_spend:
                gotoMonthDetail(false);
                break;
            case R.id.take_account:
                JZSS.onEvent(getContext(), "A1_jiyibi", "首页-记一笔");
                // mIsToAddRecord is set right after launch, so onRecordChange leaves the list
                // reload to onActivityResult.
                startActivityForResult(new Intent(getContext(), AddRecordActivity.class), REQUEST_ADD_RECORD);
                getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
                mIsToAddRecord = true;
                break;
            case R.id.rlaccount_books:
                //账本管理
                JZSS.onEvent(getContext(), "A1_zhangben", "首页-账本");
                startActivity(new Intent(getActivity(), AllBooksLIstActivity.class));
                break;

            case R.id.ivLoginClose:
                // Hides the login banner only until the next user update or view creation checks
                // registration again.
                mRootView.findViewById(R.id.rlLogin).setVisibility(View.GONE);
                break;
            case R.id.llOcr:
                JZSS.onEvent(getContext(), "A1_add_ocr", "首页-记账-账单截图导入");
                //跳转OCR
                startActivity(new Intent(getActivity(), ImportAccountMannerActivity.class));
                break;
            case R.id.llVoice:
                startVoiceAccount();
                break;

        }
    }

    private void gotoMonthDetail(boolean isIncome) {
        if (isIncome) {
            // Compares the displayed text with 0.00, so this check depends on the exact format
            // Utility.formatMoneyWithTS gives a zero amount.
            if (monthIncome.getText().toString().equals("0.00")) {
                Toast.makeText(getContext(), "该月暂无收入哦", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (monthSpend.getText().toString().equals("0.00")) {
                Toast.makeText(getContext(), "该月暂无支出哦", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Builds the first day of the shown month after DateUtil.setDayZeroTime. Any date in
        // March, for example, becomes March 1.
        Calendar monthCalendar = Calendar.getInstance();
        if (mShowingMonthDate != null) {
            monthCalendar.setTime(mShowingMonthDate);
        }
        DateUtil.setDayZeroTime(monthCalendar);
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = monthCalendar.getTime();
        User user = JZApp.getCurrentUser();
        // incomeType 0 opens the income list, and 1 opens the spending list.
        int incomeType = 1;
        if (isIncome) {
            incomeType = 0;
        }
        startActivity(Form2BookMonthChargesActivity.getBookMonthIntent(getContext(), user.getUserId(), user.getBooksType(), date, incomeType));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pending-edit flag is cleared for every result on these codes, including a cancel.
        // Only RESULT_OK reloads the first page and the current month.
        if (requestCode == REQUEST_ADD_RECORD || requestCode == REQUEST_MODIFY_RECORD) {
            mIsToAddRecord = false;
            if (resultCode == Activity.RESULT_OK) {
                final UserCharge uc = data.getParcelableExtra("RESULT_ADD_RECORD");
                loadUserCharge(null, false);
                loadMonthInOut(new Date(), false);
            }

        } else if (requestCode == 294) {
            // Code 294 is the image picker started by jumpOcr. The selected paths and the ocrFrom
            // source go to ImportAccountResultActivity, and a null or empty selection does
            // nothing.
            if (resultCode == Activity.RESULT_OK) {
                // Get the result list of select image paths
                if (requestCode == 294) {
                    ArrayList<String> path = data.getStringArrayListExtra("selector_results");
                    if (path != null && !path.isEmpty()) {
                        Intent intent = new Intent(getActivity(), ImportAccountResultActivity.class);
                        intent.putStringArrayListExtra("paths", path);
                        intent.putExtra("from", ocrFrom);
                        startActivity(intent);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets mIsToAddRecord before opening AddRecordActivity on the chosen charge id, so record
     * events during editing do not reload the list.
     */
    private void onStartModifyCharge(StartModifyChargeEvent event) {
        mIsToAddRecord = true;
        startActivityForResult(AddRecordActivity.getStartIntent(getContext(), event.cid.getChargeId()), REQUEST_MODIFY_RECORD);
    }

    /**
     * Budget events are ignored for shared books, which show no budget.
     */
    private void onBudgetChangedEvent() {
        if (!JZApp.getCurrentUser().getUserExtra().isShareBook()) {
            loadBudgetData();
        }
    }

    /**
     * Only a sync of the current user refreshes the screen, and the list reload keeps the day span
     * already loaded.
     */
    private void onSyncOkEvent(SyncOkEvent event) {
        if (event.isCurrentUser) {
            hideSyncLoadingView();
            updateCalendarDate();
            loadUserCharge(null, false, getCurrentLoadedDayCount());
            reLoadBudgetOrShareMembers();
            loadMonthInOut(new Date(), false);
        }
    }

    /**
     * Returns the reload span from the last loaded record to today, inclusive, and at least
     * QUERY_DAY_COUNT. If getDayBetween gives 20, 21 days reload. A gap of 2 gives 3, which is
     * raised to 7, and an empty adapter uses today and gets 7.
     */
    private int getCurrentLoadedDayCount() {

        Date startDay = tallyDetailAdapter.getLastRecordDate();
        if (startDay == null) {
            startDay = new Date();
        }
        int dayCount = DateUtil.getDayBetween(startDay, new Date()) + 1;
        dayCount = Math.max(dayCount, QUERY_DAY_COUNT);

        return dayCount;
    }

    /**
     * Acts only while the loading strip is visible, so repeated calls from showList do nothing
     * after the first one.
     */
    private void hideSyncLoadingView() {
        if (ViewHolder.get(mRootView, R.id.ll_loading).getVisibility() == View.VISIBLE) {
            //同步中的提示去掉，同步完成
            ImageView iv = (ImageView) ViewHolder.get(mRootView, R.id.iv_dataloading);
            // The cast relies on showSyncLoadingView having installed a SyncLoadingDrawable on
            // this ImageView.
            SyncLoadingDrawable animeDrawable = (SyncLoadingDrawable) iv.getDrawable();
            if (animeDrawable != null) {
                animeDrawable.stop();
                iv.setImageDrawable(null);
            }
            ViewHolder.get(mRootView, R.id.ll_loading).setVisibility(View.GONE);
            String userId = JZApp.getCurrentUser().getUserId();
            // After the strip hides, this requests the first client date of the user's charges.
            // Nothing here reads the result.
            APIServiceManager.getInstance().getUserChargeService().getUcFirstClientDate(getContext(), userId).subscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void onAccountBookChangeEvent(AccountBookEvent event) {

        // Event code 2 reloads the budget area and the book title, and when share is set it also
        // shows the member hint. Every book event expands the app bar afterwards.
        if (event.event == 2) {
            reLoadBudgetOrShareMembers();
            if (event.share) {
                checkAndShowFormHint();
            }
            ((TextView) ViewHolder.get(mRootView, R.id.cur_book)).setText(JZApp.getCurrentUser().getUserExtra().getAccountBook().getName());
        }

        gotoTop();
    }

    private void checkAndShowFormHint() {

        // Posted to the root view, so it runs on the UI thread after the current layout pass.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                // Skips when the fragment is no longer resumed by the time the post runs.
                if (!isResumed()) {
                    return;
                }
                // The hint is shown once: the preference is set when the popup is dismissed, and a
                // true value returns here.
                if (PreferenceUtil.getSpBoolean(getContext(), "SP_ADD_SHARE_MEMBER_HINT", false)) {
                    return;
                }
                // Walks up the view parents to the DrawerLayout with id drawer_layout and closes
                // it, so the hint is not covered by an open drawer.
                ViewParent parent = (ViewParent) mRootView;
                while ((parent = parent.getParent()) != null) {
                    if (parent instanceof View && ((View) parent).getId() == R.id.drawer_layout && parent instanceof DrawerLayout) {
                        ((DrawerLayout) parent).closeDrawers();
                        break;
                    }
                }

                // Anchored at the balance field, which holds the member count for shared books.
                new NewUserHintPop(getContext(), "点击添加账本成员", 0).showWithAnchor(monthRelease, 0, 0, Gravity.CENTER)
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                PreferenceUtil.setSpBoolean(getContext(), "SP_ADD_SHARE_MEMBER_HINT", true);
                            }
                        });

            }
        });

    }

    /**
     * Reads the old value before super updates it, and posts AccountFragmentVisibilityEvent only
     * when visibility actually changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean lastUserVisibleHint = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (lastUserVisibleHint != isVisibleToUser) {
            JZApp.getEBus().post(new AccountFragmentVisibilityEvent(isVisibleToUser));
        }
    }

    /**
     * Turns raw offsets into three states and calls onStateChanged only on transitions. Because it
     * starts in IDLE, the first callback at offset 0 reports EXPANDED.
     */
    public static abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // Offset 0 is fully expanded. An absolute offset at least getTotalScrollRange() is
            // collapsed, for example -300 with a range of 300. Anything in between is IDLE.
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }

        /**
         * 当状态发生变化的时候回调
         */
        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }

    /**
     * Header positions reported by AppBarStateChangeListener.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Expands the header only while MainActivity shows this tab. The cast requires the host
     * activity to be MainActivity.
     */
    private void gotoTop() {
        MainActivity mainActivity = (MainActivity) mActivity;
        if (mainActivity != null && mainActivity.isCurrentShowAccountFragment()) {
            appBarLayout.setExpanded(true);
        }
    }


    /**
     * OCR解析POPORWindow
     */
    private void initPopWindow(View v1) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_popwin_ocr_layout, null, false);
        TextView wxOcr = v.findViewById(R.id.wx_ocr);
        TextView alipayOcr = v.findViewById(R.id.alipay_ocr);
        TextView voiceOcr = v.findViewById(R.id.voice_ocr);
        // The popup is focusable and touchable with a transparent background, and the interceptor
        // returns false so touches get normal handling. The screen dims to 0.5 while it shows and
        // goes back to 1 on any dismissal.
        PopupWindow popWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.showAsDropDown(v1,0,0);
        setScreentAlpha(getActivity(), 0.5f);

        wxOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ocrFrom is stored before jumping, because onActivityResult reads this field when
                // the picker returns.
                ocrFrom=0;
                jumpOcr(ocrFrom);
                popWindow.dismiss();
            }
        });
        alipayOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocrFrom=1;
                jumpOcr(ocrFrom);
                popWindow.dismiss();
            }
        });
        voiceOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceAccount();
                popWindow.dismiss();
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setScreentAlpha(getActivity(), 1f);
            }
        });
    }

    /**
     * Voice entry, from the home button and from the popup: a guest is asked to log in, and
     * without a network only a toast shows.
     */
    private void startVoiceAccount() {
        JZSS.onEvent(mActivity, "voice_jz_click", "首页-记账-语音记账");
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            //提示登录
            JZAlertDialog alertDialog = new JZAlertDialog(getActivity());
            alertDialog.setMessage("亲，登录后才能使用语音记账哦");
            alertDialog.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginHelp.getInstance().checkLogin(getContext(), 0);
                }
            });
            alertDialog.setNegativeButton("取消", (DialogInterface.OnClickListener) null);
            alertDialog.show();
        } else {
            // Registered users without a network get a toast. Otherwise the cast requires the host
            // to be MainActivity.
            if (!Utility.isNetworkConnected(getActivity())) {
                showToast("网络不可用，请检查网络连接");
            } else {
                ((MainActivity) getActivity()).preVoice();
            }
        }
    }

    /**
     * 跳入OCR识别
     */
    private void jumpOcr(int from) {
        //判断是否登录
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            //提示登录
            JZAlertDialog alertDialog = new JZAlertDialog(getActivity());
            alertDialog.setMessage("亲，登录后才能使用哦");
            alertDialog.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginHelp.getInstance().checkLogin(getContext(), 0);
                }
            });
            alertDialog.setNegativeButton("暂不登录", null);
            alertDialog.show();
            return;
        }

        // Membership is checked only after the login check, so guests see the login dialog first.
        if(!JZApp.getCurrentUser().isVipUser()){
            //非会员弹出开通会员提示
            showOpenVipDialog();
            return;
        }

        // The cache key is ocr plus the source, so each source shows its intro once. The first
        // call stores 1 and opens the intro, and later calls go straight to the picker.
        String value = ACache.get(getActivity()).getAsString("ocr"+from);
        if (TextUtils.isEmpty(value) || !value.equals("1")) {
            ACache.get(getActivity()).put("ocr"+from, "1");
            //跳到识别介绍界面
            Intent intent = new Intent(getActivity(), ImportAccountIntroActivity.class);
            intent.putExtra("from", from);
            startActivity(intent);
            return;
        }

        //跳转相册
        Intent intent = new Intent(getActivity(), ImagesSelectorActivity.class);
        // max number of images to be selected
        intent.putExtra("selector_max_image_number", 5);
        // min size of image which will be shown; to filter tiny images (mainly icons)
        intent.putExtra("selector_min_image_size", 10000);
        // show camera or not
        intent.putExtra("selector_show_camera", false);
        // The result returns to onActivityResult under code 294.
        startActivityForResult(intent, 294);
    }

    /**
     * The cancel and close controls only dismiss. The open button starts VipCenterActivity and
     * then dismisses.
     */
    private void showOpenVipDialog(){
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        TextView title=dialog.findViewById(R.id.title);
        TextView message=dialog.findViewById(R.id.message);
        title.setText("会员专享~");
        message.setText("成为会员,轻松导入微信/支付宝账单,帮你一键记账哦~");
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipCenterActivity.getStartIntent(getContext()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setScreentAlpha(Activity act, float alpha) {
        // An alpha of exactly 1.0 clears FLAG_DIM_BEHIND, and any other value adds it.
        // setAttributes applies the new alpha together with the flag change.
        WindowManager.LayoutParams layoutParams = act.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if (alpha == 1.0f) {
            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        act.getWindow().setAttributes(layoutParams);
    }


    @Override
    public void updateToolbarInsets(int statusHeight) {
        // Skips when no view has been created yet. Otherwise the header gets the status bar height
        // as top padding.
        if (mRootView == null)
            return;
        ViewHolder.get(mRootView, R.id.rlicHead).setPadding(0, statusHeight, 0, 0);
    }
}
