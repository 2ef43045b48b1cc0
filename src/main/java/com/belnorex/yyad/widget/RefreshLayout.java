/*
 * A pull-to-refresh container. It places a loading view above the first visible child that is not
 * the loading view, and shifts that child down by mCurrentOffset. onInterceptTouchEvent claims a
 * gesture only when it is a downward drag and the child cannot scroll further up; onTouchEvent
 * then turns the drag into an offset. On release, setRefreshing either holds the offset at
 * mMaxPullHeight and calls the listener, or animates back to 0. mCurrentOffset is the shared
 * state: drags and the ValueAnimator write it, onLayout reads it, and every change goes through
 * requestLayout.
 */
package com.belnorex.yyad.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

import com.belnorex.yyad.R;

public class RefreshLayout extends ViewGroup {

    /**
     * Minimum time in ms that the refreshing state stays shown; setRefreshing(false) delays the
     * collapse by whatever part of it is left since refreshStartTime.
     */
    private static final long ANIM_MIN_TIME = 1500;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default full pull distance of 60dp in pixels, e.g. 180 px at density 3; setLoadingView
        // can replace it.
        mMaxPullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // Distance a finger must move before onInterceptTouchEvent fixes the gesture's direction.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int mMaxPullHeight;
    private View mLoadingView;
    private ValueAnimator mAnim;
    /**
     * Downward shift of the target view in px, which is also the bottom edge of the loading view;
     * 0 means fully collapsed.
     */
    private int mCurrentOffset = 0;
    private boolean mRefreshing;
    private int mTouchSlop;
    private Animatable mAnimate;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the offset animation and zeroes the offset so a reattached layout starts
        // collapsed, with the loading drawable halted.
        if (null != mAnim && mAnim.isRunning()) {
            mAnim.cancel();
        }
        mCurrentOffset = 0;
        if (null != mAnimate && mAnimate.isRunning()) {
            mAnimate.stop();
        }
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, true);
    }

    /**
     * Public calls pass true, so repeating the current state does nothing. Touch release passes
     * false, so a short pull released while not refreshing still runs the collapse branch and
     * snaps back.
     */
    private void setRefreshing(boolean refreshing, boolean cancelOnUnchanged) {
        if (cancelOnUnchanged && mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (mRefreshing) {
            // Start time for the ANIM_MIN_TIME minimum.
            refreshStartTime = System.currentTimeMillis();
            // Animates from wherever the drag left the offset to the full pull height, keeping the
            // loading view fully revealed while refreshing.
            animToOffset(mMaxPullHeight);
            if (null != mRefreshCallback) {
                mRefreshCallback.onRefresh();
            }
        } else {
            // Both touch methods reject new drags while this is set; the animator clears it when
            // the offset reaches 0.
            mReturningToStart = true;
            // Drops any pending collapse so only one is ever scheduled.
            removeCallbacks(mPinAnimRun);
            // Example: refresh began at t=1000 and stops at t=1800, so delay is 700 and the
            // collapse is posted; stopping at t=3000 gives a negative delay and collapses at once.
            long delay = refreshStartTime + ANIM_MIN_TIME - System.currentTimeMillis();
            if (delay > 0) {
                postDelayed(mPinAnimRun, delay);
            } else {
                mPinAnimRun.run();
            }
        }
    }

    public Boolean getRefresh() {
        return mRefreshing;
    }

    private long refreshStartTime;
    private boolean mReturningToStart;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mRefreshCallback;

    public void setOnRefreshListener(OnRefreshListener callback) {
        this.mRefreshCallback = callback;
    }

    /**
     * Replaces any earlier loading view. updateAnimState starts and stops anim according to the
     * offset. maxHeight becomes both the full pull distance and the cap on the loading view's
     * height.
     */
    public void setLoadingView(View loadingView, Animatable anim, int maxHeight) {
        if (null != mLoadingView) {
            removeView(mLoadingView);
        }

        addView(loadingView);
        mLoadingView = loadingView;
        mAnimate = anim;
        mMaxPullHeight = maxHeight;
        requestLayout();
    }

    /**
     * Builds the default frame-animation loading view when none was supplied. onMeasure calls
     * this, so onLayout and onTouchEvent can dereference mLoadingView. The cast requires the
     * drawable resource to be an AnimationDrawable.
     */
    private void ensureLoadingView() {
        if (mLoadingView != null) return;

        ImageView animIv = new ImageView(getContext());
        animIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        animIv.setImageResource(R.drawable.refresh_anim);
        AnimationDrawable anim = (AnimationDrawable) animIv.getDrawable();
        anim.start();

        addView(animIv);
        mLoadingView = animIv;
        mAnimate = anim;
    }

    private View mTargetView;

    /**
     * Picks the first visible child other than the loading view, or null if there is none; this
     * runs on every measure, so visibility changes are picked up.
     */
    private void ensureTargetView() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != mLoadingView && child.getVisibility() == View.VISIBLE) {
                mTargetView = child;
                return;
            }
        }
        mTargetView = null;
    }

    /**
     * Listeners are removed before cancelling so the old animation's last update cannot overwrite
     * the offset. The new one runs from the current offset over 200 ms.
     */
    private void animToOffset(int offset) {
        if (null != mAnim && mAnim.isRunning()) {
            mAnim.removeAllUpdateListeners();
            mAnim.cancel();
        }

        mAnim = ValueAnimator
                .ofInt(mCurrentOffset, offset)
                .setDuration(200);
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the offset and requests layout, and onLayout moves both views.
                mCurrentOffset = (Integer) animation.getAnimatedValue();
                requestLayout();

                // Reaching 0 ends the return phase and lets drags start again.
                if (mCurrentOffset == 0) {
                    mReturningToStart = false;
                }
            }
        });
        mAnim.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both children are resolved before measuring; after this mLoadingView is non-null.
        ensureTargetView();
        ensureLoadingView();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = 0;
        int childHeight = 0;

        if (mTargetView != null) {
            measureChild(mTargetView, widthMeasureSpec, heightMeasureSpec);
            childWidth = mTargetView.getMeasuredWidth();
            childHeight = mTargetView.getMeasuredHeight();
        }
        // The layout takes the target's size, capped by the spec unless it is UNSPECIFIED; e.g. a
        // target measured at 2000 under AT_MOST 1600 gives 1600.
        childWidth = Math.max(childWidth, getSuggestedMinimumWidth());
        childHeight = Math.max(childHeight, getSuggestedMinimumHeight());
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            childWidth = Math.min(widthSize, childWidth);
        }
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            childHeight = Math.min(heightSize, childHeight);
        }

        // The loading view is measured exactly at the full pull height, or at the layout height if
        // that is smaller, and is no wider than the layout.
        int loadingHeight = Math.min(childHeight, mMaxPullHeight);
        mLoadingView.measure(
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(loadingHeight, MeasureSpec.EXACTLY)
        );
        setMeasuredDimension(childWidth, childHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mCurrentOffset;
        final View loadingView = mLoadingView;
        // The loading view's bottom follows the offset and its top is offset minus the full pull
        // height, clamped at 0. With max 180: offset 60 lays it at 0..60, and offset 240 lays it
        // at 60..240.
        int top = Math.max(0, offset - mMaxPullHeight);
        loadingView.layout(
                0, top,
                r - l,
                offset
        );

        if (mTargetView != null) {
            // The target moves down by the same offset and keeps its measured height, so its
            // bottom extends past the layout.
            int offsetTop = mCurrentOffset;
            mTargetView.layout(
                    0, offsetTop,
                    r - l, offsetTop + mTargetView.getMeasuredHeight()
            );
        }

        // Layout runs on every offset change, so the animatable stays in step with the pull.
        updateAnimState();
    }

    /**
     * Runs the animatable while any part of the loading view is revealed, and stops it once
     * collapsed.
     */
    private void updateAnimState() {
        if (null == mAnimate) return;

        if (mCurrentOffset > 0) {
            if (!mAnimate.isRunning()) {
                mAnimate.start();
            }
        } else {
            if (mAnimate.isRunning()) {
                mAnimate.stop();
            }
        }
    }

    private int mTouchStartY = 0;
    private int lastTouchY;

    /**
     * Single collapse step shared by the immediate and delayed paths; one instance lets
     * removeCallbacks cancel a pending post.
     */
    private Runnable mPinAnimRun = new Runnable() {
        @Override
        public void run() {
            animToOffset(0);
        }
    };
    /**
     * IDLE after a down until the slop is crossed; REFRESH once a downward pull is claimed; OTHER
     * for upward gestures or when pulling is not allowed.
     */
    private int touchState = TOUCH_STATE_IDLE;

    private static final int TOUCH_STATE_IDLE = 0;
    private static final int TOUCH_STATE_REFRESH = 1;
    private static final int TOUCH_STATE_OTHER = 2;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No pull is possible without a target, when disabled, while collapsing or refreshing, or
        // while the child can still scroll up. The gesture is marked OTHER and the child keeps the
        // events.
        if (null == mTargetView
                || !isEnabled()
                || mReturningToStart
                || mRefreshing
                || canChildScrollUp()) {
            touchState = TOUCH_STATE_OTHER;
            return false;
        }

        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = TOUCH_STATE_IDLE;
                mTouchStartY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_IDLE) {
                    int diff = (int) (ev.getY() - mTouchStartY);
                    // Direction is fixed the first time movement exceeds the slop; with a slop of
                    // 24, 30 px down gives REFRESH and 30 px up gives OTHER.
                    if (Math.abs(diff) > mTouchSlop) {
                        touchState = diff > 0 ? TOUCH_STATE_REFRESH : TOUCH_STATE_OTHER;
                    }
                }
                break;
        }
        // Once in REFRESH, every later event is intercepted and goes to onTouchEvent.
        if (touchState == TOUCH_STATE_REFRESH) {
            intercept = true;
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down. It returns true only if a pull could
                // start, so the rest of the gesture comes here.
                mTouchStartY = lastTouchY = (int) event.getY();

                return !(null == mTargetView
                        || !isEnabled()
                        || mReturningToStart
                        || mRefreshing
                        || canChildScrollUp());
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_REFRESH) {
                    int offset;
                    int y = (int) event.getY();
                    // getHeight is the loading view's laid-out height, which onLayout makes
                    // min(offset, mMaxPullHeight), so this threshold moves with the pull until the
                    // view is fully revealed.
                    int maxOffset = mLoadingView.getHeight() * 2 / 3;
                    int verticalDiff = y - lastTouchY;

                    // Example: with a threshold of 120 and an offset of 240 the ratio is 2, so a
                    // 40 px finger move adds 10 px. Below the threshold the offset is the whole
                    // distance from the touch start.
                    if (mCurrentOffset > maxOffset) {
                        // damp the pull once past two thirds of the loading view
                        offset = (int) (verticalDiff / Math.pow((double) mCurrentOffset / maxOffset, 2));
                        // Clamping at 0 keeps pulling back up from lifting the target above the
                        // top.
                        offset = Math.max(0, mCurrentOffset + offset);
                    } else {
                        offset = Math.max(0, y - mTouchStartY);
                    }
                    // Layout is requested only when the value actually changes.
                    if (offset != mCurrentOffset) {
                        mCurrentOffset = offset;
                        requestLayout();
                    }
                    lastTouchY = y;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Refreshes if pulled at least two thirds of the full height (e.g. 120 of 180 px),
                // otherwise collapses.
                setRefreshing(mCurrentOffset >= mMaxPullHeight * 2 / 3, false);
                return true;
        }

        return false;
    }

    public static interface OnChildScrollUpCallback {
        public boolean canChildScrollUp(RefreshLayout parent, View child);
    }

    private OnChildScrollUpCallback mChildScrollUpCallback;

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        mChildScrollUpCallback = callback;
    }

    /**
     * A registered callback decides first; a ListView goes through ListViewCompat; anything else
     * uses canScrollVertically(-1), where negative means toward the top.
     */
    public boolean canChildScrollUp() {
        if (null == mTargetView) return false;

        if (null != mChildScrollUpCallback) {
            return mChildScrollUpCallback.canChildScrollUp(this, mTargetView);
        }
        if (mTargetView instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) mTargetView, -1);
        }
        return mTargetView.canScrollVertically(-1);
    }
}
