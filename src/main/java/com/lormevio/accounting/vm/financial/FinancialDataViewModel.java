/*
 * Thin view model that forwards each request to its FinancialDataApi and hands back the api's
 * LiveData unchanged, so observers subscribe to whatever object the api returns. It keeps no state
 * of its own beyond the api passed to the base class.
 */
package com.lormevio.accounting.vm.financial;

import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.lormevio.accounting.vm.financial.model.FinancialData;
import com.lormevio.accounting.vm.financial.model.FinancialTabData;
import com.lormevio.accounting.vm.financial.model.FinanicalTabDetailList;
import com.jz.base_api.vm.BaseViewModel;

import java.util.List;

public class FinancialDataViewModel extends BaseViewModel<FinancialDataApi> {

    public FinancialDataViewModel(FinancialDataApi dataApi) {
        super(dataApi);
    }

    public MutableLiveData<List<FinancialTabData>> getTag() {
        return dataApi.getTag();
    }

    /**
     * The tab id and page number go to the api as given; this class adds no checks or paging logic
     * of its own.
     */
    public MutableLiveData<List<FinanicalTabDetailList>> getTabDetailList(String id, int currentPage){
        return dataApi.getTabDetailList(id,currentPage);
    }

    public MutableLiveData<SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>>> getHeadData() {
        return dataApi.getHeadData();
    }
}
