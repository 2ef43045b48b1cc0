/*
 * Splits one vertical drag between the layout's own scroll and its children. dispatchTouchEvent
 * sees every event before the children do. Once a drag is known to be vertical, moves that can
 * still shift the header go to scrollBy, which runs through the clamping scrollTo, and the
 * children get a cancel. When the header can move no further, the children get a fresh down and
 * the list carries on. Lifting the finger after a header drag starts a fling that computeScroll
 * plays out, and each change of mCurY goes to the OnScrollListener.
 */
package com.lormevio.accounting.ui.ScrollLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout of a header (the first child) above paged lists. Dragging up first scrolls
 * the header away, up to the child head height that stays visible (e.g. under a toolbar); only
 * then does the current list scroll. Dragging down brings the header back once the current list
 * is at its top.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener mOnScrollListener;
    private int mChildHeadHeight;
    /**
     * Scroll range in pixels, set in onMeasure; it stays 0 until the first measure, so the header
     * cannot move before then.
     */
    private int mMaxY;
    private int mCurY;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDirectionDecided;
    private boolean mVertical;
    private boolean mSelfScrolling;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setChildHeadHeight(int childHeadHeight) {
        mChildHeadHeight = childHeadHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            // Measured with no height limit so the header keeps its full height whatever room the
            // parent gives.
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            // A 300 px header with a 100 px child head height gives a range of 200; a child head
            // height above the header's height gives 0.
            mMaxY = Math.max(0, head.getMeasuredHeight() - mChildHeadHeight);
        }
        // Taller than the parent by the scroll range, so the lists fill it once the header is up.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps to 0..mMaxY and ignores x, so scrollBy, flings and outside calls all stay in
        // range; the listener hears only real changes.
        int target = Math.max(0, Math.min(mMaxY, y));
        if (target != mCurY) {
            mCurY = target;
            super.scrollTo(0, target);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(mCurY, mMaxY);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame moves one fling step through scrollTo and asks for another frame until
            // the Scroller finishes.
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // One tracker per gesture, created on its first event and recycled on up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling so the header halts under the finger.
                mScroller.abortAnimation();
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDirectionDecided = false;
                mVertical = false;
                mSelfScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Nothing moves the header until the finger passes the touch slop; then the larger
                // distance from the down point fixes the direction for the rest of the gesture, so
                // a sideways page swipe never scrolls the header.
                if (!mDirectionDecided && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                    mDirectionDecided = true;
                    mVertical = Math.abs(y - mDownY) > Math.abs(x - mDownX);
                }
                // Positive when the finger moves up: up hides the header, and down brings it back
                // only while the current list is at its top.
                int deltaY = (int) (mLastY - y);
                mLastY = y;
                if (mVertical && ((deltaY > 0 && mCurY < mMaxY) || (deltaY < 0 && mCurY > 0 && mHelper.isTop()))) {
                    scrollBy(0, deltaY);
                    if (!mSelfScrolling) {
                        mSelfScrolling = true;
                        // Children that saw the down get a cancel, so the list and any pressed
                        // item drop the gesture while the header moves.
                        dispatchToChildren(ev, MotionEvent.ACTION_CANCEL);
                    }
                    return true;
                }
                if (mSelfScrolling) {
                    // The header is done; the rest of the drag goes to the list as a new gesture.
                    mSelfScrolling = false;
                    dispatchToChildren(ev, MotionEvent.ACTION_DOWN);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean selfScrolling = mSelfScrolling;
                mSelfScrolling = false;
                if (selfScrolling) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Velocity is in pixels per second, capped at the system maximum, and negated
                    // because a finger moving up has a negative velocity but must raise the scroll
                    // position; the fling stays within 0..mMaxY.
                    mScroller.fling(0, mCurY, 0, -(int) mVelocityTracker.getYVelocity(), 0, 0, 0, mMaxY);
                    postInvalidateOnAnimation();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (selfScrolling) {
                    // The children already got a cancel, so the up is not passed on.
                    return true;
                }
                break;
            default:
                break;
        }
        // The gesture stays here even when it starts on the header's plain text, so that drag
        // scrolls the header too.
        return super.dispatchTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void dispatchToChildren(MotionEvent ev, int action) {
        // A copy at the same coordinates with only the action changed, recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(ev);
        event.setAction(action);
        super.dispatchTouchEvent(event);
        event.recycle();
    }

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }
}
