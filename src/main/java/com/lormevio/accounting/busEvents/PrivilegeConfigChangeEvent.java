/*
 * Carries the type code of the feature configuration that changed.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:feature_config改变了
 *
 */
public class PrivilegeConfigChangeEvent {
    public int configType;

    public PrivilegeConfigChangeEvent(int configType) {
        this.configType = configType;
    }
}
