/*
 * Server-backed tests of binding a phone number: moving a logged-in account to a new number,
 * binding a first number for a user who came in through QQ, and the layout of the prompt such a
 * user sees on the main screen. The first two tests check the result by reading the user back
 * through the user service once the bind screen has finished. The test takes the intent each
 * screen starts and builds the next screen from it.
 */
package com.lormevio.accounting.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.funds.FundsTests;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.setup.BindCodeAndPwdActivity;
import com.lormevio.accounting.jz.setup.BindCodePwdActivity;
import com.lormevio.accounting.jz.setup.BindInputPhoneActivity;
import com.lormevio.accounting.jz.setup.BindInputNewPhoneActivity;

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
public class PhoneBindJobTest {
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
    public void theAccountMovesToANewPhoneNumberWithTheCodeSentToIt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        User user = JobSupport.login("13800000041");
        String newPhone = "13800000042";
        // The old-password step moves on with 下一步.
        BindCodePwdActivity old = Robolectric.buildActivity(BindCodePwdActivity.class,
                BindCodePwdActivity.getStartIntent(ctx, user.getMobileNo(), true)).setup().get();
        // Only the button label of the old-password step is checked; the flow itself carries on
        // from the new-number screen.
        assertEquals("下一步", ((TextView) old.findViewById(R.id.btn_next_step)).getText().toString());

        BindInputNewPhoneActivity input = Robolectric.buildActivity(BindInputNewPhoneActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_phone)).setText(newPhone);
        input.findViewById(R.id.btn_next_step).performClick();
        // The number check ends with the input screen finishing, and the intent it started is then
        // read and built into the next screen.
        JobSupport.waitFor("number checked", input::isFinishing);
        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(BindCodePwdActivity.class.getName(), next.getComponent().getClassName());

        BindCodePwdActivity bind = Robolectric.buildActivity(BindCodePwdActivity.class, next).setup().get();
        // The captcha is passed before the test waits for the code sent to the new number.
        JobSupport.passCaptcha();
        JobSupport.waitFor("sms code", () -> StandInServer.lastCode(newPhone) != null);
        ((EditText) bind.findViewById(R.id.et_yzm)).setText(StandInServer.lastCode(newPhone));
        bind.findViewById(R.id.btn_next_step).performClick();
        JobSupport.waitFor("phone bound", bind::isFinishing);

        // Read back through the user service, the stored user must now carry the new number.
        assertEquals(newPhone, APIServiceManager.getInstance().getUserService()
                .getUserById(ctx, user.getUserId()).blockingGet().getMobileNo());
    }

    @Test
    public void aUserWithoutAPhoneBindsOneWithTheCodeSentToTheNumberBeingBound() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        User user = JobSupport.login("13800000043");
        // Signed in as through QQ: the app holds no phone number for the user.
        user.setMobileNo(null);
        user.setUserSource("qq");
        String newPhone = "13800000044";
        BindInputPhoneActivity input = Robolectric.buildActivity(BindInputPhoneActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_phone)).setText(newPhone);
        input.findViewById(R.id.btn_next_step).performClick();
        // Waits for a started intent instead of reading it once, because the next screen starts
        // only after the number check answers.
        Intent next = JobSupport.waitForValue("the code screen", () -> shadowOf(input).getNextStartedActivity());
        assertEquals(BindCodeAndPwdActivity.class.getName(), next.getComponent().getClassName());

        BindCodeAndPwdActivity bind = Robolectric.buildActivity(BindCodeAndPwdActivity.class, next).setup().get();
        JobSupport.passCaptcha();
        // The code is looked up for the number being bound, since the user's own number was
        // cleared above.
        JobSupport.waitFor("sms code to " + newPhone, () -> StandInServer.lastCode(newPhone) != null);
        ((EditText) bind.findViewById(R.id.et_yzm)).setText(StandInServer.lastCode(newPhone));
        ((EditText) bind.findViewById(R.id.et_pwd)).setText("abc123");
        // This path takes a password as well as the code.
        bind.findViewById(R.id.btn_next).performClick();
        JobSupport.waitFor("phone bound", bind::isFinishing);

        assertEquals(newPhone, APIServiceManager.getInstance().getUserService()
                .getUserById(ctx, user.getUserId()).blockingGet().getMobileNo());
    }

    @Test
    public void aUserWithoutAPhoneIsPromptedWithTheTitleFirstAndTheBindButtonLast() {
        // A user signed in through QQ: registered by nickname, with no phone number.
        User user = JZApp.getCurrentUser();
        user.setNickName("Tom");
        user.setUserSource("qq");
        // MainActivity is set up and the test idles before reading the latest dialog, which must
        // be the bind prompt.
        Robolectric.buildActivity(MainActivity.class).setup();
        JobSupport.idle(600);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Only the vertical order is checked: the title above the hint, and the login-type name
        // above the bind button.
        FundsTests.assertBelow(prompt.findViewById(R.id.title), prompt.findViewById(R.id.hint));
        FundsTests.assertBelow(prompt.findViewById(R.id.login_type_name), prompt.findViewById(R.id.goto_bind));
    }
}
