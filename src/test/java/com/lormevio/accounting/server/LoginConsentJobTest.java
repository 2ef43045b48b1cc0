/*
 * One Robolectric test of the login page's consent dialog. With the protocol box unticked, a
 * password login opens the dialog; once it is cancelled, a tap on QQ must show the same dialog
 * again, and confirming it must run the QQ login. No server is started; the only outcome checked
 * is the toast that the QQ path shows.
 */
package com.lormevio.accounting.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.LoginsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login page's consent dialog; kept apart from LoginJobTest, whose logins share the app's current user. */
@RunWith(RobolectricTestRunner.class)
public class LoginConsentJobTest {

    @Test
    public void agreeingAfterTappingQqRunsTheQqLoginThoughTheConsentWasFirstAskedForThePassword() {
        LoginsActivity login = Robolectric.buildActivity(LoginsActivity.class,
                LoginsActivity.getStartIntent(RuntimeEnvironment.getApplication(), LoginsActivity.TYPE_LOGIN)).setup().get();
        View page = login.getSupportFragmentManager().findFragmentByTag("LoginFragment").getView();
        ((CheckBox) page.findViewById(R.id.cb_protocol)).setChecked(false);
        // The protocol box was unticked just above, so this click asks for consent instead of
        // logging in.
        page.findViewById(R.id.btn_login).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Cancelling hides the dialog but keeps the instance, which the QQ tap must show again.
        consent.cancel();

        page.findViewById(R.id.login_qq).performClick();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.confirm).performClick();
        // The toast may come after the click, so the test waits for any toast before checking its
        // text.
        JobSupport.waitFor("the qq answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂不支持QQ登录", ShadowToast.getTextOfLatestToast());
    }
}
