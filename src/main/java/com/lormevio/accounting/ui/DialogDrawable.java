/*
 * Paints a dialog background as a rounded rectangle filled with one colour and outlined with a 1dp
 * stroke of another. The fill and the edge share one rectangle, shrunk by half the stroke width so
 * the outline fits inside the bounds.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lormevio.accounting.utils.Utility;

/**
 * Dialog window background: a rounded rectangle of bgColor edged with a 1dp line of lightColor.
 * The corner radius is in pixels.
 */
public class DialogDrawable extends Drawable {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;

    public DialogDrawable(Context context, int bgColor, int lightColor, int radius) {
        mRadius = radius;
        mBgPaint.setColor(bgColor);
        mEdgePaint.setColor(lightColor);
        mEdgePaint.setStyle(Paint.Style.STROKE);
        // The edge width is converted from 1dp to pixels once; draw reads it back for the inset.
        mEdgePaint.setStrokeWidth(Utility.dip2px(context, 1));
    }

    @Override
    public void draw(Canvas canvas) {
        // A stroke is centred on its path, so half of it would fall outside the bounds. For
        // example a 3-pixel stroke gives an inset of 1.5 on each side.
        float half = mEdgePaint.getStrokeWidth() / 2;
        mRect.set(getBounds());
        mRect.inset(half, half);
        // The fill goes first so the edge is drawn over its rim.
        canvas.drawRoundRect(mRect, mRadius, mRadius, mBgPaint);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mEdgePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mBgPaint.setAlpha(alpha);
        mEdgePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter applies only to the fill; the edge keeps its own colour.
        mBgPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The rounded corners leave transparent pixels, so the drawable is reported as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
