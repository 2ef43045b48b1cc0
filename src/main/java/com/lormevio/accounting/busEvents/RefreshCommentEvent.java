/*
 * Event object carrying one page number for a comment refresh.
 */
package com.lormevio.accounting.busEvents;

public class RefreshCommentEvent {
    public int page;

    public RefreshCommentEvent(int page) {
        this.page = page;
    }
}
