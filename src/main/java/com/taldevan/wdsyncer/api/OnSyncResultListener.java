package com.taldevan.wdsyncer.api;

/**
 * Called on the worker thread of the request.
 */
public interface OnSyncResultListener {
    void onSuccess(String result);

    void onError(String errorMsg);
}
