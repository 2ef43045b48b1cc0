package com.lormevio.accounting.dialogs;

import android.content.Context;

import com.jz.base_api.ReloadSecretAlertDialog;

/**
 * The privacy consent dialog shown on the first start; the caller decides what "同意" and "拒绝"
 * store.
 */
public class SecretAlertDialog extends ReloadSecretAlertDialog {

    public SecretAlertDialog(Context context) {
        super(context);
    }
}
