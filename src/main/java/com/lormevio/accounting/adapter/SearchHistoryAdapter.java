/*
 * Feeds a RecyclerView of saved searches where position 0 is a clear-history row and every later
 * position shows one SearchHistory's search string, offset by one. The list is empty, with no
 * clear row, when there is no history. A listener receives taps on an entry as the search string,
 * and taps on the clear row as onClearHistory. Emptying the adapter after a clear is left to the
 * caller through clearData.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.SearchHistory;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Distinct view type ids for the clear row and the data rows.
     */
    public static final int TYPE_CLEAR = 1 << 4;
    public static final int TYPE_DATA = 1 << 5;

    private Context mContext;
    private List<SearchHistory> mDataList = new ArrayList<>();
    private OnItemClickListener mListener;

    public SearchHistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null or empty input leaves the current entries in place; call clearData to empty the list.
     */
    public void updateData(List<SearchHistory> dataList) {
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
        if (viewType == TYPE_CLEAR) {
            v = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_search_history_clear, parent, false);
            HistoryClearHolder clearHolder = new HistoryClearHolder(v);
            // The listener is bound once per holder; the clear row carries no data, so no rebind
            // is needed.
            clearHolder.clearHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClearHistory();
                    }
                }
            });
            return clearHolder;
        } else {
            v = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_search_hint_history_item, parent, false);
            final HistoryDataHolder holder = new HistoryDataHolder(v);
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken when the tap happens so it matches the current list;
                    // -1, reported by a holder being removed, fails the range check.
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < getItemCount()) {
                        if (mListener != null) {
                            // Position 1 maps to entry 0, because the clear row takes position 0.
                            mListener.onItemClick(mDataList.get(index - 1).getSearchStr());
                        }
                    }
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only data rows need binding; the clear row's content is static.
        if (getItemViewType(position) == TYPE_DATA) {
            HistoryDataHolder dataHolder = (HistoryDataHolder) holder;
            dataHolder.text.setText(mDataList.get(position - 1).getSearchStr());
            dataHolder.text.setBackgroundDrawable(Utility.fillCornerDrawable(mContext,
                    R.color.skin_color_add_record_option_bg, Utility.dip2px(mContext, 30)));
        }
    }

    @Override
    public int getItemCount() {
        // The clear row is counted only when there is history; 3 entries give 4 rows.
        return mDataList.isEmpty() ? 0 : mDataList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the clear row, so the adapter must never report a data row there.
        return position == 0 ? TYPE_CLEAR : TYPE_DATA;
    }

    private class HistoryClearHolder extends RecyclerView.ViewHolder {

        LinearLayout clearHistory;

        HistoryClearHolder(View itemView) {
            super(itemView);
            clearHistory = itemView.findViewById(R.id.clear_history);
        }
    }

    private class HistoryDataHolder extends RecyclerView.ViewHolder {

        TextView text;

        HistoryDataHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Implemented by the screen that owns the list, to run a saved search or wipe the history.
     */
    public interface OnItemClickListener {

        void onItemClick(String search);

        void onClearHistory();
    }
}
