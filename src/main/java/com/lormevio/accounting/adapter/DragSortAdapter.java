package com.lormevio.accounting.adapter;

import android.content.Context;
import android.support.v7.helper.ItemTouchHelperAdapter;
import android.support.v7.helper.ItemTouchHelperViewHolder;
import android.support.v7.helper.SimpleItemTouchHelperCallback;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows can be reordered by long-press drag (and dismissed by swipe unless that is
 * switched off through getItemTouchCallback). The touch helper is attached to the RecyclerView
 * given to the constructor.
 */
public abstract class DragSortAdapter<T, VH extends DragSortAdapter.DragSortHolder> extends RecyclerView.Adapter<VH>
        implements ItemTouchHelperAdapter {

    protected final List<T> mData = new ArrayList<>();
    protected final RecyclerView recyclerView;
    private final SimpleItemTouchHelperCallback mItemTouchCallback;

    public DragSortAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mItemTouchCallback = new SimpleItemTouchHelperCallback(this);
        new ItemTouchHelper(mItemTouchCallback).attachToRecyclerView(recyclerView);
    }

    public Context getContext() {
        return recyclerView.getContext();
    }

    public SimpleItemTouchHelperCallback getItemTouchCallback() {
        return mItemTouchCallback;
    }

    public List<T> getAllData() {
        return mData;
    }

    /**
     * append false replaces the rows; a null list only clears them.
     */
    public void updateData(List<T> data, boolean append) {
        if (!append) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        mData.add(toPosition, mData.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Where the row at pos stands after onItemMove(from, to): the moved row follows the move, and
     * the rows it passed shift one place back toward from.
     */
    protected static int positionAfterMove(int pos, int from, int to) {
        if (pos == from) {
            return to;
        } else if (from < pos && pos <= to) {
            return pos - 1;
        } else if (to <= pos && pos < from) {
            return pos + 1;
        }
        return pos;
    }

    /**
     * Puts back a row whose delete failed, at its old position or at the end of a shorter list.
     */
    protected void restoreItem(int position, T item) {
        int at = Math.min(position, mData.size());
        mData.add(at, item);
        notifyItemInserted(at);
    }

    @Override
    public void onItemDismiss(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public static class DragSortHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public DragSortHolder(DragSortAdapter adapter, View itemView) {
            super(itemView);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }
}
