/*
 * Reports that a custom background was saved, with type telling whether it was newly added or
 * changed.
 */
package com.lormevio.accounting.busEvents;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe: 修改自定义背景成功
 */

public class CustomBgEvent {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_CHANGE = 1;

    /**
     * Source-only annotation listing the two allowed type values, TYPE_ADD and TYPE_CHANGE, for
     * annotating int parameters.
     */
    @IntDef({
            TYPE_ADD,
            TYPE_CHANGE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    public int type;

    public CustomBgEvent(int type) {
        this.type = type;
    }

}
