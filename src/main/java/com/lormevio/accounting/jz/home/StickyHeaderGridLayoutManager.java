/*
 * A span size lookup gives header rows the whole span, and while the view is attached to a window
 * an item decoration draws a copy of the current section's header over the list. The adapter
 * reference is refreshed on attach and on adapter change. The decoration keeps one header holder,
 * creates it on first use, rebinds it on each draw and drops it when the adapter changes. Because
 * the copy is never added to the RecyclerView, it is measured and laid out by hand.
 */
package com.lormevio.accounting.jz.home;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout for a StickyHeaderGridAdapter: headers take a whole row, and the header of the
 * section at the top stays pinned there until the next section's header pushes it up. The
 * pinned header may overlap the row below it by the bottom overlap margin (pixels).
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {
    private final StickyHeaderDecoration mDecoration = new StickyHeaderDecoration();
    private StickyHeaderGridAdapter mAdapter;
    private int mHeaderBottomOverlapMargin;

    public StickyHeaderGridLayoutManager(int spanCount) {
        // GridLayoutManager does not use the context.
        super(null, spanCount);
        // Until an adapter is known, every position takes one span.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter != null && mAdapter.getItemViewType(position) == StickyHeaderGridAdapter.TYPE_HEADER
                        ? getSpanCount() : 1;
            }
        });
    }

    public void setHeaderBottomOverlapMargin(int margin) {
        mHeaderBottomOverlapMargin = margin;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // Requires a StickyHeaderGridAdapter; clearing the cached header makes the next draw
        // create one from the new adapter.
        mAdapter = (StickyHeaderGridAdapter) newAdapter;
        mDecoration.mHeader = null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mAdapter = (StickyHeaderGridAdapter) view.getAdapter();
        view.addItemDecoration(mDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(mDecoration);
        super.onDetachedFromWindow(view, recycler);
    }

    private class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
        private StickyHeaderGridAdapter.HeaderViewHolder mHeader;

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (mAdapter == null || parent.getChildCount() == 0) {
                return;
            }
            // The first child is taken as the topmost row, and its section decides which header is
            // pinned.
            int firstPos = parent.getChildAdapterPosition(parent.getChildAt(0));
            int section = firstPos == RecyclerView.NO_POSITION ? -1 : mAdapter.getAdapterPositionSection(firstPos);
            if (section < 0) {
                return;
            }
            // The section's own header still shows in full: nothing to pin.
            View ownHeader = findViewByPosition(mAdapter.getSectionHeaderPosition(section));
            // findViewByPosition returns null when the header is not among the laid-out children,
            // which counts as scrolled away, so pinning goes on.
            if (ownHeader != null && ownHeader.getTop() >= parent.getPaddingTop()) {
                return;
            }
            if (mHeader == null) {
                mHeader = mAdapter.onCreateHeaderViewHolder(parent, StickyHeaderGridAdapter.TYPE_HEADER);
            }
            View header = mHeader.itemView;
            mAdapter.onBindHeaderViewHolder(mHeader, section);
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // A fixed positive layout height is used exactly; otherwise the header measures to its
            // content.
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, width, header.getMeasuredHeight());

            int offset = 0;
            View nextHeader = section + 1 < mAdapter.getSectionCount()
                    ? findViewByPosition(mAdapter.getSectionHeaderPosition(section + 1)) : null;
            if (nextHeader != null) {
                // With the next header 30 px below the top padding, an overlap margin of 10 and a
                // header 50 px tall, offset = min(0, 40 - 50) = -10, so the pinned header moves up
                // 10 px; while pushTop is at least the header height the offset stays 0.
                int pushTop = nextHeader.getTop() - parent.getPaddingTop() + mHeaderBottomOverlapMargin;
                offset = Math.min(0, pushTop - header.getHeight());
            }
            int saved = c.save();
            // Draws inside the padding; save and restore keep this translation from reaching later
            // drawing.
            c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
            header.draw(c);
            c.restoreToCount(saved);
        }
    }
}
