package com.belnorex.yyad.otherdata;

/**
 * Envelope of a server answer: code 1 means success.
 */
public class NetRes<T> {
    private int code;
    private String desc;
    private T result;

    public boolean isResOk() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getResult() {
        return result;
    }
}
