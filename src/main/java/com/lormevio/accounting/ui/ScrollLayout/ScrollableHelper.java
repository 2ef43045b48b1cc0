package com.lormevio.accounting.ui.ScrollLayout;

import android.view.View;

/**
 * Tracks the page whose list a ScrollableLayout hands the scrolling to once its header is gone.
 */
public class ScrollableHelper {
    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentScrollableContainer = container;
    }

    /**
     * True when the current list is scrolled to its top, or there is no list yet.
     */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
