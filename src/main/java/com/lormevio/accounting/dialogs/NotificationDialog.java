/*
 * Plain dialog in the dialog2 style that only inflates the notification layout.
 */
package com.lormevio.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.lormevio.accounting.R;

public class NotificationDialog extends Dialog {

    public NotificationDialog(Context context) {
        super(context, R.style.dialog2);

        setContentView(R.layout.dialog_notificaiton);
    }
}
