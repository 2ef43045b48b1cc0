/*
 * Fieldless signal that a GIF finished loading.
 */
package com.lormevio.accounting.busEvents;

public class GifLoadOkEvent {
}
