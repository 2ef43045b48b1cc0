/*
 * Draws a rounded bar: a translucent white track and a white fill whose width follows a fraction
 * from 0 to 1. setProgress sets and shows the fraction at once, while startAnim replays the fill
 * from empty; startAnim uses the last value given to setProgress, so that must be called first.
 */
package com.lormevio.accounting.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal bar: a translucent white track filled in white from the left by the
 * progress fraction (0 to 1). startAnim grows the fill from empty to the progress.
 */
public class CustomProgressView extends View {
    private static final int ANIM_DURATION = 800;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private float mShownProgress;

    public CustomProgressView(Context context) {
        super(context);
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        // The drawn fraction is kept apart from the target so the animation can change it without
        // losing the target.
        mShownProgress = progress;
        invalidate();
    }

    public void startAnim() {
        // A target of 0 animates nothing visible, because onDraw skips the fill at 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0, mProgress);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShownProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully round ends on both track and fill.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0x4dffffff);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (mShownProgress > 0) {
            // The fill is never narrower than the bar is tall, so even a tiny fraction draws a
            // whole round cap. For example a 300 by 20 bar at 0.02 gives 6, raised to 20.
            mRect.right = Math.max(getHeight(), getWidth() * mShownProgress);
            mPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
