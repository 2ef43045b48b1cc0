/*
 * Fieldless signal; receivers act on its type alone and get no data about which type was selected.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:代表已经选中某个公共类型
 */
public class AddUserBillTypeCoSelectedEvent {

    public AddUserBillTypeCoSelectedEvent() {
    }
}
