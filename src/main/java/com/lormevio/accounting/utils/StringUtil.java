package com.lormevio.accounting.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

public final class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotNullOrEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Returns a copy of text whose range [start, end) is clickable and drawn in the colour
     * resource colorRes; spans already on text are kept.
     */
    public static SpannableStringBuilder generateAreaClickString(View.OnClickListener listener, CharSequence text,
                                                                 int start, int end, int colorRes, Context context,
                                                                 boolean underline) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new SpanAreaClick(listener, context, underline, colorRes), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
