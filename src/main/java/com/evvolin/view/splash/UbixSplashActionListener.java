/*
 * Reports a splash ad's load success, its bid price, or an error.
 */
package com.evvolin.view.splash;

public interface UbixSplashActionListener {
    void onAdLoadSuccess();

    void showPrice(long price);

    void onError(int code, String msg);
}
