/*
 * Reports stages of work on fund bill types (loading start, add, modify or delete), optionally
 * with the affected type's id.
 */
package com.lormevio.accounting.busEvents;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FundBillTypeEvent {

    public static final int TYPE_START = 0;//开始加载数据
    public static final int TYPE_ADD = 1;//新增分类
    public static final int TYPE_MODIFY = 2;//修改分类
    public static final int TYPE_DELETE = 3;//删除分类

    /**
     * Source-only list of the four allowed type values, for annotating int parameters.
     */
    @IntDef({TYPE_START, TYPE_ADD, TYPE_MODIFY, TYPE_DELETE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public final int type;
    public final String fbId;

    /**
     * Leaves fbId null, so receivers must check it before use.
     */
    public FundBillTypeEvent(int type) {
        this.type = type;
        fbId = null;
    }

    public FundBillTypeEvent(int type, String fbId) {
        this.type = type;
        this.fbId = fbId;
    }
}
