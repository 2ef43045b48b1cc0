/*
 * An expense-list entry that carries only an int type code.
 */
package com.lormevio.accounting.data.expense;

public class EPMore implements IExpenseData{

    public int type;

    public EPMore(int type){
        this.type=type;
    }
}
