/*
 * Carries the kind of category change that occurred, normally one of the two constants below.
 */
package com.lormevio.accounting.busEvents;

public class CategoryChangeEvent {

    public int type;

    public CategoryChangeEvent(int type) {
        this.type = type;
    }

    public static final int TYPE_PARENT_CHANGE = 0;

    public static final int TYPE_ADD_MODIFY = 1;
}
