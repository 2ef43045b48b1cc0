package com.belnorex.analysis.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Limits and store keys of the event SDK. Events stay in the local database; they are sent only
 * when the app declares an upload address in its manifest meta-data, and there is none by default.
 */
public class BelnorexConfig {
    // 事件上传地址，未配置时不上传
    public static String eventUrl = null;
    public static String exceptionUrl = null;
    public static String backUpUrl = null;

    // 缓存事件数达到此值时触发上传
    public static int uploadLimit = 50;
    // 触发上传后的延迟（毫秒）
    public static long flushInterval = 15 * 1000;
    // 每日最大上传事件数
    public static int maxSendSize = 10000;
    // 会话间隔（毫秒），超过即开启新会话
    public static long sessionInterval = 30 * 1000;

    // keySc and keyUid in AppInfo read these two
    public static final String scKey = "sc";
    public static final String userIdKey = "uid";
    public static final String platformUserIdKey = "puid";
    public static final String lastSessionKey = "ls";
    public static final String todayTotalKey = "tt";

    public static void init(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                eventUrl = appInfo.metaData.getString("BELNOREX_EVENT_URL");
                exceptionUrl = appInfo.metaData.getString("BELNOREX_EXCEPTION_URL");
                backUpUrl = appInfo.metaData.getString("BELNOREX_BACKUP_URL");
            }
        } catch (Exception e) {
        }
    }
}
