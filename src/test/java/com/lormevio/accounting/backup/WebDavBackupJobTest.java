/*
 * Runs WebDAV backup and restore flows from NetWorkBackUpActivity against a real WebDAV server,
 * plus a local API server started for each test. setUp first checks the WebDAV server answers,
 * then resets the app's static database helper and current user, provides storage and permissions,
 * and opens the screen. The main test signs in, saves the WebDAV settings through the manage
 * dialog, and uploads a backup. It then adds a member and restores, and checks that this member is
 * gone. The other tests check that a backup with no prior sync fails and that a wrong password
 * leaves no saved configuration.
 */
package com.lormevio.accounting.backup;

import static com.lormevio.accounting.JobSupport.runWork;
import static com.lormevio.accounting.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.MemberService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.jz.CodeLoginActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.NetWorkBackUpActivity;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.vm.webdav.DavManageDialog;
import com.taldevan.wdsyncer.SyncConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.server.StandInServer;

/**
 * WebDAV backup and restore from NetWorkBackUpActivity against the apache2 WebDAV server that
 * .ci/webdav.sh starts, with the stand-in API server for login and sync.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = JobSupport.WorkQueue.class)
public class WebDavBackupJobTest {
    // The server .ci/webdav.sh sets up.
    private static final String DAV_URL = System.getProperty("webdav.url", "http://127.0.0.1:18081/dav/");
    /**
     * Each connection value can be overridden with a system property of the same name, so the test
     * can target another server.
     */
    private static final String DAV_USER = System.getProperty("webdav.user", "jzdav");
    private static final String DAV_PASS = System.getProperty("webdav.pass", "jzdav-pass");

    /**
     * Started in setUp and stopped in tearDown, once for each test.
     */
    private StandInServer server;
    private NetWorkBackUpActivity activity;

    @Before
    public void setUp() throws Exception {
        // A Depth 0 PROPFIND asks only about the folder itself. A 207 Multi-Status reply shows the
        // server is up and accepts these credentials, so a failure here points at the server
        // rather than the app.
        Request propfind = new Request.Builder().url(DAV_URL).header("Depth", "0")
                .header("Authorization", Credentials.basic(DAV_USER, DAV_PASS))
                .method("PROPFIND", RequestBody.create(new byte[0])).build();
        // try-with-resources closes the response body after the code check.
        try (Response response = new OkHttpClient().newCall(propfind).execute()) {
            assertEquals("WebDAV server at " + DAV_URL + " (.ci/webdav.sh)", 207, response.code());
        }
        server = JobSupport.startServer();
        // The app keeps its database helper and current user in static fields, so an earlier
        // test's database file and user would still be in use.
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).close();
        // The default user becomes current, so each test starts as a guest. That is why the main
        // test's first tap leads to the login screen.
        JZApp.setCurrentUser(APIServiceManager.getInstance().getUserService()
                .getDefaultUser(RuntimeEnvironment.getApplication()).blockingGet());
        ShadowEnvironment.addExternalDir("sdcard");
        // Robolectric's shadow application denies permissions that are not granted, so the storage
        // permissions are granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Built last, so the screen starts with the user, storage and permissions already in
        // place.
        activity = Robolectric.buildActivity(NetWorkBackUpActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // server is null when setUp failed before starting it, for example on the PROPFIND check.
        if (server != null) server.stop();
    }

    @Test
    public void backupIsListedAndRestoredFromTheWebDavServer() throws Exception {
        // WebDAV needs a signed-in user: a guest is sent to the login screen.
        activity.findViewById(R.id.webdav_sync_setting).performClick();
        // peekNextStartedActivity reads the started intent without consuming it, so the condition
        // can be checked repeatedly.
        waitFor("login screen", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && CodeLoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        String userId = JobSupport.login("13800001111").getUserId();
        // Login queues a sync, and it is run before any member is added so it cannot interfere
        // with the backup contents.
        waitFor("login sync", () -> JobSupport.hasWork(SyncService.class));
        runWork(SyncService.class);
        MemberService members = APIServiceManager.getInstance().getMemberService();
        // Alice is added before the backup, so she is inside it.
        members.addMember(activity, new Member(userId + "-a", "Alice", 0, userId, "#ff0000", null, 0, 0)).blockingGet();

        activity.findViewById(R.id.webdav_sync_setting).performClick();
        // Now that the user is signed in, the same button opens the manage dialog instead of the
        // login screen.
        Dialog manage = latestDialog();
        ((EditText) manage.findViewById(R.id.et_link)).setText(DAV_URL);
        ((EditText) manage.findViewById(R.id.et_name)).setText(DAV_USER);
        ((EditText) manage.findViewById(R.id.et_pwd)).setText(DAV_PASS);
        manage.findViewById(R.id.confirm).performClick();
        // The dialog closes only once the folder check passes. With a wrong password it stays
        // open, as the last test shows.
        waitFor("WebDAV folder checked", () -> !manage.isShowing());
        assertEquals("已配置", ((TextView) activity.findViewById(R.id.davConfig)).getText().toString());

        activity.findViewById(R.id.webdav_sync).performClick();
        Dialog backup = latestDialog();
        // The file name the dialog proposes is kept to match both the upload toast and the row in
        // the restore list.
        String fileName = ((TextView) backup.findViewById(R.id.et_link)).getText().toString();
        backup.findViewById(R.id.saveJson).performClick();
        runWork(SyncService.class);
        waitFor("upload", () -> ("success   jz_backup/" + fileName).equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper two seconds, so tasks posted with a delay run before the
        // dialog's dismissal is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(backup.isShowing());

        // Bob is added after the backup, so restoring that backup must remove him.
        members.addMember(activity, new Member(userId + "-b", "Bob", 0, userId, "#00ff00", null, 0, 0)).blockingGet();

        activity.findViewById(R.id.webdav_sync_reload).performClick();
        RecyclerView files = latestDialog().findViewById(R.id.recy);
        waitFor("backup listed", () -> row(files, fileName) != null);
        row(files, fileName).findViewById(R.id.rlRoot).performClick();
        // The download and then the merge each queue their own SyncService work, so each is
        // awaited and run in turn.
        waitFor("download", () -> JobSupport.hasWork(SyncService.class));
        runWork(SyncService.class);
        waitFor("merge", () -> JobSupport.hasWork(SyncService.class));
        runWork(SyncService.class);
        waitFor("restore", () -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));

        List<String> names = new ArrayList<>();
        for (Member m : members.getUserMembers(activity, userId).blockingGet()) names.add(m.getName());
        // The collected names serve as the failure message, so a failed check shows which members
        // the restore left.
        assertTrue(names.toString(), names.contains("Alice"));
        assertFalse(names.toString(), names.contains("Bob"));
    }

    @Test
    public void backupBeforeTheFirstSyncIsRefused() throws Exception {
        // Logs in but never runs the sync it queues, and that work is cleared below, so no sync
        // happens before the backup tap.
        JobSupport.login("13800002222");
        // The WebDAV settings are written straight into SyncConfig, skipping the manage dialog.
        new SyncConfig(activity).setServerUrl(DAV_URL);
        new SyncConfig(activity).setUserAccount(DAV_USER);
        new SyncConfig(activity).setPassWord(DAV_PASS);
        JobSupport.WorkQueue.WORK.clear();
        // A new screen is built so it reads the settings just written.
        activity = Robolectric.buildActivity(NetWorkBackUpActivity.class).setup().get();

        activity.findViewById(R.id.webdav_sync).performClick();
        latestDialog().findViewById(R.id.saveJson).performClick();
        runWork(SyncService.class);

        waitFor("refusal", () -> "同步失败：上传到网盘出错".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongWebDavPasswordIsNotSaved() throws Exception {
        // The dialog is built directly, so this check needs neither a login nor the settings
        // button.
        DavManageDialog manage = new DavManageDialog(activity);
        manage.show();
        ((EditText) manage.findViewById(R.id.et_link)).setText(DAV_URL);
        ((EditText) manage.findViewById(R.id.et_name)).setText(DAV_USER);
        ((EditText) manage.findViewById(R.id.et_pwd)).setText("wrong");
        manage.findViewById(R.id.confirm).performClick();

        waitFor("rejection", () -> "请检查网盘配置是否正确".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected password keeps the dialog open and leaves SyncConfig unable to log in.
        assertTrue(manage.isShowing());
        assertFalse(new SyncConfig(activity).canLogin());
    }

    private static Dialog latestDialog() {
        // Runs posted main-thread work, so a dialog shown by the preceding tap exists before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static View row(RecyclerView list, String fileName) {
        // Lays the list out 4000 tall so more rows attach. It returns null when no row matches,
        // which lets the waitFor condition try again.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (fileName.equals(((TextView) row.findViewById(R.id.file_name)).getText().toString())) return row;
        }
        return null;
    }
}
