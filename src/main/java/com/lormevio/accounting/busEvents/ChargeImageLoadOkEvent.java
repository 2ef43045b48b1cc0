/*
 * Carries the position of the record whose image finished loading.
 */
package com.lormevio.accounting.busEvents;

/**
 * 记录图片异步加载完成的消息。
 *
 */
public class ChargeImageLoadOkEvent {

    public final int pos;

    public ChargeImageLoadOkEvent(int pos) {
        this.pos = pos;
    }
}
