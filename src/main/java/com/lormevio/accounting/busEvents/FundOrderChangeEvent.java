/*
 * Fieldless signal of a fund order change; receivers act on its type alone.
 */
package com.lormevio.accounting.busEvents;

public class FundOrderChangeEvent {
}
