/*
 * Holds one fund account as a row for the asset and liability lists: its id, display name, icons,
 * colors, balance, money in and out, parent category id and sort order. FundContainer.addChild
 * groups these rows by parent, marks the first child through setFirst and adds leftMoney to the
 * group total. compareTo sorts by order. equals matches on fundId plus the first flag, so the same
 * account shown first in one group and later in another counts as two rows. getType returns 1,
 * while FundContainer returns 0.
 */
package com.lormevio.accounting.data.fundsdata;

import android.text.TextUtils;

/**
 * 资产负债-账户实体
 */

public class FundAccountLeftMoney implements Comparable<FundAccountLeftMoney>,FundData{
    /**
     * Parent ids are wrapped in commas so that isMeans tests whole ids: searching for ",1," does
     * not match inside ",11,".
     */
    private final String debtIds=",3,11,16,23,29,";
    /**
     * Stored with each '-' replaced by '.'; see the short constructor.
     */
    private String logoutDate;
    private boolean isShow;
    /**
     * Set by FundContainer.addChild and true only for a group's first child; it takes part in
     * equals.
     */
    private boolean isFirst;

    public String getLogoutDate() {
        return logoutDate;
    }

    public void setLogoutDate(String logoutDate) {
        this.logoutDate = logoutDate;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    private String fundId;//资金账户ID
    private String accountName;//账户名称
    private String accountMemo;//账户备注
    private String icon;//账户图标
    private String colorIcon;//账户彩色图标
    private String color;//账户默认字体色
    private String bankId;

    public FundAccountLeftMoney() {
    }

    public FundAccountLeftMoney(String fundId, String accountName, String icon, String date, String parentId, int order) {
        this.fundId = fundId;
        this.accountName = accountName;
        this.icon = icon;
        // A null date stays null; otherwise every hyphen becomes a dot, so "a-b-c" is stored as
        // "a.b.c".
        this.logoutDate=date==null?null:date.replace('-','.');//账户失效标志日期
        this.parentId=parentId;//账户类别id
        this.order=order;
    }
    /**
     * Only this constructor sets startColor and endColor. Objects built any other way need
     * setStartColor and setEndColor before getStartColor and getEndColor, which dereference those
     * fields.
     */
    public FundAccountLeftMoney(String fundId, String accountName, String accountMemo, String icon, String colorIcon, String bankId, String color, double leftMoney, int order, String parentId, String startColor, String endColor) {
        this.fundId = fundId;
        this.accountName = accountName;
        this.accountMemo = accountMemo;
        this.icon = icon;
        this.colorIcon=colorIcon;
        this.bankId=bankId;
        this.color = color;
        this.leftMoney = leftMoney;
        this.order=order;
        this.parentId=parentId;
        this.startColor=startColor;
        this.endColor=endColor;
    }
    public boolean isMeans(){ //仅资产状况下，除了债务类以外的负债也算有意义的值
        // Traced: parentId "1" gives ",1,", which is absent from debtIds, so the result is true at
        // any balance. parentId "11" gives ",11,", which is present, so the result is true only
        // when leftMoney is above 0. A null parentId gives ",null," and returns true.
        return !debtIds.contains(","+parentId+",")||leftMoney>0;
    }
    /**
     * Package-private so that FundContainer.addChild can add it to the group total directly.
     */
    double leftMoney;
    public double getLeftMoney() {
        return leftMoney;
    }

    public void setLeftMoney(double leftMoney) {
        this.leftMoney = leftMoney;
    }
    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountMemo() {
        return accountMemo;
    }

    public void setAccountMemo(String accountMemo) {
        this.accountMemo = accountMemo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColorIcon() {
        return colorIcon;
    }

    public void setColorIcon(String colorIcon) {
        this.colorIcon = colorIcon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Neither constructor sets these, so they stay 0 until their setters run.
     */
    double moneyIn;
    double moneyOut;



    public double getMoneyIn() {
        return moneyIn;
    }

    public void setMoneyIn(double moneyIn) {
        this.moneyIn = moneyIn;
    }

    public double getMoneyOut() {
        return moneyOut;
    }

    public void setMoneyOut(double moneyOut) {
        this.moneyOut = moneyOut;
    }

    private int order;
    private String parentId;

    /**
     * Returns a boxed value while the field is an int, so setOrder(null) throws
     * NullPointerException on unboxing.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    private String startColor;
    private String endColor;

    public String getStartColor() {
        // Adds a leading '#' only when it is missing, so "1fccd2" and "#1fccd2" both give
        // "#1fccd2", the form Color.parseColor accepts.
        return startColor.startsWith("#")?startColor:"#"+startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getEndColor() {
        return endColor.startsWith("#")?endColor:"#"+endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }
    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }
    @Override
    public int compareTo(FundAccountLeftMoney fundAccountLeftMoney) {
        // Equal orders give 0, so the stable sort keeps tied accounts in list order.
        return getOrder().intValue() -fundAccountLeftMoney.getOrder().intValue();
    }

    @Override
    public boolean equals(Object o) { //类型相同，id相同，是否首个账户（资产状况与负债状况有重复，需要区分）
        if(!(o instanceof FundAccountLeftMoney)) return false;
        FundAccountLeftMoney f=(FundAccountLeftMoney)o;
        // TextUtils.equals treats two null fundIds as equal.
        return TextUtils.equals(fundId,f.fundId)&&isFirst==f.isFirst();
    }

    @Override
    public int getType() {
        return 1;
    }
}
