package com.lormevio.accounting.busEvents;

/**
 * describe:已恢复小鱼记账时移除同步指示
 *
 */
public class OverSyncEvent {
}
