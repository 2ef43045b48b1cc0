/*
 * Attached to an EditText, it strips every space after each change and rebuilds the groups. For
 * example, with groupSize 4, "12345" becomes "1234 5".
 */
package com.lormevio.accounting.listener;

import android.text.Editable;
import android.widget.EditText;

/**
 * Regroups the digits of a card number with a space after every groupSize digits while typing.
 */
public class NumSpaceTextWatcher extends TextWatcherAdapter {
    private final EditText editText;
    private final int groupSize;
    /**
     * Set while this watcher rewrites the text, so the afterTextChanged call caused by its own
     * replace returns at once.
     */
    private boolean formatting;

    public NumSpaceTextWatcher(EditText editText, int groupSize) {
        this.editText = editText;
        this.groupSize = groupSize;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // groupSize must be positive: with 0, the % throws ArithmeticException as soon as the
            // text has a second character.
            if (i > 0 && i % groupSize == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String text = sb.toString();
        if (!text.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), text);
            formatting = false;
            // The cursor moves to the end after each rewrite, so an edit in the middle leaves the
            // cursor at the end.
            editText.setSelection(s.length());
        }
    }
}
