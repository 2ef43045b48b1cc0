/*
 * Draws one character, the first of the given name, centred in its bounds. The size is fixed by
 * setTextSize or, while that is unset or not positive, derived from the bounds on each draw, and
 * the baseline is placed so the glyph's height is centred vertically.
 */
package com.lormevio.accounting.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Draws the first character of a name centred in its bounds, in the given colour. Until
 * setTextSize is called the text is half the smaller side of the bounds.
 */
public class FirstTextDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private float mTextSize;

    public FirstTextDrawable(String name, int color) {
        // Cutting at the first code point keeps a character made of a surrogate pair whole; a null
        // or empty name draws nothing.
        mText = TextUtils.isEmpty(name) ? "" : name.substring(0, name.offsetByCodePoints(0, 1));
        mPaint.setColor(color);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // For example 100 by 80 bounds give a text size of 40.
        mPaint.setTextSize(mTextSize > 0 ? mTextSize : Math.min(bounds.width(), bounds.height()) / 2f);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent is negative and descent positive, so half their sum is the offset of the text's
        // middle from the baseline. For example ascent -30 and descent 8 give -11, putting the
        // baseline 11 below the centre.
        float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mText, bounds.exactCenterX(), baseline, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only the glyph is painted and the rest of the bounds stay transparent, so the drawable
        // is translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
