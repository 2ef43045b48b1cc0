package com.solnotec.bean;

/**
 * Common part of the load listeners: the error callback.
 */
public interface AdErrorListener {
    void onError(ErrorInfo errorInfo);
}
