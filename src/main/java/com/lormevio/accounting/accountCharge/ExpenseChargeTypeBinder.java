package com.lormevio.accounting.accountCharge;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.expense.EChargeItemData;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 费用报销的Binder,主要用来查询关联单子的信息
 */
public class ExpenseChargeTypeBinder extends ChargeTypeBinder {

    private Map<String, EChargeItemData> mExpenseChargeMap;

    public ExpenseChargeTypeBinder() {
        mExpenseChargeMap = new HashMap<>();
    }

    @Override
    public ChargeItemData prepareData(ChargeItemData billVo) {
        APIServiceManager serviceManager = APIServiceManager.getInstance();
        String userId = billVo.getUserId();
        String relationId = billVo.getTypeId();
        // The lookup takes the relation id from typeId and the user id with an "_expense" suffix;
        // a missing record throws and nothing is cached.
        EChargeItemData data = serviceManager.getExpenseChargeService().getEChargeDataById(mContext, relationId, userId + "_expense").blockingGet().opGet();
        if (data == null) {
            throw new NoSuchElementException("No value present");
        }
        String billTypeId = billVo.getBillTypeId();
        // Constant-first equals: a null billTypeId gets item type 15, as does any type other than
        // 25 and 26.
        if ("25".equals(billTypeId) || "26".equals(billTypeId)) {
            billVo.setItemType(16);
        } else {
            billVo.setItemType(15);
        }
        mExpenseChargeMap.put(billVo.getChargeId(), data);
        return billVo;
    }

    public EChargeItemData getEChargeItemData(String chargeId) {
        return mExpenseChargeMap.get(chargeId);
    }
}
