/*
 * Declares the plan data calls for summary, listing by query type, history, saving and detail,
 * each returning a MutableLiveData for callers to observe.
 */
package com.lormevio.accounting.jz.planmoney

import androidx.lifecycle.MutableLiveData

import com.jz.base_api.vm.DataApi

import okhttp3.RequestBody

abstract class PlanDataApi:DataApi {
    abstract fun getPlanSummerInfo():MutableLiveData<PlanSummerInfo>

    abstract fun getNetworkPlanedList(queryType:Int):MutableLiveData<PlanedInfo>

    abstract fun getPlanedHistory():MutableLiveData<PlanedInfo>

    abstract fun savePlan(body: RequestBody):MutableLiveData<PlanDetail.SavingPlanDTO>

    abstract fun getPlanDetail(body: RequestBody):MutableLiveData<PlanDetail>
}
