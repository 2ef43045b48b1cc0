package com.taldevan.wdsyncer.api;

import com.taldevan.wdsyncer.model.DavData;

import java.util.List;

/**
 * Called on the worker thread of the request.
 */
public interface OnListFileListener {
    void listAll(List<DavData> davResourceList);

    void onError(String errorMsg);
}
