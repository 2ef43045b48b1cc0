/*
 * Keeps money input in a plain decimal form by rewriting the EditText on each change: it cuts
 * extra decimals, turns a lone dot into "0.", and reduces a leading zero not followed by a dot to
 * "0".
 */
package com.lormevio.accounting.ui;

import android.widget.EditText;

import com.lormevio.accounting.listener.TextWatcherAdapter;

/**
 * 输入金额的输入框监听
 */

public class MoneyTextWatcher extends TextWatcherAdapter {
    private EditText editText;
    private int digits = 2;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // With digits 2, "12.345" has 3 characters after the dot and becomes "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + digits + 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);

            //这一步很重要，光标移到当前尾部
            editText.setSelection(2);
        }
        // For example, "05" becomes "0", while "0.5" is left alone.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                //这一步很重要，光标移到当前尾部
                editText.setSelection(1);
            }
        }
    }
}
