package com.lormevio.accounting.busEvents;

/**
 * describe:已经查阅了vip特权的所有特点
 *
 */
public class HasSeenNewVipFeaturesEvent {
}
