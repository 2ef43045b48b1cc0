// Stand-in for SlideAdapter (com.wyh.slideAdapter): binds one data item to its row.
package com.wyh.slideAdapter;

public abstract class ItemBind<T> {
    public abstract void onBind(ItemView itemView, T data, int position);
}
