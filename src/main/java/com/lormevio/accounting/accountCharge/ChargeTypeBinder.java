/*
 * Base class for per-type record binders: each subclass's prepareData adapts a record, and the
 * constructor stores the application context for subclasses. The String-keyed name and icon
 * lookups return null unless a subclass overrides them.
 */
package com.lormevio.accounting.accountCharge;

import android.content.Context;

import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.jz.JZApp;

/**
 * 此类用于绑定每种流水类型的映射关系
 */
public abstract class ChargeTypeBinder {
    protected Context mContext;

    public ChargeTypeBinder() {
        mContext = JZApp.getAppContext();
    }

    public String getChargeName(String key) {
        return null;
    }

    public String getChargeIcon(String key) {
        return null;
    }

    public String getChargeIconWithColor(String key) {
        return null;
    }

    public abstract ChargeItemData prepareData(ChargeItemData curData);


}
