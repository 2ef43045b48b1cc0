/*
 * Wraps another BaseRvAdapter and adds one footer row after its items. The footer shows the
 * loading layout while hasMoreData is true and the no-more layout after a failed load. Binding the
 * loading footer calls OnLoad with the current page. On success the callback reports the inserted
 * rows and moves to the next page; on failure it switches the footer to the end state. View types
 * for the footer are the layout resource ids, so the inner adapter's own view types must differ
 * from them.
 */
package com.lormevio.accounting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;

public class LoadMoreAdapterWrapper extends BaseRvAdapter<String,LoadMoreAdapterWrapper.LoadingMoreVH>{

    private BaseRvAdapter mAdapter;
    /**
     * Starts at 1 and increases only in onSuccess.
     */
    private int mPageIndex = 1;
    private final int mPageSize;
    private boolean hasMoreData = true;
    private OnLoad mOnLoad;
    /**
     * Index 0 is the loading layout and index 1 the end layout; an array passed by the caller
     * needs both entries.
     */
    private int[] viewTypeIds=new int[] {R.layout.rv_loading_more, R.layout.rv_no_more};

    public LoadMoreAdapterWrapper(BaseRvAdapter mAdapter, int[] viewTypeIds, int pageSize, OnLoad onLoad) {
        super(mAdapter.mContext);
        this.mAdapter = mAdapter;
        this.mContext = mAdapter.mContext;
        if(viewTypeIds!=null) {
            this.viewTypeIds=viewTypeIds;
        }
        this.mPageSize = pageSize;
        this.mOnLoad = onLoad;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeIds[0]) {
            View loadingMoreView = LayoutInflater.from(mContext).inflate(viewTypeIds[0], parent, false);
            return new LoadingMoreVH(loadingMoreView);
        } else if (viewType == viewTypeIds[1]) {
            View loadingMoreView = LayoutInflater.from(mContext).inflate(viewTypeIds[1], parent, false);
            return new NoMoreVH(loadingMoreView);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingMoreVH) {
            // Each bind of the loading footer starts a load. Because mPageIndex advances only on
            // success, a rebind before the callback asks for the same page again.
            loadingMoreData(mPageIndex, mPageSize);
        } else if (!(holder instanceof NoMoreVH)) {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    private void loadingMoreData(final int pageIndex, final int pageSize) {
        if(mOnLoad!=null) {
            // The count is taken before loading so that onSuccess inserts only the new rows. For
            // example, 20 rows before and 30 after inserts 10 rows at position 20, which pushes
            // the footer down.
            final int oldCount = mAdapter.getItemCount();
            mOnLoad.load(pageIndex, pageSize, new ILoadCallBack() {
                @Override
                public void onSuccess() {
                    notifyItemRangeInserted(oldCount, mAdapter.getItemCount() - oldCount);
                    mPageIndex++;
                    hasMoreData = true;
                }

                @Override
                public void onFailure() {
                    // Only the flag changes here, with no notify call. The end layout appears the
                    // next time the footer row's type is asked for.
                    hasMoreData = false;
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The last position always belongs to the footer, and positions before it pass unchanged
        // to the inner adapter.
        if (position == getItemCount() - 1) {
            if(hasMoreData) {
                return viewTypeIds[0];
            }else{
                return viewTypeIds[1];
            }
        }

        return mAdapter.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        // The extra row is the footer; with an empty inner adapter the footer alone is shown, and
        // binding it starts the first load.
        return mAdapter.getItemCount() + 1;
    }


    static class LoadingMoreVH extends RecyclerView.ViewHolder {
        public LoadingMoreVH(View itemView) {
            super(itemView);
        }
    }

    static class NoMoreVH extends RecyclerView.ViewHolder {
        public NoMoreVH(View itemView) {
            super(itemView);
        }
    }


    public interface OnLoad {
        void load(int pageIndex, int pageSize, ILoadCallBack callback);
    }

    public interface ILoadCallBack {
        void onSuccess();

        void onFailure();
    }

}
