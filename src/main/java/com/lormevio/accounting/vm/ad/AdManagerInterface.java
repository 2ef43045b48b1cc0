/*
 * Contract with five fetch methods, each taking an activity, a container ViewGroup and an
 * ADSplashAdListener for results, plus a clearAd method that takes no arguments.
 */
package com.lormevio.accounting.vm.ad;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdManagerInterface {

    void fetchAdGdt(Activity ownerActivity, ViewGroup container, ADSplashAdListener listener);

    void fetchAdCsj(Activity ownerActivity, ViewGroup container, ADSplashAdListener listener);
    void fetchAdFengx(Activity ownerActivity, ViewGroup container, ADSplashAdListener listener);

    void fetchAdCbx(Activity activity, ViewGroup container, ADSplashAdListener listener);

    void fetchAdUBix(Activity activity, ViewGroup container, ADSplashAdListener listener);

    void clearAd();
}
