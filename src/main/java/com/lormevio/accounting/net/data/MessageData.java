/*
 * Maps one page of announcements. The list sits two levels down, in results.announcements, rather
 * than at the top. totalPage gives the number of pages to compare against the page requested.
 */
package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * One page of announcements; this call answers without the NetRes envelope.
 */
public class MessageData {
    private int totalPage;
    /**
     * Both results and its announcements list can be null when missing, so each level needs a
     * check before iterating.
     */
    private Results results;

    public int getTotalPage() {
        return totalPage;
    }

    public Results getResults() {
        return results;
    }

    public static class Results {
        private List<Announcement> announcements;

        public List<Announcement> getAnnouncements() {
            return announcements;
        }
    }

    /**
     * One announcement; announcementNumber is how often it was read.
     */
    public static class Announcement {
        /**
         * An int id, while announcementDate stays as the server's text and is not parsed here.
         */
        private int aid;
        private String announcementTitle;
        private String announcementContent;
        private String announcementDate;
        private int announcementNumber;
        private String announcementImg;
        private String announcementUrl;

        public int getAid() {
            return aid;
        }

        public String getAnnouncementTitle() {
            return announcementTitle;
        }

        public String getAnnouncementContent() {
            return announcementContent;
        }

        public String getAnnouncementDate() {
            return announcementDate;
        }

        public int getAnnouncementNumber() {
            return announcementNumber;
        }

        public String getAnnouncementImg() {
            return announcementImg;
        }

        public String getAnnouncementUrl() {
            return announcementUrl;
        }
    }
}
