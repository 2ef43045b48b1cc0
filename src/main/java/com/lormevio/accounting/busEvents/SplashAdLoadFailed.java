/*
 * Immutable event carrying an ad name string, as passed in.
 */
package com.lormevio.accounting.busEvents;

public class SplashAdLoadFailed {
    public final String adName;

    public SplashAdLoadFailed(String adName) {
        this.adName = adName;
    }
}
