package com.lormevio.accounting.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The amount field typed through the app's number keyboard, so it never opens the system
 * keyboard. After setClearTextOnNextChange the next edit replaces the whole text with what was
 * typed (or clears it on a delete).
 */
public class NumInputView extends AppCompatEditText {
    private boolean mClearTextOnNextChange;
    private CharSequence mTyped;

    public NumInputView(Context context) {
        super(context);
        init();
    }

    public NumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setShowSoftInputOnFocus(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mClearTextOnNextChange) {
                    mTyped = s.subSequence(start, start + count).toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mClearTextOnNextChange) {
                    mClearTextOnNextChange = false;
                    s.replace(0, s.length(), mTyped);
                }
            }
        });
    }

    public void setClearTextOnNextChange() {
        mClearTextOnNextChange = true;
    }

    /**
     * Puts the cursor after the last character.
     */
    public void resetSelection() {
        setSelection(length());
    }
}
