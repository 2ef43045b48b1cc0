/*
 * Covers voice bookkeeping under Robolectric. setUp starts a server that knows a VIP account and
 * grants RECORD_AUDIO. The first test presses the microphone twice: as a user without VIP it
 * expects the gate dialog, and as the VIP user with no recognizer it expects the can't-hear hint
 * and a microphone that is enabled again. The second test sets the reflected
 * VoiceFragment.asrListener field to a final result, then waits for the intent of
 * VoiceAnalyseResultActivity and checks its money and memo. The last two build that screen from
 * confirm() and recreate it, checking that the recording file and the memo survive.
 */
package com.lormevio.accounting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.JobSupport;
import com.lormevio.accounting.R;
import com.lormevio.accounting.data.VoiceForecastResult;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.voice.VoiceAnalyseResultActivity;
import com.lormevio.accounting.jz.voice.VoiceFragment;
import com.lormevio.accounting.jz.voice.rec.StatusRecogListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputJobTest {
    /**
     * The account the server marks as VIP; login() with no argument signs in a user without VIP.
     */
    private static final String VIP_MOBILE = "13912340037";
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = JobSupport.startServer(JobSupport.vipUser(VIP_MOBILE));
        // With the permission granted in advance, pressing the microphone does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pressWithoutARecognizerEndsInTheCannotHearHintAndNonVipUsersMeetTheGate() {
        JobSupport.login();
        // Signed in without VIP, the press ends at the failure dialog instead of starting
        // recognition.
        press(openVoice(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertEquals("语音记账失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

        // Signs in again as the VIP user within the same test and builds a new main screen.
        JobSupport.login(VIP_MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mic = openVoice(main);
        assertEquals("【向上滑动，取消输入】", ((TextView) main.findViewById(R.id.hint_tip)).getText().toString());
        press(mic);
        // Lets the main looper run tasks posted up to 500 ms ahead, so the error hint can appear
        // before the asserts.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TextView hint = main.findViewById(R.id.text_error_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("小鱼听不清您说什么哦", hint.getText().toString());
        // The microphone must be enabled again after the failure so the user can try once more.
        assertTrue(mic.isEnabled());
    }

    @Test
    public void recognisedSentenceIsParsedByTheServerIntoARecordToConfirm() throws Exception {
        JobSupport.login(VIP_MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openVoice(main);
        // What the recognizer leaves behind: the recording in the outfile it was given, and the sentence.
        Files.write(new File(app.getCacheDir(), "audio.pcm").toPath(), new byte[32000]);
        // Registers tmp.mp3 with a duration of 1000 ms and no preparation delay, so a MediaPlayer
        // opened on that file can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(new File(app.getCacheDir(), "tmp.mp3"))),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        VoiceFragment voice = (VoiceFragment) main.getSupportFragmentManager().findFragmentByTag("VoiceFragment");
        // Reads the private asrListener by reflection; renaming that field breaks this test.
        Field listener = VoiceFragment.class.getDeclaredField("asrListener");
        listener.setAccessible(true);
        // The user says the first sentence the overlay suggests.
        String said = ((TextView) main.findViewById(R.id.text_2)).getText().toString();
        assertFalse(main.findViewById(R.id.hint_tip).isShown());
        ((StatusRecogListener) listener.get(voice)).onAsrFinalResult(new String[]{said}, null);

        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] result = new Intent[1];
        JobSupport.waitFor("the parsed sentence", () -> {
            // Each poll takes one started intent off the queue and keeps it only if it targets the
            // confirm screen.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && VoiceAnalyseResultActivity.class.getName().equals(next.getComponent().getClassName())) {
                result[0] = next;
            }
            return result[0] != null;
        });
        VoiceAnalyseResultActivity screen = Robolectric.buildActivity(VoiceAnalyseResultActivity.class, result[0]).setup().get();
        // The money comes from the server's parse of the suggested sentence and is shown with a
        // minus sign and two decimals.
        assertEquals("-25.00", ((TextView) screen.findViewById(R.id.money)).getText().toString());
        assertEquals(said, ((TextView) screen.findViewById(R.id.memo)).getText().toString());
    }

    @Test
    public void turningTheConfirmScreenKeepsTheRecordingItStillUploads() throws Exception {
        // Each of these tests uses its own file name in the cache directory, so one test's
        // recording cannot satisfy another's check.
        File recording = new File(app.getCacheDir(), "0003-turn.mp3");
        Intent intent = confirm(recording);
        // recreate() builds a new activity instance from the same intent; the recording file must
        // still exist afterwards.
        Robolectric.buildActivity(VoiceAnalyseResultActivity.class, intent).setup().recreate();
        assertTrue(recording.exists());
    }

    @Test
    public void turningTheConfirmScreenStillShowsTheRecord() throws Exception {
        File recording = new File(app.getCacheDir(), "0004-show.mp3");
        Intent intent = confirm(recording);
        ActivityController<VoiceAnalyseResultActivity> screen = Robolectric.buildActivity(VoiceAnalyseResultActivity.class, intent).setup();
        // mMembers is private, so reflection is the only way to see when the members have loaded.
        Field members = VoiceAnalyseResultActivity.class.getDeclaredField("mMembers");
        members.setAccessible(true);
        // The record is whole once its type, fund account and members are read.
        JobSupport.waitForValue("the record's type, account and members", () ->
                ((TextView) screen.get().findViewById(R.id.type_name)).length() > 0
                        && ((TextView) screen.get().findViewById(R.id.fund_type)).length() > 0
                        && !((List<?>) members.get(screen.get())).isEmpty());
        // Recreates only after type, account and members are all filled, so the memo check covers
        // a record that was fully loaded.
        screen.recreate();
        assertEquals("午饭", ((TextView) screen.get().findViewById(R.id.memo)).getText().toString());
    }

    /** Logged in, the confirm screen's intent for a sentence "午饭" recorded into the given file. */
    private Intent confirm(File recording) throws Exception {
        // Signs in as a user without VIP and writes 16 bytes, so the recording path names a file
        // that exists. The forecast result is left empty.
        JobSupport.login();
        Files.write(recording.toPath(), new byte[16]);
        return VoiceAnalyseResultActivity.getStartIntent(app, new VoiceForecastResult(), recording.getAbsolutePath(), "午饭");
    }

    /** Brings up the voice overlay the way the centre button does once the microphone is allowed. */
    private static View openVoice(MainActivity main) {
        // Calls onPrepareVoice directly and runs the looper, so the posted work that shows the
        // overlay has finished before iv_voice is looked up.
        main.onPrepareVoice();
        ShadowLooper.idleMainLooper();
        return main.findViewById(R.id.iv_voice);
    }

    private static void press(View mic) {
        long now = SystemClock.uptimeMillis();
        // Sends only ACTION_DOWN at (10, 10) and no ACTION_UP, so the press stays held while the
        // looper runs.
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }
}
