// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): no ad network here, every request reports no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final int NO_AD = -1;
    private static final String NO_AD_MSG = "ad SDK not available";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Always fails with -1, whatever the config, where the Pangle SDK reports success once set up.
     */
    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.fail(NO_AD, NO_AD_MSG);
            }
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Context context) {
                return new TTAdNative() {
                    @Override
                    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
                        HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(NO_AD, NO_AD_MSG);
                            }
                        });
                    }
                };
            }
        };
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
