/*
 * Holds the callback type through which ad bid requests report their outcome.
 */
package com.evvolin.network;

public class CallBackUtil {

    /**
     * onResponse receives a BidResponse.
     */
    public interface CallbackBidResponse {
        void onFailure(int code, String msg);

        void onResponse(Object response);
    }
}
