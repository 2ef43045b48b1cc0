/*
 * Contract a platform's splash adapter fulfils: it is given its manager, loads into the container,
 * reports through the listener, and destroy releases it.
 */
package com.solnotec.adadapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.solnotec.adadapter.template.splash.SplashEventListener;
import com.solnotec.adadapter.template.splash.SplashManger;

/**
 * A platform's splash adapter, created by class name.
 */
public interface AdAdapter {
    void setManager(SplashManger manager);

    void loadAd(Activity activity, int childCount, UniteAdParams params, ViewGroup container,
                SplashEventListener listener);

    void destroy();
}
