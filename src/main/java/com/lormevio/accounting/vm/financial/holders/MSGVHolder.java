/*
 * Row holder that only hands its item view to RecyclerHolder and adds nothing else.
 */
package com.lormevio.accounting.vm.financial.holders;

import android.view.View;

import com.lormevio.accounting.adapter.RecyclerHolder;

/**
 * 消息
 */
public class MSGVHolder extends RecyclerHolder {


    public MSGVHolder(View itemView) {
        super(itemView);
    }
}
