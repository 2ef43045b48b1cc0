/*
 * Fieldless signal that the item selection in the recycle bin changed.
 */
package com.lormevio.accounting.busEvents;

public class RecycleBinItemSelEvent {
}
