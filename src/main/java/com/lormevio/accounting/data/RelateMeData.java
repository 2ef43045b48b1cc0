/*
 * Holds one notification record as strings, an int type and a read flag: the ids, message and
 * image of the source item and its user, the notifying user's id, nickname and avatar URL, the
 * notification id, its text and time, and a reply id. It has no behavior beyond getters and
 * setters, so every String starts null, notiType starts at 0 and read starts false until a setter
 * or a reflective mapper fills them.
 */
package com.lormevio.accounting.data;

public class RelateMeData {

    private String sourceId;
    private String sourceImgUrl;
    private String notificationId;
    private String sourceUserNickname;
    private String informantHeadUrl;
    private String informantNickname;
    /**
     * Stored as a raw int; no value is checked or mapped to a meaning in this class.
     */
    private int notiType;
    private String informantUserId;//评论人id
    private String sourceUserId;
    private String message;//提醒内容
    private String sourceMessage;//源数据内容
    /**
     * Kept as a String and never parsed, so its format is whatever the source supplied.
     */
    private String createTime;//时间
    /**
     * Starts false, so a record whose read flag is never set appears unread.
     */
    private boolean read;
    /**
     * Null unless set; a notification that is not a reply has no replyId.
     */
    private String replyId;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceImgUrl() {
        return sourceImgUrl;
    }

    public void setSourceImgUrl(String sourceImgUrl) {
        this.sourceImgUrl = sourceImgUrl;
    }

    public int getNotiType() {
        return notiType;
    }

    public void setNotiType(int notiType) {
        this.notiType = notiType;
    }

    public String getSourceMessage() {
        return sourceMessage;
    }

    public void setSourceMessage(String sourceMessage) {
        this.sourceMessage = sourceMessage;
    }

    public String getInformantUserId() {
        return informantUserId;
    }

    public void setInformantUserId(String informantUserId) {
        this.informantUserId = informantUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSourceUserNickname() {
        return sourceUserNickname;
    }

    public void setSourceUserNickname(String sourceUserNickname) {
        this.sourceUserNickname = sourceUserNickname;
    }

    public String getInformantHeadUrl() {
        return informantHeadUrl;
    }

    public void setInformantHeadUrl(String informantHeadUrl) {
        this.informantHeadUrl = informantHeadUrl;
    }

    public String getInformantNickname() {
        return informantNickname;
    }

    public void setInformantNickname(String informantNickname) {
        this.informantNickname = informantNickname;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Only changes this object's flag; nothing in this class persists it or notifies others.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
