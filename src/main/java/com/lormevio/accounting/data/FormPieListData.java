/*
 * Holds one slice of a statistics pie chart and its list row, in one of two modes kept in
 * isBillType. The two constructors that take a billType mark the entry as category-based, and the
 * one taking a memberId marks it member-based, with money fixed at construction as in minus out.
 * getIconDrawable uses that mode to choose between a category icon tinted with color and a
 * FirstTextDrawable drawn from the name. percent and totalPercent are never derived here; callers
 * set them after construction. Entries sort by money through compareTo, so they can share one
 * sorted list with other IFormStatisticsData.
 */
package com.lormevio.accounting.data;

import android.graphics.drawable.Drawable;

import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.FirstTextDrawable;
import com.lormevio.accounting.utils.Utility;

public class FormPieListData implements IFormStatisticsData {


    private int billType;
    private String name;
    private double money;
    private double in;//收入
    private double out;//支出
    private float percent;
    private float totalPercent;

    private String icon;//图标名字

    private int color;

    private boolean isBillType;//是类型计算还是成员计算
    private String memberId;

    private String categoryId;

    private boolean isSbMember;
    private String bookId;
    private int state;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    public FormPieListData(int billType,String name,double money,String icon,int color){
        this.billType = billType;
        this.name = name;
        this.money = money;
        this.icon = icon;
        this.color = color;
        isBillType = true;
    }

    public FormPieListData(String memberId, String name, double in, double out,
                           int color, boolean isSbMember, String bookId, int state) {
        this.memberId = memberId;
        this.name = name;
        this.in = in;
        this.out = out;
        // Net amount, for example income 300 and spending 120 give money 180; later setIn or
        // setOut calls do not update it.
        this.money = in - out;
        this.color = color;
        isBillType = false;
        this.isSbMember = isSbMember;
        this.bookId = bookId;
        this.state = state;
    }

    public FormPieListData(String name, int billType, double money, String categoryId) {
        this.name = name;
        this.billType = billType;
        this.money = money;
        this.categoryId = categoryId;
        isBillType = true;
        // No icon name is given on this path, and color is forced to -1 instead of being left at
        // 0.
        color=-1;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public float getPercent() {
        return percent;
    }

    public Drawable getIconDrawable() {
        // Category entries resolve the icon name through Utility.getBTDrawable with the app
        // context; member entries draw text from the name; both use color.
        return isBillType ? Utility.getBTDrawable(JZApp.getAppContext(), icon, true, color) :
                new FirstTextDrawable(name, color);
    }

    public int getColorInt(){
        return color;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconWithColor() {
        // Appends "_c" to the icon name, so "food" yields "food_c".
        return icon + "_c";
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isBillType() {
        return isBillType;
    }

    /**
     * The boolean overload switches the icon mode; the int overload below sets the numeric bill
     * type instead.
     */
    public void setBillType(boolean billType) {
        isBillType = billType;
    }

    public float getTotalPercent() {
        return totalPercent;
    }

    public void setTotalPercent(float totalPercent) {
        this.totalPercent = totalPercent;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public double getIn() {
        return in;
    }

    public void setIn(double in) {
        this.in = in;
    }

    public double getOut() {
        return out;
    }

    public void setOut(double out) {
        this.out = out;
    }

    public boolean isSbMember() {
        return isSbMember;
    }

    public void setSbMember(boolean sbMember) {
        isSbMember = sbMember;
    }

    public int getColor() {
        return color;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int compareTo(IFormStatisticsData formStatisticsData) {
        // Ascending by money through Double.compareTo, so NaN and -0.0 also get a fixed order;
        // member entries compare on their net in minus out.
        return Double.valueOf(money).compareTo(formStatisticsData.getMoney());
    }
}
