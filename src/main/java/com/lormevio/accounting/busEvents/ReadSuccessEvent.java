/*
 * Fieldless signal that a read finished successfully.
 */
package com.lormevio.accounting.busEvents;

public class ReadSuccessEvent {
}
