/*
 * Mutable bank entry with a name, an int type, a common-use flag, an icon and a bank id, each with
 * a getter and setter. Its three constructors fill different subsets, leaving the other fields at
 * their defaults.
 */
package com.lormevio.accounting.data;

public class BankInfo {
    private String name;
    private int type;//常用银行Id
    private boolean isCommonUse;//是否是常用银行
    private String icon;
    private String bankId;

    /**
     * Leaves icon and bankId null and isCommonUse false.
     */
    public BankInfo(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * 非data数据库中客户信息构造方法
     */
    public BankInfo(String name, String bankId, String icon) {
        // Leaves type at 0 and isCommonUse false.
        this.name = name;
        this.bankId = bankId;
        this.icon = icon;
    }

    /**
     * Only constructor that sets all five fields.
     */
    public BankInfo(String name, int type, boolean isCommonUse, String icon, String bankId) {
        this.name = name;
        this.type = type;
        this.isCommonUse = isCommonUse;
        this.icon = icon;
        this.bankId = bankId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCommonUse() {
        return isCommonUse;
    }

    public void setCommonUse(boolean commonUse) {
        isCommonUse = commonUse;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

}
