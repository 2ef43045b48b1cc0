/*
 * Carries one member's share of a statistic, meaning an amount, a percent, a total percent and a
 * color string, behind the IFormStatisticsData interface. getColorInt turns the stored color
 * string into an int, and getIconDrawable uses that int together with the member name to build a
 * FirstTextDrawable. compareTo orders entries by amount, so lists of any IFormStatisticsData can
 * be sorted with members in them.
 */
package com.lormevio.accounting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.lormevio.accounting.ui.FirstTextDrawable;

public class MemberStatisticsData implements Comparable<IFormStatisticsData>, IFormStatisticsData {

    private String memberId;
    private double money;
    /**
     * percent and totalPercent are separate values set from outside; neither is computed here.
     */
    private float percent;
    private String memberName;
    private String color;
    private float totalPercent;

    /**
     * color stays null here, and getColorInt then falls back to black.
     */
    public MemberStatisticsData() {

    }

    /**
     * totalPercent is not a parameter, so it stays 0 until setTotalPercent is called.
     */
    public MemberStatisticsData(String memberId, double money, float percent, String memberName, String color) {
        super();
        this.memberId = memberId;
        this.money = money;
        this.percent = percent;
        this.memberName = memberName;
        this.color = color;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public String getName() {
        return memberName;
    }

    @Override
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public float getPercent() {
        return percent;
    }

    @Override
    public String getIconWithColor() {
        // Always null for members; their icon comes only from getIconDrawable.
        return null;
    }

    @Override
    public Drawable getIconDrawable() {
        // Builds a new drawable on every call, from the member name and the color parsed at that
        // moment.
        return new FirstTextDrawable(memberName, getColorInt());
    }

    @Override
    public int getColorInt() {
        int colorInt;
        try {
            // Prepends "#" when it is missing, so "FF8800" is parsed as "#FF8800". A null color
            // throws on startsWith and an unparseable one throws in parseColor, and both are
            // caught below.
            colorInt = Color.parseColor(!color.startsWith("#") ? "#" + color : color);
        } catch (Exception ex) {
            colorInt = Color.BLACK;
        }
        return colorInt;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public float getTotalPercent() {
        return totalPercent;
    }

    public void setTotalPercent(float totalPercent) {
        this.totalPercent = totalPercent;
    }

    @Override
    public int compareTo(IFormStatisticsData compareStatisticsData) {
        // Ascending by money through Double.compareTo, so 12.5 sorts before 30.0. Only the amount
        // is compared, so two members with equal amounts compare as 0 even when their names
        // differ.
        return Double.valueOf(money).compareTo(compareStatisticsData.getMoney());
    }
}
