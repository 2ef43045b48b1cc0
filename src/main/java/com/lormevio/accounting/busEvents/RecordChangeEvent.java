/*
 * Pairs the affected record with a change type code, so receivers can update just that one record.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.UserCharge;

/**
 * describe:对单个记录进行改变
 */
public class RecordChangeEvent {

    public final UserCharge userCharge;
    public final int type;//修改，新增，删除

    public RecordChangeEvent(UserCharge userCharge, int type) {
        this.userCharge = userCharge;
        this.type = type;
    }
}
