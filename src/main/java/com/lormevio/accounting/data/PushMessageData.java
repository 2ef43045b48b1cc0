/*
 * Wraps the server's list of past push messages, each carrying an id, title, date, image and link.
 */
package com.lormevio.accounting.data;

import java.util.List;

/**
 * Past push messages.
 */
public class PushMessageData {
    private List<ItemMessage> list;

    /**
     * Every field is a string exposed read-only; msgDate is kept as text and not parsed here.
     */
    public static class ItemMessage {
        private String msgId;
        private String title;
        private String msgDate;
        private String imgUrl;
        private String linkUrl;

        public String getMsgId() {
            return msgId;
        }

        public String getTitle() {
            return title;
        }

        public String getMsgDate() {
            return msgDate;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
