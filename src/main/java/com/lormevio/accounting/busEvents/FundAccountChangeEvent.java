/*
 * Pairs a fund account with a change type code.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.FundAccount;

public class FundAccountChangeEvent {

    public final FundAccount fundAccount;//这个对象可以是完整的，像新建、修改。也可以不完整，像删除（这时fundid 有值）
    /**
     * Operation code; this class defines no constants for it.
     */
    public final int type;

    public FundAccountChangeEvent(FundAccount fundAccount, int type) {
        this.fundAccount = fundAccount;
        this.type = type;
    }
}
