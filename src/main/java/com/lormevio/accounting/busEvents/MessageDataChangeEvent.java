package com.lormevio.accounting.busEvents;

/**
 * describe:消息推送数据发生了改变
 *
 */
public class MessageDataChangeEvent {
}
