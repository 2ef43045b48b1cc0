/*
 * Fieldless signal about opening an account book.
 */
package com.lormevio.accounting.busEvents;

public class OpenAccountBookEvent {
}
