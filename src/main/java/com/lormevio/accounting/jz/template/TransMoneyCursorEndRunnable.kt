/*
 * Moves the cursor in the activity's transfer money field to the end of its text.
 */
package com.lormevio.accounting.jz.template

class TransMoneyCursorEndRunnable(private val activity: TempManageActivity) : Runnable {
    override fun run() {
        activity.binding.editTransMoney.setSelection(activity.binding.editTransMoney.text!!.length)
    }

}
