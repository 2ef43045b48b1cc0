/*
 * Checks that the event SDK writes a crash to its own database before it passes the exception on
 * to the default uncaught-exception handler that was installed before the SDK started. The test
 * installs its own default handler, which records the stored crash count at the moment it is
 * called. It then starts the SDK with crash tracking, keeps the SDK's worker thread busy, and lets
 * a thread die of an uncaught exception.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.belnorex.analysis.stat.BelnorexParam;
import com.belnorex.analysis.stat.BelnorexSDK;
import com.belnorex.analysis.tools.SQLiteOperateTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The event SDK: sessions, tracked events and crashes kept in its own database. */
@RunWith(RobolectricTestRunner.class)
public class EventStatsJobTest {

    @Test
    public void anUncaughtCrashIsStoredBeforeItIsHandedToTheSystem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteOperateTool store = new SQLiteOperateTool(app);
        List<Integer> storedWhenHandedOn = new CopyOnWriteArrayList<>();
        // The previous default handler is kept so the finally block can put it back; if the test's
        // handler stayed installed, later tests in the same JVM would use it.
        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        // Stands for the system's handler, which kills the process.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> storedWhenHandedOn.add(store.queryExceptionCount()));
        try {
            BelnorexSDK sdk = BelnorexSDK.getInstance();
            sdk.openExceptionTrack();
            BelnorexParam param = new BelnorexParam();
            param.productKey = "key";
            param.appChannel = "channel";
            sdk.initWithParam(app, param);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("crash");
            });
            // The worker stays busy until the crash is handed on or the crashing thread waits for it.
            HandlerThread worker = (HandlerThread) Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.getName().equals("com.belnorex.worker")).findFirst().get();
            // This is posted before the crashing thread starts, so the worker is already occupied
            // when the crash arrives, and nothing queued behind it can run before the handler
            // reads the count.
            new Handler(worker.getLooper()).post(() -> {
                while (storedWhenHandedOn.isEmpty() && crashing.getState() != Thread.State.WAITING) Thread.yield();
            });
            crashing.start();
            crashing.join();

            // A single entry of 1 means the handler ran exactly once and found the crash already
            // stored; a list holding 0 would mean the exception was passed on first.
            assertEquals(Collections.singletonList(1), storedWhenHandedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(system);
        }
    }
}
