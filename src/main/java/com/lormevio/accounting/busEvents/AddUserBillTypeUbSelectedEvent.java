/*
 * Carries the user bill type that was picked, so receivers get the chosen object itself rather
 * than an id.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.UserBillType;

public class AddUserBillTypeUbSelectedEvent {
    public final UserBillType userBillType;

    public AddUserBillTypeUbSelectedEvent(UserBillType userBillType){
        this.userBillType = userBillType;
    }
}
