/*
 * Wraps one loan record, fixed at construction, together with two figures that are worked out
 * elsewhere and stored here: capital already paid back and repay interest. Both figures stay 0.0
 * until their setters are called.
 */
package com.lormevio.accounting.data.antLoan;

import com.lormevio.accounting.db.AntCashNowLoan;

public class AntLoanItemData {

    private final AntCashNowLoan antCashNowLoan;

    private double payedCapital;

    private double repayInterest;

    public AntLoanItemData(AntCashNowLoan antCashNowLoan) {
        this.antCashNowLoan = antCashNowLoan;
    }

    public AntCashNowLoan getAntCashNowLoan() {
        return antCashNowLoan;
    }

    public double getPayedCapital() {
        return payedCapital;
    }

    public void setPayedCapital(double payedCapital) {
        this.payedCapital = payedCapital;
    }

    public double getRepayInterest() {
        return repayInterest;
    }

    public void setRepayInterest(double repayInterest) {
        this.repayInterest = repayInterest;
    }
}
