/*
 * Outcome of an SDK launch: success, or an error code and message.
 */
package com.evvolin.view;

public interface AdLoadCallbackListener {
    void onSuccess();

    void onError(int code, String msg);
}
