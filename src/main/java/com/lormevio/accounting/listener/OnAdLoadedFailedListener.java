/*
 * Callback that receives an error message when a splash ad fails.
 */
package com.lormevio.accounting.listener;

public interface OnAdLoadedFailedListener {

    public void onSpleashAdFailed(String errMsg);

}
