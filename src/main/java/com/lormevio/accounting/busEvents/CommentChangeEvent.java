/*
 * Carries the id of the changed comment together with reply data, so receivers can match that data
 * to the comment.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.data.TopicReplyData;

public class CommentChangeEvent {
    public String commentId;
    public TopicReplyData replyData;

    public CommentChangeEvent(String commentId, TopicReplyData replyData) {
        this.commentId = commentId;
        this.replyData = replyData;
    }
}
