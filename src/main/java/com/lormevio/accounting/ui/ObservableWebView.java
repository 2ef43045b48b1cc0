/*
 * Web view that reports every scroll change to one optional callback, after the normal scroll
 * handling has run.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ObservableWebView extends BridgeWebView {

    /**
     * Single listener; null means scroll changes are not reported.
     */
    private OnScrollChangedCallback mOnScrollChangedCallback;
    public ObservableWebView(final Context context) {
        super(context);
    }
    public ObservableWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    public ObservableWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super, so the view's own scroll state is already updated when the callback
        // runs.
        if(mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScroll(l, t, oldl, oldt);
    }

    /**
     * Replaces any earlier callback; passing null stops reporting.
     */
    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Receives the new and the previous horizontal and vertical scroll positions.
     */
    public static interface OnScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }

}
