/*
 * Fieldless signal that a skin purchase succeeded.
 */
package com.lormevio.accounting.busEvents;

public class BuySkinSuccessEvent {
}
