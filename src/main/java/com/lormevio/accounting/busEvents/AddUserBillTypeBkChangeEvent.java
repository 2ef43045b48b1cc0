/*
 * Carries a parent type code; the constructor takes it as typeFlag and stores it as parentType.
 */
package com.lormevio.accounting.busEvents;

public class AddUserBillTypeBkChangeEvent {
    public final int parentType;

    public AddUserBillTypeBkChangeEvent(int typeFlag){
        this.parentType = typeFlag;
    }
}
