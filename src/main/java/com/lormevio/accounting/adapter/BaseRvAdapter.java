package com.lormevio.accounting.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list that only grows through appendData; updateData replaces it.
 * Subclasses create and bind their own holders of type VH.
 */
public abstract class BaseRvAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected final List<T> mData = new ArrayList<>();

    public BaseRvAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getAllDatas() {
        return mData;
    }

    public void updateData(List<T> data) {
        mData.clear();
        appendData(data);
    }

    /**
     * Null is ignored. The list is refreshed either way.
     */
    public void appendData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
