/*
 * Measuring sizes the row from its first child, gives every other child the row's inner height and
 * adds up their widths as the scroll limit. Layout puts the children side by side, with the first
 * filling the inner width, so the menus lie past the right edge and scrolling the view itself
 * reveals them. onInterceptTouchEvent claims a horizontal drag, onTouchEvent follows the finger
 * within 0 and the menu width, and on release a Scroller is started that computeScroll advances on
 * each frame.
 */
package com.lormevio.accounting.jz.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row whose first child is the content and whose other children are menu buttons laid out
 * to its right. Swiping left reveals the menu; on release the row snaps open or shut, whichever
 * is nearer. Swiping can be switched off.
 */
public class SwipeMenuView extends ViewGroup {
    /**
     * Length of the snap animation in milliseconds.
     */
    private static final int SNAP_DURATION = 200;
    private final Scroller mScroller;
    /**
     * Finger travel in pixels that a move must exceed before it can count as a drag.
     */
    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    /**
     * Summed width of the menu children, which is the largest allowed horizontal scroll;
     * recomputed on each measure.
     */
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Set once the current gesture is claimed as a horizontal swipe, and cleared on each down.
     */
    private boolean mDragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Stops any snap in progress and shows the row closed at once.
            mScroller.forceFinished(true);
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Assumes at least one child; the first child is the content.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Menus keep their natural width but take exactly the row's inner height, so they line
            // up with the content.
            measureChild(menu, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec);
            mMenuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child is stretched to the full inner width, so the next child starts just
            // past the visible edge.
            int width = i == 0 ? getMeasuredWidth() - getPaddingLeft() - getPaddingRight() : child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // A move claims the gesture only past the touch slop and only when it is more
                // horizontal than vertical; the parent is then asked not to intercept, so it
                // cannot take the swipe back.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving left lowers x and raises the scroll; for example, scroll 40 with last x
                // 300 and new x 280 gives 60, which is then clamped between 0 and the menu width.
                int target = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, target)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens only past half the menu: with a 200 px menu, a scroll of 101 snaps to 200
                // and a scroll of 100 snaps to 0.
                int end = getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0;
                mScroller.startScroll(getScrollX(), 0, end - getScrollX(), 0, SNAP_DURATION);
                postInvalidateOnAnimation();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current offset and asks for another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
