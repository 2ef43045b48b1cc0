package com.belnorex.yyad.utils;

import android.app.Activity;
import android.content.Context;

public class GlideCompat {

    /**
     * Glide refuses requests for an activity that is finishing or destroyed.
     */
    public static boolean canDoRequest(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
