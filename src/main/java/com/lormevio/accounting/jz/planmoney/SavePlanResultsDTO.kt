/*
 * Result of saving a plan: plan totals and progress fields plus a list of PeriodListDTO periods.
 * Dates are Long values here, unlike the String dates in SavePlanModel. totalSavedMoney is an Int
 * while totalMoney is a Double, and every field is nullable with a null default.
 */
package com.lormevio.accounting.jz.planmoney

/**
 * 存钱计划保存结果实体
 * */
class SavePlanResultsDTO {

    /**
     * 计划编号
     */
    var id: Int? = null

    /**
     * 名称
     */
    var name: String? = null

    /**
     * 期类型
     */
    var periodType: Int? = null

    /**
     * 总期数
     */
    var totalPeriodNum: Int? = null

    /**
     * 计划总金额
     */
    var totalMoney: Double? = null

    /**
     * 开始时间
     */
    var startDate: Long? = null

    /**
     * 结束时间
     */
    var endDate: Long? = null

    /**
     * 进度
     */
    var speedOfProgress: String? = null

    /**
     * 已存期数
     */
    var totalCompletedPeriodNum: Int? = null

    /**
     * 已存金额
     */
    var totalSavedMoney: Int? = null

    /**
     * 用户ID
     */
    var cuserId: String? = null

    /**
     * 类型
     */
    var categoryCode: Int? = null
    var pendingSign: Boolean? = null

    /**
     * 计划期
     */
    var periodList: List<PeriodListDTO>? = null

    class PeriodListDTO {
        /**
         * Uses Int like the top-level id, so a period can be matched to its plan by comparing the
         * two.
         */
        var savingPlanId: Int? = null

        /**
         * 计划期编号
         */
        var periodNum: Int? = null

        /**
         * 本期内待存金额
         */
        var money: Double? = null

        /**
         * 期开始时间
         */
        var periodStartDate: Long? = null

        /**
         * 期结束时间
         */
        var periodEndDate: Long? = null
    }
}
