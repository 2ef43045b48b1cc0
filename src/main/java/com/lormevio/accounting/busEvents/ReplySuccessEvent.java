/*
 * Carries one reply's data and an int position; both fields are public and can be changed after
 * construction.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.data.TopicReplyData;

/**
 * 回复话题成功，更新界面
 */
public class ReplySuccessEvent {
    public TopicReplyData replyData;
    public int position;

    public ReplySuccessEvent(TopicReplyData replyData, int position) {
        this.replyData = replyData;
        this.position = position;
    }
}
