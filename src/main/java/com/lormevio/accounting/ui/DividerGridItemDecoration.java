/*
 * Adds grid lines to a RecyclerView laid out by a GridLayoutManager. getItemOffsets leaves room
 * for a line to the right and below each cell, except in the last column and last row, and onDraw
 * paints the divider drawable into that room. Both methods take the row and column from the
 * adapter position and span count, so each item is treated as taking one span.
 */
package com.lormevio.accounting.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines between the cells of a vertical GridLayoutManager, drawn with the drawable at its
 * intrinsic width (between columns) and height (between rows). The last column and the last row
 * get no line.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerGridItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager counts as one column, so every item is then in the last column
        // and gets no vertical line.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // Items whose position is one less than a multiple of the span count end a row. With 3
        // spans that is positions 2, 5, 8 and so on.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // The last row holds itemCount % spanCount items, or a full row when that is 0. For
        // example 7 items in 3 spans give a last row from 6; 6 items give 3.
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        // Only right and bottom are set, so lines sit between cells and the outer edges stay
        // clear.
        outRect.set(0, 0,
                isLastColumn(position, spanCount) ? 0 : mDivider.getIntrinsicWidth(),
                isLastRow(position, spanCount, itemCount) ? 0 : mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The horizontal line runs on by the divider's width to cover the gap at the crossing
            // with the vertical line to its right.
            if (!isLastRow(position, spanCount, itemCount)) {
                int top = child.getBottom() + lp.bottomMargin;
                mDivider.setBounds(child.getLeft() - lp.leftMargin, top,
                        child.getRight() + lp.rightMargin + mDivider.getIntrinsicWidth(), top + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
            }
            if (!isLastColumn(position, spanCount)) {
                // The vertical line starts just right of the child's margin, inside the room
                // reserved by getItemOffsets.
                int left = child.getRight() + lp.rightMargin;
                mDivider.setBounds(left, child.getTop() - lp.topMargin,
                        left + mDivider.getIntrinsicWidth(), child.getBottom() + lp.bottomMargin);
                mDivider.draw(c);
            }
        }
    }
}
