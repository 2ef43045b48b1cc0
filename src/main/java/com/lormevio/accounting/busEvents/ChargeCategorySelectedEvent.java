/*
 * Message object carrying one UserBillType, given at construction and later read or swapped
 * through its getter and setter.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.UserBillType;

public class ChargeCategorySelectedEvent {

    private UserBillType userBill;

    public ChargeCategorySelectedEvent(UserBillType userBill) {
        this.userBill = userBill;
    }

    public UserBillType getUserBill() {
        return userBill;
    }

    /**
     * Replaces the carried bill, so every holder of this same event sees the new value.
     */
    public void setUserBill(UserBillType userBill) {
        this.userBill = userBill;
    }
}
