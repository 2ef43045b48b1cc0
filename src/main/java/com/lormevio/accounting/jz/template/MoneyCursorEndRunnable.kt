/*
 * Moves the cursor in the activity's money field to the end of its text.
 */
package com.lormevio.accounting.jz.template

class MoneyCursorEndRunnable(private val activity: TempManageActivity) : Runnable {
    override fun run() {
        activity.binding.editMoney.setSelection(activity.binding.editMoney.text!!.length)
    }

}
