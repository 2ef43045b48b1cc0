/*
 * Sends one charge record up through sync and then brings it back with a full re-pull, against a
 * local server started before each test and stopped after it. After login and a first sync, the
 * record is written through the charge service. The delayed sync is then triggered, the main
 * looper is advanced so it fires, and the queued SyncService work is run. The user's local charge
 * rows are then deleted, and the re-pull must restore the record with its amount.
 */
package com.lormevio.accounting.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.SyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class SyncJobTest {
    /**
     * Replaced in setUp for every test, and stopped in tearDown, so no test sees the server state
     * that an earlier test left behind.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordsSyncUpAndComeBackThroughAFullSyncAfterTheLocalDataIsWiped() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        APIServiceManager api = APIServiceManager.getInstance();
        User user = JobSupport.login("13800000011");
        String uid = user.getUserId();
        // Drains the SyncService work queued so far, before the record exists, so the later run
        // concerns the new record.
        JobSupport.runWork(SyncService.class);

        String chargeId = UUID.randomUUID().toString();
        UserCharge uc = new UserCharge(chargeId, uid + "-1", "lunch", "1001", uid);
        uc.setMoney(12.5);
        uc.setDate(new Date());
        uc.setBooksId(uid);
        api.getUserChargeService().addOrModifyChargeRecord(ctx, uc, false).blockingGet();
        JZApp.doDelaySync();
        // Advancing the main looper five seconds lets the delayed sync fire before the queued
        // SyncService work is run below.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        JobSupport.runWork(SyncService.class);

        // Deleting by user id removes the record only locally. The null check confirms it is gone,
        // so finding it again after the re-pull can only come from the server.
        DBHelper.getInstance(ctx).getUserChargeDao().executeRaw("delete from bk_user_charge where cuserid = ?", uid);
        assertNull(DBHelper.getInstance(ctx).getUserChargeDao().queryForId(chargeId));
        SyncService.startRePullAllData(ctx, uid);
        JobSupport.runWork(SyncService.class);
        UserCharge back = DBHelper.getInstance(ctx).getUserChargeDao().queryForId(chargeId);
        assertNotNull(back);
        assertEquals(12.5, back.getMoney(), 0.001);
    }
}
