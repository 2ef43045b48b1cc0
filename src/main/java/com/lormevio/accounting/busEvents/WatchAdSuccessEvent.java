package com.lormevio.accounting.busEvents;

/**
 * 看广告成功
 */
public class WatchAdSuccessEvent {
}
