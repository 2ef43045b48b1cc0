/*
 * Carries the bill month, the amount still owed and the next bill date, so a bill page can refresh
 * its account summary.
 */
package com.lormevio.accounting.busEvents;

import java.util.Date;

/**
 * describe: 刷新账单页面账户汇总信息的消息
 */
public class AccountBillMoneyEvent {

    public final String billMonth;//账单月
    public final double totalMoney;//剩余应还金额
    public final Date billLastDate;//下次账单日

    public AccountBillMoneyEvent(String billMonth, double totalMoney, Date billLastDate) {
        this.billMonth = billMonth;
        this.totalMoney = totalMoney;
        this.billLastDate = billLastDate;
    }
}
