package com.lormevio.accounting.backup;

import static org.junit.Assert.fail;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.sync.SyncService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Shared by the backup tests: a saved record, the SyncService work the app enqueues, and waiting for the app's async work. */
final class BackupTests {
    private BackupTests() {
    }

    /** Keeps the work the app enqueues for its JobIntentServices, so a test can run it. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkQueue extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> WORK = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            WORK.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }

    /** Today's record of the user's first book, from the user's cash account, as the add screen saves it. */
    static UserCharge saveCharge(Context context, User user, String memo, double money) {
        String uid = user.getUserId();
        UserCharge charge = new UserCharge(UUID.randomUUID().toString(), uid + "-1", memo, "1001", uid);
        charge.setMoney(money);
        charge.setDate(new Date());
        charge.setBooksId(user.getUserExtra().getAccountBook().getBooksId());
        ArrayList<MemberCharge> members = new ArrayList<>();
        members.add(new MemberCharge(charge, new Member(uid + "-0"), money));
        charge.setMemberCharges(members);
        APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(context, charge, false).blockingGet();
        return charge;
    }

    static boolean hasSyncWork() {
        for (Intent work : WorkQueue.WORK) {
            if (SyncService.class.getName().equals(work.getComponent().getClassName())) return true;
        }
        return false;
    }

    /** Runs the SyncService work enqueued so far on a worker thread, as JobIntentService does. */
    static void runSyncWork() throws Exception {
        Method onHandleWork = SyncService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        for (Intent work : WorkQueue.WORK) {
            WorkQueue.WORK.remove(work);
            if (!SyncService.class.getName().equals(work.getComponent().getClassName())) continue;
            SyncService service = Robolectric.setupService(SyncService.class);
            Throwable[] error = {null};
            Thread worker = new Thread(() -> {
                try {
                    onHandleWork.invoke(service, work);
                } catch (Throwable e) {
                    error[0] = e;
                }
            });
            worker.start();
            waitFor(work.getAction(), () -> !worker.isAlive());
            if (error[0] != null) throw new AssertionError(error[0]);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until done holds, for at most 30 s. */
    static void waitFor(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
