package com.lormevio.accounting.busEvents;

/**
 * describe:全部已读的消息
 *
 */
public class ReadAllMessageEvent {
}
