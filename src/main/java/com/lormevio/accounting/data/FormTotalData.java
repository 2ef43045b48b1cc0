/*
 * Bundles an overall income and spending pair with one MemberTotalMsg per member. Each
 * MemberTotalMsg adapts a member's fixed totals to IFormStatisticsData so it can feed the same
 * chart and list as other statistics entries: money is derived on each call as totalIn minus
 * totalOut, the icon is a FirstTextDrawable of the name, and the color is parsed from the stored
 * color string on every call. percent and tPercent are the only mutable fields and are filled in
 * by callers.
 */
package com.lormevio.accounting.data;

import android.graphics.drawable.Drawable;

import com.lormevio.accounting.ui.FirstTextDrawable;
import com.lormevio.accounting.utils.Utility;

import java.util.List;

public class FormTotalData {
    public final List<MemberTotalMsg> memberTotalMsgs;
    public final double in;
    public final double out;

    public FormTotalData(double in, double out, List<MemberTotalMsg> memberTotalMsgs) {
        this.in = in;
        this.out = out;
        this.memberTotalMsgs = memberTotalMsgs;
    }

    public static class MemberTotalMsg implements IFormStatisticsData {
        public final String memberId;
        public final String memberName;
        public final String memberColor;
        public float percent;
        public float tPercent;
        public final double totalIn;
        public final double totalOut;


        public MemberTotalMsg(String memberId, String memberName, String memberColor,
                              double totalIn, double totalOut) {
            this.memberId = memberId;
            this.memberName = memberName;
            this.totalIn = totalIn;
            this.totalOut = totalOut;
            this.memberColor = memberColor;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public void settPercent(float tPercent) {
            this.tPercent = tPercent;
        }

        @Override
        public String getName() {
            return memberName;
        }

        @Override
        public double getMoney() {
            // Computed on each call, for example totalIn 500 and totalOut 200 give 300.
            return totalIn - totalOut;
        }

        @Override
        public float getPercent() {
            return percent;
        }

        @Override
        public Drawable getIconDrawable() {
            return new FirstTextDrawable(memberName, Utility.parseColor(memberColor));
        }

        @Override
        public String getIconWithColor() {
            // Members have no icon name, so this returns null.
            return null;
        }

        @Override
        public int getColorInt() {
            return Utility.parseColor(memberColor);
        }

        @Override
        public float getTotalPercent() {
            return tPercent;
        }

        @Override
        public int compareTo(IFormStatisticsData o) {
            // Ascending by net amount, the same ordering FormPieListData uses, so both kinds sort
            // together.
            return Double.valueOf(getMoney()).compareTo(o.getMoney());
        }
    }
}
