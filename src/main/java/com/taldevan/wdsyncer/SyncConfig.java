/*
 * Keeps the WebDAV server URL, account, password and app name in the private preferences file
 * "webdav_sync_config". The getters return "" for a key that was never written. SyncManager builds
 * every request from these values.
 */
package com.taldevan.wdsyncer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * WebDAV server address and account, kept in the app's preferences.
 */
public class SyncConfig {
    private static final String SP_NAME = "webdav_sync_config";
    private static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_USER_ACCOUNT = "user_account";
    private static final String KEY_PASS_WORD = "pass_word";
    private static final String KEY_APP_NAME = "app_name";

    private final SharedPreferences sp;

    public SyncConfig(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Login needs all three of URL, account and password to be non-empty, but not the app name.
     */
    public boolean canLogin() {
        return !TextUtils.isEmpty(getServerUrl()) && !TextUtils.isEmpty(getUserAccount())
                && !TextUtils.isEmpty(getPassWord());
    }

    public String getServerUrl() {
        return sp.getString(KEY_SERVER_URL, "");
    }

    public void setServerUrl(String serverUrl) {
        // Only the URL is trimmed; null is stored as "". Account and password are stored as given.
        sp.edit().putString(KEY_SERVER_URL, serverUrl == null ? "" : serverUrl.trim()).apply();
    }

    public String getUserAccount() {
        return sp.getString(KEY_USER_ACCOUNT, "");
    }

    public void setUserAccount(String userAccount) {
        sp.edit().putString(KEY_USER_ACCOUNT, userAccount).apply();
    }

    public String getPassWord() {
        return sp.getString(KEY_PASS_WORD, "");
    }

    public void setPassWord(String passWord) {
        sp.edit().putString(KEY_PASS_WORD, passWord).apply();
    }

    public void setAppName(String appName) {
        sp.edit().putString(KEY_APP_NAME, appName).apply();
    }

    public void clean() {
        // Removes every key, app name included, so canLogin() is false afterwards. apply() updates
        // the in-memory values at once and writes the file in the background.
        sp.edit().clear().apply();
    }
}
