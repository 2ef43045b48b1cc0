/*
 * Row holder that only passes the item view up to RecyclerHolder, adding no fields or binding.
 */
package com.lormevio.accounting.vm.financial.holders;

import android.view.View;

import com.lormevio.accounting.adapter.RecyclerHolder;

/**
 * 宫格列表
 */
public class GridVHolder extends RecyclerHolder {


    public GridVHolder(View itemView) {
        super(itemView);
    }
}
