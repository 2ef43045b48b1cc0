package com.lormevio.yycommon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * App and splash position ids of the ad networks, read from the manifest meta-data; an id the
 * build does not declare is empty, and the network then loads no ad.
 */
public class AdAppPosId {

    public static String getCsjAppId(Context context) {
        return getMetaString(context, "CSJ_APP_ID");
    }

    public static String getCsjSplashCodeId(Context context) {
        return getMetaString(context, "CSJ_SPLASH_POS_ID");
    }

    public static String getGdtSplashPosId(Context context) {
        return getMetaString(context, "GDT_SPLASH_POS_ID");
    }

    public static String getCBXSplashPosId(Context context) {
        return getMetaString(context, "CBX_SPLASH_POS_ID");
    }

    public static String getFengxSplashPosId(Context context) {
        return getMetaString(context, "FENGX_SPLASH_POS_ID");
    }

    private static String getMetaString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Numeric values in the manifest come back as numbers
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
