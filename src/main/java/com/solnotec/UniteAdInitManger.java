/*
 * Holds process-wide settings for the ad library as a lazily created singleton. lanuchSDK stores
 * the app ID and key, prepares the context, threading, logging and debug flag, sends a launch
 * event, and asks NetConfig for configuration. retryLanuchSDK repeats that request with the stored
 * values, so lanuchSDK must run first. Other code stores the fetched Response and the initialized
 * flag here, and onDestory clears both.
 */
package com.solnotec;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.evvolin.util.AndroidUtils;
import com.evvolin.util.ULog;
import com.solnotec.network.UniteLoadCallbackListener;
import com.solnotec.network.NetConfig;
import com.solnotec.network.MonitorClient;
import com.solnotec.pb.api.Response;
import com.solnotec.util.ThreadUtil;

import java.io.File;
import java.util.HashMap;

public class UniteAdInitManger {
    private Context context;
    private Response response;
    private static UniteAdInitManger instance = null;

    public static Boolean initialized = false;
    public static Application application;
    public static boolean debugLog;
    public static String appId = "";
    private String appKey = "";

    private UniteAdInitManger() {
    }

    public Response getResponse() {
        return response;
    }

    // Logging is forced on when the marker file exists in the external cache dir
    private static void refreshDebugFlag() {
        try {
            // Without an external cache dir or a context, the exception is swallowed and debugLog
            // keeps its previous value.
            File targetFile = new File(AndroidUtils.getContext().getExternalCacheDir().getPath() + File.separator + "@logopen@");
            if (targetFile.exists()) {
                System.out.println("------强制开启log");
                debugLog = true;
            } else {
                // Removing the marker file turns forced logging off at the next launch.
                debugLog = false;
            }
        } catch (Throwable throwable) {
        }
    }

    public void onDestory() {
        response = null;
        initialized = false;
    }

    public static UniteAdInitManger getInstance() {
        if (instance == null) {
            synchronized (UniteAdInitManger.class) {
                // The second check inside the lock stops two threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new UniteAdInitManger();
                }
            }
        }
        return instance;
    }

    public void lanuchSDK(Context context, String id, String key, UniteLoadCallbackListener callBack) {
        if (application == null) {
            Log.w("------", "如果使用京东广告，请先在Application中进行 registerApplication调用");
        }
        appId = id;
        appKey = key;
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        ThreadUtil.init(this.context.getApplicationContext());
        AndroidUtils.setContext(this.context);
        ULog.init();
        refreshDebugFlag();

        MonitorClient.getInstance(this.context).report("status_md_launch", new HashMap<>());
        // The final flag is false here and true in retryLanuchSDK.
        NetConfig.getInstance(this.context).requestConfig(id, key, callBack, false);
    }
    public void retryLanuchSDK(UniteLoadCallbackListener callBack) {
        // Uses the context saved by lanuchSDK; before that call it is null.
        NetConfig.getInstance(context).requestConfig(appId, appKey, callBack, true);
    }
    public boolean isInit() {
        return initialized;
    }

    public void registerApplication(Application application) {
        UniteAdInitManger.application = application;
    }

    public void setResponse(Response re) {
        response = re;
    }

    /**
     * Passes the setting to ULog only; the debugLog field is not changed.
     */
    public void setDebugLog(boolean log) {
        ULog.setDebug(log);
    }
}
