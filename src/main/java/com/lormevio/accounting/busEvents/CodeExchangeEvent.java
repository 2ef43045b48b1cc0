/*
 * Fieldless signal about a code exchange; its type alone carries the meaning.
 */
package com.lormevio.accounting.busEvents;

public class CodeExchangeEvent {
}
