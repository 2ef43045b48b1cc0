/*
 * When run, moves the cursor of the activity's editMoney field to the end of its current text; a
 * null activity does nothing.
 */
package com.lormevio.accounting.jz.planmoney

/**
 * 将光标移到金额输入框末尾
 * */
class RegularSaveMoneyEditMoneyRunnable : Runnable {
    private var activity: RegularSaveMoneyEditActivity? = null

    constructor(activity: RegularSaveMoneyEditActivity)  {
        this.activity = activity
    }

    override fun run() {
        activity?.let {
            it.binding.apply {
                editMoney.setSelection(it.binding.editMoney.text.length)
            }
        }
    }

}
