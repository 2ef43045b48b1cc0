/*
 * Runs one native feed request per loadNativeFeed call. When the bidding configs hold a
 * self-rendered SdkConfig.Platform.UBIX entry, that entry loads first, and its bid is either shown
 * at once or inserted into the waterfall by price. Waterfall entries then load in start-to-end
 * batches through loadOther, each through an adapter created by reflection. Every adapter reports
 * to a listener from setFeedLoadListener, and these listeners share isBidding, biddingList,
 * platformName and loadFailedTimes: the first success wins and mutes later errors.
 * registerNativeView then binds views through the winning platform's adapter.
 */
package com.solnotec.adadapter.selfrendering.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.util.AndroidUtils;
import com.evvolin.util.ULog;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeAdActionListener;
import com.solnotec.adadapter.selfrendering.InnerNativeAdActionListener;
import com.solnotec.adadapter.selfrendering.NativeAdBean;
import com.solnotec.adadapter.template.AdManagerBase;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.network.NetConfig;
import com.solnotec.network.EventReporter;
import com.solnotec.network.MonitorClient;
import com.solnotec.pb.api.SdkConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NativeFeedManger extends AdManagerBase {
    /**
     * Each field holds the latest adapter created for its platform and is replaced on every load
     * of that platform; registerNativeView and onDestroy act only on these.
     */
    private NativeFeedAdapter bdNativeFeedAdapter;
    private NativeFeedAdapter jdNativeFeedAdapter;
    private NativeFeedAdapter ksNativeFeedAdapter;
    private NativeFeedAdapter ubixNativeFeedAdapter;
    /**
     * Replaced by each loadNativeFeed call; the listeners from setFeedLoadListener forward to
     * whatever it holds when they fire.
     */
    private INativeFeedLoadCallbackListener loadListener;
    /**
     * Counts failed waterfall entries; when it equals the waterfall size the request fails as a
     * whole.
     */
    public int loadFailedTimes = 0;
    /**
     * This field hides the inherited logTag inside this class, so showLog calls here use this
     * value.
     */
    private String logTag = "-------NFeedAd_in";
    //加载成功时用到
    private volatile String platformName = "";
    /**
     * True only while the bidding load is outstanding; the first listener to fire, with success or
     * error, clears it.
     */
    private boolean isBidding = false;
    /**
     * Holds the bidding ads until biddingSort or loadAd delivers them; index 0 supplies the bid
     * price.
     */
    private List<NativeAdBean> biddingList = new ArrayList<>();
    /**
     * Null unless the bidding configs hold a self-rendered UBIX entry; loadAd compares slot ids
     * against it.
     */
    private SdkConfig ubixConfig;

    public NativeFeedManger(Activity activity) {
        this.mActivity = activity;
    }


    public void loadNativeFeed(UniteAdParams adParams, final INativeFeedLoadCallbackListener loadListener) {
        // Per-request state is reset first; biddingPrice is a static field of EventReporter, so
        // the reset is seen outside this manager too.
        platformName = "";
        isBidding = false;
        EventReporter.biddingPrice = 0;
        this.loadListener = loadListener;
        biddingList = new ArrayList<>();
        // Default params replace null before the monitor report reads placementId.
        if (adParams == null) {
            adParams = new UniteAdParams.Builder().build();
        }
        // A random UUID with its four hyphens removed gives a 32-character request id.
        requestId = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> params = EventReporter.buildMonitorParams("monitor_ad_request", requestId, "2_native", TextUtils.isEmpty(adParams.placementId) ? "UNKNOWN" : adParams.placementId);
        MonitorClient.getInstance(AndroidUtils.getContext()).report("monitor_md", params);
        // isClose is checked only after the request has already been reported.
        if (isClose(loadListener)) {
            return;
        }
        if (NetConfig.isDebug == 1 && !isInit()) {
            // adParams may be reassigned above, so it is not effectively final and the anonymous
            // listener needs this final copy.
            final UniteAdParams retryParams = adParams;
            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    loadNativeFeed(retryParams, loadListener);
                }

                @Override
                public void onError(int code, String msg) {
                    showInitError(loadListener);
                }
            });
            return;
        }

        init(2, adParams.placementId);
        // Forces one ad per load, whatever the caller asked for.
        adParams.adNum = 1;
        ubixConfig = null;
        if (loadConfig.biddingConfigs.size() > 0) {
            // There is no break, so when several bidding entries match, the last one wins.
            for (int i = 0; i < loadConfig.biddingConfigs.size(); i++) {
                if (SdkConfig.Platform.UBIX.equals(loadConfig.biddingConfigs.get(i).getPlatformId()) &&
                        loadConfig.biddingConfigs.get(i).getRenderMethod() == renderSelf) {
                    ubixConfig = loadConfig.biddingConfigs.get(i);
                }
            }
        }
        // Fails at once when the waterfall is empty and there is no UBIX self-rendered bidding entry.
        if (loadConfig.waterfallConfigs.size() == 0 && ubixConfig == null) {
            noEnableConfig(loadListener);
            return;
        }

        if (ubixConfig != null) {
            timesAdd(ubixConfig);
            ULog.eNoClassName(logTag, "--------加载Biding Ubix 瀑布流并发数： " + loadConfig.concurrentCount);
            // The caller's params object takes the bidding slot id; loadAd later rewrites the same
            // object for each waterfall entry.
            adParams.placementId = ubixConfig.getSlotId();
            isBidding = true;
            loadUbix(adParams);
        } else {
            ULog.e(logTag, "--------无Biding 加载瀑布流广告 ");
            loadOther(adParams);
        }

    }

    public void loadOther(UniteAdParams adParams) {
        // getStartAndEnd sets the start and end fields for the next batch.
        getStartAndEnd();
        loadAd(start, end, adParams);
    }

    /**
     * @param start       开始位置
     * @param end         结束位置
     */
    public void loadAd(int start, int end, UniteAdParams adParams) {
        // end is exclusive; if isOutOfRange returns true the batch stops early.
        for (int i = start; i < end; i++) {
            if(isOutOfRange(i)){
                return;
            }

            SdkConfig config = loadConfig.waterfallConfigs.get(i);
            // One params object is shared by all entries and listeners, so the slot id is set just
            // before each adapter load reads it.
            adParams.placementId = config.getSlotId();
            showLog(logTag, "第" + (concurrentLoad + 1) + "次加载 " + config.getPlatformId().name() + " 价格 " + config.getBidPrice() + " 广告位： " + config.getSlotId());
            boolean hasEnableConfig = false;
            // An entry needs self-rendering and an SDK that checkSDK accepts; otherwise it fails
            // with -3000, which onError does not record as a platform failure.
            if (config.getRenderMethod() == renderSelf && checkSDK(config.getPlatformId())) {
                hasEnableConfig = true;
                if (SdkConfig.Platform.KUAISHOU.equals(config.getPlatformId())) {
                    loadKSNatveFeed(adParams);
                } else if (SdkConfig.Platform.JINGMEI.equals(config.getPlatformId())) {
                    loadJDNatveFeed(adParams);
                } else if (SdkConfig.Platform.BAIDU.equals(config.getPlatformId())) {
                    loadBDNatveFeed(adParams);
                } else if (SdkConfig.Platform.UBIX.equals(config.getPlatformId()) && ubixConfig != null && config.getSlotId().equals(ubixConfig.getSlotId()) && biddingList.size() > 0) {
                    showLog(logTag, "------直接展示展示UBix");
                    config = null;
                    setFeedLoadListener(adParams).nativeAdLoad(biddingList);
                } else if (SdkConfig.Platform.UBIX.equals(config.getPlatformId())) {
                    loadUbix(adParams);
                } else {
                    // A platform with no branch here fails with -3001, another code onError does
                    // not record.
                    setFeedLoadListener(adParams).onError(new ErrorInfo(-3001, "当前版本不支持", config.getPlatformId().name()));
                    config = null;
                }
                // config was cleared in the direct-show and unsupported branches, so timesAdd
                // receives null there.
                timesAdd(config);
            }
            if (!hasEnableConfig) {
                setFeedLoadListener(adParams).onError(new ErrorInfo(-3000, "请检查渲染方式是否匹配或者SDK", config.getPlatformId().name()));
            }
        }

    }


    private void loadKSNatveFeed(UniteAdParams adParams) {
        try {
            // A missing class, failed cast or constructor, or a synchronous exception from load
            // ends in the catch; the loaders below follow the same pattern.
            ksNativeFeedAdapter = (NativeFeedAdapter) Class.forName("com.solnotec.c.f.d").newInstance();
            ksNativeFeedAdapter.load(mActivity, adParams, setFeedLoadListener(adParams));
        } catch (Exception e) {
            // The error goes through a fresh listener, so it feeds the same shared failure
            // counting as an adapter error.
            if (isCanCallback(setFeedLoadListener(adParams))) {
                setFeedLoadListener(adParams).onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            }
            e.printStackTrace();
        }
    }

    private void loadJDNatveFeed(UniteAdParams adParams) {
        try {
            jdNativeFeedAdapter = (NativeFeedAdapter) Class.forName("com.solnotec.c.e.c").newInstance();
            jdNativeFeedAdapter.load(mActivity, adParams, setFeedLoadListener(adParams));
        } catch (Exception e) {
            if (isCanCallback(setFeedLoadListener(adParams))) {
                setFeedLoadListener(adParams).onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            }
            e.printStackTrace();
        }
    }

    private void loadBDNatveFeed(UniteAdParams adParams) {
        try {
            bdNativeFeedAdapter = (NativeFeedAdapter) Class.forName("com.solnotec.c.b.b").newInstance();
            bdNativeFeedAdapter.load(mActivity, adParams, setFeedLoadListener(adParams));

        } catch (Exception e) {
            if (isCanCallback(setFeedLoadListener(adParams))) {
                setFeedLoadListener(adParams).onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            }

            e.printStackTrace();
        }
    }

    private void loadUbix(UniteAdParams adParams) {

        try {
            // This loader serves both the bidding load and plain UBIX waterfall entries.
            ubixNativeFeedAdapter = (NativeFeedAdapter) Class.forName("com.solnotec.c.i.c").newInstance();
            ubixNativeFeedAdapter.load(mActivity, adParams, setFeedLoadListener(adParams));
        } catch (Exception e) {
            if (isCanCallback(setFeedLoadListener(adParams))) {
                setFeedLoadListener(adParams).onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            }

            e.printStackTrace();
        }

    }


    /**
     * Each call returns a new listener, but all of them read and write the same manager fields, so
     * the first delivery wins across every adapter.
     */
    private INativeFeedLoadCallbackListener setFeedLoadListener(final UniteAdParams adParams) {
        return new INativeFeedLoadCallbackListener() {
            @Override
            public void nativeAdLoad(List<NativeAdBean> adList) {
                // A null or empty list is ignored, with no callback and no failure counted.
                if (adList != null && adList.size() > 0) {
                    if (isBidding) {
                        //如果ubix有bidding——价格，等待其他平台加载返回取价格最高的
                        isBidding = false;
                        // The bidding ads are held and priced, not forwarded yet.
                        biddingList.addAll(adList);
                        biddingSort(adParams);
                    } else {
                        showLog(logTag, "加载成功 " + adList.get(0).platformName + " placementId: " + adList.get(0).placementId);
                        if (adList.size() > 0) {
                            // For the first delivered list the success is reported, platformName
                            // is set and the ads are forwarded; a later list only records a
                            // redirect success event.
                            if (TextUtils.isEmpty(platformName)) {
                                addRedirectShowSuccEvent(adList.get(0).platformName + "slotIdTag" + adList.get(0).placementId);

                                MonitorClient.getInstance(mActivity).report("status_md_request_succ", EventReporter.buildRequestSuccessParams(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, 0, startTime));
                                platformName = adList.get(0).platformName;
                                if (isCanCallback(loadListener)) {
                                    loadListener.nativeAdLoad(adList);
                                }
                                // When the winning ads came from a waterfall slot other than the
                                // bidding slot, the held bidding ad is still recorded as a
                                // redirect success.
                                if (ubixConfig != null && !adList.get(0).placementId.equals(ubixConfig.getSlotId()) && biddingList.size() > 0) {
                                    addRedirectSuccEvent(biddingList.get(0).platformName + "slotIdTag" + biddingList.get(0).placementId);
                                }
                            } else {
                                addRedirectSuccEvent(adList.get(0).platformName + "slotIdTag" + adList.get(0).placementId);
                            }

                        } else {
                            if (isCanCallback(loadListener)) {
                                loadListener.onError(new ErrorInfo(-1, "信息流无广告"));
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                showLog(logTag, "加载失败 " + errorInfo.platformName + " " + errorInfo.errorMsg);
                //已加载到广告时不再处理
                if (!TextUtils.isEmpty(platformName)) {
                    return;
                }

                // Codes -3000 and -3001 come from loadAd itself and are not recorded as platform
                // failures.
                if (!(errorInfo.code == -3000 || errorInfo.code == -3001)) {
                    addRedirectFailEvent(errorInfo);
                }


                // A failed bidding load falls through to the waterfall, or to the final error when
                // the waterfall is empty.
                if (isBidding) {
                    isBidding = false;
                    if (loadConfig.waterfallConfigs.size() == 0) {
                        if (isCanCallback(loadListener)) {
                            addAllFailed(errorInfo);
                            loadListener.onError(errorInfo);
                        }
                        return;
                    }
                    loadOther(adParams);
                } else {
                    // Example: with a 3-entry waterfall, the third failure makes loadFailedTimes
                    // 3, equal to the size, and the caller gets that last error; before that,
                    // isShouldLoadWaterfull decides whether the next batch starts.
                    loadFailedTimes++;
                    concurrentFailedTimes++;
                    if (loadConfig != null && loadConfig.waterfallConfigs.size() == loadFailedTimes) {
                        if (isCanCallback(loadListener)) {
                            addAllFailed(errorInfo);
                            loadListener.onError(errorInfo);
                        }
                    } else {
                        if (isShouldLoadWaterfull()) {
                            loadOther(adParams);
                        }
                    }
                }
            }
        };
    }

    /**
     * 处理bidding返回数据的逻辑
     */
    private void biddingSort(final UniteAdParams adParams) {
        // The bid is a copy of ubixConfig carrying the first bidding ad's price, which is also
        // published as EventReporter.biddingPrice.
        SdkConfig sdkConfig = ubixConfig.toBuilder().setBidPrice(biddingList.get(0).price).build();
        EventReporter.biddingPrice = biddingList.get(0).price;
        // Index 0 is taken as the top waterfall price. Example: a bid of 50 against a top of 80 is
        // inserted and sorted behind the 80 entry, while a bid of 80 or more, or an empty
        // waterfall, shows the bidding ads at once.
        if (loadConfig.waterfallConfigs.size() != 0 && biddingList.get(0).price < loadConfig.waterfallConfigs.get(0).getBidPrice()) {
            showLog(logTag, " 进行 bidding比价 --- bidding 价格 " + biddingList.get(0).price + "----最高价格" + loadConfig.waterfallConfigs.get(0).getBidPrice());
            // The waterfall grows by one entry, which raises the size the failure count must
            // reach.
            loadConfig.waterfallConfigs.add(sdkConfig);
            Collections.sort(loadConfig.waterfallConfigs, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBidPrice((SdkConfig) o1, (SdkConfig) o2);
                }

                private int compareBidPrice(SdkConfig left, SdkConfig right) {
                    // Right minus left orders the entries from highest price to lowest; the
                    // difference is cast to int.
                    return (int) (right.getBidPrice() - left
                            .getBidPrice());
                }
            });
            //加载其他平台
            loadOther(adParams);
        } else {
            showLog(logTag, " 直接展示 bidding ");
            setFeedLoadListener(adParams).nativeAdLoad(biddingList);
        }
    }


    public void registerNativeView(int count, ViewGroup adContainer, List<View> clickView, List<View>
            closeViews, final INativeAdActionListener actionListener) {
        showLog(logTag, "-----registerNativeView " + platformName);
        // Only the adapter whose platform matches platformName is bound; before any success
        // platformName is empty and nothing is bound.
        if (jdNativeFeedAdapter != null && SdkConfig.Platform.JINGMEI.name().equals(platformName)) {
            jdNativeFeedAdapter.registerNativeView(count, adContainer, clickView, closeViews, getNativeAdActionListener(actionListener));
        }

        if (ksNativeFeedAdapter != null && SdkConfig.Platform.KUAISHOU.name().equals(platformName)) {
            ksNativeFeedAdapter.registerNativeView(count, adContainer, clickView, closeViews, getNativeAdActionListener(actionListener));
        }

        if (bdNativeFeedAdapter != null && SdkConfig.Platform.BAIDU.name().equals(platformName)) {
            bdNativeFeedAdapter.registerNativeView(count, adContainer, clickView, closeViews, getNativeAdActionListener(actionListener));
        }

        if (ubixNativeFeedAdapter != null && SdkConfig.Platform.UBIX.name().equals(platformName)) {
            ubixNativeFeedAdapter.registerNativeView(count, adContainer, clickView, closeViews, getNativeAdActionListener(actionListener));
        }


    }


    private InnerNativeAdActionListener getNativeAdActionListener(final INativeAdActionListener actionListener) {
        return new InnerNativeAdActionListener() {

            @Override
            public void nativeAdExposure(boolean isShowAd) {
                showLog(logTag, "-----nativeAdExposure--是否第一次曝光 " + isShowAd);
                // The first-exposure flag is stored on the manager before onAdExposureEvent runs;
                // the click handler does the same with its flag before clickEvent.
                NativeFeedManger.this.isShowAd = isShowAd;
                onAdExposureEvent();
                if (actionListener != null) {
                    actionListener.nativeAdExposure();
                }


            }

            @Override
            public void nativeAdClick(View clickView, boolean isClickAd) {
                showLog(logTag, "------是否第一次点击 " + isClickAd);
                NativeFeedManger.this.isClickAd = isClickAd;
                clickEvent();
                if (actionListener != null) {
                    actionListener.nativeAdClick(clickView);
                }
            }

            @Override
            public void nativeAdClose(View closeView) {
                // A close is reported only when a successful config and a strategy exist; it is
                // forwarded either way.
                if (sucessConfig != null && loadConfig.getStrategy() != null) {
                    showLog(logTag, "广告关闭 " + sucessConfig.getPlatformId().name());
                    MonitorClient.getInstance(mActivity).report("click_md_ad_interaction", EventReporter.buildInteractionParams(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "close"));
                }
                if (actionListener != null) {
                    actionListener.nativeAdClose(closeView);
                }
            }
        };
    }


    public void onDestroy() {
        // Destroys whichever adapters the fields hold, then drops the activity.
        if (jdNativeFeedAdapter != null) {
            jdNativeFeedAdapter.destroy();
        }
        if (ksNativeFeedAdapter != null) {
            ksNativeFeedAdapter.destroy();
        }
        if (bdNativeFeedAdapter != null) {
            bdNativeFeedAdapter.destroy();
        }
        if (ubixNativeFeedAdapter != null) {
            ubixNativeFeedAdapter.destroy();
        }
        this.mActivity = null;
    }


}
