/*
 * Supplies spacing for grid layouts by giving each cell a left offset, a right offset and a bottom
 * offset. The total horizontal spacing is split across the columns so that the gap between any two
 * neighbouring cells equals the configured width. Every row except the last gets the configured
 * height as a bottom gap. Span count and row tests depend on whether the RecyclerView uses a
 * GridLayoutManager or a StaggeredGridLayoutManager. Both sizes are converted from dp to pixels
 * once, in the constructor.
 */
package com.lormevio.accounting.vm.financial.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lormevio.accounting.utils.Utility;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int mDividerWidth;

    private int mDividerHeight;



    /**
     * dividerWidth and dividerHeight are in dp. Utility.dip2px turns them into pixel values that
     * are reused for every item.
     */
    public GridDividerItemDecoration(Context context , int dividerWidth, int dividerHeight){
        mDividerWidth = Utility.dip2px(context,dividerWidth);
        mDividerHeight = Utility.dip2px(context, dividerHeight);
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position is used, so offsets follow where the view is placed in the current
        // layout pass.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        int resultHeight = 0;
        int resultWidth = 0;
        // Requires an adapter to be attached, because its item count drives the last-row test.
        int totalCount = parent.getAdapter().getItemCount();
        int spanCount = getSpanCount(parent);

        boolean isLastRaw = isLastRaw(parent, pos, spanCount,totalCount);
        // resultWidth is the total horizontal offset each cell gives up. leftOffset grows by
        // column, and rightOffset is whatever of that total remains. For example, with 3 spans and
        // 12 px: resultWidth = 2*12/3 = 8, and the offsets are (0,8), (4,4) and (8,0). Each gap
        // between neighbours is 8+4 = 12 px. pos % spanCount assumes every item occupies exactly
        // one span.
        resultWidth = (spanCount-1)*mDividerWidth/spanCount;
        int leftOffset = pos%spanCount*(mDividerWidth-resultWidth);

        int rightOffset = resultWidth-leftOffset;

        // The last row gets no bottom gap, so no spacing is added below the final cells.
        if (isLastRaw){
            resultHeight = 0;
        }else {
            resultHeight = mDividerHeight;
        }
        outRect.set(leftOffset,0,rightOffset,resultHeight);


    }

    /**
     * For a grid or a vertical staggered grid, a cell is in the last column when (pos+1) is a
     * multiple of spanCount. For example, with 3 spans, positions 2, 5 and 8 qualify.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int itemCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isLastColumn = false;
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                isLastColumn = true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0){// 如果是最后一列，则不需要绘制右边
                    isLastColumn = true;
                }
            } else {
                int lineCount = itemCount % spanCount;
                if (pos >= itemCount - lineCount) {
                    isLastColumn = true;
                }
            }
        }

        return isLastColumn;
    }

    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount,
                              int itemCount){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isLastRaw = false;
        if (layoutManager instanceof GridLayoutManager) {
            // rawCount is the number of rows rounded up. With 7 items and 3 spans it is 3.
            // Position 6 falls in row 6/3+1 = 3 and is the last row, while position 5 falls in row
            // 2.
            int rawCount = itemCount%spanCount >0? itemCount/spanCount+1:itemCount/spanCount;
            if (rawCount == (pos/spanCount)+1){
                isLastRaw = true;
            }


        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                int lineCount = itemCount % spanCount;
                if (pos >= itemCount - lineCount) {
                    isLastRaw = true;
                }

            } else {
                if ((pos + 1) % spanCount == 0) {
                    isLastRaw = true;
                }

            }
        }

        return isLastRaw;
    }



    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount,
                               int itemCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isFirstRow = false;
        if (layoutManager instanceof GridLayoutManager) {
            // Rows are counted from 1, so positions 0 to spanCount-1 give 1 and count as the first
            // row.
            int rawCount = (pos/spanCount)+1;
            if (rawCount == 1){
                isFirstRow = true;
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {

                int lineCount = itemCount % spanCount;
                if (pos >= itemCount - lineCount) {
                    isFirstRow = true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    isFirstRow = true;
                }

            }
        }

        return isFirstRow;
    }


    /**
     * Returns -1 unless the layout manager is a GridLayoutManager or a StaggeredGridLayoutManager.
     * The offset arithmetic expects one of those two.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();

        }
        return spanCount;
    }
}
