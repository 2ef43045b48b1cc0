/*
 * Abstract base that adds a footer row under the items of a subclass once their count reaches
 * mDefItemCount, which is 15 by default. The footer is the loading view while isNeedLoadMore is
 * true. It becomes the end view after updateData gets an empty list while items already exist.
 * Subclasses supply item count, item types, item holders and the item binding, since
 * onBindViewHolder is not implemented here. updateData appends each batch to mDataList, which
 * getAllData returns.
 */
package com.lormevio.accounting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理加载更多Adapter 基类
 * 子类需要重写
 * @see #onCreateItemHolder(ViewGroup, int)
 * @see #getAdapterItemCount()
 * @see #getAdapterItemType(int)
 *
 * 外界调用：
 * @see #updateData(List)
 * @see #setFootView(int, int, boolean)  可以控制是否自定义底部View样式
 * @see #setDefItemCount(int)   底部View再第一次显示时(隐藏) 会取决于总条目.
 *                              当多于这里的值时才会显示底部View, 因此调用这里方法可以自定义显示触发的条目
 */
@Deprecated
public abstract class LoadMoreRvAdapter<T> extends RecyclerView.Adapter {

    private int loadMoreViewResId;//加载中的布局
    private int endViewResId;//底部滚动到底部后的底部布局
    private boolean useCustomFootView;//是否使用自定义的底部布局
    private List<T> mDataList = new ArrayList<>();//数据
    private int mDefItemCount = 15;//底部View 再第一次显示时(隐藏) 会取决于总条目
    private boolean isNeedLoadMore = true;//是否还需要加载更多(设置为true), true:底部显示"加载中"  false:显示"没有更多啦"

    /**
     * These footer view types, like TYPE_ITEM, are fixed sentinel values; a subclass's
     * getAdapterItemType must not return either footer value.
     */
    private final static int TYPE_LOAD_MORE = 0x1FFFFFFF;
    private final static int TYPE_END = 0x07FFFFFF;
    protected final static int TYPE_ITEM = 0x3FFFFFFF;

    public void setFootView(int loadMoreViewResId, int endViewResId, boolean useCustomFootView) {
        this.loadMoreViewResId = loadMoreViewResId;
        this.endViewResId = endViewResId;
        this.useCustomFootView = useCustomFootView;
    }

    /**
     * 是否滚动到底部 还需要加载更多.
     *
     * @param isNeed true   显示"加载中"
     *               false  显示"没有更多啦"
     */
    private void setIsNeedLoadMore(boolean isNeed) {
        isNeedLoadMore = isNeed;
    }

    /**
     * 更新新的一批数据
     *
     * @param list 数据
     */
    public void updateData(List<T> list) {
        // A null list is ignored, and the footer state is left as it was.
        if(list == null){
            return;
        }

        else if (list.isEmpty() && getAdapterItemCount() > 0) {//没有更多数据了
            if(isNeedLoadMore){
                setIsNeedLoadMore(false);
                notifyItemChanged(mDataList.size());
            }
        } else {//添加新的数据
            setIsNeedLoadMore(true);
            int position = mDataList.size();
            if(position > 0 && needLoadMore()){
                // The old footer row, if shown, is removed before the new items take its place.
                notifyItemRemoved(position);//取消加载中提示
            }
            mDataList.addAll(list);
            // The inserted range runs to the end, so it includes the footer again. For example, 15
            // items with a footer: the footer at 15 is removed, 15 new items are added, and 16
            // rows are inserted from position 15.
            notifyItemRangeInserted(position, getItemCount() - position);

        }
    }

    /**
     * 获取列表中所有条目的数据
     */
    public List<T> getAllData() {
        return mDataList;
    }

    public int getDefItemCount() {
        return mDefItemCount;
    }

    public void setDefItemCount(int defItemCount) {
        mDefItemCount = defItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With the default of 15, ten items have no footer, while 15 items put a footer at
        // position 15.
        if (needLoadMore()) {
            if (position == getAdapterItemCount() && isNeedLoadMore) {
                return TYPE_LOAD_MORE;
            } else if (position == getAdapterItemCount() && !isNeedLoadMore) {
                return TYPE_END;
            } else {
                return getAdapterItemType(position);
            }

        } else {
            return getAdapterItemType(position);
        }

    }

    @Override
    public int getItemCount() {
        if (needLoadMore()) {
            return getAdapterItemCount() + 1;
        } else {
            return getAdapterItemCount();
        }
    }

    /**
     * 是否需要 加载更多 条目
     */
    private boolean needLoadMore() {
        // Setting the threshold to 0 makes the footer always present, even on an empty list.
        return getAdapterItemCount() >= mDefItemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            // Footers are inflated with the application context from JZApp. Custom layouts are
            // used only if setFootView was called with true before the footer is first created.
            View view = LayoutInflater.from(JZApp.getAppContext()).inflate(useCustomFootView?loadMoreViewResId:R.layout.view_load_more_foot, parent, false);
            return new LoadMoreHolder(view);
        } else if (viewType == TYPE_END) {
            View view = LayoutInflater.from(JZApp.getAppContext()).inflate(useCustomFootView?endViewResId:R.layout.view_end_foot, parent, false);
            return new LoadEndHolder(view);
        }else{
            return onCreateItemHolder(parent, viewType);
        }
    }

    /**
     * 获取 实际 条目的数目
     */
    public abstract int getAdapterItemCount();

    /**
     * 获取条目的类型
     *
     * @param position 实际 position
     */
    public abstract int getAdapterItemType(int position);

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    private class LoadMoreHolder extends RecyclerView.ViewHolder {
        LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }

    private class LoadEndHolder extends RecyclerView.ViewHolder {
        LoadEndHolder(View itemView) {
            super(itemView);
        }
    }

}
