package com.lormevio.accounting.ledger;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Waiting on the app's Rx work (it runs on worker threads and comes back on the main looper). */
final class LedgerTests {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Idles the main looper until the call gives a non-null, non-false value (at most 10 s). */
    static <T> T await(Callable<T> until) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            T value = until.call();
            if ((value != null && !Boolean.FALSE.equals(value)) || System.currentTimeMillis() > end) {
                return value;
            }
            Thread.sleep(20);
        }
    }

    static Intent awaitStarted(Activity activity) throws Exception {
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertNotNull("no screen was started", next);
        return next;
    }

    /** A system account type (cuserid null), e.g. "10" lent money, "17" fixed-term product. */
    static FundAccount accountType(String fundId) throws Exception {
        return DBHelper.getInstance(app()).getFundAccountDao().queryForId(fundId);
    }
}
