/*
 * Row holder that only forwards its item view to RecyclerHolder, with no fields or binding logic.
 */
package com.lormevio.accounting.vm.financial.holders;

import android.view.View;

import com.lormevio.accounting.adapter.RecyclerHolder;

/**
 * 卡片样式
 */
public class CardHolder extends RecyclerHolder {


    public CardHolder(View itemView) {
        super(itemView);
    }
}
