/*
 * Masks password text with asterisks by wrapping the source in a sequence that keeps the source
 * length but reports '*' at every index.
 */
package com.lormevio.accounting.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class StarPasswordTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;

        PasswordCharSequence(CharSequence source) {
            mSource = source;
        }

        /**
         * The length is read from the wrapped source on each call, so it follows edits to that
         * text.
         */
        public int length() {
            return mSource.length();
        }                    // Return default

        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        } // Return default

        public char charAt(int index) {
            return '*';     // This is the important part
        }
    }
}
