/*
 * Binder for records of charge type 12: it marks each record as ANT_CASH_NOW_CHARGE and maps
 * bill-type ids to a display name. The icon, colored icon and color lookups give fixed values for
 * ids "3" and "4" and fall back to the record's own values otherwise. The name method overloads
 * the base String version rather than overriding it.
 */
package com.lormevio.accounting.accountCharge;

import com.lormevio.accounting.data.ChargeItemData;

public class AntChargeBinder extends ChargeTypeBinder {

    @Override
    public ChargeItemData prepareData(ChargeItemData curData) {
        curData.setItemType(AccountChargeHelper.ANT_CASH_NOW_CHARGE);
        return curData;
    }

    public String getChargeName(ChargeItemData curData) {
        String billTypeId = curData.getBillTypeId();
        String name;
        // A null bill type id throws NullPointerException in this switch. Unlisted ids are named
        // 未知类型.
        switch (billTypeId) {
            // For example id "41" gives 借呗还本金 and "42" gives 借呗利息还款.
            case "3": // 借款
            case "4":
                name = "借呗借款";
                break;
            case "38":
            case "41": //还款
                name = "借呗还本金";
                break;
            case "39":
            case "42": //利息
                name = "借呗利息还款";
                break;
            case "43": //手续费
                name = "借呗手续费支出";
                break;
            default:
                name = "未知类型";
                break;
        }
        return name;
    }

    public String getChargeIcon(ChargeItemData curData) {

        // Unlike getChargeName, these checks call equals on the constant, so a null id falls back
        // to the record's own icon instead of throwing.
        if ("4".equals(curData.getBillTypeId()) || "3".equals(curData.getBillTypeId())) {
            return "bt_jiechu";
        }
        return curData.getIcon();
    }

    public String getChargeIconWithColor(ChargeItemData curData) {

        if ("4".equals(curData.getBillTypeId()) || "3".equals(curData.getBillTypeId())) {
            return "bt_jiechu_c";
        }
        return curData.getIconWithColor();
    }

    public String getChargeColor(ChargeItemData curData) {
        if ("4".equals(curData.getBillTypeId()) || "3".equals(curData.getBillTypeId())) {
            // Opaque grey in #AARRGGBB form.
            return "#ff999999";
        }
        return curData.getColor();
    }
}
