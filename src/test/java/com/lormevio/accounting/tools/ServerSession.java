package com.lormevio.accounting.tools;

import static org.junit.Assert.fail;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.VipUserConfigData;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.CodeLoginActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.vm.login.LoginHelp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.net.BindException;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** The stand-in server on the app's local-server setting, and a user signed in through the app's SMS login. */
final class ServerSession {
    private ServerSession() {
    }

    /** Starts the server on the port of R.array.envirMents[1] and points the app at it. */
    static StandInServer start(File dir) throws Exception {
        return start(dir, null);
    }

    /** As start(dir), with what the operator publishes (a store.json tree) already on the server. */
    static StandInServer start(File dir, String storeJson) throws Exception {
        if (storeJson != null) Files.writeString(new File(dir, "store.json").toPath(), storeJson);
        PreferenceUtil.setSpInt(RuntimeEnvironment.getApplication(), Config.SP_DOMAIN_CONFIG, 1);
        JZApp.initRetrofit();
        WorkQueue.WORK.clear();
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            try {
                return StandInServer.start(18080, dir);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** Signs a new mobile number in through CodeLoginActivity; returns the number. */
    static String login() {
        return login("139" + String.format("%08d", new Random().nextInt(100_000_000)));
    }

    /** Signs the mobile number in through CodeLoginActivity (registering it when the server has no such user). */
    static String login(String mobile) {
        // The VIP answer of an earlier test's user stays in the app's statics until this login's own arrives.
        VipUserConfigData earlierVip = JZApp.getCurrentUserVipInfo();
        CodeLoginActivity screen = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(mobile);
        // What the captcha dialog's onComplete does once the check is passed.
        LoginHelp.requestMsgCode(screen, mobile, "24", (TextView) screen.findViewById(R.id.btn_get_code),
                (EditText) screen.findViewById(R.id.et_yzm), null, "ticket", "randStr");
        await(() -> StandInServer.lastCode(mobile) != null, "sms code");
        ((EditText) screen.findViewById(R.id.et_yzm)).setText(StandInServer.lastCode(mobile));
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        screen.findViewById(R.id.btn_login_withCode).performClick();
        await(() -> mobile.equals(JZApp.getCurrentUser().getMobileNo()) && JZApp.getCurrentUserVipInfo() != earlierVip,
                "login of " + mobile);
        return mobile;
    }

    /** A store.json tree holding one user, with VIP for the next 30 days, for start(dir, storeJson). */
    static String vipUser(String mobile) {
        String uid = UUID.randomUUID().toString();
        long expire = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        return "{\"users\":{\"" + uid + "\":{\"cuserid\":\"" + uid + "\",\"cmobileno\":\"" + mobile
                + "\",\"registerTime\":" + System.currentTimeMillis() + ",\"vipExpire\":" + expire + ",\"vipType\":2}},"
                + "\"phones\":{\"" + mobile + "\":\"" + uid + "\"}}";
    }

    /** Adds an expense of the signed-in user through the app's record service; returns its id. */
    static String addRecord(double money) {
        String uid = JZApp.getCurrentUserId();
        UserCharge charge = new UserCharge(UUID.randomUUID().toString(), uid + "-1", "午饭", "1001", uid);
        charge.setMoney(money);
        charge.setDate(new Date());
        charge.setBooksId(JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId());
        APIServiceManager.getInstance().getUserChargeService()
                .addOrModifyChargeRecord(RuntimeEnvironment.getApplication(), charge, false).blockingGet();
        return charge.getChargeId();
    }

    /** Runs the work the app has enqueued so far for the given JobIntentService, in order, on this thread. */
    static void runWork(Class<? extends JobIntentService> type) throws Exception {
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

    /** The row views a list shows once laid out (Robolectric windows do no layout of their own). */
    static int rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }

    /** Idles the main looper until cond holds, for up to 15 s. */
    static void await(BooleanSupplier cond, String what) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
