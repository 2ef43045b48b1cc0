/*
 * Presents a titled bottom-sheet list of strings and keeps at most one row checked. Rows come from
 * either updateData overload, and the selection can be preset by index or by value. Tapping a row
 * checks it, runs the Runnable callback and then dismisses. The callback takes no arguments, so it
 * reads the choice through getSelectedPos or getSelectedValue, which already reflect the tap. The
 * inner PickerAdapter owns both the strings and the selected index that these getters read.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonPickBottomDialog extends BottomDialog {

    private TextView tvTitle;
    private RecyclerView mList;
    private PickerAdapter mAdapter;
    private Runnable mCallback;

    public CommonPickBottomDialog(Context context, CharSequence title, Runnable callback) {
        super(context);
        setContentView(R.layout.view_conmmon_pick_dialog);
        tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
        mList = findViewById(R.id.list);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new PickerAdapter();
        mList.setAdapter(mAdapter);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mCallback = callback;
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * Replaces the rows but keeps selPos, so an old index now marks whatever string sits there;
     * getSelectedValue returns null if that index lies past the new end.
     */
    public void updateData(List<String> data) {
        mAdapter.data.clear();
        mAdapter.data.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public void updateData(String... data) {
        mAdapter.data.clear();
        mAdapter.data.addAll(Arrays.asList(data));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the first equal entry, so with duplicates the earlier one is checked; an absent value
     * clears the selection through setSelectedPos(-1).
     */
    public void setSelectedValue(String value) {
        int i = -1;
        // stays -1 when the value is not in the list
        int pos = -1;
        for (String d : mAdapter.data) {
            i++;
            if (d.equals(value)) {
                pos = i;
                break;
            }
        }
        setSelectedPos(pos);
    }

    public void setSelectedPos(int pos) {
        mAdapter.updateSelectedPos(pos);
    }

    public void setCallback(Runnable mCallback) {
        this.mCallback = mCallback;
    }

    public int getSelectedPos() {
        return mAdapter.selPos;
    }

    public String getSelectedValue() {
        if (mAdapter.selPos >= 0 && mAdapter.selPos < mAdapter.data.size()) {
            return mAdapter.data.get(mAdapter.selPos);
        }
        return null;
    }

    /**
     * Non-static so its click handler can reach the dialog's inflater, callback and dismiss.
     */
    private class PickerAdapter extends RecyclerView.Adapter<ItemHolder> {

        private List<String> data = new ArrayList<>();
        private int selPos = -1;

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_bottom_dialog, parent, false);
            final ItemHolder holder = new ItemHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is updated before the callback runs, so the getters return the
                    // tapped row.
                    updateSelectedPos(holder.getAdapterPosition());
                    if (mCallback != null) {
                        mCallback.run();
                    }
                    dismiss();
                }
            });
            return holder;
        }

        /**
         * Accepts -1 to clear the selection, or any index within data; other values and the
         * current index are ignored. Only the old and new rows are rebound: moving from 2 to 5
         * refreshes rows 2 and 5, and clearing from 2 refreshes row 2 alone.
         */
        private void updateSelectedPos(int pos) {
            if (pos >= -1 && pos < mAdapter.data.size() && pos != mAdapter.selPos) {
                int old = selPos;
                selPos = pos;
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                if (pos >= 0) {
                    notifyItemChanged(pos);
                }
            }
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.content.setText(data.get(position));
            // The check mark shows only on the row at selPos.
            holder.check.setVisibility(selPos == position ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        TextView content;
        ImageView check;

        ItemHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.title);
            check = itemView.findViewById(R.id.check);
        }
    }
}
