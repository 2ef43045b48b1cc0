/*
 * Names a loan by id together with an operation code; this class defines no constants for that
 * code.
 */
package com.lormevio.accounting.busEvents;

public class AntLoanChangeEvent {

    public final String loanId;
    public final int opType ;

    public AntLoanChangeEvent(String loanId, int opType) {
        this.loanId = loanId;
        this.opType = opType;
    }
}
