package com.lormevio.accounting.listener;

/**
 * Callback for an item click, giving the item as mode and its position.
 */
public interface RvItemClickListener<T> {
    void onItemClick(T mode, int position);
}
