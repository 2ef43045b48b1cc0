/*
 * Checks the app's update flow with two local HTTP endpoints: the JobSupport server answers with a
 * release description, and a com.sun.net.httpserver server hands out the file.
 * JobSupport.WorkQueue is installed as a shadow, and the tests call
 * JobSupport.runWork(DownloadService.class) at chosen points so the check and the download run in
 * a fixed order. The first test goes from DownloadService.checkUpdate to NotifyUpdateApkActivity,
 * taps upgrade, and checks that the next check offers to install the downloaded file. The second
 * triggers the check from the about screen for a release numbered 5.1.10. Each test creates both
 * servers itself, and tearDown stops them.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.AboutUsActivity;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.NotifyUpdateApkActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class UpdateCheckJobTest {
    private StandInServer server;
    private HttpServer files;

    @After
    public void tearDown() {
        server.stop();
        files.stop(0);
    }

    @Test
    public void updateCheckOffersTheNewerReleaseWhileTheAppIsInFront() throws Exception {
        // Where the release's file lies for download.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 200 with a declared length of 3, which matches the three bytes
        // written.
        files.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("apk".getBytes());
            exchange.close();
        });
        files.start();
        // The file server was bound to port 0, so the system chose the port and the release URL is
        // built from getAddress().getPort().
        server = JobSupport.startServer("{\"aboutUs\":{\"app\":{\"anum\":\"5.2.0\",\"type\":\"0\",\"url\":\"http://127.0.0.1:"
                + files.getAddress().getPort() + "/apk/jz-5.2.0.apk\",\"content\":\"新增账单导出\"}}}");
        // Brings up the about screen so that the app has an activity in front while the check
        // runs.
        Robolectric.buildActivity(AboutUsActivity.class).setup();

        DownloadService.checkUpdate(RuntimeEnvironment.getApplication());
        // Runs the work that checkUpdate queued for DownloadService; the prompt is started only
        // after this.
        JobSupport.runWork(DownloadService.class);

        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotifyUpdateApkActivity.class.getName(), prompt.getComponent().getClassName());
        NotifyUpdateApkActivity screen = Robolectric.buildActivity(NotifyUpdateApkActivity.class, prompt).setup().get();
        assertEquals("新增账单导出", ((TextView) screen.findViewById(R.id.message_txt)).getText().toString());

        assertEquals("立即更新", ((TextView) screen.findViewById(R.id.tv_upgrade)).getText().toString());
        // Once downloaded, the next check offers the file to install instead of a new download.
        screen.findViewById(R.id.tv_upgrade).performClick();
        // Runs the download queued by the upgrade tap, fetching the three bytes from the file
        // server.
        JobSupport.runWork(DownloadService.class);
        DownloadService.checkUpdate(RuntimeEnvironment.getApplication());
        // The second check runs after the download, so it can find the downloaded file and offer
        // to install it.
        JobSupport.runWork(DownloadService.class);
        prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(NotifyUpdateApkActivity.class, prompt).setup().get();
        assertEquals("立即安装", ((TextView) screen.findViewById(R.id.tv_upgrade)).getText().toString());
    }

    @Test
    public void aReleaseWithATwoDigitPatchNumberIsOfferedOnTheAboutScreen() throws Exception {
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // No context is registered because this test only reads the offer and never downloads the
        // file.
        files.start();
        // A patch number of 10 must still count as a release to offer; the dialog message below is
        // the proof.
        server = JobSupport.startServer("{\"aboutUs\":{\"app\":{\"anum\":\"5.1.10\",\"type\":\"0\",\"url\":\"http://127.0.0.1:"
                + files.getAddress().getPort() + "/apk/jz-5.1.10.apk\",\"content\":\"修复已知问题\"}}}");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.check_version).performClick();

        // waitForValue gets null until a JZAlertDialog is the latest dialog, then returns that
        // dialog.
        Dialog offer = JobSupport.waitForValue("the update offer",
                () -> ShadowDialog.getLatestDialog() instanceof JZAlertDialog ? ShadowDialog.getLatestDialog() : null);
        assertEquals("您当前版本过低，请升级到最新版本体验更多功能吧~",
                ((TextView) offer.findViewById(R.id.dialog_message)).getText().toString());
    }
}
