/*
 * Sets up a linear list whose scroll listener turns each next-page callback into a call to
 * whichever OnLoadMoreListener is set at that moment.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.ui.recyclerview.RecyclerOnNextListener;

/**
 * A vertical list that asks its OnLoadMoreListener for more rows whenever a scroll ends at the
 * last row.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new RecyclerOnNextListener() {
            @Override
            public void onLoadNextPage(View view) {
                // The field is read only when the callback fires, so the listener may be set or
                // replaced after construction; with none set the callback does nothing.
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Passing null stops further load requests.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
