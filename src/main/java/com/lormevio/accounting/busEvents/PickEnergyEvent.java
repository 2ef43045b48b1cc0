package com.lormevio.accounting.busEvents;

/**
 * describe:摘取能量球成功的消息
 *
 */
public class PickEnergyEvent {
}
