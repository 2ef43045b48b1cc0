/*
 * Fieldless signal about merging funds.
 */
package com.lormevio.accounting.busEvents;

public class MergeFundEvent {
}
