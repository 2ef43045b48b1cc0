/*
 * One server-backed test that logging out from the settings screen returns the app to the device's
 * local default user. It reads that user's id before logging in, clicks the account row and the
 * logout button on the settings screen, confirms the dialog and runs the queued SyncService work.
 * It then checks the login state, the current user id and that the current user is unregistered.
 */
package com.lormevio.accounting.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.UserCenterActivity;
import com.lormevio.accounting.jz.setup.SetupMoreActivity;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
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
public class LogoutJobTest {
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
    public void logOutSwitchesBackToTheLocalDefaultUser() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Read before any login: this is the default user the app must return to.
        String localUser = APIServiceManager.getInstance().getUserService().getDefaultUser(ctx).blockingGet().getUserId();
        JobSupport.login("13800000051");

        SetupMoreActivity setup = Robolectric.buildActivity(SetupMoreActivity.class).setup().get();
        setup.findViewById(R.id.ll_user_account).performClick();
        // The account row must open the user centre.
        assertEquals(UserCenterActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        setup.findViewById(R.id.log_out).performClick();
        // Confirming the dialog only queues the logout work, so the checks below hold only after
        // runWork has run it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        JobSupport.runWork(SyncService.class);

        assertFalse(UserUtil.Companion.isLogin());
        assertEquals(localUser, JZApp.getCurrentUserId());
        assertFalse(JZApp.getCurrentUser().isUserRegistered());
    }
}
