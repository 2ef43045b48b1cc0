/*
 * Declares a single callback, validCall, that takes no arguments and returns nothing.
 */
package com.lormevio.accounting.utils.interceptor.action;

public interface Action {
    void validCall();
}
