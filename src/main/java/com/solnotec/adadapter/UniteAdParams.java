/*
 * Carries the load parameters of one request to a platform adapter, filled through a fluent
 * Builder. Unset numbers stay zero, except adNum.
 */
package com.solnotec.adadapter;

/**
 * Load parameters handed to the platform adapters.
 */
public class UniteAdParams {
    public String placementId;
    public int parallelTimeout;
    /**
     * No builder method sets this, so it stays 1 unless the public field is written directly.
     */
    public int adNum = 1;
    public int width;
    public int height;
    // 开屏展示时长（秒）
    public int showTime;
    // 容忍时间（毫秒）
    public float tolerateTime;

    public static class Builder {
        private final UniteAdParams params = new UniteAdParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder parallelTimeout(int parallelTimeout) {
            params.parallelTimeout = parallelTimeout;
            return this;
        }

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        public Builder showTime(int showTime) {
            params.showTime = showTime;
            return this;
        }

        public Builder tolerateTime(float tolerateTime) {
            params.tolerateTime = tolerateTime;
            return this;
        }

        /**
         * The same object is returned on every call, so later builder calls still change it.
         */
        public UniteAdParams build() {
            return params;
        }
    }
}
