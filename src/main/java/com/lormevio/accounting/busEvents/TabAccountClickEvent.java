package com.lormevio.accounting.busEvents;

/**
 * tab栏中的账本被点击
 */
public class TabAccountClickEvent {
}
