/*
 * Checks that a picture is shared through the system's generic paths when neither messaging app is
 * installed on the test device. First a small file in the cache directory is shared directly, and
 * its ACTION_SEND intent must carry a file-provider content URI. Then each of the two app buttons
 * of the share dialog must start a chooser wrapping an intent with that same URI.
 */
package com.lormevio.accounting.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Test
    public void pictureGoesToTheSystemShareSheetAsAFileProviderUriWhenWeChatAndQqAreAbsent() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File picture = new File(activity.getCacheDir(), "calendar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Three bytes are enough because only the file's path and URI are checked, never its
            // content.
            out.write(new byte[]{1, 2, 3});
        }

        ShareUtils.shareWeChatByIntent(activity, picture.getPath(), true);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.ttjz.fileprovider/cache/calendar.jpg", uri.toString());

        ShareDialog dialog = new ShareDialog(activity, picture.getPath());
        dialog.show(activity);
        for (int button : new int[]{R.id.share_weixin, R.id.share_qq}) {
            dialog.findViewById(button).performClick();
            // Each click's chooser is read from the activities started for a result, and each read
            // consumes one, so the two buttons are checked in turn.
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(uri, shared.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }
}
