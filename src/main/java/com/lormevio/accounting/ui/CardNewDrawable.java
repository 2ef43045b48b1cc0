/*
 * Card background drawable with two modes. The gradient constructor fills the bounds with a
 * horizontal gradient, rounding only the top corners. The child constructor fills the whole bounds
 * with one solid color as a plain rectangle. The gradient is built in onBoundsChange only when not
 * in child mode, and draw falls back to the solid cStart color whenever no gradient exists.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.lormevio.accounting.utils.Utility;

public class CardNewDrawable extends Drawable{

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Shader mBgGradient;
    private int mCr;
    private int cStart,cEnd;

    /**
     * Selects the solid, square-cornered fill and also sets the initial value of top.
     */
    private boolean child;
    private boolean top;
    private PorterDuffXfermode mXfermode;

    public CardNewDrawable(Context context, int cStart, int cEnd) {

        this.cStart = cStart;
        this.cEnd = cEnd;
        // The corner radius defaults to 10dp, converted by Utility.dip2px.
        mCr = Utility.dip2px(context, 10);
    }

    public CardNewDrawable(Context context, int color, boolean child) {
        this.cStart = color;
        this.child = child;
        mCr = Utility.dip2px(context, 10);
        top = child;
    }

    public void setCornerSize(int size) {
        mCr = size;
        invalidateSelf();
    }

    /**
     * Invalidates only when the value actually changes.
     */
    public void setTopOrDown(boolean isTop) {
        if (this.top != isTop) {
            this.top = isTop;
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (!child) {
            mBgGradient = new LinearGradient(0, 0, bounds.width(), 0, cStart, cEnd, Shader.TileMode.MIRROR);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The gradient is null in child mode and also in gradient mode before the first bounds
        // change, so cStart is painted as a solid color in those cases.
        if (mBgGradient != null) {
            mPaint.setShader(mBgGradient);
        } else {
            mPaint.setColor(cStart);
        }
        Rect bounds = getBounds();
        mPaint.setStyle(Paint.Style.FILL);
        if (child) {
            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, mPaint);
        } else {
            RectF rectF = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
            canvas.drawRoundRect(rectF, mCr, mCr, mPaint);
            // Starting mCr below the top, this rectangle squares off the round rect's lower
            // corners; with mCr 30 it begins 30px down.
            canvas.drawRect(bounds.left, bounds.top + mCr, bounds.right, bounds.bottom, mPaint);
        }
    }
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
