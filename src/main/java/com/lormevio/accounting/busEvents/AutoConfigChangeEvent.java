package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.AutoConfig;

/**
 * Pairs an automatic configuration object with an operator type code, so receivers can tell what
 * kind of change happened to that configuration.
 */
public class AutoConfigChangeEvent {

    public final AutoConfig autoConfig;
    public final int operatorType;

    public AutoConfigChangeEvent(AutoConfig autoConfig, int operatorType) {
        this.autoConfig = autoConfig;
        this.operatorType = operatorType;
    }
}
