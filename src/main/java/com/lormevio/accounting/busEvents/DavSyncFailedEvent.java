/*
 * Reports a failed sync as a code and a message text.
 */
package com.lormevio.accounting.busEvents;

public class DavSyncFailedEvent {
    public final int code;
    public final String message;

    public DavSyncFailedEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
