/*
 * Shows a merge progress strip made of a background image clipped to a rounded rectangle, a white
 * fill hiding the part not yet reached, and a fish bitmap. The fish moves along an S-shaped curve
 * from the left middle to the right middle. startAnimation runs a 1500 ms linear 0-to-1 animator
 * after a 100 ms delay, and each update moves the fish to the matching point on the curve and
 * redraws. At about 70% the run pauses unless setOk was called, and restartAnimation resumes it;
 * when the run ends, the flag is cleared and the OnAnimatorEndListener is told.
 */
package com.lormevio.accounting.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

/**
 * 用于同步数据后合并账本的线条和鱼
 */

public class MergeBookProgressView extends View {

    public interface OnAnimatorEndListener {
        /**
         * 动画结束
         */
        void onAnimatorEnd();
    }

    private int mRadius;
    private Context mContext;
    private Paint mPaint;
    private Path mPath;
    private int white = 0xffffffff;
    private int width, height;
    private Rect mSrc, mDst;
    private Bitmap mBitmap,//背景
            mFishBitmap;//鱼
    private float mAnimValue;
    private ValueAnimator mAnimator;
    private static final long ANIM_DUR = 1500;
    /**
     * Holds the current fish position on the curve, written by getPosTan in the update listener
     * and read by onDraw.
     */
    private float[] pos;
    private RectF mWhiteRect;
    private OnAnimatorEndListener mListener;
    /**
     * Set by setOk and cleared when a run ends; it decides whether the run pauses at 70%.
     */
    private boolean mMergeOk;

    public MergeBookProgressView(Context context) {
        super(context);
        init(context);
    }

    public MergeBookProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MergeBookProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(white);
        mPath = new Path();
        mRadius = Utility.dip2px(context, 4);
        // Lets the clipPath with the rounded path in onDraw be drawn on a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void startAnimation() {
        //防止动画的突兀,延迟开始动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The curve is built from width and height at run time, so the view must already
                // have its size. Control points (w/4, h) and (3w/4, 0) make it dip below the
                // middle and then rise above it; for a 400x100 view it runs from (0, 50) to (400,
                // 50).
                final Path path = new Path();
                path.moveTo(0, height / 2);
                path.cubicTo(width * 1.0f / 4, height, width * 3.0f / 4, 0, width, height / 2);
                final PathMeasure pathMeasure = new PathMeasure(path, false);
                final float total = pathMeasure.getLength();
                pos = new float[2];
                final float[] tan = new float[2];
                // The listeners are attached only on the first call, so they keep using that
                // call's curve and length. Later calls only restart the animator.
                if (mAnimator == null) {
                    mAnimator = ValueAnimator.ofFloat(0, 1).setDuration(ANIM_DUR);
                    mAnimator.setInterpolator(new LinearInterpolator());
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            //在动画进行到70%时开始监听是否合并完毕
                            long timeTemp = (long) (mAnimator.getCurrentPlayTime() - ANIM_DUR * 0.7);
                            if (timeTemp >= 0 && timeTemp < 30
                                    && !mMergeOk) {
                                mAnimator.pause();
                            }
                            mAnimValue = (float) animation.getAnimatedValue();
                            // Distance along the curve is linear in the animated fraction; for
                            // example, 0.5 puts the fish at half the curve length.
                            pathMeasure.getPosTan(total * mAnimValue, pos, tan);
                            postInvalidate();
                        }
                    });
                    mAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mMergeOk = false;
                            if (mListener != null) {
                                mListener.onAnimatorEnd();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } else {
                    if (mAnimator.isStarted()) {
                        // Ending a run still in progress fires onAnimationEnd first, which clears
                        // the merge flag and notifies the listener before the new run starts.
                        mAnimator.end();
                    }
                }
                mAnimator.start();
            }
        }, 100);
    }

    public void setOnAnimatorEndListener(OnAnimatorEndListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        final RectF l = new RectF(0, 0, w, h);
        mPath.reset();
        mPath.addRoundRect(l, mRadius, mRadius, Path.Direction.CCW);
        mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bowen);
        int imageWidth = mBitmap.getWidth();
        int imageHeight = mBitmap.getHeight();
        // Crops the source from the top-left to the view's aspect ratio. An 800x200 image in a
        // 400x200 view gives ratios 2 and 1, so the source becomes 400x200. A 400x400 image gives
        // ratios 1 and 2, so the source becomes its upper 400x200.
        float bitmapRatio = imageWidth * 1.0f / width;
        float mViewRatio = imageHeight * 1.0f / height;
        if (bitmapRatio > mViewRatio) {
            imageWidth = (int) (width * mViewRatio);
        } else {
            //首先取较小的缩放比例,然后铺满
            imageHeight = (int) ((height) * bitmapRatio);
        }
        mFishBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.yuer);
        mSrc = new Rect(0, 0, imageWidth, imageHeight);
        mDst = new Rect(0, 0, width, height);
        mWhiteRect = new RectF();
    }

    public void setOk() {
        mMergeOk = true;
    }

    public void restartAnimation() {
        if (mAnimator != null && mAnimator.isPaused()) {
            mAnimator.resume();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(mPath);
        canvas.drawBitmap(mBitmap, mSrc, mDst, null);
        // At 0 and at 1 only the full background shows. In between, the white rect covers
        // everything right of the progress point plus 0.4 fish widths.
        if (mAnimValue > 0 && mAnimValue < 1) {
            mWhiteRect.set(width * mAnimValue + mFishBitmap.getWidth() * 0.4f, 0, width, height);
            canvas.drawRect(mWhiteRect, mPaint);
            if (pos != null) {
                Matrix matrix = new Matrix();
                matrix.preScale(0.6f, 0.6f);
                // The fish is scaled to 60% and its top-left is placed at the curve point. It is
                // then shifted up by half the view height and down by a quarter of the unscaled
                // fish height.
                matrix.postTranslate(pos[0], pos[1] - height / 2f + mFishBitmap.getHeight() * 0.25f);
                canvas.drawBitmap(mFishBitmap, matrix, null);
            }
        }
    }
}
