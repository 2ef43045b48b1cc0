/*
 * Wraps one UserCharge and its MemberCharge list with two display flags for the result list; both
 * flags start true, and the adapter reads and toggles them.
 */
package com.lormevio.accounting.jz.ocr

import com.lormevio.accounting.db.MemberCharge
import com.lormevio.accounting.db.UserCharge

import java.util.ArrayList

class OcrUserCharge {
    /**
     * 是否选中 用于展示
     */
    var check: Boolean? = true

    /**
     * 重复账单 用于展示
     */
    var mult: Boolean? = true
    /**
     * 账单
     */
    var ucharge: UserCharge? = null

    /**
     * 成员账单
     */
    var memberCharges: ArrayList<MemberCharge>? = null

}
