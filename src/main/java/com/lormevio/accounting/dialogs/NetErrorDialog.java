/*
 * Bottom dialog that shows an error text passed to showError and copies the latest such text to
 * the clipboard when the copy button is pressed.
 */
package com.lormevio.accounting.dialogs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;

public class NetErrorDialog extends BottomDialog {
    private final TextView tvContent;
    private String mText;

    public NetErrorDialog(Context context) {
        super(context);
        setContentView(R.layout.view_neterror_dialog);
        tvContent = findViewById(R.id.tvContent);
        findViewById(R.id.btCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mText is null until showError has been called.
                copy(mText);
            }
        });
    }

    public void showError(String errorText){
        mText = errorText;
        tvContent.setText(errorText);
    }
    private void copy(String text) {
        ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // The current user id is used as the clip label.
            ClipData myClip = ClipData.newPlainText(JZApp.getCurrentUserId(), text);
            manager.setPrimaryClip(myClip);
        }
        // The success toast appears even when no clipboard manager was obtained.
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_LONG).show();
    }
}
