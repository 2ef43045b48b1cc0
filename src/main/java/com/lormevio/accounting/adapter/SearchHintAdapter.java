/*
 * Feeds a RecyclerView of search hints with a title row at position 0 and one row per hint string
 * after it. Data row p shows list entry p - 1, and an empty list yields no rows at all, not even
 * the title. Tapping a hint passes its string to the registered listener.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class SearchHintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids 16 and 32; only their inequality matters to getItemViewType and
     * onCreateViewHolder.
     */
    public static final int TYPE_TITLE = 1 << 4;
    public static final int TYPE_DATA = 1 << 5;

    private Context mContext;
    private List<String> mDataList = new ArrayList<>();
    private OnItemClickListener mListener;

    public SearchHintAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null or empty input is ignored and keeps the old hints, so clearData is the only way to
     * empty the list.
     */
    public void updateData(List<String> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            mDataList.clear();
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_TITLE) {
            v = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_search_hint_title, parent, false);
            // The title row binds nothing, so a bare anonymous holder is enough.
            return new RecyclerView.ViewHolder(v) {
            };
        } else {
            v = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_search_hint_history_item, parent, false);
            final HintDataHolder holder = new HintDataHolder(v);
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays correct after inserts or
                    // removals; -1, which a holder being removed reports, is rejected by the check
                    // below.
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < getItemCount()) {
                        if (mListener != null) {
                            // The list index is one less than the adapter position because of the
                            // title row: position 1 passes hint 0.
                            mListener.onItemClick(mDataList.get(index - 1));
                        }
                    }
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_DATA) {
            HintDataHolder dataHolder = (HintDataHolder) holder;
            dataHolder.text.setText(mDataList.get(position - 1));
            // The rounded background uses a 30dp corner radius converted to pixels for the current
            // screen density.
            dataHolder.text.setBackgroundDrawable(Utility.fillCornerDrawable(mContext,
                    R.color.skin_color_add_record_option_bg, Utility.dip2px(mContext, 30)));
        }
    }

    @Override
    public int getItemCount() {
        // With 2 hints this reports 3 rows: the title plus two hints.
        return mDataList.isEmpty() ? 0 : mDataList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TITLE : TYPE_DATA;
    }

    public interface OnItemClickListener {
        void onItemClick(String data);
    }

    private class HintDataHolder extends RecyclerView.ViewHolder {

        TextView text;

        HintDataHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
