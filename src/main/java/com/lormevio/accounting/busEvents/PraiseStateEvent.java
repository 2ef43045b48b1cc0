/*
 * Carries a comment id, whether it is now praised, and the updated praise count.
 */
package com.lormevio.accounting.busEvents;

public class PraiseStateEvent {
    public String commentId;
    public boolean state;
    public int num;

    public PraiseStateEvent(String commentId, boolean state, int num) {
        this.commentId = commentId;
        this.state = state;
        this.num = num;
    }
}
