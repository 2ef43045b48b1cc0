package com.lormevio.accounting.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.R;
import com.lormevio.accounting.data.WxPayOrderInfo;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.CodeLoginActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DialogCaptchaUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import standin.server.StandInServer;

/** The stand-in server on the app's local server setting, and waits for the app's async work. */
final class ServerSupport {
    private ServerSupport() {
    }

    /** Starts the server on the port of R.array.envirMents[1] and points the app at it. */
    static StandInServer startServer() throws Exception {
        File dir = Files.createTempDirectory("standin").toFile();
        StandInServer server = null;
        // Another test JVM may hold the port for a while.
        for (long end = System.currentTimeMillis() + 180000; server == null; Thread.sleep(500)) {
            try {
                server = StandInServer.start(18080, dir);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        // The app's statics outlive a test: the last one's user, VIP state and preference file
        // must not leak in.
        for (Field f : new Field[]{JZApp.class.getDeclaredField("sCurrentUser"), JZApp.class.getDeclaredField("currentVipInfo"),
                PreferenceUtil.class.getDeclaredField("mSp"), PreferenceUtil.class.getDeclaredField("mEditor")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        WorkQueue.WORK.clear();
        PreferenceUtil.setSpInt(RuntimeEnvironment.getApplication(), Config.SP_DOMAIN_CONFIG, 1);
        JZApp.initRetrofit();
        return server;
    }

    /** Signs phone in on the code login screen with the code the server logged; returns the user. */
    static User loginWithCode(String phone) {
        CodeLoginActivity activity = Robolectric.buildActivity(CodeLoginActivity.class,
                CodeLoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.btn_get_code).performClick();
        passCaptcha();
        waitFor("sms code", () -> StandInServer.lastCode(phone) != null);
        ((EditText) activity.findViewById(R.id.et_yzm)).setText(StandInServer.lastCode(phone));
        ((CheckBox) activity.findViewById(R.id.cb_protocol)).setChecked(true);
        activity.findViewById(R.id.btn_login_withCode).performClick();
        waitFor("login", () -> phone.equals(JZApp.getCurrentUser().getMobileNo()));
        return JZApp.getCurrentUser();
    }

    /** Buys a year of VIP for the signed-in user; the server's test hook stands in for the payment. */
    static void buyVip(StandInServer server) {
        HashMap<String, String> body = JZApp.getBodyMap();
        body.put("goodsId", "4");
        NetRes<WxPayOrderInfo> order = JZApp.getJzNetApi().wxtriggerPay(RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new JSONObject(body).toString())).blockingGet();
        assertTrue(server.setOrderPaid(order.getResult().getOrderNo()));
        JZApp.setCurrentUserVipInfo(JZApp.getJzNetApi().queryUserVipInfoByPhone().blockingGet().getResult());
        assertTrue(JZApp.getCurrentUser().isVipUser());
    }

    /** Idles the main looper until done holds, for at most 15 s. */
    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Answers the captcha dialog the way its page does once the user has passed it. */
    static void passCaptcha() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("captcha dialog", dialog);
        WebView web = dialog.findViewById(R.id.dialogWebView);
        DialogCaptchaUtil.JsBridge bridge = (DialogCaptchaUtil.JsBridge) shadowOf(web).getJavascriptInterface("jsBridge");
        bridge.getData("{\"ret\":0,\"ticket\":\"t\",\"randstr\":\"r\"}");
    }

    /** Runs the SyncService work the app has enqueued so far, in order, on this thread. */
    static void runSyncWork() throws Exception {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        Method onHandleWork = SyncService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        for (Intent work : WorkQueue.WORK) {
            WorkQueue.WORK.remove(work);
            if (SyncService.class.getName().equals(work.getComponent().getClassName())) {
                onHandleWork.invoke(service, work);
            }
        }
    }

    /** Keeps the work the app enqueues for its JobIntentServices, so a test can run it. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkQueue extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> WORK = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            WORK.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }
}
