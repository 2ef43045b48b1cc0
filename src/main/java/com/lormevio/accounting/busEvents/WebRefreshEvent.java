/*
 * Event carrying an int type code; the field is public and mutable.
 */
package com.lormevio.accounting.busEvents;

public class WebRefreshEvent {
    public int type;

    public WebRefreshEvent(int type) {
        this.type = type;
    }
}
