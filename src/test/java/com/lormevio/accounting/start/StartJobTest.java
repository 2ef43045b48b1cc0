/*
 * Runs the app's launch through AppLaunch.start and checks which screen it ends on in four cases:
 * consent given, consent refused, a widget link naming a fragment, and a gesture lock set. The
 * privacy flag is reset before each test, so every launch passes the consent step first. The
 * consent dialog's agreement link, the lock screen's pattern checks and a lock view built from
 * attributes are exercised directly.
 */
package com.lormevio.accounting.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.AppLaunch;
import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.SecretAlertDialog;
import com.lormevio.accounting.jz.FundFragment;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.LockPwdActivity;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.StartActivity;
import com.lormevio.accounting.ui.LockPwdView;
import com.lormevio.accounting.utils.Utility;
import com.taldevan.wdsyncer.utils.DAVPermUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The launcher start: privacy consent, splash, links from widgets, the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    /**
     * Application context shared by the preference reads and writes of every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Robolectric keeps the app's static state between tests: start each one as a first start. */
    @Before
    public void firstStart() {
        // Writing -1, the same default the tests read the flag back with, undoes the 1 that an
        // agreeing launch stores.
        PreferenceUtil.setSpInt(app, DAVPermUtils.PRIVACY, -1);
    }

    @Test
    public void agreeingStoresTheFlagAndEndsOnMain() throws Exception {
        // Passing true agrees to the consent dialog, as the stored flag of 1 checked below shows.
        // The launcher returns the activity it ends on.
        Activity screen = AppLaunch.start(null, true);

        assertEquals(MainActivity.class, screen.getClass());
        assertEquals(1, PreferenceUtil.getSpInt(app, DAVPermUtils.PRIVACY, -1));
        assertFalse(JZApp.getConfigData().isShildAd());
    }

    @Test
    public void decliningStillStartsWithAdsShielded() throws Exception {
        Activity screen = AppLaunch.start(null, false);

        assertEquals(MainActivity.class, screen.getClass());
        assertFalse(JZApp.getConfigData().ismHasAgree());
        assertTrue(JZApp.getConfigData().isShildAd());
    }

    @Test
    public void theServiceAgreementLinkOfTheConsentDialogOpensTheAgreement() {
        // Emptying the stored agreement address means the wait below passes only once the started
        // activity has fetched and stored a fresh one.
        PreferenceUtil.setSpData(app, "URL_AGREEMENT", "");
        Robolectric.buildActivity(StartActivity.class).setup();
        JobSupport.waitFor("the agreement address stored", () -> !PreferenceUtil.getSpData(app, "URL_AGREEMENT").isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SecretAlertDialog);
        TextView content = dialog.findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        int at = text.toString().indexOf("《用户服务协议》");
        // The clickable span is looked up at the first character of the agreement title in the
        // dialog text. Its click must start an activity whose data is exactly the stored address.
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreferenceUtil.getSpData(app, "URL_AGREEMENT"), opened.getDataString());
    }

    @Test
    public void widgetLinkOpensTheNamedScreenWithItsExtras() throws Exception {
        // The link names MainActivity and carries the fund fragment's class name as the fragment
        // extra, which the pager is expected to show at index 1.
        Uri link = Utility.buildJumpActivityUri(MainActivity.class,
                Collections.singletonMap("fragment", FundFragment.class.getName()));

        Activity screen = AppLaunch.start(link, true);

        assertEquals(MainActivity.class, screen.getClass());
        // The tab switch takes the extra, so a recreated screen does not switch again.
        assertNull(screen.getIntent().getStringExtra("fragment"));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aSetGestureLockGuardsTheStart() throws Exception {
        LockPwdActivity setup = Robolectric.buildActivity(LockPwdActivity.class,
                LockPwdActivity.getSetupPwdIntent(app)).setup().get();
        // The same pattern is entered twice, once to set it and once to confirm it. The save is
        // awaited below because it is not complete when the call returns.
        assertTrue(setup.onCheckLockPwd(4, "-", "1-2-3-6"));
        assertTrue(setup.onCheckLockPwd(4, "-", "1-2-3-6"));
        JobSupport.waitFor("the gesture password saved", () -> JZApp.getCurrentUser().getUserExtra().hasGesturePwd());

        // The finally block clears the password, so the lock does not carry over through the
        // shared current user to later tests.
        try {
            Activity screen = AppLaunch.start(null, true);
            assertEquals(LockPwdActivity.class, screen.getClass());
            LockPwdActivity lock = (LockPwdActivity) screen;

            assertFalse(lock.onCheckLockPwd(4, "-", "1-2-3-4"));
            // One wrong pattern leaves a hint with the remaining tries, and no activity is started
            // while the check fails.
            assertEquals("密码错误，您还可以输入4次", ((TextView) lock.findViewById(R.id.lock_hint)).getText().toString());
            assertNull(shadowOf(lock).getNextStartedActivity());

            assertTrue(lock.onCheckLockPwd(4, "-", "1-2-3-6"));
            assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        } finally {
            JZApp.getCurrentUser().getUserExtra().setGesturePwd(null);
        }
    }

    /** A lock view whose layout sets the spacing of its points still shows the drawn path. */
    @Test
    public void aLockViewWithItsSpacingSetShowsThePath() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.spacePercent, "0.5").build();
        assertTrue(new LockPwdView(app, attrs).getIsShowPath());
    }
}
