/*
 * Immutable event carrying a single charge id string set in the constructor.
 */
package com.lormevio.accounting.busEvents;

/**
 * 在列表中删除掉某一项，前后的声音图标要移动，这种标签移动的事件就借助EventBus通过这个事件告知前后所需要重新刷新的标签
 * 目前使用场景，语音记录界面
 */
public class VoiceLocationMoveEvent {
    public final String chargeId;

    public VoiceLocationMoveEvent(String chargeId){
        this.chargeId = chargeId;
    }
}
