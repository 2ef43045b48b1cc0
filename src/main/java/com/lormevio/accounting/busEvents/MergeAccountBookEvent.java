/*
 * Reports the result of merging account books as a code and a message.
 */
package com.lormevio.accounting.busEvents;

public class MergeAccountBookEvent {

    public int code;
    public String msg;

    public MergeAccountBookEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
