/*
 * Maps one row of an installment charge query to an object and carries it between screens as a
 * Parcelable. The DatabaseField annotations tie each field to a column, with the bill date stored
 * as a yyyy-MM-dd string and the add time as a string with milliseconds. getDefaultRowMapper
 * builds one shared ORMLite RawRowMapper from those annotations so raw SQL results can become
 * InstallmentCharge objects. writeToParcel and the Parcel constructor keep the same field order
 * and send both dates as epoch milliseconds.
 */
package com.lormevio.accounting.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.DBHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.RawRowMapperImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Date;

public class InstallmentCharge implements Parcelable {

    @DatabaseField(columnName = "ichargeid")
    private String chargeId;
    /**
     * Stored as yyyy-MM-dd text, so the time of day is not kept in the column.
     */
    @DatabaseField(columnName = "cbilldate", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd")
    private Date date;
    @DatabaseField(columnName = "imoney")
    private double money;
    @DatabaseField(columnName = "cname")
    private String name;//分期名称
    @DatabaseField(columnName = "cicoin")
    private String icon;
    @DatabaseField(columnName = "ccolor")
    private String color;
    @DatabaseField(columnName = "cmemo")
    private String memo;
    @DatabaseField(columnName = "thumburl")
    private String thumbImg;
    @DatabaseField(columnName = "cdetaildate")
    private String detailTime;
    @DatabaseField(columnName = "clientadddate", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss.SSS")
    private Date clientadddate;

    /**
     * Built on the first request and then shared by every caller.
     */
    private static RawRowMapper<InstallmentCharge> mMapper;

    /**
     * Synchronized so two concurrent first calls cannot build two mappers; BaseDaoImpl is
     * abstract, so an empty anonymous subclass is made just to get its table info.
     */
    public synchronized static RawRowMapper<InstallmentCharge> getDefaultRowMapper(Context context) throws SQLException {
        if (mMapper == null) {
            ConnectionSource source = DBHelper.getInstance(context).getConnectionSource();
            BaseDaoImpl<InstallmentCharge, String> dao = new BaseDaoImpl<InstallmentCharge, String>(source, InstallmentCharge.class) {
            };
            mMapper = new RawRowMapperImpl<>(dao.getTableInfo());
        }
        return mMapper;
    }

    /**
     * No-argument constructor, which ORMLite needs to create objects through the mapper.
     */
    public InstallmentCharge() {
    }

    protected InstallmentCharge(Parcel parcel) {
        chargeId = parcel.readString();
        // Dates travel as milliseconds since the epoch, so each date keeps its full time across
        // the Parcel.
        date = new Date(parcel.readLong());
        money = parcel.readDouble();
        name = parcel.readString();
        icon = parcel.readString();
        color = parcel.readString();
        memo = parcel.readString();
        thumbImg = parcel.readString();
        detailTime = parcel.readString();
        clientadddate = new Date(parcel.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor field by field.
        parcel.writeString(chargeId);
        parcel.writeLong(date.getTime());
        parcel.writeDouble(money);
        parcel.writeString(name);
        parcel.writeString(icon);
        parcel.writeString(color);
        parcel.writeString(memo);
        parcel.writeString(thumbImg);
        parcel.writeString(detailTime);
        parcel.writeLong(clientadddate.getTime());
    }

    public static final Creator<InstallmentCharge> CREATOR = new Creator<InstallmentCharge>() {
        @Override
        public InstallmentCharge createFromParcel(Parcel parcel) {
            return new InstallmentCharge(parcel);
        }

        @Override
        public InstallmentCharge[] newArray(int i) {
            return new InstallmentCharge[i];
        }
    };

    public String getChargeId() {
        return chargeId;
    }

    public Date getDate() {
        return date;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Colored variant of the icon name, which is the icon name plus "_c".
     */
    public String getIconWithColor(){
        return icon + "_c";
    }

    public String getColor() {
        return color;
    }

    public String getMemo() {
        return memo;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public Date getClientadddate() {
        return clientadddate;
    }
}
