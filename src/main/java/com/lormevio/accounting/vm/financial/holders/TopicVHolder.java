/*
 * Row holder that passes its item view up to RecyclerHolder, with no fields or binding logic.
 */
package com.lormevio.accounting.vm.financial.holders;

import android.view.View;

import com.lormevio.accounting.adapter.RecyclerHolder;

/**
 * 话题
 */
public class TopicVHolder extends RecyclerHolder {


    public TopicVHolder(View itemView) {
        super(itemView);
    }
}
