package com.evvolin.pb.api;

/**
 * One ad of a bid answer: its price, the creative image and the click-through strategy.
 */
public class Ad {
    private long bidPrice;
    private String creative;
    private Strategy strategy;

    public long getBidPrice() {
        return bidPrice;
    }

    public String getCreative() {
        return creative;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public static class Strategy {
        // click-through url
        private String cR;

        public String getCR() {
            return cR;
        }
    }
}
