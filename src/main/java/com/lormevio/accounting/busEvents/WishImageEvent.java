/*
 * Event carrying a TYPE_ADD or TYPE_SELECT code and a resource name; both fields stay mutable.
 */
package com.lormevio.accounting.busEvents;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 心愿图标事件
 */
public class WishImageEvent {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_SELECT = 1;

    /**
     * Source-only marker annotation with no members; it adds no runtime or compile-time check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {

    }

    public int type;
    public String resName;

    public WishImageEvent(int type, String resName) {
        this.type = type;
        this.resName = resName;
    }
}
