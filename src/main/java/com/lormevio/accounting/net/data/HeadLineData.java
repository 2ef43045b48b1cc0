/*
 * Maps the headlines answer onto a list whose items carry only an id. The list stays null when the
 * answer omits it.
 */
package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * The headlines, newest first.
 */
public class HeadLineData {
    private List<Headline> headlines;

    public List<Headline> getHeadlines() {
        return headlines;
    }

    public static class Headline {
        private String id;

        public String getId() {
            return id;
        }
    }
}
