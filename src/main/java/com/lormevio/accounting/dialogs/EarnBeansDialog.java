/*
 * Shows a fixed explanation of earning gold beans in a plain dialog with the dialog2 style. The
 * close button is the only view given a listener, and it just dismisses the dialog.
 */
package com.lormevio.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.databinding.DialogEarnBeansBinding;

/**
 * Explains how gold beans are earned; the close button dismisses it.
 */
public class EarnBeansDialog extends Dialog {

    public EarnBeansDialog(Context context) {
        super(context, R.style.dialog2);
        DialogEarnBeansBinding binding = DialogEarnBeansBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
