/*
 * Groups FundAccountLeftMoney rows under one category header for the fund lists. The constructor
 * maps a parent id to a header name and to a start and end gradient color, and several ids share
 * one header. addChild appends an account, flags it as first when the list was empty and adds its
 * balance to totalMoney. equals compares header names, and compareTo compares iorder, which
 * callers set separately. showList records whether the children are expanded.
 */
package com.lormevio.accounting.data.fundsdata;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FundContainer implements FundData,Comparable {
    private double totalMoney;
    /**
     * Holds ARGB ints from Color.parseColor; both stay 0 when the constructor's switch matches no
     * id.
     */
    private int startColor;
    private int endColor;
    /**
     * Starts expanded; switchShowList flips it.
     */
    private boolean showList=true;
    private List<FundAccountLeftMoney> childList=new ArrayList<>();

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }

    private int iorder;

    public double getTotalMoney() {
        return totalMoney;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public void switchShowList() {
        showList=!showList;
    }

    private String pname;

    public String getPname() {
        return pname;
    }

    public FundContainer(String parentId) {
        // A null parentId throws NullPointerException here, because switching on a String calls
        // its hashCode. Any id not listed leaves pname null and both colors 0. Listed ids that
        // share a case group get the same header and colors; for example, "9" and "22" both fall
        // in the first group.
        switch (parentId) {
            case "9":
            case "10":
            case "11":
            case "22":
            case "29":
                pname="应收应付";
                startColor=Color.parseColor("#1fccd2");
                endColor=Color.parseColor("#88ede5");
                break;
            case "13":
            case "14":
            case "26":
            case "27":
            case "28":
                pname="在线支付";
                startColor=Color.parseColor("#31c47b");
                endColor=Color.parseColor("#8edb94");
                break;
            case "1":
                pname="现金";
                startColor=Color.parseColor("#fe5859");
                endColor=Color.parseColor("#ff7f7f");
                break;
            case "2":
                pname="储蓄卡";
                startColor=Color.parseColor("#ff508d");
                endColor=Color.parseColor("#ff85c0");
                break;
            case "3":
                pname="信用卡";
                startColor=Color.parseColor("#d474e7");
                endColor=Color.parseColor("#e9a6ff");
                break;
            case "6":
            case "7":
                pname="储值卡";
                startColor=Color.parseColor("#6f88fc");
                endColor=Color.parseColor("#abbaff");
                break;
            case "4":
            case "5":
            case "17":
                pname="投资理财";
                startColor=Color.parseColor("#a47dff");
                endColor=Color.parseColor("#c8abff");
                break;
            case "8":
            case "12":
                pname="社会保障";
                startColor=Color.parseColor("#5fd4f6");
                endColor=Color.parseColor("#46a8ff");
                break;
            case "15":
                pname="其他";
                startColor=Color.parseColor("#f2af51");
                endColor=Color.parseColor("#f0ce7d");
                break;
            case "16":
            case "23":
                pname="消费贷";
                startColor=Color.parseColor("#ff8054");
                endColor=Color.parseColor("#ffaf6c");
                break;
            case "25":
                pname="房贷";
                startColor=Color.parseColor("#f9b656");
                endColor=Color.parseColor("#f7cf70");
                break;
        }
    }

    public boolean isShowList() {
        return showList;
    }

    public void setShowList(boolean showList) {
        this.showList = showList;
    }

    /**
     * Returns the live list; adding through it skips the first flag and the running total that
     * addChild keeps.
     */
    public List<FundAccountLeftMoney> getChildList() {
        return childList;
    }

    public void addChild(FundAccountLeftMoney f){
        f.setFirst(childList.size()==0);
        childList.add(f);
        // The balance is read once, when the child is added, so a later setLeftMoney on the child
        // does not change totalMoney. Example: adding balances 100 and -30 gives a total of 70.
        totalMoney+=f.leftMoney;
    }
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof FundContainer)) return false;
        // Containers built from different ids that share a header, such as "6" and "7", are equal.
        // Two containers built from unlisted ids are also equal, since both names are null.
        return TextUtils.equals(pname,((FundContainer)o).pname);
    }

    @Override
    public int compareTo(Object o) {
        // Ties give 0, so the stable sort keeps tied groups in list order. The cast throws for any
        // object that is not a FundContainer.
        return getIorder() -((FundContainer)o).getIorder();
    }

    @Override
    public int getType() {
        // Returns 0 to mark a group row; FundAccountLeftMoney returns 1.
        return 0;
    }
}
