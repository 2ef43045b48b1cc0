/*
 * Runs the home ledger screen: a paged list of charge records, a header with the month's income
 * and spending, and a status line that shows budget progress or, for a shared book, the active
 * member count. initView(View, Bundle) first wires the views. It then loads the status line, the
 * first page of records and the current month's totals, and subscribes to the app event bus, whose
 * events trigger the same loaders again. Records come from the statistics service on a worker
 * thread, are turned into MainListData rows and are shown by showList. After a record is added or
 * changed, mPendingAnim names it, and runPendingAnim pages further until it can scroll to and
 * highlight that record. The text of budgetView is shared state: several loaders write it, and
 * checkBudgetView and onClick read it back to pick a color and a target screen.
 */
package com.lormevio.accounting.jz;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AccountMainListAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.busEvents.AccountFragmentVisibilityEvent;
import com.lormevio.accounting.busEvents.BudgetChangeEvent;
import com.lormevio.accounting.busEvents.JsEvent;
import com.lormevio.accounting.busEvents.KeepLoadingEvent;
import com.lormevio.accounting.busEvents.OpenAccountBookEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.ShareBooksEvent;
import com.lormevio.accounting.busEvents.SyncFailedEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.TabAccountClickEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.busEvents.VoiceLocationMoveEvent;
import com.lormevio.accounting.data.BudgetOutData;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.MainListData;
import com.lormevio.accounting.data.StartModifyChargeEvent;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.BudgetRemindDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.NotificationDialog;
import com.lormevio.accounting.jz.budget.AddBudgetActivity;
import com.lormevio.accounting.jz.budget.BudgetActivity;
import com.lormevio.accounting.jz.ocr.ImportAccountMannerActivity;
import com.lormevio.accounting.jz.shareBook.ShareBooksMbListActivity;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.MainPullView;
import com.lormevio.accounting.ui.MainTakeAccountDrawable;
import com.lormevio.accounting.ui.NewUserHintPop;
import com.lormevio.accounting.ui.SyncLoadingDrawable;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LoadMoreHelper;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.NotificationHelper;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.appdata.AppDataImpl;
import com.lormevio.accounting.vm.appdata.AppDataViewModel;
import com.lormevio.accounting.vm.appdata.DataHelp;
import com.jz.base_api.PreferenceUtil;
import com.squareup.picasso.Picasso;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class AccountFragment extends BaseStateFragment implements View.OnClickListener, LoadMoreHelper.ILoadMoreListener {

    /**
     * Number of days fetched per page request, and the lowest day count a full reload asks for.
     */
    private static final int QUERY_DAY_COUNT = 7;

    private static final String ACTION_SHORT_CUT = "ACTION_SHORT_CUT";
    /**
     * onActivityResult maps this request to pending-animation type 0 (add) and
     * REQUEST_MODIFY_RECORD to type 1 (update).
     */
    public static final int REQUEST_ADD_RECORD = 273;
    public static final int REQUEST_MODIFY_OCR_RECORD = 0x113;
    private static final int REQUEST_MODIFY_RECORD = 274;
    private View mRootView;
    /**
     * Extra height added to the empty-list image by updateEmptyListHeight; set to 80dp by the
     * summary branch of initView and reset to 0 by closeNotePager.
     */
    private int mDefHeight = 0;
    private AccountMainListAdapter mAdapter;
    /**
     * True while the record editor is open for an add or a modify; onRecordChange skips its list
     * reload meanwhile because onActivityResult reloads on return. It is saved across recreation
     * in onSaveInstanceState.
     */
    private boolean mIsToAddRecord = false;
    /**
     * Record to scroll to and highlight after the next animated list load; runPendingAnim consumes
     * it.
     */
    private MPendingAnimItem mPendingAnim = null;
    private ViewStub mEndSummary;
    private LogUtil log = new LogUtil("AccountFragment");

    private TextView budgetView;
    private TextView tvDate;

    private JZImageView ivAddBudget;
    /**
     * Last scroll offset seen by onListScrolled; starts at -1 so the first real offset counts as a
     * change.
     */
    private float lastY = -1;
    /**
     * Vertical offset of the floating date label from the top of the pull layout, measured once
     * after the first layout pass.
     */
    private float mDateTop;
    /**
     * Row height used to turn a pixel scroll offset into a row index; the arithmetic treats every
     * row as this tall.
     */
    private float mItemHeight;
    /**
     * Date whose month totals were last requested; gotoMonthDetail opens this month.
     */
    private Date mShowingMonthDate = null;

    /**
     * Once a budget reminder has been shown, this stays true and blocks further reminder dialogs
     * for this fragment instance.
     */
    private boolean mRemindDialogShow = false;
    /**
     * Held apart from addDisposable so that a newer month request can cancel an older one that is
     * still running.
     */
    private Disposable scMonthInOut;

    private View monthIn;
    private View monthOut;

    private View rlOcrCointain;
    private TextView monthIncome;
    private TextView incomeMoney;
    private TextView monthSpend;
    private TextView spendMoney;
    /**
     * Ad target kept while login is required; it is opened once the user update event arrives,
     * then cleared.
     */
    private StartAdData.ToolBean showAdBean;
    /**
     * Set when the account book changes while the date label is visible; onResume then hides the
     * label and clears the flag.
     */
    private boolean shouldHideFloat = false;


    @Override
    protected void initView(View rootView, final Bundle savedInstanceState) {
        mRootView = rootView;

        // Must run before the loads below, because it assigns budgetView, tvDate, the month views
        // and mAdapter, all of which their callbacks use.
        initView();
        // Restores the flag so that an editor result arriving after recreation still skips the
        // duplicate reload in onRecordChange.
        if (savedInstanceState != null) {
            mIsToAddRecord = savedInstanceState.getBoolean("mIsToAddRecord");
        }

        getAd();//更新广告配置

        try {
            String b = "";
            b.getBytes("GB18030");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Picks between the budget line and the member count, depending on whether the current
        // book is shared.
        reLoadBudgetOrShareMembers();

        // A null start date with isAddMore false loads the newest QUERY_DAY_COUNT days and
        // replaces the adapter content, without animation.
        loadUserCharge(null, false, false);
        loadMonthInOut(new Date(), false);
        // Events arrive through the UI-thread observable, so each handler below may touch views
        // directly; the subscription ends with the fragment's other disposables.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object e) {

                if (e instanceof RecordChangeEvent) {
                    onRecordChange((RecordChangeEvent) e);
                } else if (e instanceof StartModifyChargeEvent) {
                    onStartModifyCharge((StartModifyChargeEvent) e);
                } else if (e instanceof BudgetChangeEvent) {
                    onBudgetChangedEvent((BudgetChangeEvent) e);
                } else if (e instanceof SyncOkEvent) {
                    onSyncOkEvent((SyncOkEvent) e);
                } else if (e instanceof AccountBookEvent) {
                    onAccountBookChangeEvent((AccountBookEvent) e);
                } else if (e instanceof KeepLoadingEvent) {
                    // KeepLoadingEvent shows the sync spinner and SyncFailedEvent hides it; a
                    // successful sync hides it in onSyncOkEvent.
                    showSyncLoadingView();
                } else if (e instanceof SyncFailedEvent) {
                    hideSyncLoadingView();
                } else if (e instanceof ShareBooksEvent) {
                    loadUserCharge(null, false, false);
                } else if (e instanceof UserUpdateEvent || e instanceof JsEvent && "winMoney".equals(((JsEvent) e).type)) {
                    TextView cur_book = ViewHolder.get(mRootView, R.id.cur_book);
                    cur_book.setText(JZApp.getCurrentUser().getUserExtra().getAccountBook().getName());
                    if (showAdBean != null) {
                        Utility.jumpPageByScheme(getActivity(), showAdBean);
                        showAdBean = null;
                    }
                } else if (e instanceof VoiceLocationMoveEvent) {
                    // Finds the list position of the charge whose id matches; only rows of type 1
                    // or 2 carry a charge. With no match, chargePos ends equal to the list size.
                    String cid = ((VoiceLocationMoveEvent) e).chargeId;
                    List<MainListData> list = mAdapter.getAllDatas();
                    int chargePos = 0;
                    for (MainListData l : list) {
                        if ((l.type == 1 || l.type == 2) && cid.equals(l.chargeItemData.getChargeId()))
                            break;
                        chargePos++;
                    }
                    ListView list_view = ViewHolder.get(mRootView, R.id.account_list);
                    int firstVisible = list_view.getFirstVisiblePosition();
                    int lastVisible = list_view.getLastVisiblePosition();
                    // The list is redrawn only when the matching row is on screen; a change to a
                    // row off screen is left for when it scrolls back in.
                    if (chargePos >= firstVisible && chargePos <= lastVisible)
                        mAdapter.notifyDataSetChanged();

                } else if (e instanceof TabAccountClickEvent) {
                    // Tab re-selection scrolls the list back to its first row.
                    gotoTop();
                }
            }
        }));
    }

    @Override
    public void updateToolbarInsets(int topInset) {
        // Insets can arrive before the view exists, so nothing is padded until mRootView is set.
        if (mRootView == null)
            return;
        View view = mRootView.findViewById(R.id.title);
        if (view != null)
            view.setPadding(0, topInset, 0, 0);

    }

    private void getAd() {
        // The view model is scoped to the activity, so the float-ad list is shared with other
        // screens of the same activity.
        AppDataViewModel mAppModel =
                ViewModelProviders.of(getActivity(),
                        new ViewModelFactory(new AppDataImpl(DataHelp.getInstance())))
                        .get(AppDataViewModel.class);

        // Observation starts 200 ms later on the UI handler. Only the first bean of the list is
        // shown; a null or empty list hides the ad views.
        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置tmp广告

                final ImageView adImg = mRootView.findViewById(R.id.iv_ad);
                final View close = mRootView.findViewById(R.id.close_ad);
                try {
                    // getViewLifecycleOwner throws when the fragment has no view by the time the
                    // delayed task runs; the catch below then hides the ad instead of crashing.
                    mAppModel.getFloatAdList().observe(getViewLifecycleOwner(), new Observer<List<StartAdData.ToolBean>>() {
                        @Override
                        public void onChanged(@Nullable List<StartAdData.ToolBean> data) {
                            if (data == null || data.size() <= 0) {
                                closeBottomAd(adImg, close);
                                return;
                            }
                            showAd(adImg, close, data.get(0));
                        }
                    });
                } catch (Exception e) {
                    closeBottomAd(adImg, close);
                }
            }
        }, 200);
    }

    /**
     * Shows the ad icon and its close button and loads the image with Glide. A tap reports the
     * click, then opens androidTarget through a fresh bean that requires login and does not use
     * the external browser.
     */
    private void showAd(final ImageView adImg, final View close, final StartAdData.ToolBean data) {
        adImg.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        Glide.with(mActivity).load(data.icon).into(adImg);
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZSS.addUM(mContext, "A1_youxia", "首页-右下角-漂浮", data.androidTarget);
                StartAdData.ToolBean bean5 = new StartAdData.ToolBean();
                bean5.url = data.androidTarget;
                bean5.isNeedlogin = true;
                bean5.isSafri = false;
                // When login is required and the user is not registered yet, the target is kept
                // so it can be opened again after a login, in the UserUpdateEvent handler.
                if (bean5.isNeedlogin && !JZApp.getCurrentUser().isUserRegistered()) {
                    showAdBean = bean5;
                }
                Utility.jumpPageByScheme(mContext, bean5);
                // The ad is hidden only if the source bean needs no login or the user is already
                // registered; otherwise it stays up, so it can be tapped again after logging in.
                if (!data.isNeedlogin || JZApp.getCurrentUser().isUserRegistered()) {
                    closeBottomAd(adImg, close);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBottomAd(adImg, close);
            }
        });
    }

    private void closeBottomAd(ImageView adImg, View close) {
        adImg.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
    }

    /**
     * A missing skin color comes back as -1 and is replaced by light gray. Each call builds and
     * starts a new drawable; hideSyncLoadingView stops it and releases it.
     */
    private void showSyncLoadingView() {
        ViewHolder.get(mRootView, R.id.ll_loading).setVisibility(View.VISIBLE);
        ImageView syncView = ViewHolder.get(mRootView, R.id.iv_dataloading);
        int skinColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_data_loading");
        if (skinColor == -1) {
            skinColor = Color.LTGRAY;
        }
        SyncLoadingDrawable drawable = new SyncLoadingDrawable(skinColor);
        syncView.setImageDrawable(drawable);
        drawable.start();
    }

    private void reLoadBudgetOrShareMembers() {
        User user = JZApp.getCurrentUser();

        // Shared books show member counts instead of budgets, because budget loading is limited to
        // personal books.
        if (!user.getUserExtra().isShareBook()) {
            loadBudgetData();
        } else {
            loadShareMemberCount();
        }
    }

    /**
     * Fetches the active member count of the current shared book off the main thread and writes it
     * into the status line with a people suffix, for example 3 becomes "3人".
     */
    private void loadShareMemberCount() {
        User user = JZApp.getCurrentUser();

        if (!user.getUserExtra().isShareBook()) {
            log.e("loadShareMemberCount at not shareBook!!!");
            return;
        }

        // The add-budget icon is hidden because the status line now shows members; it can be null
        // here if showBudgetView has not run yet.
        if (ivAddBudget != null) {
            ivAddBudget.setVisibility(View.GONE);
        }

        String bId = JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId();
        addDisposable(APIServiceManager.getInstance().getShareBooksMbService().getShareBookActiveMemberCount(getContext(), bId)
                .compose(JZApp.<Integer>workerSThreadChange()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        int color = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second");
                        // The text color changes only when the skin defines the secondary text
                        // color; otherwise the current color is kept.
                        if (color != -1)
                            budgetView.setTextColor(color);
                        budgetView.setText(String.format(Locale.getDefault(), "%d人", count));
                    }
                }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("mIsToAddRecord", mIsToAddRecord);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The month-totals request is not among the shared disposables, so it is cancelled here;
        // the adapter's Picasso image requests are cancelled by their tag.
        if (scMonthInOut != null && !scMonthInOut.isDisposed()) {
            scMonthInOut.dispose();
        }
        Picasso.with(getContext()).cancelTag("AccountMainListAdapter");
        super.onDestroyView();
    }

    /**
     * Recolors a running sync spinner to the new skin, redraws the list rows, then reapplies the
     * header backgrounds and colors.
     */
    @Override
    public void onSkinChange() {
        super.onSkinChange();
        if (mRootView == null)
            return;

        ImageView syncView = (ImageView) ViewHolder.get(mRootView, R.id.iv_dataloading);
        SyncLoadingDrawable drawable = (SyncLoadingDrawable) syncView.getDrawable();
        if (syncView.getVisibility() == View.VISIBLE && drawable != null) {
            int skinColor = SkinManager.getInstance().getResourceManager().getColor("skin_color_data_loading");
            if (skinColor != -1) {
                drawable.setPaintColor(skinColor);
            }
        }

        mAdapter.notifyDataSetChanged();

        reloadSkin();
    }

    private void initView() {

        ListView accountListView = ViewHolder.get(mRootView, R.id.account_list);

        // With an end-summary stub present and not yet inflated, the list gets 126dp of top
        // padding and the empty image 80dp of extra height; closeNotePager shrinks these to 46dp
        // and 0.
        if (mEndSummary != null && mEndSummary.getParent() == null) {
            int paddingTop = Utility.dip2px(getContext(), 126f);
            accountListView.setPadding(0, paddingTop, 0, 0);
            mDefHeight = Utility.dip2px(getContext(), 80f);
        }

        ImageView takeAccount = ViewHolder.get(mRootView, R.id.take_account);
        // The same drawable on the add-record button is started and stopped by the pull listener
        // below as pull feedback.
        MainTakeAccountDrawable drawable = new MainTakeAccountDrawable();
        takeAccount.setImageDrawable(drawable);
        budgetView = ViewHolder.get(mRootView, R.id.budget_msg);
        budgetView.setOnClickListener(this);
        TextView cur_book = ViewHolder.get(mRootView, R.id.cur_book);
        cur_book.setText(JZApp.getCurrentUser().getUserExtra().getAccountBook().getName());

        ViewHolder.get(mRootView, R.id.rlaccount_books).setOnClickListener(this);
        rlOcrCointain = ViewHolder.get(mRootView, R.id.rlOcrCointain);
        monthIncome = ViewHolder.get(mRootView, R.id.month_income);
        incomeMoney = ViewHolder.get(mRootView, R.id.income_money);
        monthSpend = ViewHolder.get(mRootView, R.id.month_spend);
        spendMoney = ViewHolder.get(mRootView, R.id.spend_money);
        monthIn = ViewHolder.get(mRootView, R.id.month_in);
        monthOut = ViewHolder.get(mRootView, R.id.month_out);
        monthIn.setOnClickListener(this);
        monthOut.setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ivOcr).setOnClickListener(this);

        reloadSkin();

        // useCustomToolbar defaults to true, so only an explicit false hides the toolbar; in that
        // case the search button gets no listener.
        if (getArguments() != null && !getArguments().getBoolean("useCustomToolbar", true)) {
            ViewHolder.get(mRootView, R.id.toolbar).setVisibility(View.GONE);
        } else {
            ViewHolder.get(mRootView, R.id.toolbar).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.iv_search).setOnClickListener(this);
        }

        tvDate = mRootView.findViewById(R.id.btn_date_time);

        Resources resources = getResources();
        mItemHeight = resources.getDimension(R.dimen.charge_flow_item_height);

        takeAccount.setOnClickListener(this);

        mRootView.findViewById(R.id.calendar_container).setOnClickListener(this);

        mAdapter = new AccountMainListAdapter(getContext());
        mAdapter.setLoadMoreListener(this);
        accountListView.setAdapter(mAdapter);

        updateCalendarDate();

        // Scroll events update the floating date label and edit state; state changes reload the
        // header for the month now on top.
        accountListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                onListScrollStateChange(view);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                onListScrolled(view, firstVisibleItem);
            }
        });
        updateEmptyListHeight();

        final ImageView emptyList = ViewHolder.get(mRootView, R.id.empty_list_main);
        final MainPullView refreshLayout = ViewHolder.get(mRootView, R.id.account_content);
        // Pulling the content down grows the empty-list image and animates the add-record
        // drawable. A pull that ends past the trigger threshold simulates a tap on the add-record
        // button, so it follows the same path as a direct tap, including mIsToAddRecord.
        refreshLayout.setPullListener(new MainPullView.PullListener() {
            @Override
            public void onPullStart() {
                updateEmptyViewHeight(0);
                drawable.start();
            }

            @Override
            public void onPulling(float fraction) {
                // The pull fraction is truncated to whole pixels and applied only while the empty
                // image is shown, since the list has nothing to stretch.
                if (emptyList.getVisibility() == View.VISIBLE)
                    updateEmptyViewHeight((int) fraction);
            }

            @Override
            public void onPullEnd(boolean triggered) {
                updateEmptyViewHeight(0);
                drawable.stop();
                if (triggered) {
                    JZSS.onEvent(JZApp.getAppContext(), "pull_add_record", "下拉记一笔");
                    // callOnClick needs API 15; older devices use performClick, which also plays
                    // the click sound and accessibility event.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                        ViewHolder.get(mRootView, R.id.take_account).callOnClick();
                    else {
                        ViewHolder.get(mRootView, R.id.take_account).performClick();
                    }
                }
            }

            // The view tag holds the base height stored by updateEmptyListHeight; for example a
            // tag of 600 and a pull of 40 gives a height of 640. Before that tag exists, the base
            // height is computed first.
            void updateEmptyViewHeight(int animHeight) {
                if (emptyList.getTag() != null) {
                    int def = (int) emptyList.getTag();
                    ViewGroup.LayoutParams lp = emptyList.getLayoutParams();
                    lp.height = def + animHeight;
                    emptyList.setLayoutParams(lp);
                } else {
                    updateEmptyListHeight();//调整到最佳高度
                }
            }
        });

        // Focus is requested on the root so that key events reach this screen instead of a child
        // view.
        mRootView.setFocusableInTouchMode(true);
        mRootView.requestFocus();

        // Positions are only valid after layout, so the date label's offset is read in a posted
        // task.
        accountListView.post(new Runnable() {
            @Override
            public void run() {
                mDateTop = tvDate.getTop() - refreshLayout.getTop();
            }
        });


        // The view with id test opens a fixed web page through Utility.gotoWeb.
        mRootView.findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.gotoWeb(getContext(), "", "http://203.0.113.34:8002/index.html");
            }
        });
    }

    /**
     * With a plugin skin, the backgrounds are cleared and the plugin supplies the colors. With the
     * built-in skin, the fixed gradients and red income, green spending colors are set, and the
     * status line color is derived again from its text.
     */
    private void reloadSkin() {
        if (SkinManager.getInstance().isUsePlugin()) {
            monthIn.setBackground(null);
            monthOut.setBackground(null);
            rlOcrCointain.setBackgroundColor(getResources().getColor(R.color.skin_color_transparent));
        } else {
            rlOcrCointain.setBackgroundColor(getResources().getColor(R.color.gray_F9F9F9));
            monthIn.setBackground(getResources().getDrawable(R.drawable.bg_gradient_monthin));
            monthOut.setBackground(getResources().getDrawable(R.drawable.bg_gradient_monthout));
            monthIncome.setTextColor(getResources().getColor(R.color.red_color_EF5C53));
            incomeMoney.setTextColor(getResources().getColor(R.color.red_color_EF5C53));

            monthSpend.setTextColor(getResources().getColor(R.color.green_00BC92));
            spendMoney.setTextColor(getResources().getColor(R.color.green_00BC92));

            // 设置文字颜色
            checkBudgetView();

        }
    }

    /**
     * Estimates the scroll offset as rowHeight × firstVisible − top of the first child; for
     * example height 60, first row 3 and top −20 give 200. Any change collapses an open edit or
     * delete row.
     */
    private void onListScrolled(AbsListView view, int firstVisibleItem) {
        View firstVisibleChild = view.getChildAt(0);
        if (firstVisibleChild == null) {
            animExtraBtns(false);
            return;
        }
        int itemScrolledY = (int) (mItemHeight * firstVisibleItem - firstVisibleChild.getTop());

        if (lastY != itemScrolledY) {
            mAdapter.setNowEditingItem(-1);
            mAdapter.setNowDeleteItem(-1);
            lastY = itemScrolledY;
        }

        // The date label is hidden while the first row sits within 10px of the list's top padding,
        // and shown once the list scrolls past that.
        if (firstVisibleItem == 0 && firstVisibleChild.getTop() <= view.getPaddingTop() + 10) {
            animExtraBtns(false);
        } else {
            animExtraBtns(true);
        }

        // Converts the label's centre line into a row index. For example, offset 200, mDateTop
        // 100, label height 40 and row height 60 give 200 + 100 − 10 = 290, which is row 4.
        float dateY = itemScrolledY + mDateTop + (tvDate.getHeight() - mItemHeight) / 2;
        int firstItem = (int) (dateY / mItemHeight);

        List<MainListData> listData = mAdapter.getAllDatas();
        if (firstItem >= 0 && firstItem < listData.size()) {

            Date curDate;
            // Type 0 rows are headers with no charge, so the date comes from the row that follows.
            if (listData.get(firstItem).type == 0) {
                curDate = listData.get(firstItem + 1).chargeItemData.getDate();
            } else {
                curDate = listData.get(firstItem).chargeItemData.getDate();
            }

            // The tag holds the Date last shown, so the label is reformatted only when the day
            // actually changes.
            Date preDate = (Date) tvDate.getTag();
            if (preDate == null || curDate.getTime() != preDate.getTime()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                tvDate.setText(sdf.format(curDate));
                tvDate.setTag(curDate);
            }
        }
    }

    /**
     * Runs on every scroll-state change. At the top, the status line reloads budget or member
     * data, which replaces any month-balance text written while scrolling.
     */
    private void onListScrollStateChange(AbsListView view) {
        int firstItem = view.getFirstVisiblePosition();
        boolean topStation = firstItem == 0;
        if (topStation) {
            // 概览预算
            User user = JZApp.getCurrentUser();
            if (user.getUserExtra().isShareBook()) {
                loadShareMemberCount();
            } else {
                loadBudgetData();
            }
        }

        List<MainListData> listData = mAdapter.getAllDatas();
        if (firstItem >= 0 && firstItem < listData.size()) {

            //确定当前正在显示的项目在那个月
            int visiblePos = listData.get(firstItem).type == 0 ? firstItem + 1 : firstItem;

            ChargeItemData itemData = listData.get(visiblePos).chargeItemData;
            if (itemData == null) return;
            if (itemData.getDate() != mShowingMonthDate) {
                // Away from the top, the scrolling flag makes loadMonthInOut also put that month's
                // balance into the status line.
                loadMonthInOut(itemData.getDate(), !topStation);
            }
        }


    }

    /**
     * Shows today's day of the month with two digits; for example 5 becomes "05".
     */
    private void updateCalendarDate() {
        TextView tvCalendar = ViewHolder.get(mRootView, R.id.calendar);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        tvCalendar.setText((day <= 9 ? "0" : "") + day);
    }

    /**
     * A null budget shows the add-budget placeholder and icon. Otherwise it shows the budget minus
     * the amount spent: budget 1000 and spent 1200 give −200, shown with the overspend prefix and
     * the absolute value 200.
     */
    private void showBudgetView(@Nullable BudgetOutData data) {
        ivAddBudget = ViewHolder.get(mRootView, R.id.ivAddBudget);
        ivAddBudget.setOnClickListener(this);
        int skinColor = Utility.getSkinColor(getContext(), R.color.skin_color_text_second);
        budgetView.setTextColor(skinColor);

        if (data == null) {
            budgetView.setText("添加预算");
            ivAddBudget.setVisibility(View.VISIBLE);
        } else {
            ivAddBudget.setVisibility(View.GONE);
            double remain = data.budget.getBudgetMoney() - data.money;
            String sRemain = (remain >= 0 ? "剩余 " : "超支") + Utility.formatMoneyWithTS(Math.abs(remain));
            budgetView.setText(sRemain);
        }

        // With a plugin skin, the skin's secondary color set above stays; only the built-in skin
        // recolors by content.
        if (!SkinManager.getInstance().isUsePlugin()) {
            checkBudgetView();
        }

    }

    @Override
    public boolean onLoadMore() {
        // Paging continues from the date of the last loaded record and appends one more
        // QUERY_DAY_COUNT window.
        Date lastDate = mAdapter.getLastRecordDate();
        loadUserCharge(lastDate, true, false);
        return true;
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.fragment_account;
    }

    /**
     * A record change reported by the bus while the editor is not open. A type 2 change leaving
     * the adapter empty switches to the empty view at once; the reload then covers every day
     * already loaded, so the list keeps its depth.
     */
    private void onRecordChange(RecordChangeEvent changeEvent) {

        if (!mIsToAddRecord) {
            if (changeEvent.type == 2 && mAdapter.isEmpty()) {
                ImageView emptyList = ViewHolder.get(mRootView, R.id.empty_list_main);
                ListView accountListView = ViewHolder.get(mRootView, R.id.account_list);
                mAdapter.setIsLoadingMore(false);
                mAdapter.setHasLoadMore(false);
                emptyList.setVisibility(View.VISIBLE);
                accountListView.setVisibility(View.GONE);
                updateEmptyListHeight();
            }
        }

        if (!mIsToAddRecord) {
            UserCharge edit = changeEvent.userCharge;
            mPendingAnim = new MPendingAnimItem(edit, changeEvent.type);
            // Only non-type-2 changes are animated; runPendingAnim looks for the stored charge
            // after the rows are shown.
            loadUserCharge(null, false, changeEvent.type != 2, getCurrentLoadedDayCount());
        }

        // Budget and month totals refresh whether or not the editor is open, since they do not
        // depend on the list.
        User user = JZApp.getCurrentUser();
        if (!user.getUserExtra().isShareBook()) {
            loadBudgetData();
        }
        loadMonthInOut(new Date(), false);

    }

    private void loadUserCharge(Date lastDate, boolean isAddMore, boolean runAnim) {
        int durDayCount = QUERY_DAY_COUNT;
        loadUserCharge(lastDate, isAddMore, runAnim, durDayCount);
    }

    /**
     * Skipped when detached, since the query needs a Context. Fetches up to dayCount days of the
     * user's charges in the current book, starting from lastDate, and turns them into list rows on
     * the worker thread. The result is delivered on the main thread.
     */
    private void loadUserCharge(Date lastDate, final boolean isAddMore, final boolean runAnim, int dayCount) {
        if (getContext() == null)
            return;
        User user = JZApp.getCurrentUser();
        String bId = user.getUserExtra().getAccountBook().getBooksId();
        addDisposable(APIServiceManager.getInstance()
                .getStatisticsService()
                .getUserChargeHistory(getContext(), user.getUserId(), lastDate, dayCount, bId)
                .map(new Function<List<ChargeItemData>, List<MainListData>>() {
                    @Override
                    public List<MainListData> apply(List<ChargeItemData> chargeItemDatas) throws Exception {
                        return MainListData.createFrom(chargeItemDatas);
                    }
                })
                .compose(JZApp.<List<MainListData>>workerSThreadChange())
                .subscribe(new Consumer<List<MainListData>>() {
                    @Override
                    public void accept(@NonNull List<MainListData> listDatas) throws Exception {
                        // An empty first load shows the empty state. An empty load-more leaves the
                        // rows as they are and only turns off paging, so no further page is
                        // requested.
                        if (listDatas == null || listDatas.size() == 0) {
                            if (!isAddMore)
                                showList(null, false, runAnim);
                            else {
                                mAdapter.setIsLoadingMore(false);
                                mAdapter.setHasLoadMore(false);
                            }
                        } else {
                            showList(listDatas, isAddMore, runAnim);
                        }
                    }
                }));
    }

    /**
     * Sizes the empty image to its aspect ratio at the current width, plus mDefHeight, half the
     * add button and 1px. For example, a 300×400 image at width 800 is 600; with mDefHeight 0 and
     * a 100px button the height is 651. Posted so that widths are measured.
     */
    private void updateEmptyListHeight() {
        final ImageView mTakeAccount = ViewHolder.get(mRootView, R.id.take_account);
        final ImageView emptyList = ViewHolder.get(mRootView, R.id.empty_list_main);

        emptyList.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawableEmpty = emptyList.getDrawable();
                if (drawableEmpty == null)
                    return;
                int pictureHeight = (int) (drawableEmpty.getIntrinsicHeight() / (float) drawableEmpty.getIntrinsicWidth() * emptyList.getWidth());
                int emptyHeight = mDefHeight + pictureHeight;

                ViewGroup.LayoutParams layoutParams = emptyList.getLayoutParams();
                layoutParams.height = emptyHeight + mTakeAccount.getHeight() / 2 + 1;
                emptyList.setLayoutParams(layoutParams);
                // The stored height becomes the base that the pull listener adds its pull distance
                // to.
                emptyList.setTag(layoutParams.height);
            }
        });
    }

    /**
     * Null or empty data hides the list and the month blocks, clears the adapter and turns off
     * paging. Otherwise the rows replace or extend the adapter and paging stays on.
     */
    private void showList(List<MainListData> listData, boolean isAddMore, boolean runAnim) {
        final ImageView emptyList = ViewHolder.get(mRootView, R.id.empty_list_main);
        final ListView accountListView = ViewHolder.get(mRootView, R.id.account_list);
        mAdapter.setIsLoadingMore(false);
        if (listData == null || listData.size() == 0) {
            mAdapter.setHasLoadMore(false);
            emptyList.setVisibility(View.VISIBLE);
            accountListView.setVisibility(View.GONE);
            monthIn.setVisibility(View.GONE);
            monthOut.setVisibility(View.GONE);
            updateEmptyListHeight();
            mAdapter.updateData(null, false);

            // With no rows, the floating date label has nothing to describe, so it is hidden if it
            // is showing.
            if (tvDate.getVisibility() == View.VISIBLE)
                animExtraBtns(false);

        } else {
            emptyList.setVisibility(View.GONE);
            accountListView.setVisibility(View.VISIBLE);
            monthIn.setVisibility(View.VISIBLE);
            monthOut.setVisibility(View.VISIBLE);
            mAdapter.setHasLoadMore(true);
            mAdapter.updateData(listData, isAddMore);
            // After the adapter lays out the new rows, either the pending record is scrolled to or
            // the date label is recomputed for the current scroll.
            if (runAnim) {
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        runPendingAnim();
                    }
                });
            } else {
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        resetFloatBtnsState();
                    }
                });
            }
        }
    }

    /**
     * Record waiting to be highlighted. Type 0 marks it as added, and any other type as updated.
     */
    private static class MPendingAnimItem {
        final UserCharge userCharge;
        final int type;

        MPendingAnimItem(UserCharge userCharge, int type) {
            this.userCharge = userCharge;
            this.type = type;
        }
    }

    /**
     * If the record is not among the loaded rows, the next page is requested with animation, which
     * calls back here after it is shown; this repeats page by page. A page that returns nothing
     * ends the loop with mPendingAnim still set.
     */
    private void runPendingAnim() {
        final MPendingAnimItem pai = mPendingAnim;
        if (pai == null)
            return;

        final int pos = mAdapter.getItemPosition(pai.userCharge);
        if (pos < 0) {
            Date lastDate = mAdapter.getLastRecordDate();
            loadUserCharge(lastDate, true, true);
        } else {
            ListView accountListView = ViewHolder.get(mRootView, R.id.account_list);
            // Cleared before scrolling, so a later animated load does not highlight the same
            // record twice.
            mPendingAnim = null;
            // Two rows of context are kept above the record, clamped at the top; for example
            // position 1 selects row 0. The highlight is posted so that it runs after the
            // selection's layout.
            accountListView.setSelection(Math.max(0, pos - 2));
            accountListView.post(new Runnable() {
                @Override
                public void run() {
                    if (pai.type == 0) {
                        mAdapter.setShowAddPos(pos);
                    } else {
                        mAdapter.setShowUpdatePos(pos);
                    }
                }
            });
        }
    }

    private void resetFloatBtnsState() {
        // Runs the scroll logic once for the current position, so the date label matches the rows
        // after a non-animated reload.
        ListView accountListView = ViewHolder.get(mRootView, R.id.account_list);
        int pos = accountListView.getFirstVisiblePosition();
        onListScrolled(accountListView, pos);
    }

    private boolean isAllBudget(Budget budget) {
        // "all" marks a budget that covers every bill type rather than one category.
        return budget.getBillType().equals("all");
    }

    @SuppressLint("CheckResult")
    private void loadBudgetData() {
        if (getContext() == null)
            return;
        final User user = JZApp.getCurrentUser();

        if (user.getUserExtra().isShareBook())
            return;

        addDisposable(
                APIServiceManager.getInstance()
                        .getBudgetService()
                        .getBudgetWithDate(getContext(), user.getUserId(), user.getUserExtra().getCurBooksType(), new Date())
                        .toFlowable()
                        .flatMap(new Function<List<Budget>, Flowable<List<Budget>>>() {
                            @Override
                            public Flowable<List<Budget>> apply(@NonNull List<Budget> budgets) throws Exception {

                                List<Budget> newList = new LinkedList<>();
                                if (budgets.size() > 0) {
                                    // Counts include only budgets processed so far; for example
                                    // [type 0 food, type 0 all] becomes [all, food] when the
                                    // second is handled.
                                    int millExistNumber = 0;
                                    int totalExistNumber = 0;
                                    for (final Budget budget : budgets) {
                                        newList.add(budget);
                                        Budget cBudget = newList.get(newList.size() - 1);
                                        if (cBudget.getType() == 0) {
                                            millExistNumber++;
                                            if (isAllBudget(cBudget)) {
                                                newList.remove(cBudget);
                                                newList.add(0, cBudget);
                                            }
                                        } else if (cBudget.getType() == 1) {
                                            totalExistNumber++;

                                            if (isAllBudget(cBudget)) {
                                                newList.remove(cBudget);
                                                newList.add(millExistNumber, cBudget);
                                            }
                                        } else if (isAllBudget(cBudget)) {
                                            newList.remove(cBudget);
                                            newList.add(millExistNumber + totalExistNumber, cBudget);
                                        }
                                    }
                                }

                                return Flowable.just(newList);
                            }
                        })
                        .flatMap(new Function<List<Budget>, Flowable<Budget>>() {
                            @Override
                            public Flowable<Budget> apply(List<Budget> list) {
                                return Flowable.fromIterable(list);
                            }
                        })
                        .map(new Function<Budget, BudgetOutData>() {
                            @Override
                            public BudgetOutData apply(@NonNull Budget budget) throws Exception {

                                // blockingGet is used because this map already runs on the worker
                                // scheduler; one spending query per budget runs in sequence over
                                // its own date range and bill type.
                                double money = APIServiceManager.getInstance()
                                        .getStatisticsService()
                                        .getUserChargeInBudget(getContext(), user.getUserId(), user.getUserExtra().getCurBooksType(),
                                                budget.getStartDate(), budget.getEndDate(), budget.getBillType())
                                        .blockingGet();

                                return new BudgetOutData(budget, money);
                            }
                        })
                        .toList()
                        .subscribeOn(JZApp.workerScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(JZApp.workerScheduler())
                        .subscribe(new Consumer<List<BudgetOutData>>() {
                            @Override
                            public void accept(List<BudgetOutData> budgetOutDatas) throws Exception {
                                // Both selections receive the same ordered list; errors on any
                                // step end in a log line and a toast.
                                selectBudgetShow(budgetOutDatas);
                                selectRemindBudget(budgetOutDatas);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.d("文件操作  ", "读取预算支出数据失败  " + throwable.getMessage());
                                Toast.makeText(getContext(), "读取预算支出数据失败", Toast.LENGTH_SHORT).show();
                            }
                        })
        );
    }

    /**
     * 判断提示用户预算
     */
    private void selectRemindBudget(List<BudgetOutData> budgetOutDatas) {
        // Picks the first budget whose remaining amount is at or below its reminder threshold and
        // that has not been reminded yet. For example budget 1000, spent 850, threshold 200 gives
        // −50, so it qualifies. With none, no dialog is shown.
        BudgetOutData remindData = null;
        if (budgetOutDatas.size() > 0) {
            for (BudgetOutData data : budgetOutDatas) {
                if (data.budget.getBudgetMoney() - data.money - data.budget.getRemindMoney() <= 0 && data.budget.getHasRemind() == 0) {
                    remindData = data;
                    break;
                }
            }
        }
        showRemindDialog(remindData);
    }

    /**
     * Shows the first overspent budget; otherwise the first in the list, which after reordering is
     * a type-0 "all" budget when one exists. An empty list gives null and the placeholder.
     */
    private void selectBudgetShow(List<BudgetOutData> budgetOutDatas) {
        BudgetOutData max = null;
        if (budgetOutDatas.size() > 0) {
            for (BudgetOutData data : budgetOutDatas) {
                if (data.budget.getBudgetMoney() < data.money) {
                    max = data;
                    break;
                }
            }
            if (max == null) max = budgetOutDatas.get(0);
        }
        showBudgetView(max);
    }


    @SuppressLint("DefaultLocale")
    private void loadMonthInOut(final Date date, final boolean scrolling) {
        if (getContext() == null)
            return;
        // Recorded before the request so that the scroll handler and gotoMonthDetail see the
        // requested month even while it loads.
        mShowingMonthDate = date;
        final User u = JZApp.getCurrentUser();
        final String bId = u.getUserExtra().getAccountBook().getBooksId();
        if (scMonthInOut != null && !scMonthInOut.isDisposed())
            scMonthInOut.dispose();

        Single<double[]> f;
        if (!u.getUserExtra().isShareBook())
            f = APIServiceManager.getInstance()
                    .getStatisticsService()
                    .getUserMonthStatistics(getContext(), u.getUserId(), bId, date);
        else
            f = APIServiceManager.getInstance()
                    .getStatisticsService()
                    .getShareBookMemberMonthStatistics(getContext(), bId, date);

        scMonthInOut = f
                .compose(JZApp.<double[]>workerSThreadChange())
                .subscribe(new Consumer<double[]>() {
                    @Override
                    public void accept(double[] monthInOut) {
                        Context context = getContext();
                        // The fragment may have detached while the worker ran; without a context
                        // the views are left alone.
                        if (context == null)
                            return;

                        double mMonthIn = monthInOut[0];
                        double mMonthOut = monthInOut[1];

                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        // Calendar.MONTH is zero-based, so one is added; for example a date in
                        // March gives 3 in the labels.
                        String strMonthIn = (c.get(Calendar.MONTH) + 1) + "月收入";
                        String strMonthOut = (c.get(Calendar.MONTH) + 1) + "月支出";
                        TextView month_income = ViewHolder.get(mRootView, R.id.month_income);
                        month_income.setText(strMonthIn + "(元)");
                        TextView month_spend = ViewHolder.get(mRootView, R.id.month_spend);
                        month_spend.setText(strMonthOut + "(元)");
                        incomeMoney.setText(Utility.formatMoneyWithTS(mMonthIn));
                        spendMoney.setText(Utility.formatMoneyWithTS(mMonthOut));

                        // While scrolled away from the top, the status line shows income minus
                        // spending for that month, colored by whether spending exceeded income.
                        if (scrolling) {
                            String strValue = (c.get(Calendar.MONTH) + 1) + "月结余:" + Utility.formatMoneyWithTS(mMonthIn - mMonthOut);
                            budgetView.setText(strValue);
                            if (monthInOut[0] < monthInOut[1]) {
                                // 改变颜色
                                budgetView.setTextColor(ContextCompat.getColor(context, R.color.jieyu));
                            } else {
                                budgetView.setTextColor(ContextCompat.getColor(context, R.color.yusuan));
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d("文件操作  ", "读取收入支出数据失败2: " + throwable.getMessage());
                        Toast.makeText(JZApp.getAppContext(), "读取收入支出数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void checkBudgetView() {
        // The color is derived from the displayed text: the add-budget placeholder gets the
        // secondary color, text with the overspend marker green, and anything else, including a
        // month-balance line, red.
        String bugdet = budgetView.getText().toString();
        if ("添加预算".equals(bugdet)) {
            budgetView.setTextColor(getResources().getColor(R.color.skin_color_text_second));
        } else if (bugdet.contains("超支")) {
            budgetView.setTextColor(getResources().getColor(R.color.green_00BC92));
        } else {
            budgetView.setTextColor(getResources().getColor(R.color.red_color_EF5C53));
        }
    }


    private void updateBudget(Budget budget) {

        addDisposable(APIServiceManager.getInstance()
                .getBudgetService()
                .updateBudget(getContext(), budget)
                .subscribeOn(JZApp.workerScheduler())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        new LogUtil().d("integer ->" + integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil().e("updateBudget failed ->", throwable);
                    }
                }));

    }

    /**
     * 显示预算提醒对话框，关闭后将该预算标记为已提醒
     */
    private void showRemindDialog(final BudgetOutData data) {
        if (data == null)
            return;

        // The dialog is built on every call, but mRemindDialogShow lets only the first one of this
        // fragment instance show. The dismiss listener stores hasRemind 1, so selectRemindBudget
        // skips that budget afterwards.
        BudgetRemindDialog dialog = new BudgetRemindDialog(getActivity());

        dialog.setRemindContent(data);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                data.budget.setHasRemind(1);
                updateBudget(data.budget);
            }
        });

        // A freshly built dialog is not showing yet, so the flag is what actually gates the
        // display.
        if (!dialog.isShowing() && !mRemindDialogShow) {
            dialog.show();
            mRemindDialogShow = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                closeNotePager();
                break;
            // For a shared book, the status line opens the member list. Otherwise the placeholder
            // opens the add-budget screen, the month-balance text does nothing, and any other text
            // opens the budget list.
            case R.id.budget_msg:
            case R.id.ivAddBudget: { //显示预算窗口
                User user = JZApp.getCurrentUser();
                if (user.getUserExtra().isShareBook()) {
                    Intent intent = ShareBooksMbListActivity.getStartIntent(getContext());
                    startActivity(intent);
                    break;
                }

                JZSS.onEvent(getContext(), "A1_yusuan", "首页-预算");
                String budget = budgetView.getText().toString();
                if ("添加预算".equals(budget)) {
                    JZSS.onEvent(getContext(), "A1_add_budget", "首页-记账-添加预算");
                    startActivity(AddBudgetActivity.getStartIntent(getContext(), null));
                    break;
                }
                if (budget.contains("结余")) {
                    break;
                }
                startActivity(new Intent(getContext(), BudgetActivity.class));
                break;
            }
            case R.id.calendar_container:
                JZSS.onEvent(getContext(), "A1_rili", "首页-日历");
                startActivity(new Intent(getContext(), DayChargeActivity.class));
                break;
            case R.id.iv_search:
                JZSS.onEvent(getContext(), "A1_sousuo", "首页-搜索");
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.rlaccount_books:
                JZSS.onEvent(getContext(), "A1_zhangben", "首页-账本");
                JZApp.getEBus().post(new OpenAccountBookEvent());
                break;
            case R.id.take_account:
                JZSS.onEvent(getContext(), "A1_jiyibi", "首页-记一笔");
                // The flag is set with the launch, so record-change events fired by the editor do
                // not reload the list before onActivityResult does.
                startActivityForResult(new Intent(getContext(), AddRecordActivity.class),
                        REQUEST_ADD_RECORD);
                getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
                mIsToAddRecord = true;
                break;
            case R.id.month_in:
                gotoMonthDetail(true);
                break;
            case R.id.month_out:
                gotoMonthDetail(false);
                break;
            case R.id.ivOcr:
                JZSS.onEvent(getContext(), "A1_add_ocr", "首页-记账-账单截图导入");
                startActivity(new Intent(getActivity(), ImportAccountMannerActivity.class));
                break;
            default:
                break;
        }
    }

    private void gotoMonthDetail(boolean isIncome) {
        // A total shown as exactly "0.00" means there is nothing to list, so a toast appears
        // instead of the detail screen.
        if (isIncome) {
            if (incomeMoney.getText().toString().equals("0.00")) {
                Toast.makeText(getContext(), "该月暂无收入哦", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (spendMoney.getText().toString().equals("0.00")) {
                Toast.makeText(getContext(), "该月暂无支出哦", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Opens the shown month starting at midnight on its first day, or the current month if
        // none was requested yet; type 0 lists income and 1 spending.
        Calendar c = Calendar.getInstance();
        if (mShowingMonthDate != null) {
            c.setTime(mShowingMonthDate);
        }
        DateUtil.setDayZeroTime(c);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date beginDate = c.getTime();
        User u = JZApp.getCurrentUser();
        Intent intent = Form2BookMonthChargesActivity.getBookMonthIntent(this.getContext(), u.getUserId(), u.getBooksType(), beginDate, isIncome ? 0 : 1);
        startActivity(intent);
    }

    private void closeNotePager() {
        // Shrinks the list padding to 46dp, removes the extra empty-image height, resizes the
        // image, and records the closing in a per-user preference.
        if (mEndSummary != null) {
            mEndSummary.setVisibility(View.GONE);
            ListView accountListView = ViewHolder.get(mRootView, R.id.account_list);
            int paddingTop = Utility.dip2px(getContext(), 46f);
            accountListView.setPadding(0, paddingTop, 0, 0);
            mDefHeight = 0;
            updateEmptyListHeight();
            PreferenceUtil.setSpBoolean(getContext(), "endSummaryClosed2018" + JZApp.getCurrentUser().getUserId(), true);
        }
    }

    private void animExtraBtns(boolean show) {
        // Any running label animation is cancelled first. INVISIBLE keeps the label's space, so
        // the layout does not jump.
        tvDate.animate().cancel();
        if (show) {
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both editor request codes clear the flag, even on cancel; only RESULT_OK reloads.
        if (requestCode == REQUEST_ADD_RECORD || requestCode == REQUEST_MODIFY_RECORD) {
            mIsToAddRecord = false;
            if (resultCode == Activity.RESULT_OK) {
                int type = requestCode == REQUEST_ADD_RECORD ? 0 : 1;
                UserCharge edit = data.getParcelableExtra("RESULT_ADD_RECORD");
                // Special-type charges are not highlighted; runPendingAnim returns at once when
                // mPendingAnim is null.
                if (!edit.isSpecialTypeCharge()) {
                    // 此时执行动画
                    mPendingAnim = new MPendingAnimItem(edit, type);
                } else {
                    mPendingAnim = null;
                }
                // The first page is reloaded with animation; month totals then refresh and the
                // notification and shortcut prompts are checked.
                loadUserCharge(null, false, true);

                loadMonthInOut(new Date(), false);

                checkCreateNotification();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onStartModifyCharge(StartModifyChargeEvent edit) {

        // Same flag as for a new record, so the list reload waits for the editor's result.
        mIsToAddRecord = true;
        startActivityForResult(AddRecordActivity.getStartIntent(getContext(), edit.cid.getChargeId()), REQUEST_MODIFY_RECORD);

    }

    private void onBudgetChangedEvent(BudgetChangeEvent e) {
        User user = JZApp.getCurrentUser();
        // Budget changes matter only to personal books, since shared books show members in that
        // line.
        if (!user.getUserExtra().isShareBook())
            loadBudgetData();
    }

    private void onSyncOkEvent(SyncOkEvent e) {
        // Syncs for other users are ignored. For the current user, the spinner is hidden and the
        // day badge, list, status line and month totals all reload, with the list keeping its
        // loaded depth.
        if (e.isCurrentUser) {
            hideSyncLoadingView();
            updateCalendarDate();
            loadUserCharge(null, false, false, getCurrentLoadedDayCount());
            reLoadBudgetOrShareMembers();
            loadMonthInOut(new Date(), false);
        }
    }

    private int getCurrentLoadedDayCount() {
        // Counts the days from the last loaded record to today inclusive, with a minimum of
        // QUERY_DAY_COUNT. For example, a last record 20 days ago gives 21; an empty adapter gives
        // 1, raised to 7.
        Date d = mAdapter.getLastRecordDate();
        if (d == null)
            d = new Date();

        int dayCount = DateUtil.getDayBetween(d, new Date()) + 1;

        return Math.max(dayCount, QUERY_DAY_COUNT);
    }

    private void checkCreateNotification() {
        // With notifications enabled, only the shortcut prompt runs. Otherwise the first call
        // shows the notification dialog, and later calls fall through to the shortcut prompt.
        if (NotificationHelper.isNotificationOpen()) {
            checkCreateShortCut();
        } else {
            boolean showNotification = PreferenceUtil.getSpBoolean(getContext(), "SP_CREATE_NOTIFICATION", false);
            if (showNotification) {
                checkCreateShortCut();
            } else {
                // The flag is written before the dialog appears, so the notification prompt is
                // offered at most once.
                PreferenceUtil.setSpBoolean(getContext(), "SP_CREATE_NOTIFICATION", true);
                NotificationDialog dialog = new NotificationDialog(getContext());
                dialog.findViewById(R.id.tv_notification).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Opens the system settings page for this app's package, where
                        // notifications can be turned on.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", JZApp.getAppContext().getPackageName(), null);
                        intent.setData(uri);
                        getContext().startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    private void checkCreateShortCut() {
        // The preference flag limits this prompt to one offer. Accepting asks the launcher to pin
        // a shortcut that starts StartActivity with the shortcut action and a link to the
        // add-record screen; nothing is requested if pinning is unsupported or the fragment has
        // detached.
        Context context = getContext();
        boolean showShortcutDialog = PreferenceUtil.getSpBoolean(context, "SP_CREATE_SHORT_CUT", false);
        if (!showShortcutDialog) {
            PreferenceUtil.setSpBoolean(context, "SP_CREATE_SHORT_CUT", true);
            new JZAlertDialog(context)
                    .setMessage("创建桌面快捷图标，可实现2秒记账，是否创建？")
                    .setPositiveButton("创建", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getContext() != null) {
                                if (ShortcutManagerCompat.isRequestPinShortcutSupported(getContext())) {
                                    Intent shortCut = new Intent(getContext(), StartActivity.class);
                                    shortCut.setAction(ACTION_SHORT_CUT);
                                    Uri data = Utility.buildJumpActivityUri(AddRecordActivity.class, null);
                                    shortCut.setData(data);
                                    // The shortcut id is fixed, so repeated requests refer to the
                                    // same shortcut.
                                    ShortcutInfoCompat infoCompat = new ShortcutInfoCompat.Builder(getContext(), "lormevio only id")
                                            .setIcon(IconCompat.createWithResource(getContext(), R.mipmap.ic_launcher))
                                            .setShortLabel("记一笔")
                                            .setIntent(shortCut)
                                            .build();
                                    ShortcutManagerCompat.requestPinShortcut(getContext(), infoCompat, null);
                                }
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private void hideSyncLoadingView() {
        // Acts only if the spinner is showing: it stops and releases the drawable, hides the
        // container, then triggers getUcFirstClientDate for the current user without handling its
        // result.
        if (ViewHolder.get(mRootView, R.id.ll_loading).getVisibility() == View.VISIBLE) {

            ImageView syncView = (ImageView) ViewHolder.get(mRootView, R.id.iv_dataloading);
            SyncLoadingDrawable drawable = (SyncLoadingDrawable) syncView.getDrawable();
            if (drawable != null) {
                drawable.stop();
                syncView.setImageDrawable(null);
            }
            ViewHolder.get(mRootView, R.id.ll_loading).setVisibility(View.GONE);
            String userId = JZApp.getCurrentUser().getUserId();
            APIServiceManager.getInstance()
                    .getUserChargeService()
                    .getUcFirstClientDate(getContext(), userId).subscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mRootView == null)
            return;

        // An edit row left open before leaving the screen is removed on return.
        if (mAdapter.getNowEditingItem() >= 0) {
            mAdapter.removeNowEditingItem();
        }
        if (shouldHideFloat) {
            animExtraBtns(false);
            shouldHideFloat = false;
        }
    }

    private void onAccountBookChangeEvent(AccountBookEvent iEvent) {
        // Only event code 2 is handled. The date label is hidden on the next resume, the status
        // line reloads, shared books may show the member hint, and the book name is refreshed.
        if (iEvent.event == 2) {
            if (tvDate.getVisibility() == View.VISIBLE) {
                shouldHideFloat = true;
            }
            reLoadBudgetOrShareMembers();
            if (iEvent.share)
                checkAndShowFormHint();
            //修改当前账本名字
            TextView cur_book = ViewHolder.get(mRootView, R.id.cur_book);
            cur_book.setText(JZApp.getCurrentUser().getUserExtra().getAccountBook().getName());
        }
    }

    private void checkAndShowFormHint() {
        // Posted so that it runs after layout, and only while resumed. Until the hint has been
        // dismissed once, each call closes the enclosing drawer, found by walking up to the
        // drawer_layout parent, and shows a popup over the status line.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                if (!isResumed()) {
                    return;
                }
                boolean hasJoinShare = PreferenceUtil.getSpBoolean(getContext(), "SP_ADD_SHARE_MEMBER_HINT", false);
                if (!hasJoinShare) {
                    ViewParent parent = (ViewParent) mRootView;
                    while (true) {
                        parent = parent.getParent();
                        if (parent == null)
                            break;
                        if (parent instanceof View) {
                            View view = (View) parent;
                            if (view.getId() == R.id.drawer_layout && parent instanceof DrawerLayout) {
                                ((DrawerLayout) parent).closeDrawers();
                                break;
                            }
                        }
                    }

                    new NewUserHintPop(getContext(), "点击添加账本成员", 0)
                            .showWithAnchor(budgetView, 0, 0, Gravity.CENTER)
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // The flag is set on dismiss, not on show, so the hint keeps
                                    // appearing until the user actually dismisses it.
                                    PreferenceUtil.setSpBoolean(getContext(), "SP_ADD_SHARE_MEMBER_HINT", true);
                                }
                            });
                }
            }
        });
    }

    /**
     * Animator listener with empty callbacks, where cancel forwards to end and repeat to start; a
     * subclass then only needs to override onAnimationStart and onAnimationEnd.
     */
    private class SimpleAnimListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            onAnimationStart(animation);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean previous = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility event is posted only when the hint actually changes, not on repeated calls
        // with the same value.
        if (previous != isVisibleToUser) {
            JZApp.getEBus().post(new AccountFragmentVisibilityEvent(isVisibleToUser));
        }
    }

    private void gotoTop(){
        // The host is cast to MainActivity, and the list scrolls to the top only while that
        // activity reports this fragment as the one showing.
        MainActivity activity = (MainActivity) mActivity;
        if(activity != null && activity.isCurrentShowAccountFragment()) {
            ListView accountListView = ViewHolder.get(mRootView, R.id.account_list);
            accountListView.smoothScrollToPosition(0);
        }
    }
}
