package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.R;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.jz.vip.VipDataRecoverActivity;
import com.lormevio.accounting.jz.vip.VipDataRecoverDatePickActivity;
import com.lormevio.accounting.sync.SyncService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServerSession.WorkQueue.class)
public class CloudRecoveryJobTest {
    private static final String VIP_MOBILE = "13912340032";
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void vipRestoresTheDaysBackupWhileOthersAreSentToTheVipCentre() throws Exception {
        server = ServerSession.start(dir.getRoot(), ServerSession.vipUser(VIP_MOBILE));
        Context ctx = RuntimeEnvironment.getApplication();
        ServerSession.login();
        assertEquals(VipCenterActivity.class.getName(), submit().getComponent().getClassName());

        ServerSession.login(VIP_MOBILE);
        String chargeId = ServerSession.addRecord(42);
        ServerSession.runWork(SyncService.class);
        DBHelper.getInstance(ctx).getUserChargeDao().deleteById(chargeId);

        Intent pick = submit();
        assertEquals(VipDataRecoverDatePickActivity.class.getName(), pick.getComponent().getClassName());
        VipDataRecoverDatePickActivity screen = Robolectric.buildActivity(VipDataRecoverDatePickActivity.class, pick).setup().get();
        ServerSession.await(() -> "恢复".equals(((TextView) screen.findViewById(R.id.tv_recover)).getText().toString()),
                "the backup days");
        // What the screen's confirm does for the day the user picks on its calendar.
        String backId = JZApp.getJzNetApi().getVipBackupInterval().blockingGet().getResult().getDays().get(0).getBackId();
        ShadowDialog.reset();
        SyncService.startVipDataRestore(ctx, JZApp.getCurrentUserId(), backId,
                PreferenceUtil.getSpData(ctx, "SP_DATA_RECOVER_ORDER_ID"));
        ServerSession.runWork(SyncService.class);

        ServerSession.await(() -> ShadowDialog.getLatestDialog() != null, "the restore answer");
        assertEquals("数据恢复成功！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertNotNull(DBHelper.getInstance(ctx).getUserChargeDao().queryForId(chargeId));
    }

    /** Taps the recover button on the recovery screen and returns the screen it opens. */
    private static Intent submit() {
        VipDataRecoverActivity screen = Robolectric.buildActivity(VipDataRecoverActivity.class).setup().get();
        screen.findViewById(R.id.tv_submit_recover).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }
}
