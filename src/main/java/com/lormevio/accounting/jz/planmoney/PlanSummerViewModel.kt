/*
 * Passes each call straight to the PlanDataApi it was built with and returns that MutableLiveData
 * as is, so callers observe whatever the data source posts. It declares no state of its own.
 */
package com.lormevio.accounting.jz.planmoney

import androidx.lifecycle.MutableLiveData
import com.jz.base_api.vm.BaseViewModel
import okhttp3.RequestBody

class PlanSummerViewModel(dataSource: PlanDataApi) : BaseViewModel<PlanDataApi>(dataSource) {
    fun getPlanSummerInfo(): MutableLiveData<PlanSummerInfo> = dataApi.getPlanSummerInfo()
    fun getNetworkPlanedList(queryType:Int): MutableLiveData<PlanedInfo> =dataApi.getNetworkPlanedList(queryType)
    fun getPlanedHistory(): MutableLiveData<PlanedInfo> =dataApi.getPlanedHistory()

    fun savePlan(body: RequestBody): MutableLiveData<PlanDetail.SavingPlanDTO> = dataApi.savePlan(body)
    fun getPlanDetail(body: RequestBody): MutableLiveData<PlanDetail> = dataApi.getPlanDetail(body)
}
