package com.lormevio.accounting.accountCharge;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.HouseLoan;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 创建按揭账单详情
 */
public class HLChargeTypeBInder extends ChargeTypeBinder {

    private Map<String, HouseLoan> mHLChargeMap;


    public HLChargeTypeBInder() {
        mHLChargeMap = new HashMap<>();
    }

    @Override
    public ChargeItemData prepareData(ChargeItemData billVo) {
        //关联的id一定存在的
        billVo.setItemType(19);
        APIServiceManager serviceManager = APIServiceManager.getInstance();
        // The loan is looked up by the id in typeId; none found throws after item type 19 is
        // already set, and nothing is cached.
        HouseLoan houseLoan = serviceManager.getHouseLoanService().getHouseLoanMsgByFundId(mContext, billVo.getTypeId()).blockingGet().opGet();
        if (houseLoan == null) {
            throw new NoSuchElementException("No value present");
        }
        mHLChargeMap.put(billVo.getChargeId(), houseLoan);
        return billVo;
    }


    /**
     * Returns null for a chargeId never prepared.
     */
    public HouseLoan getChargeHL(String chargeId) {
        return mHLChargeMap.get(chargeId);
    }

}
