/*
 * Callbacks a footer gets as paged loading starts, fails, finishes or runs out.
 */
package com.lormevio.accounting.ui.recyclerview;

public interface OnLoadMoreHandler {
    void onLoading();

    void onLoadError(int errorCode, String errorDesc);

    void onLoadComplete();

    void onNoMoreData(String desc);
}
