/*
 * Shows a picture fitted to the view and lets the user zoom and pan it. The base matrix fits the
 * drawable into the view. The supplementary matrix collects the user's zoom and pan on top of it.
 * applyMatrix corrects the position of their product and sets it as the image matrix. Pinches and
 * double taps scale the supplementary matrix, drags translate it, and a new drawable or view size
 * resets it.
 */
package com.lormevio.accounting.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A full-screen picture that fits the view and can be zoomed up to 3x by pinching or double
 * tapping, and moved while zoomed. Taps and long presses go to the click listeners. While the
 * picture is not zoomed, a parent pager keeps its swipes.
 */
public class JZImageViewer extends AppCompatImageView {
    /**
     * Both limits are relative to the fitted size, since getScale reads only the user's matrix: 3
     * means three times the size shown when the picture just fits.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public JZImageViewer(Context context) {
        this(context, null);
    }

    public JZImageViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JZImageViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the step so the total scale stays in 1..3. At scale 2.5 a pinch factor of
                // 1.5 becomes min(3 / 2.5, 1.5) = 1.2, giving exactly 3; at scale 1.5 a factor of
                // 0.5 becomes 1 / 1.5, giving 1.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous minus the current position, so they are negated
                // to move the picture with the finger; at scale 1 applyMatrix re-centres it, so
                // dragging then has no effect.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout, so the taps of a double tap do not also
                // click.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Every change scales x and y by the same factor, so the x scale stands for both.
        return mValues[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * Fits the picture into the view, centred, and drops any zoom.
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // setImageDrawable also runs from the super constructor, before the fields exist.
        if (mSuppMatrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 view becomes 1000x500,
        // centred vertically.
        mBaseMatrix.setRectToRect(mRect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mSuppMatrix.reset();
        applyMatrix();
    }

    /**
     * Keeps the picture centred along a side where it is smaller than the view, and without a
     * gap at the edges along a side where it is larger.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        float dx = fitOffset(mRect.left, mRect.right, getWidth());
        float dy = fitOffset(mRect.top, mRect.bottom, getHeight());
        // The correction also goes into the user matrix, so the next gesture starts from the
        // corrected position.
        mSuppMatrix.postTranslate(dx, dy);
        mDrawMatrix.postTranslate(dx, dy);
        setImageMatrix(mDrawMatrix);
    }

    private static float fitOffset(float start, float end, int viewSize) {
        if (end - start <= viewSize) {
            // With a 1000 px view and the picture at 100..700, (1000 - 600) / 2 - 100 = 100 moves
            // it to 200..800. A wider picture at 50..2050 moves by -50, and one at -500..900 moves
            // by 100 to close the gap at the end.
            return (viewSize - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // While a pinch runs the gesture detector gets nothing, so two fingers do not also pan or
        // count as taps.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Decided again on each event: while zoomed or with several fingers down, the parent may
        // not take the gesture; at scale 1 with one finger, a parent pager can still swipe.
        getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        return true;
    }
}
