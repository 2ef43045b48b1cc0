/*
 * A clickable text span that forwards taps to the supplied listener and draws its text in a color
 * resource, with or without an underline.
 */
package com.lormevio.accounting.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class SpanAreaClick extends ClickableSpan {
    private final View.OnClickListener mListener;
    private boolean mNeedUnderLine;
    private int highColor;
    private Context mContext;

    public SpanAreaClick(View.OnClickListener listener, Context context, boolean needUnderLine, int color) {
        mListener = listener;
        mContext = context;
        mNeedUnderLine = needUnderLine;
        highColor = color;
    }

    public void onClick(View widget) {
        mListener.onClick(widget);
    }

    public void updateDrawState(TextPaint ds) {
        // highColor is treated as a resource id and is resolved through the Context each time the
        // span is drawn, not used as a raw ARGB value.
        ds.setColor(mContext.getResources().getColor(highColor));
        ds.setUnderlineText(mNeedUnderLine);
    }
}
