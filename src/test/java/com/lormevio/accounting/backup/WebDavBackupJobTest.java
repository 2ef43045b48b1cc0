package com.lormevio.accounting.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.NetWorkBackUpActivity;
import com.lormevio.accounting.sync.SyncService;
import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.vm.login.LoginHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = WebDavBackupJobTest.QueueingJobScheduler.class)
public class WebDavBackupJobTest {
    static final String DAV_URL = System.getProperty("webdav.url", "http://127.0.0.1:18081/dav/");
    static final String DAV_USER = System.getProperty("webdav.user", "jzdav");
    static final String DAV_PASS = System.getProperty("webdav.pass", "jzdav-pass");

    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueueingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> WORK = new CopyOnWriteArrayList<>();

        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem work) {
            WORK.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; server == null; i++) {
            try {
                server = StandInServer.start(18080, null);
            } catch (java.net.BindException e) {
                if (i > 600) throw e;
                Thread.sleep(500);
            }
        }
        PreferenceUtil.setSpInt(JZApp.getApp(), com.lormevio.accounting.utils.Config.SP_DOMAIN_CONFIG, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void probe() throws Exception {
        try {
            com.jsoniter.spi.JsoniterSpi.setCurrentConfig(JZApp.getJsoniterConfig());
            System.out.println("PROBE cfg " + com.jsoniter.spi.JsoniterSpi.getCurrentConfig().getClass() + " " + com.jsoniter.spi.JsoniterSpi.getCurrentConfig().configName()
              + " dec " + JZApp.getJsoniterConfig().createDecoder("x", java.util.Date.class) + " date " + com.jsoniter.JsonIterator.deserialize("\"2026-12-15 22:19:03.329\"", java.util.Date.class));
            Object o = com.jsoniter.JsonIterator.deserialize("{\"cuserid\":\"a\",\"cwritedate\":\"2026-12-15 22:19:03.329\"}", com.lormevio.accounting.net.data.ILoginResultUserBean.class);
            System.out.println("PROBE json ok " + o);
        } catch (Throwable t) { System.out.println("PROBE json fail " + t); }
        try {
            Object o = com.jsoniter.JsonIterator.deserialize("{\"cuserid\":\"a\",\"cwritedate\":\"2026-12-15 22:19:03.329\"}", com.lormevio.accounting.db.User.class);
            System.out.println("PROBE json2 ok " + o);
        } catch (Throwable t) { System.out.println("PROBE json2 fail " + t); }
        NetWorkBackUpActivity activity = Robolectric.buildActivity(NetWorkBackUpActivity.class).setup().get();
        String mobile = "13800001111";
        boolean[] sent = {false};
        LoginHelp.requestMsgCode(activity, mobile, "24", new TextView(activity), new EditText(activity), null, "t", "r",
                ok -> sent[0] = ok);
        for (int i = 0; i < 200 && !sent[0]; i++) idle(50);
        System.out.println("PROBE sent " + sent[0] + " code " + StandInServer.lastCode(mobile));
        LoginHelp.getInstance().codeLogin(activity, mobile, StandInServer.lastCode(mobile), null, "mobile");
        for (int i = 0; i < 200 && !JZApp.getCurrentUser().isUserRegistered(); i++) idle(50);
        System.out.println("PROBE user " + JZApp.getCurrentUser() + " reg " + JZApp.getCurrentUser().isUserRegistered());
        idle(1000);
        System.out.println("PROBE work " + QueueingJobScheduler.WORK);
        runSyncWork();
        System.out.println("PROBE after work " + QueueingJobScheduler.WORK);
    }

    static void runSyncWork() throws Exception {
        while (!QueueingJobScheduler.WORK.isEmpty()) {
            Intent work = QueueingJobScheduler.WORK.remove(0);
            if (!work.getComponent().getClassName().equals(SyncService.class.getName())) {
                System.out.println("PROBE skip " + work);
                continue;
            }
            System.out.println("PROBE run " + work.getAction());
            SyncService service = Robolectric.setupService(SyncService.class);
            Method m = SyncService.class.getDeclaredMethod("onHandleWork", Intent.class);
            m.setAccessible(true);
            Throwable[] error = {null};
            Thread t = new Thread(() -> {
                try {
                    m.invoke(service, work);
                } catch (Throwable e) {
                    error[0] = e;
                }
            });
            t.start();
            for (int i = 0; i < 600 && t.isAlive(); i++) idle(50);
            if (error[0] != null) throw new AssertionError(error[0]);
            idle(300);
        }
    }

    static void idle(long ms) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(ms);
        ShadowLooper.idleMainLooper();
    }
}
