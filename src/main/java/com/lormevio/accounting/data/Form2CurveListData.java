/*
 * Holds data for a chart and its list. GroupItem rows carry income and expense per id and date,
 * optionally tagged with a sharing member. TypeItem rows hold per-category figures and sit in a
 * LinkedHashMap that preserves key order. The static helpers come in pairs: the ItemSame methods
 * decide whether two rows are the same entity, and the ContentSame methods decide whether their
 * shown values changed.
 */
package com.lormevio.accounting.data;

import android.text.TextUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class Form2CurveListData {

    public static final class GroupItem {
        public final String id;
        public final Date date;
        public final double inMoney;
        public final double outMoney;
        //如果有共享信息
        public final String memberName;
        public final String memberId;

        public GroupItem(String id, Date date, double inMoney, double outMoney) {
            this.id = id;
            this.date = date;
            this.inMoney = inMoney;
            this.outMoney = outMoney;
            // Both member fields are null for rows without sharing information. isGroupContentSame
            // treats two null names as equal through TextUtils.equals.
            this.memberName = this.memberId = null;
        }

        public GroupItem(String id, Date date, double inMoney, double outMoney, String memberId, String memberName) {
            this.id = id;
            this.date = date;
            this.inMoney = inMoney;
            this.outMoney = outMoney;
            this.memberId = memberId;
            this.memberName = memberName;
        }
    }

    public static final class TypeItem {
        //income or outcome money
        public final double money;
        public final String id;
        public final String icon;
        public final String name;
        //type最大值
        public double maxIn, maxOut;
        public double totalIn, totalOut;
        public final int type;

        public final double in, out;
        public final int color;
        public final boolean isBillType;

        //收支 0 收入 1支出
        public TypeItem(String id, String name, int color, double in, double out) {
            // Net form: money is in minus out, and type follows its sign, 0 when positive and 1
            // otherwise. For example, in 50 and out 80 give money -30 and type 1, and a net of
            // exactly 0 also gives type 1. icon stays null and isBillType is false.
            this.id = id;
            this.icon = null;
            this.name = name;
            this.color = color;
            this.money = in - out;
            type = money > 0 ? 0 : 1;
            this.in = in;
            this.out = out;
            isBillType = false;
        }

        /**
         * Single-direction form for bill types: type 0 puts money into in, any other type puts it
         * into out, and the name doubles as the id. For example, type 1 with money 12.5 gives in 0
         * and out 12.5.
         */
        public TypeItem(String icon, String name, int color, double money, int type) {
            this.icon = icon;
            this.name = name;
            this.color = color;
            this.money = money;
            this.type = type;
            this.id = name;
            if (type == 0) {
                in = money;
                out = 0;
            } else {
                in = 0;
                out = money;
            }
            isBillType = true;
        }

        public double getMaxIn() {
            return maxIn;
        }

        public void setMaxIn(double maxIn) {
            this.maxIn = maxIn;
        }

        public double getMaxOut() {
            return maxOut;
        }

        public void setMaxOut(double maxOut) {
            this.maxOut = maxOut;
        }

        public double getTotalIn() {
            return totalIn;
        }

        public void setTotalIn(double totalIn) {
            this.totalIn = totalIn;
        }

        public double getTotalOut() {
            return totalOut;
        }

        public void setTotalOut(double totalOut) {
            this.totalOut = totalOut;
        }
    }

    private List<GroupItem> groupItems;
    private LinkedHashMap<String, List<TypeItem>> typeItems;

    public List<GroupItem> getGroupItems() {
        return groupItems;
    }

    public void setGroupItems(List<GroupItem> groupItems) {
        this.groupItems = groupItems;
    }

    public LinkedHashMap<String, List<TypeItem>> getTypeItems() {
        return typeItems;
    }

    public void setTypeItems(LinkedHashMap<String, List<TypeItem>> typeItems) {
        this.typeItems = typeItems;
    }

    public static boolean isGroupItemSame(GroupItem a, GroupItem b) {
        return a.id.equals(b.id);
    }

    /**
     * Uses exact == on the doubles plus the member name. Date and memberId are not compared.
     */
    public static boolean isGroupContentSame(GroupItem a, GroupItem b) {
        //值相等
        return a.inMoney == b.inMoney && a.outMoney == b.outMoney
                && TextUtils.equals(a.memberName, b.memberName);
    }

    /**
     * Identity uses name, type and isBillType rather than id, so a net row and a bill row with the
     * same name stay distinct.
     */
    public static boolean isTypeItemSame(TypeItem a, TypeItem b) {
        return (a.name.equals(b.name)) && a.type == b.type && a.isBillType == b.isBillType;
    }

    /**
     * Compares net money, in, out, colour and icon. TextUtils.equals lets both icons be null, as
     * they are on net rows.
     */
    public static boolean isTypeContentSame(TypeItem a, TypeItem b) {
        return a.money == b.money && a.in == b.in && a.out == b.out && a.color == b.color
                && TextUtils.equals(a.icon, b.icon);
    }
}
