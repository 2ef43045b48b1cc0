/*
 * Holds the summary figures for one loan fund account: the current loan, total amount loaned,
 * capital left, amount paid this month, repayment day and number of loans. The account is fixed at
 * construction. Every figure is computed elsewhere and stored through its setter, and stays at 0
 * until then.
 */
package com.lormevio.accounting.data.antLoan;

import com.lormevio.accounting.db.AntCashNow;

public class AntLoanSummaryData {

    /**
     * Final, so a summary always describes the account it was created for.
     */
    private final AntCashNow antFund;

    private double currentLoan;

    private double totalLoaned;

    private double leftCapital;

    private double monthPayed;

    private int repayDay;

    private int totalLoanCount;

    public AntLoanSummaryData(AntCashNow antFund) {
        this.antFund = antFund;
    }

    public AntCashNow getAntFund() {
        return antFund;
    }


    public double getCurrentLoan() {
        return currentLoan;
    }

    public void setCurrentLoan(double currentLoan) {
        this.currentLoan = currentLoan;
    }

    public double getLeftCapital() {
        return leftCapital;
    }

    public void setLeftCapital(double leftCapital) {
        this.leftCapital = leftCapital;
    }

    public double getMonthPayed() {
        return monthPayed;
    }

    public void setMonthPayed(double monthPayed) {
        this.monthPayed = monthPayed;
    }

    public int getRepayDay() {
        return repayDay;
    }

    public void setRepayDay(int repayDay) {
        this.repayDay = repayDay;
    }

    public int getTotalLoanCount() {
        return totalLoanCount;
    }

    public void setTotalLoanCount(int totalLoanCount) {
        this.totalLoanCount = totalLoanCount;
    }

    public double getTotalLoaned() {
        return totalLoaned;
    }

    public void setTotalLoaned(double totalLoaned) {
        this.totalLoaned = totalLoaned;
    }
}
