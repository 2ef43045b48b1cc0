/*
 * Reports the end of a data restore as a result code and a description.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:数据恢复结束的消息
 *
 */
public class DataRestoreEvent {

    public final int code;
    public final String desc;

    public DataRestoreEvent(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
