// Stand-in for the qamob ad SDK (com.qamob): no ad network here, every request reports no ad.
package com.qamob.api.comm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qamob.api.core.QaAdNative;

public class QaAdSdk {
    private static final QaAdSdk INSTANCE = new QaAdSdk();

    public static QaAdSdk getAdManager() {
        return INSTANCE;
    }

    public QaAdNative createAdNative(Activity activity) {
        return new QaAdNative() {
            @Override
            public void loadSplashAd(String codeId, final SplashAdListener listener, int timeout) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError("ad SDK not available");
                    }
                });
            }
        };
    }
}
