/*
 * Host callbacks for exposure, click and close of a registered self-rendered ad.
 */
package com.solnotec.adadapter.selfrendering;

import android.view.View;

public interface INativeAdActionListener {
    void nativeAdExposure();

    void nativeAdClick(View clickView);

    void nativeAdClose(View closeView);
}
