/*
 * Reports zero items, so RecyclerView never asks it to create or bind a row.
 */
package com.lormevio.accounting.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class InstallmentRecordListAdapter extends RecyclerView.Adapter{
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
