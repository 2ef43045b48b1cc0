/*
 * Receives one loaded self-rendered ad, or an error through onError.
 */
package com.solnotec.adadapter.selfrendering;

import com.solnotec.bean.AdErrorListener;

public interface INativeLoadCallbackListener extends AdErrorListener {
    void nativeAdLoad(NativeAdBean bean);
}
