/*
 * Immutable event with a type code and an optional cycle id.
 */
package com.lormevio.accounting.busEvents;

/**
 * 转账圈相关变化
 */
public class TransferCycleChangeEvent {
    public final int type;
    public final String cycleId;

    /**
     * The one-argument form leaves cycleId null, so receivers must handle a missing id.
     */
    public TransferCycleChangeEvent(int type) {
        this.type = type;
        this.cycleId = null;
    }

    public TransferCycleChangeEvent(int type, String cycleId) {
        this.type = type;
        this.cycleId = cycleId;
    }
}
