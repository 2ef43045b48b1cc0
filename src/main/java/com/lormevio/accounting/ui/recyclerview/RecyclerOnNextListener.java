/*
 * A scroll-listener base whose onLoadNextPage does nothing. Subclasses override it, as
 * PagingRecyclerView does, to be called when scrolling stops at the end of the list.
 */
package com.lormevio.accounting.ui.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadNextPage when a scroll comes to rest with the last item on screen.
 */
public class RecyclerOnNextListener extends RecyclerView.OnScrollListener implements OnListLoadNextPageListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only the idle state with at least one child is checked, so a fling leads to one check
        // when it stops.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        // With 20 items, this passes once position 19 is visible.
        if (findLastVisibleItemPosition(layoutManager) >= layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    private int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Layout managers other than LinearLayoutManager use the adapter position of the last
        // attached child.
        return layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
    }

    @Override
    public void onLoadNextPage(View view) {
    }
}
