package com.lormevio.accounting.busEvents;

//加载活动信息
public class LoadNewActivityEvent {
}
