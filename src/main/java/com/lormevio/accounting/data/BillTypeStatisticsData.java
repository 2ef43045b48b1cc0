/*
 * Holds one bill type's amount, percentage and display data for a statistics row and serves it
 * through IFormStatisticsData. The icon drawable is built from the icon name tinted with the
 * colour getColorInt() resolves, and rows order by raw money only. totalPercent is the one mutable
 * field, filled in after construction through setTotalPercent.
 */
package com.lormevio.accounting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;

/**
 * One bill type's share of a statistics total. Sorts by amount like the other
 * IFormStatisticsData rows.
 */
public class BillTypeStatisticsData implements IFormStatisticsData {

    private final String billId;
    private final double money;
    private final float percent;
    private final String typeName;
    private final String icon;
    private final String color;
    /**
     * The flag column of the statistics query ("1" gives true).
     */
    private final boolean custom;
    /**
     * Not set by the constructor, so getTotalPercent returns 0 until setTotalPercent has been
     * called.
     */
    private float totalPercent;

    public BillTypeStatisticsData(String billId, double money, float percent, String typeName, String icon, String color, boolean custom) {
        this.billId = billId;
        this.money = money;
        this.percent = percent;
        this.typeName = typeName;
        this.icon = icon;
        this.color = color;
        this.custom = custom;
    }

    public String getBillId() {
        return billId;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public String getName() {
        return typeName;
    }

    @Override
    public double getMoney() {
        return money;
    }

    @Override
    public float getPercent() {
        return percent;
    }

    @Override
    public float getTotalPercent() {
        return totalPercent;
    }

    public void setTotalPercent(float totalPercent) {
        this.totalPercent = totalPercent;
    }

    @Override
    public Drawable getIconDrawable() {
        // The tint comes from getColorInt, so a missing or bad colour string yields a black icon
        // rather than an exception.
        return Utility.getBTDrawable(JZApp.getAppContext(), icon, true, getColorInt());
    }

    @Override
    public String getIconWithColor() {
        // Appends "_c" to the stored icon name, e.g. "food" becomes "food_c".
        return icon + "_c";
    }

    /**
     * Accepts colours with or without a leading '#'; a null or unparsable colour gives black.
     */
    @Override
    public int getColorInt() {
        try {
            // "ff8800" is prefixed to "#ff8800" before parsing; a null colour throws on startsWith
            // and lands in the catch.
            return Color.parseColor(!color.startsWith("#") ? "#" + color : color);
        } catch (Exception ex) {
            return Color.BLACK;
        }
    }

    @Override
    public int compareTo(IFormStatisticsData o) {
        // Ascending by money, e.g. 12.5 against 30.0 gives a negative result; name and percent
        // play no part, so equal amounts compare as 0.
        return Double.valueOf(money).compareTo(o.getMoney());
    }
}
