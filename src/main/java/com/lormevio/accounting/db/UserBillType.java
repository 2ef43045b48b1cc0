/*
 * Holds one category of records for a user in one book, as a table row through ORMLite, as JSON
 * through jsoniter, and as an Android Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and dates cross the Parcel as millisecond longs,
 * with -1 standing for null. The nested Raw class maps the same table with cwritedate kept as
 * plain text. Two helpers classify a category by its bill id.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

import java.util.Date;

/**
 * A record category of a user in one book.
 */
@DatabaseTable(tableName = Config.TB_NAME_USER_BILL_TYPE, daoClass = JZDao.class)
public class UserBillType implements Parcelable {
    /**
     * Generated on insert when left at 0; allowGeneratedIdInsert lets a row whose id was already
     * set, for example through _setId, keep that id instead of getting a new one.
     */
    @DatabaseField(columnName = "cid", generatedId = true, allowGeneratedIdInsert = true)
    @JsonProperty("cid")
    private long id;

    /**
     * Text id of the category; its length and value decide what isSpecialBill and
     * isOldMatchAccount return.
     */
    @DatabaseField(columnName = "cbillid")
    @JsonProperty("cbillid")
    private String billId;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    @DatabaseField(columnName = "cbooksid")
    @JsonProperty("cbooksid")
    private String booksId;

    @DatabaseField(columnName = "cname")
    @JsonProperty("cname")
    private String name;

    /**
     * 0 income, 1 expense.
     */
    @DatabaseField(columnName = "itype")
    @JsonProperty("itype")
    private int type;

    @DatabaseField(columnName = "cicoin")
    @JsonProperty("cicoin")
    private String icon;

    @DatabaseField(columnName = "ccolor")
    @JsonProperty("ccolor")
    private String color;

    @DatabaseField(columnName = "iorder")
    @JsonProperty("iorder")
    private int order;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date updateTime;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operationType;

    public UserBillType() {
    }

    /**
     * Leaves id at 0 so that a database insert generates it, and leaves every other field at its
     * Java default.
     */
    public UserBillType(String billId, String userId, String booksId) {
        this.billId = billId;
        this.userId = userId;
        this.booksId = booksId;
    }

    /**
     * Must read in the same order and with the same types as writeToParcel writes; changing one
     * side alone shifts every later field.
     */
    protected UserBillType(Parcel in) {
        id = in.readLong();
        billId = in.readString();
        userId = in.readString();
        booksId = in.readString();
        name = in.readString();
        type = in.readInt();
        icon = in.readString();
        color = in.readString();
        order = in.readInt();
        long updateTimeTime = in.readLong();
        // -1 is the marker writeToParcel uses for a null updateTime.
        updateTime = updateTimeTime == -1 ? null : new Date(updateTimeTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(billId);
        dest.writeString(userId);
        dest.writeString(booksId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(icon);
        dest.writeString(color);
        dest.writeInt(order);
        // A null updateTime is sent as -1 because a Parcel long cannot hold null.
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android builds UserBillType objects and arrays from a Parcel through this field, which must
     * be public, static and named CREATOR.
     */
    public static final Creator<UserBillType> CREATOR = new Creator<UserBillType>() {
        @Override
        public UserBillType createFromParcel(Parcel in) {
            return new UserBillType(in);
        }

        @Override
        public UserBillType[] newArray(int size) {
            return new UserBillType[size];
        }
    };

    public long _getId() {
        return id;
    }

    public void _setId(long id) {
        this.id = id;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBooksId() {
        return booksId;
    }

    public void setBooksId(String booksId) {
        this.booksId = booksId;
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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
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

    public String getIconWithColor() {
        // Appends the suffix to the icon name, so an icon named food gives food_c.
        return icon + "_c";
    }

    /**
     * System categories (balance changes, transfers, repayments ...) have bill ids shorter than
     * four characters.
     */
    public boolean isSpecialBill() {
        // Example: the bill id 3, one character long, is special; a four-character id is not, and
        // neither is a null id.
        return billId != null && billId.length() < 4;
    }

    /**
     * The old balance adjustments: "1" raises and "2" lowers an account's balance.
     */
    public boolean isOldMatchAccount() {
        // An exact text match, so 1 and 2 qualify while 01 or 3 do not; both qualifying ids also
        // pass isSpecialBill.
        return "1".equals(billId) || "2".equals(billId);
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_USER_BILL_TYPE, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Each field has the same column and JSON name as in the outer class, so a column change
         * in one class must be copied to the other.
         */
        @DatabaseField(columnName = "cid", generatedId = true, allowGeneratedIdInsert = true)
        @JsonProperty("cid")
        public long id;

        @DatabaseField(columnName = "cbillid")
        @JsonProperty("cbillid")
        public String billId;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        @DatabaseField(columnName = "cbooksid")
        @JsonProperty("cbooksid")
        public String booksId;

        @DatabaseField(columnName = "cname")
        @JsonProperty("cname")
        public String name;

        @DatabaseField(columnName = "itype")
        @JsonProperty("itype")
        public int type;

        @DatabaseField(columnName = "cicoin")
        @JsonProperty("cicoin")
        public String icon;

        @DatabaseField(columnName = "ccolor")
        @JsonProperty("ccolor")
        public String color;

        @DatabaseField(columnName = "iorder")
        @JsonProperty("iorder")
        public int order;

        /**
         * No dataType is given, so the column text is read and written as a String without
         * parsing.
         */
        @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("cwritedate")
        public String updateTime;

        @DatabaseField(columnName = "iversion")
        @JsonProperty("iversion")
        public long version;

        @DatabaseField(columnName = "operatortype")
        @JsonProperty("operatortype")
        public int operationType;
    }
}
