package com.lormevio.accounting.accountCharge;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.UserCharge;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建转账专用的List数据处理
 */
public class TransferChargeTypeBinder extends ChargeTypeBinder {
    private Map<String, String> mChargeNameMap;

    public TransferChargeTypeBinder() {
        mChargeNameMap = new HashMap<>();
    }

    @Override
    public ChargeItemData prepareData(ChargeItemData billVo) {
        APIServiceManager apiServiceManager = APIServiceManager.getInstance();
        // Index 0 is the source and 1 the target, matching the "source转入target" name.
        UserCharge[] userCharges = apiServiceManager.getUserChargeService().getFundTransferCharge(mContext, billVo.getChargeId()).blockingGet();
        // Callers must handle null when fewer than two records come back.
        if (userCharges.length < 2) {
            return null;//查询的单子不能只有一个
        }
        // If either record is null, billVo comes back without an item type and getChargeName
        // returns null for it.
        if (userCharges[0] != null && userCharges[1] != null) {
            String chargeName = "";
            // A side with no fund account is left out of the name.
            if (userCharges[1].getFundAccount() == null) {
                String fundName = userCharges[0].getFundAccount() == null ? "" : userCharges[0].getFundAccount().getAccountName();
                chargeName = fundName + "转入";
            } else if (userCharges[0].getFundAccount() == null) {
                String fundName = userCharges[1].getFundAccount().getAccountName();
                chargeName = "转入" + fundName;
            } else {
                String fundName = userCharges[0].getFundAccount().getAccountName();
                String targetFundName = userCharges[1].getFundAccount().getAccountName();
                chargeName = fundName + "转入" + targetFundName;
            }
            billVo.setItemType(1);
            mChargeNameMap.put(billVo.getChargeId(), chargeName);
        }
        return billVo;
    }

    @Override
    public String getChargeName(String chargeId) {
        return mChargeNameMap.get(chargeId);
    }
}
