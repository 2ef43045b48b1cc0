/*
 * Creates at most one binder per charge type integer on first request, caches it in a map and
 * returns the cached binder on later calls. Listed types map to specific binder classes; any other
 * type gets a NormalChargeTypeBinder.
 */
package com.lormevio.accounting.accountCharge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 流水类型binder管理
 */
public class ChargeTypeBinderManager {
    /**
     * Keys are the charge type values from ChargeItemData.getChargeType.
     */
    private Map<Integer, ChargeTypeBinder> mBinderArray;

    public ChargeTypeBinderManager() {
        mBinderArray = new ConcurrentHashMap<>();
    }

    public ChargeTypeBinder getChargeTypeBinder(int type) {
        ChargeTypeBinder binder = mBinderArray.get(type);
        if (binder == null) {
            switch (type) {
                case 2:
                    binder = new LOChargeTypeBinder();
                    break;
                case 3:
                    binder = new CreditChargeTypeBinder();
                    break;
                case 4:
                case 5:
                    // Types 4 and 5 use the same class but get separate instances, one cached
                    // under each key.
                    binder = new TransferChargeTypeBinder();
                    break;
                case 7:
                    binder = new FFPChargeTypeBinder();
                    break;
                case 8:
                    binder = new ExpenseChargeTypeBinder();
                    break;
                case 9:
                    binder = new EPChargeTypeBinder();
                    break;
                case 11:
                    binder = new HLChargeTypeBInder();
                    break;
                case 12:
                    binder = new AntChargeBinder();
                    break;
                // Types not listed, such as 0, 1, 6 or 10, all get NormalChargeTypeBinder, each
                // cached under its own key.
                default:
                    binder = new NormalChargeTypeBinder();
                    break;
            }
            // Caching means later calls for this type skip the switch and return this same
            // instance.
            mBinderArray.put(type, binder);
        }
        return binder;
    }
}
