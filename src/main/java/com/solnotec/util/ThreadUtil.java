/*
 * Posts work to the main thread through one shared Handler on the main looper.
 */
package com.solnotec.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static Handler mainHandler;

    public static void init(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Runs at once when already on the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        // If init was never called, the handler is built here on the main looper, so posting works
        // either way.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
