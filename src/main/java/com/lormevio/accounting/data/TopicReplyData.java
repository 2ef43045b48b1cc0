package com.lormevio.accounting.data;

import java.util.List;

/**
 * One reply under a topic comment. replyComment 1 answers the comment itself, 0 answers another
 * reply (toNickname). count is the comment's reply total after this reply was added.
 */
public class TopicReplyData {
    private String replyId;
    private String userId;
    private String fromNickname;
    private String toNickname;
    private String headUrl;
    private String replyContext;
    private int replyComment;
    private String createTime;
    private int count;
    private List<TopicReplyData> replys;

    public String getReplyId() {
        return replyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public String getToNickname() {
        return toNickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getReplyContext() {
        return replyContext;
    }

    public int getReplyComment() {
        return replyComment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCount() {
        return count;
    }

    public List<TopicReplyData> getReplys() {
        return replys;
    }
}
