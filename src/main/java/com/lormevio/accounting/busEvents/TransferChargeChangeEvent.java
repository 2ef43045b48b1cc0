package com.lormevio.accounting.busEvents;

/**
 * 不计收支的转账流水生成，通知转账圈更新
 */
public class TransferChargeChangeEvent {
}
