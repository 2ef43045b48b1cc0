package com.lormevio.accounting.jz;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.MainPagerAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AccountFragmentVisibilityEvent;
import com.lormevio.accounting.busEvents.JsEvent;
import com.lormevio.accounting.busEvents.KeepLoadingEvent;
import com.lormevio.accounting.busEvents.NetErrorEvent;
import com.lormevio.accounting.busEvents.PrivilegeConfigChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.course.utils.ExtensionMethodKt;
import com.lormevio.accounting.data.ClipboardInfo;
import com.lormevio.accounting.data.FragmentInfo;
import com.lormevio.accounting.data.VipUserConfigData;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.HomeAdDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.NetErrorDialog;
import com.lormevio.accounting.jz.ocr.ImportAccountIntroActivity;
import com.lormevio.accounting.jz.ocr.ImportAccountResultActivity;
import com.lormevio.accounting.jz.planmoney.PlanDataImpl;
import com.lormevio.accounting.jz.planmoney.PlanHelp;
import com.lormevio.accounting.jz.planmoney.PlanSummerInfo;
import com.lormevio.accounting.jz.planmoney.PlanSummerViewModel;
import com.lormevio.accounting.jz.setup.BindInputPhoneActivity;
import com.lormevio.accounting.jz.shareBook.JoinShareBooksActivity;
import com.lormevio.accounting.jz.tree.AccountTreeActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.jz.voice.VoiceFragment;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.HeadLineData;
import com.lormevio.accounting.net.data.ILoginToken;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.sync.SignatureService;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.ui.DragAdsImage;
import com.lormevio.accounting.ui.FloatWindow;
import com.lormevio.accounting.ui.NoScrollViewPager;
import com.lormevio.accounting.utils.ClipboardUtil;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.MessageDataHelper;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.ToastCompat;
import com.lormevio.accounting.utils.UserUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.queue.DialogQueue;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.annotation.AdShield;
import com.lormevio.accounting.vm.annotation.DynamicUtil;
import com.lormevio.accounting.vm.appdata.AppDataImpl;
import com.lormevio.accounting.vm.appdata.AppDataViewModel;
import com.lormevio.accounting.vm.appdata.DataHelp;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.lormevio.accounting.vm.report.ACache;
import com.lormevio.accounting.vm.report.ADReporter;
import com.lormevio.accounting.vm.report.ColdBackgroundCallbacks;
import com.lormevio.accounting.vm.report.PoolThreadManager;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.jz.base_api.PreferenceUtil;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.belnorex.yyad.ServiceAdDataHelper;
import com.belnorex.yyad.utils.Patterns;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Home activity. The AdShield annotation and the ShiledCallBack interface tie it to DynamicUtil,
 * which is bound in onCreate and reaches the activity through check. Many of the network jobs
 * below return early for unregistered users.
 */
@AdShield(true)
public class MainActivity extends BaseActivity implements DynamicUtil.ShiledCallBack {
    /**
     * Request code for SyncLoadingActivity, started from onIntent after a login while a sync user
     * id is set. onActivityResult uses it to re-read the clipboard and, on RESULT_OK, to show the
     * wait hint.
     */
    private final static int REQUEST_LOADING = 18;
    /**
     * Created lazily in updateMedalLevel before its worker-thread map writes UserRegisterTime;
     * other methods call ACache.get directly instead of using this field.
     */
    private ACache aCache;

    private NoScrollViewPager mViewPager;
    private DragAdsImage dragPromosImg;
    private LinearLayout mPageTitles;
    private MainPagerAdapter mAdapter;
    /**
     * Instance flag, so it is false in every onCreate of a new activity; the block that reads it
     * copies the launch flag from JZApp once per instance.
     */
    private boolean isHomePageCreated = false;
    private VoiceFragment mVoiceFragment;
    /**
     * Set by showFriendlyHint after a successful sync-loading return. A SyncOkEvent for the
     * current user dismisses it and clears this reference.
     */
    private JZAlertDialog mSyncHintDialog;
    private NetErrorDialog error;
    /**
     * Kept from onCreate so that prepareQueueDialog can tell a fresh creation (null) from a
     * recreated activity, and skip the rating and home-ad dialogs in the latter case.
     */
    private Bundle savedInstanceState;
    // 判断退出的时间
    private static final int CHECK_EXIT_TIME = 1500;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * never exits.
     */
    private long lastTime;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager broadcastManager;
    /**
     * Import source chosen from the centre button: 1 for add_alipay and 0 for add_wx. It is kept
     * in a field because the image-picker result (request 294) arrives later and is forwarded with
     * it.
     */
    private int ocrFrom = 0;
    /**
     * Filled from the VIP info response in updateMedalLevel; the same value is also cached under
     * UserRegisterTime and pushed to JZApp.
     */
    private long userRegisterTime = 0;

    /**
     * Order matters here. initView must run before anything that touches mAdapter or mViewPager,
     * such as onIntent, the event-bus handlers and the red-dot callbacks. The later calls start
     * independent jobs whose results arrive afterwards and update tabs, flags or the dialog queue.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When the SP_SWITCH_RECORD preference is on, AddRecordActivity opens on top of the home
        // screen straight away. The rest of onCreate still runs beneath it.
        boolean isSwitchToRecord = PreferenceUtil.getSpBoolean(this, "SP_SWITCH_RECORD", false);
        if (isSwitchToRecord) {
            startActivity(new Intent(this, AddRecordActivity.class));
        }
        initView();
        //启动签名服务
        SignatureService.startSignature(this);
        // The clipboard lookup is posted 500 ms later instead of running inline. The same delay is
        // used on return to the foreground and after the sync-loading screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCopyBload();
            }
        }, 500);
        loadMessageData();
        refreshToken();
        getPlanInfo();
        loadHeadLines();
        LoginHelp.getInstance().startApp("1");
        checkServiceRedDotMsg();
        updateMedalLevel();
        ADReporter.getInstance().appPageReport("3", "首页进入统计");
        PoolThreadManager.getInstance().setStartTime(System.currentTimeMillis() / 1000);
        // Copies JZApp.tempCL into isColdLaunch and then clears tempCL. A later MainActivity
        // instance therefore sees a warm launch unless tempCL is set true again.
        if (!isHomePageCreated) {
            JZApp.isColdLaunch = JZApp.tempCL;
            JZApp.tempCL = false;
            isHomePageCreated = true;
        }
        addEBusListener();
        // Read by prepareQueueDialog to tell a fresh start from a recreated activity.
        this.savedInstanceState = savedInstanceState;
        // Registers this activity with DynamicUtil as its ShiledCallBack; check below is the
        // method of that interface.
        DynamicUtil.bind(this, this);
        // The launch intent goes through the same routing as onNewIntent, so a fragment extra can
        // select a tab on first start too.
        onIntent(getIntent());
        // The listener is added to the application-wide ColdBackgroundCallbacks and receives the
        // time value reported when the app returns to the foreground.
        ColdBackgroundCallbacks.init(JZApp.getApp()).addListener(new ColdBackgroundCallbacks.Listener() {
            @Override
            public void onBeForeground(long time) {
                // 离开APP较久后重新读取粘贴板信息
                if (time > 7200) {
                    // Only time values above 7200 trigger the clipboard re-read; shorter absences
                    // skip it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getCopyBload();
                        }
                    }, 500);
                }
            }

            @Override
            public void onBeBackground() {

            }
        });

        // One-time full push. The allPush ACache entry is empty until the first run for a
        // registered user; after that it is set to 1 and the push is not started again from here.
        // The key holds no user id, so this is one push per cache, not per user.
        if (JZApp.getCurrentUser().isUserRegistered()) {
            final String s = ACache.get(this).getAsString("allPush");
            if (TextUtils.isEmpty(s)) {
                SyncService.startPushAllSyncData(this, JZApp.getCurrentUser().getUserId());
                ACache.get(this).put("allPush", "1");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds nothing to the bundle, so the saved state carries only what the superclass stores.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to an existing instance share the routing used for the launch intent
        // in onCreate.
        super.onNewIntent(intent);
        onIntent(intent);
    }

    /**
     * The fragment extra names a fragment class whose tab should be selected. The login-activity
     * boolean extras are checked only when that extra is present, and they start sync loading or a
     * first-charge-date query. PARAM_OPEN_VIP is checked independently and opens the VIP center.
     */
    private void onIntent(Intent intent) {
        String className = intent.getStringExtra("fragment");
        if (!TextUtils.isEmpty(className)) {
            List<FragmentInfo> info = mAdapter.getFragmentInfo();
            // Searches the top-level tabs. A group tab is searched through its groupInfo children;
            // a plain tab compares its own class name.
            for (int i = 0; i < info.size(); i++) {
                FragmentInfo fragmentInfo = info.get(i);
                int j = -1;
                if (fragmentInfo.isGroupFragment) {
                    List<FragmentInfo> fragments = fragmentInfo.groupInfo;
                    // The inner loop reuses j. After a break, j is the matching child index; after
                    // running off the end it equals fragments.size(), which the next check turns
                    // into -1. For example, with three children and the second matching, j is 1;
                    // with no match, j becomes 3 and then -1.
                    for (j = 0; j < fragments.size(); j++) {
                        fragmentInfo = fragments.get(j);
                        if (className.equals(fragmentInfo.fragmentClass.getName())) {
                            break;
                        }
                    }
                    if (j == fragments.size()) {
                        j = -1;
                    }
                    // 分组页匹配后只切换页面，继续查找
                    if (j != -1) {
                        mViewPager.setCurrentItem(i, false);
                    }
                } else if (fragmentInfo.fragmentClass != null && className.equals(fragmentInfo.fragmentClass.getName())) {
                    mViewPager.setCurrentItem(i, false);
                    break;
                }
            }
            // Each of the three login screens may pass its own class name as a true extra. Without
            // one of them, the tab switch is the only effect of the fragment extra.
            if (intent.getBooleanExtra(CodeLoginActivity.class.getName(), false)
                    || intent.getBooleanExtra(LoginsActivity.class.getName(), false)
                    || intent.getBooleanExtra(GenLoginAuthActivity.class.getName(), false)) {
                // If a sync user id is set, the loading screen is shown and its result returns as
                // REQUEST_LOADING. Otherwise only the first-charge-date request for the current
                // user is fired, and its result is not handled here.
                if (!TextUtils.isEmpty(SyncService.getCurrentSyncUserId())) {
                    startActivityForResult(new Intent(this, SyncLoadingActivity.class), REQUEST_LOADING);
                } else {
                    String cuserid = JZApp.getCurrentUser().getUserId();
                    APIServiceManager.getInstance().getUserChargeService().getUcFirstClientDate(this, cuserid)
                            .subscribe();
                }
            }
            // With the extra removed, routing this same Intent object again does nothing for tabs
            // or the login follow-up.
            intent.removeExtra("fragment");
        }
        // Independent of the fragment extra: a true PARAM_OPEN_VIP opens the VIP center on every
        // routed intent that carries it.
        if (intent.getBooleanExtra("PARAM_OPEN_VIP", false)) {
            startActivity(VipCenterActivity.getStartIntent(mActivity));
        }
    }

    /**
     * Picks the message source from connectivity at call time: cached data when offline, a network
     * load otherwise.
     */
    private void loadMessageData() {
        MessageDataHelper messageHelper = MessageDataHelper.getInstance();
        if (!Utility.isNetworkConnected(this)) {
            messageHelper.loadMessageDataFromCache(this);
        } else {
            messageHelper.loadMessageDataFromNetwork(this);
        }
    }

    private void checkServiceRedDotMsg() {
        // Polls ServiceAdDataHelper.mRedDotMsg, which is filled asynchronously. The first tick
        // comes after 500 ms and then one every 100 ms, on the threads chosen by
        // workerIOThreadChange.
        Observable.interval(500, 100, TimeUnit.MILLISECONDS)
                .compose(JZApp.<Long>workerIOThreadChange())
                .subscribe(new Observer<Long>() {
                    // subscribe in main
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept in a local field so onNext can stop the poll, and
                        // it is also passed to addDisposable for the activity's own cleanup.
                        disposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long value) {
                        Map<String, String> redDotService = ServiceAdDataHelper.getInstance().mRedDotMsg;
                        // As soon as the map has entries, the poll stops and the map is applied
                        // once through checkShowRedDot.
                        if (redDotService != null && !redDotService.isEmpty()) {
                            disposable.dispose();
                            checkShowRedDot(redDotService);
                        }

                        // Timeout: value 2000 is the 2001st tick, emitted at 500 + 2000 × 100 =
                        // 200,500 ms, about 200 seconds. If the map is still empty then, polling
                        // stops without any dot change.
                        if (value == 2000 && (redDotService == null || redDotService.isEmpty())) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registered users only. It builds the plan view model scoped to this activity and keeps
     * JZApp's checkIfGuidePlan in step with whether the summary reports a plan. The observer is
     * tied to the activity lifecycle.
     */
    public void getPlanInfo() {
        if (JZApp.getCurrentUser().isUserRegistered()) {
            PlanHelp instance = PlanHelp.getInstance();
            PlanDataImpl planData = new PlanDataImpl(instance);
            ViewModelFactory viewModelFactory = new ViewModelFactory(planData);
            PlanSummerViewModel planSummerViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(PlanSummerViewModel.class);
            planSummerViewModel.getPlanSummerInfo().observe(getActivity(), new androidx.lifecycle.Observer<PlanSummerInfo>() {
                @Override
                public void onChanged(PlanSummerInfo planSummerInfo) {
                    // Any exception, for example from a null summary, is swallowed and leaves the
                    // previous flag value.
                    try {
                        if (planSummerInfo.getHasPlan()) {
                            JZApp.getApp().checkIfGuidePlan = true;
                        } else {
                            JZApp.getApp().checkIfGuidePlan = false;
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void updateMedalLevel() {
        // Needs a registered user and a connection at call time. It fetches VIP info and, on a
        // successful response with a result, stores that info and the registration time in JZApp
        // and the cache.
        if (JZApp.getCurrentUser().isUserRegistered() && Utility.isNetworkConnected(mActivity)) {
            if (aCache == null) {
                aCache = ACache.get(this);
            }
            JZApp.getJzNetApi().queryUserVipInfoByPhone()
                    .subscribeOn(JZApp.workerScheduler())
                    .map(new Function<NetRes<VipUserConfigData>, Boolean>() {
                        // Runs on the worker scheduler. A false result only means the response was
                        // not ok or had no result; in that case nothing is changed.
                        @Override
                        public Boolean apply(NetRes<VipUserConfigData> userMedalLevelDataNetRes) {
                            if (userMedalLevelDataNetRes != null && userMedalLevelDataNetRes.isResOk()
                                    && userMedalLevelDataNetRes.getResult() != null) {
                                JZApp.setCurrentUserVipInfo(userMedalLevelDataNetRes.getResult());
                                userRegisterTime = userMedalLevelDataNetRes.getResult().getRegisterTime();
                                // Stored as a decimal string; for example, a time of 123 is stored
                                // as "123".
                                aCache.put("UserRegisterTime", userRegisterTime + "");
                                JZApp.setCurrentRegisterTime(userRegisterTime);
                                return true;
                            } else {
                                return false;
                            }
                        }
                    })
                    .subscribe(new SingleObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    private void getCopyBload() {
        // Clipboard lookup for registered, online users. Only text that holds both 【 and 】 is
        // sent. Patterns.convertSTrPattern extracts the part to send; it is re-wrapped in 【】 and
        // posted as JSON under content, together with the base fields from getBodyMap.
        if (JZApp.getCurrentUser().isUserRegistered() && Utility.isNetworkConnected(mActivity)) {
            String text = ClipboardUtil.getText(this);
            // Cheap local filter before any network work. Plain text without both full-width
            // brackets returns here.
            if (TextUtils.isEmpty(text) || !text.contains("【") || !text.contains("】")) {
                return;
            }
            String copybloadData = Patterns.convertSTrPattern(text);
            if (TextUtils.isEmpty(copybloadData)) {
                return;
            }
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            HashMap map = JZApp.getBodyMap();
            map.put("content", "【" + copybloadData + "】");
            RequestBody body = RequestBody.create(mediaType, new JSONObject(map).toString());
            JZApp.getJzNetApi().getCopyBloadData(body)
                    .compose(JZApp.workerSIOThreadChange())
                    .subscribe(new Consumer<NetRes<ClipboardInfo>>() {
                        @Override
                        public void accept(NetRes<ClipboardInfo> clipboardInfoNetRes) throws Exception {
                            if (clipboardInfoNetRes.isResOk() && clipboardInfoNetRes.getResult().isResolved()) {
                                ClipboardUtil.clear();
                            }
                            if (clipboardInfoNetRes.getCode() == 1 && clipboardInfoNetRes.getResult() != null
                                    && !TextUtils.isEmpty(clipboardInfoNetRes.getResult().getMessage())) {
                                ToastCompat.showCustomTimeToast(MainActivity.this, 1000,
                                        clipboardInfoNetRes.getResult().getMessage());
                            } else if (clipboardInfoNetRes.getCode() == 1 && clipboardInfoNetRes.getResult() != null
                                    && !TextUtils.isEmpty(clipboardInfoNetRes.getResult().getJumpUrl())
                                    && !TextUtils.isEmpty(clipboardInfoNetRes.getResult().getImgUrl())) {
                                // The dialog reuses the home-ad ToolBean shape with isNeedLogin
                                // forced true. It is queued in DialogQueue rather than shown
                                // directly, so it waits its turn behind other queued dialogs.
                                HomeAdDialog mHomeAdDialog = new HomeAdDialog(MainActivity.this);
                                StartAdData.ToolBean tableAd = new StartAdData.ToolBean();
                                tableAd.icon = clipboardInfoNetRes.getResult().getImgUrl();
                                tableAd.url = clipboardInfoNetRes.getResult().getJumpUrl();
                                tableAd.isSafri = clipboardInfoNetRes.getResult().isSafri();
                                tableAd.isNeedLogin = true;
                                mHomeAdDialog.setData(tableAd, MainActivity.this);
                                DialogQueue.getInstance().pushToQueue(mHomeAdDialog);
                            }
                        }
                    });
        }
    }

    /**
     * 检测首页财记项目按钮右上角提示 并记录是否打开信息
     */
    private void checkShowRedDot(Map<String, String> redDotService) {
        // open defaults to 0 when missing; a non-numeric value makes Integer.valueOf throw.
        int open = TextUtils.isEmpty(redDotService.get("open")) ? 0 : Integer.valueOf(redDotService.get("open"));
        String sdate = redDotService.get("sdate");
        String edate = redDotService.get("edate");
        // Without a start date nothing changes, including the tab dot.
        if (TextUtils.isEmpty(sdate)) {
            log.e("start date must not null");
            return;
        }

        Date mStartDate = DateUtil.parseDate(sdate, "yyyy-MM-dd HH:mm:ss");
        Date mEndDate = null;
        if (!TextUtils.isEmpty(edate)) {
            mEndDate = DateUtil.parseDate(edate, "yyyy-MM-dd HH:mm:ss");
        }
        // 每次启动时判断开始时间
        String oldSdate = PreferenceUtil.getSpData(getContext(), "SP_SERVICE_START_DATE");
        // A new campaign start date resets the clicked flag, so the dot can show again for a new
        // campaign even after the old one was clicked.
        if (!DateUtil.formatDate(mStartDate).equals(oldSdate)) {
            PreferenceUtil.setSpBoolean(getContext(), "SP_SERVICE_DOT_CLICK", false);
        }
        // 判断当前财记项目红色点是否点过
        boolean isServiceDotClicked = PreferenceUtil.getSpBoolean(getContext(), "SP_SERVICE_DOT_CLICK", false);
        boolean isShowDot = false;
        // 判断是否显示红点
        Calendar calendar = Calendar.getInstance();
        // Dropping milliseconds makes now compare at whole-second precision with the
        // second-precision dates. For example, with edate 12:00:00 and now 12:00:00.400, now
        // equals the end rather than being after it, so the dot still shows.
        calendar.set(Calendar.MILLISECOND, 0);
        // Dot rule: open must be 1, now must be at or past the start, and the dot must not have
        // been clicked since this start date. An end date, when given, also caps it.
        if (open == 1 && !calendar.getTime().before(mStartDate) && !isServiceDotClicked) {
            isShowDot = true;
        }
        if (mEndDate != null) {
            isShowDot = isShowDot && !calendar.getTime().after(mEndDate);
        }
        // 记录本地配置开始时间
        PreferenceUtil.setSpData(getContext(), "SP_SERVICE_START_DATE", DateUtil.formatDate(mStartDate));
        // 下线时清空点击判断
        if (mEndDate != null && calendar.getTime().after(mEndDate)) {
            PreferenceUtil.setSpBoolean(getContext(), "SP_SERVICE_DOT_CLICK", false);
        }
        // Only the FinancialFragment tab gets the dot; resetTabColor repaints the tab bar after
        // the change.
        for (FragmentInfo fragmentInfo : mAdapter.getFragmentInfo()) {
            if (fragmentInfo.fragmentClass
                    == FinancialFragment.class) {
                fragmentInfo.setHasNewMsg(isShowDot);
                mAdapter.resetTabColor();
                break;
            }
        }
    }

    /***
     * 首页我的头条需要消息红点
     */
    private void loadHeadLines() {
        // Fetches headlines and marks the MineFragment tab when the first headline's id differs
        // from SP_LAST_HEAD_ID. Errors are only logged.
        addDisposable(JZApp.getJzNetApi().getHeadLines("com.ttjz")
                .compose(JZApp.<NetRes<HeadLineData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<HeadLineData>>() {
                    @Override
                    public void accept(NetRes<HeadLineData> res) throws Exception {
                        boolean hasNewMsg = false;
                        if (res.isResOk()) {
                            HeadLineData headlineData = res.getResult();
                            if (headlineData != null && headlineData.getHeadlines() != null && headlineData.getHeadlines().size() > 0) {
                                // Only the id of the first headline in the list is compared.
                                String newsId = ((HeadLineData.Headline) headlineData.getHeadlines().get(0)).getId();

                                // The new id is written to SP_TEMP_LAST_HEAD_ID, while
                                // SP_LAST_HEAD_ID is left unchanged. This method alone therefore
                                // never stops the dot from showing for the same id.
                                if (!TextUtils.equals(newsId, PreferenceUtil.getSpData(getContext(), "SP_LAST_HEAD_ID"))) {
                                    PreferenceUtil.setSpData(getContext(), "SP_TEMP_LAST_HEAD_ID", newsId);
                                    hasNewMsg = true;
                                }
                            }
                        }
                        // Runs for every successful emission, so a failed or empty result sets
                        // hasNewMsg false and clears the Mine tab dot.
                        for (FragmentInfo fragmentInfo : mAdapter.getFragmentInfo()) {
                            if (fragmentInfo.fragmentClass == MineFragment.class) {
                                fragmentInfo.setHasNewMsg(hasNewMsg);
                                mAdapter.resetTabColor();
                                break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("loadHeadLines failed->", throwable);
                    }
                }));
    }

    /**
     * 检查是新用户 刷新token
     */
    private void refreshToken() {
        // Refreshes the login token for registered users only when no token is stored, or when the
        // time left until getExpireTime is at most getRefreshMinute minutes.
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            return;
        }

        ILoginToken.UserTokenDTO userData = UserUtil.Companion.getUserInfo();
        // Example: refreshMinute 30 gives a window of 30 × 60 × 1000 = 1,800,000 ms. A token
        // expiring in 20 minutes (1,200,000 ms) is refreshed; one expiring in an hour returns
        // early. The empty branch falls through to the request.
        if (userData == null || (userData.getExpireTime() - System.currentTimeMillis()) <= userData.getRefreshMinute() * 60L * 1000L) {

        } else {
            return;
        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        HashMap map = JZApp.getBodyMap();
        // The body carries only the base map fields from getBodyMap.
        RequestBody body = RequestBody.create(mediaType, new JSONObject(map).toString());
        addDisposable(JZApp.getJzNetApi().refreshToken(body)
                .compose(JZApp.<NetRes<ILoginToken>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<ILoginToken>>() {
                    @Override
                    public void accept(NetRes<ILoginToken> res) throws Exception {
                        // On a usable token, the whole token object is saved as JSON and the
                        // new-user flag is recorded for the returned cuserid.
                        if (res.isResOk() && res != null && res.getResult() != null && res.getResult().getUserToken() != null) {
                            UserUtil.Companion.setUserInfo(JSON.toJSONString(res.getResult().getUserToken()));
                            ExtensionMethodKt.saveIsNewUser(JZApp.getAppContext(), res.getResult().getCuserid(), res.getResult().getNewUser());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("loadHeadLines failed->", throwable);
                    }
                }));
    }

    private void addEBusListener() {
        // Subscribes once, on the UI side of the app event bus, and dispatches on event type. The
        // subscription is released through addDisposable.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object busEvent) {
                if (busEvent instanceof SyncOkEvent) {
                    // Sync events for other users are ignored.
                    if (((SyncOkEvent) busEvent).isCurrentUser) {
                        /*
                         * 此时手机上的用户正好是被同步用户，则要更新账本及tab的显示信息
                         *
                         */
                        if (mSyncHintDialog != null && mSyncHintDialog.isShowing()) {
                            mSyncHintDialog.dismiss();
                        }
                        // The reference is cleared even when the dialog was not showing, so a
                        // later showFriendlyHint starts fresh.
                        mSyncHintDialog = null;
                        updateMainStyle();
                        initVoiceBtn();
                    }
                } else if (busEvent instanceof PrivilegeConfigChangeEvent) {
                    PrivilegeConfigChangeEvent privilegeConfigChangeEvent = (PrivilegeConfigChangeEvent) busEvent;
                    // configType 1 reruns updateMainStyle, 8 restyles only the centre button, and
                    // 9 shows the rlguide overlay, which hides itself when tapped; any other value
                    // does nothing.
                    if (privilegeConfigChangeEvent.configType == 1) {
                        updateMainStyle();
                    } else if (privilegeConfigChangeEvent.configType == 8) {
                        mAdapter.updateCenterStyle(MainStyle.getVIPStyle());
                    } else if (privilegeConfigChangeEvent.configType == 9) {
                        findViewById(R.id.rlguide).setVisibility(View.VISIBLE);
                    }
                } else if (busEvent instanceof UserUpdateEvent) {
                    UserUpdateEvent userUpdateEvent = (UserUpdateEvent) busEvent;
                    // A user change restyles the tabs; a voice-open change re-evaluates the voice
                    // button.
                    if (userUpdateEvent.isUserChangeEvent()) {
                        updateMainStyle();
                    } else if (userUpdateEvent.isVoiceOpenEvent()) {
                        initVoiceBtn();
                    }
                } else if (busEvent instanceof AccountFragmentVisibilityEvent) {
                    // Visibility of the account fragment drives the voice button through
                    // openVoiceBtn or hideVoiceBtn.
                    if (((AccountFragmentVisibilityEvent) busEvent).visibleToUser) {
                        openVoiceBtn();
                    } else {
                        hideVoiceBtn();
                    }
                } else if (busEvent instanceof NetErrorEvent) {
                } else if (busEvent instanceof JsEvent) {
                    JsEvent jsEvent = (JsEvent) busEvent;
                    // openWedget shows a floating window with the event's title and url. From
                    // Android 6.0 (M), drawing over other apps needs the overlay permission, so
                    // without it the system settings page for the package opens with request code
                    // 10 and no window is shown this time.
                    if ("openWedget".equals(jsEvent.type)) {
                        String title = jsEvent.mTitle;
                        String url = jsEvent.mUrl;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(JZApp.getAppContext())) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.setData(Uri.parse("package:com.ttjz"));
                                startActivityForResult(intent, 10);
                            } else {
                                // FloatWindow is obtained through getInstance. The text is always
                                // updated, while showFloatWindow runs only if the window is not
                                // already showing.
                                FloatWindow fw = FloatWindow.getInstance(MainActivity.this);
                                fw.updateText(title, url);
                                if (!fw.isShowing()) {
                                    fw.showFloatWindow();
                                }
                            }
                        } else {
                            // Below M no overlay grant is checked, so the window is updated and
                            // shown directly.
                            FloatWindow fw = FloatWindow.getInstance(MainActivity.this);
                            fw.updateText(title, url);
                            if (!fw.isShowing()) {
                                fw.showFloatWindow();
                            }
                        }
                    }
                }
            }
        }));
    }

    private void initView() {
        // Binds views and builds the pager. It must run before anything else touches mAdapter or
        // mViewPager.
        mViewPager = (NoScrollViewPager) findViewById(R.id.pager);
        dragPromosImg = (DragAdsImage) findViewById(R.id.dragPromosImg);
        // Tapping the draggable image starts the audio-permission check that leads to the voice
        // overlay.
        dragPromosImg.setOnDragViewClickListener(new DragAdsImage.onDragViewClickListener() {
            @Override
            public void onDragViewClick(DragAdsImage dragAdsImage) {
                checkAudioPermission();
            }
        });

        mPageTitles = (LinearLayout) findViewById(R.id.pager_titles);

        // The adapter owns both the pager pages and the tab row in pager_titles. It is the source
        // of getFragmentInfo, which routing and the dot updates use.
        mAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), mViewPager, mPageTitles);
        mViewPager.setAdapter(mAdapter);
        // Keeps up to 4 pages on each side of the current one alive. Swiping is disabled, so pages
        // change only through the tab row or setCurrentItem.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setNoScroll(true);
        // Centre-button actions keyed by type string. Any type other than the four named ones
        // opens AddRecordActivity for request 273.
        mAdapter.setClickCallBack(new MainPagerAdapter.CenterClickCallBack() {
            @Override
            public void click(String type) {
                if (type.equals("add_voice")) {
                    // Voice entry needs login and a connection: a guest gets a login prompt, an
                    // offline user a toast.
                    if (!JZApp.getCurrentUser().isUserRegistered()) {
                        new JZAlertDialog(getActivity()).setMessage("亲，登录后才能使用语音记账哦")
                                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LoginHelp.getInstance().checkLogin(getContext(), 0);
                                    }
                                }).setNegativeButton("取消", null).show();
                    } else if (!Utility.isNetworkConnected(getActivity())) {
                        showToast("网络不可用，请检查网络连接");
                    } else {
                        ((MainActivity) getActivity()).preVoice();
                    }
                } else if (type.equals("add_alipay")) {
                    // ocrFrom is set before jumpOcr so the later image result can be forwarded
                    // with the same source.
                    ocrFrom = 1;
                    jumpOcr(ocrFrom);
                } else if (type.equals("add_wx")) {
                    ocrFrom = 0;
                    jumpOcr(ocrFrom);
                } else if (type.equals("add_temp")) {
                    // Type "3" record entry is started without a result; only the default entry
                    // uses request 273.
                    MainActivity.this.startActivity(AddRecordActivity.getStartIntentWithType(getContext(), "3"));
                    getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
                } else {
                    MainActivity.this.startActivityForResult(new Intent(getContext(), AddRecordActivity.class),
                            273);
                    getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
                }
            }
        });
        // rlguide is hidden on tap; a configType 9 event shows it again.
        findViewById(R.id.rlguide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.rlguide).setVisibility(View.GONE);
            }
        });
        // Runs after the adapter exists: sets the tab style and voice button, adds the hidden
        // voice fragment, then listens for token invalidation.
        updateMainStyle();
        initVoiceBtn();
        initVoiceFragment();
        registerTokenListener();
    }

    private void registerTokenListener() {
        // On a TOKEN_INVALID local broadcast, clears this user's offline timestamp, toasts the
        // message extra and opens the code login screen. The receiver is unregistered in
        // onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A value of 0 makes the next offline check in prepareQueueDialog find no earlier
                // time, so that check queues no logout dialog.
                PreferenceUtil.setSpLong(getApplicationContext(), "SP_OFFLINE_TIME" + JZApp.getCurrentUser().getUserId(), 0L);
                Bundle extras = intent.getExtras();
                ToastCompat.showCustomTimeToast(MainActivity.this, 1000, extras.getString("message"));
                startActivity(CodeLoginActivity.getStartIntent(MainActivity.this, 0, false));
            }
        };

        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TOKEN_INVALID");
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    private void updateMainStyle() {
        // Both branches end in VIPStyle, and updateMainStyle is skipped when the adapter already
        // uses it. The VIP branch first waits for the privilege config to arrive.
        if (JZApp.getCurrentUser().isVipUser()) { //会员用户要获取用户权限配置信息
            addDisposable(APIServiceManager.getInstance().getPrivilegeConfigService().
                    getUserPrivilegeConfig(this, JZApp.getCurrentUserId())
                    .compose(JZApp.<Optional<PrivilegeConfig>>workerSThreadChange())
                    .subscribe(new Consumer<Optional<PrivilegeConfig>>() {
                        @Override
                        public void accept(Optional<PrivilegeConfig> privilegeConfigs) throws Exception {
                            if (!(mAdapter.getCurrentStyle() instanceof MainStyle.VIPStyle)) { //需要刷新showVip即可
                                mAdapter.updateMainStyle(MainStyle.getVIPStyle());
                            }
                        }
                    }));
        } else if (!(mAdapter.getCurrentStyle() instanceof MainStyle.VIPStyle)) {
            mAdapter.updateMainStyle(MainStyle.getVIPStyle());
        }

    }

    private void jumpOcr(int from) {
        // Import flow. Guests get a login prompt and non-VIP users the VIP dialog. For VIP users,
        // the first use per source shows ImportAccountIntroActivity and marks ocr0 or ocr1 as 1;
        // later uses go straight to the image selector, whose result returns as request 294.
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            new JZAlertDialog(getActivity()).setMessage("亲，登录后才能使用哦")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginHelp.getInstance().checkLogin(getContext(), 0);
                        }
                    }).setNegativeButton("暂不登录", null).show();
        } else if (!JZApp.getCurrentUser().isVipUser()) {
            showOpenVipDialog();
        } else {
            ACache aCache = ACache.get(getActivity());
            String ocr = aCache.getAsString("ocr" + from);
            if (!TextUtils.isEmpty(ocr) && ocr.equals("1")) {
                Intent intent = new Intent(getActivity(), ImagesSelectorActivity.class);
                // max number of images to be selected
                intent.putExtra("selector_max_image_number", 5);
                // Selector limits: up to 5 images, a minimum size of 10000 as the selector
                // interprets it, and the camera hidden.
                intent.putExtra("selector_min_image_size", 10000);
                // show camera or not
                intent.putExtra("selector_show_camera", false);
                startActivityForResult(intent, 294);
            } else {
                ACache.get(getActivity()).put("ocr" + from, "1");
                Intent intent = new Intent(getActivity(), ImportAccountIntroActivity.class);
                intent.putExtra("from", from);
                startActivity(intent);
            }
        }
    }

    private void showOpenVipDialog() {
        // cancel and imageClose only dismiss; open_vip opens the VIP center, then dismisses. This
        // dialog is shown directly, not through DialogQueue.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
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

    private void initVoiceFragment() {
        // Adds VoiceFragment once, hidden, into voice_mask_container. commitNowAllowingStateLoss
        // makes it exist immediately, even if state was already saved. onPrepareVoice and
        // onVoiceFragmentHide later only show or hide it.
        if (mVoiceFragment == null) {
            mVoiceFragment = new VoiceFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.voice_mask_container, mVoiceFragment, "VoiceFragment")
                    .hide(mVoiceFragment)
                    .commitNowAllowingStateLoss();
        }
    }

    private void initVoiceBtn() {
        // Decides from the user's voice-open setting at call time.
        if (JZApp.getCurrentUser().getUserExtra().isVoiceOpen()) {
            openVoiceBtn();
        } else {
            hideVoiceBtn();
        }
    }

    public boolean isCurrentShowAccountFragment() {
        // Checks whether the fragment tagged account is visible to the user. Each adapter tab is
        // looked up by tag: an account tag at top level returns its visibility hint, otherwise its
        // child fragments are searched. A visible tab with no children ends the search with false.
        List<FragmentInfo> fragmentInfos = mAdapter.getFragmentInfo();
        for (FragmentInfo fragmentInfo : fragmentInfos) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentInfo.tag);
            if (fragment != null) {
                if ("account".equals(fragment.getTag())) {
                    return fragment.getUserVisibleHint();
                } else {
                    List<Fragment> subFragments = fragment.getChildFragmentManager().getFragments();
                    if (subFragments.isEmpty()) {
                        if (fragment.getUserVisibleHint()) {
                            return false;
                        }
                    }
                    for (Fragment fragment2 : subFragments) {
                        if ("account".equals(fragment2.getTag())) {
                            return fragment2.getUserVisibleHint();
                        }
                    }
                }
            }
        }
        return false;
    }

    private void openVoiceBtn() {
        // Hides the button when voice is off, the account fragment is not visible, or the voice
        // overlay is already up. When all three checks pass, it leaves the button as it is.
        if (!JZApp.getCurrentUser().getUserExtra().isVoiceOpen()) {  // 没有开启语音功能
            hideVoiceBtn();
            return;
        }
        if (!isCurrentShowAccountFragment()) { // 不是当前选中，隐藏语音球
            hideVoiceBtn();
            return;
        }
        if (mVoiceFragment != null && mVoiceFragment.isVisible()) { //语音记账蒙层界面已经在展示，不允许 显示语音球
            hideVoiceBtn();
        }
    }

    public void onPrepareVoice() {
        // Shows the overlay with a bottom slide and enters voice mode. Unlike the hide path,
        // commitNow does not allow state loss, so this must run while the activity state is not
        // yet saved.
        if (mVoiceFragment == null) {
            return;
        }

        if (!mVoiceFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out)
                    .show(mVoiceFragment)
                    .commitNow();
        }
        mVoiceFragment.enterVoiceFragment(true);
    }

    private void onVoiceFragmentHide() {
        // Hides the overlay with the same animations and leaves voice mode. State loss is allowed,
        // so this also works when reached from onActivityResult.
        if (mVoiceFragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out)
                .hide(mVoiceFragment)
                .commitNowAllowingStateLoss();
        mVoiceFragment.exitVoiceFragment();
    }

    private boolean checkAudioPermission() {
        // Asks DAVPermUtils for RECORD_AUDIO: a grant leads to onPrepareVoice, a refusal to a
        // dialog offering the app settings. The outcome arrives through these callbacks; the
        // returned value is always false.
        DAVPermUtils.getInstance().
                checkPermissions(this, new String[]{
                        "android.permission.RECORD_AUDIO"
                }, new DAVPermUtils.IPermissionsResult() {
                    @Override
                    public void passPermissions() {
                        onPrepareVoice();
                    }

                    @Override
                    public void forbidPermissions() {
                        new JZAlertDialog(getContext()).setMessage("语音识别需要录音权限哦，是否开启权限？")
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Utility.gotoAppSetting(getContext());
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                });
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to DAVPermUtils so a permission request started there can complete.
        DAVPermUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void hideVoiceBtn() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_LOADING is handled twice: once here for the clipboard re-read, whatever the
        // result, and once more in the chain below.
        if (requestCode == REQUEST_LOADING) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCopyBload();
                }
            }, 500);
        }
        // A successful sync-loading return shows the wait hint and posts KeepLoadingEvent.
        if (requestCode == REQUEST_LOADING && resultCode == RESULT_OK) {
            showFriendlyHint();
            JZApp.getEBus().post(new KeepLoadingEvent());
        } else if ((0xFFFF & requestCode) == 273
                && resultCode == RESULT_OK) {   //退出语音记账
            // The 0xFFFF mask keeps the low 16 bits, so a code whose low bits equal 273 (0x111)
            // matches even when higher bits are set, as FragmentActivity does for requests started
            // from a fragment. The voice overlay is closed first, then the result goes to the
            // first AccountHomeFragment found.
            if (mVoiceFragment != null && mVoiceFragment.isVisible()) {
                onVoiceFragmentHide();
            }
            //保存成功之后，刷新当天详情页
            AccountHomeFragment accountFragment = null;
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AccountHomeFragment) {
                    accountFragment = (AccountHomeFragment) fragment;
                    break;
                }
            }
            if (accountFragment != null) {
                // Forwarded with the plain code 273, so the fragment sees an unmasked request
                // code.
                accountFragment.onActivityResult(273, resultCode, data);
            }
        } else if (1 == requestCode) {
            if (resultCode == RESULT_OK) {
                // Request 1 installs the APK whose path was stored under SP_DOWNLOAD_APK_PATH; the
                // empty default gives an empty path.
                String apkPath = PreferenceUtil.getSpData(this, "SP_DOWNLOAD_APK_PATH", "");
                Utility.installApk(this, new File(apkPath));
            }
        } else if (requestCode == 294) {
            if (resultCode == RESULT_OK && requestCode == 294) {
                // Only a non-empty selection is forwarded, together with the ocrFrom set when the
                // import started.
                ArrayList<String> mResults = data.getStringArrayListExtra("selector_results");
                if (mResults != null && !mResults.isEmpty()) {
                    Intent intent = new Intent(getActivity(), ImportAccountResultActivity.class);
                    intent.putStringArrayListExtra("paths", mResults);
                    intent.putExtra("from", ocrFrom);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected boolean enableSliding() {
        return false;
    }

    /**
     * Unregisters the token receiver if registerTokenListener ran, and cancels Picasso requests
     * tagged CustomBgAdapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        Picasso.with(this).cancelTag("CustomBgAdapter");
    }

    @Override
    protected boolean useSkin() {
        return true;
    }

    /**
     * Handles a deep link left in JZApp as a pending Uri. Each path clears it, except two: parsing
     * that yields no intent, and an AccountTreeActivity link for a guest, which keep it for a
     * later resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Uri pendingUri = JZApp.getPendingUri();
        if (pendingUri != null) {
            // A join-share-books link from a guest goes to login with the Uri passed along, and is
            // cleared here.
            if (!JZApp.getCurrentUser().isUserRegistered() && ("/" + JoinShareBooksActivity.class.getCanonicalName()).equals(JZApp.getPendingUri().getPath())) {
                LoginHelp.getInstance().checkLogin(getContext(), pendingUri);
                JZApp.setPendingUri(null);
            } else {
                Intent intent = Utility.parseJumpActivityUri(this, JZApp.getPendingUri());
                if (intent != null) {
                    try {
                        // AccountTreeActivity needs a registered user, so for guests the Uri is
                        // put back as pending instead of being started. Any exception here, such
                        // as an intent without a component, ends in the catch, which drops the
                        // Uri.
                        if (intent.getComponent().getClassName().equals(AccountTreeActivity.class.getName()) && !JZApp.getCurrentUser().isUserRegistered()) {
                            JZApp.setPendingUri(pendingUri);
                        } else {
                            startActivity(intent);
                            JZApp.setPendingUri(null);
                        }
                    } catch (Exception e) {
                        log.e("can't find activity for Uri->%s", JZApp.getPendingUri());
                        JZApp.setPendingUri(null);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the voice overlay if it is up. Otherwise two presses within
        // CHECK_EXIT_TIME end the process: presses at t and t + 1200 ms exit, while presses at t
        // and t + 1600 ms only show the toast again.
        if (mVoiceFragment != null && mVoiceFragment.isVisible()) { //处于语音记账蒙层
            onVoiceFragmentHide();
            return;
        }
        long curTime = System.currentTimeMillis();
        if (curTime - lastTime < CHECK_EXIT_TIME) {
            super.onBackPressed();
            // The analytics and JZSS exit hooks run before System.exit(0) stops the process.
            MobclickAgent.onKillProcess(this);
            JZSS.onAppExit(this);
            System.exit(0);
        } else {
            showToast("再按一次退出");
            lastTime = curTime;
        }
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * DynamicUtil callback. It clears any queued dialogs, then fills the queue 500 ms later. A
     * user who has not agreed (ismHasAgree false) is always treated as isYouyouOnly, which skips
     * the update check and the later dialogs in prepareQueueDialog.
     */
    @Override
    public void check(boolean isYouyouOnly) {
        Log.d("|**  ", "Maincheck: " + isYouyouOnly);
        try {
            // Errors from clearing are ignored, so the rest still runs.
            DialogQueue.getInstance().clear();
        } catch (Exception e) {
        }
        isYouyouOnly = !JZApp.getConfigData().ismHasAgree() ? true : isYouyouOnly;
        final boolean finalIsYouyouOnly = isYouyouOnly;
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareQueueDialog(finalIsYouyouOnly);
                if(!finalIsYouyouOnly){
                    DownloadService.checkUpdate(MainActivity.this);
                }
            }
        }, 500);
    }

    /**
     * Queues startup dialogs: the bind-phone prompt, then the long-offline logout check when the
     * grade check returns. When finalIsYouyouOnly is false and this is a fresh creation, it also
     * handles the rating countdown for VIP users and the home ad.
     */
    private void prepareQueueDialog(boolean finalIsYouyouOnly) {
        User user = JZApp.getCurrentUser();
        if (user.isUserRegistered()) {
            // The prompt applies to registered users whose source is not mobile and who have no
            // phone number. It cannot be cancelled; only goto_bind dismisses it.
            if (!TextUtils.equals(user.getUserSource(), "mobile") && TextUtils.isEmpty(user.getMobileNo())) {
                final Dialog dialog = new Dialog(MainActivity.this, R.style.dialog2);
                dialog.setContentView(R.layout.dialog_check_bind_phone);
                dialog.setCancelable(false);
                TextView loginType = (TextView) dialog.findViewById(R.id.login_type);
                String type = PreferenceUtil.getSpData(mActivity, "SP_LAST_LOGIN_TYPE");
                // The label stays 手机号 when the last login type is missing or not qq or wechat.
                String login = "手机号";
                if (TextUtils.equals(type, "mobile")) {
                    login = "手机号";
                } else if (TextUtils.equals(type, "qq")) {
                    login = "QQ";
                } else if (TextUtils.equals(type, "wechat")) {
                    login = "微信";
                }
                loginType.setText(login);

                TextView loginName = (TextView) dialog.findViewById(R.id.login_type_name);
                loginName.setText(PreferenceUtil.getSpData(mActivity, "SP_LAST_LOGIN_NAME"));
                dialog.findViewById(R.id.goto_bind).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到新绑定手机界面
                        startActivity(BindInputPhoneActivity.getStartIntent(getContext(), 1));
                        dialog.dismiss();
                    }
                });
                // Queued rather than shown, so it appears in DialogQueue order with the other
                // startup dialogs.
                DialogQueue.getInstance().pushToQueue(dialog);
            }
        }
        //检测是否掉等
        addDisposable(JZApp.getJzNetApi().checkUpdateUserMedalGrade()
                .compose(JZApp.<NetRes>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        //如果断网的用户是会员 且有上次的断网时间 且断网时间大于1个星期
                        if (JZApp.getCurrentUser().isVipUser()) {
                            // Every successful response for a VIP user overwrites the stored time
                            // with now, so the gap measured is between successive successful
                            // checks. A gap over 604800000 ms (7 × 24 × 3600 × 1000, one week),
                            // with a stored time above 0, queues a non-cancellable dialog whose
                            // button logs out.
                            long lastOffLineTime = PreferenceUtil.getSpLong(MainActivity.this, "SP_OFFLINE_TIME" + JZApp.getCurrentUser().getUserId(), 0);
                            PreferenceUtil.setSpLong(MainActivity.this, "SP_OFFLINE_TIME" + JZApp.getCurrentUser().getUserId(), System.currentTimeMillis());
                            if (lastOffLineTime > 0 && System.currentTimeMillis() - lastOffLineTime > 604800000) {
                                JZAlertDialog dialog = new JZAlertDialog(getActivity());
                                dialog.setMessage("您的账号因长时间离线，登录信息已失效，请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SyncService.doLogout(getContext());
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                DialogQueue.getInstance().pushToQueue(dialog);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));

        // Nothing below runs in the youyou-only case.
        if (finalIsYouyouOnly) {
            return;
        }
        // The rating and home-ad steps run only when savedInstanceState is null, so a recreated
        // activity does not queue them again.
        if (savedInstanceState == null) { //不是屏幕旋转
            PreferenceUtil.getSpBoolean(MainActivity.this, "SP_VIP_HINT", false);
            if (JZApp.getCurrentUser().isVipUser()) {
                checkShowGoodEvaluate();
            }

            // Home ads come from an activity-scoped view model. Only the first entry of a
            // non-empty list is queued, and each new emission queues another dialog.
            ViewModelFactory viewModelFactory = new ViewModelFactory(new AppDataImpl(DataHelp.getInstance()));
            AppDataViewModel appDataViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(AppDataViewModel.class);
            appDataViewModel.getHomeAdList().observe(getActivity(), new androidx.lifecycle.Observer<List<StartAdData.ToolBean>>() {
                @Override
                public void onChanged(List<StartAdData.ToolBean> toolBeans) {
                    //首页活动提示框
                    if (toolBeans != null && toolBeans.size() > 0) {
                        HomeAdDialog mHomeAdDialog = new HomeAdDialog(MainActivity.this);
                        mHomeAdDialog.setData(toolBeans.get(0), MainActivity.this);
                        DialogQueue.getInstance().pushToQueue(mHomeAdDialog);
                    }
                }
            });
        }
    }

    private void showFriendlyHint() {
        // Shown directly, not queued. Keeping it in mSyncHintDialog lets a SyncOkEvent for the
        // current user dismiss it.
        mSyncHintDialog = new JZAlertDialog(this).setMessage("数据加载还需等待，您可开始记账让APP自动同步数据即可...")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mSyncHintDialog.show();
    }

    private void checkUserChargeDays() {
        // Queues a VIP-center dialog once the user's charge day count reaches 10, and records
        // SP_VIP_HINT as true at that point.
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getUserChargeDayCount(this,
                        JZApp.getCurrentUserId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer chargeCount) throws Exception {
                        if (chargeCount >= 10) {
                            PreferenceUtil.setSpBoolean(MainActivity.this, "SP_VIP_HINT", true);
                            final Dialog dialog = new Dialog(MainActivity.this, R.style.dialog2);
                            dialog.setContentView(R.layout.dialog_vip_hint);
                            dialog.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getContext(), VipCenterActivity.class));
                                    dialog.dismiss();
                                }
                            });
                            DialogQueue.getInstance().pushToQueue(dialog);
                        }
                    }
                }));
    }

    private void checkShowGoodEvaluate() {
        // SP_GOOD_PRISE_LEFT holds either a countdown or a timestamp. Negative means never ask
        // again, 0 to 9 counts calls down to the prompt, and larger values are a time in
        // milliseconds after which the prompt returns. From the default 9, nine calls store 8 down
        // to 0 and the tenth shows the dialog; it keeps showing on each call until an action
        // rewrites the value.
        long leftDays = PreferenceUtil.getSpLong(this, "SP_GOOD_PRISE_LEFT", 9);
        if (leftDays < 0) { //如果已经取消弹出提示了，
            return;
        }
        if (leftDays <= 9) {
            if (leftDays > 0) {
                leftDays--;
                PreferenceUtil.setSpLong(this, "SP_GOOD_PRISE_LEFT", leftDays);
            } else {
                showGoodPrise();
            }
        } else {
            long expiredTime = new Date().getTime();
            // Values above 9 are compared against the current time in milliseconds.
            if (expiredTime >= leftDays) { //已经过期
                showGoodPrise();
            }
        }
    }

    private void showGoodPrise() {
        // Every action rewrites SP_GOOD_PRISE_LEFT. Complain and a successful store launch set -1.
        // Next, cancel or a missing store set now plus 30 days, which is 30 × 24 × 3,600,000 =
        // 2,592,000,000 ms.
        final Dialog dialog = new Dialog(MainActivity.this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_good_prise);
        final TextView complaint = (TextView) dialog.findViewById(R.id.complain);
        final TextView next = (TextView) dialog.findViewById(R.id.next);
        // Both buttons share one stroked, rounded background drawable.
        GradientDrawable gd = Utility.strokeCornerDrawable(this, R.color.skin_color_divider, 8, 0.5f);
        complaint.setBackgroundDrawable(gd);
        next.setBackgroundDrawable(gd);
        complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SuggestActivity.class));
                dialog.dismiss();
                PreferenceUtil.setSpLong(getContext(), "SP_GOOD_PRISE_LEFT", -1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                long expiredTime = new Date().getTime() + 30 * 24 * 3600000L;
                PreferenceUtil.setSpLong(getContext(), "SP_GOOD_PRISE_LEFT", expiredTime);
            }
        });
        dialog.findViewById(R.id.good_prise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.ttjz"));
                    startActivity(intent);
                    PreferenceUtil.setSpLong(getContext(), "SP_GOOD_PRISE_LEFT", -1);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "未安装应用市场!", Toast.LENGTH_SHORT).show();
                    long expiredTime = new Date().getTime() + 30 * 24 * 3600000L;
                    PreferenceUtil.setSpLong(getContext(), "SP_GOOD_PRISE_LEFT", expiredTime);
                }
                dialog.dismiss();

            }
        });
        // Back or a touch outside cancels and postpones the prompt by 30 days; dismiss called from
        // the buttons does not reach this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                long expiredTime = new Date().getTime() + 30 * 24 * 3600000L;
                PreferenceUtil.setSpLong(getContext(), "SP_GOOD_PRISE_LEFT", expiredTime);
            }
        });
        DialogQueue.getInstance().pushToQueue(dialog);
    }

    public void preVoice() {
        // Public entry used by the centre-button handler; it runs the same permission check as the
        // drag image.
        checkAudioPermission();
    }
}
