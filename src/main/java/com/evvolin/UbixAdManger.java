package com.evvolin;

import android.app.Activity;

import com.evvolin.network.AdRequestClient;
import com.evvolin.view.AdLoadCallbackListener;

/**
 * Launches the SDK. Without an ad server the launch fails and the listener hears the error.
 */
public class UbixAdManger {
    private static UbixAdManger instance;

    private UbixAdManger() {
    }

    public static synchronized UbixAdManger getInstance(Activity activity) {
        if (instance == null) {
            instance = new UbixAdManger();
        }
        return instance;
    }

    public void retryLanuchSDK(AdLoadCallbackListener listener) {
        AdRequestClient.launchCode = -1;
        listener.onError(AdRequestClient.launchCode, "没有可用的广告服务");
    }
}
