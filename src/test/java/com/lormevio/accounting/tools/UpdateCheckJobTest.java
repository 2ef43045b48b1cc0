package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.AboutUsActivity;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.NotifyUpdateApkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobSupport.WorkQueue.class)
public class UpdateCheckJobTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void updateCheckOffersTheNewerReleaseWhileTheAppIsInFront() throws Exception {
        server = JobSupport.startServer("{\"aboutUs\":{\"app\":{\"anum\":\"5.2.0\",\"type\":\"0\","
                + "\"url\":\"http://127.0.0.1:18080/apk/jz-5.2.0.apk\",\"content\":\"新增账单导出\"}}}");
        Robolectric.buildActivity(AboutUsActivity.class).setup();

        DownloadService.checkUpdate(RuntimeEnvironment.getApplication());
        JobSupport.runWork(DownloadService.class);

        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotifyUpdateApkActivity.class.getName(), prompt.getComponent().getClassName());
        NotifyUpdateApkActivity screen = Robolectric.buildActivity(NotifyUpdateApkActivity.class, prompt).setup().get();
        assertEquals("新增账单导出", ((TextView) screen.findViewById(R.id.message_txt)).getText().toString());
    }
}
