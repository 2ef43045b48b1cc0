package com.lormevio.accounting.data;

import java.util.Date;

/**
 * Income and expense totals of one day, for the calendar.
 */
public class InOutBean {
    private final Date date;
    private final double in;
    private final double out;

    public InOutBean(Date date, double in, double out) {
        this.date = date;
        this.in = in;
        this.out = out;
    }

    public Date getDate() {
        return date;
    }

    public double getIn() {
        return in;
    }

    public double getOut() {
        return out;
    }
}
