package com.lormevio.accounting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.dialogs.SecretAlertDialog;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.StartActivity;
import com.lormevio.accounting.utils.Config;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Starts the app the way a tap on its launcher icon does, with Robolectric as the device:
 * JZApp, then StartActivity with the launcher intent (and a jz:// link as its data when given),
 * against the local stand-in server. Prints the screen it ends on and saves a PNG of it.
 * Run: mvn -B -q test-compile exec:exec@start [-Dlink=jz://com.lormevio.accounting/&lt;activity class&gt;?key=value]
 */
public class AppLaunch {

    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("applaunch.link", args[0]);
        }
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            File out = new File("target/app-launch");
            PreferenceUtil.setSpInt(RuntimeEnvironment.getApplication(), Config.SP_DOMAIN_CONFIG, 1);
            JZApp.initRetrofit();
            StandInServer server = StandInServer.start(18080, new File(out, "server"));
            String link = System.getProperty("applaunch.link");
            Activity screen = start(link == null ? null : Uri.parse(link), true);
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            File png = new File(out, screen.getClass().getSimpleName() + ".png");
            screenshot(screen.getWindow().getDecorView(), png);
            System.out.println("Screenshot: " + png.getAbsolutePath());
            server.stop();
        }
    }

    /**
     * Launches StartActivity as the launcher does and plays the device's part: runs the main looper,
     * answers the first-start privacy dialog (agree or decline), and brings up each activity the app
     * starts, until the splash has handed over and no new screen opened for two seconds.
     * Returns the activity in front.
     */
    public static Activity start(Uri link, boolean agree) throws Exception {
        return start(link, agree, null);
    }

    /**
     * As start(link, agree); with a screen class (not null), until a screen of that class is in front,
     * however long the answers it waits on take, rather than until two quiet seconds.
     */
    public static Activity start(Uri link, boolean agree, Class<? extends Activity> until) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, StartActivity.class).setData(link);
        ActivityController<? extends Activity> front = Robolectric.buildActivity(StartActivity.class, launch).setup();
        long lastStart = System.currentTimeMillis();
        long end = lastStart + 60_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof SecretAlertDialog && dialog.isShowing()) {
                dialog.findViewById(agree ? R.id.btn_positive : R.id.btn_negative).performClick();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> previous = front;
                front = Robolectric.buildActivity(cls, next).setup();
                previous.pause().stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
                lastStart = System.currentTimeMillis();
            } else if (!(front.get() instanceof StartActivity) && !front.get().isFinishing()
                    && (until == null ? System.currentTimeMillis() - lastStart > 2000 : until.isInstance(front.get()))) {
                return front.get();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the app did not settle; in front: " + front.get());
    }

    /** Non-empty texts of the TextViews that are shown, in view-tree order. */
    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    private static void screenshot(View root, File png) throws Exception {
        Bitmap bitmap = JobSupport.picture(root);
        png.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
