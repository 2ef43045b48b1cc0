/*
 * Immutable event naming a book id and one of the three TYPE_ codes, 0, 1 or 2.
 */
package com.lormevio.accounting.busEvents;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareBooksEvent {

    public final static int TYPE_JOIN=0;
    public final static int TYPE_EXIT=1;
    public final static int TYPE_CHANGE_MARK=2;

    public final String booksId;

    public final int type;

    /**
     * Marker annotation kept only in source; it has no members and does not itself restrict
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE{

    }

    public ShareBooksEvent(String booksId, int type) {
        this.booksId = booksId;
        this.type = type;
    }
}
