/*
 * Holds the state one ad load shares between its steps and reports its progress. init resets every
 * counter and flag and records the ad type and placement. configs() then picks the strategy
 * entries: sdkConfigs for reward, waterfallConfigs for every other type. The waterfall walks them
 * in batches: getStartAndEnd opens the next batch, failures raise concurrentFailedTimes, and
 * isShouldLoadWaterfull says when to open another. Each error path goes through deliverError,
 * which marks the load finished before posting onError to the main thread, while monitor reports
 * go to MonitorClient with maps from EventReporter.
 */
package com.solnotec.adadapter.template;

import android.app.Activity;
import android.util.Log;

import com.solnotec.UniteAdInitManger;
import com.solnotec.bean.AdConstant;
import com.solnotec.bean.AdErrorListener;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.bean.SDKStatus;
import com.solnotec.bidding.BiddingControl;
import com.solnotec.network.EventReporter;
import com.solnotec.network.MonitorClient;
import com.solnotec.network.NetConfig;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.pb.api.SdkConfig;
import com.solnotec.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared state of one ad load: the strategy of the placement, the waterfall batches, the result
 * flags and the monitor reports.
 */
public class AdManagerBase {
    // 模板渲染 / 自渲染
    protected final int renderTemp = 1;
    protected final int renderSelf = 2;

    protected Activity mActivity;
    protected String logTag = "------AdManagerBase";
    protected String requestId;
    protected LoadConfig loadConfig;
    protected BiddingControl biddingControl;
    // 当前瀑布流批次 [start, end)，concurrentLoad 为已加载的批次数
    protected int start;
    protected int end;
    protected int concurrentLoad;
    protected int loadFailedTimes;
    protected int concurrentFailedTimes;
    // 已发起请求、尚未返回结果的广告位
    protected final List<String> appIds = new ArrayList<>();
    // 已给开发者回调最终结果（成功或全部失败）
    public final AtomicBoolean isCallBackSuccess = new AtomicBoolean(false);
    /**
     * Set by addRedirectShowSuccEvent to the entry that was shown, and null after init. While it
     * is null, interaction reports carry no platform, slot or price.
     */
    protected SdkConfig sucessConfig;
    protected long startTime;
    /**
     * When true, the next exposure report is labelled first_exposure instead of exposure;
     * isClickAd does the same for clicks. Both are reset to false by init.
     */
    protected boolean isShowAd;
    protected boolean isClickAd;
    private int adType;
    private String placementId;

    /**
     * The placement's strategy. No strategy config is received in this build, so it is always
     * empty and the load ends with "no config".
     */
    public static class LoadConfig {
        public final List<SdkConfig> sdkConfigs = new ArrayList<>();
        public final List<SdkConfig> waterfallConfigs = new ArrayList<>();
        public final List<SdkConfig> biddingConfigs = new ArrayList<>();
        /**
         * A concurrentCount of 1 makes each waterfall batch a single entry, so entries are tried
         * one after another.
         */
        public int parallelTimeout = 3000;
        public int concurrentCount = 1;
        private String configId = "";
        private String strategy = "";

        public String getConfigId() {
            return configId;
        }

        public String getStrategy() {
            return strategy;
        }

        /**
         * Joins configId and strategy with an underscore.
         */
        public String getConfigInfo() {
            return configId + "_" + strategy;
        }
    }

    /**
     * Must run before every load: it replaces loadConfig with a fresh empty one and clears appIds,
     * so nothing from the previous load is reused. Clearing isCallBackSuccess lets callbacks be
     * delivered again.
     */
    protected void init(int adType, String placementId) {
        this.adType = adType;
        this.placementId = placementId;
        loadConfig = new LoadConfig();
        start = 0;
        end = 0;
        concurrentLoad = 0;
        loadFailedTimes = 0;
        concurrentFailedTimes = 0;
        appIds.clear();
        isCallBackSuccess.set(false);
        sucessConfig = null;
        isShowAd = false;
        isClickAd = false;
        // The start time later feeds the cost of EventReporter's success report.
        startTime = System.currentTimeMillis();
    }

    protected boolean isInit() {
        return UniteAdInitManger.getInstance().isInit();
    }

    protected void rertyInit(UniteLoadCallbackListener listener) {
        UniteAdInitManger.getInstance().retryLanuchSDK(listener);
    }

    /**
     * True, after reporting the error, when the last config switched the ads off.
     */
    protected boolean isClose(AdErrorListener listener) {
        // Besides the report, deliverError marks the load finished, so later results of this load
        // are treated as already answered.
        if (NetConfig.sdkState == AdConstant.sdkClose) {
            deliverError(listener, new ErrorInfo(AdConstant.ErrorCode.noAd, "广告已关闭"));
            return true;
        }
        return false;
    }

    protected void showInitError(AdErrorListener listener) {
        deliverError(listener, new ErrorInfo(AdConstant.ErrorCode.noAd, "广告SDK初始化失败"));
    }

    protected void noEnableConfig(AdErrorListener listener) {
        deliverError(listener, new ErrorInfo(AdConstant.ErrorCode.noAd, "没有可用的广告配置"));
    }

    /**
     * With noConfig false this reports nothing.
     */
    protected void noEnableConfig(AdErrorListener listener, boolean noConfig) {
        if (noConfig) {
            noEnableConfig(listener);
        }
    }

    public boolean isCanCallback(Object listener) {
        // mActivity is not assigned here, so until a subclass sets it no callback passes this
        // check.
        return listener != null && mActivity != null && !mActivity.isFinishing();
    }

    protected boolean checkSDK(SdkConfig.Platform platform) {
        return SDKStatus.isPlatformCanload(platform);
    }

    protected void showLog(String tag, String msg) {
        if (UniteAdInitManger.debugLog) {
            Log.e(tag, msg);
        }
    }

    /**
     * Moves to the next batch of concurrentCount entries.
     */
    protected void getStartAndEnd() {
        // Example with concurrentCount 2: the first call gives [0, 2) and concurrentLoad 1, the
        // second gives [2, 4). Clearing concurrentFailedTimes makes failures count per batch.
        start = concurrentLoad * loadConfig.concurrentCount;
        end = start + loadConfig.concurrentCount;
        concurrentLoad++;
        concurrentFailedTimes = 0;
    }

    protected boolean isOutOfRange(int index) {
        // end may pass the list size, so each index of a batch is checked here before it is used.
        return index >= configs().size();
    }

    /**
     * True when every entry of the current batch has failed and entries remain.
     */
    protected boolean isShouldLoadWaterfull() {
        // Example with 5 entries and batches of 2: in [2, 4) the size is 2, and after 2 failures 4
        // < 5 opens another batch. In [4, 6) the size is min(6, 5) - 4 = 1, and since 6 < 5 is
        // false no batch follows.
        int batchSize = Math.min(end, configs().size()) - start;
        return concurrentFailedTimes >= batchSize && end < configs().size();
    }

    protected void timesAdd(SdkConfig config) {
        if (config != null) {
            // A repeated slot id is added again, since appIds is a list.
            appIds.add(config.getSlotId());
        }
    }

    protected void addRedirectShowSuccEvent(String slotTag) {
        // When no entry matches the tag, the config is null and later interaction reports carry no
        // platform, slot or price.
        sucessConfig = findConfig(slotTag);
        report("status_md_redirect_show_succ", slotTag);
    }

    protected void addRedirectSuccEvent(String slotTag) {
        report("status_md_redirect_succ", slotTag);
    }

    protected void addRedirectFailEvent(ErrorInfo errorInfo) {
        // Builds the tag in the same platform, slotIdTag, slotId shape that findConfig matches.
        report("status_md_redirect_fail", errorInfo.platformName + AdConstant.slotIdTag + errorInfo.slotId);
    }

    protected void addAllFailed(ErrorInfo errorInfo) {
        MonitorClient.getInstance(mActivity).report("monitor_md", EventReporter.buildMonitorEvent(
                "monitor_ad_all_fail", requestId, String.valueOf(adType), placementId,
                String.valueOf(errorInfo.code), errorInfo.errorMsg));
    }

    protected void clickEvent() {
        MonitorClient.getInstance(mActivity).report("click_md_ad_interaction", EventReporter.buildInteractionEvent(
                mActivity, requestId, loadConfig.getConfigId(), sucessConfig, isClickAd ? "first_click" : "click"));
    }

    protected void onAdExposureEvent() {
        MonitorClient.getInstance(mActivity).report("status_md_ad_exposure", EventReporter.buildInteractionEvent(
                mActivity, requestId, loadConfig.getConfigId(), sucessConfig, isShowAd ? "first_exposure" : "exposure"));
    }

    /**
     * Only the active list is searched, not biddingConfigs, and the first entry with that slot
     * wins; slotId must be non-null since equals is called on it. Without a match the map is left
     * as it is.
     */
    protected void mergeBidEcpm(String slotId, Map<String, String> dataMap) {
        for (SdkConfig config : configs()) {
            if (slotId.equals(config.getSlotId())) {
                dataMap.put("ecpm", String.valueOf(config.getBidPrice()));
                return;
            }
        }
    }

    protected void mergeDismissEcpm(SdkConfig config, Map<String, String> dataMap) {
        if (config != null) {
            dataMap.put("ecpm", String.valueOf(config.getBidPrice()));
        }
    }

    private List<SdkConfig> configs() {
        return adType == AdConstant.ADType.reward ? loadConfig.sdkConfigs : loadConfig.waterfallConfigs;
    }

    /**
     * slotTag is "<platform>slotIdTag<slotId>" or a bare platform name.
     */
    private SdkConfig findConfig(String slotTag) {
        // A copy is searched so adding biddingConfigs leaves loadConfig's lists unchanged;
        // waterfall or reward entries are checked before bidding ones.
        List<SdkConfig> all = new ArrayList<>(configs());
        all.addAll(loadConfig.biddingConfigs);
        for (SdkConfig config : all) {
            String name = config.getPlatformId().name();
            // The first match wins, so a bare platform name returns the earliest entry of that
            // platform, e.g. platform P with slots 1 and 2 gives the slot 1 entry.
            if (slotTag.equals(name + AdConstant.slotIdTag + config.getSlotId()) || slotTag.equals(name)) {
                return config;
            }
        }
        return null;
    }

    private void report(String event, String slotTag) {
        Map<String, String> dataMap = EventReporter.buildMonitorParams(event, requestId, String.valueOf(adType), placementId);
        dataMap.put("slot", slotTag);
        MonitorClient.getInstance(mActivity).report(event, dataMap);
    }

    private void deliverError(final AdErrorListener listener, final ErrorInfo errorInfo) {
        // The flag is set even when no callback can be delivered, so the load counts as answered;
        // TimeoutTask then sees true and stays silent.
        isCallBackSuccess.set(true);
        if (isCanCallback(listener)) {
            // onError is always posted to the main thread, whatever thread the error came from.
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError(errorInfo);
                }
            });
        }
    }
}
