/*
 * Base class for ListView adapters, keeping items in a LinkedList and giving subclasses the
 * context, an inflater and the live item list; subclasses supply getView.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context mContext;
    private List<T> mDatas;

    public BaseListAdapter(Context context) {
        mDatas = new LinkedList<>();
        this.mContext = context;
    }

    /**
     * A null list is ignored, and append false replaces the current items before the refresh.
     */
    public void updateData(List<T> datas, boolean append) {
        if (datas == null)
            return;
        if (!append)
            mDatas.clear();

        mDatas.addAll(datas);

        notifyDataSetChanged();
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getAllDatas().size();
    }

    @Override
    public T getItem(int position) {
        // LinkedList.get walks the list, so each lookup takes time in proportion to the position.
        return getAllDatas().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item once the list changes.
        return position;
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the live list itself; callers that change it must call notifyDataSetChanged.
     */
    public List<T> getAllDatas() {
        return mDatas;
    }
}
