/*
 * Loads rewarded video ads by walking a server-supplied waterfall of platform configs and then
 * shows the ad from whichever platform succeeded first. loadVideo resets per-request state, makes
 * sure initialisation has happened, fetches the config through init and starts loadAd. loadAd
 * picks a slice of the config list and creates one loader per entry by reflection. Each loader
 * reports back through a wrapper from wrapListener, which records monitoring events, counts
 * failures, triggers the next slice and forwards calls to the caller's listener. show then uses
 * the remembered platform name to pick the loader that already holds a loaded ad.
 */
package com.solnotec.adadapter.template.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.AdManagerBase;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.EventReporter;
import com.solnotec.network.MonitorClient;
import com.solnotec.network.NetConfig;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.pb.api.SdkConfig;

import java.util.UUID;

/**
 * Shared state such as loadConfig, requestId, sucessConfig, isCallBackSuccess, the failure
 * counters and start/end comes from AdManagerBase, so every wrapper and loader created here reads
 * and writes the same per-request counters.
 */
public class RewardManger extends AdManagerBase {
    /**
     * Holds the loader created for each platform; show later calls show() on whichever of these
     * matches successPlatform, so each must stay assigned after its load.
     */
    private AdLoader baiduAd, huaweiAd, kuaishouAd, gdtAd, sigmobAd ,pangleAd;
    private UniteAdParams adParams;
    /**
     * Platform string of the first loader that reported success, possibly still carrying a
     * "slotIdTag" suffix until show strips it; loadVideo resets it to "" for each new request.
     */
    private String successPlatform;
    private volatile boolean loadInProgress = false;
    // 是否调用透传方法
    private boolean retentionRequestId = false;
    // 请求成功事件只上报一次
    private boolean adRequestSucc = false;

    public RewardManger(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Each call returns a new wrapper, but all wrappers share this manager's fields, so success
     * and failure counts add up across every platform loaded for one request.
     */
    private IRewardListener wrapListener(IRewardListener listener) {
        return new IRewardListener() {
            @Override
            public void onAdClicked() {
                // The click event is recorded before the isCanCallback check, so clicks are
                // counted even when the caller's listener is not notified.
                clickEvent();
                if (isCanCallback(listener)) {
                    listener.onAdClicked();
                }

            }

            @Override
            public void onAdDismiss() {
                if (null != sucessConfig) {
                    showLog(logTag, "广告关闭 " + sucessConfig.getPlatformId());
                }
                // The close event is built from the current requestId and sucessConfig, so it is
                // tied to the request that produced the ad.
                MonitorClient.getInstance(mActivity).reportEvent("click_md_ad_interaction",
                        EventReporter.buildInteractionEvent(mActivity, requestId, loadConfig.getConfigInfo(), sucessConfig, "close"));
                if (isCanCallback(listener)) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdExposure() {
                // Exposure is recorded before forwarding, whether or not the caller's listener can
                // receive it.
                onAdExposureEvent();
                if (isCanCallback(listener)) {
                    listener.onAdExposure();
                }

            }

            @Override
            public void onAdLoadSuccess(String platform) {
                // 当前策略是否已经回调成功
                if (!isCallBackSuccess.get()) {
                    // 不管是否能够回调成功，都要统计数据
                    addRedirectShowSuccEvent(platform);
                    if (isCanCallback(listener)) {
                        // Strips a "slotIdTag" suffix before telling the caller, e.g.
                        // "GDTslotIdTag42" is reported as "GDT", while successPlatform below keeps
                        // the full string.
                        if (platform.contains("slotIdTag") && platform.split("slotIdTag").length > 0) {
                            listener.onAdLoadSuccess(platform.split("slotIdTag")[0]);
                        } else {
                            listener.onAdLoadSuccess(platform);
                        }
                    }
                    //标识当前策略已经成功
                    isCallBackSuccess.set(true);
                    // 记录首个加载成功的平台
                    if (TextUtils.isEmpty(successPlatform)) {
                        showLog(logTag, "广告加载成功： " + sucessConfig.getPlatformId());
                        // Only the first success is kept; a later success for the same request
                        // goes to the else branch and is only recorded as a redirect success.
                        successPlatform = platform;
                    }
                } else {
                    // Reached when another loader already succeeded for this request: the extra
                    // fill is recorded but the caller is not notified again.
                    addRedirectSuccEvent(platform);
                }
                // adRequestSucc makes the request-success event go out once per loadVideo call,
                // even when several platforms succeed.
                if (!adRequestSucc) {
                    MonitorClient.getInstance(mActivity).reportEvent("status_md_request_succ",
                            EventReporter.buildRequestSuccEvent(mActivity, requestId, loadConfig.getConfigInfo(), sucessConfig, 0, startTime));
                    adRequestSucc = true;
                }
            }


            @Override
            public void onError(ErrorInfo error) {
                // Every failure, including the local -3000 and -3001 ones produced in loadAd,
                // increments both counters, so total-failure detection still counts entries that
                // were skipped without a network request.
                showLog(logTag, "广告加载失败： " + "平台：" + error.platformName + " msg：" + error.toString());
                loadFailedTimes++;
                concurrentFailedTimes++;
                // -3000 渲染方式不匹配或没有引入SDK，-3001 当前版本不支持，这两种不记录失败事件
                if (error.code != -3001 && error.code != -3000) {
                    addRedirectFailEvent(error);
                }
                // When the base class says the waterfall should continue, the next slice is
                // loaded; loadAd(adParams, listener) recomputes start and end through
                // getStartAndEnd before looping.
                if (isShouldLoadWaterfull()) {
                    loadAd(adParams, listener);
                }
                // 所有的都没有加载成功的情况下回调错误
                if (null != loadConfig && loadConfig.sdkConfigs.size() == loadFailedTimes && !isCallBackSuccess.get()) {
                    // Example: with 3 configs and none succeeded, the third failure makes
                    // loadFailedTimes equal 3, so the all-failed event is sent once and
                    // isCallBackSuccess is set so later results do not trigger the final error
                    // again.
                    addAllFailed(error);
                    isCallBackSuccess.set(true);
                    if (isCanCallback(listener)) {
                        listener.onError(error);
                    }
                }
            }

            @Override
            public void onRewardVerify() {
                if (null != sucessConfig) {
                    showLog(logTag, "发放奖励 " + sucessConfig.getPlatformId());
                }
                // The reward event is reported before the caller is told, so it is logged even
                // when isCanCallback rejects the listener.
                MonitorClient.getInstance(mActivity).reportEvent("status_md_ad_reward",
                        EventReporter.buildRewardEvent(mActivity, requestId, loadConfig.getConfigInfo(), sucessConfig, "skip"));
                if (isCanCallback(listener)) {
                    listener.onRewardVerify();
                }

            }

            @Override
            public void onVideoPlayEnd() {
                if (null != sucessConfig) {
                    showLog(logTag, "播放结束 " + sucessConfig.getPlatformId());
                }
                if (isCanCallback(listener)) {
                    listener.onVideoPlayEnd();
                }

            }

            @Override
            public void onVideoPlayError(int code, String errMsg) {

            }

            @Override
            public void onVideoPlayStart() {
                if (null != sucessConfig) {
                    showLog(logTag, "开始播放 " + sucessConfig.getPlatformId());
                }
                if (isCanCallback(listener)) {
                    listener.onVideoPlayStart();
                }

            }

            @Override
            public void onVideoSkip() {
                if (null != sucessConfig) {
                    showLog(logTag, "跳过广告 " + sucessConfig.getPlatformId());
                }
                // A skip is reported as an interaction with the "skip" action; onVideoSkipToEnd
                // below only logs and forwards, without sending this event.
                MonitorClient.getInstance(mActivity).reportEvent("click_md_ad_interaction",
                        EventReporter.buildInteractionEvent(mActivity, requestId, loadConfig.getConfigInfo(), sucessConfig, "skip"));
                if (isCanCallback(listener)) {
                    listener.onVideoSkip();
                }

            }

            @Override
            public void onVideoSkipToEnd(long skipTime) {
                if (null != sucessConfig) {
                    showLog(logTag, "跳过广告 " + sucessConfig.getPlatformId());
                }
                if (isCanCallback(listener)) {
                    listener.onVideoSkipToEnd(skipTime);
                }

            }
        };
    }

    /**
     * Each platform loader follows the same pattern: a null params object is reported directly to
     * the caller's listener, bypassing the wrapper and its failure counting.
     */
    private void loadBaiduVideo(UniteAdParams uniteAdParams, IRewardListener listener) {
        if (uniteAdParams == null) {
            listener.onError(new ErrorInfo(-1, "请检查您的UniteAdParams 配置"));
            return;
        }
        try {
            // A new loader instance is created on every load, replacing the previous one held in
            // baiduAd.
            baiduAd = (AdLoader) Class.forName("com.solnotec.c.b.f").newInstance();
            baiduAd.load(mActivity, uniteAdParams, wrapListener(listener));
        } catch (Exception e) {
            showLog(logTag, "loadBDVideo error " + e.getMessage());
            e.printStackTrace();
            // Reflection or load failures go through a fresh wrapper, so they increment the
            // failure counters and can move the waterfall on, just like an SDK-reported error.
            wrapListener(listener).onError(new ErrorInfo(-1, "loadBDVideo error " + e.getMessage(), SdkConfig.Platform.BAIDU.name()));
        }
    }

    private void loadGdtVideo(UniteAdParams uniteAdParams, IRewardListener listener) {
        if (null == uniteAdParams) {
            listener.onError(new ErrorInfo(-1, "请检查您的UniteAdParams 配置"));
            return;
        }
        try {
            gdtAd = (AdLoader) Class.forName("com.solnotec.c.c.b").newInstance();
            gdtAd.load(mActivity, uniteAdParams, wrapListener(listener));
        } catch (Exception e) {
            showLog(logTag, "loadGdtVideo error " + e.getMessage());
            e.printStackTrace();
            wrapListener(listener).onError(new ErrorInfo(-1, "loadGdtVideo error " + e.getMessage(), SdkConfig.Platform.GDT.name()));
        }
    }

    private void loadHuaweiVideo(UniteAdParams uniteAdParams, IRewardListener listener) {
        if (null == uniteAdParams) {
            listener.onError(new ErrorInfo(-1, "请检查您的UniteAdParams 配置"));
            return;
        }
        try {
            huaweiAd = (AdLoader) Class.forName("com.solnotec.c.d.b").newInstance();
            huaweiAd.load(mActivity, uniteAdParams, wrapListener(listener));
        } catch (Exception e) {
            showLog(logTag, "loadHuaweiVideo error " + e.getMessage());
            e.printStackTrace();
            wrapListener(listener).onError(new ErrorInfo(-1, "loadHuaweiVideo error " + e.getMessage(), SdkConfig.Platform.HUAWEI.name()));
        }
    }

    private void loadKuaishouVideo(UniteAdParams uniteAdParams, IRewardListener listener) {
        if (uniteAdParams == null) {
            listener.onError(new ErrorInfo(-1, "请检查您的UniteAdParams 配置"));
            return;
        }
        try {
            kuaishouAd = (AdLoader) Class.forName("com.solnotec.c.f.e").newInstance();
            kuaishouAd.load(mActivity, uniteAdParams, wrapListener(listener));
        } catch (Exception e) {
            showLog(logTag, "loadKSVideo error " + e.getMessage());
            e.printStackTrace();
            wrapListener(listener).onError(new ErrorInfo(-1, "loadKSVideo error " + e.getMessage(), SdkConfig.Platform.KUAISHOU.name()));
        }

    }

    private void loadSigmobVideo(UniteAdParams uniteAdParams, IRewardListener listener) {
        if (uniteAdParams == null) {
            listener.onError(new ErrorInfo(-1, "请检查您的UniteAdParams 配置"));
            return;
        }
        try {
            sigmobAd = (AdLoader) Class.forName("com.solnotec.c.g.b").newInstance();
            sigmobAd.load(mActivity, uniteAdParams, wrapListener(listener));
        } catch (Exception e) {
            showLog(logTag, "loadSigmobVideo error " + e.getMessage());
            e.printStackTrace();
            wrapListener(listener).onError(new ErrorInfo(-1, "loadSigmobVideo error " + e.getMessage(), SdkConfig.Platform.SIGMOB.name()));
        }
    }

    private void loadPangleVideo(UniteAdParams uniteAdParams, IRewardListener listener) {
        if (null == uniteAdParams) {
            listener.onError(new ErrorInfo(-1, "请检查您的UniteAdParams 配置"));
            return;
        }
        try {
            // Unlike the other platforms, the PANGLE loader is created once and reused by later
            // loads on this manager.
            if (pangleAd == null) {
                pangleAd = (AdLoader) Class.forName("com.solnotec.c.h.b").newInstance();
            }
            pangleAd.load(mActivity, uniteAdParams, wrapListener(listener));
        } catch (Exception e) {
            showLog(logTag, "穿山甲请求失败： error" + e.getMessage());
            e.printStackTrace();
            wrapListener(listener).onError(new ErrorInfo(-1, "穿山甲请求失败： error" + e.getMessage(), SdkConfig.Platform.PANGLE.name()));
        }
    }

    /**
     * True once any loader has reported success for the current request; loadVideo resets
     * successPlatform to "", so it turns false when a new load starts.
     */
    public boolean isReady() {
        return null != successPlatform && !"".equals(successPlatform);
    }

    /**
     * Walks config indexes from start up to end (exclusive), stopping early once isOutOfRange
     * reports the index is past the configured list.
     */
    public void loadAd(int start, int end, UniteAdParams adParams, IRewardListener listener) {
        for (int i = start; i < end; i++) {
            if (isOutOfRange(i)) {
                break;
            }
            SdkConfig sdkConfig = loadConfig.sdkConfigs.get(i);
            // Slot id and parallel timeout are written into the stored params object for each
            // entry before the matching loader is started.
            this.adParams.placementId = sdkConfig.getSlotId();
            this.adParams.parallelTimeout = loadConfig.parallelTimeout;
            // An entry is loaded only when its render method matches renderTemp and checkSDK
            // accepts its platform; otherwise it fails with -3000.
            boolean isRenderMethod = (sdkConfig.getRenderMethod() == renderTemp);
            showLog(logTag, "第 " + (concurrentLoad + 1) + "次加载 " + sdkConfig.getPlatformId().name() + " slotId: " + sdkConfig.getSlotId());
            if (isRenderMethod && checkSDK(sdkConfig.getPlatformId())) {
                if (SdkConfig.Platform.KUAISHOU.equals(sdkConfig.getPlatformId()))
                    loadKuaishouVideo(adParams, listener);
                else if (SdkConfig.Platform.BAIDU.equals(sdkConfig.getPlatformId()))
                    loadBaiduVideo(adParams, listener);
                else if (SdkConfig.Platform.HUAWEI.equals(sdkConfig.getPlatformId()))
                    loadHuaweiVideo(adParams, listener);
                else if (SdkConfig.Platform.GDT.equals(sdkConfig.getPlatformId()))
                    loadGdtVideo(adParams, listener);
                else if (SdkConfig.Platform.SIGMOB.equals(sdkConfig.getPlatformId()))
                    loadSigmobVideo(adParams, listener);
                else if (SdkConfig.Platform.PANGLE.equals(sdkConfig.getPlatformId()))
                    loadPangleVideo(adParams, listener);
                else {
                    // A platform that passes the checks but has no loader here fails with -3001;
                    // sdkConfig is then set to null so timesAdd receives null for this entry.
                    wrapListener(listener).onError(new ErrorInfo(-3001, "当前版本不支持", sdkConfig.getPlatformId().name()));
                    sdkConfig = null;
                }
                // Called for every entry that passed the render and SDK checks, including the
                // unsupported one that was nulled above.
                timesAdd(sdkConfig);
            } else {
                // 渲染方式不匹配或者没有该广告SDK 则回调广告加载失败
                wrapListener(listener).onError(new ErrorInfo(-3000, "请检查渲染方式是否匹配或者SDK", sdkConfig.getPlatformId().name()));
            }
        }
    }

    /**
     * Starts the slice of the waterfall chosen by getStartAndEnd; onError calls this again to
     * continue with the next slice.
     */
    public void loadAd(UniteAdParams adParams, IRewardListener listener) {
        getStartAndEnd();
        loadAd(start, end, adParams, listener);
    }

    public void loadVideo(UniteAdParams uniteAdParams, IRewardListener listener) {
        // Per-request state is reset here, so a second loadVideo call discards the previous
        // success and starts counting again.
        adParams = uniteAdParams;
        loadInProgress = false;
        adRequestSucc = false;
        successPlatform = "";
        // 透传ID
        if (retentionRequestId) {
            retentionRequestId = false;
        } else {
            // A new 32-character hex id (a UUID with its dashes removed) groups all events of this
            // request, unless retentionRequestId asked to keep the current one.
            requestId = UUID.randomUUID().toString().replace("-", "");
        }
        // 广告关闭则不加载广告
        if (isClose(listener)) return;

        // 没初始化成功，再进行初始化
        if (NetConfig.initStatus == 1 && !isInit()) {
            // When initialisation is pending and not done, the whole load is retried once init
            // succeeds; an init failure goes to showInitError instead.
            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    loadVideo(uniteAdParams, listener);
                }

                @Override
                public void onError(int code, String msg) {
                    showInitError(listener);
                }
            });
            return;
        }
        logTag = "------RewardManger_in";
        // init fills loadConfig for this placement; the size check right after relies on it.
        init(3, uniteAdParams.placementId);
        showLog(logTag, "后台返回总瀑布流 size: " + loadConfig.sdkConfigs.size());
        // An empty waterfall ends the request with an error instead of starting loadAd.
        if (loadConfig.sdkConfigs.size() == 0 && isCanCallback(listener)) {
            listener.onError(new ErrorInfo(-1, "没有配置任何策略"));
            return;
        }
        loadAd(adParams, listener);
    }

    public void onDestroy() {


    }


    /**
     * Must be called after a success has set successPlatform; the platform name selects which
     * stored loader shows the ad.
     */
    public void show(Activity activity) {
        showLog(logTag, "开始展示广告： " + successPlatform);
        // Removes the "slotIdTag" suffix so the stored value can be compared with the Platform
        // constant names below, e.g. "SIGMOBslotIdTag7" becomes "SIGMOB".
        if (successPlatform.contains("slotIdTag") && successPlatform.split("slotIdTag").length > 0) {
            successPlatform = successPlatform.split("slotIdTag")[0];
        }
        // A platform name that matches none of these branches shows nothing.
        if (SdkConfig.Platform.BAIDU.toString().equals(successPlatform)) {
            baiduAd.show(activity);
        } else if (SdkConfig.Platform.KUAISHOU.toString().equals(successPlatform)) {
            kuaishouAd.show(activity);
        } else if (SdkConfig.Platform.SIGMOB.toString().equals(successPlatform)) {
            sigmobAd.show(activity);
        } else if (SdkConfig.Platform.HUAWEI.toString().equals(successPlatform)) {
            huaweiAd.show(activity);
        } else if (SdkConfig.Platform.GDT.toString().equals(successPlatform)) {
            gdtAd.show(activity);
        } else if (SdkConfig.Platform.PANGLE.toString().equals(successPlatform)) {
            pangleAd.show(activity);
        }
    }

}
