package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one data list: subclasses give the item layout per view type and fill a
 * RecyclerHolder in convert. A bind with payloads goes to convertPart instead. Row clicks report
 * the item and its data index.
 */
public abstract class BaseRecyclerViewAdapter<E> extends RecyclerView.Adapter<RecyclerHolder> {

    protected Context mContext;
    private final List<E> mData;
    private OnItemClickListener<E> mOnItemClickListener;
    private OnMoveDataListener mOnMoveDataListener;

    public BaseRecyclerViewAdapter(Context context) {
        this(new ArrayList<E>(), context);
    }

    public BaseRecyclerViewAdapter(List<E> data, Context context) {
        mData = data;
        mContext = context;
    }

    public abstract int getItemLayoutRes(int viewType);

    public abstract void convert(RecyclerHolder holder, E data, int position);

    public void convertPart(RecyclerHolder holder, E data, int position, List<Object> payloads) {
        convert(holder, data, position);
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(viewType), parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (position >= 0 && position < mData.size()) {
            convertPart(holder, mData.get(position), position, payloads);
        }
    }

    /**
     * position is a data index; rows outside the data (headers, footers) are left to the caller.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, final int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        final E data = mData.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data, position);
                }
            }
        });
        convert(holder, data, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public int getHeaderViewCount() {
        return 0;
    }

    public List<E> getAllDatas() {
        return mData;
    }

    public void setAdapterData(List<E> source) {
        setAdapterData(source, false);
    }

    public void setAdapterData(List<E> source, boolean needCombine) {
        addDataList(source, needCombine);
    }

    /**
     * needCombine false replaces the list; true appends to it.
     */
    public void addDataList(List<E> source, boolean needCombine) {
        if (!needCombine) {
            mData.clear();
        }
        if (source != null) {
            mData.addAll(source);
        }
        notifyDataSetChanged();
    }

    public void addData(int position, E data) {
        mData.add(position, data);
        notifyItemInserted(position + getHeaderViewCount());
        notifyItemRangeChanged(position + 1 + getHeaderViewCount(), mData.size() - position - 1);
    }

    public void deleteData(E data) {
        deleteData(data, false);
    }

    /**
     * With animate the single row is removed and the rows below it are bound again, so their
     * clicks report their new index; otherwise the whole list is refreshed. The move listener
     * then gets the remaining data.
     */
    public void deleteData(E data, boolean animate) {
        int index = mData.indexOf(data);
        if (index < 0) {
            return;
        }
        mData.remove(index);
        if (animate) {
            notifyItemRemoved(index + getHeaderViewCount());
            notifyItemRangeChanged(index + getHeaderViewCount(), mData.size() - index);
        } else {
            notifyDataSetChanged();
        }
        if (mOnMoveDataListener != null) {
            mOnMoveDataListener.onMoveData(mData);
        }
    }

    public void clearAdapterData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public boolean isAdapterEmpty() {
        return mData.isEmpty();
    }

    public boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener<E> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnMoveDataListener(OnMoveDataListener listener) {
        mOnMoveDataListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }

    /**
     * Called after an item has been removed, with the list that is left.
     */
    public interface OnMoveDataListener {
        void onMoveData(List datas);
    }
}
