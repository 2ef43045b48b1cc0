// Stand-in for the Funshion ad SDK (com.fun.xm / com.funshion): no ad network here, every request reports no ad.
package com.fun.xm.ad.adloader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fun.xm.ad.callback.FSSplashAdCallBack;

public class FSSplashAdLoader {
    public FSSplashAdLoader(Activity activity) {
    }

    public void loadAD(String codeId, final FSSplashAdCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onADLoadedFail(-1, "ad SDK not available");
            }
        });
    }
}
