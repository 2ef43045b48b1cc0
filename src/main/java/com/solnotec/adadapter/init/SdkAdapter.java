package com.solnotec.adadapter.init;

import android.content.Context;

import com.solnotec.adadapter.AdapterConfig;

/**
 * Starts one platform SDK; created by class name. listener may be null.
 */
public interface SdkAdapter {
    void init(Context context, AdapterConfig config, InitCallbackListener listener);
}
