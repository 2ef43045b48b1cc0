/*
 * Event carrying an order id string; the field is public and mutable.
 */
package com.lormevio.accounting.busEvents;

public class WxPaySuccessEvent {

    public String orderId;

    public WxPaySuccessEvent(String orderId) {
        this.orderId = orderId;
    }
}
