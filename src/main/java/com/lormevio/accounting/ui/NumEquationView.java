package com.lormevio.accounting.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The equation line above the amount, typed through the app's number keyboard only, so it never
 * opens the system keyboard.
 */
public class NumEquationView extends AppCompatEditText {

    public NumEquationView(Context context) {
        super(context);
        setShowSoftInputOnFocus(false);
    }

    public NumEquationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public NumEquationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowSoftInputOnFocus(false);
    }
}
