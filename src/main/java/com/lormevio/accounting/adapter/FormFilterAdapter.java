/*
 * RecyclerView adapter for a grid or list of filter labels, where the selection is a set of
 * positions into the label list. Tapping a row toggles its position in the set, rebinds it to swap
 * the background, and calls the optional listener, which then reads getSelDatas. The list can be
 * capped at the first 8 labels through the limit-size flag.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FormFilterAdapter extends RecyclerView.Adapter<FormFilterAdapter.FHolder> {

    private final Context mContext;
    /**
     * The constructor copies both collections, so the caller's list and set are not shared with
     * the adapter.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Holds indices into mDatas, not label strings.
     */
    private Set<Integer> mSelDatas = new HashSet<>();
    /**
     * When true and there are more than 8 labels, only the first 8 are shown. Selections beyond
     * index 7 stay in the set.
     */
    private boolean isLimitSize;

    public FormFilterAdapter(Context context, List<String> datas, Set<Integer> selDatas) {
        this(context, datas, selDatas, false);
    }

    public FormFilterAdapter(Context context, List<String> datas, Set<Integer> selDatas, boolean limitSize) {
        mContext = context;
        mDatas.addAll(datas);
        mSelDatas.addAll(selDatas);
        isLimitSize = limitSize;
    }

    public class FHolder extends RecyclerView.ViewHolder {
        TextView mTv;
        /**
         * Mirrors whether the bound position is in mSelDatas; binding resets it, and a click flips
         * it.
         */
        boolean selected;

        public FHolder(View view) {
            super(view);
            mTv = view.findViewById(R.id.tv);
        }
    }

    /**
     * Takes no arguments; the listener learns the new selection through getSelDatas.
     */
    public interface OnItemClickListener {
        void onClick();
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void exchangeLimitSize() {
        isLimitSize = !isLimitSize;
        notifyDataSetChanged();
    }

    public void setLimitSize(boolean isLimitSize) {
        this.isLimitSize = isLimitSize;
        notifyDataSetChanged();
    }

    public boolean isLimitSize() {
        return isLimitSize;
    }

    /**
     * Compares sizes only, so it is accurate as long as the set holds just valid, distinct indices
     * within mDatas.
     */
    public boolean isSelAll(){
        return mDatas.size() == mSelDatas.size();
    }

    public void clearSel() {
        mSelDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds every index 0 to size - 1, including labels hidden by the 8-row cap.
     */
    public void selAll() {
        for (int i = 0; i < mDatas.size(); i++) {
            mSelDatas.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own set, so changes made through it change the selection without a
     * rebind.
     */
    public Set<Integer> getSelDatas() {
        return mSelDatas;
    }

    @Override
    public FHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_form_filter, parent, false);
        final FHolder holder = new FHolder(v);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder flag was synced at bind time, so flipping it gives the new state. The
                // int position is boxed for the set add or remove.
                int pos = holder.getAdapterPosition();
                holder.selected = !holder.selected;
                if (holder.selected) {
                    mSelDatas.add(pos);
                } else {
                    mSelDatas.remove(pos);
                }
                // Rebinds the row so its background matches the new selection.
                FormFilterAdapter.this.notifyItemChanged(pos);
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FHolder holder, int position) {
        holder.mTv.setText(mDatas.get(position));
        // Reads selection from the set rather than the holder, so recycled holders do not keep
        // stale state.
        holder.selected = mSelDatas.contains(position);
        GradientDrawable d;
        if (holder.selected) {
            d = Utility.fillCornerWithStrokeDrawable(mContext, R.color.red_FBF0C5, R.color.theme_FFDC4D, 0.5f, 2);
        } else {
            d = Utility.fillCornerDrawable(mContext, R.color.red_F2F3F5, 2);
        }
        holder.mTv.setBackgroundDrawable(d);
    }

    @Override
    public int getItemCount() {
        // For example, with 12 labels and the cap on, 8 rows are shown; with 5 labels, all 5 are
        // shown either way.
        if(isLimitSize && mDatas.size() > 8){
            return 8;
        }
        return mDatas.size();
    }
}
