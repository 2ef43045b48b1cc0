/*
 * Wraps one row of a grouped installment list: a month alone marks a group header, and a month
 * with a selAll, a date or a charge marks a child. Each instance gets a random UUID id.
 */
package com.lormevio.accounting.data;

import java.util.UUID;

public class InstallmentChargeData {

    public String month;
    public String selAll;
    public String date;
    public InstallmentCharge charge;
    public String id;

    public InstallmentChargeData(String month, String selAll, String date, InstallmentCharge charge) {
        id = UUID.randomUUID().toString();
        this.month = month;
        this.selAll = selAll;
        this.date = date;
        this.charge = charge;
    }

    public boolean isChildItem(){
        return month != null && (selAll != null || date != null || charge != null);
    }

    public boolean isGroupItem(){
        return month != null && selAll == null && date == null && charge == null;
    }
}
