/*
 * Immutable event pairing a Wish with a change code; unlike RemindChangeEvent, code 0 here means
 * modify and 1 means add.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.Wish;

public class WishEvent {

    public final Wish wish;

    public final int type;//0 修改 1 新增 2 删除

    public WishEvent(Wish wish,int type){
        this.wish=wish;
        this.type=type;
    }
}
