// Stand-in for the qamob ad SDK (com.qamob): no ad network here, every request reports no ad.
package com.qamob.api.core.splash;

import android.app.Activity;
import android.view.ViewGroup;

public interface QaSplashAd {
    void showSplashAd(Activity activity, ViewGroup container, AdInteractionListener listener);

    void destroySplashAd();

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismissed();
    }
}
