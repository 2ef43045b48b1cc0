/*
 * Fieldless signal that the settlement of a house loan was cancelled.
 */
package com.lormevio.accounting.busEvents;

public class HouseLoanCancelSettle {
}
