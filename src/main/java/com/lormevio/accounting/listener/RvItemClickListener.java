package com.lormevio.accounting.listener;

/**
 * Callback for an item click, giving the item and its position.
 */
public interface RvItemClickListener<T> {
    void onItemClick(T item, int position);
}
