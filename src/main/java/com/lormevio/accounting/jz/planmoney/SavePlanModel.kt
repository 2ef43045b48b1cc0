/*
 * Request body for saving a plan: optType plus one SavingPlanDTO that holds its own list of
 * PeriodListDTO periods. Every field is nullable and starts as null, so a caller fills only what
 * the request needs.
 */
package com.lormevio.accounting.jz.planmoney

/**
 * 存钱计划保存请求实体
 * */
class SavePlanModel {

    /**
     * 操作类型
     */
    var optType: Int? = null

    /**
     * 计划内容体
     */
    var savingPlan: SavingPlanDTO? = null

    /**
     * Some types differ from SavePlanResultsDTO. totalPeriodNum, startDate and endDate are Strings
     * here but Int and Long there, so values must be converted between the two.
     */
    class SavingPlanDTO {
        /**
         * 名称
         */
        var name: String? = null

        /**
         * 类型
         */
        var categoryCode: Int? = null

        /**
         * 状态
         */
        var state: Int? = null

        /**
         * 开始时间
         */
        var startDate: String? = null

        /**
         * 总期数
         */
        var totalPeriodNum: String? = null

        /**
         * 每期固定金额
         */
        var periodMoney: Double? = null

        /**
         * 计划总金额
         */
        var totalMoney: Double? = null

        /**
         * 期类型
         */
        var periodType: Int? = null
        var id: String? = null
        var endDate: String? = null

        /**
         * 计划期
          */
        var periodList: List<PeriodListDTO>? = null

        /**
         * periodNum is a Long and money a String here, while the result period uses Int and
         * Double.
         */
        class PeriodListDTO {
            /**
             * 计划期编号
             */
            var periodNum: Long? = null

            /**
             * 本期内待存金额
             */
            var money: String? = null

            /**
             * 客户端时间
             */
            var clientDate: String? = null

            /**
             * 期开始时间
             */
            var periodStartDate: String? = null

            /**
             * 期结束时间
             */
            var periodEndDate: String? = null
            var id: String? = null
        }
    }
}
