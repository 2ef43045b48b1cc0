/*
 * Carries one invoice entry as loaded from the server, with every field nullable and mutable. desc
 * puts a card-type label before cardName for codes "1" to "4" and gives cardName alone for any
 * other code. typeDesc gives only the label and falls back to the code "1" label for unknown or
 * null codes.
 */
package com.lormevio.accounting.jz.invoice

import java.io.Serializable

class VoiceItem:Serializable {
    var id: String? = null
    var invoiceName: String? = null
    var invoiceAddr: String? = null
    var invoiceNo: String? = null
    var bankNo: String? = null
    var bankName: String? = null
    var callPhone: String? = null
    var cardType: String? = null
    var cardNo: String? = null
    var cardName: String? = null
    var cardUser: String? = null
    var memo: String? = null
    //get desc()
    val desc: String get() =
        if (cardType == "1") {
            "储蓄卡·$cardName"
        } else if (cardType == "2") {
            "信用卡·$cardName"
        } else if (cardType == "3") {
            "银行存折·$cardName"
        } else if (cardType == "4") {
            "商业证券·$cardName"
        } else {
            "$cardName"
        }


    val typeDesc: String get() =
        if (cardType == "1") {
            "储蓄卡"
        } else if (cardType == "2") {
            "信用卡"
        } else if (cardType == "3") {
            "银行存折"
        } else if (cardType == "4") {
            "商业证券"
        } else {
            "储蓄卡"
        }

}
