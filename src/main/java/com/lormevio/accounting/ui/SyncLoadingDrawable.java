/*
 * Loading indicator that draws a pie wedge opening and closing plus four dots, all with one paint.
 * A looping 800 ms animator drives mValue from 1 to -1. The wedge uses |mValue|, so it opens,
 * closes at 0 and reopens. The dots shift left by mOffSet, derived from the same value and the
 * sizes set in onBoundsChange.
 */
package com.lormevio.accounting.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class SyncLoadingDrawable extends Drawable implements Animatable {
    private final Paint mPaint;
    private float mRadius;
    private float mLittleRadius;
    private float mStartX;
    private float mValue;
    private float mAngle;
    private float mOffSet;
    private ValueAnimator mValueAnimator;

    RectF ovral = new RectF();

    public SyncLoadingDrawable(int color) {
        // Starting at 1 means that before start the wedge shows its widest gap.
        mValue = 1.0f;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Sizes depend only on height, and shapes are drawn from the canvas origin, ignoring
        // bounds.left and top. With height 100, the pie's square is 100 wide, the dot radius is 8
        // and the first dot sits at x 80.
        mRadius = bounds.height();
        mLittleRadius = bounds.height() / 12.5f;
        mStartX = bounds.height() / 5f * 4f;
        mAngle = 40f;
    }

    @Override
    public void draw(Canvas canvas) {
        ovral.set(0, 0, mRadius, mRadius);
        // With mAngle 40 and |mValue| = 1, the wedge starts at 40° and sweeps 280°, leaving an 80°
        // gap around 0° pointing right; at mValue 0 it is a full disc.
        canvas.drawArc(ovral, mAngle * Math.abs(mValue), 360f - mAngle * 2 * Math.abs(mValue), true, mPaint);

        canvas.drawCircle(mStartX - mOffSet, mRadius / 2, mLittleRadius, mPaint);
        canvas.drawCircle(mStartX + 5 * mLittleRadius - mOffSet, mRadius / 2, mLittleRadius, mPaint);
        canvas.drawCircle(mStartX + 10 * mLittleRadius - mOffSet, mRadius / 2, mLittleRadius, mPaint);
        canvas.drawCircle(mStartX + 15 * mLittleRadius - mOffSet, mRadius / 2, mLittleRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setPaintColor(int color){
        mPaint.setColor(color);
    }

    @Override
    public void start() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) return;
        if (mValueAnimator == null)
            mValueAnimator = new ValueAnimator();

        mValueAnimator.setDuration(800);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        // The animator is reused across starts, so old listeners are removed first to keep exactly
        // one.
        mValueAnimator.removeAllUpdateListeners();
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValue = (float) animation.getAnimatedValue();
                // With height 100, mOffSet = (80 + 40 - 100) * (1 - mValue) - 3 runs from -3 to
                // 37. That is a leftward shift of 40, exactly the dot spacing, so each restart
                // looks like the next dot taking the previous one's place.
                mOffSet = (mStartX + (5 * mLittleRadius) - mRadius) * (1 - mValue) - 3;
                invalidateSelf();
            }
        });
        mValueAnimator.setFloatValues(1, -1);
        mValueAnimator.start();
    }

    @Override
    public void stop() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            // end() sets the final value -1, so the wedge stays at its widest gap once stopped.
            mValueAnimator.end();
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return mValueAnimator != null && mValueAnimator.isRunning();
    }
}
