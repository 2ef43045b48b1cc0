/*
 * Carries the message text of a network error.
 */
package com.lormevio.accounting.busEvents;

public class NetErrorEvent {
    public final String msg;

    public NetErrorEvent(String msg) {
        this.msg = msg;
    }
}
