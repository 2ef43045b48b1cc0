/*
 * Holds one deposit into or withdrawal from a saving goal as a row of the wish charge table, as a
 * JSON object and as an Android Parcelable. writeToParcel and the parceling constructor, which
 * CREATOR calls, must handle the fields in the same order; a null date travels as -1. The goal is
 * linked by its id in the wishid column. When the charge is parceled, the whole Wish is nested in
 * the Parcel, together with that Wish's own reminder. Raw maps the same table with dates as text
 * and the goal as its id string.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonIgnore;
import com.jsoniter.annotation.JsonProperty;

import java.util.Date;

/**
 * Money put into or taken out of a saving goal.
 */
@DatabaseTable(tableName = Config.TB_NAME_WISH_CHARGE, daoClass = JZDao.class)
public class WishCharge implements Parcelable {
    /**
     * Primary key supplied by the caller, for example through WishCharge(String); ORMLite does not
     * generate it.
     */
    @DatabaseField(columnName = "chargeid", id = true)
    @JsonProperty("chargeid")
    private String chargeId;

    @DatabaseField(columnName = "wishid", foreign = true)
    @JsonIgnore
    private Wish wish;

    @DatabaseField(columnName = "money", defaultValue = "0")
    @JsonProperty("money")
    private double money;

    @DatabaseField(columnName = "memo")
    @JsonProperty("memo")
    private String memo;

    /**
     * 0 money put in, 1 money taken out.
     */
    @DatabaseField(columnName = "itype")
    @JsonProperty("itype")
    private int type;

    /**
     * Stored as day-only text, so a time of day on the Date is lost after a save and reload.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cbilldate", format = "yyyy-MM-dd")
    @JsonProperty("cbilldate")
    private Date billDate;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date writeDate;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operationType;

    /**
     * The no-argument constructor ORMLite uses for rows it reads.
     */
    public WishCharge() {
    }

    public WishCharge(String chargeId) {
        this.chargeId = chargeId;
    }

    /**
     * Mirrors writeToParcel step by step. The Wish is rebuilt through Wish.CREATOR using Wish's
     * class loader, and -1 becomes a null date.
     */
    protected WishCharge(Parcel in) {
        chargeId = in.readString();
        wish = in.readParcelable(Wish.class.getClassLoader());
        money = in.readDouble();
        memo = in.readString();
        type = in.readInt();
        long billDateTime = in.readLong();
        billDate = billDateTime == -1 ? null : new Date(billDateTime);
        userId = in.readString();
        long writeDateTime = in.readLong();
        writeDate = writeDateTime == -1 ? null : new Date(writeDateTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargeId);
        // Writes the whole Wish through Wish.writeToParcel, not just its id. A goal loaded only by
        // id therefore travels with its other fields unset.
        dest.writeParcelable(wish, flags);
        dest.writeDouble(money);
        dest.writeString(memo);
        dest.writeInt(type);
        // For example, a null billDate is written as -1 and read back as null.
        dest.writeLong(billDate == null ? -1 : billDate.getTime());
        dest.writeString(userId);
        dest.writeLong(writeDate == null ? -1 : writeDate.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild a WishCharge from a Parcel.
     */
    public static final Creator<WishCharge> CREATOR = new Creator<WishCharge>() {
        @Override
        public WishCharge createFromParcel(Parcel in) {
            return new WishCharge(in);
        }

        @Override
        public WishCharge[] newArray(int size) {
            return new WishCharge[size];
        }
    };

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public Wish getWish() {
        return wish;
    }

    public void setWish(Wish wish) {
        this.wish = wish;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWriteDate(Date writeDate) {
        this.writeDate = writeDate;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_WISH_CHARGE, daoClass = JZDao.class)
    public static class Raw {
        @DatabaseField(columnName = "chargeid", id = true)
        @JsonProperty("chargeid")
        public String chargeId;

        /**
         * The wishid column value as text; this is how the goal link reaches JSON, under "wishid".
         */
        @DatabaseField(columnName = "wishid")
        @JsonProperty("wishid")
        public String wish;

        @DatabaseField(columnName = "money", defaultValue = "0")
        @JsonProperty("money")
        public double money;

        @DatabaseField(columnName = "memo")
        @JsonProperty("memo")
        public String memo;

        @DatabaseField(columnName = "itype")
        @JsonProperty("itype")
        public int type;

        /**
         * The stored day text, kept unparsed.
         */
        @DatabaseField(columnName = "cbilldate", format = "yyyy-MM-dd")
        @JsonProperty("cbilldate")
        public String billDate;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("cwritedate")
        public String writeDate;

        @DatabaseField(columnName = "iversion")
        @JsonProperty("iversion")
        public long version;

        @DatabaseField(columnName = "operatortype")
        @JsonProperty("operatortype")
        public int operationType;
    }
}
