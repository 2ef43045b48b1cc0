/*
 * Loads a self-rendered banner by walking the waterfall that init prepares in AdManagerBase. For
 * each self-rendered SdkConfig.Platform.JINGMEI entry it creates an adapter by reflection and
 * loads it with that entry's slot id, and these loads do not wait on each other. The adapter whose
 * success isCanCallback lets through becomes jdNativeBannerAdapter, and registerNativeView binds
 * the caller's views through it. The expected order is loadNativeBanner, then registerNativeView
 * after nativeAdLoad, then onDestroy.
 */
package com.solnotec.adadapter.selfrendering.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.INativeAdActionListener;
import com.solnotec.adadapter.selfrendering.INativeLoadCallbackListener;
import com.solnotec.adadapter.selfrendering.NativeAdAdapter;
import com.solnotec.adadapter.selfrendering.NativeAdBean;
import com.solnotec.adadapter.template.AdManagerBase;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.network.NetConfig;
import com.solnotec.network.EventReporter;
import com.solnotec.network.MonitorClient;
import com.solnotec.pb.api.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerManger extends AdManagerBase {

    private boolean hasExposure = false;
    /**
     * This holds the adapter whose ad was delivered to the caller. registerNativeView acts on this
     * one; onDestroy releases every adapter created.
     */
    private NativeAdAdapter jdNativeBannerAdapter;
    /**
     * Written by an adapter's load callback just before the success is passed on, so the outer
     * callback in loadNativeBanner can see which adapter delivered; each later success overwrites
     * it.
     */
    private NativeAdAdapter loadedAdapter;
    /**
     * Every reflected adapter is appended, whether its load succeeds or not, and only onDestroy
     * empties the list.
     */
    private final List<NativeAdAdapter> nativeAdapters = new ArrayList<>();

    public NativeBannerManger(Activity mActivity) {
        this.mActivity = mActivity;
    }

    //reflenct loaded jdSdk's nativeBannerAd

    private void loadJDNatveBanner(UniteAdParams adParams, final INativeLoadCallbackListener
            nativeLoadListener) {
        try {
            // The class is looked up by name and needs a public no-argument constructor; a missing
            // class, a failed cast or constructor, or an exception thrown synchronously by load
            // all end in the catch below.
            final NativeAdAdapter adapter = (NativeAdAdapter) Class.forName("com.solnotec.c.e.b").newInstance();
            // Added before load so onDestroy still releases it if load throws or never calls back.
            nativeAdapters.add(adapter);
            adapter.load(mActivity, adParams, new INativeLoadCallbackListener() {
                @Override
                public void nativeAdLoad(NativeAdBean bean) {
                    // Set before forwarding because the outer listener copies loadedAdapter as
                    // soon as nativeAdLoad reaches it.
                    loadedAdapter = adapter;
                    if (nativeLoadListener != null) {
                        nativeLoadListener.nativeAdLoad(bean);
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    if (nativeLoadListener != null) {
                        nativeLoadListener.onError(errorInfo);
                    }
                }
            });
        } catch (Exception e) {
            if (nativeLoadListener != null) {
                // Failure is reported as code -1 tagged "dataError"; nothing is rethrown, so the
                // loop in loadNativeBanner goes on to the next entry.
                nativeLoadListener.onError(new ErrorInfo(-1, "请检查是否配置该类型广告", "", "dataError"));
            }
            e.printStackTrace();
        }
    }

    public void loadNativeBanner(final UniteAdParams adParams, final INativeLoadCallbackListener callback) {
        if (isClose(callback)) {
            return;
        }
        logTag = "-------Banner 自渲染 ";
        // In debug mode an uninitialised SDK is initialised first: success re-enters this method
        // with the same arguments, failure goes to showInitError, and the return stops this call
        // from loading now.
        if (NetConfig.isDebug == 1 && !isInit()) {
            rertyInit(new UniteLoadCallbackListener() {
                @Override
                public void onSuccess() {
                    loadNativeBanner(adParams, callback);
                }

                @Override
                public void onError(int code, String msg) {
                    showInitError(callback);
                }
            });
            return;
        }

        init(4, adParams.placementId);

        boolean hasEnableConfig = false;
        // All matching entries start in this one pass; if isOutOfRange returns true the method
        // ends without reaching noEnableConfig.
        for (int i = 0; i < loadConfig.waterfallConfigs.size(); i++) {
            if(isOutOfRange(i)){
                return;
            }

            SdkConfig config = loadConfig.waterfallConfigs.get(i);
            // Other entries are passed over without an error of their own.
            if (config.getRenderMethod() == renderSelf) {
                if (SdkConfig.Platform.JINGMEI.equals(config.getPlatformId())) {
                    timesAdd(config);
                    showLog(logTag, "并发加载 平台 " + config.getPlatformId().name() + " 价格 " + config.getBidPrice() + " 并发数： " + loadConfig.concurrentCount);
                    hasEnableConfig = true;
                    // Each entry loads with its own params carrying its slot id, so the caller's
                    // params object keeps its placement id for the next load.
                    UniteAdParams slotParams = new UniteAdParams.Builder().setPlacementId(config.getSlotId())
                            .parallelTimeout(adParams.parallelTimeout).setWidth(adParams.width).setHeight(adParams.height)
                            .showTime(adParams.showTime).tolerateTime(adParams.tolerateTime).build();
                    slotParams.adNum = adParams.adNum;
                    loadJDNatveBanner(slotParams, new INativeLoadCallbackListener() {
                        @Override
                        public void nativeAdLoad(NativeAdBean bean) {
                            addRedirectShowSuccEvent(bean.platformName);
                            if (isCanCallback(callback)) {
                                // Only an accepted success replaces the adapter that
                                // registerNativeView binds to.
                                jdNativeBannerAdapter = loadedAdapter;
                                MonitorClient.getInstance(mActivity).report("status_md_request_succ", EventReporter.buildRequestSuccessParams(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, 0, startTime));
                                callback.nativeAdLoad(bean);
                            }

                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            // Each failing entry records its own failure event, but the error is
                            // forwarded, and addAllFailed recorded, only when isCanCallback
                            // allows.
                            addRedirectFailEvent(errorInfo);

                            if (callback != null && isCanCallback(callback)) {
                                callback.onError(errorInfo);
                                addAllFailed(errorInfo);
                            }

                        }
                    });
                }
            }
        }
        // If no entry was self-rendered JINGMEI, hasEnableConfig is still false and true is
        // passed.
        noEnableConfig(callback, !hasEnableConfig);

    }


    /**
     * Does nothing until a load has delivered an ad. Exposure, click and close events are
     * recorded before being forwarded, and actionListener may be null.
     */
    public void registerNativeView(Activity activity, ViewGroup adContainer, List<View> clickViews, List<View> creativeViews, final INativeAdActionListener actionListener) {
        if (jdNativeBannerAdapter != null) {
            jdNativeBannerAdapter.registerNativeView(activity, adContainer, clickViews, creativeViews, new INativeAdActionListener() {
                @Override
                public void nativeAdExposure() {
                    onAdExposureEvent();

                    if (actionListener != null) {
                        actionListener.nativeAdExposure();
                    }
                }

                @Override
                public void nativeAdClick(View clickView) {
                    clickEvent();
                    if (actionListener != null) {
                        actionListener.nativeAdClick(clickView);
                    }
                }

                @Override
                public void nativeAdClose(View view) {
                    // A close is reported only when a successful config and a strategy exist; it
                    // is forwarded either way.
                    if (sucessConfig != null && loadConfig.getStrategy() != null) {
                        showLog(logTag, "广告关闭 " + sucessConfig.getPlatformId().name());
                        MonitorClient.getInstance(mActivity).report("click_md_ad_interaction", EventReporter.buildInteractionParams(mActivity, requestId, loadConfig.getStrategy(), sucessConfig, "close"));
                    }
                    if (actionListener != null) {
                        actionListener.nativeAdClose(view);
                    }
                }
            });
        }
    }

    public void onDestroy() {
        // Destroys every adapter the loads created, not just the delivered one; afterwards
        // mActivity is null until another manager is built.
        for (NativeAdAdapter adapter : nativeAdapters) {
            adapter.destroy();
        }
        nativeAdapters.clear();
        this.mActivity = null;
    }

}
