/*
 * Adds a fixed gap of marginBottom pixels beneath every RecyclerView item, with zero offset on the
 * left, top and right.
 */
package com.lormevio.accounting.jz;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BottomMarginDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Height in pixels of the gap added under each item, fixed at construction.
     */
    final int marginBottom;

    final FundFragment fragment;

    BottomMarginDecoration(FundFragment fragment,int marginBottom)
    {
        this.fragment = fragment;
        this.marginBottom = marginBottom;
    }

    /**
     * All four sides are written, so only the bottom edge gets an offset. For example,
     * marginBottom 24 leaves 24 px between consecutive rows.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.left = 0;
        outRect.top = 0;
        outRect.right = 0;
        outRect.bottom =  marginBottom;
    }
}
