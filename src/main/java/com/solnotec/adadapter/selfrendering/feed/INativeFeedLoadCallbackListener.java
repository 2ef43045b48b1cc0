/*
 * Receives all loaded self-rendered feed ads as one list, or an error through onError.
 */
package com.solnotec.adadapter.selfrendering.feed;

import com.solnotec.adadapter.selfrendering.NativeAdBean;
import com.solnotec.bean.AdErrorListener;

import java.util.List;

public interface INativeFeedLoadCallbackListener extends AdErrorListener {
    void nativeAdLoad(List<NativeAdBean> adList);
}
