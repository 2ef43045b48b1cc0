/*
 * Fieldless signal that a house loan was settled.
 */
package com.lormevio.accounting.busEvents;

public class HouseLoanSettle {
}
