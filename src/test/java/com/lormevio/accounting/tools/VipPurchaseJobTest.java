/*
 * Drives VipCenterActivity under Robolectric against a server that each test starts and stops. One
 * test creates an Alipay-style order through the pay dialog, leaves it unpaid, then marks it paid
 * with server.setOrderPaid and expects a newly built screen to show an expiry date. Another checks
 * that the SMS code field and button appear only after the llYyPay option is chosen and hide again
 * when their container is clicked. The last checks that destroying the screen during the SMS
 * countdown releases the wake lock. orderId finds the order by reading the server's log lines.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VipPurchaseJobTest {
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
    public void orderLeftUnpaidGrantsNothingAndThePaidOneShowsOnTheNextVisit() {
        JobSupport.login();
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // Prices arrive from the server after setup; the screen is read only once openPrice has
        // text.
        JobSupport.waitFor("the prices", () -> !text(centre, R.id.openPrice).isEmpty());
        assertEquals("开通会员 畅享VIP权益", text(centre, R.id.tv_vip_end_time));
        assertEquals("获取验证码", text(centre, R.id.btn_get_code));
        // cLoadMore expands the member benefits, and form_members then offers the text for folding
        // them.
        centre.findViewById(R.id.cLoadMore).performClick();
        assertEquals("收起", text(centre, R.id.form_members));

        centre.findViewById(R.id.open_vip_top).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog has its own open_vip_top view, and that one confirms the chosen method.
        pay.findViewById(R.id.llZfbPay).performClick();
        pay.findViewById(R.id.open_vip_top).performClick();
        JobSupport.waitFor("the order", () -> orderId() != null);
        // open_vip_top on the screen is enabled again once the answer to the pay request has come
        // back.
        JobSupport.waitFor("the pay answer", () -> centre.findViewById(R.id.open_vip_top).isEnabled());
        // An unpaid order must leave the user without VIP, both in the app state and in the text
        // on the screen.
        assertFalse(JZApp.getCurrentUser().isVipUser());
        assertEquals("开通会员 畅享VIP权益", text(centre, R.id.tv_vip_end_time));

        // setOrderPaid gives false when no order has that id, so this also checks that orderId
        // found a real order.
        assertTrue(server.setOrderPaid(orderId()));
        // A fresh screen loads the VIP state again; the old one is not expected to refresh.
        VipCenterActivity again = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        JobSupport.waitFor("the VIP state", () -> text(again, R.id.tv_vip_end_time).startsWith("有效期至 "));
    }

    @Test
    public void smsPanelWithItsCodeFieldShowsOnlyForTheSmsPay() {
        JobSupport.login();
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        JobSupport.waitFor("the prices", () -> !text(centre, R.id.openPrice).isEmpty());
        // Before any pay method is chosen, none of the SMS views may show.
        assertFalse(centre.findViewById(R.id.rlSmsContain).isShown() || centre.findViewById(R.id.et_yzm).isShown()
                || centre.findViewById(R.id.btn_get_code).isShown());
        centre.findViewById(R.id.open_vip_top).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.llYyPay).performClick();
        pay.findViewById(R.id.open_vip_top).performClick();
        assertTrue(centre.findViewById(R.id.et_yzm).isShown() && centre.findViewById(R.id.btn_get_code).isShown());
        // A click on rlSmsContain hides the code field and its button again.
        centre.findViewById(R.id.rlSmsContain).performClick();
        assertFalse(centre.findViewById(R.id.et_yzm).isShown() || centre.findViewById(R.id.btn_get_code).isShown());
    }

    @Test
    public void leavingDuringTheSmsCountdownLetsTheWakeLockGo() {
        JobSupport.login();
        ActivityController<VipCenterActivity> controller = Robolectric.buildActivity(VipCenterActivity.class).setup();
        VipCenterActivity centre = controller.get();
        JobSupport.waitFor("the prices", () -> !text(centre, R.id.openPrice).isEmpty());
        centre.findViewById(R.id.btn_get_code).performClick();
        // The countdown text ends with the resend suffix once it is running; the wake lock is
        // checked only after that.
        JobSupport.waitFor("the countdown", () -> text(centre, R.id.btn_get_code).endsWith("s后重新获取"));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Takes the screen through pause, stop and destroy in order, as leaving it would, while
        // the countdown still runs.
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    private static String orderId() {
        String id = null;
        for (String line : StandInServer.logLines()) {
            // Scans every log line and keeps the last match, so the newest VIP order wins; null
            // means no order was logged.
            Matcher m = Pattern.compile("order created id=(\\S+) kind=vip").matcher(line);
            if (m.find()) id = m.group(1);
        }
        return id;
    }

    private static String text(VipCenterActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
