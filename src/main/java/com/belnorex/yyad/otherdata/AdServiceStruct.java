/*
 * Holds the parsed page tree for service ads: a list of parent pages, each with its sub pages,
 * plus a Warn block with an open value and start and end date strings. ParentPage and SubPage
 * compare by iorder ascending, so Collections.sort puts them in display order.
 */
package com.belnorex.yyad.otherdata;

import java.util.List;

/**
 * Page structure of the service ads: parent pages, their sub pages (both sorted by iorder) and the
 * red dot setting.
 */
public class AdServiceStruct {
    private List<ParentPage> parentPage;
    private Warn warn;

    public List<ParentPage> getParentPage() {
        return parentPage;
    }

    public Warn getWarn() {
        return warn;
    }

    public static class ParentPage implements Comparable<ParentPage> {
        private String id;
        private String name;
        private int iorder;
        private List<SubPage> subPage;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubPage> getSubPage() {
            return subPage;
        }

        @Override
        public int compareTo(ParentPage o) {
            // The difference of the orders decides; for example, iorder 1 against 3 gives -2, so
            // the first sorts ahead.
            return iorder - o.iorder;
        }
    }

    public static class SubPage implements Comparable<SubPage> {
        private String id;
        private String name;
        private int iorder;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int compareTo(SubPage o) {
            // Same rule as the parent pages: a lower iorder sorts first, and equal values compare
            // as 0.
            return iorder - o.iorder;
        }
    }

    public static class Warn {
        private int open;
        private String sdate;
        private String edate;

        public int getOpen() {
            return open;
        }

        public String getSdate() {
            return sdate;
        }

        public String getEdate() {
            return edate;
        }
    }
}
