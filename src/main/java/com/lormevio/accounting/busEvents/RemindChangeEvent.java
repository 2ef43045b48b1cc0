/*
 * Immutable event pairing one Remind record with an int change code; both fields are final.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.Remind;

public class RemindChangeEvent {
    public final Remind remind;
    public final int type;//0 新增 1 更新 2 删除

    public RemindChangeEvent(Remind remind, int type) {
        this.remind = remind;
        this.type = type;
    }
}
