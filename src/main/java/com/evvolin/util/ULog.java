/*
 * Each method checks one static debug flag, which starts false, is cleared again by init and is
 * set by setDebug.
 */
package com.evvolin.util;

import android.util.Log;

/**
 * SDK log, written only in debug mode. e(String) tags the line with the calling class.
 */
public class ULog {
    private static final String TAG = "------UBiX";
    private static boolean debug = false;

    public static void init() {
        debug = false;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void e(String msg) {
        if (debug) {
            // Index 0 of a new Throwable's trace is e itself, so index 1 is its caller.
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Log.e(TAG, caller.getClassName() + " " + msg);
        }
    }

    /**
     * Logs under the given tag rather than the SDK tag.
     */
    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }

    public static void eNoClassName(String tag, String msg) {
        if (debug) {
            Log.e(TAG, tag + " " + msg);
        }
    }
}
