/*
 * Modal dialog that runs a fingerprint check through FingerHelper while it is shown. Construction
 * fails unless the device reports support; callers must set a success runnable before show, which
 * starts listening. The success and failure runnables close the dialog after the caller's code,
 * and the wrapped dismiss listener cancels the listening on every close.
 */
package com.lormevio.accounting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.FingerHelper;

public class FingerLockDialog extends Dialog {

    private TextView title;
    private Runnable onSuccessRun;
    private Runnable onFailedRun;
    private FingerHelper fingerHelper;
    private final Activity activity;

    public FingerLockDialog(Activity context) {
        super(context, R.style.dialog2);
        activity = context;
        int i = FingerHelper. isSupportFinger(context);
        // Any result other than 1 from isSupportFinger aborts construction with a
        // RuntimeException.
        if( i != 1){
            throw new RuntimeException("finger not support!");
        }

        setContentView(R.layout.view_finger_lock);
        setCanceledOnTouchOutside(false);
        // Installs the wrapping listener so cancelListen runs on dismiss even if the caller never
        // sets one.
        setOnDismissListener(null);
        // Gives the failure path a default that only dismisses.
        setOnCheckFailedListener(null);
        fingerHelper = new FingerHelper();
        title = findViewById(R.id.finger_title);
        findViewById(R.id.finger_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public FingerLockDialog setMsgTitle(CharSequence msg){
        title.setText(msg);
        return this;
    }
    public FingerLockDialog setOnCheckSuccessListener(final Runnable runnable){

        if(runnable == null){
            throw new IllegalArgumentException("Success callback can't be null!");
        }
        // Wrapped so the dialog closes after the caller's code runs.
        this.onSuccessRun = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                dismiss();
            }
        };
        return this;
    }
    public FingerLockDialog setOnCheckFailedListener(final Runnable runnable) {

        this.onFailedRun = new Runnable() {
            @Override
            public void run() {
                if(runnable != null){
                    runnable.run();
                }
                dismiss();
            }
        };
        return this;
    }

    @Override
    public void dismiss() {
        try{
            // Any exception from closing is swallowed and does not reach the caller.
            super.dismiss();
        }catch (Exception e){

        }
    }

    @Override
    public void show() {
        super.show();
        // A success runnable is required; this check runs after super.show().
        if(onSuccessRun == null){
            throw new RuntimeException("setOnCheckSuccessListener not call!");
        }
        fingerHelper.beginListen(activity,onSuccessRun,onFailedRun);
    }

    @Override
    public void setOnDismissListener(final OnDismissListener listener) {
        // Every listener set this way is wrapped, so listening is cancelled before the caller's
        // listener runs.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                fingerHelper.cancelListen();
                if(listener != null){
                    listener.onDismiss(dialog);
                }
            }
        });
    }
}
