/*
 * Reports the outcome of clearing all data as a result code and a description text.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:清空所有数据的返回
 *
 */
public class CleanAllDataResultEvent {

    public final int code;
    public final String desc;

    public CleanAllDataResultEvent(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
