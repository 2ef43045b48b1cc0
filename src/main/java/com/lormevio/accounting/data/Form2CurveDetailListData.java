/*
 * Holds chart detail data: a list of TypeGroup summaries, plus ordered lists of the ChargeItemData
 * entries behind them keyed by string. The LinkedHashMap keeps its keys in insertion order. The
 * two static helpers split comparison into identity and content, so callers can tell a moved group
 * from a changed one.
 */
package com.lormevio.accounting.data;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class Form2CurveDetailListData {

    public static final class TypeGroup {
        public final String id;
        public final Date date;
        public final double money;
        public final double maxItemMoney;
        public final float percent;

        public TypeGroup(String id, Date date, double money, double maxItemMoney, float percent) {
            this.id = id;
            this.date = date;
            this.money = money;
            this.maxItemMoney = maxItemMoney;
            this.percent = percent;
        }
    }

    private List<TypeGroup> groupItems;
    private LinkedHashMap<String, List<ChargeItemData>> typeItems;

    public List<TypeGroup> getGroupItems() {
        return groupItems;
    }

    public void setGroupItems(List<TypeGroup> groupItems) {
        this.groupItems = groupItems;
    }

    public LinkedHashMap<String, List<ChargeItemData>> getTypeItems() {
        return typeItems;
    }

    public void setTypeItems(LinkedHashMap<String, List<ChargeItemData>> typeItems) {
        this.typeItems = typeItems;
    }

    public static boolean isGroupItemSame(TypeGroup a, TypeGroup b) {
        return a.id.equals(b.id);
    }

    /**
     * Compares money, percent and maxItemMoney exactly with == and ignores id and date. Two groups
     * for different dates with equal values therefore count as the same content.
     */
    public static boolean isGroupContentSame(TypeGroup a, TypeGroup b) {
        return a.money == b.money && a.percent == b.percent && a.maxItemMoney == b.maxItemMoney;
    }
}
