/*
 * Splash event listener that is also handed a bid price and its bidding parameters.
 */
package com.solnotec.adadapter.template.splash;

import com.solnotec.bidding.model.BiddingParams;

public interface SplashBiddingEventListener extends SplashEventListener {
    void showPrice(long price, BiddingParams biddingParams);
}
