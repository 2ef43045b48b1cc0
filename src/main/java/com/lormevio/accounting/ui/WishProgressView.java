/*
 * Draws a white rounded track across the bottom third of the view, fills it in the progress color
 * up to the current fraction, and draws a cursor above the fill end: a downward triangle with a
 * rounded label showing the percentage. Both the fill and the label scale by an animation factor,
 * so startAnim grows them from zero to mProgress over one second and stopAnim jumps straight to
 * the full value. Until one of the two is called, the factor is 0 and the view shows an empty bar
 * at 0%.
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
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lormevio.accounting.utils.Utility;

/**
 * 实现心愿第一次显示的时候，动态显示进度条
 */
public class WishProgressView extends View {


    int mWidth, mHeight;
    private int mProgressColor = 0xffffbc3c;
    private RectF mRect, mProgressRect, mCursorRectF;
    private Path mProgressPath, mCursorPath;
    private int mCorner;
    private int mTextSize;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress = 0f;
    /**
     * Horizontal inset on both sides, 1.5 times the 12dp corner radius, so the cursor label can
     * sit over either end of the bar.
     */
    private float mOffSet;
    private int mRectH, mRectW;
    private float mTriangleH, mTriangleW;

    public WishProgressView(Context context) {
        super(context);
        init(context);
    }

    public WishProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mProgressColor);
        mCorner = Utility.dip2px(context, 12);
        mOffSet = mCorner * 1.5f;
        mTextSize = Utility.dip2px(context, 11);
        mRectH = Utility.dip2px(context, 16);
        mRectW = Utility.dip2px(context, 36);
        mTriangleH = Utility.dip2px(context, 6);
        mTriangleW = Utility.dip2px(context, 8);
        mRect = new RectF();
        mProgressRect = new RectF();
        mProgressPath = new Path();
        mCursorRectF = new RectF();
        mCursorPath = new Path();

    }

    /**
     * 一定在startAnim之前调用
     */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }


    public void stopAnim() {
        if (mAnimator != null) mAnimator.cancel();
        // Forces the factor to 1, so the final progress is drawn without animating.
        mAnimValue = 1;
        invalidate();
    }


    private ValueAnimator mAnimator;
    private float mAnimValue;

    public void startAnim() {
        // The animator is built once and reused; later calls end() it first, which jumps to 1,
        // then restart it from 0.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mAnimValue = (float) valueAnimator.getAnimatedValue();
                    postInvalidate();
                }
            });
        } else
            mAnimator.end();
        mAnimator.start();
        postInvalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // Track length after both insets; for example, 300px wide with an 18px inset gives 264.
        final float width = mWidth - mOffSet - mOffSet;
        // The track's top is at two thirds of the height using integer division, so a height of 61
        // gives 40.
        mRect.set(mOffSet, 2 * mHeight / 3, width + mOffSet, mHeight);
        // Fill end equals inset plus length times progress times animation factor; 264 × 0.5 × 1 +
        // 18 = 150.
        mProgressRect.set(mOffSet, 2 * mHeight / 3,
                width * mProgress * mAnimValue + mOffSet, mHeight);

        if (!mProgressPath.isEmpty()) mProgressPath.reset();
        if (!mCursorPath.isEmpty()) mCursorPath.reset();
        float x = mProgressRect.right;
        //一定要减掉mOffSet，不然显示不全
        if (mProgress > 1f && x > mWidth - mOffSet) x = mWidth - mOffSet;
        float y = 2 * mHeight / 3;
        // The triangle's tip touches the top of the bar at x, and its base is mTriangleH above.
        mCursorPath.moveTo(x, y);
        mCursorPath.lineTo(x - mTriangleW / 2, y - mTriangleH);
        mCursorPath.lineTo(x + mTriangleW / 2, y - mTriangleH);
        mCursorPath.close();

        // The label box is mRectW wide, centred on x, and sits directly on the triangle's base.
        mCursorRectF.set(x - mRectW / 2, y - mTriangleH - mRectH, x + mRectW / 2, y - mTriangleH);
        mCursorPath.addRoundRect(mCursorRectF, mCorner / 1.5f, mCorner / 1.5f, Path.Direction.CCW);
        //画进度条
        c.save();
        mProgressPath.addRoundRect(mRect, mCorner, mCorner, Path.Direction.CCW);
        mPaint.setColor(0xffffffff);
        c.drawPath(mProgressPath, mPaint);
        // Clipping to the rounded track and then to the fill rect keeps the fill's left end
        // rounded and cuts its right end straight at the progress.
        c.clipPath(mProgressPath);
        c.clipRect(mProgressRect, Region.Op.INTERSECT);
        c.drawColor(mProgressColor);
        c.restore();
        //画游标，及进度
        c.save();
        mPaint.setColor(mProgressColor);
        c.drawPath(mCursorPath, mPaint);
        mPaint.setColor(0xffffffff);
        mPaint.setTextSize(mTextSize);
        // Rounded percent of the animated value; 0.456 at full animation gives "46%".
        String text = Math.round(mProgress * mAnimValue * 100) + "%";
        float textW = mPaint.measureText(text);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent minus descent (both as magnitudes), so that half of it added to the centre line
        // below roughly centres the digits vertically in the box.
        float textH = Math.abs(fm.ascent) - Math.abs(fm.descent);
        c.drawText(text, mCursorRectF.centerX() - textW / 2, mCursorRectF.centerY() + textH / 2, mPaint);
        c.restore();
    }
}
