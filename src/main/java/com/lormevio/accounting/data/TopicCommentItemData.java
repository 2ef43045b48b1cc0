/*
 * Holds one topic comment from the server with its images and a preview of its latest replies.
 * Like count, like state and reply count have setters, so a comment already shown can be updated
 * in place after a like or a reply; the other fields are read-only.
 */
package com.lormevio.accounting.data;

import java.util.List;

/**
 * One comment of a topic's comment list, with a preview of its latest replies. praiseStatus 1 means
 * the user liked it, 2 not.
 */
public class TopicCommentItemData {
    private String commentId;
    private String userId;
    private String userName;
    private String headUrl;
    private String createTime;
    private String commentContent;
    private List<String> commentImgs;
    private int praiseCount;
    /**
     * Uses 1 and 2 rather than a boolean; a field missing from the answer stays 0, which is
     * neither value.
     */
    private int praiseStatus;
    private int replyCount;
    /**
     * Only a preview, so its size can be smaller than replyCount, e.g. 2 replies listed of a total
     * of 15.
     */
    private List<TopicReplyData> replyList;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public List<String> getCommentImgs() {
        return commentImgs;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * Does not touch praiseStatus; a like toggle has to update both so count and state stay
     * consistent.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<TopicReplyData> getReplyList() {
        return replyList;
    }
}
