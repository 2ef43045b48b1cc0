package com.lormevio.accounting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.app.JobIntentService;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.data.VipUserConfigData;
import com.lormevio.accounting.data.WxPayOrderInfo;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.CodeLoginActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DialogCaptchaUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.server.StandInServer;

/**
 * What the job tests share: the stand-in server on the app's local server setting, a user signed in
 * through the app's phone-code login, waits on the main looper, and the work the app enqueues for its
 * JobIntentServices (tests that run it declare {@code @Config(shadows = JobSupport.WorkQueue.class)}).
 */
public final class JobSupport {
    private JobSupport() {
    }

    /** Starts the server on the port of R.array.envirMents[1] and points the app at it. */
    public static StandInServer startServer() throws Exception {
        return startServer(null);
    }

    /** As startServer(), with what the operator publishes (a store.json tree) already on the server. */
    public static StandInServer startServer(String storeJson) throws Exception {
        File dir = Files.createTempDirectory("standin").toFile();
        if (storeJson != null) Files.writeString(new File(dir, "store.json").toPath(), storeJson);
        StandInServer server = null;
        // Another test JVM may hold the port for a while.
        for (long end = System.currentTimeMillis() + 180_000; server == null; ) {
            try {
                server = StandInServer.start(18080, dir);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
        // The app's statics outlive a test: the last one's user, VIP state and preference file must not leak in.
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

    /** Signs a new mobile number in; returns the signed-in user. */
    public static User login() {
        return login("139" + String.format("%08d", new Random().nextInt(100_000_000)));
    }

    /**
     * Signs the mobile number in on the code login screen (registering it when the server has no such user),
     * with the captcha passed and the code the server logged; returns the signed-in user.
     */
    public static User login(String mobile) {
        // The VIP answer of an earlier user stays in the app's statics until this login's own arrives.
        VipUserConfigData earlierVip = JZApp.getCurrentUserVipInfo();
        CodeLoginActivity screen = Robolectric.buildActivity(CodeLoginActivity.class,
                CodeLoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(mobile);
        screen.findViewById(R.id.btn_get_code).performClick();
        passCaptcha();
        // An earlier test's code for the number stays in the server's log until this request is answered.
        waitFor("the code sent", () -> !screen.findViewById(R.id.btn_get_code).isEnabled());
        ((EditText) screen.findViewById(R.id.et_yzm)).setText(StandInServer.lastCode(mobile));
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        screen.findViewById(R.id.btn_login_withCode).performClick();
        waitFor("login of " + mobile, () -> mobile.equals(JZApp.getCurrentUser().getMobileNo())
                && JZApp.getCurrentUserVipInfo() != earlierVip);
        return JZApp.getCurrentUser();
    }

    /** Answers the captcha dialog the way its page does once the user has passed it. */
    public static void passCaptcha() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("captcha dialog", dialog);
        WebView web = dialog.findViewById(R.id.dialogWebView);
        DialogCaptchaUtil.JsBridge bridge = (DialogCaptchaUtil.JsBridge) shadowOf(web).getJavascriptInterface("jsBridge");
        bridge.getData("{\"ret\":0,\"ticket\":\"t\",\"randstr\":\"r\"}");
    }

    /** Buys a year of VIP for the signed-in user; the server's test hook stands in for the payment. */
    public static void buyVip(StandInServer server) {
        HashMap<String, String> body = JZApp.getBodyMap();
        body.put("goodsId", "4");
        NetRes<WxPayOrderInfo> order = JZApp.getJzNetApi().wxtriggerPay(RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), new JSONObject(body).toString())).blockingGet();
        assertTrue(server.setOrderPaid(order.getResult().getOrderNo()));
        JZApp.setCurrentUserVipInfo(JZApp.getJzNetApi().queryUserVipInfoByPhone().blockingGet().getResult());
        assertTrue(JZApp.getCurrentUser().isVipUser());
    }

    /** A store.json tree holding one user, with VIP for the next 30 days, for startServer(storeJson). */
    public static String vipUser(String mobile) {
        String uid = UUID.randomUUID().toString();
        long expire = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        return "{\"users\":{\"" + uid + "\":{\"cuserid\":\"" + uid + "\",\"cmobileno\":\"" + mobile
                + "\",\"registerTime\":" + System.currentTimeMillis() + ",\"vipExpire\":" + expire + ",\"vipType\":2}},"
                + "\"phones\":{\"" + mobile + "\":\"" + uid + "\"}}";
    }

    /** Idles the main looper until done holds, for at most 15 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        waitFor(what, 15_000, done);
    }

    /** Idles the main looper until done holds, for at most ms. */
    public static void waitFor(String what, long ms, BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Idles the main looper until value gives something (neither null nor false), for at most 15 s; returns it. */
    public static <T> T waitForValue(String what, Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            T got = value.call();
            if (got != null && !Boolean.FALSE.equals(got)) return got;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The view as it draws now, at its laid-out size (real pixels only under GraphicsMode NATIVE). */
    public static Bitmap picture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger's tap at the middle of the view's place on its window: whatever lies on top there takes it. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * A finger's drag on the view's window from (x, y) by dy, in ten steps; it rests at the end
     * before it lifts, so nothing flings.
     */
    public static void drag(View view, float x, float y, float dy) {
        drag(view, x, y, 0, dy, null);
    }

    /** As drag(view, x, y, dy), by dx and dy; held (when not null) runs while the finger rests, before it lifts. */
    public static void drag(View view, float x, float y, float dx, float dy, Runnable held) {
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        if (held != null) held.run();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * A finger's drag at the middle of a five-row wheel by the given rows (down for positive, up for
     * negative); it rests before it lifts, then the wheel settles.
     */
    public static void dragRows(View wheel, int rows) {
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        drag(wheel, at[0] + wheel.getWidth() / 2f, at[1] + wheel.getHeight() / 2f, rows * wheel.getHeight() / 5f);
        idle(100);
    }

    /** Idles the main looper for ms, where nothing shows when the app is done (or is to do nothing). */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(ms + " ms", () -> System.currentTimeMillis() >= end);
    }

    /** Runs the work the app has enqueued so far for the given JobIntentService, in order, on this thread. */
    public static void runWork(Class<? extends JobIntentService> type) throws Exception {
        JobIntentService service = Robolectric.buildService(type).create().get();
        Method onHandleWork = type.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        for (Intent work : WorkQueue.WORK) {
            if (type.getName().equals(work.getComponent().getClassName())) {
                WorkQueue.WORK.remove(work);
                onHandleWork.invoke(service, work);
            }
        }
    }

    /** Whether the app has enqueued work for the given JobIntentService that no test has run yet. */
    public static boolean hasWork(Class<? extends JobIntentService> type) {
        for (Intent work : WorkQueue.WORK) {
            if (type.getName().equals(work.getComponent().getClassName())) return true;
        }
        return false;
    }

    /** Keeps the work the app enqueues for its JobIntentServices, so a test can run it. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkQueue extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        public static final List<Intent> WORK = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            WORK.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }
}
