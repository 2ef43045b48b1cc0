package com.lormevio.accounting.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.CheckBox;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.CodeLoginActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServerSupport.WorkQueue.class)
public class LoginJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeLoginSignsInWithTheCodeFromTheServerLog() throws Exception {
        String phone = "13800000001";
        CodeLoginActivity activity = Robolectric.buildActivity(CodeLoginActivity.class,
                CodeLoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.btn_get_code).performClick();
        ServerSupport.passCaptcha();
        ServerSupport.waitFor("sms code", () -> StandInServer.lastCode(phone) != null);
        ((EditText) activity.findViewById(R.id.et_yzm)).setText(StandInServer.lastCode(phone));
        ((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
        activity.findViewById(R.id.btn_login_withCode).performClick();
        ServerSupport.waitFor("login", () -> phone.equals(JZApp.getCurrentUser().getMobileNo()));
        assertTrue(UserUtil.Companion.isLogin());
        assertTrue(JZApp.getCurrentUser().isUserRegistered());
    }
}
