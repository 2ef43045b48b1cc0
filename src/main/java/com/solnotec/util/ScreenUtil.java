/*
 * Screen size and unit helpers. px2dp uses the system's density, while the size getters use the
 * given context's display metrics.
 */
package com.solnotec.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    public static int px2dp(int px) {
        // Adding 0.5 before the int cast rounds to nearest: 101 px at density 2 gives 50.5 + 0.5 =
        // 51.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
