/*
 * Immutable result event: a success flag plus a description string.
 */
package com.lormevio.accounting.busEvents;

public class UploadLogEvent {
    public final boolean isOk;
    public final String desc;

    public UploadLogEvent(boolean isOk, String desc) {
        this.isOk = isOk;
        this.desc = desc;
    }
}
