package com.lormevio.accounting.data;

import java.util.List;

/**
 * The latest replies of a comment and its reply total.
 */
public class QueryReplyData {
    private List<TopicReplyData> replyList;
    private int replyCount;

    public List<TopicReplyData> getReplyList() {
        return replyList;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
