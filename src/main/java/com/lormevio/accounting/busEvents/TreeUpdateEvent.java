package com.lormevio.accounting.busEvents;

/**
 * 树生长事件
 * */
public class TreeUpdateEvent {
}
