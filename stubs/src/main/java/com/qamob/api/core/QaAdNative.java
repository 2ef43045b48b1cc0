// Stand-in for the qamob ad SDK (com.qamob): no ad network here, every request reports no ad.
package com.qamob.api.core;

import com.qamob.api.core.splash.QaSplashAd;

public interface QaAdNative {
    void loadSplashAd(String codeId, SplashAdListener listener, int timeout);

    interface SplashAdListener {
        void onError(String message);

        void onSplashAdLoad(QaSplashAd ad);
    }
}
