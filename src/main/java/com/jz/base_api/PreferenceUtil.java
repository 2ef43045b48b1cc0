/*
 * Stores and reads typed values in the private "UserInfo" shared-preferences file through static
 * helpers. Every getter and setter first calls checkSp, which lazily caches one SharedPreferences
 * and one Editor that all callers share. Setters put through that shared editor and commit
 * synchronously. removeToSP is the exception: it skips the cache, opens the file from its own
 * context and uses a fresh editor.
 */
package com.jz.base_api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceUtil {
    /**
     * volatile so that the double-checked lazy init in checkSp publishes a fully built instance to
     * other threads.
     */
    private static volatile SharedPreferences mSp;
    /**
     * Reused by every setter; each put is committed right away, so pending edits do not
     * accumulate.
     */
    private static SharedPreferences.Editor mEditor;
    public static final String SHARED_FILE_NAME = "UserInfo";

    /**
     * Only the first call that finds mSp null uses the context. Later calls return at once and
     * ignore the context they are given.
     */
    public static void checkSp(Context context) {
        if (mSp == null) {
            synchronized (PreferenceUtil.class) {
                if (mSp == null) {
                    SharedPreferences sp = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
                    // The editor is assigned before the volatile write of mSp, so any thread that
                    // sees mSp as non-null also sees mEditor.
                    mEditor = sp.edit();
                    mSp = sp;
                }
            }
        }
    }

    /**
     * Returns false for a null context. Otherwise it returns the result of commit, which is true
     * when the removal reached storage.
     */
    public static boolean removeToSP(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        if (preferences == null) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        try {
            editor.remove(key);
        } catch (Exception e) {
        }
        return editor.commit();
    }

    public static String getSpData(Context context, String key) {
        checkSp(context);
        // A missing key yields an empty string rather than null.
        return mSp.getString(key, "");
    }

    public static String getSpData(Context context, String key, String defValue) {
        checkSp(context);
        return mSp.getString(key, defValue);
    }

    public static void setSpData(Context context, String key, String value) {
        checkSp(context);
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public static int getSpInt(Context context, String key, int defValue) {
        checkSp(context);
        return mSp.getInt(key, defValue);
    }

    public static void setSpInt(Context context, String key, int value) {
        checkSp(context);
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public static float getSpFloat(Context context, String key, float defValue) {
        checkSp(context);
        return mSp.getFloat(key, defValue);
    }

    public static void setSpFloat(Context context, String key, float value) {
        checkSp(context);
        mEditor.putFloat(key, value);
        mEditor.commit();
    }

    /**
     * The int default is widened to long; for example, defValue 5 returns 5L when the key is
     * absent.
     */
    public static long getSpLong(Context context, String key, int defValue) {
        checkSp(context);
        return mSp.getLong(key, defValue);
    }

    public static void setSpLong(Context context, String key, long value) {
        checkSp(context);
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public static Set<String> getSpSet(Context context, String key) {
        checkSp(context);
        // Returns null when the key is absent.
        return mSp.getStringSet(key, null);
    }

    public static void setSpSet(Context context, String key, Set<String> value) {
        checkSp(context);
        mEditor.putStringSet(key, value);
        mEditor.commit();
    }

    public static void setSpBoolean(Context context, String key, Boolean value) {
        checkSp(context);
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public static Boolean getSpBoolean(Context context, String key) {
        checkSp(context);
        // With this overload, missing keys read as true.
        return mSp.getBoolean(key, true);
    }

    public static Boolean getSpBoolean(Context context, String key, boolean defValue) {
        checkSp(context);
        return mSp.getBoolean(key, defValue);
    }
}
