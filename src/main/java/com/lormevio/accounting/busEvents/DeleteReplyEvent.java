/*
 * Carries the id of the comment whose reply was deleted.
 */
package com.lormevio.accounting.busEvents;

public class DeleteReplyEvent {

    public String commentId;

    public DeleteReplyEvent(String commentId) {
        this.commentId = commentId;
    }
}
