package com.lormevio.accounting.adapter

import java.io.Serializable

/**
 * Template record exchanged with the server; chargeType and templateType choose how the adapter
 * lays out the row.
 */
class TemplateItem : Serializable {
    var ibillid //类型id
            : String? = null
    var amount //金额
            : String? = null
    var chargeType //交易类型 1 收入 2 支出 3 转账
            : Int? = null
    var templateType //模板类型（1-印章模板，2-快捷模板）
            : Int? = null
    var id //模板主键
            : String? = null
    var memo //备注
            : String? = null
    var thisfundid //资金账户id
            : String? = null
    var targetfundid //目标账户id
            : String? = null

    //交易手续费
    var fee: String? = null
    var locked //true 锁定 false 未锁定
            : Boolean? = null
    var cbooksid //账本id
            : String? = null
    var memberIds //账本成员ids
            : String? = null
    var orderNum //排序
            : Int? = null
    /**
     * These three names are not part of the record; the adapter fills them from lookups during
     * binding.
     */
    var tempBillName: String? = null
    var tempThisFundName: String? = null
    var tempTargetFundName: String? = null
    var memberIdList: ArrayList<String> = arrayListOf()
}
