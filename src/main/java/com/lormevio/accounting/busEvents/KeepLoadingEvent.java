package com.lormevio.accounting.busEvents;

/**
 * describe:保持Loading的消息
 *
 */
public class KeepLoadingEvent {
}
