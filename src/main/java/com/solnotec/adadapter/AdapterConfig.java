/*
 * Holds one platform SDK's start credentials and flags, filled through a fluent Builder. The
 * fields are public; unset strings stay null and unset booleans stay false.
 */
package com.solnotec.adadapter;

/**
 * Start parameters of one platform SDK.
 */
public class AdapterConfig {
    public String appId;
    public String appKey;
    public String appName;
    public String appSecret;
    public boolean debug;
    public boolean multiProcess;

    public static class Builder {
        private final AdapterConfig config = new AdapterConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setMultiProcess(boolean multiProcess) {
            config.multiProcess = multiProcess;
            return this;
        }

        /**
         * build returns the same instance the setters wrote, so a setter called after build still
         * changes that config, and a second build returns the same object.
         */
        public AdapterConfig build() {
            return config;
        }
    }
}
