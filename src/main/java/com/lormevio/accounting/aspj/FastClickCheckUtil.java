/*
 * Decides whether a click on a view comes too soon after the last accepted click, keeping that
 * accepted click's time in the view's own tag under a fixed id.
 */
package com.lormevio.accounting.aspj;

import android.view.View;

import com.lormevio.accounting.R;

/**
 * 用于检测用户短时间内是否快速点击过。
 * 如果点击过，间隔多少秒才允许再次点击，即快速点击间隔。
 */

public class FastClickCheckUtil {

    public static boolean isFastClick(View view, long fastClickInterval) {
        long lastClickTime = System.currentTimeMillis();
        // The first click on a view always passes and starts the clock.
        if (null == view.getTag(R.id.view_click_time)) {
            view.setTag(R.id.view_click_time, lastClickTime);
            return false;
        }
        long tempClickTime = (long) view.getTag(R.id.view_click_time);
        // With interval 1000, clicks at 0, 600 and 1100 ms give false, true, false, because a
        // rejected click leaves the stored time unchanged.
        if (lastClickTime - tempClickTime < fastClickInterval) {
            return true;
        } else {
            view.setTag(R.id.view_click_time, lastClickTime);
            return false;
        }
    }
}
