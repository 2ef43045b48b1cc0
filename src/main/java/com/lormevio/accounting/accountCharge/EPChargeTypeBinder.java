package com.lormevio.accounting.accountCharge;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.ExpenseProject;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 创建费用专项Binder
 */
public class EPChargeTypeBinder extends ChargeTypeBinder {

    /**
     * Expense project per chargeId; getChargeEP returns null for a chargeId never prepared.
     */
    final Map<String, ExpenseProject> mEPChargeMap;

    public EPChargeTypeBinder() {
        mEPChargeMap = new HashMap<>();
    }

    @Override
    public ChargeItemData prepareData(ChargeItemData billVo) {
        // Set before the lookup, so the item type stays 17 even when no project is found and the
        // method throws.
        billVo.setItemType(17);
        APIServiceManager serviceManager = APIServiceManager.getInstance();
        ExpenseProject project = serviceManager.getExpenseProjectService().getEProjectById(mContext, billVo.getTypeId()).blockingGet().opGet();
        if (project == null) {
            throw new NoSuchElementException("No value present");
        }
        mEPChargeMap.put(billVo.getChargeId(), project);
        return billVo;
    }


    public ExpenseProject getChargeEP(String chargeId) {
        return mEPChargeMap.get(chargeId);
    }
}
