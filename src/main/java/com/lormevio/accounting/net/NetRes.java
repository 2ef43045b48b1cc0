package com.lormevio.accounting.net;

/**
 * Envelope of every server answer: code 1 means success, desc carries the server's message and
 * result the payload.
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

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
