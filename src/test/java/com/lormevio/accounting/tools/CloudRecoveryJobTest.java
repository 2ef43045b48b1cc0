/*
 * Drives VIP data recovery. A plain user's recover tap opens VipCenterActivity. A VIP user whose
 * synced record was deleted locally gets the date-pick screen instead, then a success dialog and
 * the record back in the database once the restore work runs. The config installs
 * JobSupport.WorkQueue as a shadow, and JobSupport.runWork runs SyncService at the points the test
 * chooses.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.jz.vip.VipDataRecoverActivity;
import com.lormevio.accounting.jz.vip.VipDataRecoverDatePickActivity;
import com.lormevio.accounting.sync.SyncService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class CloudRecoveryJobTest {
    private static final String VIP_MOBILE = "13912340032";
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void vipRestoresTheDaysBackupWhileOthersAreSentToTheVipCentre() throws Exception {
        server = JobSupport.startServer(JobSupport.vipUser(VIP_MOBILE));
        Context ctx = RuntimeEnvironment.getApplication();
        // The first login gives no mobile, so the user is not the VIP one the server was started
        // with.
        JobSupport.login();
        assertEquals(VipCenterActivity.class.getName(), submit().getComponent().getClassName());

        JobSupport.login(VIP_MOBILE);
        // The record is synced to the server first and only then deleted locally, so only the
        // backup can bring it back.
        String chargeId = ToolsTests.addRecord(42);
        JobSupport.runWork(SyncService.class);
        DBHelper.getInstance(ctx).getUserChargeDao().deleteById(chargeId);

        Intent pick = submit();
        assertEquals(VipDataRecoverDatePickActivity.class.getName(), pick.getComponent().getClassName());
        VipDataRecoverDatePickActivity screen = Robolectric.buildActivity(VipDataRecoverDatePickActivity.class, pick).setup().get();
        // The recover label reads 恢复 only once the screen has its backup days, so the first day's
        // backId below is known to exist.
        JobSupport.waitFor("the backup days",
                () -> "恢复".equals(((TextView) screen.findViewById(R.id.tv_recover)).getText().toString()));
        // What the screen's confirm does for the day the user picks on its calendar.
        String backId = JZApp.getJzNetApi().getVipBackupInterval().blockingGet().getResult().getDays().get(0).getBackId();
        // Clears earlier dialogs so getLatestDialog below can only be the restore's answer.
        ShadowDialog.reset();
        // The order id comes from the preference the recovery screens keep under
        // SP_DATA_RECOVER_ORDER_ID; the restore is only queued here and runs on the next runWork.
        SyncService.startVipDataRestore(ctx, JZApp.getCurrentUserId(), backId,
                PreferenceUtil.getSpData(ctx, "SP_DATA_RECOVER_ORDER_ID"));
        JobSupport.runWork(SyncService.class);

        JobSupport.waitFor("the restore answer", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("数据恢复成功！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // The id deleted before the restore is found again, so the backup brought back the exact
        // record.
        assertNotNull(DBHelper.getInstance(ctx).getUserChargeDao().queryForId(chargeId));
    }

    /** Taps the recover button on the recovery screen and returns the screen it opens. */
    private static Intent submit() {
        // A fresh screen is built on each call, so the plain and the VIP user each get a screen
        // created under their own login.
        VipDataRecoverActivity screen = Robolectric.buildActivity(VipDataRecoverActivity.class).setup().get();
        screen.findViewById(R.id.tv_submit_recover).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }
}
