/*
 * Reports a successful sync using the same code and message shape as the failure event.
 */
package com.lormevio.accounting.busEvents;

public class DavSyncOkEvent {
    public final int code;
    public final String message;

    public DavSyncOkEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
