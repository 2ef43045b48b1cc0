package com.lormevio.accounting.accountCharge;

import com.lormevio.accounting.data.ChargeItemData;

/**
 * 正常记账的类型转换
 */
public class NormalChargeTypeBinder extends ChargeTypeBinder {
    @Override
    public ChargeItemData prepareData(ChargeItemData billVo) {
        // Constant-first equals lets a null billTypeId fall through to item type 0 instead of
        // throwing.
        String billTypeId = billVo.getBillTypeId();
        if ("27".equals(billTypeId)
                || "28".equals(billTypeId)
                || "1".equals(billTypeId)
                || "2".equals(billTypeId)
        ) {
            billVo.setItemType(14);
        } else if ("13".equals(billTypeId)
                || "14".equals(billTypeId)
        ) {
            billVo.setItemType(8);
        } else {
            billVo.setItemType(0);
        }
        return billVo;
    }
}
