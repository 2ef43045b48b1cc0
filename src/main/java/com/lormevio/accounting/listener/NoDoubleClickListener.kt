/*
 * Passes a click on to noDoubleClick only if more than 1000 ms have passed since the last accepted
 * click; dropped clicks do not restart that wait.
 */
package com.lormevio.accounting.listener

import android.view.View

abstract class NoDoubleClickListener : View.OnClickListener {
    var lastClickTime: Long = 0
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // A click exactly 1000 ms after the last accepted one is still dropped.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            noDoubleClick()
        }
    }

    abstract fun noDoubleClick()

    companion object {
        const val MIN_CLICK_DELAY_TIME = 1000
    }
}
