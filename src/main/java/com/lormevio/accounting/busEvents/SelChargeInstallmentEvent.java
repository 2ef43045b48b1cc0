/*
 * Immutable event carrying a bill month string and a list of installment charges; the list
 * reference is stored as passed, so receivers see later changes to it.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.data.InstallmentCharge;

import java.util.List;

/**
 * 选择消费分期的子记录
 */
public class SelChargeInstallmentEvent {
    public final List<InstallmentCharge> chargeList;
    public final String billMonth;

    public SelChargeInstallmentEvent(String billMonth, List<InstallmentCharge> chargeList) {
        this.billMonth = billMonth;
        this.chargeList = chargeList;
    }
}
