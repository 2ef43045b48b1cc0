/*
 * Draws a horizontal pill-shaped progress bar whose filled part grows from the left edge. Callers
 * set a fraction with setProgress and can replay a one-second linear animation that scales the
 * drawn length from zero up to that fraction. onSizeChanged builds the bounds and the rounded clip
 * path that onDraw reuses, so drawing relies on a size pass having run first. A single Paint is
 * reconfigured before each fill and outline.
 */
package com.lormevio.accounting.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HProgressView extends View
{
    private Paint mProgressPaint;   //画笔

    private float mProgress;        //进度
    private int mBgColor;           //背景颜色
    private int mProColor;          //进度颜色
    private int mStrokeColor;       //边框颜色

    private RectF mRect;            //背景大小位置
    private RectF mProgressRect;    //进度大小位置
    private RectF mInnerRect;       //边框大小位置

    private Path mPath;             //背景路径

    private int mHeight;
    private int mWidth;
    private int mStrokeWidth = 2;   //边框宽度

    private ValueAnimator mAnimator;
    /**
     * Multiplier from 0 to 1 on the drawn progress length; it stays 1 unless an animation runs, so
     * progress otherwise draws at full length.
     */
    private float mRate = 1;

    public HProgressView(Context context)
    {
        super(context);

        init(context, null);
    }

    public HProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context, attrs);
    }

    public HProgressView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        mProgress = 0;
        mBgColor = 0xFFA37716;
        mProColor = 0xFFFFA500;
        mStrokeColor = 0xFFFFE400;

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.FILL);

        mPath = new Path();

        // Software layer, so the path clipping in onDraw is done by the software renderer.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
    }

    /**
     * Only isInit leads to a redraw here, through the animation; with false the new value shows on
     * the next invalidate from elsewhere.
     */
    public void setProgress(float progress, boolean isInit)
    {
        mProgress = progress;
        if (isInit)
        {
            startAnim();
        }
    }

    public void setBgColor(int color)
    {
        mBgColor = color;

        postInvalidate();
    }

    public void setProgressColor(int color)
    {
        mProColor = color;

        postInvalidate();
    }

    public void setStrokeColor(int color)
    {
        mStrokeColor = color;

        postInvalidate();
    }

    /**
     * The animator is created once and reused; its listener copies each animated value into mRate
     * and requests a redraw.
     */
    private void startAnim()
    {
        if (mAnimator == null)
        {
            mAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    mRate = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
        } else
        {
            // Ending the current run first lets start() replay the animation from 0.
            mAnimator.end();
        }

        mAnimator.start();

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        mRect = new RectF(0, 0, mWidth, mHeight);
        // Inner bounds are inset by the 2px stroke width on each side, so the outline sits inside
        // the view.
        mInnerRect = new RectF(mStrokeWidth, mStrokeWidth, mWidth - mStrokeWidth, mHeight - mStrokeWidth);

        mPath.reset();
        // A corner radius of half the height turns both ends into semicircles; for h=40 the radius
        // is 20 (integer division).
        mPath.addRoundRect(mRect, mHeight / 2, mHeight / 2, Path.Direction.CCW);

        mProgressRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Values in [0, 1) draw a partial bar; 1 or more, and also any negative value, take the
        // full-bar branch below.
        if (mProgress >= 0 && mProgress < 1)        //普通进度
        {
            mProgressPaint.setColor(mBgColor);
            mProgressPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(mRect, mHeight / 2, mHeight / 2, mProgressPaint);      //背景色

            canvas.save();

            mProgressPaint.setColor(mStrokeColor);
            mProgressPaint.setStyle(Paint.Style.STROKE);
            mProgressPaint.setStrokeWidth(3.0f);
            // mStrokeWidth / 2 is integer 1, so for h=40 the outline radius is 19, matching the
            // inset rectangle.
            canvas.drawRoundRect(mInnerRect, mHeight / 2 - mStrokeWidth / 2, mHeight / 2 - mStrokeWidth / 2, mProgressPaint);//边框

            canvas.restore();
            canvas.save();


            // The fill is clipped to the pill outline and then intersected with the progress
            // rectangle, so it keeps a rounded left end and a straight cut at the current length.
            canvas.clipPath(mPath);     //限制绘制范围为一个圆角矩形

            // Length is width times progress times rate; for w=200, progress 0.5 and rate 0.5 the
            // fill ends at x=50.
            mProgressRect.set(0, 0, (mWidth * mProgress * mRate), mHeight);
            canvas.clipRect(mProgressRect, Region.Op.INTERSECT);    //和以上路径取交集

            mProgressPaint.setColor(mProColor);
            mProgressPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(mProgressRect, mHeight / 2, mHeight / 2, mProgressPaint);

            canvas.restore();
            canvas.save();

            mProgressPaint.setColor(mStrokeColor);
            mProgressPaint.setStyle(Paint.Style.STROKE);
            mProgressPaint.setStrokeWidth(3.0f);
            // Outline of the filled part, inset by the stroke width; for w=200, progress 0.5 and
            // rate 1 its right edge is (200-2)*0.5=99.
            mProgressRect.set(mStrokeWidth, mStrokeWidth, (mWidth - mStrokeWidth) * mProgress * mRate, mHeight - mStrokeWidth);
            canvas.drawRoundRect(mProgressRect, mHeight / 2, mHeight / 2, mProgressPaint);//边框

            canvas.restore();
        } else        //满进度
        {
            // Full bar: the whole pill is filled in the progress color and outlined on the outer
            // bounds, and mRate is not used.
            mProgressPaint.setStyle(Paint.Style.FILL);
            mProgressPaint.setColor(mProColor);
            canvas.drawRoundRect(mRect, mHeight / 2, mHeight / 2, mProgressPaint);

            canvas.save();

            mProgressPaint.setColor(mStrokeColor);
            mProgressPaint.setStyle(Paint.Style.STROKE);
            mProgressPaint.setStrokeWidth(3.0f);
            canvas.drawRoundRect(mRect, mHeight / 2, mHeight / 2, mProgressPaint);//边框

            canvas.restore();
        }

    }
}
