package com.lormevio.accounting.busEvents;

/**
 * 订购成功
 */

public class BuyVipSuccessSvent {

}
