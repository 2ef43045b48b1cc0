/*
 * Holds a file's path, name, size and time; compareTo reverses time order, so sorting puts the
 * newest first.
 */
package com.lormevio.accounting.jz.excelImport

class TemplateInfoBean(val path: String, val name: String, val size: String, val time: Long) : Comparable<TemplateInfoBean> {
    var select = false

    override operator fun compareTo(other: TemplateInfoBean): Int {
        return other.time.compareTo(time)
    }

}
