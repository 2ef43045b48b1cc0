/*
 * Carries the bank picked while adding a debit card; the field can be reassigned.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.data.BankInfo;

/**
 * 新增储蓄卡时，选择不同的银行卡
 */
public class ChooseBankEvent {

    public BankInfo bankInfo;

    public ChooseBankEvent(BankInfo bankInfo){
        this.bankInfo = bankInfo;
    }
}
