/*
 * Every position lookup sums the rows of the earlier sections, counting one header plus its items
 * for each, so it costs one pass over those sections. getItemCount, getItemViewType and
 * onBindViewHolder all build on getSectionHeaderPosition and getAdapterPositionSection. Creation
 * and binding are routed by view type to the subclass's header or item callbacks.
 */
package com.lormevio.accounting.jz.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for a list cut into sections, each a header row followed by its items. Subclasses
 * describe the sections and create and bind headers and items; adapter positions are worked out
 * here.
 */
public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onCreateViewHolder treats any view type other than TYPE_HEADER as an item.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int offset);

    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    /**
     * With sections of 2 and 3 items, section 1's header is at 3 and section 2's would be at 3 + 4
     * = 7, so passing getSectionCount() gives the total row count.
     */
    public int getSectionHeaderPosition(int section) {
        int position = 0;
        for (int s = 0; s < section; s++) {
            position += 1 + getSectionItemCount(s);
        }
        return position;
    }

    /**
     * Returns -1 past the last section.
     */
    public int getAdapterPositionSection(int position) {
        int start = 0;
        // Tracks where each section ends and returns the first section whose end passes the
        // position; with ends 3 and 7, position 3 falls in section 1, since 3 < 7.
        for (int s = 0; s < getSectionCount(); s++) {
            start += 1 + getSectionItemCount(s);
            if (position < start) {
                return s;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return getSectionHeaderPosition(getSectionCount());
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a header exactly when it equals the header position of its own section.
        return position == getSectionHeaderPosition(getAdapterPositionSection(position)) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = getAdapterPositionSection(position);
        // Offset is -1 on the header row and counts from 0 on the items; in the example, position
        // 4 gives 4 - 3 - 1 = 0, the first item of section 1.
        int offset = position - getSectionHeaderPosition(section) - 1;
        if (offset < 0) {
            // The casts rely on onCreateViewHolder having built a HeaderViewHolder for header
            // types and an ItemViewHolder otherwise.
            onBindHeaderViewHolder((HeaderViewHolder) holder, section);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, section, offset);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
