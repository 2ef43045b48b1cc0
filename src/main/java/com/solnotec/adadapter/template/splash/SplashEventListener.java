/*
 * Splash ad callbacks: load with its slot id, exposure, click, dismissal with whether a click
 * caused it, and errors.
 */
package com.solnotec.adadapter.template.splash;

import com.solnotec.bean.AdErrorListener;

public interface SplashEventListener extends AdErrorListener {
    void onAdLoadSuccess(String slotId);

    void onAdExposure();

    void onAdClicked();

    void onAdDismiss(boolean clickDismiss);
}
