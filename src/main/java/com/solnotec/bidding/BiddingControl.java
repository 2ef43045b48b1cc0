package com.solnotec.bidding;

import android.app.Activity;
import android.view.ViewGroup;

import com.solnotec.adadapter.template.splash.SplashBiddingEventListener;
import com.solnotec.bidding.model.BiddingParams;
import com.solnotec.pb.api.SdkConfig;

import java.util.List;

/**
 * Runs a splash bidding round over the bidding entries and shows the winner.
 */
public interface BiddingControl {
    void startBidding(List<SdkConfig> biddingConfigs, ViewGroup container, int childCount, int parallelTimeout,
                      Activity activity, SplashBiddingEventListener listener);

    void showBiddingAd(BiddingParams biddingParams);
}
