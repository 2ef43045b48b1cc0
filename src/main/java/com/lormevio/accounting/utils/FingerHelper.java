package com.lormevio.accounting.utils;

import android.app.Activity;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * Fingerprint check for the lock screen.
 */
public class FingerHelper {
    private CancellationSignal mCancel;

    /**
     * 1 when the device has a fingerprint reader with at least one enrolled finger, 2 when a
     * reader has no enrolled finger, 0 when there is no reader.
     */
    public static int isSupportFinger(Context context) {
        FingerprintManagerCompat fm = FingerprintManagerCompat.from(context);
        if (!fm.isHardwareDetected()) {
            return 0;
        }
        return fm.hasEnrolledFingerprints() ? 1 : 2;
    }

    /**
     * Listens for a finger: onSuccess runs on a match, onFailed when the reader gives up (for
     * example after too many attempts). A wrong finger may simply try again.
     */
    public void beginListen(Activity activity, final Runnable onSuccess, final Runnable onFailed) {
        cancelListen();
        final CancellationSignal cancel = new CancellationSignal();
        mCancel = cancel;
        FingerprintManagerCompat.from(activity).authenticate(null, 0, cancel,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        onSuccess.run();
                    }

                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        if (!cancel.isCanceled() && onFailed != null) {
                            onFailed.run();
                        }
                    }
                }, null);
    }

    public void cancelListen() {
        if (mCancel != null) {
            mCancel.cancel();
            mCancel = null;
        }
    }
}
