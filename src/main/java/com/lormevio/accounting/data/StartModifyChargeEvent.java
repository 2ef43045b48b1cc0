package com.lormevio.accounting.data;

/**
 * Bus event: the user asked to edit the charge cid.
 */
public class StartModifyChargeEvent {
    public final ChargeItemData cid;

    public StartModifyChargeEvent(ChargeItemData cid) {
        this.cid = cid;
    }
}
