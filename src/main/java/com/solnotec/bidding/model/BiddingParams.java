package com.solnotec.bidding.model;

import com.solnotec.pb.api.SdkConfig;

/**
 * The winner of a bidding round: its platform and strategy entry.
 */
public class BiddingParams {
    public String platformName;
    public SdkConfig config;
}
