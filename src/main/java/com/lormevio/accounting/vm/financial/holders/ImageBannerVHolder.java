/*
 * Row holder that forwards its item view to RecyclerHolder and keeps no extra state of its own.
 */
package com.lormevio.accounting.vm.financial.holders;

import android.view.View;

import com.lormevio.accounting.adapter.RecyclerHolder;

/**
 * 图片banner
 */
public class ImageBannerVHolder extends RecyclerHolder {
    public ImageBannerVHolder(View itemView) {
        super(itemView);
    }
}
