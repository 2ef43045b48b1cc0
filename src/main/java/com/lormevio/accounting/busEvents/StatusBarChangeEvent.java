package com.lormevio.accounting.busEvents;

/**
 * 状态栏发生变化
 */
public class StatusBarChangeEvent {
}
