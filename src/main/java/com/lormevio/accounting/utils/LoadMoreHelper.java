/*
 * Adds load-on-scroll paging to a ListView through a footer that holds the load_more_footer
 * layout. Two flags gate requests: hasLoadMore, set by the owner, and isLoadingMore, taken from
 * onLoadMore's return value so that a second request cannot start while one is running. The owner
 * calls setHasLoadMore after each page arrives, which clears isLoadingMore and shows or hides the
 * footer.
 */
package com.lormevio.accounting.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lormevio.accounting.R;

public class LoadMoreHelper {
    private FrameLayout mLoadMoreContainer;
    private ILoadMoreListener mListener;
    boolean hasLoadMore = false;
    boolean isLoadingMore = false;

    public interface ILoadMoreListener {
        /**
         * Return true if a load was started. Returning false lets the next scroll or tap ask
         * again.
         */
        boolean onLoadMore();
    }

    public LoadMoreHelper(ListView mlv, ILoadMoreListener mListener) {
        mLoadMoreContainer = new FrameLayout(mlv.getContext());
        this.mListener = mListener;
        mlv.addFooterView(mLoadMoreContainer);
        // setOnScrollListener replaces any scroll listener already on the list.
        mlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The footer counts in totalItemCount. For example, with 20 items, first 10 and 9
                // visible: 19 > 18, so the load starts once the last row before the footer is
                // visible.
                if (hasLoadMore && !isLoadingMore && firstVisibleItem + visibleItemCount > totalItemCount - 2) {
                    isLoadingMore = mListener.onLoadMore();
                }
            }
        });
        View moreItemView = LayoutInflater.from(mlv.getContext()).inflate(R.layout.load_more_footer, mLoadMoreContainer, false);
        mLoadMoreContainer.addView(moreItemView,  FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mLoadMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the footer requests the next page and checks only isLoadingMore.
                if (!isLoadingMore) {
                    isLoadingMore = mListener.onLoadMore();
                }
            }
        });
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        this.isLoadingMore = false;
        // Child 0 is the inflated footer view. It is hidden instead of removed, so the container
        // stays in the list.
        mLoadMoreContainer.getChildAt(0).setVisibility(hasLoadMore ? View.VISIBLE : View.GONE);
    }
}
