/*
 * Declares the news module's data contract: LiveData for the tab list, a paged detail list per tab
 * id, and header data grouped in a SparseArray.
 */
package com.lormevio.accounting.vm.financial;

import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.lormevio.accounting.vm.financial.model.FinancialData;
import com.lormevio.accounting.vm.financial.model.FinancialTabData;
import com.lormevio.accounting.vm.financial.model.FinanicalTabDetailList;
import com.jz.base_api.vm.DataApi;

import java.util.List;

public interface FinancialDataApi extends DataApi {

    /**
     * 获取页卡数据
     */
    MutableLiveData<List<FinancialTabData>> getTag();

    /**
     * 获取页卡对应详情列表数据
     */
    MutableLiveData<List<FinanicalTabDetailList>> getTabDetailList(String id, int page);

    /**
     * 获取头部数据
     */
    MutableLiveData<SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>>> getHeadData();

}
