package com.lormevio.accounting.utils;

import android.util.Log;

import com.lormevio.accounting.BuildInfo;

/**
 * Logcat wrapper with a fixed tag. Messages with arguments are String.format patterns. Debug,
 * info and verbose lines are written only when logging is enabled; errors always.
 */
public class LogUtil {
    private final String tag;

    public LogUtil() {
        this("JZ");
    }

    public LogUtil(String tag) {
        this.tag = tag;
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }

    public void v(String msg, Object... args) {
        if (BuildInfo.LogEnable) Log.v(tag, format(msg, args));
    }

    public void d(String msg, Object... args) {
        if (BuildInfo.LogEnable) Log.d(tag, format(msg, args));
    }

    public void i(String msg, Object... args) {
        if (BuildInfo.LogEnable) Log.i(tag, format(msg, args));
    }

    public void e(String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public void e(String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
