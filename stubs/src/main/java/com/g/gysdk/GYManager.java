// Stand-in for the GeYan one-key login SDK (com.g.gysdk): no carrier login is available, so every request fails.
package com.g.gysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GYManager {
    private static final GYManager INSTANCE = new GYManager();
    private static final String UNAVAILABLE = "one-key login is not available";
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static GYManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
    }

    /**
     * Even init fails here, while the GeYan SDK completes it when set up.
     */
    public void init(Context context, GyCallBack callBack) {
        fail(callBack);
    }

    public void setDebug(boolean debug) {
    }

    public void setChannel(String channel) {
    }

    public boolean isPreLoginResultValid() {
        return false;
    }

    /**
     * Empty strings instead of the carrier's terms from a pre-login.
     */
    public GyPreloginResult getPreLoginResult() {
        return new GyPreloginResult("", "");
    }

    public void ePreLogin(int timeout, GyCallBack callBack) {
        fail(callBack);
    }

    public void eAccountLogin(EloginActivityParam param, int timeout, GyCallBack callBack) {
        fail(callBack);
    }

    private void fail(final GyCallBack callBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailed(new GYResponse(null, UNAVAILABLE));
            }
        });
    }
}
