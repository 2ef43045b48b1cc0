/*
 * Immutable income and expense totals for one date label, all set once in the constructor.
 */
package com.lormevio.accounting.data;

public class ChargeStatisticsData {

    public final double in;
    public final double out;
    public final String date;

    public ChargeStatisticsData(double in, double out, String date) {
        this.in = in;
        this.out = out;
        this.date = date;
    }
}
