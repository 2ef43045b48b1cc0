/*
 * Holds a plan detail: an id, a pending-sign flag and one saving plan with its periods. Every
 * field is nullable with no default, so anything absent from the data stays null and callers must
 * check it. Money amounts and several counts are kept as strings, while state, period type and
 * category code are integers. Each period links back to its plan through savingPlanId.
 */
package com.lormevio.accounting.jz.planmoney

class PlanDetail {

    var id: Int? = null
    var savingPlan: SavingPlanDTO? = null
    var pendingSign: Boolean? = null

    /**
     * Also the result type of savePlan, so a saved plan comes back in this same shape.
     */
    class SavingPlanDTO {
        var state: Int? = null
        var id: Int? = null
        var name: String? = null
        /**
         * Kept as a string, so callers must parse it before any arithmetic.
         */
        var totalMoney: String? = null
        var totalSurplusMoney: String? = null
        var totalPeriodNum: String? = null
        var totalSurplusPeriodNum: Int? = null
        var startDate: String? = null
        var endDate: String? = null
        var periodType: Int? = null
        var categoryCode: Int? = null
        var totalCompletedPeriodNum: String? = null
        var speedOfProgress: String? = null
        var pendingSign: Boolean? = null
        var totalSavedMoney: String? = null
        /**
         * Null when no periods are given, which is not the same as an empty list.
         */
        var periodList: List<PeriodListDTO>? = null

        class PeriodListDTO {
            var id: String? = null
            var savingPlanId: Int? = null
            var periodNum: Int? = null
            var money: String? = null
            var periodStartDate: String? = null
            var periodEndDate: String? = null
            var status: String? = null
        }
    }
}
