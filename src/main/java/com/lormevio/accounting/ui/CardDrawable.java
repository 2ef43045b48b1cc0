/*
 * Paints a card background filled with a horizontal cStart-to-cEnd gradient, with rounded top
 * corners, square bottom corners and an unpainted strip of height mSr at the top. The gradient is
 * rebuilt in onBoundsChange to span the current width, so draw relies on bounds having been set.
 * The corner radius and the top inset both start at 10dp.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CardDrawable extends Drawable {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Shader bgShadow;
    private int mCr;
    private int mSr;
    private int cStart,cEnd;
    private RectF rectF = new RectF();

    public CardDrawable(Context context, int cStart, int cEnd) {
        this.cStart = cStart;
        this.cEnd = cEnd;
        // Converts 10dp to pixels; at density 3 both values become 30.
        mSr = mCr = (int)(context.getResources().getDisplayMetrics().density * 10);
    }

    public void setCornerSize(int size) {
        mCr = size;
        invalidateSelf();
    }

    public void setShadowSize(int size) {
        mSr = size;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        bgShadow = new LinearGradient(0, 0, bounds.width(), 0, cStart, cEnd, Shader.TileMode.MIRROR);
        super.onBoundsChange(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setShader(bgShadow);
        Rect bounds = getBounds();
        mPaint.setStyle(Paint.Style.FILL);
        // The top edge is pushed down by mSr, leaving that strip transparent.
        rectF.set(bounds.left, bounds.top + mSr, bounds.right, bounds.bottom);
        // This square rectangle starts 2*mCr below the top and covers the round rect's lower
        // corners, so only the top corners appear rounded.
        canvas.drawRect(rectF.left, rectF.top + mCr * 2, rectF.right, rectF.bottom, mPaint);
        canvas.drawRoundRect(rectF, mCr, mCr, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Translucent because the top strip and the corner areas are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
