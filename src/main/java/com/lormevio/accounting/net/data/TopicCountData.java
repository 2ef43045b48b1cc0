/*
 * Holds read-only counts, follow state and share link for a topic. There are no setters, and
 * unfilled ints read 0 while followed reads false.
 */
package com.lormevio.accounting.net.data;

public class TopicCountData {
    private int followCount;
    private int commentCount;
    private boolean followed;
    private String shareUrl;

    public int getFollowCount() {
        return followCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean getFollowed() {
        return followed;
    }

    public String getShareUrl() {
        return shareUrl;
    }

}
