/*
 * A platform's self-rendered feed adapter. load delivers a list of ads through its listener, and
 * registerNativeView binds host click and close views for the ad at index. Events go to an
 * InnerNativeAdActionListener whose flags mark the first exposure or click.
 */
package com.solnotec.adadapter.selfrendering.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solnotec.adadapter.UniteAdParams;
import com.solnotec.adadapter.selfrendering.InnerNativeAdActionListener;

import java.util.List;

/**
 * A platform's self-rendered feed adapter, created by class name.
 */
public interface NativeFeedAdapter {
    void load(Activity activity, UniteAdParams params, INativeFeedLoadCallbackListener listener);

    void registerNativeView(int index, ViewGroup adContainer, List<View> clickViews, List<View> closeViews,
                            InnerNativeAdActionListener listener);

    void destroy();
}
