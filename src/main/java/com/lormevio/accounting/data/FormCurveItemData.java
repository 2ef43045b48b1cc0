/*
 * Mutable point for a curve chart: the chart type, amount and start date are set at construction.
 * Callers set the end date and percent later, and until then dEnd stays null and percent stays 0.
 */
package com.lormevio.accounting.data;

import java.util.Date;

public class FormCurveItemData {

    private int chartType;
    private double money;
    private Date dStart;
    private Date dEnd;
    private float percent;

    public FormCurveItemData(int chartType, double money, Date dStart) {
        this.chartType = chartType;
        this.money = money;
        this.dStart = dStart;
    }

    public double getMoney() {
        return money;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getChartType() {
        return chartType;
    }

    public Date getdStart() {
        return dStart;
    }

    public Date getdEnd() {
        return dEnd;
    }

    public void setdEnd(Date dEnd) {
        this.dEnd = dEnd;
    }

    public void setdStart(Date dStart) {
        this.dStart = dStart;
    }
}
