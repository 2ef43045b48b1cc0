/*
 * Immutable event bundling WishData, a saveMoneyFull flag and a fromActivity string, all set once
 * in the constructor.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.data.WishData;

public class WishChargeEvent {
    public final WishData wishData;
    public final boolean saveMoneyFull;
    public final String fromActivity;

    public WishChargeEvent(WishData wishData,boolean saveMoneyFull,String fromActivity){
        this.wishData=wishData;
        this.saveMoneyFull=saveMoneyFull;
        this.fromActivity=fromActivity;
    }
}
