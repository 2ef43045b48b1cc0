package com.lormevio.accounting.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Counts started activities to tell whether the app is in the foreground, and since when it
 * has been in the background.
 */
public final class AppForegroundChecker {
    private static int sStartedCount;
    private static long sBackgroundSince;

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                sStartedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--sStartedCount <= 0) {
                    sStartedCount = 0;
                    sBackgroundSince = SystemClock.elapsedRealtime();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static boolean isAppForeground() {
        return sStartedCount > 0;
    }

    /**
     * Milliseconds since the app last went to the background; 0 while in the foreground or
     * before it has ever left it.
     */
    public static long getAppBackgroundTime() {
        if (sStartedCount > 0 || sBackgroundSince == 0) {
            return 0;
        }
        return SystemClock.elapsedRealtime() - sBackgroundSince;
    }
}
