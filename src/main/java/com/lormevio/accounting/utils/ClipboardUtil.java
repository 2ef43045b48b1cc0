/*
 * Reads, writes and clears the system clipboard through the application context's
 * ClipboardManager, so callers may pass any Context.
 */
package com.lormevio.accounting.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lormevio.accounting.jz.JZApp;

public final class ClipboardUtil {

    private static ClipboardManager manager(Context context) {
        return (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copyText(Context context, String text) {
        manager(context).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The first clip item as text, or null when the clipboard is empty.
     */
    public static String getText(Context context) {
        ClipData clip = manager(context).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText turns non-text items, such as a URI or an intent, into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static void clear() {
        // Clearing replaces the clip with an empty plain-text clip and uses the app context, so it
        // needs no Context from the caller.
        manager(JZApp.getAppContext()).setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
