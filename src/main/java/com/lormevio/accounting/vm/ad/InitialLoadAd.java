/*
 * Loads and shows one splash ad from one of five ad SDKs, chosen by which fetchAd method the
 * caller invokes. Each method follows the same pattern: it logs a load event, calls
 * runOpenAdReportRequest, starts the SDK load, then translates that SDK's callbacks into
 * ADSplashAdListener calls while reporting progress through ADReporter and JZSS. Request status
 * "1" marks a load success and "2" a failure. Control "1" and "4" are sent on show and "2" on
 * click. The SDK handles are kept in fields that are shared across calls, so clearAd can release
 * whichever ones were set.
 */
package com.lormevio.accounting.vm.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.report.ADReporter;
import com.lormevio.yycommon.AdAppPosId;
import com.lormevio.yycommon.TTAdManagerHolder;
import com.fun.xm.ad.FSThirdAd;
import com.fun.xm.ad.adloader.FSSplashAdLoader;
import com.fun.xm.ad.callback.FSSplashAdCallBack;
import com.fun.xm.ad.fsadview.FSSplashAD;
import com.funshion.video.entity.FSADClickParams;
import com.qamob.api.comm.QaAdSdk;
import com.qamob.api.core.QaAdNative;
import com.qamob.api.core.splash.QaSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.template.splash.SplashEventListener;
import com.solnotec.adadapter.template.splash.SplashManger;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.network.UniteLoadCallbackListener;
import com.belnorex.yyad.AdManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class InitialLoadAd implements AdManagerInterface {

    /**
     * Only assigned and nulled; clearAd drops the reference but makes no destroy call on it.
     */
    private TTAdNative ttAdNative;
    /**
     * Set from the SDK's onCreate callback rather than at load time, so it stays null if loading
     * fails before a view is created.
     */
    private FSSplashAD fsSplashAd;
    /**
     * Assigned when the ad loads; clearAd calls destroySplashAd on it.
     */
    private QaSplashAd qaSplashAd;
    /**
     * Reassigned on every fetchAdGdt call, so a second call replaces the previous handle.
     */
    private SplashAD gdtSplashAd;
    // ubix 开屏广告
    private SplashManger splashManger;

    @Override
    public void fetchAdCsj(final Activity activity, final ViewGroup container, final ADSplashAdListener listener) {
        // The whole setup is wrapped so a throw while creating the native loader or building the
        // slot becomes onAdFailed(-2, ...); no status "2" report is sent on that path.
        try {

            final Activity mActivity = new WeakReference<>(activity).get();
            ttAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
            JZSS.onEvent(AdManager.getContext(), "S2_load_csj", "开屏加载穿山甲");
            ADReporter.getInstance().runOpenAdReportRequest("csj");
            String codeId = AdAppPosId.getCsjSplashCodeId(mActivity);
            Log.e("广告执行： ", "csj posId: " + codeId);
            // Requests creatives sized for a 1080 by 1920 portrait screen.
            AdSlot adSlot = new AdSlot.Builder()
                    //广告位id
                    .setCodeId(codeId)
                    //支持Deeplink深度链接
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            // The trailing 3500 is passed to the SDK as the load timeout; when it expires the SDK
            // calls onTimeout rather than onError.
            ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    listener.onAdFailed(code, message);
                    ADReporter.getInstance().runOpenAdReportRequestStatus("csj", "2");
                }

                @Override
                public void onTimeout() {
                    // A timeout is reported with code -1 so callers can tell it apart from the
                    // SDK's own error codes and the local -2 cases.
                    listener.onAdFailed(-1, "onTimeout");
                    ADReporter.getInstance().runOpenAdReportRequestStatus("csj", "2");
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    // A null ad and a null splash view both end in onAdFailed(-2, ...). onAdLoad
                    // and the status "1" report happen only after a usable view exists.
                    if (ttSplashAd != null) {
                        //获取 SplashView 在添加之前, 请判空
                        View view = ttSplashAd.getSplashView();
                        if (view == null) {
                            // This early return skips the status report, so the request stays
                            // without a "1" or "2" status.
                            listener.onAdFailed(-2, "getSplashView is null");
                            return;
                        }
                        //加载成功
                        listener.onAdLoad();
                        ADReporter.getInstance().runOpenAdReportRequestStatus("csj", "1");
                        // The container is cleared first so the splash view is its only child.
                        container.removeAllViews();
                        container.addView(view);
                        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                listener.onAdClicked();
                                ADReporter.getInstance().runOpenAdReportControl("csj", "2");
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                // One show callback sends two control reports, "1" and "4".
                                listener.onAdShow();
                                ADReporter.getInstance().runOpenAdReportControl("csj", "1");
                                ADReporter.getInstance().runOpenAdReportControl("csj", "4");
                            }

                            @Override
                            public void onAdSkip() {
                                // Skipping and the countdown ending both map to onClose, so the
                                // caller continues the same way either way.
                                listener.onClose();
                            }

                            @Override
                            public void onAdTimeOver() {
                                listener.onClose();
                            }
                        });
                    } else {
                        listener.onAdFailed(-2, "ttSplashAd is null");
                    }
                }

            }, 3500);
        } catch (Exception ex) {
            listener.onAdFailed(-2, "load ad occur exception");
        }
    }

    @Override
    public void fetchAdFengx(Activity activity, ViewGroup container, ADSplashAdListener listener) {
        final Activity mActivity = new WeakReference<>(activity).get();
        String codeId = AdAppPosId.getFengxSplashPosId(mActivity);
        JZSS.onEvent(AdManager.getContext(), "S1_screen_ad_fengxing", "S1_风行_开屏广告加载");

        Log.e("广告执行： ", "fengx posId: " + codeId);
        ADReporter.getInstance().runOpenAdReportRequest("fengx");
        FSSplashAdLoader fsSplashAdLoader = new FSSplashAdLoader(mActivity);

        // A load success alone does not display anything here. The view is added to the container
        // only in onCreate, and the success status is reported there as well.
        fsSplashAdLoader.loadAD(codeId, new FSSplashAdCallBack() {
            @Override
            public void onCreateThirdAD(List<FSThirdAd> list) {
                // No Need To Do Some Thing
            }

            @Override
            public void onADLoadSuccess() {
                // Only notifies the listener; the status "1" report belongs to onCreate.
                listener.onAdLoad();
            }

            @Override
            public void onADLoadedFail(int code, String msg) {
                listener.onAdFailed(code, msg);
                ADReporter.getInstance().runOpenAdReportRequestStatus("fengx", "2");
                JZSS.onEvent(AdManager.getContext(), "S1_screen_ad_fengxingError", "S1_风行_开屏广告加载失败");
            }

            @Override
            public void onAdsTimeUpdate(int i) {}

            @Override
            public void onCreate(FSSplashAD fsSplashAD) {
                // Stored so clearAd can destroy it later. Unlike the csj path, the container is
                // not emptied before the view is added.
                fsSplashAd = fsSplashAD;

                ADReporter.getInstance().runOpenAdReportRequestStatus("fengx", "1");

                JZSS.onEvent(AdManager.getContext(), "S1_screen_ad_fengxingLoaded", "S1_风行_开屏广告加载成功");
                container.addView(fsSplashAd);
            }

            @Override
            public void onADShow() {
                listener.onAdShow();
                JZSS.onEvent(AdManager.getContext(), "S1_screen_ad_fengxingExposure", "S1_风行_开屏广告曝光");
                ADReporter.getInstance().runOpenAdReportControl("fengx", "4");
                ADReporter.getInstance().runOpenAdReportControl("fengx", "1");
                JZSS.onEvent(AdManager.getContext(), "S1_screen_ad_fengxingShow", "S1_风行_开屏广告展示");
            }

            @Override
            public void onADClick(FSADClickParams fsadClickParams) {
                listener.onAdClicked();
                ADReporter.getInstance().runOpenAdReportControl("fengx", "2");
                JZSS.onEvent(AdManager.getContext(), "S1_screen_ad_fengxingClick", "S1_风行_开屏广告点击");
            }

            @Override
            public void onZoomOut() {
                // No Need To Do Some Thing
            }

            @Override
            public void onADClose() {
                // The close event is forwarded unchanged; onZoomOut above does nothing.
                listener.onClose();
            }
        });
    }

    @Override
    public void fetchAdCbx(Activity activity, ViewGroup container, ADSplashAdListener listener) {
        final Activity mActivity = new WeakReference<>(activity).get();
        String codeId = AdAppPosId.getCBXSplashPosId(mActivity);
        Log.e("广告执行： ", "cbx posId: " + codeId);
        JZSS.onEvent(mActivity, "S1_screen_ad_cbx", "S1_鸿图_开屏广告加载");

        // 广告请求
        ADReporter.getInstance().runOpenAdReportRequest("cbx");

        QaAdNative adNative = QaAdSdk.getAdManager().createAdNative(mActivity);

        // The trailing 3000 is passed as the load timeout for this SDK.
        adNative.loadSplashAd(codeId, new QaAdNative.SplashAdListener() {
            @Override
            public void onError(String message) {
                // This SDK's error carries only a message, so -1 is used as the code.
                listener.onAdFailed(-1, message);
                ADReporter.getInstance().runOpenAdReportRequestStatus("cbx", "2");
                JZSS.onEvent(mActivity, "S1_screen_ad_cbxError", "S1_鸿图_开屏广告加载失败");
            }

            @Override
            public void onSplashAdLoad(QaSplashAd ad) {
                // Load success is reported before showing; the SDK then renders into container
                // itself through showSplashAd.
                listener.onAdLoad();

                JZSS.onEvent(mActivity, "S1_screen_ad_cbxLoaded", "S1_鸿图_开屏广告加载成功");
                ADReporter.getInstance().runOpenAdReportRequestStatus("cbx", "1");

                // Kept in the field so clearAd can call destroySplashAd.
                qaSplashAd = ad;

                qaSplashAd.showSplashAd(mActivity, container, new QaSplashAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked();
                        ADReporter.getInstance().runOpenAdReportControl("cbx", "2");
                        JZSS.onEvent(AdManager.getContext(), "S1_screen_ad_cbxClick", "S1_鸿图_开屏广告点击");
                    }

                    @Override
                    public void onAdShow() {
                        listener.onAdShow();
                        JZSS.onEvent(AdManager.getContext(), "S1_screen_ad_cbxExposure", "S1_鸿图_开屏广告曝光");
                        ADReporter.getInstance().runOpenAdReportControl("cbx", "4");
                        ADReporter.getInstance().runOpenAdReportControl("cbx", "1");
                        JZSS.onEvent(AdManager.getContext(), "S1_screen_ad_cbxShow", "S1_鸿图_开屏广告展示");
                    }

                    @Override
                    public void onAdDismissed() {
                        // Dismissal in any form is forwarded as onClose.
                        listener.onClose();
                    }

                });
            }
        }, 3000);
    }

    @Override
    public void fetchAdUBix(Activity activity, ViewGroup container, ADSplashAdListener listener) {
        final Activity mActivity = new WeakReference<>(activity).get();
        JZSS.onEvent(JZApp.getApp(), "S1_screen_ad_ubix", "S1_优比克思_开屏广告加载");
        ADReporter.getInstance().runOpenAdReportRequest("ubix");

        try {
            Log.e("广告执行： ", "ubix posId: " + "YOUR_UBIX_APP_KEY");
            // The SDK is initialised on every call. Loading starts only from onSuccess, so an init
            // error reaches the listener through onError. A synchronous throw goes to the catch
            // below, where e.getMessage() may be null.
            UniteAdInitManger.getInstance().lanuchSDK(mActivity, "YOUR_UBIX_APP_ID", "YOUR_UBIX_APP_KEY",
                    new UniteLoadCallbackListener() {

                        @Override
                        public void onSuccess() {
                            loadUbixSplash(mActivity, container, listener);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Init failure is reported exactly like a load failure, with status
                            // "2" and the same error event.
                            listener.onAdFailed(code, msg);
                            ADReporter.getInstance().runOpenAdReportRequestStatus("ubix", "2");
                            JZSS.onEvent(JZApp.getApp(), "S1_screen_ad_ubixingError", "S1_优比克思_开屏广告加载失败");
                        }
                    });
        } catch (Exception e) {
            listener.onAdFailed(-2, e.getMessage());
        }

    }

    /**
     * Builds the ad request with a fixed placement literal and a tolerateTime of 3000. The height
     * is the screen height minus 60 dip converted by Utility.dip2px; for example, if the screen is
     * 2340 pixels tall and 60 dip converts to 180 pixels, the ad is 2160 pixels high. The new
     * SplashManger is stored so clearAd can call onDestroy.
     */
    private void loadUbixSplash(Activity activity, ViewGroup root, ADSplashAdListener listener) {
        splashManger = new SplashManger(activity);
        String codeIdTest = "14072140";
        UniteAdParams params = new UniteAdParams.Builder()
                .setPlacementId(codeIdTest)
                .tolerateTime(3000f)
                .setWidth(Utility.getScreenWidth())
                .setHeight(Utility.getScreenHeight() - Utility.dip2px(JZApp.getApp(), 60f))
                .build();
        splashManger.loadSplash(params, root, new SplashEventListener() {
            @Override
            public void onAdLoadSuccess(String pId) {
                // Only onAdLoad is sent here. The status "1" report and the loaded event are sent
                // from onAdExposure instead.
                listener.onAdLoad();
            }

            @Override
            public void onError(ErrorInfo error) {
                // The SDK's code and message are passed through unchanged.
                listener.onAdFailed(error.code, error.errorMsg);
                ADReporter.getInstance().runOpenAdReportRequestStatus("ubix", "2");
                JZSS.onEvent(JZApp.getApp(), "S1_screen_ad_ubixingError", "S1_优比克思_开屏广告加载失败");
            }

            @Override
            public void onAdExposure() {
                JZSS.onEvent(JZApp.getApp(), "S1_screen_ad_ubixExposure", "S1_优比克思_开屏广告曝光");
                ADReporter.getInstance().runOpenAdReportControl("ubix", "4");
                ADReporter.getInstance().runOpenAdReportControl("ubix", "1");
                JZSS.onEvent(JZApp.getApp(), "S1_screen_ad_ubixingShow", "S1_优比克思_开屏广告展示");

                // The success status is reported at exposure time, after the show controls "4" and
                // "1".
                ADReporter.getInstance().runOpenAdReportRequestStatus("ubix", "1");
                JZSS.onEvent(JZApp.getApp(), "S1_screen_ad_ubixLoaded", "S1_优比克思_开屏广告加载成功");
            }

            @Override
            public void onAdDismiss(boolean clickDismiss) {
                // onClose is sent whether or not the dismissal came from a click.
                listener.onClose();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
                ADReporter.getInstance().runOpenAdReportControl("ubix", "2");
                JZSS.onEvent(JZApp.getApp(), "S1_screen_ad_ubixClick", "S1_优比克思_开屏广告点击");
            }
        });
    }

    @Override
    public void fetchAdGdt(Activity activity, final ViewGroup container, final ADSplashAdListener listener) {
        final Activity mActivity = new WeakReference<>(activity).get();
        String codeId = AdAppPosId.getGdtSplashPosId(mActivity);
        Log.e("广告执行： ", "gdt posId: " + codeId);
        JZSS.onEvent(mActivity, "S2_load_gdt", "开屏加载广点通");
        ADReporter.getInstance().runOpenAdReportRequest("gdt");
        // The constructor registers the listener, and fetchAndShowIn at the end both loads the ad
        // and shows it in container.
        gdtSplashAd = new SplashAD(mActivity, codeId, new SplashADListener() {
            @Override
            public void onADClicked() {
                listener.onAdClicked();
                ADReporter.getInstance().runOpenAdReportControl("gdt", "2");
            }

            /**
             * 广告曝光回调
             */
            @Override
            public void onADExposure() {
                // Exposure sends only control "4" and does not notify the listener.
                ADReporter.getInstance().runOpenAdReportControl("gdt", "4");
            }

            /**
             * 广告加载回调
             */
            @Override
            public void onADLoaded(long expireTimestamp) {
                // In this path onADLoaded is what triggers onAdShow and control "1", while
                // onADPresent below triggers onAdLoad and status "1".
                listener.onAdShow();
                ADReporter.getInstance().runOpenAdReportControl("gdt", "1");

            }

            /**
             * 倒计时回调
             */
            @Override
            public void onADTick(long millisUntilFinished) {

            }

            /**
             * 广告关闭回调
             */
            @Override
            public void onADDismissed() {
                listener.onClose();
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK's own error code and message are forwarded, followed by status "2".
                listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                ADReporter.getInstance().runOpenAdReportRequestStatus("gdt", "2");
            }

            @Override
            public void onADPresent() {
                listener.onAdLoad();
                ADReporter.getInstance().runOpenAdReportRequestStatus("gdt", "1");
            }

        });
        gdtSplashAd.fetchAndShowIn(container);
    }

    /**
     * Releases whichever handles are set. splashManger, qaSplashAd and fsSplashAd get their SDK
     * destroy calls. ttAdNative and gdtSplashAd are only dropped. Every field is nulled
     * afterwards, so a repeat call finds them all null and does nothing.
     */
    @Override
    public void clearAd() {
        if (splashManger != null) {
            splashManger.onDestroy();
            splashManger = null;
        }
        if (qaSplashAd != null) {
            qaSplashAd.destroySplashAd();
            qaSplashAd = null;
        }
        if (fsSplashAd != null) {
            fsSplashAd.destroy();
            fsSplashAd = null;
        }
        if (ttAdNative != null) {
            ttAdNative = null;
        }
        if (gdtSplashAd != null) {
            gdtSplashAd = null;
        }
    }
}
