package com.lormevio.accounting.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.data.PageModel;

/**
 * A RecyclerView for a PagingRecyclerAdapter. Scrolling to the end asks the listener for the page
 * after the adapter's current one, unless a load is running or the last page is already shown.
 * The page is advanced before the request, so a failed load (setLoadMoreError) steps it back.
 */
public class PagingRecyclerView extends RecyclerView {

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mAutoLoadMore = true;

    public PagingRecyclerView(Context context) {
        this(context, null);
    }

    public PagingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new RecyclerOnNextListener() {
            @Override
            public void onLoadNextPage(View view) {
                loadNextPage();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    private void loadNextPage() {
        if (!mAutoLoadMore || mOnLoadMoreListener == null || !(getAdapter() instanceof PagingRecyclerAdapter)) {
            return;
        }
        PagingRecyclerAdapter<?> adapter = (PagingRecyclerAdapter<?>) getAdapter();
        PageModel page = adapter.getPage();
        if (adapter.isLoadingMore() || adapter.isAdapterEmpty() || page.isLastPage()) {
            return;
        }
        int nextPage = page.getCurrentPage() + 1;
        page.setCurrentPage(nextPage);
        adapter.setLoadingMore();
        mOnLoadMoreListener.loadMore(nextPage);
    }

    public interface OnLoadMoreListener {
        void loadMore(int page);
    }
}
