/*
 * Common type for group rows and account rows; getType tells them apart.
 */
package com.lormevio.accounting.data.fundsdata;

public interface FundData {
    boolean equals(Object o);

    int getType();
}
