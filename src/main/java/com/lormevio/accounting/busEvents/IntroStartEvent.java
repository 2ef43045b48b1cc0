package com.lormevio.accounting.busEvents;

/**
 * describe:小鱼自动记账里的确认按钮
 *
 */
public class IntroStartEvent {
}
