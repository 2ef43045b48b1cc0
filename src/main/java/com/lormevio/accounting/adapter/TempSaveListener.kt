/*
 * Callback that receives the TemplateItem of a tapped adapter row.
 */
package com.lormevio.accounting.adapter

interface TempSaveListener {
    fun itemclick(item: TemplateItem?)
}
