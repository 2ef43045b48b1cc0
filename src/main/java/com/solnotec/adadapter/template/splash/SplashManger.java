/*
 * Runs one splash ad request for a placement. loadSplash makes a request id and reports the
 * request. loadSplashAds arms a timeout, may retry SDK init, clamps the concurrency count, and
 * then starts bidding or the waterfall on the main looper thread. The waterfall walks
 * loadConfig.waterfallConfigs one window at a time, creating each platform adapter by reflection
 * and giving it a wrapper listener built by setListener. That wrapper forwards only the first
 * success to the caller, starts the next window after a failure, and passes on a final error once
 * every waterfall entry has failed. A bidding result is either shown at once or merged into the
 * waterfall by price, and flags such as cancelled, exposed, clicked and the timer are shared by
 * all these callbacks.
 */
package com.solnotec.adadapter.template.splash;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evvolin.util.AndroidUtils;
import com.solnotec.adadapter.AdAdapter;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.AdManagerBase;
import com.solnotec.bidding.model.BiddingParams;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.EventReporter;
import com.solnotec.network.MonitorClient;
import com.solnotec.network.NetConfig;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.ScreenUtil;
import com.solnotec.util.SpUtil;
import com.solnotec.util.ThreadUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Extends AdManagerBase and uses fields and helpers it does not declare, such as loadConfig,
 * biddingControl, requestId, appIds and isCanCallback.
 */
public class SplashManger extends AdManagerBase {

    /**
     * Static, so every SplashManger instance shares it. loadSplashAds sets it to false, and while
     * it is true the wrapper listener ignores success, error and exposure callbacks.
     */
    public static boolean cancelled;
 /**
  * Number of children the container already had when loading began; it is read in loadSplashAds
  * and handed to every adapter's loadAd.
  */
 private int childCount = 0;
    /**
     * onDestroy can release only the adapters kept in these fields. loadKuaishou, loadUbix and
     * loadGdt create their adapters in local variables, so those adapters are not kept.
     */
    private AdAdapter jingmeiAd;

    private AdAdapter huaweiAd;

    private AdAdapter sigmobAd;

    private AdAdapter baiduAd;

    private AdAdapter pangleAd;

    private AdAdapter adhubAd;

    /**
     * Request parameters from the caller. loadAdRange creates a default set when this is null, and
     * otherwise rewrites placementId and parallelTimeout on this same object for each entry.
     */
    UniteAdParams adParams;

/**
 * The pending task on timer. cancelTimeout cancels both, and startTimeout replaces both.
 */
private TimerTask timeoutTask;
    private Timer timer = new Timer();

    /**
     * Bidding winner merged into the waterfall because its price did not beat the first waterfall
     * entry. When its entry comes up, loadAdRange shows it instead of loading an adapter.
     */
    private BiddingParams biddingResult;

    /**
     * Set when concurrentCount was larger than the waterfall list and was cut down to the list's
     * size.
     */
    private boolean countClamped;

    /**
     * Platform prefix of the first successful slot id, which is the value passed to the caller's
     * onAdLoadSuccess.
     */
    private String successPlatform = "";

    /**
     * Makes the request-success monitor event go out once per load, even when several adapters
     * succeed. loadSplashAds resets it.
     */
    private boolean reportedSuccess = false;

    /**
     * Makes the caller's onAdExposure fire once. It is checked and set inside the runnable posted
     * to the main thread.
     */
    final AtomicBoolean exposed = new AtomicBoolean(false);

    /**
     * Set on any click. onAdDismiss reads it to choose between the clicked and the plain dismissal
     * event.
     */
    boolean clicked = false;

    public SplashManger(Activity mActivity) {
        logTag = "------" + "SplashManager_in";
        this.mActivity = mActivity;
    }

    /**
     * java.util.Timer.cancel() ends the timer for good. Any later schedule on this same timer
     * throws, so startTimeout schedules on a new timer.
     */
    private void cancelTimeout() {
        try {
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the waterfall entries from index start (inclusive) to end (exclusive), one adapter
     * for each, all within this call. Results come back later through setListener's wrapper, which
     * may call loadWaterfall for the next window. The loop stops early at an index isOutOfRange
     * rejects, once the listener may no longer be called back, or at the merged bidding entry.
     * Example: start 0 and end 2 with three configs starts entries 0 and 1 only.
     */
    private void loadAdRange(int start, int end, ViewGroup container, SplashEventListener listener) {

        for (int i = start; i < end; i++) {
            if (isOutOfRange(i)) {
                return;
            }
            if (!isCanCallback(listener)) {
                return;
            }
            SdkConfig adUnit = loadConfig.waterfallConfigs.get(i);

            // With no caller params, a default set is built with show time 3 and the screen width
            // and height converted to dp. Later entries reuse that set and only refresh the
            // timeout.
            if (adParams == null) {
                adParams = new UniteAdParams.Builder()
                        .showTime(3)
                        .parallelTimeout(loadConfig.parallelTimeout)
                        .setWidth(ScreenUtil.px2dp(ScreenUtil.getScreenWidth(mActivity)))
                        .setHeight(ScreenUtil.px2dp(ScreenUtil.getScreenHeight(mActivity))).build();
            } else {
                adParams.parallelTimeout = loadConfig.parallelTimeout;
            }

            // The same params object is reused for every entry, so this overwrites the slot id
            // that the previous adapter was given.
            adParams.placementId = adUnit.getSlotId();

            showLog(logTag, "第 " + (concurrentLoad + 1) + " 次加载瀑布流 ---平台 " + adUnit.getPlatformId().name() + " 价格 " + adUnit.getBidPrice() + " 并发数： " + loadConfig.concurrentCount + " ID: " + adUnit.getSlotId());
            // Only entries whose render method equals renderTemp and whose SDK passes checkSDK are
            // loaded. Any other entry sends a -3000 error through the wrapper, which counts it as
            // a waterfall failure.
            if (adUnit.getRenderMethod() == renderTemp && checkSDK(adUnit.getPlatformId())) {
                // A bidding ad that was merged into the waterfall is shown directly
                if (biddingControl != null && biddingResult != null && biddingResult.platformName.equals(adUnit.getPlatformId().name()) && adUnit.getSlotId().equals(biddingResult.config.getSlotId())) {
                    showLog(logTag, "展示bidding 中的广告 :" + biddingResult.platformName);
                    biddingControl.showBiddingAd(biddingResult);
                    return;
                }

                if (SdkConfig.Platform.KUAISHOU.equals(adUnit.getPlatformId())) {
                    loadKuaishou(container, childCount, adParams, listener);
                } else if (SdkConfig.Platform.JINGMEI.equals(adUnit.getPlatformId())) {
                    loadJingmei(container, childCount, adParams, listener);
                } else if (SdkConfig.Platform.BAIDU.equals(adUnit.getPlatformId())) {
                    loadBaidu(container, childCount, adParams, listener);
                } else if (SdkConfig.Platform.PANGLE.equals(adUnit.getPlatformId())) {
                    loadPangle(container, childCount, adParams, listener);
                } else if (SdkConfig.Platform.UBIX.equals(adUnit.getPlatformId())) {
                    loadUbix(container, childCount, adParams, listener);
                } else if (SdkConfig.Platform.ADHUB.equals(adUnit.getPlatformId())) {
                    loadAdhub(container, childCount, adParams, listener);
                } else if (SdkConfig.Platform.HUAWEI.equals(adUnit.getPlatformId())) {
                    loadHuawei(container, childCount, adParams, listener);
                } else if (SdkConfig.Platform.SIGMOB.equals(adUnit.getPlatformId())) {
                    loadSigmob(container, childCount, adParams, listener);
                } else if (SdkConfig.Platform.GDT.equals(adUnit.getPlatformId())) {
                    loadGdt(container, childCount, adParams, listener);
                } else {
                    // An unknown platform reports -3001 and skips timesAdd through the continue.
                    setListener(container, listener).onError(new ErrorInfo(-3001, "当前版本不支持", adUnit.getPlatformId().name()));
                    continue;
                }
                // Reached only after a loader has been called for a known platform.
                timesAdd(adUnit);

            } else {
                showLog(logTag, " 请检查相关配置是否正确，并检查相关sdk是否已经合入：" + adUnit.getPlatformId().name());
                setListener(container, listener).onError(new ErrorInfo(-3000, "请检查相关配置是否正确，并检查相关sdk是否已经合入 ", adUnit.getPlatformId().name()));

            }

        }

    }

    private void loadBaidu(ViewGroup container, int childCount, UniteAdParams adParams, SplashEventListener listener) {
        try {
            // The adapter class is looked up by name at run time. If it cannot be created, the
            // catch sends a -1 error through the wrapper when the listener still accepts
            // callbacks.
            baiduAd = (AdAdapter) Class.forName("com.solnotec.c.b.g").newInstance();
            // Each loader builds its own wrapper, but every wrapper reads and writes this
            // manager's shared flags and counters.
            baiduAd.loadAd(mActivity, childCount, adParams, container, setListener(container, listener));
        } catch (Exception e) {
            if (isCanCallback(listener)) {
                setListener(container, listener).onError(new ErrorInfo(-1, "没有开通或配置百度 " + e.getMessage(), "baidu", "dataError"));
            }

            e.printStackTrace();
        }
    }

    /**
     * Bidding runs over biddingConfigs with the parallel timeout, and its outcome arrives at
     * showPrice or onError of the listener built by getBiddingListener.
     */
    private void loadBidding(ViewGroup container, int childCount, SplashEventListener listener) {
        biddingControl.startBidding(loadConfig.biddingConfigs, container, childCount, loadConfig.parallelTimeout, mActivity, getBiddingListener(container, listener));
    }


    /**
     * The timeout is armed before the init retry or any config check, so every path that follows
     * is bounded by it. If the init retry succeeds, this method runs again, which resets the flags
     * and rearms the timeout with the full delay.
     */
    private void loadSplashAds(ViewGroup adContainer, SplashEventListener adListener) {
        if (isClose(adListener)) {
            return;
        }
        cancelled = false;
        reportedSuccess = false;
        EventReporter.timestamp = 0;
        startTimeout(adListener);

        // When initRetryFlag is 1 and init has not finished, a retry runs first and loading goes
        // on only from its success callback. A failed retry gives the caller the init error. The
        // return stops this pass from loading before init completes.
        if (NetConfig.initRetryFlag == 1 && !isInit()) {
            Map<String, String> dataMap = EventReporter.buildMonitorEvent("monitor_md_retry_launch", requestId ,"1", adParams.placementId,"","");
            MonitorClient.getInstance(AndroidUtils.getContext()).report("monitor_md", dataMap);
            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    Map<String, String> dataMap = EventReporter.buildMonitorEvent("monitor_md_retry_launch_succ", requestId ,"1", adParams.placementId,"","");
                    MonitorClient.getInstance(AndroidUtils.getContext()).report("monitor_md", dataMap);

                    loadSplashAds(adContainer, adListener);

                }

                @Override
                public void onError(int code, String msg) {
                    Map<String, String> dataMap = EventReporter.buildMonitorEvent("monitor_md_retry_launch_fail", requestId ,"1", adParams.placementId,code + "",msg);
                    MonitorClient.getInstance(AndroidUtils.getContext()).report("monitor_md", dataMap);
                    showInitError(adListener);
                }
            });
            return;
        }
        // This placementId is still the caller's own, because loadAdRange has not yet replaced it
        // during this load.
        init(1, adParams.placementId);

         childCount = adContainer.getChildCount();

        // The concurrency count is clamped to the list size, so a window never asks for more
        // entries than exist. Example: a concurrentCount of 3 with two waterfall configs becomes
        // 2.
        if (loadConfig.concurrentCount > loadConfig.waterfallConfigs.size()) {
            countClamped = true;
            loadConfig.concurrentCount = loadConfig.waterfallConfigs.size();
        }
        showLog(logTag, " bidding 中的条数： " + loadConfig.biddingConfigs.size());
        // With both lists empty there is nothing to request, so a request-fail monitor event is
        // sent and the caller is told that no config is enabled.
        if (loadConfig.waterfallConfigs.size() == 0 && loadConfig.biddingConfigs.size() == 0) {
            Map<String, String> dataMap = EventReporter.buildRequestEvent("monitor_ad_request_fail", requestId ,"1", adParams.placementId);
            MonitorClient.getInstance(AndroidUtils.getContext()).report("monitor_md", dataMap);
            noEnableConfig(adListener);
            return;
        }


        // Loading always starts on the main looper thread. It runs inline when already on that
        // thread and is posted otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadBiddingOrWaterfall(adContainer, adListener);
        } else {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    loadBiddingOrWaterfall(adContainer, adListener);

                }
            });
        }

    }

    /**
     * The delay is the stored spSplashTotalTime when that value is over 500 ms, and 7000 ms
     * otherwise. Example: a stored 300 gives 7000, and a stored 5000 gives 5000.
     */
    private void startTimeout(final SplashEventListener adListener) {
        try {
            long totalTime =SpUtil.getLong(mActivity, "spSplashTotalTime");
            int delay;
            if(totalTime >500) {
                delay = (int)totalTime;
            }else{
                delay = 7000;
            }

            showLog(logTag,"-----忍耐时间开始--- "+ delay);
            // Cancels the earlier timer so that a repeated load does not leave an older timeout
            // running next to the new one.
            cancelTimeout();
            timer = new Timer();
            timeoutTask = new TimeoutTask(this, adListener);
            timer.schedule(timeoutTask, delay);
        } catch (Exception e) {
            e.printStackTrace();
            // If scheduling throws, no timeout is pending, so the caller gets a -1 error straight
            // away.
            if (adListener != null) {
                adListener.onError(new ErrorInfo(-1, "异常", "","dataError"));
            }
        }
    }


    private void loadAdhub(ViewGroup container, int childCount, UniteAdParams adParams, SplashEventListener listener) {
        // Here a failure to create or load the adapter is only printed and sends no error through
        // the wrapper. loadHuawei, loadSigmob, loadUbix and loadGdt behave the same way.
        try {
            adhubAd = (AdAdapter) Class.forName("com.solnotec.c.a.b").newInstance();
            // Unlike the baidu, kuaishou, jingmei and pangle loaders, this one hands the manager
            // to the adapter before loading.
            adhubAd.setManager(this);
            adhubAd.loadAd(mActivity, childCount, adParams, container, setListener(container, listener));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadWaterfall(ViewGroup adContainer, SplashEventListener adListener) {

        // The window is computed first, because loadAdRange reads the start and end fields right
        // after.
        getStartAndEnd();
        loadAdRange(start, end, adContainer, adListener);
    }


    private void loadUbix(ViewGroup container, int childCount, UniteAdParams adParams, SplashEventListener listener) {
        try {
            AdAdapter an = (AdAdapter) Class.forName("com.solnotec.c.i.d").newInstance();
            an.setManager(this);
            an.loadAd(mActivity, childCount, adParams, container, setListener(container, listener));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bidding comes first. The waterfall runs here only when there are no bidding configs;
     * otherwise it starts from the bidding listener.
     */
    private void loadBiddingOrWaterfall(ViewGroup adContainer, SplashEventListener adListener) {
        if (loadConfig.biddingConfigs.size() > 0) {
            showLog(logTag, " 准备加载bidding 中的广告 ");
            loadBidding(adContainer, childCount, adListener);
        } else {
            loadWaterfall(adContainer, adListener);
        }
    }

    private void loadGdt(ViewGroup container, int childCount, UniteAdParams adParams, SplashEventListener listener) {
        try {
            AdAdapter an = (AdAdapter) Class.forName("com.solnotec.c.c.c").newInstance();
            an.setManager(this);
            an.loadAd(mActivity, childCount, adParams, container, setListener(container, listener));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadHuawei(ViewGroup container, int childCount, UniteAdParams adParams, SplashEventListener listener) {
        try {
            huaweiAd = (AdAdapter) Class.forName("com.solnotec.c.d.c").newInstance();
            huaweiAd.setManager(this);
            huaweiAd.loadAd(mActivity, childCount, adParams, container, setListener(container, listener));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadJingmei(ViewGroup container, int childCount, UniteAdParams adParams, SplashEventListener listener) {
        try {
            jingmeiAd = (AdAdapter) Class.forName("com.solnotec.c.e.i").newInstance();
            jingmeiAd.loadAd(mActivity, childCount, adParams, container, setListener(container, listener));


        } catch (Exception e) {
            setListener(container, listener).onError(new ErrorInfo(-1, "没有开通或配置京东" + e.getMessage(), SdkConfig.Platform.KUAISHOU.name(), "dataError"));

            e.printStackTrace();
        }
    }

    private void loadKuaishou(ViewGroup container, int childCount, UniteAdParams adParams, SplashEventListener listener) {
        try {
            AdAdapter adAdapter = (AdAdapter) Class.forName("com.solnotec.c.f.f").newInstance();
            adAdapter.loadAd(mActivity, childCount, adParams, container, setListener(container, listener));

        } catch (Exception e) {

            if (isCanCallback(listener)) {
                setListener(container, listener).onError(new ErrorInfo(-1, "没有开通或配置快手" + e.getMessage(), SdkConfig.Platform.KUAISHOU.name(), "dataError"));
            }

            e.printStackTrace();
        }
    }


    private void loadSigmob(ViewGroup container, int childCount, UniteAdParams adParams, SplashEventListener listener) {
        try {
            sigmobAd = (AdAdapter) Class.forName("com.solnotec.c.g.c").newInstance();
            sigmobAd.setManager(this);
            sigmobAd.loadAd(mActivity, childCount, adParams, container, setListener(container, listener));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPangle(ViewGroup container, int childCount, UniteAdParams adParams, SplashEventListener listener) {
        try {
            pangleAd = (AdAdapter) Class.forName("com.solnotec.c.h.c").newInstance();
            pangleAd.loadAd(mActivity, childCount, adParams, container, setListener(container, listener));

        } catch (Exception e) {
            if (isCanCallback(listener)) {
                setListener(container, listener).onError(new ErrorInfo(-1, "没有开通或配置 " + e.getMessage(), "baidu", "dataError"));
            }

            e.printStackTrace();
        }
    }


    /**
     * The returned listener passes click, dismiss, exposure and success to listener1, a wrapper
     * made once up front. showPrice and onError fall back to the waterfall with the caller's raw
     * listener, so loadWaterfall builds fresh wrappers.
     */
    public SplashBiddingEventListener getBiddingListener(ViewGroup container, SplashEventListener listener) {
        SplashEventListener listener1 = setListener(container, listener);
        return new SplashBiddingEventListener() {
            @Override
            public void showPrice(long price, BiddingParams bidParams) {
                showLog(logTag, "bidding 结果： 平台：" + bidParams.platformName + " 胜出价格：" + price);
                if (loadConfig != null && loadConfig.waterfallConfigs.size() > 0) {
                    showLog(logTag, "bidding  价格 " + price + " 瀑布流最高价 " + loadConfig.waterfallConfigs.get(0).getBidPrice());
                    // Only a price strictly above the first waterfall entry's price wins outright,
                    // and a tie goes into the waterfall. Example: a bid of 500 against 500 is
                    // merged, while a bid of 501 is shown.
                    if (price > loadConfig.waterfallConfigs.get(0).getBidPrice()) {
                        biddingControl.showBiddingAd(bidParams);
                        return;
                    } else {

                        // The bid config is appended and the list is then sorted by price, highest
                        // first, with the bid's entry ranked by its winning price instead of its
                        // configured one.
                        loadConfig.waterfallConfigs.add(bidParams.config);
                        biddingResult = bidParams;
                        // Rank the bidding ad by its winning price among the waterfall configs
                        Collections.sort(loadConfig.waterfallConfigs, new Comparator<SdkConfig>() {
                            @Override
                            public int compare(SdkConfig t1, SdkConfig t) {
                                // Example: a winning price of 800 compared with an entry at 600
                                // returns 600 - 800 = -200, so the bid sorts ahead of that entry.
                                if (t1 == bidParams.config) {
                                    return (int) (t.getBidPrice() - price);
                                }

                                if (t == bidParams.config) {
                                    return (int) (price - t1.getBidPrice());
                                }

                                // Pairs that do not involve the bid are ordered by configured
                                // price, highest first.
                                return (int) (t.getBidPrice() - t1.getBidPrice());
                            }
                        });
                        // The waterfall starts from the re-sorted list. When the bid's entry comes
                        // up, loadAdRange shows it through biddingControl.
                        loadWaterfall(container, listener);
                    }
                } else {
                    biddingControl.showBiddingAd(bidParams);
                }
            }

            @Override
            public void onAdClicked() {
                if (isCanCallback(listener1)) {
                    listener1.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss(boolean paramForJingmei) {
                if (isCanCallback(listener1)) {
                    showLog(logTag, "bidding 广告关闭 ");
                    listener1.onAdDismiss(paramForJingmei);
                }

            }

            @Override
            public void onAdExposure() {
                if (isCanCallback(listener1)) {
                    showLog(logTag, "bidding 广告曝光 ");
                    listener1.onAdExposure();
                }

            }

            @Override
            public void onAdLoadSuccess(String slotId) {

                if (isCanCallback(listener1)) {
                    listener1.onAdLoadSuccess(slotId);
                }
            }

            @Override
            public void onError(ErrorInfo errorData) {
                if (isCanCallback(listener1)) {
                    showLog(logTag, "bidding 结果失败： " + errorData.errorMsg);
                    // isBidding keeps the wrapper's onError from counting this error as a
                    // waterfall failure. The empty slotId skips removing an app id.
                    errorData.isBidding = true;
                    errorData.slotId = "";
                    listener1.onError(errorData);
                    // The waterfall is tried only when it has entries.
                    if (loadConfig.waterfallConfigs.size() > 0) {
                        loadWaterfall(container, listener);
                    }
                }

            }
        };
    }



    /**
     * Entry point. Each call makes a new request id with the dashes removed, and every monitor
     * event of this load is tagged with it.
     */
    public void loadSplash(UniteAdParams adParams, ViewGroup container, SplashEventListener adListener) {
        this.adParams = adParams;
        // With a listener present, missing params or an empty placement id give the caller a -1
        // error and end the call.
        if (adParams == null || TextUtils.isEmpty(adParams.placementId)) {
            if (adListener != null) {
                adListener.onError(new ErrorInfo(-1, "没有设置广告位id"));
                return;
            }
        }

        requestId = UUID.randomUUID().toString().replace("-", "");

        Map<String, String> dataMap = EventReporter.buildRequestEvent("monitor_ad_request", requestId ,"1", this.adParams.placementId);
        MonitorClient.getInstance(AndroidUtils.getContext()).report("monitor_md", dataMap);

        loadSplashAds(container, adListener);


    }


    /**
     * Destroys the adapters held in fields, cancels the timeout and drops the activity. Any later
     * load would pass a null activity to the adapters.
     */
    public void onDestroy() {
        if (jingmeiAd != null) {
            jingmeiAd.destroy();
        }
        if (adhubAd != null) {
            adhubAd.destroy();
        }
        if (baiduAd != null) {
            baiduAd.destroy();
        }
        if (huaweiAd != null) {
            huaweiAd.destroy();
        }
        if (sigmobAd != null) {
            sigmobAd.destroy();
        }
        if (pangleAd != null) {
            pangleAd.destroy();
        }

        cancelTimeout();
        mActivity = null;
    }

    /**
     * Each call wraps the caller's listener for one container. The wrappers are separate objects
     * but share this manager's flags, so first-success handling and failure counting cover every
     * adapter of the load.
     */
    public SplashEventListener setListener(final ViewGroup splashContainer, final SplashEventListener listener) {
        return new SplashEventListener() {

            // Removes the first child whose class name contains the marker string, so a view left
            // by the huaweiAd adapter does not stay in the container after another platform wins.
            // It does nothing unless that adapter was created.
            private void removeHuaweiSplash() {
                if (huaweiAd == null) {
                    return;
                }
                try {
                    for (int i = 0; i < splashContainer.getChildCount(); i++) {
                        if (splashContainer.getChildAt(i).getClass().getName().contains("huawei")) {
                            showLog(logTag, "remove huawei splashView");
                            splashContainer.removeViewAt(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdLoadSuccess(String slotId) {
                if (!SplashManger.cancelled) {
                    if (!TextUtils.isEmpty(slotId)) {
                        showLog(logTag, "onAdLoadSuccess 平台： " + slotId);
                        // A tagged slot id splits into a platform prefix and an app id. Example:
                        // "P" + "slotIdTag" + "123" gives ["P", "123"], so "123" is removed from
                        // appIds.
                        if (slotId.contains("slotIdTag")) {
                            String[] spId = slotId.split("slotIdTag");
                            if (spId.length > 0 && appIds != null && appIds.size() > 0) {
                                removeAppId(spId[1]);
                            }
                        }
                        // Only the first success reaches the caller, as isCallBackSuccess gates
                        // it. Later successes are only reported as redirect-success events.
                        if (isCanCallback(listener) && !isCallBackSuccess.get()) {

                            addRedirectShowSuccEvent(slotId);
                            // A success from any platform other than HUAWEI clears the leftover
                            // view.
                            if (!slotId.contains(SdkConfig.Platform.HUAWEI.name())) {
                                removeHuaweiSplash();
                            }

                            try {
                                // The platform is the prefix before slotIdTag or biddingTag, or
                                // the whole id when neither tag is present.
                                if (slotId.contains("slotIdTag") && slotId.split("slotIdTag").length > 0) {
                                    successPlatform = slotId.split("slotIdTag")[0];
                                } else if (slotId.contains("biddingTag") && slotId.split("biddingTag").length > 0) {
                                    successPlatform = slotId.split("biddingTag")[0];
                                } else {
                                    successPlatform = slotId;
                                }

                                if (successPlatform != null) {
                                    showLog(logTag, "给开发者回调 onAdLoadSuccess 位置" + "onAdLoadSuccess");
                                    // The ADHUB platform is reported to the caller as "ubix_", and
                                    // the final error callback does the same.
                                    if(SdkConfig.Platform.ADHUB.name().equals(successPlatform)){
                                        listener.onAdLoadSuccess("ubix_");
                                    } else {
                                        listener.onAdLoadSuccess(successPlatform);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set after the try, even if the callback threw, so no second success
                            // is ever forwarded.
                            isCallBackSuccess.set(true);
                        } else {
                            showLog(logTag, "上报没有展示的addRedirectSuccEvent " + slotId);
                            addRedirectSuccEvent(slotId);
                        }

                        // Sent once per load, with the bid ecpm merged in when a successful config
                        // is known.
                        if (!reportedSuccess) {
                            Map<String, String> dataMap = EventReporter.buildRequestSuccessEvent(mActivity, requestId,loadConfig.getConfigId(), sucessConfig, 0,startTime);

                            if(sucessConfig!=null){
                                mergeBidEcpm(sucessConfig.getSlotId(), dataMap);

                            }
                            MonitorClient.getInstance(mActivity).report("status_md_request_succ", dataMap);
                            reportedSuccess = true;
                        }
                    }

                }
            }


            @Override
            public void onError(final ErrorInfo errorData) {
                if (!SplashManger.cancelled && errorData != null) {
                    if (errorData.isBidding) {
                        showLog(logTag, " bidding 加载失败 msg：" + errorData.errorMsg);
                    } else {
                        // Only waterfall errors count toward loadFailedTimes and
                        // concurrentFailedTimes; bidding errors are only logged.
                        loadFailedTimes++;
                        concurrentFailedTimes++;
                        showLog(logTag, " waterfull 加载失败 ：" + errorData.platformName + " " + errorData.errorMsg);
                    }
                    if (!TextUtils.isEmpty(errorData.slotId) && appIds != null) {

                        /*
                         * 遍历刪除下次请求参数
                         */
                        removeAppId(errorData.slotId);
                        addRedirectFailEvent(errorData);

                    }
                    // Once a success has been forwarded, later failures still update the counters
                    // and events but trigger no further loading or callback.
                    if (isCallBackSuccess.get()) {
                        return;
                    }
                    // If isShouldLoadWaterfull allows it, the next window starts. Otherwise the
                    // caller hears the error only when loadFailedTimes equals the waterfall size,
                    // for example on the third failure with three configs.
                    if (isShouldLoadWaterfull()) {
                        loadWaterfall(splashContainer, listener);
                    } else {
                        if (loadConfig != null && loadFailedTimes == loadConfig.waterfallConfigs.size()) {
                            if (isCanCallback(listener)) {
                                ThreadUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLog(logTag, "回调给开发者失败");
                                        if(SdkConfig.Platform.ADHUB.name().equals(errorData.platformName)){
                                            errorData.platformName = "ubix_";
                                        }
                                        listener.onError(errorData);
                                    }
                                });
                                addAllFailed(errorData);
                            }
                            // The timeout is cancelled after all entries have failed, so it does
                            // not also fire after the final error.
                            cancelTimeout();
                        }
                    }

                }
            }


            // Removes every matching id, not only the first. Removing through the iterator avoids
            // a concurrent modification error during the loop.
            private void removeAppId(String slotId) {
                try {
                    Iterator<String> iterator = appIds.iterator();
                    while (iterator.hasNext()) {
                        String id = iterator.next();
                        if (id.equals(slotId)) {
                            iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onAdClicked() {


                // Recorded even when the caller can no longer be called back, so a later dismiss
                // is still reported as a clicked dismissal.
                clicked = true;
                clickEvent();

                if (isCanCallback(listener)) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showLog(logTag, " 广告点击 ");
                            listener.onAdClicked();
                        }
                    });
                }
            }

            @Override
            public void onAdExposure() {
                if (SplashManger.cancelled) {
                    return;
                }
                // Exposure ends the wait, so the timeout is cancelled before the exposure event is
                // recorded.
                cancelTimeout();
                onAdExposureEvent();

                if (isCanCallback(listener)) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, so check-then-set here keeps the caller's
                            // exposure to one call.
                            if (!exposed.get()) {
                                exposed.set(true);


                                String slot = successPlatform;



                                showLog(logTag, "回调开发者广告曝光");
                                listener.onAdExposure();

                            }
                        }
                    });

                }
            }


            @Override
            public void onAdDismiss(final boolean paramForJingmei) {

                // Dismiss events need loadConfig. After a click, an event is sent only when the
                // successful config is known and its platform is not UBIX; without a click, a
                // disappear event is always sent.
                if (loadConfig != null) {
                    Map<String, String> dataMap;
                    if (clicked) {
                        if (sucessConfig != null && sucessConfig.getPlatformId() != null && !SdkConfig.Platform.UBIX.name().equals(sucessConfig.getPlatformId().name())) {
                            dataMap = EventReporter.buildInteractionEvent(mActivity, requestId,loadConfig.getConfigId(), sucessConfig, "nodisappear");
                            mergeDismissEcpm(sucessConfig, dataMap);
                            MonitorClient.getInstance(mActivity).report("click_md_ad_interaction", dataMap);
                        }
                    } else {
                        dataMap = EventReporter.buildInteractionEvent(mActivity, requestId,loadConfig.getConfigId(), sucessConfig, "disappear");
                        mergeDismissEcpm(sucessConfig, dataMap);
                        MonitorClient.getInstance(mActivity).report("click_md_ad_interaction", dataMap);
                    }

                }
                // The caller hears the dismissal on the main thread, after the monitor event has
                // been reported.
                if (isCanCallback(listener)) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showLog(logTag, " 回调开发者广告关闭 ");
                            listener.onAdDismiss(paramForJingmei);
                        }
                    });

                }


            }
        };
    }

}
