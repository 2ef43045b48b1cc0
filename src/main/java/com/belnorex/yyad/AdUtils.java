/*
 * Static helpers for the ad module: dp-to-pixel conversion, image URL completion, network checks,
 * stream reading with closing, and turning link strings into Intents.
 */
package com.belnorex.yyad;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.lormevio.accounting.utils.Config;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

public class AdUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25 + 0.5, which gives 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Relative image paths get the image domain in front; full URLs pass unchanged.
     */
    public static String fillImgUrl(String url) {
        // The "http" prefix also covers https. Empty and null input are returned as they are.
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        // Plain concatenation, so any separating slash must come from the domain or the path.
        return Config.imgDomain() + url;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, the answer is false.
        return info != null && info.isConnected();
    }

    public static void closeSilent(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Null when the text is not an intent URI.
     */
    public static Intent uriToIntent(String uri) {
        try {
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            AdManager.logE("uriToIntent failed->" + uri, e);
            return null;
        }
    }

    public static String intentToUri(Intent intent) {
        return intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    /**
     * Reads to the end and closes the stream.
     */
    public static byte[] readBytesFromStream(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } finally {
            // The stream is closed even when reading throws, and errors on close are ignored.
            closeSilent(is);
        }
    }

    /**
     * jz://host/activity.class.Name?key=value opens that activity of this app, with each query
     * parameter as a string extra.
     */
    public static Intent parseJumpActivityUri(Context context, Uri uri) {
        Intent intent = new Intent();
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            intent.setClassName(context.getPackageName(), path.substring(1));
        }
        for (String key : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first value, so a repeated key keeps only its first
            // value.
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        return intent;
    }
}
