/*
 * Reads, filters and refreshes a cached advertising configuration for the app's screens, and times
 * splash ads. getNetAdconfig fetches a StartAdData and stores it as JSON under one ACache key
 * through SaveLocalConfig. The LiveData getters read that same string, parse it on JZApp's worker
 * scheduler, run one filtering helper and post the result. When the cache is empty, holds "{}" or
 * parsing fails, most getters post an empty value, while getMineTools falls back to a bundled JSON
 * file. The filtering helpers share removeIter and a per-ad shown flag in preferences, so one-time
 * ads appear once and VIP users see only VIP-marked items. TimeDelayTask, clearAD and moveTimer
 * share the timer, task and container fields of the one instance, and shildKpbx stores a server
 * flag under shildKaiPingKey.
 */
package com.lormevio.accounting.vm.appdata;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.ad.ParallelRuler;
import com.lormevio.accounting.vm.ad.SerialRuler;
import com.lormevio.accounting.vm.report.ACache;
import com.lormevio.yycommon.util.Md5Util;
import com.jz.base_api.PreferenceUtil;
import com.zfdang.multiple_images_selector.utilities.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DataHelp {
    /**
     * Key under which shildKpbx stores its result in the activity's ACache; it is public and
     * non-final, so code outside this class can read it and also reassign it.
     */
    public static String shildKaiPingKey = "shiledKpbx";
    private static LogUtil logUtils = new LogUtil();
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object and its
     * callers share its timer, container and status fields.
     */
    private static DataHelp INSTANCE = new DataHelp();
    /**
     * Built from JZApp.getApp() during static initialisation, so the application object must exist
     * before DataHelp is first referenced; SaveLocalConfig and the getters use this one cache.
     */
    private static ACache mCache = ACache.get(JZApp.getApp());


    public static DataHelp getInstance() {
        return INSTANCE;
    }

    /**
     * 缓存广告配置的key
     */
    private String cacheADConfigKey = "adconfig";
    /**
     * 本地默认广告配置文件
     */

    private String filenam = "com.ttjz.config.json";

    /**
     * One container per ad name checked in TimeDelayTask; TimeDelayTask hides the matching one
     * when its delay ends, and clearAD empties and releases all five.
     */
    private FrameLayout adContainerCbx;
    private FrameLayout adContainerCSJ;
    private FrameLayout adContainerFengx;
    private FrameLayout adContainerUbix;
    private FrameLayout adContainerGdt;

    /*** 获取启动页需要加载渲染的广告
     * @return 渲染
     */
    public MutableLiveData<String> getLaunch(final String adPosition) {
        // Returned before any value is set; LiveData keeps the latest posted value, so an observer
        // attached after the post still receives it, including on the early return below.
        final MutableLiveData<String> launchLiveData = new MutableLiveData<>();
        String json = mCache.getAsString(cacheADConfigKey);
        // An empty cache and the literal "{}" both count as no configuration; the result is an
        // empty string, the same value that is posted on any failure.
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            launchLiveData.postValue("");
            return launchLiveData;
        }
        // No observeOn is applied, so parsing, filtering and onNext all run on the worker
        // scheduler; postValue is used because setValue may only be called on the main thread.
        Observable.just(json).subscribeOn(JZApp.workerScheduler()).map(new Function<String, StartAdData>() {
            @Override
            public StartAdData apply(String s) throws Exception {
                return JSON.parseObject(s, StartAdData.class);
            }
        }).map(new Function<StartAdData, HashMap<String, String>>() {
            @Override
            public HashMap<String, String> apply(StartAdData s) throws Exception {
                // If getSerialAdName returns null, RxJava 2 rejects the null from map and the
                // stream ends in onError, which also posts an empty string.
                return getSerialAdName(s, adPosition);
            }
        })
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HashMap<String, String> startAdData) {
                        if (startAdData != null) {
                            // Only the "name" entry of the selected map reaches observers; a map
                            // without that key posts null.
                            launchLiveData.postValue(startAdData.get("name"));
                        } else {
                            launchLiveData.postValue("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        launchLiveData.postValue("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return launchLiveData;
    }

    /**
     * Fetches the remote configuration, caches it on success and then reports it; callBack may be
     * null. No observeOn is used, so the callback is not moved to the main thread.
     */
    public void getNetAdconfig(final AdNetCallBack callBack) {
        JZApp.getJzNetApi().getAppAdConfig("")
                .subscribeOn(JZApp.workerScheduler())
                .subscribe(new SingleObserver<NetRes<StartAdData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(NetRes<StartAdData> startAdDataNetRes) {
                        // A failed response passes null to SaveLocalConfig, which ignores it, so
                        // the previously cached configuration stays in place.
                        if (startAdDataNetRes.isResOk()) {
                            // Saving comes before the callback, so code run from the callback that
                            // reads the cache already sees the new JSON.
                            SaveLocalConfig(startAdDataNetRes.getResult());
                        } else {
                            SaveLocalConfig(null);
                        }
                        if (callBack != null) {
                            if (startAdDataNetRes.isResOk()) {
                                callBack.conver(startAdDataNetRes.getResult());
                            } else {
                                callBack.conver(null);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors leave the cache untouched and only report
                        // null.
                        if (callBack != null) {
                            callBack.conver(null);
                        }
                    }
                });
    }

    /**
     * 获取我的工具数据栏的数据
     *
     * @return
     */
    public MutableLiveData<List<StartAdData.ToolBean>> getMineTools() {
        final MutableLiveData<List<StartAdData.ToolBean>> toolsLiveData = new MutableLiveData<>();
        String json = mCache.getAsString(cacheADConfigKey);
        // Unlike the other getters, a missing cache falls back to the bundled file named by
        // filenam; that file is read and parsed here on the calling thread, not on the worker
        // scheduler.
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            StartAdData startAdData = JSON.parseObject(FileUtils.getJson(filenam, JZApp.getAppContext()), StartAdData.class);
            // getToolsData turns a null StartAdData into an empty list, so a file that parses to
            // nothing posts an empty list.
            List<StartAdData.ToolBean> toolBeans = getToolsData(startAdData);
            toolsLiveData.postValue(toolBeans);
            return toolsLiveData;
        }
        Observable.just(json).subscribeOn(JZApp.workerScheduler()).map(new Function<String, StartAdData>() {
            @Override
            public StartAdData apply(String s) throws Exception {
                return JSON.parseObject(s, StartAdData.class);
            }
        }).map(new Function<StartAdData, List<StartAdData.ToolBean>>() {
            @Override
            public List<StartAdData.ToolBean> apply(StartAdData s) throws Exception {
                return getToolsData(s);
            }
        })
                .subscribe(new Observer<List<StartAdData.ToolBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<StartAdData.ToolBean> startAdData) {
                        // An empty result after filtering, for example when every tool was a
                        // one-time ad already shown, also switches to the bundled file; its items
                        // go through the same VIP filter and shown flags.
                        if (startAdData == null || startAdData.size() == 0) {
                            //如果没有可用广告，使用本地缓存数据
                            StartAdData startAdLocalData = JSON.parseObject(FileUtils.getJson(filenam, JZApp.getAppContext()), StartAdData.class);
                            List<StartAdData.ToolBean> localBeans = getToolsData(startAdLocalData);
                            toolsLiveData.postValue(localBeans);
                        } else {
                            toolsLiveData.postValue(startAdData);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Parse or filter errors use the same bundled-file fallback, here on the
                        // worker thread.
                        StartAdData startAdData = JSON.parseObject(FileUtils.getJson(filenam, JZApp.getAppContext()), StartAdData.class);
                        List<StartAdData.ToolBean> toolBeans = getToolsData(startAdData);
                        toolsLiveData.postValue(toolBeans);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return toolsLiveData;
    }

    /**
     * 获取广告banner列表
     *
     * @return
     */
    public MutableLiveData<List<StartAdData.ToolBean>> getBannerList() {
        final MutableLiveData<List<StartAdData.ToolBean>> bannerImgsLiveData = new MutableLiveData<>();
        String json = mCache.getAsString(cacheADConfigKey);
        // Banners have no fallback file: an empty cache posts a new empty list.
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            bannerImgsLiveData.postValue(new ArrayList<StartAdData.ToolBean>());
            return bannerImgsLiveData;
        }
        Observable.just(json).subscribeOn(JZApp.workerScheduler()).map(new Function<String, StartAdData>() {
            @Override
            public StartAdData apply(String s) throws Exception {
                return JSON.parseObject(s, StartAdData.class);
            }
        }).map(new Function<StartAdData, List<StartAdData.ToolBean>>() {
            @Override
            public List<StartAdData.ToolBean> apply(StartAdData s) throws Exception {
                return getBannerData(s);
            }
        })
                .subscribe(new Observer<List<StartAdData.ToolBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<StartAdData.ToolBean> startAdData) {
                        // The filtered list may be empty; it is posted as it is.
                        bannerImgsLiveData.postValue(startAdData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        bannerImgsLiveData.postValue(new ArrayList<StartAdData.ToolBean>());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return bannerImgsLiveData;
    }


    /**
     * 获取发现页banner和icon广告数据
     *
     * @return
     */
    public MutableLiveData<SparseArray<List<StartAdData.ToolBean>>> getHeadData() {
        final MutableLiveData<SparseArray<List<StartAdData.ToolBean>>> finalLiveData = new MutableLiveData<>();
        String json = mCache.getAsString(cacheADConfigKey);
        // An empty SparseArray is posted here, so observers must handle keys 0 and 1 being absent.
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            finalLiveData.postValue(new SparseArray<List<StartAdData.ToolBean>>());
            return finalLiveData;
        }
        Observable.just(json).subscribeOn(JZApp.workerScheduler()).map(new Function<String, StartAdData>() {
            @Override
            public StartAdData apply(String s) throws Exception {
                return JSON.parseObject(s, StartAdData.class);
            }
        }).map(new Function<StartAdData, SparseArray<List<StartAdData.ToolBean>>>() {
            @Override
            public SparseArray<List<StartAdData.ToolBean>> apply(StartAdData s) throws Exception {
                return getFinanicalAdData(s);
            }
        })
                .subscribe(new Observer<SparseArray<List<StartAdData.ToolBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SparseArray<List<StartAdData.ToolBean>> startAdData) {
                        // Keys 0 and 1 hold the banner and icon lists from getFinanicalAdData;
                        // either value may be null.
                        finalLiveData.postValue(startAdData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finalLiveData.postValue(new SparseArray<List<StartAdData.ToolBean>>());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return finalLiveData;
    }


    /**
     * 获取悬浮条广告数据信息
     *
     * @return
     */
    public MutableLiveData<List<StartAdData.ToolBean>> getFloatAdList() {
        final MutableLiveData<List<StartAdData.ToolBean>> homeAdImgsLiveData = new MutableLiveData<>();
        String json = mCache.getAsString(cacheADConfigKey);
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            // A missing configuration posts an empty list, the same value posted on any parse or
            // filter error.
            homeAdImgsLiveData.postValue(new ArrayList<>());
            return homeAdImgsLiveData;
        }
        Observable.just(json).subscribeOn(JZApp.workerScheduler()).map(new Function<String, StartAdData>() {
            @Override
            public StartAdData apply(String s) throws Exception {
                return JSON.parseObject(s, StartAdData.class);
            }
        }).map(new Function<StartAdData, List<StartAdData.ToolBean>>() {
            @Override
            public List<StartAdData.ToolBean> apply(StartAdData s) throws Exception {
                return getFloatdData(s);
            }
        })
                .subscribe(new Observer<List<StartAdData.ToolBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<StartAdData.ToolBean> startAdData) {
                        homeAdImgsLiveData.postValue(startAdData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        homeAdImgsLiveData.postValue(new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return homeAdImgsLiveData;
    }

    /**
     * 获取首页广告数据信息
     *
     * @return
     */
    public MutableLiveData<List<StartAdData.ToolBean>> getHomeAdList() {
        final MutableLiveData<List<StartAdData.ToolBean>> homeAdImgsLiveData = new MutableLiveData<>();
        String json = mCache.getAsString(cacheADConfigKey);
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            // Same empty-list rule as the floating-ad getter, applied to the homePUW list.
            homeAdImgsLiveData.postValue(new ArrayList<>());
            return homeAdImgsLiveData;
        }
        Observable.just(json).subscribeOn(JZApp.workerScheduler()).map(new Function<String, StartAdData>() {
            @Override
            public StartAdData apply(String s) throws Exception {
                return JSON.parseObject(s, StartAdData.class);
            }
        }).map(new Function<StartAdData, List<StartAdData.ToolBean>>() {
            @Override
            public List<StartAdData.ToolBean> apply(StartAdData s) throws Exception {
                return getHomeAdData(s);
            }
        })
                .subscribe(new Observer<List<StartAdData.ToolBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<StartAdData.ToolBean> startAdData) {
                        homeAdImgsLiveData.postValue(startAdData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        homeAdImgsLiveData.postValue(new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return homeAdImgsLiveData;
    }

    /**
     * 获取应用引导页广告
     *
     * @return
     */
    public MutableLiveData<List<StartAdData.GuideBean>> getGuideAdList() {
        final MutableLiveData<List<StartAdData.GuideBean>> guideAdImgsLiveData = new MutableLiveData<>();
        String json = mCache.getAsString(cacheADConfigKey);
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            guideAdImgsLiveData.postValue(new ArrayList<>());
            return guideAdImgsLiveData;
        }
        Observable.just(json).subscribeOn(JZApp.workerScheduler()).map(new Function<String, StartAdData>() {
            @Override
            public StartAdData apply(String s) throws Exception {
                return JSON.parseObject(s, StartAdData.class);
            }
        }).map(new Function<StartAdData, List<StartAdData.GuideBean>>() {
            @Override
            public List<StartAdData.GuideBean> apply(StartAdData s) throws Exception {
                // Guide ads go through getGuideAdData, which applies no VIP check and no shown
                // flag.
                return getGuideAdData(s);
            }
        }).subscribe(new Observer<List<StartAdData.GuideBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<StartAdData.GuideBean> startAdData) {
                guideAdImgsLiveData.postValue(startAdData);
            }

            @Override
            public void onError(Throwable e) {
                guideAdImgsLiveData.postValue(new ArrayList<>());
            }

            @Override
            public void onComplete() {

            }
        });

        return guideAdImgsLiveData;
    }

    /**
     * 获取单个活动的大小广告
     *
     * @param data      所有广告数据
     * @param adPostion 活动的key
     */
    public HashMap<String, String> getSerialAdName(StartAdData data, String adPostion) {
        // Stays null when data or otherAdverts is null; otherwise SerialRuler picks the map for
        // this position from otherAdverts.
        HashMap<String, String> startAdName = null;
        if (data != null && data.otherAdverts != null) {
            startAdName = SerialRuler.getInstance(JZApp.getAppContext()).check(adPostion, data.otherAdverts);
        }
        // Logs the chosen map as JSON, or null, on every call.
        logUtils.e("|** getSerialAdName=== " + JSON.toJSONString(startAdName));
        return startAdName;
    }


    /**
     * Used by TimeDelayTask; moveTimer cancels and nulls both fields, while clearAD cancels them
     * but leaves the references set.
     */
    private Timer timer;
    private TimeDelayTask timeTask;
    /**
     * TimeDelayTask sets an ad name's entry to true when its timer fires, so the map is written
     * from the timer thread.
     */
    private Map<String, Boolean> statusMap = new HashMap<>();


    /**
     * 获取单个活动的大小广告
     *
     * @param data      所有广告数据
     * @param adPostion 活动的key
     */
    public List<String> getParallelAdName(StartAdData data, String adPostion) {
        // Same null rule as getSerialAdName, but ParallelRuler decides, and the result is a list
        // of names instead of a map.
        List<String> startAdName = null;
        if (data != null && data.otherAdverts != null) {
            startAdName = ParallelRuler.getInstance(JZApp.getAppContext()).check(adPostion, data.otherAdverts);
        }
        return startAdName;
    }


    /**
     * 获取我的数据工具的数据
     *
     * @param data
     * @return
     */
    public List<StartAdData.ToolBean> getToolsData(StartAdData data) {
        // Starts as a new empty list only for the null cases; otherwise it becomes the parsed
        // configuration's own list, which the loop shrinks in place.
        List<StartAdData.ToolBean> mineTools = new ArrayList<>();
        if (data == null || data.otherAdverts == null || data.otherAdverts.mineTool == null) {
            return mineTools;
        }
        mineTools = data.otherAdverts.mineTool;
        // VIP status is read once per call, so every item in this pass is judged against the same
        // value.
        boolean isVip = JZApp.getCurrentUser().isVipUser();
        Iterator<StartAdData.ToolBean> it = mineTools.iterator();
        while (it.hasNext()) {
            StartAdData.ToolBean tool = it.next();
            int toolOpenRate = tool.openRate;
            // The shown flag is kept in preferences under the MD5 of the icon string plus
            // "toolAd"; two tools with the same icon share one flag.
            boolean isShowed = PreferenceUtil.getSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(tool.icon + "toolAd"), false);

            // The flag is read before removeIter and written after it, so a one-time item survives
            // its first pass only: with openRate 1 and flag false it stays and the flag becomes
            // true, and on the next call the flag is true and the item is removed.
            removeIter(isVip, it, tool, toolOpenRate, isShowed);
            // The flag is written whenever openRate is 1 and the flag was false, even when
            // removeIter has just removed the item for VIP reasons.
            if (toolOpenRate == 1 && !isShowed) {
                //只显示一次的广告，记为已显示
                PreferenceUtil.setSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(tool.icon + "toolAd"), true);
            }
        }
        return mineTools;
    }

    /**
     * Same filter as getToolsData, applied to mineBanner, with "bannerAd" in the flag key so
     * banner flags stay apart from tool flags that use the same icon.
     */
    public List<StartAdData.ToolBean> getBannerData(StartAdData data) {
        List<StartAdData.ToolBean> mineBanners = new ArrayList<>();
        if (data == null || data.otherAdverts == null || data.otherAdverts.mineBanner == null) {
            return mineBanners;
        }
        mineBanners = data.otherAdverts.mineBanner;
        boolean isVip = JZApp.getCurrentUser().isVipUser();
        Iterator<StartAdData.ToolBean> it = mineBanners.iterator();
        while (it.hasNext()) {
            StartAdData.ToolBean bannerImg = it.next();
            int bannerOpenRate = bannerImg.openRate;
            boolean isShowed = PreferenceUtil.getSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(bannerImg.icon + "bannerAd"), false);
            removeIter(isVip, it, bannerImg, bannerOpenRate, isShowed);
            if (bannerOpenRate == 1 && !isShowed) {
                //只显示一次的广告，记为已显示
                PreferenceUtil.setSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(bannerImg.icon + "bannerAd"), true);
            }
        }
        return mineBanners;
    }

    /**
     * Same filter applied to homeFloat with "floatAd" in the key; this read uses the two-argument
     * getSpBoolean, whose default is decided inside PreferenceUtil.
     */
    public List<StartAdData.ToolBean> getFloatdData(StartAdData data) {
        List<StartAdData.ToolBean> homePUWs = new ArrayList<>();
        if (data == null || data.otherAdverts == null || data.otherAdverts.homeFloat == null) {
            return homePUWs;
        }
        homePUWs = data.otherAdverts.homeFloat;
        boolean isVip = JZApp.getCurrentUser().isVipUser();
        Iterator<StartAdData.ToolBean> it = homePUWs.iterator();
        while (it.hasNext()) {
            StartAdData.ToolBean homePuwImg = it.next();
            int homePuwOpenRate = homePuwImg.openRate;
            boolean isShowed = PreferenceUtil.getSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(homePuwImg.icon + "floatAd"));
            removeIter(isVip, it, homePuwImg, homePuwOpenRate, isShowed);
            if (homePuwOpenRate == 1 && !isShowed) {
                //只显示一次的广告，记为已显示
                PreferenceUtil.setSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(homePuwImg.icon + "floatAd"), true);
            }
        }
        return homePUWs;
    }

    /**
     * Same filter applied to homePUW with "homeAd" in the flag key.
     */
    public List<StartAdData.ToolBean> getHomeAdData(StartAdData data) {
        List<StartAdData.ToolBean> homePUWs = new ArrayList<>();
        if (data == null || data.otherAdverts == null || data.otherAdverts.homePUW == null) {
            return homePUWs;
        }
        homePUWs = data.otherAdverts.homePUW;
        boolean isVip = JZApp.getCurrentUser().isVipUser();
        Iterator<StartAdData.ToolBean> it = homePUWs.iterator();
        while (it.hasNext()) {
            StartAdData.ToolBean homePuwImg = it.next();
            int homePuwOpenRate = homePuwImg.openRate;
            boolean isShowed = PreferenceUtil.getSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(homePuwImg.icon + "homeAd"), false);
            removeIter(isVip, it, homePuwImg, homePuwOpenRate, isShowed);
            if (homePuwOpenRate == 1 && !isShowed) {
                //只显示一次的广告，记为已显示
                PreferenceUtil.setSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(homePuwImg.icon + "homeAd"), true);
            }
        }
        return homePUWs;
    }

    /**
     * Returns the openYd list as parsed, with no VIP check and no shown flag, or a new empty list
     * in the null cases.
     */
    public List<StartAdData.GuideBean> getGuideAdData(StartAdData data) {
        List<StartAdData.GuideBean> openYds = new ArrayList<>();
        if (data == null || data.otherAdverts == null || data.otherAdverts.openYd == null) {
            return openYds;
        }
        openYds = data.otherAdverts.openYd;
        openYds.iterator();
        return openYds;
    }

    //移除已显示过的一次性广告，以及vip用户的非vip广告
    private void removeIter(boolean isVip, Iterator<StartAdData.ToolBean> it, StartAdData.ToolBean toolBean, int openRate, boolean isShowed) {
        // Removes through the iterator, the only way to drop an element during this loop without a
        // ConcurrentModificationException. Example: for a VIP user, an item with isVip false is
        // removed whatever its openRate; a non-VIP user keeps every item unless it is a one-time
        // ad already shown.
        if ((openRate == 1 && isShowed) || (!toolBean.isVip && isVip)) {
            it.remove();
        }
    }

    /**
     * 获取财务，分析广告数据信息
     *
     * @return
     */
    public SparseArray<List<StartAdData.ToolBean>> getFinanicalAdData(StartAdData data) {
        // Returned empty only when both lists are null; if just one is null, the other is still
        // filtered and the null one is stored under its key as a null value.
        SparseArray<List<StartAdData.ToolBean>> finaicalArrayList = new SparseArray<>();
        if (data == null || data.otherAdverts == null || (data.otherAdverts.findPageBanner == null && data.otherAdverts.findPageIcon == null)) {
            return finaicalArrayList;
        }
        List<StartAdData.ToolBean> findPageBanner = data.otherAdverts.findPageBanner;
        List<StartAdData.ToolBean> findpageIcon = data.otherAdverts.findPageIcon;
        boolean isVip = JZApp.getCurrentUser().isVipUser();
        // Banner and icon loops both use the "FinanicalAd" suffix, so an icon present in both
        // lists with openRate 1 shares one flag: the banner pass keeps it and sets the flag, then
        // the icon pass reads true and removes it.
        if (findPageBanner != null && findPageBanner.size() > 0) {
            Iterator<StartAdData.ToolBean> it = findPageBanner.iterator();
            while (it.hasNext()) {
                StartAdData.ToolBean homePuwImg = it.next();
                int homePuwOpenRate = homePuwImg.openRate;
                boolean isShowed = PreferenceUtil.getSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(homePuwImg.icon + "FinanicalAd"), false);
                removeIter(isVip, it, homePuwImg, homePuwOpenRate, isShowed);
                if (homePuwOpenRate == 1 && !isShowed) {
                    //只显示一次的广告，记为已显示
                    PreferenceUtil.setSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(homePuwImg.icon + "FinanicalAd"), true);
                }
            }
        }
        if (findpageIcon != null && findpageIcon.size() > 0) {
            Iterator<StartAdData.ToolBean> it = findpageIcon.iterator();
            while (it.hasNext()) {
                StartAdData.ToolBean homePuwImg = it.next();
                int homePuwOpenRate = homePuwImg.openRate;
                boolean isShowed = PreferenceUtil.getSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(homePuwImg.icon + "FinanicalAd"), false);
                removeIter(isVip, it, homePuwImg, homePuwOpenRate, isShowed);
                if (homePuwOpenRate == 1 && !isShowed) {
                    //只显示一次的广告，记为已显示
                    PreferenceUtil.setSpBoolean(JZApp.getAppContext(), Md5Util.getMD5String(homePuwImg.icon + "FinanicalAd"), true);
                }
            }
        }
        // Key 0 holds the banner list and key 1 the icon list, both filtered in place, which is
        // the layout getHeadData posts.
        finaicalArrayList.put(0, findPageBanner);
        finaicalArrayList.put(1, findpageIcon);

        return finaicalArrayList;
    }


    /*** 获取启动页需要加载渲染的广告
     */
    public void getLaunchCallBack(String adPostion, ADCallBack callBack) {
        // Synchronous form of getLaunch: it runs on the calling thread and hands the whole map,
        // not just "name", to callBack, which must not be null.
        String json = mCache.getAsString(cacheADConfigKey);
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            callBack.conver(null);
            return;
        }
        // The try also covers the first callBack call, so an exception thrown by callBack makes it
        // be called a second time with null.
        try {
            StartAdData startAdData = JSON.parseObject(json, StartAdData.class);
            callBack.conver(getSerialAdName(startAdData, adPostion));
        } catch (Exception e) {
            callBack.conver(null);
        }

    }

    /**
     * Only non-null data is written, so a failed fetch never wipes an earlier configuration; the
     * return value is always the empty string.
     */
    public String SaveLocalConfig(StartAdData startAdData) {
        if (startAdData != null) {
            // Stored as fastjson text, which the getters parse back into StartAdData with
            // JSON.parseObject.
            mCache.put(cacheADConfigKey, JSON.toJSONString(startAdData));
        }
        return "";
    }

    /**
     * 下一个广告的默认等待时长
     */
    private int WAIT_NET_AD = 3000;

    /**
     * Asks SerialRuler for the next ad name and its wait time as a string, then reports the wait
     * converted to a long. If anything in the try throws, callBack included, callBack gets the
     * same name with WAIT_NET_AD, 3000.
     */
    public void getSerialNextAd(String showedADKey, NextAdCallBack callBack) {
        String strNextRenderName = SerialRuler.getInstance(JZApp.getAppContext()).getAdNext();
        String strNextRenderWaitTime = SerialRuler.getInstance(JZApp.getAppContext()).getAdNextWaitTime();
        try {
            logUtils.e("二次加载广告 下一个需要加载的广告类型 renderName =" + strNextRenderName);
            callBack.conver(strNextRenderName, Utility.setStrToLong(strNextRenderWaitTime));
        } catch (Exception e) {
            callBack.conver(strNextRenderName, WAIT_NET_AD);
        }
    }


    //定义网络广告缓存
    public interface AdNetCallBack {
        /**
         * Receives the fetched configuration, or null after a failed response or an error.
         */
        void conver(StartAdData adData);
    }

    //定义本地缓存广告信息
    public interface ADCallBack {
        /**
         * Receives the map from getSerialAdName, or null when the cache is empty or holds "{}", or
         * parsing fails.
         */
        void conver(HashMap<String, String> startAdName);
    }

    public interface NextAdCallBack {
        /**
         * Receives the next ad name and the wait time from getSerialNextAd.
         */
        void conver(String adName, long waitTime);
    }

    //广告状态码
    public static int AD_405 = 405;
    public static int AD_404 = 404;
    public static int AD_302 = 302;
    public static int AD_200 = 200;

    //定义广告关联的定时器
    public class TimeDelayTask extends TimerTask {
        /**
         * An inner, non-static class, so each task works on the containers, statusMap and timer
         * fields of the DataHelp that created it.
         */
        private SerialShowAdCallBack showAdCallBack;
        /**
         * Compared with the SerialRuler name constants to pick which container to hide.
         */
        private String showAdName;

        public TimeDelayTask(SerialShowAdCallBack showAdCallBack, String showAdName) {
            this.showAdCallBack = showAdCallBack;
            this.showAdName = showAdName;
        }

        @Override
        public void run() {
            // Runs on the Timer's background thread once the delay ends.
            logUtils.e("|** showSpleashAd 结束定时器  广告= " + showAdName);
            if (statusMap != null) {
                // Marks this ad's time as up first, so the entry is set even when no container
                // matches.
                statusMap.put(showAdName, true);
            }
            // Views may only be changed on the main thread, so hiding is posted to the main looper
            // and runs after this method returns, not inline.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Only the container whose constant equals showAdName is hidden; an unmatched
                    // or null name hides nothing.
                    if (TextUtils.equals(showAdName, SerialRuler.RULER_AAD_NAME_GDT)) {
                        if (adContainerGdt != null) {
                            adContainerGdt.setVisibility(View.GONE);
                        }
                    } else if (TextUtils.equals(showAdName, SerialRuler.RULER_AAD_NAME_UBIX)) {
                        if (adContainerUbix != null) {
                            adContainerUbix.setVisibility(View.GONE);
                        }
                    } else if (TextUtils.equals(showAdName, SerialRuler.RULER_AAD_NAME_CBX)) {
                        if (adContainerCbx != null) {
                            adContainerCbx.setVisibility(View.GONE);
                        }
                    } else if (TextUtils.equals(showAdName, SerialRuler.RULER_AAD_NAME_FENGX)) {
                        if (adContainerFengx != null) {
                            adContainerFengx.setVisibility(View.GONE);
                        }
                    } else if (TextUtils.equals(showAdName, SerialRuler.RULER_AAD_NAME_CSJ)
                            && adContainerCSJ != null) {
                        adContainerCSJ.setVisibility(View.GONE);
                    }
                }
            });
            // Cancels and clears the timer and task fields from inside the running task;
            // cancelling a Timer from its own task lets the current run finish.
            moveTimer();
            if (showAdCallBack != null) {
                // The callback fires at once on the timer thread, so it can run before the posted
                // hiding step has taken effect.
                showAdCallBack.conve(AD_405);
            }

        }
    }


    /**
     * Receives a status code from TimeDelayTask, which sends AD_405 when its timer fires.
     */
    public interface SerialShowAdCallBack {
        public void conve(int code);
    }

    /**
     * Like SerialShowAdCallBack, but it also carries the ad name.
     */
    public interface ParallelShowAdCallBack {
        public void conve(String adName, int code);
    }


    /**
     * Cancels the task before the timer, then purges and cancels the timer, and empties and drops
     * every container so the fields no longer hold Views and, through them, their Activity. Unlike
     * moveTimer, it leaves timer and timeTask set.
     */
    public void clearAD() {
        if (timeTask != null) {
            timeTask.cancel();
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
        if (adContainerCbx != null) {
            adContainerCbx.removeAllViews();
            adContainerCbx = null;
        }
        if (adContainerCSJ != null) {
            adContainerCSJ.removeAllViews();
            adContainerCSJ = null;
        }
        if (adContainerFengx != null) {
            adContainerFengx.removeAllViews();
            adContainerFengx = null;
        }
        if (adContainerUbix != null) {
            adContainerUbix.removeAllViews();
            adContainerUbix = null;
        }
        if (adContainerGdt != null) {
            adContainerGdt.removeAllViews();
            adContainerGdt = null;
        }
    }

    /**
     * Cancels and nulls timer and timeTask, so clearAD's null checks afterwards find nothing to
     * cancel; TimeDelayTask.run calls it.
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
     * 判断开屏广告是否屏蔽
     *
     * @param activity
     */
    public void shildKpbx(Activity activity) {
        // Takes the ACache for the given activity instead of the static mCache.
        ACache cache = ACache.get(new WeakReference<>(activity).get());
        Utility.SourceMsg msg = Utility.getUmengSourceMsg(JZApp.getAppContext());
        // Sends a fixed name and a fixed prefix joined to the channel from getUmengSourceMsg; the
        // call runs on the io scheduler and results arrive on the main thread.
        JZApp.getJzNetApi().shildLogin("kpbx", "com.ttjz" + msg.getUmengChannel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<NetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Written at subscription, so until the response arrives the key reads
                        // "0".
                        cache.put(shildKaiPingKey, "0");
                    }

                    @Override
                    public void onSuccess(NetRes netRes) {
                        // Accepts a result whose string form is either "1" or "1.0"; any other
                        // result, or a failed response, stores an empty string.
                        if (netRes.isResOk() && (netRes.getResult().toString().equals("1.0") || netRes.getResult().toString().equals("1"))) {
                            cache.put(shildKaiPingKey, "1");// 1 屏蔽，非1显示
                        } else {
                            cache.put(shildKaiPingKey, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the key is removed rather than set, so readers find no entry
                        // instead of "0" or an empty string.
                        cache.remove(shildKaiPingKey);
                    }
                });
    }


}
