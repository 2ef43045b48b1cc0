/*
 * Static holder of the application context; setContext must run before getContext or getAppName is
 * used.
 */
package com.evvolin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AndroidUtils {
    public static Context context;

    public static void setContext(Context ctx) {
        // Keeps the application context, so an activity passed in is not retained.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppName() {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
