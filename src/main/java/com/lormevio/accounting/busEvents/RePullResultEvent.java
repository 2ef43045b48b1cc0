/*
 * Reports the result of a remote restore as a code and a description, along with the id of the
 * user it ran for.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:远程还原数据返回的消息
 *
 */
public class RePullResultEvent{

    public final int resCode;
    public final String desc;
    public final String userId;

    public RePullResultEvent(int resCode, String desc, String userId) {
        this.resCode = resCode;
        this.desc = desc;
        this.userId = userId;
    }
}
