/*
 * Mutable per-day summary with a date label, a total, the number of entries, separate income and
 * expense sums and a weekday label, each with a getter and setter.
 */
package com.lormevio.accounting.data;

public class DayTotalData {

    private String date;
    private double total;
    //记账笔数
    private int rc;
    private double inNum;
    private double outNum;
    private String week; //星期

    public DayTotalData() {

    }

    /**
     * Leaves inNum and outNum at 0 and week null.
     */
    public DayTotalData(String date, double total, int rc) {
        this.date = date;
        this.total = total;
        this.rc = rc;
    }

    /**
     * Takes income and expense as int and widens them to the double fields. Fractional sums
     * therefore have to be set through setInNum and setOutNum.
     */
    public DayTotalData(String date, double total, int rc, int inNum, int outNum, String week) {
        this.date = date;
        this.total = total;
        this.rc = rc;
        this.inNum = inNum;
        this.outNum = outNum;
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public double getOutNum() {
        return outNum;
    }

    public void setOutNum(double outNum) {
        this.outNum = outNum;
    }

    public double getInNum() {
        return inNum;
    }

    public void setInNum(double inNum) {
        this.inNum = inNum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }
}
