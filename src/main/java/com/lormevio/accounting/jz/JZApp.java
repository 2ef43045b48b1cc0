/*
 * Builds the process-wide infrastructure at startup, then serves it through static accessors. That
 * infrastructure is a worker thread pool wrapped as an RxJava scheduler, two OkHttp clients plus
 * Picasso and Glide wiring, the jsoniter config, a lazily built Retrofit API, and cached session
 * state such as the current user, VIP info and app config. attachBaseContext installs MultiDex and
 * the main-thread Handler, then onCreate stores the context and runs noPremisstionInit, which
 * calls init only when the stored privacy flag equals 1. init splits by process: other processes
 * only get their own WebView data directory, while the main process starts JZSS, the ad controller
 * and a batch of setup two seconds later on the worker scheduler.
 */
package com.lormevio.accounting.jz;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.lormevio.accounting.BuildInfo;
import com.lormevio.accounting.data.VipUserConfigData;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.glide.okhttp3.OkHttpUrlLoader;
import com.lormevio.accounting.net.CommonHeaderInterpolator;
import com.lormevio.accounting.net.HttpLoggingInterceptor;
import com.lormevio.accounting.net.JZNetApi;
import com.lormevio.accounting.net.PicassoNoSSLTransformer;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.AppForegroundChecker;
import com.lormevio.accounting.utils.CrashHandler;
import com.lormevio.accounting.utils.JZAdAdapter;
import com.lormevio.accounting.utils.JZCustomSkinAttr;
import com.lormevio.accounting.utils.JZOkHostnameVerifier;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.JsonIterConfig;
import com.lormevio.accounting.utils.JsoniterConverterFactory;
import com.lormevio.accounting.utils.PicassoJZImageDownloader;
import com.lormevio.accounting.utils.ProcessPriorityThreadFactory;
import com.lormevio.accounting.utils.RxBus;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.YYUtil;
import com.lormevio.accounting.utils.glide.GlideEngine;
import com.lormevio.accounting.utils.glide.ImgLoader;
import com.lormevio.accounting.vm.app.AppConfigData;
import com.lormevio.accounting.widget.QuickLaunchProvider;
import com.lormevio.yycommon.AdControler;
import com.g.gysdk.GYManager;
import com.j256.ormlite.android.AndroidCompiledStatement;
import com.jsoniter.output.EncodingMode;
import com.jsoniter.spi.Config;
import com.jsoniter.spi.DecodingMode;
import com.jsoniter.spi.JsoniterSpi;
import com.jz.base_api.PreferenceUtil;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belnorex.yyad.AdManager;
import com.belnorex.yysharelib.YYThird;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.reactivestreams.Publisher;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class JZApp extends Application {
    /**
     * app and mContext both point at this instance once onCreate runs; before that they are null,
     * so static getters called earlier return null.
     */
    private static JZApp app;
    private static Application mContext;
    /**
     * Created in attachBaseContext, before onCreate, and bound to the main looper, so runnables
     * posted to it from any thread run on the UI thread.
     */
    private static Handler sUIHandler;
    private static RefWatcher refWatcher;
    private static OkHttpClient sOkHttpClient;
    private static OkHttpClient sOkHttpNoSSLClient;
    private static Uri mPendingUri;

    /**
     * These volatile fields are read without a lock and written either under double-checked
     * locking or by plain setters, so every thread sees the latest reference.
     */
    private static volatile User sCurrentUser;
    private static volatile VipUserConfigData currentVipInfo;
    private static volatile AppConfigData configData;
    private static volatile PrivilegeConfig privilegeConfig;
    public static boolean isColdLaunch;
    /**
     * Created with the class, so getEBus never returns null, even before onCreate.
     */
    private static RxBus eventBus = new RxBus();
    /**
     * Built once and reused, so removeCallbacks in doDelaySync can find the same instance it
     * posted earlier.
     */
    private static volatile Runnable mDelaySyncRun;
    private static Scheduler workerScheduler;
    private static volatile JZNetApi jzNetApi;
    private static volatile Config jsoniterConfig;

    /**
     * Stays 0 until setCurrentRegisterTime is called.
     */
    private static long rgtime = 0L;

    public static final String TAG = "JZApp";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate touches classes that may sit in
        // secondary dex files.
        MultiDex.install(base);
        sUIHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getApplication returns this, so mContext and app hold the same object.
        mContext = getApplication();
        app = this;
        tempCL = true;
        noPremisstionInit();
    }
public void init(){
    // isMainProcess compares the package name with this pid's process name. Any other process,
    // including one whose name is not found, only sets its WebView data directory suffix and skips
    // the rest.
    if(!isMainProcess(getApplication())){ initPieWebView(); return; }
    JZSS.init(this);
    final Utility.SourceMsg sm = Utility.getUmengSourceMsg(getAppContext());
    // The ad controller is started with the app key and channel from the source message read just
    // above; the delayed block reuses the same channel.
    AdControler.Companion.getInstance().init(app, false, sm.getUmengAppKey(), sm.getUmengChannel());
    // The block runs once the 2000 ms timer fires on a worker thread, so WebView setup and the
    // delayed ad initialisation happen off the main thread. subscribe() with no arguments discards
    // the outcome.
    Completable.timer(2000, TimeUnit.MILLISECONDS, workerScheduler()).andThen(new Completable() {
        @Override
        protected void subscribeActual(CompletableObserver observer) {
            initStrictMode();
            initPieWebView();
            AdControler.Companion.getInstance().initDelay(getApp(), false, "5.1.5", sm.getUmengChannel());


        }
    }).subscribe();

}
    public void noPremisstionInit() {
        // Runs first because init() and the static transformers use workerScheduler(). initOkHttp
        // follows so that Picasso, Glide and a later Retrofit build find their clients already
        // built.
        initWorkerScheduler();
        initOkHttp();

        initCrush();
        ImgLoader.INSTANCE.setMImageEngine(new GlideEngine());
        initJsonIterator();
        initAdService();
        initSkin();
        GYManager.getInstance().preInit(getApplicationContext());
        initYYThird();



        initAndroidCompiledStatement();
        initRxJavaPluginsErrorHandler();

        AppForegroundChecker.init(getApplication());
        JZSS.onAppStart(this);
        // The privacy value defaults to -1 when unset; only a stored 1 runs init() here, so
        // without it init() is not run during onCreate.
        if(PreferenceUtil.getSpInt(getAppContext(), DAVPermUtils.PRIVACY,-1)==1) {
            init();
        }
        initWxPay();
    }

    private void initWxPay() {
        // The API object is created without an app id; the id is registered on the next line.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getAppContext(), null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }


    private void initPieWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            webviewSetPath(this);
        }
    }
    public void webviewSetPath(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, processes of one app may not share a WebView data directory. Each
            // non-main process therefore gets a suffix equal to its own process name, e.g.
            // "pkg:remote". This has to happen before the process creates any WebView.
            String process = getProcessName(context);
            if (!getApplicationContext().getPackageName().equals(process)) {
                WebView.setDataDirectorySuffix(process);
            }
        }

    }
    /**
     * Finds the current pid in the running-process list; returns null for a null context or when
     * no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
    private void initWorkerScheduler() {
        int corePoolSize = 2;//线程池始终保持核心线程数的线程
        // For example, an 8-core device gives a maximum of 10 threads.
        int maximumPoolSize = Runtime.getRuntime().availableProcessors() + 2;//CPU核数+2
        // Threads above the 2 core threads are released after 20 idle seconds.
        long keepAliveTime = 20;
        TimeUnit unit = TimeUnit.SECONDS;

        // Threads are created at background priority, so work on this pool yields CPU to the UI
        // thread.
        ProcessPriorityThreadFactory processPriorityThreadFactory = new ProcessPriorityThreadFactory(android.os.Process.THREAD_PRIORITY_BACKGROUND);//工作线程后台
        LinkedBlockingQueue queue = new LinkedBlockingQueue();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                unit, queue, processPriorityThreadFactory);//工作线程优先级后台，
        // Schedulers.from wraps the executor, so anything subscribed on workerScheduler() runs on
        // these pooled threads.
        workerScheduler = Schedulers.from(threadPoolExecutor);
    }

    private void initJsonIterator() {
        // getJsoniterConfig also installs the same config as jsoniter's default on its first
        // build, so both the current and the default config match.
        JsoniterSpi.setCurrentConfig(getJsoniterConfig());
    }

    private void initCrush() {
        CrashHandler.getInstance().init(getAppContext());
    }

    public static Config getJsoniterConfig() {
        // Double-checked locking: the volatile field lets later callers skip the lock once a fully
        // built config is published.
        if (null == jsoniterConfig) {
            // 双重校验锁，保证配置只初始化一次
            synchronized (JZApp.class) {
                if (null == jsoniterConfig) {
                    // Dates are read and written at millisecond precision, both directions use
                    // reflection, and output is indented by 2 spaces only when LogEnable is true.
                    jsoniterConfig = new JsonIterConfig.Builder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                            .decodingMode(DecodingMode.REFLECTION_MODE)
                            .encodingMode(EncodingMode.REFLECTION_MODE)
                            .indentionStep(BuildInfo.LogEnable.booleanValue() ? 2 : 0).build();
                    JsoniterSpi.setDefaultConfig(jsoniterConfig);
                    // Maps decoded into a Map-typed target become LinkedHashMap, so key order from
                    // the JSON is kept.
                    JsoniterSpi.registerTypeImplementation(Map.class, LinkedHashMap.class);
                }
            }
        }
        return jsoniterConfig;
    }
    private void initAndroidCompiledStatement() {
    }

    public static boolean tempCL;
    /**
     * Builds a fresh map of app and device identifiers on each call. The channel is URL-encoded as
     * UTF-8, so a channel "a b" is stored as "a+b". If encoding throws, the appChannel key is left
     * out and the rest is still returned.
     */
    public static HashMap getBodyMap(){
        final Utility.SourceMsg sm =  Utility.getUmengSourceMsg(getAppContext());
        HashMap<String,String> body=new HashMap();
        body.put("osType","2");
        body.put("isource", Utility.getSource(getAppContext()));
        body.put("appName", "com.ttjz");
        body.put("appVersion", "5.1.5");
        body.put("deviceId", YYUtil.getDeviceId(getAppContext()));
        try {
            body.put("appChannel", URLEncoder.encode(sm.getUmengChannel(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return  body;
    }
    private void initOkHttp() {
        // The early return makes this idempotent; a second pass would reach
        // Picasso.setSingletonInstance, which throws once a singleton exists.
        if (sOkHttpClient != null) {
            return;
        }
        // Tags each log line with the request path, e.g. a request to "/user/info" logs under
        // "PRETTY_LOGGER-->>>  /user/info".
        HttpLoggingInterceptor.Logger logger=new HttpLoggingInterceptor.Logger(){
            @Override
            public void log(Interceptor.Chain chain, String message) {
                Log.d(getTag(chain.request().url()), message);
            }
            private String getTag(HttpUrl httpUrl) {
                if (httpUrl == null) {
                    return "PRETTY_LOGGER";
                }
                return "PRETTY_LOGGER-->>>  " + httpUrl.uri().getPath();
            }
        };

        HttpLoggingInterceptor log = new HttpLoggingInterceptor(logger);
        // Full request and response bodies are logged only when LogEnable is true; otherwise
        // logging is off.
        log.setLevel(com.lormevio.accounting.BuildConfig.LogEnable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Connecting may take 10 s, while reading and writing may each take up to 10 minutes.
        // Application interceptors run in the order added, so the logger sees the headers
        // CommonHeaderInterpolator adds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .addInterceptor(new CommonHeaderInterpolator())
                .addInterceptor(log);
        // Built before setSslFactory changes the builder. build() copies the builder's state, so
        // this client keeps default trust and the default hostname verifier, and the later changes
        // do not reach it.
        sOkHttpNoSSLClient = builder.build();

        // Same timeouts and interceptors as above, plus trust limited to the bundled CA from
        // setSslFactory and JZOkHostnameVerifier.
        sOkHttpClient = setSslFactory(builder)
                .hostnameVerifier(JZOkHostnameVerifier.INSTANCE)
                .build();
        // Picasso downloads through the client built without the bundled CA, and every request
        // passes through PicassoNoSSLTransformer first.
        Picasso.setSingletonInstance(new Picasso.Builder(getApplication())
                .downloader(new PicassoJZImageDownloader(sOkHttpNoSSLClient))
                .requestTransformer(new PicassoNoSSLTransformer())
                .build());
        // Glide is wired last, with its own client from getSSLOkHttpClient rather than either
        // client built here.
        initGlide();
    }

    private void initGlide() {
        // Any failure is printed, and Glide keeps its default loader for GlideUrl.
        try {
            Registry reg=Glide.get(this).getRegistry();
            // replace removes Glide's existing GlideUrl-to-InputStream loaders, so every URL load
            // goes through the OkHttp loader.
            reg.replace(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.Factory(getSSLOkHttpClient()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns a bare client that trusts the system CA store. Initialising with a null KeyStore
     * loads the platform defaults, and the first trust manager is cast to X509. It has none of the
     * timeouts or interceptors of sOkHttpClient.
     */
    private OkHttpClient getSSLOkHttpClient() throws Exception {

        // 使用系统默认的证书信任管理器校验证书链。
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

        final SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        OkHttpClient.Builder builder = new OkHttpClient.Builder().sslSocketFactory(sslSocketFactory, trustManager);
        return builder.build();
    }

    /**
     * initOkHttp must have run first, because Retrofit's client() rejects null. Each call builds a
     * new instance against the current Config.domain() and replaces jzNetApi. Responses can be
     * returned as RxJava 2 types, and bodies are converted with jsoniter.
     */
    public static void initRetrofit() {
        jzNetApi = new Retrofit.Builder()
                .baseUrl(com.lormevio.accounting.utils.Config.domain())
                .client(sOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsoniterConverterFactory.create())
                .build()
                .create(JZNetApi.class);
    }

    public static JZNetApi getJzNetApi() {
        if (null == jzNetApi) {
            synchronized (JZApp.class) {
                // initRetrofit assigns the volatile field directly, so this recheck inside the
                // lock sees a build finished by another thread.
                if (null == jzNetApi) {
                    initRetrofit();
                }
            }
        }
        return jzNetApi;
    }

    private void initYYThird() {
        YYThird.init(getAppContext(), "com.ttjz", "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                "YOUR_QQ_APP_ID", "YOUR_WEIBO_APP_KEY");

    }

    private void initRxJavaPluginsErrorHandler() {
        // RxJava 2 sends errors that no subscriber can receive, such as ones raised after
        // disposal, to this handler. Without a handler it rethrows them on the current thread,
        // which can crash the process; here they are only logged.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("全局异常捕获 ", "get rx UncaughtException ->", throwable);
                throwable.printStackTrace();
            }
        });

    }

    private void initAdService() {
        AdManager.init(getAppContext(), new JZAdAdapter(), BuildInfo.LogEnable);
    }

    private void initSkin() {
        SkinManager.getInstance().init(getAppContext());
        // The app's custom skin attributes are added to the manager's attribute map after init.
        SkinManager.getInstance().getCustomAttrs().putAll(JZCustomSkinAttr.getJZCustomSkinAttr());
    }

    /**
     * Loads the CA certificate from raw resource andjz into an empty keystore under alias "ca",
     * then builds a TLS socket factory whose trust manager accepts only chains that end at that
     * CA. On any exception the error is logged and the builder comes back unchanged, so the client
     * keeps OkHttp's default trust.
     */
    private OkHttpClient.Builder setSslFactory(OkHttpClient.Builder builder) {
        try {
            // Loading CAs from an InputStream
            InputStream certificateInstream = getApplication().getResources().openRawResource(com.lormevio.accounting.R.raw.andjz);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate ca = null;
            ca = certificateFactory.generateCertificate(certificateInstream);
            certificateInstream.close();

            // Creating a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null) creates an empty keystore, so the bundled certificate is the only trust
            // anchor.
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", ca);

            // Creating a TrustManager that trusts the CAs in our KeyStore.
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = null;
            trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
            trustManagerFactory.init(keyStore);

            // Creating an SSLSocketFactory that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);
        } catch (Exception e) {
            Log.e("JZApp", e.toString());
        }
        return builder;
    }

    public static RefWatcher getRefWatcher() {
        // LeakCanary is installed on the first call using the application context; later calls
        // return the same watcher.
        if (refWatcher == null) {
            refWatcher = LeakCanary.install(mContext);
        }
        return refWatcher;
    }

    public static OkHttpClient getOkHttpClient() {
        return sOkHttpClient;
    }

    public static OkHttpClient getOkHttpNoSSLClient() {
        return sOkHttpNoSSLClient;
    }

    @Deprecated
    public static void setOkHttpclient(OkHttpClient okhttp) {
        // Affects getOkHttpClient and any Retrofit built afterwards; an existing jzNetApi keeps
        // the client it was built with.
        sOkHttpClient = okhttp;
    }

    /**
     * 此方法返回可能会为null的user
     */
    public static User getCurrentUserNoGenerate() {
        return sCurrentUser;
    }
    /**
     * Lazy double-checked load. The first caller blocks on SyncService.getUser(...).blockingGet()
     * until the user is read, whatever thread it is on, including the main thread. setCurrentUser
     * throws if the loaded user lacks extra data or an account book.
     */
    public static User getCurrentUser() {
        if (sCurrentUser == null) {
            synchronized (JZApp.class) {
                if (sCurrentUser == null) {
                    setCurrentUser(SyncService.getUser(mContext).blockingGet());
                }
            }
        }
        return sCurrentUser;
    }
    public static String getCurrentUserId() {
        // Triggers that blocking load when no user is cached yet.
        return getCurrentUser().getUserId();
    }
    /**
     * Rejects a user with no extra data or no account book with IllegalArgumentException. After
     * the swap, JZSS.onUserChange receives the previous user, which is null on the first set, and
     * the new one.
     */
    public static void setCurrentUser(User currentUser) {
        if (currentUser == null || currentUser.getUserExtra() == null || currentUser.getUserExtra().getAccountBook() == null) {
            throw new IllegalArgumentException("user msg loss!");
        }
        User tmpUser = sCurrentUser;
        sCurrentUser = currentUser;
        JZSS.onUserChange(tmpUser, currentUser);
    }
    public static Long getCurrentRegisterTime() {
           // Boxes the stored long; 0 means it was never set.
           return rgtime;
    }

    public static void setCurrentRegisterTime(long userrgtime) {
        rgtime = userrgtime;
    }

    public static VipUserConfigData getCurrentUserVipInfo() {
        // The first read without a prior set creates a default VipUserConfigData, which stays
        // cached until the setter replaces it.
        if (currentVipInfo == null) {
            currentVipInfo = new VipUserConfigData();
        }
        return currentVipInfo;
    }

    public static void setCurrentUserVipInfo(VipUserConfigData _currentVipInfo) {
        // Rejecting null keeps getCurrentUserVipInfo from having to fall back again after a set.
        if (_currentVipInfo == null) {
            throw new IllegalArgumentException("currentVipInfo msg loss!");
        }
        currentVipInfo = _currentVipInfo;
    }

    public static AppConfigData getConfigData() {
        // Defaults to AppConfigData(false, false) until setCurrentAppConfig supplies a real one.
        if (configData == null) {
            configData = new AppConfigData(false, false);
        }
        return configData;
    }

    public static void setCurrentAppConfig(AppConfigData appconfigData) {
        if (appconfigData == null) {
            throw new IllegalArgumentException("configData msg loss!");
        }
        configData = appconfigData;
    }

    public static RxBus getEBus() {
        return eventBus;
    }

    public static Handler getDefaultUIHandler() {
        return sUIHandler;
    }

    public static Context getAppContext() {
        return mContext;
    }

    public static JZApp getApp() {
        return app;
    }

    public boolean checkIfGuidePlan = true;
    public static void doDelaySync() {
        // The UPDATE_MONEY_ACTION broadcast to QuickLaunchProvider is sent on every call,
        // including for unregistered users; only registered users get a sync scheduled.
        Intent intent = new Intent("com.ttjz.UPDATE_MONEY_ACTION", null, getAppContext(), QuickLaunchProvider.class);
        getAppContext().sendBroadcast(intent);
        if (!getCurrentUser().isUserRegistered()) {
            return;
        }
        if (mDelaySyncRun == null) {
            synchronized (JZApp.class) {
                if (mDelaySyncRun == null) {
                    mDelaySyncRun = new Runnable() {
                        @Override
                        public void run() {
                            JZSS.addUM(JZApp.getAppContext(), "auto_sync", "0", "app启动-延迟启动同步");
                            // sCurrentUser is read when the runnable runs, 5 s later, so the sync
                            // uses whichever user is current at that moment.
                            SyncService.startCheckAndSync(JZApp.getAppContext(), false, sCurrentUser.getUserId());
                        }
                    };
                }
            }
        }
        // Removing before posting debounces the sync. For example, three calls within 5 s leave
        // one pending run, 5 s after the last call.
        sUIHandler.removeCallbacks(mDelaySyncRun);
        sUIHandler.postDelayed(mDelaySyncRun, 5000L);
    }

    public static PrivilegeConfig getPrivilegeConfig() {
        // Has no default and stays null until setPrivilegeConfig is called.
        return privilegeConfig;
    }

    public static void setPrivilegeConfig(PrivilegeConfig _PrivilegeConfig) {
        privilegeConfig = _PrivilegeConfig;
    }

    public static Scheduler workerScheduler() {
        // Null until onCreate runs initWorkerScheduler.
        return workerScheduler;
    }

    public boolean saveFromguide = false;

    public static Uri getPendingUri() {
        return mPendingUri;
    }

    public static void setPendingUri(Uri pendingUri) {
        // Holds a single Uri; each set overwrites the previous one.
        mPendingUri = pendingUri;
    }
    private static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        String mainProcessName = null;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                mainProcessName = appProcess.processName;
                break;
            }
        }
        // Only the main process is named exactly after the package; a process with no matching
        // entry leaves the name null and counts as not main.
        if (context.getPackageName().equals(mainProcessName)) {
            return true;
        }
        return false;
    }
    //workerScheduler的中间件，
    // 切换订阅线程为线程池调度线程（workerScheduler作为非核心线程的线程池、同时使工作线程优先级后台），
    // 切换观察线程为UI线程。
    public static <T> ObservableTransformer<T, T> workerThreadChange() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // unsubscribeOn moves disposal onto the worker pool, so disposing from the UI
                // thread does not run upstream cleanup there. workerScheduler must already exist,
                // otherwise subscribeOn rejects the null scheduler.
                return (Observable<T>) upstream
                        .subscribeOn(workerScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(workerScheduler());
            }

        };
    }
    //workerScheduler的中间件，
    // 切换订阅线程为线程池调度线程（workerScheduler作为非核心线程的线程池、同时使工作线程优先级后台），
    // 切换观察线程为UI线程。
    public static <T> FlowableTransformer<T, T> workerFThreadChange() {
        return new FlowableTransformer<T, T>() {
            @org.jetbrains.annotations.NotNull
            @Override
            public Publisher<T> apply(@org.jetbrains.annotations.NotNull Flowable<T> upstream) {
                // Flowable counterpart of workerThreadChange, using the same three schedulers.
                return (Flowable<T>) upstream
                        .subscribeOn(workerScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(workerScheduler());
            }

        };
    }
    /**
     * Single counterpart: subscribes on the worker pool, delivers on the main thread, and disposes
     * on the worker pool.
     */
    public static <T> SingleTransformer<T, T> workerSThreadChange() {
        return new SingleTransformer<T, T>() {
            @org.jetbrains.annotations.NotNull
            @Override
            public SingleSource<T> apply(@org.jetbrains.annotations.NotNull Single<T> upstream) {
                return (Single<T>) upstream
                        .subscribeOn(workerScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(workerScheduler());
            }

        };
    }
    //IO线程的中间件，避免占用公共线程池线程。
// 切换订阅IO线程、切换观察线程为UI线程。
    public static <T> ObservableTransformer<T, T> workerIOThreadChange() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Subscribes on RxJava's shared io() pool but still disposes on workerScheduler,
                // so disposal also needs that scheduler to exist.
                return (Observable<T>) upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(workerScheduler());
            }

        };
    }
    public static <T> FlowableTransformer<T, T> workerFIOThreadChange() {
        return new FlowableTransformer<T, T>() {
            @org.jetbrains.annotations.NotNull
            @Override
            public Publisher<T> apply(@org.jetbrains.annotations.NotNull Flowable<T> upstream) {
                // Flowable counterpart of workerIOThreadChange.
                return (Flowable<T>) upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(workerScheduler());
            }

        };
    }
    public static <T> SingleTransformer<T, T> workerSIOThreadChange() {
        return new SingleTransformer<T, T>() {
            @org.jetbrains.annotations.NotNull
            @Override
            public SingleSource<T> apply(@org.jetbrains.annotations.NotNull Single<T> upstream) {
                // Single counterpart of workerIOThreadChange.
                return (Single<T>) upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(workerScheduler());
            }

        };
    }

    private void initStrictMode() {
    }

    public Application getApplication() {
        // Returns this instance; onCreate uses it to fill mContext.
        return this;
    }
}
