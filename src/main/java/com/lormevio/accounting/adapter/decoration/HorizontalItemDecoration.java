package com.lormevio.accounting.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.utils.Utility;

/**
 * A gap of space dp between the items of a horizontal list; with includeEdge also before the
 * first item and after the last.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final boolean mIncludeEdge;

    public HorizontalItemDecoration(int space, Context context, boolean includeEdge) {
        mSpace = Utility.dip2px(context, space);
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        outRect.left = position == 0 && mIncludeEdge ? mSpace : 0;
        outRect.right = !last || mIncludeEdge ? mSpace : 0;
    }
}
