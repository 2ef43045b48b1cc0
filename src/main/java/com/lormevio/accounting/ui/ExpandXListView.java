/*
 * Adds an optional pinned header to an ExpandableListView. On each scroll updatePinnedView finds
 * the group of the first visible row and, if that group is expanded, gets its header view from the
 * adapter, measures and lays it out, and works out how far the next group's header pushes it up;
 * dispatchDraw paints it over the list. dispatchTouchEvent takes gestures that start on the pinned
 * header, and a release there collapses that group.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that can pin the header of the expanded group being scrolled through to
 * its top. The next group's header pushes the pinned one out; tapping the pinned header collapses
 * its group.
 */
public class ExpandXListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private boolean mPinnedGroupEnable;
    private View mPinnedView;
    /**
     * Group shown in the pinned header, -1 for none; dispatchDraw and dispatchTouchEvent both test
     * it before using mPinnedView.
     */
    private int mPinnedGroup = -1;
    private int mPinnedOffset;
    private boolean mPinnedTouched;

    public ExpandXListView(Context context) {
        this(context, null);
    }

    public ExpandXListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public ExpandXListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The list listens to its own scrolling, so setting another scroll listener would stop the
        // pinned header from updating.
        setOnScrollListener(this);
    }

    public void setPinnedGroupEnable(boolean enable) {
        mPinnedGroupEnable = enable;
        // Recomputed at once so enabling shows the header and disabling hides it without waiting
        // for a scroll.
        updatePinnedView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updatePinnedView();
    }

    private void updatePinnedView() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        int firstPos = getFirstVisiblePosition();
        // The packed group is -1 when the first visible row is not a group or child row.
        int group = getPackedPositionGroup(getExpandableListPosition(firstPos));
        // No header is pinned while disabled, without an adapter or rows, or when the top group is
        // collapsed.
        if (!mPinnedGroupEnable || adapter == null || getChildCount() == 0 || group < 0 || !isGroupExpanded(group)) {
            mPinnedGroup = -1;
            invalidate();
            return;
        }
        // The previous pinned view is passed back for reuse, and isExpanded is true because only
        // expanded groups get here.
        mPinnedView = adapter.getGroupView(group, true, mPinnedView, this);
        mPinnedGroup = group;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Measured to the list's width inside its padding and to its natural height, since this
        // view is never added to the list.
        mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mPinnedView.getMeasuredHeight();
        mPinnedView.layout(0, 0, width, height);

        mPinnedOffset = 0;
        int nextGroupPos = getFlatListPosition(getPackedPositionForGroup(group + 1));
        // Only a following group whose header is on screen can push the pinned one.
        if (nextGroupPos > firstPos && nextGroupPos - firstPos < getChildCount()) {
            int nextTop = getChildAt(nextGroupPos - firstPos).getTop();
            if (nextTop < height) {
                // For example a pinned header 60 high with the next header's top at 40 gives -20,
                // so the pinned header slides up as the next one arrives.
                mPinnedOffset = nextTop - height;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedGroup >= 0) {
            int saved = canvas.save();
            // Drawn after the rows so it covers them, shifted by the left padding and the push
            // offset.
            canvas.translate(getPaddingLeft(), mPinnedOffset);
            mPinnedView.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pinned area ends at its bottom after the push, so a partly pushed-out header takes
        // fewer touches.
        boolean onPinned = mPinnedGroup >= 0 && ev.getY() < mPinnedOffset + mPinnedView.getHeight();
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Whether the pinned header owns the gesture is decided only at touch-down, so a
            // gesture started there never reaches the list, even if it moves off.
            mPinnedTouched = onPinned;
        }
        if (!mPinnedTouched) {
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPinnedTouched = false;
            // The group collapses only if the finger lifts still over the header; setSelectedGroup
            // then scrolls to that group's header.
            if (action == MotionEvent.ACTION_UP && onPinned) {
                int group = mPinnedGroup;
                collapseGroup(group);
                setSelectedGroup(group);
            }
        }
        return true;
    }
}
