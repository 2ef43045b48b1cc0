/*
 * Immutable snapshot of total property and total debt over the period from start to end, read
 * through getters only. The constructor takes the dates first, then property and debt, and nothing
 * is derived or checked here.
 */
package com.lormevio.accounting.data;

import java.util.Date;

public class FundAnalyseData {
    private final double property;
    private final double debt;
    private final Date dStart;
    private final Date dEnd;

    public FundAnalyseData(Date start, Date end, double property, double debt) {
        this.property = property;
        this.debt = debt;
        this.dStart = start;
        this.dEnd = end;
    }

    public Date getdStart() {
        return dStart;
    }

    public Date getdEnd() {
        return dEnd;
    }

    public double getProperty() {
        return property;
    }

    public double getDebt() {
        return debt;
    }
}
