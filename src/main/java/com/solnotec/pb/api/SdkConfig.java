/*
 * Immutable value for one strategy entry: a platform, a slot id, a bid price and a render method.
 * It is built only through Builder, whose only setter is for the bid price, so a fresh Builder
 * yields a null platform and slot, price 0 and render method 0.
 */
package com.solnotec.pb.api;

/**
 * One strategy entry: a platform's slot with its price and render method.
 */
public class SdkConfig {

    public enum Platform {
        UBIX, PANGLE, GDT, KUAISHOU, BAIDU, JINGMEI, SIGMOB, HUAWEI, ADHUB
    }

    private final Platform platformId;
    private final String slotId;
    private final long bidPrice;
    private final int renderMethod;

    private SdkConfig(Builder builder) {
        this.platformId = builder.platformId;
        this.slotId = builder.slotId;
        this.bidPrice = builder.bidPrice;
        this.renderMethod = builder.renderMethod;
    }

    public Platform getPlatformId() {
        return platformId;
    }

    public String getSlotId() {
        return slotId;
    }

    public long getBidPrice() {
        return bidPrice;
    }

    public int getRenderMethod() {
        return renderMethod;
    }

    /**
     * Copies all four fields into a new Builder, so the result of setBidPrice(...).build() differs
     * from this entry only in its price and leaves this one unchanged.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.platformId = platformId;
        builder.slotId = slotId;
        builder.bidPrice = bidPrice;
        builder.renderMethod = renderMethod;
        return builder;
    }

    public static class Builder {
        private Platform platformId;
        private String slotId;
        private long bidPrice;
        private int renderMethod;

        public Builder setBidPrice(long bidPrice) {
            this.bidPrice = bidPrice;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
