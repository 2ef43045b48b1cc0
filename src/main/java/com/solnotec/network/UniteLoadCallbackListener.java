/*
 * Callback for the outcome of an SDK config request.
 */
package com.solnotec.network;

public interface UniteLoadCallbackListener {
    void onSuccess();

    void onError(int code, String msg);
}
