/*
 * Lists a caller-supplied set of parent categories, each row showing the category name and its
 * bill count. The dialog keeps its own copy of the list, which only updateDatas fills; updateDatas
 * also switches the empty view. The adapter reads that copy for counts, binding and taps. A row
 * tap reports the category without dismissing. The add row starts AddParentCategoryActivity with
 * this dialog's book id and type, and the close button dismisses.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.databinding.DialogParentCategoryListBinding;
import com.lormevio.accounting.databinding.ViewParentCategoryBinding;
import com.lormevio.accounting.jz.chargeCategory.AddParentCategoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the parent categories of one book and in/out type as migration targets. A
 * tap reports the row; "add" opens a new parent category of the same book and type.
 */
public class ParentCategoryListDialog extends BottomDialog implements View.OnClickListener {

    private final DialogParentCategoryListBinding binding;
    /**
     * Starts empty, so until updateDatas runs the list shows no rows and the empty view keeps
     * whatever visibility the layout gives it.
     */
    private final List<PCategoryData> mData = new ArrayList<>();
    private final String mBooksId;
    private final int mType;
    private final OnIemClickListener mListener;

    public interface OnIemClickListener {
        void onItemClick(PCategoryData data);
    }

    public ParentCategoryListDialog(Context context, String booksId, int type, OnIemClickListener listener) {
        super(context);
        mBooksId = booksId;
        mType = type;
        mListener = listener;
        binding = DialogParentCategoryListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvList.setAdapter(new ParentListAdapter());
        binding.llAdd.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
    }

    /**
     * Copies the entries into mData, so later changes to the caller's list do not reach the
     * adapter until updateDatas is called again. A null list is treated as empty and shows the
     * empty view.
     */
    public void updateDatas(List<PCategoryData> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        binding.llEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        binding.rvList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.llAdd) {
            // Opens the add screen without dismissing, so this list is still showing when the user
            // returns. Null is passed as the first and last arguments of getStartIntent.
            getContext().startActivity(AddParentCategoryActivity.getStartIntent(getContext(), null, mBooksId, mType, null));
        } else {
            // Only llAdd and btnClose carry this listener, so this branch is the close button.
            dismiss();
        }
    }

    private class ParentListAdapter extends RecyclerView.Adapter<PHolder> {

        @Override
        public PHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final PHolder holder = new PHolder(ViewParentCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is checked against the list because a tap can arrive while the
                    // row is being removed or rebound. At that moment the adapter position can be
                    // -1 or out of date.
                    int position = holder.getAdapterPosition();
                    if (position >= 0 && position < mData.size() && mListener != null) {
                        mListener.onItemClick(mData.get(position));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(PHolder holder, int position) {
            PCategoryData data = mData.get(position);
            // The bill count is wrapped in full-width parentheses, e.g. name 餐饮 with 12 bills
            // shows 餐饮（12）.
            holder.binding.tvName.setText(data.getCategoryName() + "（" + data.getBillNum() + "）");
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private static class PHolder extends RecyclerView.ViewHolder {
        final ViewParentCategoryBinding binding;

        PHolder(ViewParentCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
