/*
 * Carries the extra details shown for one fund account beside its balance. Related records, a
 * credit extra, a credit repayment, a house loan or an AntCashNow entry, are attached through the
 * constructors or setters, and any that are never set stay null. The billing fields are plain
 * values filled in by callers: bill and repayment amounts, the gaps to the next bill and payment
 * dates, the billed month and the in-bill-date flag. Nothing here computes or checks them.
 */
package com.lormevio.accounting.data;

import com.lormevio.accounting.db.AntCashNow;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.HouseLoan;

public class FundExtraMsg {
    private CreditExtra credit;
    private CreditRepayment creditRepay;
    private HouseLoan houseLoan;
    private AntCashNow antCashNow;
    private boolean isInBillDate;
    private double billMoney;
    private double repaymentMoney;
    private int nextBillDateGap;
    private int nextPaymentDateGap;
    private int billMonth;//已出账单月份

    /**
     * Leaves every record null and every number at zero, for callers that fill it through setters.
     */
    public FundExtraMsg() {
    }

    /**
     * Sets only the credit record; the repayment, the loan and the numbers keep their defaults.
     */
    public FundExtraMsg(CreditExtra credit) {
        this.credit = credit;
    }

    public FundExtraMsg(HouseLoan houseLoan) {
        this.houseLoan = houseLoan;
    }

    public CreditExtra getCredit() {
        return credit;
    }

    public void setCredit(CreditExtra credit) {
        this.credit = credit;
    }

    public CreditRepayment getCreditRepay() {
        return creditRepay;
    }

    public void setCreditRepay(CreditRepayment creditRepay) {
        this.creditRepay = creditRepay;
    }

    public HouseLoan getHouseLoan() {
        return houseLoan;
    }

    public void setHouseLoan(HouseLoan houseLoan) {
        this.houseLoan = houseLoan;
    }

    public AntCashNow getAntCashNow() {
        return antCashNow;
    }

    public void setAntCashNow(AntCashNow antCashNow) {
        this.antCashNow = antCashNow;
    }

    public boolean isInBillDate() {
        return isInBillDate;
    }

    public void setInBillDate(boolean inBillDate) {
        isInBillDate = inBillDate;
    }

    public double getBillMoney() {
        return billMoney;
    }

    public void setBillMoney(double billMoney) {
        this.billMoney = billMoney;
    }

    public double getRepaymentMoney() {
        return repaymentMoney;
    }

    public void setRepaymentMoney(double repaymentMoney) {
        this.repaymentMoney = repaymentMoney;
    }

    public int getNextBillDateGap() {
        return nextBillDateGap;
    }

    public void setNextBillDateGap(int nextBillDateGap) {
        this.nextBillDateGap = nextBillDateGap;
    }

    public int getNextPaymentDateGap() {
        return nextPaymentDateGap;
    }

    public void setNextPaymentDateGap(int nextPaymentDateGap) {
        this.nextPaymentDateGap = nextPaymentDateGap;
    }

    public int getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(int billMonth) {
        this.billMonth = billMonth;
    }
}
