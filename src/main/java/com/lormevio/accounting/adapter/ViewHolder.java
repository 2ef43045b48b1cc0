/*
 * Caches child-view lookups per row view: ids found with findViewById are kept in a SparseArray
 * stored as the view's tag, so repeat calls skip the search.
 */
package com.lormevio.accounting.adapter;

import android.util.SparseArray;
import android.view.View;

public final class ViewHolder {

    private ViewHolder() {
    }

    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;

    }
}
