/*
 * Wraps a topic's header under a topicInfo key. TopicInfo holds the text, cover, detail link,
 * followed flag and comment count, and its LinkMark list gives character ranges of the topic text
 * that are shown as links. Most TopicInfo fields have setters, so a header can be built or patched
 * locally as well as parsed from the server.
 */
package com.lormevio.accounting.data;

import java.util.List;

/**
 * A topic's header: cover, title, text with its link marks, followed state and comment count.
 */
public class TopicInfoData {
    private TopicInfo topicInfo;

    public TopicInfo getTopicInfo() {
        return topicInfo;
    }

    public static class TopicInfo {
        private String topicId;
        private String title;
        private String coverUrl;
        private String detail;
        private String detailUrl;
        private String context;
        /**
         * The followed flag; setStatus lets a caller store the new state an AttentionData answer
         * reports after a follow or unfollow.
         */
        private boolean status;
        /**
         * setCommentCount replaces the value outright, so a local change is lost when the header
         * is fetched again.
         */
        private int commentCount;
        /**
         * Each mark refers to character positions in the topic text, so the marks only fit the
         * text they came with; replacing the text without the marks can misplace the links.
         */
        private List<LinkMark> hyperlinkMark;

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public List<LinkMark> getHyperlinkMark() {
            return hyperlinkMark;
        }

        public void setHyperlinkMark(List<LinkMark> hyperlinkMark) {
            this.hyperlinkMark = hyperlinkMark;
        }
    }

    /**
     * A link over the characters start..end of the topic text.
     */
    public static class LinkMark {
        /**
         * start and end are plain ints with no check here that start is not greater than end or
         * that both lie inside the text; code applying them has to bound them itself.
         */
        private int start;
        private int end;
        /**
         * Target opened for the marked range.
         */
        private String link;

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public String getLink() {
            return link;
        }
    }
}
