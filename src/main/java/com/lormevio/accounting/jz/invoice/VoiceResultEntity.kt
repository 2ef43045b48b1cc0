/*
 * Holds one page of invoice records with the paging counters from the response.
 */
package com.lormevio.accounting.jz.invoice

import java.io.Serializable

class VoiceResultEntity : Serializable {
    var records: MutableList<VoiceItem>? = null
    var total = 0
    var size = 0
    var current = 0
    var pages = 0
}
