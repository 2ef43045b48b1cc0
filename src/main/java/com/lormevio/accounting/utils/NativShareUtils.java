/*
 * Sends a file to another app through the system chooser, using the Uri ImageTakerHelper gives for
 * it.
 */
package com.lormevio.accounting.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class NativShareUtils {

    /**
     * Opens the system share sheet for file.
     */
    public static void shareFile(Activity activity, File file) {
        Uri uri = ImageTakerHelper.getOutputPictureUri(activity, file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("*/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
