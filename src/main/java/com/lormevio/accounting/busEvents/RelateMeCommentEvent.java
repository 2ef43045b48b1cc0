/*
 * Event holding a nickname and a reply id, both public and mutable.
 */
package com.lormevio.accounting.busEvents;

/**
 * 点击发布话题页面的@我私信
 */
public class RelateMeCommentEvent {
    public String nickname, replyId;

    public RelateMeCommentEvent(String nickname, String replyId) {
        this.nickname = nickname;
        this.replyId = replyId;
    }
}
