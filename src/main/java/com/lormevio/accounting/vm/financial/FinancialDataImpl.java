/*
 * Implements FinancialDataApi by forwarding each call to the FinancialHelp given at construction
 * and returning its LiveData as is.
 */
package com.lormevio.accounting.vm.financial;

import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.lormevio.accounting.vm.financial.model.FinancialData;
import com.lormevio.accounting.vm.financial.model.FinancialTabData;
import com.lormevio.accounting.vm.financial.model.FinanicalTabDetailList;

import java.util.List;

/**
 * FinancialDataApi的实现，委托给FinancialHelp
 */
public class FinancialDataImpl implements FinancialDataApi {
    private final FinancialHelp mFinancialDatabase;

    public FinancialDataImpl(FinancialHelp financialDatabase) {
        mFinancialDatabase = financialDatabase;
    }

    @Override
    public MutableLiveData<List<FinancialTabData>> getTag() {
        return mFinancialDatabase.getTag();
    }

    @Override
    public MutableLiveData<SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>>> getHeadData() {
        return mFinancialDatabase.getHeadData();
    }

    @Override
    public MutableLiveData<List<FinanicalTabDetailList>> getTabDetailList(String id, int page) {
        // The tab id arrives as a string and page passes through unchanged; the item fragment
        // starts it at 1 and raises it after each page that brings data.
        return mFinancialDatabase.getTabDetailList(id, page);
    }
}
