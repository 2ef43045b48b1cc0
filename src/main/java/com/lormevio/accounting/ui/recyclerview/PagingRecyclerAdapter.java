/*
 * Extends a list adapter so the list shows either one state row (loading, empty or error) or the
 * data framed by an optional header row and footer row. Each of those rows is a single vertical
 * LinearLayout that holds every added header or footer view, and the load-more footer sits inside
 * the footer panel. Callers pass results to setPage and then to setAdapterData, which reads the
 * page model to choose between the empty state, adding content, and telling the load-more handler
 * whether more pages remain. setLoadingMore and setLoadMoreError bracket a request and update the
 * loading flags.
 */
package com.lormevio.accounting.ui.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.data.PageModel;
import com.lormevio.accounting.data.PageResultsModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class PagingRecyclerAdapter<E> extends BaseRecyclerViewAdapter<E> {

    public static final int VIEW_TYPE_CONTENT = 0; //内容视图类型
    public static final int VIEW_TYPE_HEADER = 0x10; //头部视图类型
    public static final int VIEW_TYPE_FOOTER = 0x11; //脚部视图类型

    @IntDef({VIEW_TYPE_CONTENT, VIEW_TYPE_HEADER, VIEW_TYPE_FOOTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    /**
     * State codes double as view types: in a non-normal state getItemViewType returns the state
     * itself, and onCreateViewHolder maps it to the empty-data view.
     */
    public static final int STATE_NORMAL = 0x07d0; //正常状态
    public static final int STATE_LOADING = 0x07d1; //加载中状态
    public static final int STATE_EMPTY = 0x07d2;
    public static final int STATE_ERROR = 0x07d3;

    @IntDef({STATE_NORMAL, STATE_LOADING, STATE_EMPTY, STATE_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState {
    }

    /**
     * Created on demand by checkHeaderPanel and checkFooterPanel; once non-null, each one takes
     * exactly one adapter row, whatever its child count.
     */
    private LinearLayout mHeaderPanel;
    private LinearLayout mFooterPanel;


    @ViewState
    private int mViewState = STATE_NORMAL;

    /**
     * One view serves all three non-normal states, and it is only assigned when setViewState
     * enters STATE_EMPTY.
     */
    private View mEmptyDataView;
    private LoadMoreView mLoadingMoreView;

    /**
     * Set only by the setDefaultLoadMoreView overloads, and every call site checks it for null.
     */
    private OnLoadMoreHandler mLoadingMoreHandler;
    /**
     * True from setLoadingMore until a completion, error or no-more-data call; mIsLoadingSuccess
     * is false over the same span and stays false after an error.
     */
    private boolean mIsLoadingMore = false;
    private boolean mIsLoadingSuccess = true;
    private boolean mShowCustomFootScrollBottom = false;
    /**
     * Overwritten by setPage and read by setAdapterData and setLoadMoreError to tell the first
     * page from later ones.
     */
    private final PageModel mPageModel = new PageModel(0, 5, 0);

    public PagingRecyclerAdapter(List<E> data, Context context) {
        super(data, context);
    }

    public PagingRecyclerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // States are matched first; the remaining codes go to the header panel, the footer panel,
        // or a content layout inflated from getItemLayoutRes for that type.
        switch (viewType) {
            case STATE_LOADING:
            case STATE_EMPTY:
            case STATE_ERROR: {
                return new RecyclerHolder(mEmptyDataView);
            }
            default: {
                if (viewType == VIEW_TYPE_HEADER) {
                    return new RecyclerHolder(mHeaderPanel);
                } else if (viewType == VIEW_TYPE_FOOTER) {
                    return new RecyclerHolder(mFooterPanel);
                } else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(viewType), parent, false);
                    return new RecyclerHolder(view);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position, @NonNull List<Object> payloads) {
        // Content positions are shifted by the header row count; for example, with a header panel,
        // adapter position 1 binds data index 0. The empty state goes to the onBindEmptyViewHolder
        // hook instead.
        int viewType = getItemViewType(position);
        if (viewType != STATE_EMPTY) {
            super.onBindViewHolder(holder, position - getHeaderViewCount(), payloads);
        } else {
            onBindEmptyViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A non-normal state collapses the list to one row; otherwise a header panel, 3 items and
        // a footer panel give 3 + 1 + 1 = 5.
        switch (mViewState) {
            case STATE_LOADING:
            case STATE_EMPTY:
            case STATE_ERROR: {
                return 1;
            }
            default: {
                return super.getItemCount() + getHeaderViewCount() + getFooterViewCount();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mViewState) {
            case STATE_LOADING: {
                return STATE_LOADING;
            }
            case STATE_EMPTY: {
                return STATE_EMPTY;
            }
            case STATE_ERROR: {
                return STATE_ERROR;
            }
            default: {
                // In that example, position 0 is the header, 1 to 3 are content, and 4 (>= 3 + 1)
                // is the footer.
                if (position < getHeaderViewCount()) {
                    return VIEW_TYPE_HEADER;
                } else if (position >= super.getItemCount() + getHeaderViewCount()) {
                    return VIEW_TYPE_FOOTER;
                } else {
                    return getMultiItemViewType(position);
                }
            }
        }
    }

    /**
     * The default STATE_NORMAL falls through to content inflation in onCreateViewHolder;
     * overriding this gives content rows different layouts.
     */
    public int getMultiItemViewType(int position) {
        return STATE_NORMAL;
    }

    @ViewState
    public int getViewState() {
        return mViewState;
    }

    @Override
    public void setAdapterData(List<E> source) {
        setAdapterData(source, false);
    }

    @Override
    public void setAdapterData(List<E> source, boolean needCombine) {
        // An empty result on page 0 or 1 shows the empty state; on a later page it means the list
        // has run out, so existing rows stay and the footer reports no more data.
        if (isEmptyList(source)) {
            if (mPageModel.getCurrentPage() <= 1) {
                setViewState(STATE_EMPTY, mEmptyDataView);
            } else {
                loadNoMoreData();
            }
        } else {
            // Non-empty results go to the base addDataList with needCombine, then the footer is
            // told whether this was the last page.
            setContentState(source, needCombine);
            if (mPageModel.isLastPage()) {
                loadNoMoreData();
            } else {
                loadMoreComplete();
            }
        }
    }

    public void onBindEmptyViewHolder(RecyclerHolder holder, int position) {
    }

    public LoadMoreView getLoadingMoreView() {
        return mLoadingMoreView;
    }

    /**
     * 设置页面状态
     *
     * @param state     state
     * @param emptyView emptyView
     */
    public void setViewState(int state, View emptyView) {
        // A null view makes the call do nothing for every state, and repeating the current state
        // skips a redundant refresh.
        if (mViewState == state || emptyView == null) {
            return;
        }
        mViewState = state;
        if (mViewState == STATE_EMPTY) {
            mEmptyDataView = emptyView;
        }
        notifyDataSetChanged();
    }

    public void setContentState(List<E> data) {
        setContentState(data, false);
    }

    public void setContentState(List<E> data, boolean needCombine) {
        // Forces the normal state without the setViewState guard, which drops any state row and
        // shows content again.
        mViewState = STATE_NORMAL;
        addDataList(data, needCombine);
        notifyDataSetChanged();
    }

    private void checkHeaderPanel() {
        if (mHeaderPanel == null) {
            mHeaderPanel = new LinearLayout(mContext);
            mHeaderPanel.setOrientation(LinearLayout.VERTICAL);
            mHeaderPanel.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void addHeaderView(View header) {
        addHeaderView(header, 0);
    }

    public void addHeaderView(View header, int index) {
        checkHeaderPanel();
        // The check comes after the panel is created, so an out-of-range index still leaves an
        // empty panel that counts as a header row.
        if (index < 0 || index > mHeaderPanel.getChildCount()) {
            return;
        }
        mHeaderPanel.addView(header, index);
        notifyDataSetChanged();
    }

    public void addHeaderViews(List<View> headers) {
        checkHeaderPanel();
        // Each non-null header is inserted at index 0 through addHeaderView, so the panel holds
        // them in reverse list order, with one refresh per header plus a final one.
        for (View header : headers) {
            if (header == null) {
                continue;
            }
            addHeaderView(header);
        }
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        if (mHeaderPanel == null || header == null) {
            return;
        }
        mHeaderPanel.removeView(header);
        notifyDataSetChanged();
    }

    public void removeHeaderView(int index) {
        if (mHeaderPanel == null) {
            return;
        }
        if (index < 0 || index >= mHeaderPanel.getChildCount()) {
            return;
        }
        mHeaderPanel.removeViewAt(index);
        notifyDataSetChanged();
    }

    private void checkFooterPanel() {
        if (mFooterPanel == null) {
            mFooterPanel = new LinearLayout(mContext);
            mFooterPanel.setOrientation(LinearLayout.VERTICAL);
            mFooterPanel.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void addFooterView(View footer) {
        addFooterView(footer, 0);
    }

    public void addFooterView(View footer, int index) {
        checkFooterPanel();
        // As with headers, the panel is created before the index check, so a rejected index still
        // adds a footer row.
        if (index < 0 || index > mFooterPanel.getChildCount()) {
            return;
        }
        mFooterPanel.addView(footer, index);
        notifyDataSetChanged();
    }

    public void addFooterViews(List<View> headers) {
        checkFooterPanel();
        // Inserted one by one at index 0, so the panel holds them in reverse list order; each
        // insert triggers its own refresh.
        for (View header : headers) {
            if (header == null) {
                continue;
            }
            addFooterView(header);
        }
    }

    public void removeFooterView(View footer) {
        if (mFooterPanel == null || footer == null) {
            return;
        }
        mFooterPanel.removeView(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(int index) {
        if (mFooterPanel == null) {
            return;
        }
        if (index < 0 || index >= mFooterPanel.getChildCount()) {
            return;
        }
        mFooterPanel.removeViewAt(index);
        notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        // The panel counts as one row once it has been created, even if all its views were
        // removed.
        return mHeaderPanel == null ? 0 : 1;
    }

    public int getFooterViewCount() {
        return mFooterPanel == null ? 0 : 1;
    }

    public void setDefaultEmptyView() {

    }

    public void setDefaultLoadMoreView() {
        if (mLoadingMoreView == null) {
            // Built only once. Later calls re-add the same instance through setLoadMoreView
            // only when it is not already attached.
            mLoadingMoreView = (LoadMoreView) buildLoadingMoreView(null);
            mLoadingMoreHandler = mLoadingMoreView;
        }
        if (mLoadingMoreView.getParent() == null) {
            setLoadMoreView(mLoadingMoreView);
        }
    }

    public void setDefaultLoadMoreView(View view) {
        // The view argument only takes effect on the first build, which also makes loadNoMoreData
        // show that custom footer instead of the end message.
        if (mLoadingMoreView == null) {
            mLoadingMoreView = (LoadMoreView) buildLoadingMoreView(view);
            mLoadingMoreHandler = mLoadingMoreView;
            mShowCustomFootScrollBottom = true;
        }
        setLoadMoreView(mLoadingMoreView);
    }

    private View buildLoadingMoreView(View view) {
        LoadMoreView loadMoreView = new LoadMoreView(mContext);
        // Without a view, the footer shows only its status text.
        if (view != null) loadMoreView.setCustomFooter(view);
        return loadMoreView;
    }

    public void setLoadMoreView(View loadMoreView) {
        // Inserted at index 0 of the footer panel, ahead of any footer added earlier.
        addFooterView(loadMoreView);
        // Any view that is not a LoadMoreView is only added as a footer. This path does not set
        // mLoadingMoreHandler, so a view passed here directly gets no state callbacks.
        if (loadMoreView instanceof LoadMoreView) {
            mLoadingMoreView = (LoadMoreView) loadMoreView;
        }
    }

    public void setLoadingMore() {
        // The footer is only told to show loading when the adapter already has data; the flags
        // change either way.
        if (!isAdapterEmpty() && mLoadingMoreHandler != null) {
            mLoadingMoreHandler.onLoading();
        }
        mIsLoadingMore = true;
        mIsLoadingSuccess = false;
    }

    public void setLoadMoreError(int errorCode, String errorDesc) {
        // A failure on page 0 or 1 replaces the list with the empty state. A failure on a later
        // page rolls the current page back by one (for example 3 becomes 2) and reports the error
        // in the footer.
        if (mPageModel.getCurrentPage() <= 1) {
            setViewState(STATE_EMPTY, mEmptyDataView);
        } else {
            mPageModel.setCurrentPage(mPageModel.getCurrentPage() - 1);
            if (mLoadingMoreHandler != null) {
                mLoadingMoreHandler.onLoadError(errorCode, errorDesc);
            }
            mIsLoadingMore = false;
            mIsLoadingSuccess = false;
        }
    }

    public void loadNoMoreData() {
        // The custom footer is shown instead of the end message only when
        // setDefaultLoadMoreView(View) built the load-more view, which also guarantees
        // mLoadingMoreView is non-null here.
        if (!mShowCustomFootScrollBottom) {
            if (mLoadingMoreHandler != null) {
                mLoadingMoreHandler.onNoMoreData("已经全部加载完毕");
            }
        } else {
            mLoadingMoreView.showCustomFooter();
        }

        mIsLoadingMore = false;
        mIsLoadingSuccess = true;
    }

    public void loadMoreComplete() {
        if (mLoadingMoreHandler != null) {
            mLoadingMoreHandler.onLoadComplete();
        }
        mIsLoadingMore = false;
        mIsLoadingSuccess = true;
    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    public boolean isLoadingSuccess() {
        return mIsLoadingSuccess;
    }

    public void setPage(PageResultsModel pageResultsModel) {
        // A null result leaves the paging state unchanged; this has to run before setAdapterData,
        // which reads it.
        if (pageResultsModel != null) {
            mPageModel.setCurrentPage(pageResultsModel.getPageNow());
            mPageModel.setPageSize(pageResultsModel.getPageSize());
            mPageModel.setTotalPages(pageResultsModel.getPageCount());
        }
    }

    public void setPage(PageResultsModel pageResultsModel, boolean reversed) {
        if (pageResultsModel != null) {
            // Same as setPage, but reads pageNum and pageSum in place of pageNow and pageCount.
            mPageModel.setCurrentPage(pageResultsModel.getPageNum());
            mPageModel.setPageSize(pageResultsModel.getPageSize());
            mPageModel.setTotalPages(pageResultsModel.getPageSum());
        }
    }

    /**
     * Returns the field itself, so changes made through it affect later setAdapterData and
     * setLoadMoreError decisions.
     */
    public PageModel getPage() {
        return mPageModel;
    }
}
