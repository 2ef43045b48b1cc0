/*
 * Reports whether merging the data kept before login succeeded.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:合并未登陆数据的返回
 *
 */
public class MergeNoLoginDataResult {

    public final boolean mergeOk;

    public MergeNoLoginDataResult(boolean mergeOk) {
        this.mergeOk = mergeOk;
    }
}
