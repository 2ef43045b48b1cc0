/*
 * Fieldless signal that ad view data is complete; its type alone carries the meaning.
 */
package com.lormevio.accounting.busEvents;

public class AdViewDataCompleteEvent {
}
