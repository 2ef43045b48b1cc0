/*
 * Lets the user drag an activity's whole window content to the right from the left edge, then
 * either finishes the activity or slides the content back. attachToActivity must run once the
 * decor view holds its content. It moves that content under this layout, and from then on a
 * ViewDragHelper drives the gesture: the callback records the offset and fraction, onLayout
 * reapplies the offset, drawChild paints the scrim and computeScroll runs the settle animation.
 */
package com.lormevio.accounting.swipebacklayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps an activity's whole window content so it can be dragged to the right from the left
 * edge. Released past 30% of the width (or flung right) the content slides out and the activity
 * finishes; otherwise it slides back. The uncovered area is dimmed less the further it goes.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Fraction of the width past which a release with zero velocity closes the activity.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /**
     * Scrim alpha at the start of a drag; drawChild fades it linearly to nothing at full width.
     */
    private static final int SCRIM_ALPHA = 0x99;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * The current drag offset in pixels, kept so a layout pass during or after a drag can put the
     * content back where the finger left it.
     */
    private int mContentLeft;
    private float mScrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // Flings slower than 400dp per second are reported to onViewReleased as zero velocity, so
        // the position threshold decides them.
        mDragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * Moves the decor view's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // Reads the theme's window background resource id, 0 when the theme sets none; it is
        // painted on the moved content so the content stays opaque over the transparent window.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is the activity's content root; it must be removed before
        // being added here, because a view can have only one parent.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the gesture is disabled nothing is intercepted, so children get every touch.
        return mEnable && mDragHelper.shouldInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled lets the touch go to the views below.
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContentView != null) {
            // super.onLayout puts the content back at left 0; without this shift a relayout
            // mid-drag would make the content jump to its start.
            mContentView.offsetLeftAndRight(mContentLeft);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // The scrim is drawn only while a drag or settle is running and the content has moved.
        if (child == mContentView && mScrollPercent > 0 && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            int saved = canvas.save();
            // Clipped to the strip left of the content, so only the uncovered area darkens.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            // Alpha goes into the top byte of black. For example at 0.5 of the width: 153 * 0.5 =
            // 76, giving colour 76 << 24.
            canvas.drawColor((int) (SCRIM_ALPHA * (1 - mScrollPercent)) << 24);
            canvas.restoreToCount(saved);
        }
        return ret;
    }

    @Override
    public void computeScroll() {
        // Advances the settle started in onViewReleased one frame; posting an invalidate brings
        // computeScroll back until the helper reports it has finished.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content can be captured, and only when the pointer first touched the left
            // edge, so drags starting elsewhere go to the children.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any value above zero marks the view as horizontally draggable, which lets the helper
            // intercept once the touch slop is passed.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its resting place and fully off-screen to the right;
            // dragging left of 0 is stopped.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // For example left 250 on a 1000-pixel-wide content gives 0.25.
            mScrollPercent = Math.abs((float) left / changedView.getWidth());
            invalidate();
            // Reaching the full width, which a closing settle ends at, finishes the activity; the
            // isFinishing check keeps later position updates from calling finish twice. The zero
            // transition stops a second exit animation after the slide-out.
            if (mScrollPercent >= 1 && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling closes and any leftward fling cancels; with zero velocity the
            // position decides. For example on a 1000-pixel width, released at 350 with no fling:
            // 0.35 > 0.3, so it settles to 1000 and the activity finishes.
            boolean close = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD);
            mDragHelper.settleCapturedViewAt(close ? releasedChild.getWidth() : 0, 0);
            invalidate();
        }
    }
}
