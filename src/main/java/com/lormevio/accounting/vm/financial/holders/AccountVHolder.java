/*
 * Row holder that passes its item view straight to RecyclerHolder and adds no fields or binding.
 */
package com.lormevio.accounting.vm.financial.holders;

import android.view.View;

import com.lormevio.accounting.adapter.RecyclerHolder;

/**
 * 账户管理
 */
public class AccountVHolder extends RecyclerHolder {


    public AccountVHolder(View itemView) {
        super(itemView);
    }
}
