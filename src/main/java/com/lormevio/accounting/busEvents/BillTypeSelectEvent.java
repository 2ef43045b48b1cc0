/*
 * Tells the account page whether to go back with all bill types selected.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:单个比例页面，返回到多个比例选择状态的消息（账户页面）
 */
public class BillTypeSelectEvent {

    public final boolean isSelectAll;

    public BillTypeSelectEvent(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
    }
}
