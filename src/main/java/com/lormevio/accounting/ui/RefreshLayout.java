/*
 * Pull-to-refresh container. A header child starts above the top edge, moved up by its own height.
 * Vertical drags push the content child down and slide the header into view with it. On release
 * the views either spring back or settle at the header's height and fire the listener.
 * dispatchTouchEvent feeds drag deltas to moveOffset, which places both views directly, while
 * onRelease and setRefreshState start a ScrollerCompat run that computeScroll applies frame by
 * frame. mRefreshing is shared by these paths, and while it is set the content stays at least one
 * header height down.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import com.lormevio.accounting.R;

public class RefreshLayout extends RelativeLayout {

    private IRefreshListener mListener;
    private int mHeaderId;
    private int mContainerId;
    private View mHeaderView;
    private View mContent;
    /**
     * Milliseconds before an automatic release once a refresh starts; only values above zero
     * schedule one, so -1 keeps the header open until setRefreshState(false).
     */
    private int mRefreshTimeout = -1;
    private boolean mRefreshing = false;
    private Runnable mReleaseRun = new Runnable() {

        @Override
        public void run() {
            onRelease(true);
        }
    };
    private ScrollerCompat mScroller;
    private float mLastY;

    public RefreshLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshLayout, 0, 0);
        if (typedArray != null) {
            mHeaderId = typedArray.getResourceId(R.styleable.RefreshLayout_rl_headerId, mHeaderId);
            mContainerId = typedArray.getResourceId(R.styleable.RefreshLayout_rl_containerId, mContainerId);
            mRefreshTimeout = typedArray.getInt(R.styleable.RefreshLayout_rl_refreshTimeout, -1);
            typedArray.recycle();
        }
        mScroller = ScrollerCompat.create(context);
    }

    public void setRefreshListener(IRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshTimeout(int timeout) {
        mRefreshTimeout = timeout;
    }

    /**
     * true shows the header at once with no animation and no listener call; false drops any
     * pending timeout run and posts a forced release, so only one is queued. Both branches need
     * the header and content resolved.
     */
    public void setRefreshState(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing) {
            mHeaderView.setTranslationY(0);
            mContent.setTranslationY(mHeaderView.getHeight());
            return;
        }
        removeCallbacks(mReleaseRun);
        post(mReleaseRun);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    protected void onFinishInflate() {
        int count = getChildCount();
        if (count >= 2) {
            // Views named by the rl_headerId and rl_containerId attributes are looked up first; an
            // id left at 0 counts as not set.
            if (mHeaderId != 0 && mHeaderView == null) {
                mHeaderView = findViewById(mHeaderId);
            }
            if (mContainerId != 0 && mContent == null) {
                mContent = findViewById(mContainerId);
            }
            // With neither found, child 0 is the header and child 1 the content.
            if (mContent == null && mHeaderView == null) {
                mHeaderView = getChildAt(0);
                mContent = getChildAt(1);
            } else if ((mContent == null && mHeaderView != null) || (mContent != null && mHeaderView == null)) {
                View one = getChildAt(0);
                View two = getChildAt(1);
                if (mHeaderView == null) {
                    mHeaderView = mContent == one ? two : one;
                } else {
                    mContent = mHeaderView == one ? two : one;
                }
            }
        } else if (count == 1) {
            // A lone child becomes the content with no header, so dispatchTouchEvent passes every
            // touch straight through.
            mContent = getChildAt(0);
        }
        if (mHeaderView != null) {
            // Moved last in drawing order so the header draws over the content where they overlap.
            mHeaderView.bringToFront();
        }
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the height is read after the pending layout, hiding the header exactly above
        // the top edge.
        post(new Runnable() {

            @Override
            public void run() {
                if (mHeaderView != null) {
                    mHeaderView.setTranslationY(-mHeaderView.getHeight());
                }
            }
        });
    }

    @Override
    public void computeScroll() {
        if (mHeaderView == null || mContent == null) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            // The header's bottom follows the content's top, capped at 0: with height 120 and
            // currY 50 the header sits at -70.
            mHeaderView.setTranslationY(Math.min(mScroller.getCurrY() - mHeaderView.getHeight(), 0));
            mContent.setTranslationY(mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps a pending timeout release from running after detach.
        removeCallbacks(mReleaseRun);
        super.onDetachedFromWindow();
    }

    /**
     * A true flag, or a pull shorter than the header, animates back to 0 and ends refreshing;
     * otherwise it settles at header height, and only the first settle of a refresh calls the
     * listener and arms the timeout. With header 120, release at 200 scrolls by -80 to 120, and
     * release at 80 scrolls by -80 to 0.
     */
    private void onRelease(boolean flag) {
        if (mScroller.computeScrollOffset()) {
            mScroller.abortAnimation();
        }
        int sy = (int) mContent.getTranslationY();
        if (flag || mContent.getTranslationY() < mHeaderView.getHeight()) {
            mRefreshing = false;
            mScroller.startScroll(0, sy, 0, 0 - sy);
        } else {
            if (!mRefreshing) {
                mRefreshing = true;
                if (mListener != null) {
                    mListener.onRefresh();
                }
                if (mRefreshTimeout > 0) {
                    removeCallbacks(mReleaseRun);
                    postDelayed(mReleaseRun, mRefreshTimeout);
                }
            }
            mScroller.startScroll(0, sy, 0, mHeaderView.getHeight() - sy);
        }
        postInvalidate();
    }

    /**
     * Returns whether the content moved, which decides if dispatchTouchEvent consumes the event;
     * the offset is kept at 0 or more, and at header height or more while refreshing.
     */
    private boolean moveOffset(float offset) {
        int height = mHeaderView.getHeight();
        float y = mContent.getTranslationY() + offset;
        if (y < 0) {
            y = 0;
        }
        if (mRefreshing) {
            y = Math.max(y, height);
        }
        boolean isNeedScroll = mContent.getTranslationY() != y;
        if (isNeedScroll) {
            if (y < height) {
                // The header moves by the same delta but never below 0, and is pulled down if its
                // bottom would trail the content top: height 100, header -100, content 0 and
                // offset 30 give header -70 and content 30.
                float headerY = Math.min(mHeaderView.getTranslationY() + offset, 0);
                if (headerY + height < y) {
                    headerY = y - height;
                }
                mHeaderView.setTranslationY(headerY);
            } else if (mHeaderView.getTranslationY() != 0) {
                mHeaderView.setTranslationY(0);
            }
            mContent.setTranslationY(y);
        }
        return isNeedScroll;
    }

    public boolean dispatchTouchEventSupper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return dispatchTouchEventSupper(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is always claimed, even if no child takes it, so this view keeps getting
                // the MOVE and UP that follow.
                mLastY = ev.getY();
                dispatchTouchEventSupper(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                final float currentY = ev.getY();
                final float dy = currentY - mLastY;
                mLastY = currentY;
                boolean pullDown = dy > 0;
                // Upward moves always go to moveOffset, downward ones only once the content cannot
                // scroll further up, so the list scrolls first; a move that shifts the offset is
                // consumed and kept from children.
                boolean canNotScroll = !ViewCompat.canScrollVertically(mContent, -1);
                if (!pullDown && moveOffset(dy) || canNotScroll && moveOffset(dy)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Settles on lift or cancel, then still dispatches so children see the gesture
                // end.
                onRelease(false);
                break;
        }
        return dispatchTouchEventSupper(ev);
    }

    public interface IRefreshListener {
        void onRefresh();
    }
}
