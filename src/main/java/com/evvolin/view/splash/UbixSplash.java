/*
 * Loads a single bid for one placement, bounds the wait with a Timer, and reports the outcome to a
 * listener. loadAndShow and loadData both check the shared AdRequestClient state, relaunch first
 * when needed, and then call loadSplashData. The timeout task and the network callback race each
 * other. The timeout sets isCallback, after which the success, no-ad and display paths are
 * skipped. After loadData, showAd displays the stored first ad, and onDestroy cancels the timer
 * and destroys any shown view.
 */
package com.evvolin.view.splash;

import android.app.Activity;

import com.evvolin.AdParams;
import com.evvolin.UbixAdManger;
import com.evvolin.network.AdRequestClient;
import com.evvolin.network.CallBackUtil;
import com.evvolin.network.MonitorParams;
import com.evvolin.network.MonitorReporter;
import com.evvolin.pb.api.Ad;
import com.evvolin.pb.api.BidResponse;
import com.evvolin.util.ULog;
import com.evvolin.view.AdLoadCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class UbixSplash {
    private Activity activity;
    /**
     * One ID per instance, reused for every request, monitor report and shown view from this
     * object; stripping hyphens turns the 36-character UUID text into 32 hex characters.
     */
    private String requestId = UUID.randomUUID().toString().replace("-", "");
    private Timer timer = new Timer();
    /**
     * Set only by the timeout task; once true, the success, no-ad and auto-display paths stay
     * silent, but network failures are still reported.
     */
    private boolean isCallback = false;
    private SplashAdView generateSplash;
    private UbixSplashActionListener ubixAdListener;
    private AdParams adParams;
    /**
     * Replaced by each 200 response; showAd reads it, so calling showAd before a load completes
     * finds the empty initial list and shows nothing.
     */
    List<Ad> adList = new ArrayList();
    private TimerTask timerTask;
    /**
     * Records which public entry started a relaunch so that retryLanuchSDK resumes the same one.
     */
    private boolean isRetryShow = false;
    public UbixSplash(final Activity activity, AdParams adParams, UbixSplashActionListener ubixAdListener) {
        this.activity = activity;
        this.adParams = adParams;
        this.ubixAdListener = ubixAdListener;
    }

    /**
     * Callbacks go out only while a listener exists and the activity is not finishing; otherwise
     * they are dropped without notice.
     */
    private boolean isCanCallback() {
        return ubixAdListener != null && activity != null && !activity.isFinishing();
    }

    private void loadSplashData(final String placementId, final boolean isShow) {
        // A zero or negative tolerance becomes 5 seconds so a timeout is always armed; for
        // example, 0 is scheduled as 5000 ms.
        if (adParams.tolerateTime <= 0) {
            adParams.tolerateTime = 5f;
        }
        // If onDestroy already cancelled the timer, schedule throws; the error is printed and the
        // request still goes out, with no timeout.
        try {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs only if the response has not cancelled it first; it reports -1 once and
                    // sets isCallback so a late response is not reported as success.
                    if (isCanCallback() && !isCallback) {
                        isCallback = true;
                        ubixAdListener.onError(-1, "加载超时");
                    }
                }
            };
            // The multiply applies before the cast, so fractions are kept: 2.5 seconds gives
            // 2500 ms.
            timer.schedule(timerTask, (long) (adParams.tolerateTime * 1000));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        MonitorReporter.getInstance(activity).report("status_ssp_request_start", MonitorParams.buildRequestStart(placementId, "1", requestId));
        // Taken before the request and passed to the end report with the status.
        final long startTime = System.currentTimeMillis();
        AdRequestClient.getInstance(activity).requestBidAd(activity, 0, placementId, requestId, new CallBackUtil.CallbackBidResponse() {
            public void handleResponse(BidResponse bidResponse) {
                MonitorReporter.getInstance(activity).report("status_ssp_request_end", MonitorParams.buildRequestEnd(placementId, "1", startTime, bidResponse.getStatusCode(), bidResponse, requestId));
                // Cancelling here stops a pending timeout; if the timeout has already run, cancel
                // has no effect and isCallback stays true.
                if (timerTask != null) {
                    timerTask.cancel();
                }
                if (bidResponse.getStatusCode() == 200) {
                    adList = bidResponse.getAdsList();
                    // Only the first ad's bid price is reported, right after the load-success
                    // callback.
                    if (adList != null && adList.size() > 0 && isCanCallback() && !isCallback) {
                        ubixAdListener.onAdLoadSuccess();
                        ubixAdListener.showPrice(adList.get(0).getBidPrice());
                    } else if ((adList == null || adList.size() == 0) && isCanCallback() && !isCallback) {
                        ubixAdListener.onError(200, "无广告");
                    }
                    // Auto-display happens only for loadAndShow and only before a timeout; setView
                    // ignores an empty or null list, so a no-ad response shows nothing.
                    if (isShow && !isCallback) {
                        setView(placementId, adList);
                    }
                } else {
                    // Any status other than 200 reaches the listener as code 1001.
                    if (isCanCallback()) {
                        if (bidResponse.getStatusCode() == 200) {
                            ubixAdListener.onError(200, "无广告");
                        } else {
                            ubixAdListener.onError(1001, "SDK 内部错误");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MonitorReporter.getInstance(activity).report("status_ssp_request_end", MonitorParams.buildRequestEnd(placementId, "1", startTime, code, null, requestId));
                if (timerTask != null) {
                    timerTask.cancel();
                }
                // Transport failures pass their own code and message straight through, whatever
                // isCallback holds.
                if (isCanCallback()) {
                    ubixAdListener.onError(code, msg);
                }
            }

            @Override
            public void onResponse(Object o) {
                // The result is cast to BidResponse; any other type throws ClassCastException
                // here.
                handleResponse((BidResponse) o);
            }
        });
    }

    private void retryLanuchSDK() {
        // A successful relaunch continues with the call that started it.
        UbixAdManger.getInstance(activity).retryLanuchSDK(new AdLoadCallbackListener() {
            @Override
            public void onSuccess() {
                if (isRetryShow) {
                    loadAndShow();
                } else {
                    loadData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isCanCallback()) {
                    ubixAdListener.onError(code, msg);
                }
            }
        });
    }


    /**
     * Shows only the first ad, giving it the shared requestId, its creative, the strategy's CR
     * value and the listener; the view is kept in generateSplash so onDestroy can release it.
     */
    private void setView(String placementId, List<Ad> adList) {
        if (adList != null && adList.size() > 0) {
            Ad ads = adList.get(0);
            generateSplash = new SplashAdView();
            generateSplash.show(activity, placementId, ads.getCreative(), requestId, ads.getStrategy().getCR(), ubixAdListener);
        }
    }

    public void loadAndShow() {
        final String placementId = adParams.placementId;
        // state 2: ads are switched off
        if (AdRequestClient.sdkState == 2) {
            if (isCanCallback()) {
                ubixAdListener.onError(-1, "广告已关闭");
            }
            return;
        }
        // SDK not launched yet: launch again, then load
        if (AdRequestClient.sdkState != 1 && AdRequestClient.launchCode < 0) {
            isRetryShow = true;
            retryLanuchSDK();
            return;
        }
        ULog.eNoClassName("---------loadAndShow ", " ID " + placementId);
        loadSplashData(placementId, true);
    }

    public void loadData() {
        final String placementId = adParams.placementId;
        // Unlike loadAndShow, this guard checks only for a listener, so the closed-ads error is
        // sent even while the activity is finishing.
        if (AdRequestClient.sdkState == 2) {
            if (ubixAdListener != null) {
                ubixAdListener.onError(-1, "广告已关闭");
            }
            return;
        }
        if (AdRequestClient.sdkState != 1 && AdRequestClient.launchCode < 0) {
            isRetryShow = false;
            retryLanuchSDK();
            return;
        }
        loadSplashData(placementId, false);
    }

    /**
     * Cancelling the Timer ends its thread, so any later load on this object cannot arm a new
     * timeout; the splash view is destroyed only if one was created.
     */
    public void onDestroy() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (generateSplash != null && generateSplash.getAdView() != null) {
            generateSplash.getAdView().onDestroy();
        }
    }

    /**
     * Intended for use after loadData; it reuses the stored list and placement, and does nothing
     * when no ads are stored.
     */
    public void showAd() {
        setView(adParams.placementId, adList);
    }
}
