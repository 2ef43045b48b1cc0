package com.solnotec.network;

import android.content.Context;

import com.solnotec.UniteAdInitManger;
import com.solnotec.bean.AdConstant;

/**
 * Fetches the ad strategy config for the app id. This build has no config server, so the request
 * reports "no config" and the SDK stays uninitialised; every load then ends in an error.
 */
public class NetConfig {
    // 1: a load retries the init first while the SDK is not initialised
    public static int initRetryFlag = 0;
    public static int initStatus = 0;
    public static int isDebug = 0;
    // AdConstant.sdkOpen / sdkClose, from the last config
    public static int sdkState = AdConstant.sdkOpen;

    private static NetConfig instance;

    private NetConfig() {
    }

    public static synchronized NetConfig getInstance(Context context) {
        if (instance == null) {
            instance = new NetConfig();
        }
        return instance;
    }

    public void requestConfig(String appId, String appKey, UniteLoadCallbackListener callback, boolean isRetry) {
        UniteAdInitManger.initialized = false;
        if (callback != null) {
            callback.onError(AdConstant.ErrorCode.noAd, "没有可用的广告配置");
        }
    }
}
