package com.lormevio.accounting.data.expense;

/**
 * Marker type for items shown in the expense lists.
 */

public interface IExpenseData {

}
