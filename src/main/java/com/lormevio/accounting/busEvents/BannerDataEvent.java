package com.lormevio.accounting.busEvents;

/**
 * describe:轮播图数据返回
 *
 */
public class BannerDataEvent {
}
