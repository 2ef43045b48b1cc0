/*
 * ViewModelProvider factory that builds one of four view models from a single shared DataApi. For
 * each model it casts that source to the API type the model needs.
 */
package com.lormevio.accounting.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lormevio.accounting.jz.planmoney.PlanDataApi;
import com.lormevio.accounting.jz.planmoney.PlanSummerViewModel;
import com.lormevio.accounting.vm.appdata.AppDataApi;
import com.lormevio.accounting.vm.appdata.AppDataViewModel;
import com.lormevio.accounting.vm.financial.FinancialDataApi;
import com.lormevio.accounting.vm.financial.FinancialDataViewModel;
import com.lormevio.accounting.vm.login.LoginDataApi;
import com.lormevio.accounting.vm.login.LoginDataViewModel;
import com.jz.base_api.vm.DataApi;

public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * One data source serves every model, so it must implement the API that the requested model's
     * branch casts to.
     */
    private DataApi mDataSource;

    public ViewModelFactory(DataApi dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Branches are tried in order, and isAssignableFrom means a request for a supertype of a
        // listed model also matches.
        if (modelClass.isAssignableFrom(AppDataViewModel.class)) {
            // The cast throws ClassCastException if the data source does not implement AppDataApi.
            return (T) new AppDataViewModel((AppDataApi) mDataSource);
        } else if (modelClass.isAssignableFrom(LoginDataViewModel.class)) {
            return (T) new LoginDataViewModel((LoginDataApi) mDataSource);
        }else if (modelClass.isAssignableFrom(FinancialDataViewModel.class)) {
            return (T) new FinancialDataViewModel((FinancialDataApi) mDataSource);
        }else if (modelClass.isAssignableFrom(PlanSummerViewModel.class)) {
            return (T) new PlanSummerViewModel((PlanDataApi) mDataSource);
        }
        // Any class not listed above is rejected rather than built by reflection.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
