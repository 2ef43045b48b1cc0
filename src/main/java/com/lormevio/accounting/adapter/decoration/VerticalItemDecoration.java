package com.lormevio.accounting.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.utils.Utility;

/**
 * A gap of space dp between the items of a vertical list; with includeEdge also above the first
 * item and below the last.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final boolean mIncludeEdge;

    public VerticalItemDecoration(int space, Context context, boolean includeEdge) {
        mSpace = Utility.dip2px(context, space);
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        outRect.top = position == 0 && mIncludeEdge ? mSpace : 0;
        outRect.bottom = !last || mIncludeEdge ? mSpace : 0;
    }
}
