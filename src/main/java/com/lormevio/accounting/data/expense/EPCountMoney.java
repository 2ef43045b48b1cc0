/*
 * An expense-list entry holding an expense total, an extra amount, a name and a done flag, all set
 * once in the constructor.
 */
package com.lormevio.accounting.data.expense;

public class EPCountMoney implements IExpenseData{

    public double expenseMoney;
    public double extra;
    public String name;
    public boolean done;


    public EPCountMoney(double expenseMoney,double extra,String name,boolean done){
        this.expenseMoney = expenseMoney;
        this.extra = extra;
        this.name = name;
        this.done = done;
    }
}
