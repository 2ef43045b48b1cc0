/*
 * Reads values from the SDK's private preferences file "unite_ad_sp", opened on each call.
 */
package com.solnotec.util;

import android.content.Context;

public class SpUtil {
    private static final String SP_NAME = "unite_ad_sp";

    /**
     * 0 when the key was never written.
     */
    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(key, 0);
    }
}
