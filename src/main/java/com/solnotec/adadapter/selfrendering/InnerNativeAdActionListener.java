package com.solnotec.adadapter.selfrendering;

import android.view.View;

/**
 * Adapter side of INativeAdActionListener; the flags tell a first exposure or click.
 */
public interface InnerNativeAdActionListener {
    void nativeAdExposure(boolean isShowAd);

    void nativeAdClick(View clickView, boolean isClickAd);

    void nativeAdClose(View closeView);
}
