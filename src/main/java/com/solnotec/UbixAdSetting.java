package com.solnotec;

/**
 * Global settings of the ad SDK; built with UbixAdSettingBuilder, defaults only.
 */
public class UbixAdSetting {

    private UbixAdSetting() {
    }

    public static class UbixAdSettingBuilder {
        public UbixAdSetting build() {
            return new UbixAdSetting();
        }
    }
}
