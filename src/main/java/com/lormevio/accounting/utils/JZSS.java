/*
 * Statistics calls from the app turn into debug log lines. onUserChange stores the current user
 * id, and every later event line carries it. Each other method only formats its arguments into one
 * line, and nothing is kept beyond that id.
 */
package com.lormevio.accounting.utils;

import android.app.Activity;
import android.content.Context;

import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.JZApp;

import java.util.Map;

/**
 * Usage statistics facade. Events are only recorded in the local log, tagged with the current
 * user; nothing is sent anywhere.
 */
public final class JZSS {
    private static final LogUtil log = new LogUtil("JZSS");
    /**
     * Null until onUserChange gets a user, and again after it gets null, so such events log
     * user=null. It is volatile so that events logged on other threads see the last id set.
     */
    private static volatile String sUserId;

    public static void init(JZApp app) {
        log.d("statistics ready for %s", app.getPackageName());
    }

    public static void onAppStart(JZApp app) {
        onEvent(app, "app_start", "启动");
    }

    public static void onAppExit(Activity activity) {
        onEvent(activity, "app_exit", "退出");
    }

    public static void onUserChange(User oldUser, User newUser) {
        sUserId = newUser == null ? null : newUser.getUserId();
    }

    public static void onEvent(Context context, String eventId, String eventName) {
        log.d("event %s(%s) user=%s", eventId, eventName, sUserId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        onEvent(context, eventId, params, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params, String eventName) {
        log.d("event %s(%s) %s user=%s", eventId, eventName, params, sUserId);
    }

    public static void addUM(Context context, String eventId, String label, String value) {
        log.d("event %s(%s)=%s user=%s", eventId, label, value, sUserId);
    }
}
