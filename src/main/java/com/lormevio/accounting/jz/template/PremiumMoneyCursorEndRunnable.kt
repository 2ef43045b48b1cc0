/*
 * Moves the cursor in the activity's premium money field to the end of its text.
 */
package com.lormevio.accounting.jz.template

class PremiumMoneyCursorEndRunnable(private val activity: TempManageActivity) : Runnable {
    override fun run() {
        activity.binding.editPremiumMoney.setSelection(activity.binding.editPremiumMoney.text!!.length)
    }

}
