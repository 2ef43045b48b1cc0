/*
 * Server-backed login tests for the phone flows: registering with an SMS code and then, after a
 * logout, logging back in with the password; and a wrong code refused on the code-login screen. A
 * server starts before each test and stops after it. The code sent to a phone is read back from
 * the server with StandInServer.lastCode, and the work that logout queues is run by the test
 * through the WorkQueue shadow.
 */
package com.lormevio.accounting.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.funds.FundsTests;
import com.lormevio.accounting.jz.CodeLoginActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.LoginsActivity;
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
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class LoginJobTest {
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
    public void registerWithTheLoggedCodeThenLogInWithThePassword() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String phone = "13800000031";
        // Opens the login screen on its register page.
        LoginsActivity activity = Robolectric.buildActivity(LoginsActivity.class,
                LoginsActivity.getStartIntentWithType(ctx, LoginsActivity.TYPE_LOGIN, LoginsActivity.TYPE_REGISTER)).setup().get();
        View register = activity.getSupportFragmentManager().findFragmentByTag("RegisterFragment").getView();
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.btn_get_code).performClick();
        // The code request first brings up a captcha dialog, and passCaptcha is called only once
        // it is showing.
        JobSupport.waitFor("captcha", () -> ShadowDialog.getLatestDialog() != null);
        JobSupport.passCaptcha();
        // The code the server sent to this phone is typed into the code field, with a password and
        // the protocol box ticked.
        JobSupport.waitFor("sms code", () -> StandInServer.lastCode(phone) != null);
        ((EditText) register.findViewById(R.id.et_yzm)).setText(StandInServer.lastCode(phone));
        ((EditText) register.findViewById(R.id.et_pwd)).setText("abc123");
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
        // The protocol box is ticked above, so this click registers instead of asking for consent
        // first.
        register.findViewById(R.id.btn_register).performClick();
        // Registration is done once the current user carries the phone number; the user's id is
        // kept to check that the later login lands on the same account.
        JobSupport.waitFor("registered", () -> phone.equals(JZApp.getCurrentUser().getMobileNo()));
        String uid = JZApp.getCurrentUserId();

        // Logout queues SyncService work, and the app counts as logged out only after runWork has
        // run it.
        SyncService.doLogout(ctx);
        JobSupport.runWork(SyncService.class);
        assertFalse(UserUtil.Companion.isLogin());

        LoginsActivity login = Robolectric.buildActivity(LoginsActivity.class,
                LoginsActivity.getStartIntent(ctx, LoginsActivity.TYPE_LOGIN)).setup().get();
        View page = login.getSupportFragmentManager().findFragmentByTag("LoginFragment").getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.et_pwd)).setText("abc123");
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(true);
        page.findViewById(R.id.btn_login).performClick();
        // The password login must bring back the registered account's id.
        JobSupport.waitFor("logged in", () -> uid.equals(JZApp.getCurrentUserId()));
        assertTrue(UserUtil.Companion.isLogin());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheDeviceStaysOnItsLocalUser() {
        String phone = "13800000032";
        // The user current before any login; a refused code must leave this user in place.
        String localUser = JZApp.getCurrentUserId();
        CodeLoginActivity activity = Robolectric.buildActivity(CodeLoginActivity.class,
                CodeLoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        assertEquals("获取验证码", FundsTests.text(activity, R.id.btn_get_code));
        // The phone row comes first, the code row below it.
        FundsTests.assertBelow(activity.findViewById(R.id.et_phone), activity.findViewById(R.id.et_yzm));
        // The same captcha and code steps as in registration, on the code-login screen.
        activity.findViewById(R.id.btn_get_code).performClick();
        JobSupport.passCaptcha();
        JobSupport.waitFor("sms code", () -> StandInServer.lastCode(phone) != null);
        // Picks a six-digit code that cannot match the one sent: 000000, or 111111 when 000000 is
        // the one the server sent.
        String wrong = StandInServer.lastCode(phone).equals("000000") ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.et_yzm)).setText(wrong);
        ((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
        activity.findViewById(R.id.btn_login_withCode).performClick();
        // Waits for this exact refusal text, not just for any toast.
        JobSupport.waitFor("refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtil.Companion.isLogin());
        assertEquals(localUser, JZApp.getCurrentUserId());
    }
}
