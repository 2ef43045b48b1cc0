package com.lormevio.yycommon;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    private static volatile boolean initialized = false;
    private static Context appContext = null;

    private static void doInit(Context context) {
        try {
            Log.e("doinit  ", "doInit: 。。。。" + initialized);
            if (!initialized) {
                Log.e("广告执行： ", "initCSJ: " + AdAppPosId.getCsjAppId(context));
                // Set before init is called, so get() does not start a second init in the
                // meantime. fail() resets it, so the next get() retries.
                initialized = true;
                TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        initialized = true;

                    }

                    @Override
                    public void fail(int code, String msg) {
                        initialized = false;
                    }
                });
            }
        } catch (Exception e) {
            // If config building or init throws, the flag is reset to false and the error is
            // only logged.
            initialized = false;
            Log.e("doinit  ", "doInit: " + e.getMessage());
        }

    }

    //保存上下文并初始化穿山甲sdk
    public static void init(Context context) {
        appContext = context;
        doInit(context);
    }


    //未初始化时先用保存的上下文初始化，再返回TTAdManager实例
    public static TTAdManager get() {

        // Without a saved context, init is skipped and the SDK's manager is still returned.
        if (!initialized&&appContext!=null) {
            doInit(appContext);
        }
        return TTAdSdk.getAdManager();
    }


    //穿山甲sdk初始化配置
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(AdAppPosId.getCsjAppId(context))
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(context.getPackageName())
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //开启调试日志
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .build();
    }
}
