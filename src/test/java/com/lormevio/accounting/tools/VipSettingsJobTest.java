/*
 * Opens the member settings screen in two ways: through AppLaunch with the jump URI that Utility
 * builds, and directly with Robolectric. The first test logs in as a VIP user, waits for the form
 * switch, scrolls its row into view and taps it with JobSupport.tap, then waits until the
 * privilege config reports form type 1. The second seeds the ACache entry of the centre-button
 * chooser, closes the chooser and checks that the entry has not changed. Each test starts its own
 * server and stops it in a finally block.
 */
package com.lormevio.accounting.tools;

import static com.lormevio.accounting.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import com.lormevio.accounting.AppLaunch;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.AccountMetherSelectDialog;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipManagerActivity;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.report.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The member settings, opened by their link from the app's start, scroll; the simple-report switch sits in its row and a finger turns it on. */
@RunWith(RobolectricTestRunner.class)
public class VipSettingsJobTest {

    @Test
    public void theSimpleReportSwitchIsReachedInItsRowAndTurnedOnByTouch() throws Exception {
        String mobile = "13900004040";
        // vipUser(mobile) gives the server a VIP account, and the login on the next line uses the
        // same mobile.
        StandInServer server = JobSupport.startServer(JobSupport.vipUser(mobile));
        try {
            JobSupport.login(mobile);
            // The screens the login started are not part of the launch.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // AppLaunch.start returns the activity the link opened, and the next assertion checks
            // its class.
            Activity settings = AppLaunch.start(Utility.buildJumpActivityUri(VipManagerActivity.class, null), true);
            assertEquals(VipManagerActivity.class, settings.getClass());
            SwitchCompat form = settings.findViewById(R.id.switch_form);
            // The switch becomes visible only after the member's settings have loaded.
            waitFor("the member's settings", () -> form.getVisibility() == View.VISIBLE);
            assertFalse(form.isChecked());
            View row = settings.findViewById(R.id.rl_form);
            // Confirms the switch sits directly in rl_form, so scrolling to that row brings the
            // switch into view.
            assertEquals(row, form.getParent());
            ((ScrollView) row.getParent().getParent()).scrollTo(0, row.getTop());
            // A tap with touch events, not performClick, so the switch must be on screen to react.
            JobSupport.tap(form);
            // getPrivilegeConfig can be null until it has loaded, so it is checked before
            // getFormType is read.
            waitFor("the simple report saved", () -> JZApp.getPrivilegeConfig() != null && JZApp.getPrivilegeConfig().getFormType() == 1);
            assertTrue(form.isChecked());
            assertEquals("打开简易报表", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void closingTheCentreButtonChooserKeepsTheChosenMethod() throws Exception {
        StandInServer server = JobSupport.startServer();
        try {
            JobSupport.login();
            // Seeds the stored method as "1" before the screen opens, so the assertion can tell
            // whether closing the chooser overwrote it.
            ACache.get(JZApp.getApp()).put(AccountMetherSelectDialog.CACHE_TAG, "1");
            VipManagerActivity settings = Robolectric.buildActivity(VipManagerActivity.class).setup().get();
            settings.findViewById(R.id.add_mether_manager).performClick();
            Dialog chooser = ShadowDialog.getLatestDialog();
            chooser.findViewById(R.id.ivClose).performClick();
            assertEquals("1", ACache.get(JZApp.getApp()).getAsString(AccountMetherSelectDialog.CACHE_TAG));
        } finally {
            server.stop();
        }
    }
}
