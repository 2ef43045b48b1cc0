/*
 * When run, moves the cursor of the activity's etIntervalDay field to the end of the text it holds
 * then; a null activity does nothing.
 */
package com.lormevio.accounting.jz.planmoney

/**
 * 将光标移到间隔天数输入框末尾
 * */
class RegularSaveMoneyEtIntervalDayRunnable : Runnable {
    private var activity: RegularSaveMoneyEditActivity? = null

    constructor(activity: RegularSaveMoneyEditActivity)  {
        this.activity = activity
    }

    override fun run() {
        activity?.let {
            it.binding.apply {
                etIntervalDay.setSelection(it.binding.etIntervalDay.text.length)
            }
        }
    }

}
