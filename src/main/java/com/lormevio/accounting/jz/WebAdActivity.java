/*
 * Extends WebActivity to show an ad page and report to the server once the page has loaded. There
 * are two launchers: gotoWebVideoAd writes video-ad extras, and gotoWebAd writes a URL, title and
 * TASK_TYPE; both write AD_TYPE. onCreate installs DefaultWebViewClient, checks AD_TYPE (a missing
 * type finishes the activity with a toast) and sets the title by type. The first onPageFinished
 * calls watchAdSuccess. When that server call succeeds, it posts a WatchAdSuccessEvent on the app
 * event bus. watchGdtVideoSuccess makes a signed rewarded-video callback that ends in the same
 * event on success.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormevio.accounting.busEvents.WatchAdSuccessEvent;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.yycommon.util.Md5Util;

import io.reactivex.functions.Consumer;

public class WebAdActivity extends WebActivity {

    /**
     * Extra keys written by the two launchers; WEBPAGE_URL and WEBPAGE_TITLE are the keys
     * WebActivity reads.
     */
    public static final String AD_VIDEO_TYPE = "AD_VIDEO_TYPE";
    public static final String GDT_VIDEO_INTENT = "GDT_VIDEO_INTENT";
    public static final String AD_POS_ID = "AD_POS_ID";
    public static final String AD_TYPE = "AD_TYPE";
    /**
     * Values stored under AD_TYPE; -1 in handleIntent means the extra was missing.
     */
    public static final int AD_TYPE_VIDEO = 0;
    public static final int AD_TYPE_SDK = 1;
    public static final int AD_TYPE_URL = 2;

    public static final String TASK_TYPE = "TASK_TYPE";

    private int mAdType;
    /**
     * 页面首次加载完成后只上报一次
     */
    private boolean onPageFinished = false;

    public static void gotoWebVideoAd(Context context, String adVideoType, int gdtVideoIntent,
                                      String AdPosId ,int adType) {
        Intent intent = new Intent(context, WebAdActivity.class);
        intent.putExtra(AD_VIDEO_TYPE,adVideoType);
        intent.putExtra(GDT_VIDEO_INTENT,gdtVideoIntent);
        intent.putExtra(AD_POS_ID,AdPosId);
        intent.putExtra(AD_TYPE,adType);
        context.startActivity(intent);
    }

    public static void gotoWebAd(Context context, String title, String url, int adType,String taskType) {
        Intent intent = new Intent(context, WebAdActivity.class);
        intent.putExtra("WEBPAGE_URL", url);
        intent.putExtra("WEBPAGE_TITLE", title);
        intent.putExtra(AD_TYPE, adType);
        intent.putExtra(TASK_TYPE,taskType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs this class's client, which applies the link handling and one-time page-finished
        // report below.
        mWebView.setWebViewClient(new DefaultWebViewClient());
        handleIntent(getIntent());
        // A URL ad gets an empty title and a video ad a fixed title; an SDK ad keeps whatever
        // title is already set.
        if (mAdType == AD_TYPE_URL) {
            setTitle("");
        } else if (mAdType == AD_TYPE_SDK) {
        } else if (mAdType == AD_TYPE_VIDEO) {
            setTitle("会员免费领");
        }
    }

    private void handleIntent(Intent intent) {
        // A missing AD_TYPE reads as -1, which shows an error toast and finishes the activity.
        mAdType = intent.getIntExtra(AD_TYPE, -1);
        if (mAdType == -1) {
            showToast("广告类型错误");
            finish();
        }
    }

    private class DefaultWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links are dialed through Utility.makeCall, and returning true stops the WebView
            // from loading them.
            if (Utility.isTelUri(url)) {
                Utility.makeCall(getActivity(), url);
                return true;
            }
            // URLs starting with "http" (http and https) load inside the WebView. Any other scheme
            // is passed to Utility.openUrlOutside, whose result decides whether the WebView skips
            // the load.
            if (url.startsWith("http")) {
                return false;
            } else {
                return Utility.openUrlOutside(getActivity(), url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The flag ensures only the first finished page reports; later pages and redirects in
            // the same activity do not report again.
            if (!onPageFinished) {
                onPageFinished = true;
                watchAdSuccess();
            }
        }
    }


    //广告观看完成,通知服务器
    private void watchAdSuccess() {
        // gotoWebVideoAd never writes TASK_TYPE, so this is null for activities started that way.
        String taskType = getIntent().getStringExtra(TASK_TYPE);
        addDisposable(JZApp.getJzNetApi().watchAdSuccess(taskType).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes res) throws Exception {

                        // A response that is not OK is ignored; the event is posted only on
                        // success.
                        if (res.isResOk()) {
                            JZApp.getEBus().post(new WatchAdSuccessEvent());
                        }
                    }
                }));
    }

    /**
     * 激励视频回调
     */
    private void watchGdtVideoSuccess(){
        String timeInMillis = String.valueOf(System.currentTimeMillis());
        // The signature is the MD5 of "<userId>&<timestamp>", and the same timestamp string is
        // sent alongside it.
        String getSign = Md5Util.getMD5String(JZApp.getCurrentUserId()+"&"+timeInMillis);
        // If GDT_VIDEO_INTENT is missing, it defaults to 1.
        int gdtVideoIntent = getIntent().getIntExtra(GDT_VIDEO_INTENT, 1);

        addDisposable(JZApp.getJzNetApi().gdtRewardedVideoCallBack(timeInMillis,getSign,gdtVideoIntent).
                compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes res) throws Exception {
                        if (res.isResOk()) {
                            JZApp.getEBus().post(new WatchAdSuccessEvent());
                        } else {
                            showToast(res.getDesc());
                        }
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
