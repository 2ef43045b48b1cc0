package com.lormevio.accounting.busEvents;

/**
 * describe:隐藏掉台账资讯上的vip在线项
 *
 */
public class HideVipOnline {
}
