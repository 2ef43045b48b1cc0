package com.lormevio.accounting.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Money input: digits with one decimal point and at most two decimals. A leading point becomes
 * "0.".
 */
public class CashierInputFilter implements InputFilter {
    private static final Pattern MONEY = Pattern.compile("\\d*(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (!MONEY.matcher(result).matches()) {
            return "";
        }
        if (result.startsWith(".") && dstart == 0) {
            return "0" + input;
        }
        return null;
    }
}
