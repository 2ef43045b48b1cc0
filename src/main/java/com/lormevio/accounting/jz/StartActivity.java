/*
 * Runs the launch screen: it reads cached start data for the greeting panel, runs one-off setup on
 * a small thread pool, and then shows the privacy consent dialog on first run or goes straight to
 * the ad check. Leaving the screen is timer-driven: delayShowNextPage goes through prepareTimer,
 * which schedules a TimeDelayTask, and that task calls jumpMain on the UI thread to open
 * MainActivity or the lock screen and finish. When a guide ad arrives that has not been seen
 * before, the pending timer is cancelled and the interupt flag blocks all later scheduling. A
 * ViewPager then takes over, and its last page can enter the app or start a VIP purchase through
 * WeChat or Alipay. Event-bus payment or login events lead back to jumpMain, and the openVip flag
 * travels into the MainActivity intent.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.busEvents.WxPaySuccessEvent;
import com.lormevio.accounting.data.VipRechargeData;
import com.lormevio.accounting.data.WxPayOrderInfo;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.LoginPrivateDialog;
import com.lormevio.accounting.dialogs.PayDialog;
import com.lormevio.accounting.dialogs.SecretAlertDialog;
import com.lormevio.accounting.jz.shareBook.JoinShareBooksActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.net.data.StartData;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.ShareUtils;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.alipay.PayUtils;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.annotation.AdShield;
import com.lormevio.accounting.vm.annotation.DynamicUtil;
import com.lormevio.accounting.vm.app.AppConfigData;
import com.lormevio.accounting.vm.appdata.AppDataImpl;
import com.lormevio.accounting.vm.appdata.AppDataViewModel;
import com.lormevio.accounting.vm.appdata.DataHelp;
import com.lormevio.accounting.vm.login.LoginDataImpl;
import com.lormevio.accounting.vm.login.LoginDataViewModel;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.lormevio.accounting.vm.report.PoolThreadManager;
import com.jsoniter.JsonIterator;
import com.jz.base_api.PreferenceUtil;
import com.jz.base_api.TextToolUtil;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 启动页，显示广告，用户协议
 */

@AdShield(false)
public class StartActivity extends BaseActivity implements DynamicUtil.ShiledCallBack {

    /**
     * Intent extra key; when it is true, jumpMain goes straight to MainActivity even if the user
     * has a gesture or fingerprint password set.
     */
    public static final String PARAM_NO_LOCK = "PARAM_NO_LOCK";
    public static final String PARAM_OPEN_VIP = "PARAM_OPEN_VIP";
    /**
     * Recharge data from the last successful fetch in initVipConfig; createOrder and createWxOrder
     * return early while it is still null.
     */
    private VipRechargeData datas;
    /**
     * Created lazily once and then reused; a non-null value is also what lets a WeChat or Alipay
     * success move on to jumpMain.
     */
    private PayDialog payDialog;
    /**
     * Filled by readCacheStartData from the cache file and cleared in onDestroy; while it is null,
     * the greeting views keep their layout defaults.
     */
    private StartData mCacheData;
    private AppConfigData appConfigData;
    public final static String START_CACHE_FILE_DIR = "startCache";
    /**
     * Path relative to getCacheDir(), so the file sits inside the startCache subfolder of the app
     * cache.
     */
    public final static String START_CACHE_FILE_NAME = START_CACHE_FILE_DIR + "/start_cache.json";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamped to 2..4 threads: with 8 CPUs min(7,4)=4 and max(2,4)=4; with 2 CPUs min(1,4)=1 and
     * max(2,1)=2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private AppDataViewModel mAppModel;
    /**
     * The only task allowed to navigate; TimeDelayTask compares itself with this field, so
     * replacing or nulling it turns older tasks into no-ops.
     */
    private TimeDelayTask timeTask;
    private Timer timer;
    /**
     * Fallback delay in milliseconds, scheduled by shildCheckAdStep before the guide ad list has
     * answered.
     */
    private long WAIT_MAX_TIME = 4000;
    /**
     * Set by the bottom logo click or by guide button action "2"; jumpMain then adds
     * PARAM_OPEN_VIP to the MainActivity intent.
     */
    private boolean openVip = false;
    private LoginPrivateDialog loginPrivateDialog;
    /**
     * Registration state captured in onCreate; the event handler reacts to UserUpdateEvent only
     * when the user was not registered at start, so a login made on this screen resumes the
     * pending guide button action.
     */
    private boolean performStatus;
    /**
     * The guide bean shown in the pager, set by the LaunchSimpleAdapter constructor and read by
     * the event-bus handler after a login.
     */
    private StartAdData.GuideBean mClickBean;
    /**
     * Value passed to check(); checkNext forces it to true when privacy consent has not been
     * given, before storing it in the app config.
     */
    private boolean shildAd;
    private LoginDataViewModel mLoginModel;
    private LogUtil logUtils = new LogUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the super call first, then sets the content view before any findViewById in
        // showYofishWord.
        logUtils.e("|** 页面启动 ");
        setContentView(R.layout.activity_start);

        appConfigData = JZApp.getConfigData();

        DataHelp dataHelp = DataHelp.getInstance();
        AppDataImpl appImp = new AppDataImpl(dataHelp);
        // Both view models come from ViewModelFactory wrapping a data implementation built on a
        // shared helper instance; they are scoped to this activity.
        mAppModel = ViewModelProviders.of(this, new ViewModelFactory(appImp)).get(AppDataViewModel.class);

        LoginHelp loginHelp = LoginHelp.getInstance();
        LoginDataImpl loginImp = new LoginDataImpl(loginHelp);
        mLoginModel = ViewModelProviders.of(this, new ViewModelFactory(loginImp)).get(LoginDataViewModel.class);

        // A pool is created on each onCreate for the single task below; shutdown afterwards lets
        // that task finish but refuses new submissions.
        ExecutorService threadPool = Executors.newFixedThreadPool(CORE_POOL_SIZE);
        // Captured before addEBusListener subscribes, so the login check in the handler compares
        // against the state at launch.
        performStatus = JZApp.getCurrentUser().isUserRegistered();
        addEBusListener();
        // Reads the cache file on the UI thread so the greeting panel is filled before the first
        // frame.
        showYofishWord();
        // Background setup: it initializes the pool manager and loads ad config. It then builds
        // the three policy URLs with company and app name as query parameters, stores them in
        // preferences under matching keys, and starts a sync check.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                logUtils.e("|** 子线程开始执行 ");
                PoolThreadManager.getInstance().init(StartActivity.this);
                mAppModel.loadNetAdconfig(null);
                String appCompany = Utility.getUmengSourceMsg(StartActivity.this).getAppCompany();
                String url = getString(R.string.URL_ABOUT_PRIVACY) + "?companyName=" + appCompany + "&appName=" + JZApp.getAppContext().getResources().getString(R.string.app_name);
                String url2 = getString(R.string.URL_AGREEMENT) + "?companyName=" + appCompany + "&appName=" + JZApp.getAppContext().getResources().getString(R.string.app_name);
                String url3 = getString(R.string.URL_ABOUT_PRIVACY_SIMPLE) + "?companyName=" + appCompany + "&appName=" + JZApp.getAppContext().getResources().getString(R.string.app_name);
                PreferenceUtil.setSpData(StartActivity.this, "URL_ABOUT_PRIVACY", url);
                PreferenceUtil.setSpData(StartActivity.this, "URL_AGREEMENT", url2);
                PreferenceUtil.setSpData(StartActivity.this, "URL_ABOUT_PRIVACY_SIMPLE", url3);
                JZSS.addUM(StartActivity.this, "auto_sync", "2", "启动页开始启动同步");
                SyncService.startCheckAndSync(getApplicationContext(), true, null);
                // View changes must happen on the UI thread, so hiding the navigation bar is
                // posted back from the pool thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideBottomNavigationbar();
                    }
                });
                logUtils.e("|** 子线程执行结束 ");
            }
        });
        threadPool.shutdown();
        // A stored PRIVACY of -1, or no value at all (the default is -1), means consent was never
        // given or was refused, so the dialog is shown; any other value counts as agreed.
        if (PreferenceUtil.getSpInt(JZApp.getAppContext(), DAVPermUtils.PRIVACY, -1) == -1) {
            appConfigData.setmHasAgree(false);
            showSecretDialog();
        } else {
            appConfigData.setmHasAgree(true);
            shildCheckAdStep();
        }
    }

    /**
     * 分页逻辑
     *
     * @param bean
     */
    private void initViewPager(StartAdData.GuideBean bean) {
        // With no bean nothing is shown, and the pending timer keeps running.
        if (bean == null) {
            return;
        }
        vp_launch = findViewById(R.id.vp_launch);
        // The adapter builds at most three pages, so a limit of 3 keeps every page attached once
        // created.
        vp_launch.setOffscreenPageLimit(3);
        LaunchSimpleAdapter simpleAdapter = new LaunchSimpleAdapter(this, bean);
        vp_launch.setAdapter(simpleAdapter);
        vp_launch.setCurrentItem(0);
        vp_launch.setVisibility(View.VISIBLE);
        // Marks this guide id as seen in preferences; shildCheckAdStep reads the same key and will
        // not show the guide again on later launches.
        if (bean != null && bean.aid != null) {
            PreferenceUtil.setSpBoolean(getContext(), bean.aid, true);
        }

    }

    /**
     * Both buttons continue to shildCheckAdStep, so startup carries on whatever the user chooses;
     * only the stored value and the app config flag differ.
     */
    private void showSecretDialog() {
        logUtils.e("|** 首次打开弹窗 ");
        SecretAlertDialog dialog = new SecretAlertDialog(this);
        dialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // App-wide initialization runs only after agreement, before the flag is saved as 1
                // so later launches skip the dialog.
                JZApp.getApp().init();
                appConfigData.setmHasAgree(true);
                PreferenceUtil.setSpInt(StartActivity.this, DAVPermUtils.PRIVACY, 1);
                dismissDialog();
                shildCheckAdStep();
            }
        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appConfigData.setmHasAgree(false);
                // Refusal stores -1, the same value as never answered, so the dialog appears again
                // on the next launch.
                PreferenceUtil.setSpInt(StartActivity.this, DAVPermUtils.PRIVACY, -1);
                dismissDialog();
                shildCheckAdStep();
            }
        });
        dialog.show();

    }

    /**
     * Cancels and drops both the Timer and the task; a cancelled Timer cannot schedule again, and
     * nulling it makes prepareTimer create a fresh one.
     */
    private void moveTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }
    }

    /**
     * One-shot task; each call to prepareTimer creates a new instance, because a TimerTask cannot
     * be scheduled twice.
     */
    public class TimeDelayTask extends TimerTask {

        @Override
        public void run() {
            logUtils.e("|** runnable run jumpMain");
            // This runs on the Timer thread, so the work is posted to the UI thread. A task that
            // is no longer the current one does nothing. If no current user exists yet, the task
            // retries 10 ms later. Otherwise jumpMain runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reference check against the field: moveTimer nulls timeTask, so a task that
                    // already fired just before cancellation also stops here.
                    if (timeTask != TimeDelayTask.this) {
                        return;
                    }
                    if (JZApp.getCurrentUserNoGenerate() == null) {  // 用户尚未就绪，稍后重试
                        // Calls prepareTimer directly, not delayShowNextPage, so this 10 ms retry
                        // still runs after interupt has been set.
                        prepareTimer(10);
                        return;

                    }
                    jumpMain();
                }
            });
        }
    }

    /**
     * Keeps at most one pending task. For example, the 4000 ms fallback is cancelled when
     * checkNext later asks for 104 ms, so navigation happens 104 ms after that call.
     */
    private void prepareTimer(long delay) {
        if (timer == null) {
            timer = new Timer();
        }

        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }

        timeTask = new TimeDelayTask();
        timer.schedule(timeTask, delay);

    }

    /**
     * Schedules the 4000 ms fallback first, so the screen still moves on if the guide list never
     * answers. The observer can then cancel it by showing the guide pager and setting interupt,
     * which makes every later delayShowNextPage call a no-op.
     */
    private void shildCheckAdStep() {
        delayShowNextPage(WAIT_MAX_TIME);
        mAppModel.getGuideAdList().observe(getActivity(), new Observer<List<StartAdData.GuideBean>>() {
            @Override
            public void onChanged(List<StartAdData.GuideBean> guideBeans) {
                //假设 只显示第一条数据
                if (guideBeans != null && guideBeans.size() > 0) {
                    // The guide id is the preference key written by initViewPager; the default
                    // false means the guide has not been seen.
                    if (!PreferenceUtil.getSpBoolean(getContext(), guideBeans.get(0).aid, false)) {
                        moveTimer();
                        initViewPager(guideBeans.get(0));
                        interupt = true;
                    } else {
                        interupt = false;
                    }
                } else {
                    interupt = false;
                }
                // Binds this activity, which implements the callback's check method, whether or
                // not a guide was shown.
                DynamicUtil.bind(StartActivity.this, StartActivity.this);
            }
        });
    }

    @Override
    public void check(boolean shildAd) {
        this.shildAd = shildAd;
        JZSS.onEvent(StartActivity.this, "S2_start_app_screen", "首页启动");
        checkNext(JZApp.getCurrentUser().isUserRegistered());

    }

    public void checkNext(boolean isRegistered) {
        // Consent refused or pending forces ads off before the flag is copied into the app config.
        if (appConfigData != null && !appConfigData.ismHasAgree()) {
            this.shildAd = true;
        }
        appConfigData.setShildAd(shildAd);
        JZApp.setCurrentAppConfig(appConfigData);
        // Starts the privilege config request without waiting; the branches below do not depend on
        // its result.
        getPrivateConfig();
        // Resolves any deep link into a pending URI before navigation can happen.
        handleIntent();
        // Offline: navigation after 101 ms, and the deferred data init below is skipped.
        if (!Utility.isNetworkConnected(getContext())) {
            delayShowNextPage(101);
            return;
        }
        //延迟加载数据，不阻塞第一步
        delayInitData();
        // On the first launch the flag is empty, so it is set and navigation follows after 102 ms,
        // skipping the VIP and bottom-logo branches.
        if (TextUtils.isEmpty(PreferenceUtil.getSpData(JZApp.getAppContext(), "INTRO_VERSION_14"))) {
            PreferenceUtil.setSpData(getContext(), "INTRO_VERSION_14", "1");
            delayShowNextPage(102);
        } else if (isRegistered && JZApp.getCurrentUser().isVipUser()) {
            // A registered VIP user waits for checkVipSkip, which picks the delay asynchronously.
            checkVipSkip();
        } else {
            RelativeLayout bottomText = findViewById(R.id.bottom_logo);
            bottomText.setVisibility(View.VISIBLE);
            bottomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JZSS.onEvent(mActivity, "lunch_remove_ad", "启动页-会员去广告");
                    // Replaces the pending 104 ms task with a 103 ms one that carries the VIP flag
                    // into MainActivity.
                    openVip = true;
                    delayShowNextPage(103);
                }
            });
            delayShowNextPage(104);
        }
    }

    /**
     * 获取用户特权配置
     */
    private void getPrivateConfig() {
        // The result is posted to the UI thread and stored app-wide; an absent config is replaced
        // with a default PrivilegeConfig so readers always get a non-null object.
        addDisposable(APIServiceManager.getInstance().getPrivilegeConfigService().getUserPrivilegeConfig(mActivity, JZApp.getCurrentUserId()).subscribe(new Consumer<Optional<PrivilegeConfig>>() {
            @Override
            public void accept(final Optional<PrivilegeConfig> privilegeConfigOptional) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final PrivilegeConfig config = privilegeConfigOptional.opGet();
                        if (config == null) {
                            JZApp.setPrivilegeConfig(new PrivilegeConfig());
                        } else {
                            JZApp.setPrivilegeConfig(config);
                        }
                    }
                });


            }
        }));
    }

    private void delayInitData() {
        // The 3000 ms timer runs on the main thread; when it completes, andThen subscribes the
        // inner Completable, so the init work in subscribeActual also runs on the main thread.
        Completable.timer(3000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).andThen(new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver co) {
                // Seeds the keyword set, checks for new start data and requests the login
                // verification, in that order.
                initAutoConfigKey();
                DownloadService.checkLoadStartData(getContext());
                if (null != mLoginModel) {
                    mLoginModel.getJVertify();
                }
            }
        }).subscribe();

    }

    /**
     * The URI comes from the intent data, unless the action is the calendar custom event action
     * and its app URI extra is non-empty, in which case that extra wins.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        Uri pendingUri = intent.getData();
        if (CalendarContract.ACTION_HANDLE_CUSTOM_EVENT.equals(intent.getAction())) {
            String uriString = intent.getStringExtra(CalendarContract.EXTRA_CUSTOM_APP_URI);
            if (!TextUtils.isEmpty(uriString)) {
                pendingUri = Uri.parse(uriString);
            }
        }

        if (pendingUri != null) {
            String path = pendingUri.getPath();
            // A link such as /joinShareBook?code=ABC is rewritten into a jump URI for
            // JoinShareBooksActivity with PARAM_CODE=ABC; other paths are stored unchanged.
            if ("/joinShareBook".equals(path)) {
                String code = pendingUri.getQueryParameter("code");
                Map<String, String> parms = new HashMap<>(1);
                parms.put("PARAM_CODE", code);
                pendingUri = Utility.buildJumpActivityUri(JoinShareBooksActivity.class, parms);
            }
            // Stored app-wide so navigation can be resolved after this screen closes.
            JZApp.setPendingUri(pendingUri);
        }
    }


    /**
     * 校验特权配置数据
     * skipLaunchPage != 1 ——》 开屏正常流程
     * 其他（含无配置） ——》 快速跳过开屏
     */
    private void checkVipSkip() {
        // Fetches the privilege config again, independently of getPrivateConfig, and decides the
        // delay on the UI thread.
        addDisposable(APIServiceManager.getInstance().getPrivilegeConfigService().getUserPrivilegeConfig(mActivity, JZApp.getCurrentUserId()).subscribe(new Consumer<Optional<PrivilegeConfig>>() {
            @Override
            public void accept(final Optional<PrivilegeConfig> privilegeConfigOptional) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final PrivilegeConfig config = privilegeConfigOptional.opGet();
                        logUtils.d("开屏逻辑 不是第一次进入  已登录 & 会员身份  检测是否开启寄语");
                        // For example, skipLaunchPage 0 shows the greeting and logo for 2500 ms,
                        // while 1 or a missing config leaves after 105 ms with both hidden.
                        if (config != null && config.getSkipLaunchPage() != 1) {
                            findViewById(R.id.rlWorld).setVisibility(View.VISIBLE);
                            findViewById(R.id.bottom_logo).setVisibility(View.VISIBLE);
                            delayShowNextPage(2500);
                        } else {
                            delayShowNextPage(105);
                            findViewById(R.id.rlWorld).setVisibility(View.GONE);
                            findViewById(R.id.bottom_logo).setVisibility(View.GONE);
                        }
                    }
                });
            }
        }));
    }

    /**
     * 隐藏底部导航栏
     */
    private void hideBottomNavigationbar() {
        // Hides the bar only when the device has one and it is currently visible.
        if (Utility.checkDeviceHasNavigationBar(StartActivity.this)) {
            if (Utility.isNavigationBarShow(StartActivity.this)) {
                Utility.hideNavigationBar(this);
            }
        }
    }

    private void readCacheStartData() {
        File cache = new File(getCacheDir(), START_CACHE_FILE_NAME);
        // Only a regular, non-empty file is parsed; any read or parse exception is printed and
        // leaves mCacheData null.
        if (cache.isFile() && cache.exists() && cache.length() != 0) {
            try {
                FileInputStream fileInputStream = new FileInputStream(cache);
                byte[] bytes = Utility.readBytesFromStream(fileInputStream);
                mCacheData = JsonIterator.deserialize(JZApp.getJsoniterConfig(), bytes, StartData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showYofishWord() {
        ImageView bgIv = findViewById(R.id.word_bg);
        TextView wordTv = findViewById(R.id.text);
        TextView editorTv = findViewById(R.id.editor);
        TextView daysTv = findViewById(R.id.account_days);
        ImageView crownIv = findViewById(R.id.iv_vip_crown);
        TextView nextTv = findViewById(R.id.btn_next);
        readCacheStartData();
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZSS.onEvent(mActivity, "lunch_skip", "启动页-跳过");
                delayShowNextPage(106);
            }
        });

        // Pushes the days label below a translucent status bar: a 72 px status bar plus 30 dp at
        // density 3 (90 px) gives a 162 px top margin.
        if (translucentStatus()) {
            int statusHeight = Utility.getStatusBarHeight(this);
            int height = statusHeight + Utility.dip2px(this, 30);
            RelativeLayout.LayoutParams dayParams = (RelativeLayout.LayoutParams) daysTv.getLayoutParams();
            dayParams.topMargin = height;
            daysTv.setLayoutParams(dayParams);
        }
        // No cached data leaves the greeting views as the layout defines them; cached data without
        // a greeting hides the whole text container.
        if (mCacheData != null) {
            StartData.YofishWord yofishWord = mCacheData.getYofishWord();
            if (yofishWord != null) {
                findViewById(R.id.rl_texts).setVisibility(View.VISIBLE);
                // The background image is loaded only when the cache holds a local file path for
                // it.
                if (!TextUtils.isEmpty(yofishWord.getCacheBgImgPath())) {
                    File img = new File(yofishWord.getCacheBgImgPath());
                    Glide.with(this).load(Utility.getFileUri(this, img)).into(bgIv);
                }
                String word = yofishWord.getTextContent();
                // Empty text or author falls back to the default strings in resources.
                wordTv.setText(TextUtils.isEmpty(word) ? getContext().getResources().getString(R.string.def_word) : word);
                String editor = yofishWord.getTextAuthor();
                editorTv.setText(TextUtils.isEmpty(editor) ? getContext().getResources().getString(R.string.def_word_author) : editor);
                // The crown shows only when isVipAuthor is exactly "1".
                crownIv.setVisibility(TextUtils.equals(yofishWord.getIsVipAuthor(), "1") ? View.VISIBLE : View.GONE);

                Date now = new Date();
                //寄语显示记账天数
                long installtDate = PreferenceUtil.getSpLong(this, "SP_START_DATE" + JZApp.getCurrentUser().getUserId(), -1);
                if (installtDate == -1) {
                    daysTv.setVisibility(View.GONE);
                    findViewById(R.id.sub_msg).setVisibility(View.GONE);
                } else {
                    // Despite its name, days holds milliseconds; integer division by 86400000
                    // truncates, so 1.5 days (129600000 ms) shows "1天". A difference of zero or
                    // less hides both views.
                    long days = now.getTime() - installtDate;
                    if (days > 0) {
                        int dayLong = (int) (days / 86400000L);
                        daysTv.setText(dayLong + "天");
                    } else {
                        daysTv.setVisibility(View.GONE);
                        findViewById(R.id.sub_msg).setVisibility(View.GONE);
                    }
                }
            } else {
                findViewById(R.id.rl_texts).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set once the guide pager is shown; from then on delayShowNextPage ignores every request, so
     * the pager buttons are the way out.
     */
    private boolean interupt = false;

    /**
     * Every navigation request with a delay goes through here. The numbers 101 to 107 are short
     * delays that also identify the calling branch in the log.
     */
    private void delayShowNextPage(long mills) {
        if (interupt) {
            return;
        }
        prepareTimer(mills);
        logUtils.e("|** delayShowNextPage delay=" + " " + mills);
    }

    /**
     * True when the current user has a gesture password or a fingerprint lock set.
     */
    private boolean hasLock() {
        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
        return userExtra.hasGesturePwd() || userExtra.hasFingerPwd(getContext());
    }

    @Override
    protected boolean enableSliding() {
        return false;
    }

    @Override
    protected boolean setStatusBarColorDark() {
        return true;
    }

    /**
     * If no user exists yet, the call is retried after 107 ms through delayShowNextPage, which
     * does nothing once interupt is set.
     */
    public void jumpMain() {
        if (JZApp.getCurrentUserNoGenerate() == null) {
            delayShowNextPage(107);
            return;
        }
        // The lock screen receives the MainActivity intent as its target, and openVip is not
        // applied on this path.
        if (!getIntent().getBooleanExtra(PARAM_NO_LOCK, false) && hasLock()) {
            startActivity(LockPwdActivity.getCheckPwdIntent(this, new Intent(this, MainActivity.class)));
        } else {
            if (openVip) {
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra(PARAM_OPEN_VIP, true);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        logUtils.e("|** jumpMain finish");
        // Finishes on both paths, so this screen leaves the back stack after starting the next
        // one.
        finish();
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    /**
     * Left empty so this hook does nothing while the launch screen is showing.
     */
    @Override
    protected void checkAndGotoLockPwd() {

    }

    /**
     * Left empty, like checkAndGotoLockPwd, so no background-time check runs on this screen.
     */
    @Override
    protected void checkBackgroundTime() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Cancels pending navigation so a timer firing after destruction cannot start
        // MainActivity.
        moveTimer();
        if (mCacheData != null) {
            mCacheData = null;
        }
        super.onDestroy();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
    }

    /**
     * Seeds the default keyword set only when none is stored; an existing set, even an empty one,
     * is kept.
     */
    private void initAutoConfigKey() {
        Set<String> spSet = PreferenceUtil.getSpSet(this, "SP_AUTOCONFIG_KEY");
        if (spSet == null) {
            spSet = new HashSet<>();
            spSet.add("居住");
            spSet.add("房租");
            spSet.add("租房");
            spSet.add("住房");
            spSet.add("房贷");
            spSet.add("车贷");
            spSet.add("工资");
            spSet.add("公积金");
            spSet.add("社保金");
            PreferenceUtil.setSpSet(this, "SP_AUTOCONFIG_KEY", spSet);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it cannot close the launch screen; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Assigned in initViewPager; the adapter's next buttons use it to turn pages.
     */
    private ViewPager vp_launch;

    /**
     * Downloads and decodes on the io scheduler and sets the bitmap on the main thread. The next
     * button starts hidden per page and becomes visible on success, error or completion, so the
     * user can always move on.
     */
    public void rxJavaDownLoadImageAction(final ImageView imageView, final String imgurl, TextView next) {
        Observable.just(imgurl)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String urlpath) throws IOException {
                        Bitmap bitmap = null;
                        URL url = null;
                        try {
                            url = new URL(imgurl);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        try {
                            // Connect timeout of 5000 ms; the stream is decoded only for HTTP
                            // status 200.
                            connection.setConnectTimeout(5000);
                            if (connection.getResponseCode() == 200) {
                                InputStream inputStream = connection.getInputStream();
                                try {
                                    bitmap = BitmapFactory.decodeStream(inputStream);
                                } finally {
                                    inputStream.close();
                                }
                            }
                        } finally {
                            // The connection is always disconnected, and the input stream closed,
                            // through the finally blocks even when decoding throws.
                            connection.disconnect();
                        }
                        return bitmap;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap s) {
                        imageView.setImageBitmap(s);
                        next.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        next.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        next.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 引导页广告 nextPage
     */
    class LaunchSimpleAdapter extends PagerAdapter {
        /**
         * Pages are built eagerly in the constructor, one per non-empty image from image1 to
         * image3 in that order. For example, with only image1 and image3 set there are two pages:
         * page 0 with a next button and page 1 as the last page.
         */
        private ArrayList<View> mViewList = new ArrayList<>();
        private ArrayList<String> iamgeArrary = new ArrayList<>();
        private Context mContext;

        public LaunchSimpleAdapter(Context context, StartAdData.GuideBean bean) {
            mContext = context;
            // Writes the outer mClickBean so the login event handler knows which button action to
            // resume.
            mClickBean = bean;
            if (!TextUtils.isEmpty(bean.image1)) {
                iamgeArrary.add(bean.image1);
            }
            if (!TextUtils.isEmpty(bean.image2)) {
                iamgeArrary.add(bean.image2);
            }
            if (!TextUtils.isEmpty(bean.image3)) {
                iamgeArrary.add(bean.image3);
            }
            for (int i = 0; i < iamgeArrary.size(); i++) {
                // Every page except the last uses item_launch, whose next button moves to the
                // following index.
                if (i != iamgeArrary.size() - 1) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_launch, null);
                    ImageView imageView = view.findViewById(R.id.iv_launch);
                    TextView next = view.findViewById(R.id.next);
                    int finalI = i;
                    next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vp_launch.setCurrentItem(finalI + 1);
                        }
                    });
                    rxJavaDownLoadImageAction(imageView, iamgeArrary.get(i), next);
                    mViewList.add(view);
                } else {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_launch_last, null);
                    ImageView imageView = view.findViewById(R.id.iv_launch);
                    TextView next = view.findViewById(R.id.next);
                    final TextView subTitle = view.findViewById(R.id.subTitle);
                    TextView skip = view.findViewById(R.id.skip);
                    LinearLayout llagree = view.findViewById(R.id.llagree);
                    TextView tvXieyi = view.findViewById(R.id.tvXieyi);
                    final CheckBox cbProtocol = view.findViewById(R.id.cb_protocol);
                    cbProtocol.setChecked(false);
                    if (TextUtils.isEmpty(bean.buttonText)) {
                        next.setText("进入首页");

                    } else {
                        next.setText(bean.buttonText);
                    }

                    if (TextUtils.isEmpty(bean.buttonDesc)) {
                        subTitle.setText("每个用户仅限参与一次体验");
                    } else {
                        subTitle.setText(bean.buttonDesc);
                    }
                    // buttonAct is parsed as an int. Actions 1 and 2 only enter the app, so the
                    // agreement row is hidden; 3 to 9 select a VIP combo through
                    // compareVipComboName, reading the outer vipType field.
                    vipType = Integer.parseInt(bean.buttonAct);
                    if (vipType == 1 || vipType == 2) {
                        llagree.setVisibility(View.GONE);
                    } else {
                        llagree.setVisibility(View.VISIBLE);

                    }
                    next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Actions "1" and "2" enter the app, "2" with the VIP flag. If
                            // isNeedlogin is "1" and the user is not registered, a login is
                            // started instead, and UserUpdateEvent later completes the action.
                            // Actions "3" to "9" need the checkbox ticked; any other value does
                            // nothing.
                            switch (bean.buttonAct) {
                                case "1":
                                    if (bean.isNeedlogin.equals("1")) {
                                        if (!JZApp.getCurrentUser().isUserRegistered()) {
                                            LoginHelp.getInstance().checkLogin(getActivity());
                                        } else {
                                            jumpMain();
                                        }
                                    } else {
                                        jumpMain();
                                    }
                                    break;
                                case "2":
                                    if (bean.isNeedlogin.equals("1")) {
                                        if (!JZApp.getCurrentUser().isUserRegistered()) {
                                            LoginHelp.getInstance().checkLogin(getActivity());
                                        } else {
                                            openVip = true;
                                            jumpMain();
                                        }
                                    } else {
                                        openVip = true;
                                        jumpMain();
                                    }
                                    break;
                                case "3":
                                case "4":
                                case "5":
                                case "6":
                                case "7":
                                case "8":
                                case "9":
                                    if (!cbProtocol.isChecked()) {
                                        // One dialog is kept while the box stays unticked;
                                        // agreeing ticks the box, drops the dialog and starts the
                                        // purchase flow.
                                        if (loginPrivateDialog == null) {
                                            loginPrivateDialog = new LoginPrivateDialog(StartActivity.this, true);
                                            loginPrivateDialog.setClickAgreeCallBack(new LoginPrivateDialog.clickAgreeCallBack() {
                                                @Override
                                                public void click() {
                                                    cbProtocol.setChecked(true);
                                                    loginPrivateDialog.dismiss();
                                                    loginPrivateDialog = null;
                                                    initVipConfig();
                                                }
                                            });
                                        }
                                        loginPrivateDialog.show();
                                    } else {
                                        initVipConfig();
                                    }
                            }
                        }
                    });
                    skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpMain();
                        }
                    });
                    // LinkMovementMethod is needed for the clickable span below to receive clicks.
                    tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
                    // Builds the agreement line with a clickable span that opens the VIP service
                    // agreement in the in-app web view.
                    TextToolUtil.getBuilder(StartActivity.this)
                            .append("开通即同意")
                            .setForegroundColor(getResources().getColor(R.color.black_66333333))
                            .append("《VIP服务协议》")
                            .setBold().setForegroundColor(getResources().getColor(R.color.text_primary))
                            .setClickSpan(new TextToolUtil.ThemeClickableSpan2(JZApp.getApp(), getResources().getColor(R.color.black_333333_60)) {
                                @Override
                                public void onClick(View widget) {
                                    Utility.gotoWeb(getContext(), "会员订阅服务协议", "http://www.vipservice.example/vipServiceRule");
                                }
                            })
                            // 在这里设置颜色 ClickableSpan
                            .into(tvXieyi);
                    rxJavaDownLoadImageAction(imageView, iamgeArrary.get(i), next);
                    mViewList.add(view);
                }
            }

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; it stays in mViewList, so instantiateItem re-adds the same
            // instance for that position.
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);

        }

        @Override
        public int getCount() {
            return mViewList.size();
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the views themselves, so identity comparison matches what instantiateItem
            // returns.
            return view == object;
        }
    }


    /**
     * Defaults to 1 and is overwritten from buttonAct each time the adapter builds its last page.
     */
    int vipType=1;
    /**
     * Fetches recharge data, keeps it in datas, and asks an unregistered user to log in. A
     * registered user gets the combo whose name matches vipType, where the last match wins because
     * the loop does not break. With no match it returns without showing the pay dialog.
     */
    private void initVipConfig(){
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        showDialog();
        // A one-element array so the anonymous callback can write the chosen pay type, since
        // captured locals must be effectively final.
        final int[] payType = {2};
        Disposable disposable = JZApp.getJzNetApi().getVipRechargeData().compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<NetRes<VipRechargeData>>() {
            @Override
            public void accept(NetRes<VipRechargeData> vipRechargeDataNetRes) throws Exception {
                dismissDialog();
                if (vipRechargeDataNetRes.isResOk()) {
                    datas = vipRechargeDataNetRes.getResult();
                }
                if (vipRechargeDataNetRes.isResOk()) {
                    VipRechargeData vipRechargeData = vipRechargeDataNetRes.getResult();
                    if (!JZApp.getCurrentUser().isUserRegistered()) {
                        LoginHelp.getInstance().checkLogin(getActivity(), 0, false);
                    } else {
                        VipRechargeData.VipRechargeItem vipitem =null;
                        for (int i = 0; i <vipRechargeData.getVipTypes().size() ; i++) {
                            if(vipRechargeData.getVipTypes().get(i).getComboName().equals(compareVipComboName(vipType))){
                                vipitem = vipRechargeData.getVipTypes().get(i);
                            }
                        }
                        if (vipitem == null) {
                            return;
                        }
                        if (payDialog == null) {
                            payDialog = new PayDialog(StartActivity.this);
                        }
                        if (!payDialog.isShowing()) {
                            payDialog.show();
                        }
                        // Pay type 0 goes to Alipay through createOrder, 2 goes to WeChat through
                        // createWxOrder, and any other value just closes the dialog.
                        payDialog.setModel(true, vipitem.getNowPrice(), new PayDialog.ClickPayCallBack() {
                            @Override
                            public void startPayClick(int payTypeValue) {
                                payType[0] = payTypeValue;
                                if (payType[0] == 0) {

                                    createOrder(vipType);
                                } else if (payType[0] == 2) {

                                    createWxOrder();
                                } else {
                                    // 关闭支付弹窗
                                    payDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
            }
        });
        addDisposable(disposable);
    }

    /**
     * Each precondition returns early (network, WeChat installed, registered user, fetched data)
     * before the loading dialog is shown.
     */
    private void createWxOrder() {
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        if (!(ShareUtils.checkInstall(this, "com.tencent.mm"))) {
            Toast.makeText(this, "微信没有安装！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            LoginHelp.getInstance().checkLogin(getActivity(), 0, false);
            return;
        }
        if (datas == null) {
            return;
        }
        showDialog();
        VipRechargeData.VipRechargeItem vipitem =null;
        for (int i = 0; i <datas.getVipTypes().size() ; i++) {
            if(datas.getVipTypes().get(i).getComboName().equals(compareVipComboName(vipType))){
                vipitem = datas.getVipTypes().get(i);
            }
        }
        if (vipitem == null) {
            return;
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // Starts from the shared body map and adds goods id, price as text, pay type "2", scene
        // "2" and pay way "1", then sends them as JSON.
        Map<String, Object> params = JZApp.getBodyMap();
        params.put("goodsId", vipitem.getComboId());
        params.put("payMoney", vipitem.getNowPrice() + "");
        params.put("payType", "2");
        params.put("scenes", "2");
        params.put("payWay", "1");
        RequestBody requestBody = RequestBody.create(mediaType, new JSONObject(params).toString());
        addDisposable(JZApp.getJzNetApi().wxtriggerPay(requestBody).compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<NetRes<WxPayOrderInfo>>() {
            @Override
            public void accept(NetRes<WxPayOrderInfo> wxPayOrderInfoNetRes) throws Exception {
                dismissDialog();
                // The server's pay info fields are copied into the WeChat PayReq, and extData
                // carries the order number so it comes back with the result. Success is then
                // handled through WxPaySuccessEvent in addEBusListener.
                if (wxPayOrderInfoNetRes.isResOk() && wxPayOrderInfoNetRes.getResult() != null && wxPayOrderInfoNetRes.getResult().getPayInfo() != null) {
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(StartActivity.this, "WX_APP_ID_PLACEHOLDER");
                    PayReq payReq = new PayReq();
                    payReq.appId = wxPayOrderInfoNetRes.getResult().getPayInfo().getAppid();
                    payReq.partnerId = wxPayOrderInfoNetRes.getResult().getPayInfo().getPartnerId();
                    payReq.prepayId = wxPayOrderInfoNetRes.getResult().getPayInfo().getPrepayId();
                    payReq.packageValue = wxPayOrderInfoNetRes.getResult().getPayInfo().getPackageValue();
                    payReq.nonceStr = wxPayOrderInfoNetRes.getResult().getPayInfo().getNoncestr();
                    payReq.timeStamp = wxPayOrderInfoNetRes.getResult().getPayInfo().getTimestamp();
                    payReq.sign = wxPayOrderInfoNetRes.getResult().getPayInfo().getSign();
                    payReq.extData = wxPayOrderInfoNetRes.getResult().getOrderNo();
                    wxapi.sendReq(payReq);
                } else {
                    // Without usable pay info the server description is shown as a toast.
                    showToast(wxPayOrderInfoNetRes.getDesc());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                showToast(throwable.getMessage());
            }
        }));
    }

    /**
     * Same checks and combo lookup as createWxOrder, but for Alipay; the lookup uses the
     * payVipType argument.
     */
    private void createOrder(final int payVipType) {
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        if (!(ShareUtils.checkInstall(this, "com.eg.android.AlipayGphone"))) {
            Toast.makeText(this, "支付宝没有安装！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            LoginHelp.getInstance().checkLogin(getActivity(), 0, false);
            return;
        }
        if (datas == null) {
            return;
        }
        showDialog();
        VipRechargeData.VipRechargeItem vipitem =null;
        for (int i = 0; i <datas.getVipTypes().size() ; i++) {
            if(datas.getVipTypes().get(i).getComboName().equals(compareVipComboName(payVipType))){
                vipitem = datas.getVipTypes().get(i);
            }
        }
        if (vipitem == null) {
            return;
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // A fresh map, without the shared body fields, with pay type "0" and scene "1".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", vipitem.getComboId());
        params.put("payMoney", vipitem.getNowPrice() + "");
        params.put("payType", "0");
        params.put("scenes", "1");
        RequestBody requestBody = RequestBody.create(mediaType, new JSONObject(params).toString());
        addDisposable(JZApp.getJzNetApi().triggerPay(requestBody).compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<NetRes>() {
            @Override
            public void accept(NetRes netRes) throws Exception {
                dismissDialog();
                if (netRes.isResOk()) {
                    final PayUtils mPayUtils = new PayUtils(StartActivity.this);
                    // The result's toString() is passed as the order string to payV2; only a
                    // successful status with an existing pay dialog closes it and enters the app.
                    mPayUtils.payV2(netRes.getResult().toString(), new PayUtils.PayResultCallback() {
                        @Override
                        public void payStatus(boolean status) {
                            if (status && payDialog != null) {
                                payDialog.dismiss();
                                jumpMain();
                            }
                        }
                    });
                } else {
                    showToast(netRes.getDesc());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                showToast(throwable.getMessage());
            }
        }));
    }

    private void addEBusListener() {
        // Events arrive on the UI thread for as long as the disposable is held by this activity.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {//支付成功
                // A WeChat payment success navigates only while a pay dialog exists, meaning a
                // purchase was started from this screen.
                if (o instanceof WxPaySuccessEvent) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                        jumpMain();
                    } //登录成功
                } else if (o instanceof UserUpdateEvent && !performStatus && JZApp.getCurrentUser().isUserRegistered() && mClickBean != null) {
                    if (mClickBean.buttonAct.equals("1")) {
                        jumpMain();
                    } else if (mClickBean.buttonAct.equals("2")) {
                        openVip = true;
                        jumpMain();
                    } else {
                        initVipConfig();
                    }
                }
            }
        }));
    }
    /**
     * Maps codes 3 to 9 to combo names and returns null for anything else; String.equals(null) is
     * false, so types 1 and 2 never match a combo.
     */
    private String compareVipComboName(int vipType) {
        String vipTypeName=null;
        switch (vipType){
            case 3:
                vipTypeName="1个月";
                break;
            case 4:
                vipTypeName="季卡";
                break;
            case 5:
                vipTypeName="1年";
                break;
            case 6:
                vipTypeName="连续包月";
                break;
            case 7:
                vipTypeName="连续包季";
                break;
            case 8:
                vipTypeName="连续包年";
                break;
            case 9:
                vipTypeName="永久会员";
                break;
        }
        return vipTypeName;
    }
}
