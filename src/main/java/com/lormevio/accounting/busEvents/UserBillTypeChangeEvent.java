/*
 * Event pairing a UserBillType with an int change code; both fields are public and can be changed
 * after posting.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.UserBillType;

public class UserBillTypeChangeEvent {

    public UserBillType userBillType;
    public int type;//0 新增 1修改 2删除

    public UserBillTypeChangeEvent(UserBillType userBillType,int type){
        this.userBillType=userBillType;
        this.type=type;
    }
}
