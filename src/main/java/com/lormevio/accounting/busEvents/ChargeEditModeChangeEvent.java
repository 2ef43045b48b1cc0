/*
 * Fieldless signal that the edit mode for records has changed.
 */
package com.lormevio.accounting.busEvents;

public class ChargeEditModeChangeEvent {
}
