/*
 * Checks under Robolectric that clipboard text holding a code known to the server makes the home
 * screen show exactly one HomeAdDialog and leaves the clipboard empty. The code is the bracketed
 * 【ABC123】 part. Each test starts its own server from JSON, and tearDown stops it.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.dialogs.HomeAdDialog;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.utils.ClipboardUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ClipboardOfferJobTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeCopiedToTheClipboardShowsItsOfferOnTheHomeScreenOnce() throws Exception {
        // The key under shearPlate must equal the bracketed code inside the clipboard text copied
        // below, or no offer is found.
        server = JobSupport.startServer("{\"shearPlate\":{\"【ABC123】\":{"
                + "\"imgUrl\":\"http://127.0.0.1:18080/offer.png\",\"jumpUrl\":\"http://127.0.0.1:18080/offer.html\"}}}");
        JobSupport.login();
        Context ctx = RuntimeEnvironment.getApplication();
        // The text is copied before MainActivity is built, so it is already there when the screen
        // reads the clipboard.
        ClipboardUtil.copyText(ctx, "打开App领取【ABC123】专属优惠");

        Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen reads the clipboard half a second after it is created.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The condition is exactly one, not at least one, so two offer dialogs shown together
        // would never meet it.
        JobSupport.waitFor("the offer dialog", () -> offers() == 1);
        // The app empties the clipboard once the offer is taken, so it reads back as the empty
        // string.
        assertEquals("", ClipboardUtil.getText(ctx));
    }

    /**
     * Counts only dialogs Robolectric recorded as shown that are HomeAdDialog and still showing,
     * so a dismissed offer is not counted.
     */
    private static long offers() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HomeAdDialog && d.isShowing()).count();
    }
}
