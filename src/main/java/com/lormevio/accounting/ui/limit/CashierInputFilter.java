package com.lormevio.accounting.ui.limit;

/**
 * The same money filter as utils.CashierInputFilter, under the name the Kotlin screens import.
 */
public class CashierInputFilter extends com.lormevio.accounting.utils.CashierInputFilter {
}
