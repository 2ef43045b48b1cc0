package com.jz.base_api.vm;

/**
 * Marker for the data sources that a BaseViewModel wraps.
 */
public interface DataApi {
}
