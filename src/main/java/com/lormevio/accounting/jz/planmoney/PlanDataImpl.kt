/*
 * Meets the plan data calls by passing each one straight to the PlanHelp given at construction and
 * returning its MutableLiveData unchanged. It adds no caching or conversion of its own, so what
 * the results hold and when they are filled depend wholly on PlanHelp.
 */
package com.lormevio.accounting.jz.planmoney

import androidx.lifecycle.MutableLiveData

import okhttp3.RequestBody

class PlanDataImpl(appDatabase: PlanHelp) : PlanDataApi(){

    /**
     * Set from a non-null argument and never reassigned here, so the !! in each method never
     * throws.
     */
    private var mAppDatabase: PlanHelp? = appDatabase

    override fun getPlanSummerInfo(): MutableLiveData<PlanSummerInfo> {
        return mAppDatabase!!.planSummerInfo
    }

    override fun getNetworkPlanedList(queryType:Int): MutableLiveData<PlanedInfo> {
        return mAppDatabase!!.getPlanedListInfo(queryType)
    }

    override fun getPlanedHistory(): MutableLiveData<PlanedInfo> {
        return mAppDatabase!!.planedHistory
    }

    override fun savePlan(body: RequestBody): MutableLiveData<PlanDetail.SavingPlanDTO> {
        return mAppDatabase!!.savePlan(body)
    }

    override fun getPlanDetail(body: RequestBody): MutableLiveData<PlanDetail> {
        return mAppDatabase!!.getPlanDetail(body)
    }
}
