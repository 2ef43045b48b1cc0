/*
 * One page of card strategy results as decoded from JSON: the page number, a last flag and the
 * articles, each with a title, a summary, a picture URL and an access URL. Fields are only read
 * through getters; nothing here sets them.
 */
package com.belnorex.yyad.otherdata;

import java.util.List;

/**
 * One page of card strategy articles.
 */
public class CardStrategyData {
    private int page;
    private boolean last;
    private List<Item> content;

    public int getPage() {
        return page;
    }

    public boolean isLast() {
        return last;
    }

    public List<Item> getContent() {
        return content;
    }

    public static class Item {
        private String title;
        private String summary;
        private String picUrl;
        private String accessUrl;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getAccessUrl() {
            return accessUrl;
        }
    }
}
