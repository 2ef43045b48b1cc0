/*
 * Serializable holder for template records and four integer counters, all starting at zero.
 */
package com.lormevio.accounting.adapter

import java.io.Serializable

class TemplateResultEntity : Serializable {
    var current = 0
    var size = 0
    var total = 0
    var pages = 0
    var records: List<TemplateItem>? = null
}
