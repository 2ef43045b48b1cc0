// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid): device ids from the platform; OAID/IMEI are not available.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdentifier {
    private static final String PREFS = "device_identifier";
    private static final String KEY_GUID = "guid";

    /** Nothing to fetch in advance: there is no OAID provider. */
    public static void register(Application application) {
    }

    /**
     * Always empty, where the library returns the OAID on supported devices.
     */
    public static String getOAID(Context context) {
        return "";
    }

    /**
     * Always empty, even where the library could read the IMEI.
     */
    public static String getIMEI(Context context) {
        return "";
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static synchronized String getGUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String guid = sp.getString(KEY_GUID, null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }
}
