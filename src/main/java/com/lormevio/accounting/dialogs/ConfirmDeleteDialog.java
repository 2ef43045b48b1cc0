/*
 * Confirms a deletion only after the user copies a random four-digit code shown in the dialog into
 * a CodeView. The confirm button is always wrapped by getConfirmWrapper, so the caller's listener
 * runs only when the entry matches. A wrong entry shows a toast, draws a fresh code and clears the
 * input while the dialog stays open. The setters return the dialog so they can be chained after
 * construction.
 */
package com.lormevio.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CodeView;

import java.util.Random;

public class ConfirmDeleteDialog extends Dialog {
    private TextView confirmBtn, cancelBtn, currentCode;
    private CodeView codeInput;

    public ConfirmDeleteDialog(Context context) {
        this(context, R.style.dialog2);
    }

    public ConfirmDeleteDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.view_code_layout);
        confirmBtn = findViewById(R.id.btn_del);
        cancelBtn = findViewById(R.id.btn_cancel);
        currentCode = findViewById(R.id.tv_code);
        codeInput = findViewById(R.id.cv_code);

        currentCode.setText(getNumberString());
        final View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // Until setConfirmButton is called, a correct code only dismisses, because the wrapped
        // listener is the cancel action.
        confirmBtn.setOnClickListener(getConfirmWrapper(cancel));
        cancelBtn.setOnClickListener(cancel);
    }

    private View.OnClickListener getConfirmWrapper(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputCode = codeInput.getVerificationCode();
                // Compared with the text currently displayed, which is replaced after each wrong
                // try.
                if (inputCode.equals(currentCode.getText().toString())) {
                    if (listener != null) {
                        // The caller's listener runs before dismiss, and a null listener just
                        // closes the dialog.
                        listener.onClick(v);
                    }
                    dismiss();
                } else {
                    Toast.makeText(getContext().getApplicationContext(), "验证码错误, 请重新输入", Toast.LENGTH_SHORT)
                    .show();
                    currentCode.setText(getNumberString());
                    codeInput.clearCode();
                }
            }
        };
    }

    public ConfirmDeleteDialog setMessageText(int resID) {
        ((TextView) findViewById(R.id.dialog_message)).setText(resID);
        return this;
    }

    public ConfirmDeleteDialog setMessageText(CharSequence message) {
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        return this;
    }

    public ConfirmDeleteDialog setConfirmButton(CharSequence label, View.OnClickListener listener) {
        // A null label falls back to the default delete text; the listener is wrapped again so the
        // code check still applies.
        confirmBtn.setText(label == null ? "删除" : label);
        confirmBtn.setOnClickListener(getConfirmWrapper(listener));
        return this;
    }

    /**
     * Replaces the default dismiss handler outright and is not wrapped, so a listener that should
     * close the dialog must call dismiss itself.
     */
    public ConfirmDeleteDialog setCancelButton(CharSequence label, View.OnClickListener listener) {
        cancelBtn.setText(label);
        cancelBtn.setOnClickListener(listener);
        return this;
    }

    /**
     * Builds four random digits from 0 to 9 separated by two spaces, with no separator after the
     * last, for example "3  0  7  1".
     */
    private String getNumberString() {
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            if (i < 3) {
                builder.append(random.nextInt(10)).append("  ");
            } else {
                builder.append(random.nextInt(10));
            }
        }
        return builder.toString();
    }
}
