package com.lormevio.accounting.ui.recyclerview;

import android.view.View;

/**
 * A Listener interface for listening on last item on list is reached.
 */
public interface OnListLoadNextPageListener {
    void onLoadNextPage(View view);
}
