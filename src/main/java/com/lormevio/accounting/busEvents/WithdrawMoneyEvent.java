package com.lormevio.accounting.busEvents;

/**
 * 随手记原生界面弹出提现界面时，接到用户的粘贴板提现口令
 */
public class WithdrawMoneyEvent {
}
