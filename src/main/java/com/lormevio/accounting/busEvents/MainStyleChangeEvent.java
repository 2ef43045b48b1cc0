package com.lormevio.accounting.busEvents;

/**
 * describe:主页查看方式切换
 *
 */
public class MainStyleChangeEvent {
}
