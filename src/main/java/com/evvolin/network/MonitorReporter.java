package com.evvolin.network;

import android.app.Activity;

import com.evvolin.util.ULog;

import java.util.Map;

/**
 * Monitor events. No monitor address is configured, so they only go to the debug log.
 */
public class MonitorReporter {
    private static MonitorReporter instance;

    private MonitorReporter() {
    }

    public static synchronized MonitorReporter getInstance(Activity activity) {
        if (instance == null) {
            instance = new MonitorReporter();
        }
        return instance;
    }

    public void report(String event, Map<String, String> params) {
        ULog.eNoClassName("---------monitor " + event, String.valueOf(params));
    }
}
