package com.solnotec.network;

import android.content.Context;

import com.evvolin.util.ULog;

import java.util.Map;

/**
 * Monitor and event reports. No report address is configured, so they only go to the debug log.
 */
public class MonitorClient {
    private static MonitorClient instance;

    private MonitorClient() {
    }

    public static synchronized MonitorClient getInstance(Context context) {
        if (instance == null) {
            instance = new MonitorClient();
        }
        return instance;
    }

    public void report(String event, Map<String, String> params) {
        ULog.eNoClassName("---------monitor " + event, String.valueOf(params));
    }

    public void reportEvent(String event, Map<String, String> params) {
        ULog.eNoClassName("---------event " + event, String.valueOf(params));
    }
}
