/*
 * One dated row in an expense list. It carries either a single amount or a settled/unsettled
 * split, depending on which constructor was used; the fields the other constructor sets stay 0.0.
 */
package com.lormevio.accounting.data.expense;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ECDate implements IExpenseData{

    public String date;
    public double money;
    public double settleMoney;
    public double unSettleMoney;

    public ECDate(String date,double money){
        this.date = date;
        this.money = money;
    }

    public ECDate(String date, double settleMoney, double unSettleMoney) {
        this.date = date;
        this.settleMoney = settleMoney;
        this.unSettleMoney = unSettleMoney;
    }

    /**
     * Parses the yyyy-MM-dd string with a new formatter on each call. If parsing fails, it prints
     * the stack trace and returns null, so callers must handle null.
     */
    public Date getDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
