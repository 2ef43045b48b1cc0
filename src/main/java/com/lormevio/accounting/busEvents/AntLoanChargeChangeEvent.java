/*
 * Carries only the id of the loan whose credit records changed.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:网商额度记录变动消息
 */
public class AntLoanChargeChangeEvent {

    public final String loanId;

    public AntLoanChargeChangeEvent(String loanId) {
        this.loanId = loanId;
    }
}
