package com.lormevio.accounting.ledger;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.UserService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.JZApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Waiting on the app's Rx work (it runs on worker threads and comes back on the main looper). */
final class LedgerTests {

    /**
     * Makes a new local user current, as on a first start. The database and the current user are
     * static in the app, so they outlive a single test; each test gets its own user instead.
     */
    static User freshUser() {
        UserService users = APIServiceManager.getInstance().getUserService();
        User user = users.getUserById(app(), users.generateNewUser(app()).blockingGet().getUserId()).blockingGet();
        PreferenceUtil.setSpData(app(), "userId", user.getUserId());
        JZApp.setCurrentUser(user);
        return user;
    }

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
        return await(until, 0);
    }

    /** As await, moving the looper clock on by clockMs each turn (for screens paused on frames). */
    static <T> T await(Callable<T> until, long clockMs) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(clockMs, TimeUnit.MILLISECONDS);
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

    /** A system account type (no user), e.g. "10" lent money, "25" mortgage. */
    static FundAccount accountType(String fundId) throws Exception {
        return DBHelper.getInstance(app()).getFundAccountDao().queryForId(fundId);
    }
}
