/*
 * Draws a full-width line under each row of a vertical RecyclerView except the last.
 * getItemOffsets reserves the divider's intrinsic height below each row and onDraw paints the
 * drawable into that gap, spanning the list's width inside its padding.
 */
package com.lormevio.accounting.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines between the rows of a vertical list, drawn with the drawable at its intrinsic height.
 * The last row gets no line.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    private boolean isLastRow(int position, int itemCount) {
        // The last row is found by the adapter item count in the state, not by the visible
        // children, so the row above the bottom of the screen still gets its line.
        return position == itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, isLastRow(position, state.getItemCount()) ? 0 : mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line runs between the list's left and right padding, not the child's width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastRow(parent.getChildAdapterPosition(child), itemCount)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin puts the line inside the space reserved by
            // getItemOffsets.
            int top = child.getBottom() + lp.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
