package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.setup.DataExportActivity;
import com.lormevio.accounting.sync.SyncService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class EmailExportJobTest {
    private static final String VIP_MOBILE = "13912340028";
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordsAreMailedForVipUsersAndOthersMeetTheGate() throws Exception {
        server = JobSupport.startServer(JobSupport.vipUser(VIP_MOBILE));
        JobSupport.login();
        ToolsTests.addRecord(12.5);
        DataExportActivity plain = commit("me@example.com");
        assertEquals("您还不是会员哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(plain.isFinishing());

        JobSupport.login(VIP_MOBILE);
        ToolsTests.addRecord(30);
        JobSupport.runWork(SyncService.class);
        commit("vip@example.com");
        JobSupport.waitFor("the export answer", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("数据导出中,请稍后检查您的邮箱",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertTrue(StandInServer.logLines().stream().anyMatch(l -> l.startsWith("mail to=vip@example.com records=1")));
        assertFalse(StandInServer.logLines().stream().anyMatch(l -> l.startsWith("mail to=me@example.com")));
    }

    /** Opens the export screen once the user's first record date is known, enters the address and submits. */
    private static DataExportActivity commit(String email) {
        DataExportActivity screen = Robolectric.buildActivity(DataExportActivity.class).setup().get();
        JobSupport.waitFor("the first record date",
                () -> !((TextView) screen.findViewById(R.id.start_time)).getText().toString().isEmpty());
        ((EditText) screen.findViewById(R.id.email_address)).setText(email);
        ShadowDialog.reset();
        screen.findViewById(R.id.commit).performClick();
        return screen;
    }
}
