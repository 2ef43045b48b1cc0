/*
 * Shows a toast for a chosen time by cancelling it from the main looper.
 */
package com.lormevio.accounting.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastCompat {

    /**
     * Shows msg as a toast that is cancelled after duration milliseconds.
     */
    public static void showCustomTimeToast(Context context, int duration, String msg) {
        final Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
        // LENGTH_LONG is the upper bound: a longer duration cancels a toast that is already gone.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
