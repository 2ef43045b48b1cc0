/*
 * Carries a count along with the notice that messages were read.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:消息已读
 */
public class ReadPushMessageEvent {

    public int count;

    public ReadPushMessageEvent(int count) {
        this.count = count;
    }
}
