/*
 * Mutable holder for one topic: a cover image URL, an id, a title, a text body, follow and comment
 * counts, a status string and two detail URLs, one general and one kept separately for Android. It
 * only stores values through getters and setters. Nothing here chooses between detailUrl and
 * detailUrlAndroid, so callers decide which one to use.
 */
package com.lormevio.accounting.data;

public class FocusTopicData {

    private String coverUrl;
    private String topicId;
    private int followCount;
    private String detailUrl;
    private String title;
    /**
     * A String field named context, not the Android Context class.
     */
    private String context;
    private String detailUrlAndroid;
    private int commentCount;
    private String status;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDetailUrlAndroid() {
        return detailUrlAndroid;
    }

    public void setDetailUrlAndroid(String detailUrlAndroid) {
        this.detailUrlAndroid = detailUrlAndroid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
