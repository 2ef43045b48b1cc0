/*
 * A RelativeLayout that lets the user pull its list child (id account_list) downward once that
 * child cannot scroll further up, and draws a vertical line from its own top edge to the child's
 * top. onInterceptTouchEvent takes over the gesture once the finger has moved more than the touch
 * slop downward. onTouchEvent then feeds the pull distance to moveOffset, which translates the
 * child with growing resistance and reports progress to PullListener. On up or cancel, onRelease
 * reports whether the pull reached mPullHeight and animates the child back over ANIM_DURATION ms;
 * when the line is shown, it keeps redrawing so the line follows the animation.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import com.lormevio.accounting.R;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.base.ISkinable;

public class MainPullView extends RelativeLayout implements ISkinable {
    private static final int ANIM_DURATION = 300;
    private View contentView;
    private int mTouchSlop;
    /**
     * Id of the finger being tracked, or -1 when none. It is switched on pointer down and up so
     * the pull follows a single finger.
     */
    private int mActivePointerId = -1;
    private boolean mIsBeingDragged = false;
    /**
     * Where the tracked finger went down. mInitialMotionY below is the point pull distance is
     * measured from, set to the slop boundary when dragging starts.
     */
    private float mInitialDownY = 0;
    private float mInitialMotionY;
    private boolean mDrawLine = true;
    private PullListener mListener;
    /**
     * Previous pull distance passed to moveOffset, or -1 before the first move of a drag;
     * moveOffset applies only the change since this value.
     */
    float lastY = -1;

    /**
     * Translation the child must reach for onPullEnd to report success. It also sets where
     * resistance begins.
     */
    private int mPullHeight;
    private int mLineColor;
    private int mLineStrokeWidth;
    private Paint mPaint;
    /**
     * The redraw loop running after a release, or null once it has finished.
     */
    private Runnable mUpdateListenerRun;

    /**
     * No-op PullListener so callers can override only the callbacks they need.
     */
    public static class SimplePullListener implements PullListener {

        @Override
        public void onPullStart() {
        }

        @Override
        public void onPulling(float distance) {
        }

        @Override
        public void onPullEnd(boolean success) {
        }
    }

    public interface PullListener {
        void onPullStart();

        /**
         * The distance passed is the child's resulting translation, not the raw finger travel.
         */
        void onPulling(float distance);

        void onPullEnd(boolean success);
    }

    public MainPullView(Context context) {
        this(context, null);
    }

    public MainPullView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainPullView, 0, 0);
        mPullHeight = a.getDimensionPixelSize(R.styleable.MainPullView_pullHeight, 100);
        mLineColor = a.getColor(R.styleable.MainPullView_lineColor
                , ContextCompat.getColor(context, R.color.skin_color_flow_line));
        mLineStrokeWidth = a.getDimensionPixelSize(R.styleable.MainPullView_lineStrokeWidth, 1);
        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // ViewGroups skip onDraw by default; this enables it so the line is drawn.
        setWillNotDraw(false);
    }

    @Override
    public void applySkin(ResourceManager resourceManger) {
        int lineColor = resourceManger.getColor("skin_color_flow_line");
        // A value of -1 is taken to mean the skin does not define the colour, so the current one
        // is kept.
        if (lineColor != -1) {
            mLineColor = lineColor;
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.account_list);
    }

    public void setDrawLine(boolean drawLine) {
        mDrawLine = drawLine;
        postInvalidate();
    }

    public void setPullListener(PullListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawLine && contentView != null) {
            if (mPaint == null) {
                mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setStyle(Paint.Style.FILL);
            }
            mPaint.setColor(mLineColor);
            // getY includes the child's translation, so the line grows as the child is pulled
            // down.
            float contentTop = contentView.getY() + contentView.getPaddingTop();
            float centerX = getWidth() / 2f;
            float halfStrokeW = mLineStrokeWidth / 2f;
            canvas.drawRect(centerX - halfStrokeW, 0, centerX + halfStrokeW, contentTop, mPaint);
        }
    }

    /**
     * Success is judged from the translation before the animation back to 0 starts. A cancelled
     * gesture never counts as success.
     */
    private void onRelease(boolean canTrigger) {
        if (contentView == null) {
            return;
        }
        if (mListener != null) {
            mListener.onPullEnd(canTrigger && contentView.getTranslationY() >= mPullHeight);
        }
        ViewPropertyAnimator pa = contentView.animate().translationY(0).setDuration(ANIM_DURATION);
        pa.start();
        // The animation moves the child without redrawing this view, yet the line depends on the
        // child's position. The redraw loop keeps the line in step for the animation's length.
        if (mDrawLine) {
            mUpdateListenerRun = new UpdateListenerRun(System.currentTimeMillis(), ANIM_DURATION);
            mUpdateListenerRun.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mUpdateListenerRun != null) {
            removeCallbacks(mUpdateListenerRun);
        }
    }

    private class UpdateListenerRun implements Runnable {
        long startTime;
        int duration;

        UpdateListenerRun(long startTime, int duration) {
            this.startTime = startTime;
            this.duration = duration;
        }

        @Override
        public void run() {
            long curTime = System.currentTimeMillis();
            // Invalidates and re-posts itself until duration ms have passed since the release,
            // then clears the field so onDetachedFromWindow has nothing left to remove.
            if (curTime - startTime <= duration) {
                invalidate();
                post(this);
            } else {
                mUpdateListenerRun = null;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return false;
        }
        final int action = MotionEventCompat.getActionMasked(ev);
        // canScrollVertically(-1) is true while the child can still scroll up, so the child keeps
        // the gesture until it reaches its top.
        if (!isEnabled() || ViewCompat.canScrollVertically(contentView, -1)) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Records the first finger; whether to drag is decided later, on move.
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                mInitialDownY = ev.getY(pointerIndex);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == -1) {
                    return false;
                }
                final int pointerIndex2 = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex2 < 0) {
                    return false;
                }
                final float y = ev.getY(pointerIndex2);
                startDragging(y);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }

        // Returns true only after startDragging has seen more than the slop downward. From then on
        // the child receives ACTION_CANCEL and the rest of the gesture arrives in onTouchEvent.
        return mIsBeingDragged;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        if (!isEnabled() || ViewCompat.canScrollVertically(contentView, -1)) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mIsBeingDragged = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float y = event.getY(pointerIndex);
                startDragging(y);

                if (mIsBeingDragged) {
                    // Measured from the slop boundary: a finger down at 100 with slop 8 that is
                    // now at 130 gives 22. Moving back above that point returns false without
                    // moving the child.
                    final float pullDistance = y - mInitialMotionY;
                    if (pullDistance > 0) {
                        moveOffset(pullDistance);
                    } else {
                        return false;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                if (index < 0) {
                    return false;
                }
                final int oldIndex = event.findPointerIndex(mActivePointerId);
                if (oldIndex >= 0) {
                    // Shifts both reference points by the gap between the new and old finger so
                    // the pull continues without a jump. For example, an old finger at 200 and a
                    // new one at 260 add 60 to both.
                    final float delta = event.getY(index) - event.getY(oldIndex);
                    mInitialDownY += delta;
                    mInitialMotionY += delta;
                }
                mActivePointerId = event.getPointerId(index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;

            case MotionEvent.ACTION_UP: {
                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                // Only an actual drag is released; a tap leaves the child untouched.
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease(true);
                }
                mActivePointerId = -1;
                return false;
            }

            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease(false);
                }
                mActivePointerId = -1;
                return false;
        }

        return true;
    }


    private void startDragging(float y) {
        final float yDiff = y - mInitialDownY;
        // The drag starts only once, when the finger is more than mTouchSlop below the down point;
        // upward moves never start it. mInitialMotionY sits on the slop boundary so the
        // translation starts at 0 instead of jumping by the slop, and lastY is reset for
        // moveOffset.
        if (yDiff > mTouchSlop && !mIsBeingDragged) {
            mInitialMotionY = mInitialDownY + mTouchSlop;
            lastY = -1;
            mIsBeingDragged = true;
            if (mListener != null) {
                mListener.onPullStart();
            }
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == mActivePointerId) {

            // When the tracked finger lifts, tracking moves to the other of the first two
            // pointers.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    public void moveOffset(float y) {
        if (contentView == null) {
            return;
        }
        // Applies only the change since the last call, scaled by the resistance at the current
        // distance. For example, distances 20 then 30 add 20 then 10 while below the threshold.
        // The result is clamped so the child never moves above its resting place.
        float dragY = lastY == -1 ? 0 : lastY;
        float offset = (y - dragY) * getPullScale(y);
        float newY = contentView.getTranslationY() + offset;
        newY = Math.max(0, newY);
        contentView.setTranslationY(newY);
        lastY = y;
        if (mListener != null) {
            mListener.onPulling(newY);
        }
        postInvalidate();
    }

    private float getPullScale(float distance) {
        // Computed in int arithmetic, so resistance starts at three quarters of mPullHeight; 100
        // gives 75. Beyond that the scale is threshold / distance, so at distance 150 each pixel
        // of finger travel moves the child 0.5 px.
        float step1Height = mPullHeight * 3 / 4;
        return distance <= step1Height ? 1f : step1Height / distance;
    }
}
