/*
 * Draws a square progress ring: a background arc over the full sweep, with a progress arc on top.
 * The progress arc's sweep animates from zero to the fraction progressNum/maxNum of the full
 * sweep. A linear ValueAnimator from 0 to 1 drives an update listener that recomputes
 * progressSweepAngle and redraws. Start and end events are forwarded to an optional
 * OnAnimListener. Angles, colors and bar width come from attributes; progress and max both start
 * at 100, giving a full sweep.
 */
package com.lormevio.accounting.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.listener.SimpleAnimatorListener;
import com.lormevio.accounting.utils.Utility;

public class CircleBarView extends View {
    private Paint bgPaint;
    private Paint progressPaint;
    private int bgColor;
    private int progressColor;
    private float progressNum;
    private RectF mRectF;
    private int defaultSize;
    private float maxNum;
    private float startAngle;
    private float sweepAngle;
    private float barWidth;
    /**
     * Stays 0 until an animation runs, so before startAnim only the background arc shows.
     */
    private float progressSweepAngle;
    private ValueAnimator mAnimator;
    private TextView textView;
    private OnAnimListener onAnimListener;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        progressColor = a.getColor(R.styleable.CircleBarView_cbv_progressColor, Color.GREEN);
        bgColor = a.getColor(R.styleable.CircleBarView_cbv_bgColor, Color.GRAY);
        startAngle = a.getFloat(R.styleable.CircleBarView_cbv_startAngle, 0);
        sweepAngle = a.getFloat(R.styleable.CircleBarView_cbv_sweepAngle, 360);
        // The bar width is read as a pixel dimension, with a default of 3dp converted by
        // Utility.dip2px.
        barWidth = a.getDimension(R.styleable.CircleBarView_cbv_barWidth, Utility.dip2px(context, 3));
        a.recycle();
        progressNum = 100;
        maxNum = 100;
        defaultSize = Utility.dip2px(context, 100);
        mRectF = new RectF();
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(barWidth);
        // Round caps make each arc extend past its ends by half the bar width.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(barWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = measureSize(defaultSize, heightMeasureSpec);
        int w = measureSize(defaultSize, widthMeasureSpec);
        // The smaller side keeps the view square. AT_MOST 300 wide and exactly 200 high gives
        // 200x200; with no constraints, the default of 100dp applies.
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
        // The rect is inset by half the bar width so the centered stroke fits. When the size is
        // under two bar widths, the rect keeps its previous value, which is initially empty.
        if (size >= barWidth * 2) {
            float left = barWidth / 2;
            float top = barWidth / 2;
            float right = size - barWidth / 2;
            float bottom = size - barWidth / 2;
            mRectF.set(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Canvas angles are in degrees, measured clockwise from the 3 o'clock position.
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, bgPaint);
        canvas.drawArc(mRectF, startAngle, progressSweepAngle, false, progressPaint);
    }

    private ValueAnimator.AnimatorUpdateListener mAnimListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            // With a 360 sweep, progress 40 of 100 and an animated value of 0.5, this gives
            // 360*0.5*0.4 = 72 degrees.
            progressSweepAngle = sweepAngle * value * (progressNum / maxNum);
            postInvalidate();
        }
    };
    public void startAnim(long duration) {
        // The animator is created once with a linear interpolator and reused by later calls.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0, 1);
            mAnimator.setInterpolator(new LinearInterpolator());
        }
        mAnimator.setDuration(duration);
        // Removing before adding keeps exactly one update listener across repeated calls.
        mAnimator.removeUpdateListener(mAnimListener);
        mAnimator.addUpdateListener(mAnimListener);
        // Likewise one start/end listener, added before start so the first start is reported too.
        mAnimator.removeAllListeners();
        mAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onAnimListener != null) {
                    onAnimListener.onAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimListener != null) {
                    onAnimListener.onAnimEnd();
                }
            }
        });
        mAnimator.start();
        postInvalidate();
    }

    public void pauseAnim() {
        if (mAnimator != null) {
            // Pausing and resuming need API 19; on older versions these calls do nothing and the
            // animation keeps running.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAnimator.pause();
            }
        }
    }

    public void resumeAnim() {
        if (mAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAnimator.resume();
            }
        }
    }

    public void endAnim() {
        // end jumps to the full progress sweep, while cancel stops where it is; both reach
        // onAnimationEnd and so report onAnimEnd.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
    }

    public void cancelAnim() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    /**
     * EXACTLY uses the spec size, AT_MOST caps the default at the spec size, and UNSPECIFIED
     * returns the default.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * @param maxNum Max progress number.
     */
    public void setMaxNum(float maxNum) {
        // Neither setter redraws. New values only show through the update listener, so they should
        // be set before startAnim.
        this.maxNum = maxNum;
    }

    /**
     * @param progressNum The progress setting
     */
    public void setProgressNum(float progressNum) {
        this.progressNum = progressNum;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnAnimListener(OnAnimListener onAnimListener) {
        this.onAnimListener = onAnimListener;
    }

    /**
     * Called from the animator listener when a run starts and when it ends, including after a
     * cancel.
     */
    public interface OnAnimListener {
        void onAnimStart();

        void onAnimEnd();
    }
}
