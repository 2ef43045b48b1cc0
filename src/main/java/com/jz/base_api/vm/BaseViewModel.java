/*
 * Gives subclasses a final data source, set once when constructed.
 */
package com.jz.base_api.vm;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel over one data source.
 */
public class BaseViewModel<T extends DataApi> extends ViewModel {
    protected final T dataApi;

    public BaseViewModel(T dataApi) {
        this.dataApi = dataApi;
    }
}
