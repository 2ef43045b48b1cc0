/*
 * Message object carrying one PCategoryData reference, set once in the constructor.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.data.PCategoryData;

public class ParentCategorySelectedEvent {

    /**
     * Read directly as a field; final, so the reference cannot change.
     */
    public final PCategoryData pCategoryData;

    public ParentCategorySelectedEvent(PCategoryData pCategoryData) {
        this.pCategoryData = pCategoryData;
    }
}
