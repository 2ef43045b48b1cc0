/*
 * A platform's self-rendered banner adapter. load reports a NativeAdBean or an error.
 * registerNativeView then binds the host's click and creative views so that their events reach the
 * action listener. destroy releases it.
 */
package com.solnotec.adadapter.selfrendering;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solnotec.adadapter.UniteAdParams;

import java.util.List;

/**
 * A platform's self-rendered banner adapter, created by class name.
 */
public interface NativeAdAdapter {
    void load(Activity activity, UniteAdParams params, INativeLoadCallbackListener listener);

    void registerNativeView(Activity activity, ViewGroup adContainer, List<View> clickViews,
                            List<View> creativeViews, INativeAdActionListener listener);

    void destroy();
}
