/*
 * Combines a comment's own fields with the paging fields and reply list inherited from
 * PageResultsModel, so one answer carries both the comment header and a page of its replies typed
 * as T. All fields here are read-only.
 */
package com.lormevio.accounting.data;

import java.util.List;

/**
 * A topic comment with one page of its replies. praiseStatus 1 means the user liked it.
 */
public class TopicReplyAllData<T> extends PageResultsModel<T> {
    private String commentId;
    private String userId;
    private String userName;
    private String headUrl;
    private String createTime;
    private String commentContent;
    private List<String> commentImgs;
    private int praiseCount;
    /**
     * Unlike TopicCommentItemData there are no setters, so like state and count stay as parsed.
     */
    private int praiseStatus;
    /**
     * The comment's full reply total, whereas the inherited list holds only the current page of
     * replies.
     */
    private int replyCount;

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

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
