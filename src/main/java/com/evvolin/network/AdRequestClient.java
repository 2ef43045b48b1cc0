package com.evvolin.network;

import android.app.Activity;

/**
 * Bid requests to the ad server. This build configures no ad server, so the SDK is never launched
 * and every request fails with "no ad".
 */
public class AdRequestClient {
    // 0 未启动，1 已启动，2 广告已关闭
    public static int sdkState = 0;
    // 启动结果，小于0为启动失败
    public static int launchCode = -1;

    private static AdRequestClient instance;

    private AdRequestClient() {
    }

    public static synchronized AdRequestClient getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdRequestClient();
        }
        return instance;
    }

    public void requestBidAd(Activity activity, int adType, String placementId, String requestId,
                             CallBackUtil.CallbackBidResponse callback) {
        callback.onFailure(-1, "无广告");
    }
}
