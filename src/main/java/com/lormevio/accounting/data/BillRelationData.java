/*
 * Mutable record linking a category id to a bill id, with a display name, icon, color and an int
 * itype. Equality uses only categoryId and billId, so two records with those ids but different
 * names, icons or colors are equal.
 */
package com.lormevio.accounting.data;

import android.text.TextUtils;

public class BillRelationData {

    private String categoryId;
    /**
     * No constructor sets newPid; it stays null until setNewPid.
     */
    private String newPid;
    private String billId;
    private String name;
    private String icon;
    private String color;
    private int itype;

    /**
     * This form leaves itype at 0.
     */
    public BillRelationData(String categoryId,String billId, String name, String icon, String color) {
        this.categoryId = categoryId;
        this.billId = billId;
        this.name = name;
        this.icon = icon;
        this.color = color;
    }

    public BillRelationData(String categoryId,String billId, String name, String icon, String color,int itype) {
        this.categoryId = categoryId;
        this.billId = billId;
        this.name = name;
        this.icon = icon;
        this.color = color;
        this.itype=itype;

    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getNewPid() {
        return newPid;
    }

    public void setNewPid(String newPid) {
        this.newPid = newPid;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a BillRelationData, including null, gives false.
        if (obj instanceof BillRelationData) {
            final BillRelationData other = (BillRelationData) obj;
            // TextUtils.equals treats two nulls as equal, so two records with both ids null
            // compare equal; newPid, itype and the display fields are ignored.
            return TextUtils.equals(other.categoryId, categoryId) && TextUtils.equals(other.billId, billId);
        }
        return false;
    }
}
