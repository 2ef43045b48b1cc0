/*
 * A single expense charge row read from the database through ORMLite, using the column names in
 * the annotations. getDefaultRowMapper builds a RawRowMapper from this class's table info, so raw
 * query results whose columns use these names become EChargeItemData objects. The class is also
 * Parcelable, so rows can be passed between Android components.
 */
package com.lormevio.accounting.data.expense;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.DBHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.RawRowMapperImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class EChargeItemData implements Parcelable, IExpenseData {

    /**
     * Column names differ from field names, for example "cicoin" fills billIcon, so any query
     * alias must match the annotation, not the field.
     */
    @DatabaseField(columnName = "cicoin")
    public String billIcon;
    @DatabaseField(columnName = "ccolor")
    public String billColor;
    @DatabaseField(columnName = "cname")
    public String billName;
    @DatabaseField(columnName = "memo")
    public String memo;
    /**
     * The "images" column is read into an int count.
     */
    @DatabaseField(columnName = "images")
    public int imageCount;
    @DatabaseField(columnName = "imoney")
    public double money;
    @DatabaseField(columnName = "extramoney")
    public double extra;
    @DatabaseField(columnName = "iend")
    public int end;
    /**
     * The "ecid" column fills id, which is also the String key type used by the DAO in
     * getDefaultRowMapper.
     */
    @DatabaseField(columnName = "ecid")
    public String id;
    @DatabaseField(columnName = "pname")
    public String projectname;
    @DatabaseField(columnName = "cacctname")
    public String settleFund;

    public String getSettleFund() {
        return settleFund;
    }

    public void setSettleFund(String settleFund) {
        this.settleFund = settleFund;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    /**
     * ORMLite needs a no-argument constructor to create instances before filling their fields.
     */
    public EChargeItemData() {
    }

    public String getBillIcon() {
        return billIcon;
    }

    public void setBillIcon(String billIcon) {
        this.billIcon = billIcon;
    }

    public String getBillColor() {
        return billColor;
    }

    public void setBillColor(String billColor) {
        this.billColor = billColor;

    }


    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;

    }


    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }


    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;

    }

    public double getExtra() {
        return extra;
    }

    public void setExtra(double extra) {
        this.extra = extra;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The read order must mirror writeToParcel field by field, starting with id and ending with
     * settleFund; any mismatch shifts every later value.
     */
    protected EChargeItemData(Parcel in) {
        this.id = in.readString();
        this.billIcon = in.readString();
        this.billColor = in.readString();
        this.billName = in.readString();
        this.memo = in.readString();
        this.imageCount = in.readInt();
        this.money = in.readDouble();
        this.extra = in.readDouble();
        this.end = in.readInt();
        this.projectname = in.readString();
        this.settleFund = in.readString();
    }

    /**
     * Returns the same CREATOR instance as the static field.
     */
    public static Creator<EChargeItemData> getCREATOR() {
        return CREATOR;
    }

    /**
     * Gets the connection source from the DBHelper singleton. BaseDaoImpl is abstract, hence the
     * empty anonymous subclass. The DAO serves only to derive table info for the mapper, and any
     * SQLException from building it reaches the caller.
     */
    public static RawRowMapper<EChargeItemData> getDefaultRowMapper(Context context) throws SQLException {
        ConnectionSource source = DBHelper.getInstance(context).getConnectionSource();
        BaseDaoImpl<EChargeItemData, String> chargeDao = new BaseDaoImpl<EChargeItemData, String>(source, EChargeItemData.class) {
        };
        return new RawRowMapperImpl<>(chargeDao.getTableInfo());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.billIcon);
        dest.writeString(this.billColor);
        dest.writeString(this.billName);
        dest.writeString(this.memo);
        dest.writeInt(this.imageCount);
        dest.writeDouble(this.money);
        dest.writeDouble(this.extra);
        dest.writeInt(this.end);
        dest.writeString(this.projectname);
        dest.writeString(this.settleFund);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EChargeItemData> CREATOR = new Creator<EChargeItemData>() {
        @Override
        public EChargeItemData createFromParcel(Parcel in) {
            return new EChargeItemData(in);
        }

        @Override
        public EChargeItemData[] newArray(int size) {
            return new EChargeItemData[size];
        }
    };


}
