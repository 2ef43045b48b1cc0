/*
 * Two constructor shapes: one for clicking a comment, and one for replying to a named user by
 * reply id.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.data.TopicCommentItemData;

public class ClickCommentEvent {
    public TopicCommentItemData commentData;
    public int position;
    public String nickname;
    public String replyId;

    /**
     * Leaves nickname and replyId null.
     */
    public ClickCommentEvent(TopicCommentItemData commentData, int position) {
        this.commentData = commentData;
        this.position = position;
    }

    /**
     * Leaves commentData null, so receivers can tell the two cases apart by which fields are set.
     */
    public ClickCommentEvent(String nickname, String replyId, int position) {
        this.nickname = nickname;
        this.replyId = replyId;
        this.position = position;
    }
}
