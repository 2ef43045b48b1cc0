/*
 * Plain row holder that hands its item view to RecyclerHolder and adds nothing else.
 */
package com.lormevio.accounting.vm.financial.holders;

import android.view.View;

import com.lormevio.accounting.adapter.RecyclerHolder;

public class DefaultVHolder extends RecyclerHolder {


    public DefaultVHolder(View itemView) {
        super(itemView);
    }
}
