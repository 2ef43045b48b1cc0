package com.lormevio.accounting.utils.alipay;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment call: no payment SDK is built in, so every order is answered
 * as not paid.
 */
public class PayUtils {
    /** Result a test may set for its own call; the app never sets it. */
    static boolean testPaid;

    public PayUtils(Activity activity) {
    }

    public void payV2(String orderInfo, PayResultCallback callback) {
        callback.payStatus(testPaid);
    }

    public interface PayResultCallback {
        void payStatus(boolean status);
    }
}
