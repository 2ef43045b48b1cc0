package com.lormevio.accounting.busEvents;

/**
 * 记录的编辑模式改变的消息（比如小账本从编辑模式退出，编辑模式改变，删除记录）
 *
 */
public class ChargeModeChangeEvent {
}
