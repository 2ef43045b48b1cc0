/*
 * Event carrying a single int type code; the field stays public and mutable.
 */
package com.lormevio.accounting.busEvents;

/**
 * 定时记账计划变更
 */
public class RefreshPlanEvent {

    public int type;

    public RefreshPlanEvent(int type) {
        this.type = type;
    }
}
