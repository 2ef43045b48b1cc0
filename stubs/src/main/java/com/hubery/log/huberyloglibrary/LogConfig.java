// Stand-in for the hubery log library (com.hubery.log): logs uncaught crashes with android.util.Log.
package com.hubery.log.huberyloglibrary;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class LogConfig {
    private static final String TAG = "LogConfig";
    private static File sCrashFile;

    /** saveCrash also appends each crash to files/crash.log. */
    public static void init(Context context, boolean showLog, boolean saveCrash) {
        sCrashFile = saveCrash ? new File(context.getFilesDir(), "crash.log") : null;
    }

    public static void addCatchCrash() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e(TAG, "crash in thread " + thread.getName(), e);
                if (sCrashFile != null) {
                    try (PrintWriter writer = new PrintWriter(new FileWriter(sCrashFile, true))) {
                        e.printStackTrace(writer);
                    } catch (IOException ignored) {
                    }
                }
                if (previous != null) previous.uncaughtException(thread, e);
            }
        });
    }
}
