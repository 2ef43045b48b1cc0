/*
 * Holds one saving goal as a row of the wish table (through ORMLite), as a JSON object (through
 * the jsoniter property names) and as an Android Parcelable. The parceling constructor, which
 * CREATOR calls, reads the fields back in exactly the order writeToParcel writes them, with -1 in
 * place of any null date. Start, end and write dates are stored as formatted text, so start and
 * end dates keep only the day. Raw maps the same table and JSON names, with each date as its
 * stored text and the reminder as its id.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DateUtil;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonIgnore;
import com.jsoniter.annotation.JsonProperty;

import java.util.Date;

/**
 * A saving goal.
 */
@DatabaseTable(tableName = Config.TB_NAME_WISH, daoClass = JZDao.class)
public class Wish implements Parcelable {
    /**
     * Primary key with id = true, so ORMLite does not generate it. The caller supplies it, for
     * example through Wish(String), before the row is created.
     */
    @DatabaseField(columnName = "wishid", id = true)
    @JsonProperty("wishid")
    private String wishId;

    @DatabaseField(columnName = "wishname")
    @JsonProperty("wishname")
    private String wishName;

    /**
     * The default of 0 goes into the column definition when ORMLite creates the table.
     */
    @DatabaseField(columnName = "wishmoney", defaultValue = "0")
    @JsonProperty("wishmoney")
    private double wishMoney;

    @DatabaseField(columnName = "wishimage")
    @JsonProperty("wishimage")
    private String wishImage;

    /**
     * DATE_STRING with this format stores text such as "2020-03-05", so any time of day on the
     * Date is lost once the row is saved and read back.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "startdate", format = "yyyy-MM-dd")
    @JsonProperty("startdate")
    private Date startDate;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "enddate", format = "yyyy-MM-dd")
    @JsonProperty("enddate")
    private Date endDate;

    /**
     * 0 saving, 1 reached, 2 given up.
     */
    @DatabaseField(columnName = "status", defaultValue = "0")
    @JsonProperty("status")
    private int status;

    @DatabaseField(columnName = "iorder")
    @JsonProperty("iorder")
    private int order;

    @DatabaseField(columnName = "remindid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private Remind remind;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * Unlike the start and end dates, this keeps the time down to milliseconds in its stored text.
     */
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
     * ORMLite needs a no-argument constructor to build rows it reads before filling their fields.
     */
    public Wish() {
    }

    public Wish(String wishId) {
        this.wishId = wishId;
    }

    /**
     * The read order must match writeToParcel field for field; adding a field means adding it at
     * the same position in both. A stored -1 turns back into a null Date.
     */
    protected Wish(Parcel in) {
        wishId = in.readString();
        wishName = in.readString();
        wishMoney = in.readDouble();
        wishImage = in.readString();
        long startDateTime = in.readLong();
        startDate = startDateTime == -1 ? null : new Date(startDateTime);
        long endDateTime = in.readLong();
        endDate = endDateTime == -1 ? null : new Date(endDateTime);
        status = in.readInt();
        order = in.readInt();
        // Remind's class loader lets the nested Parcelable be rebuilt. A reminder written as null
        // is read back as null.
        remind = in.readParcelable(Remind.class.getClassLoader());
        userId = in.readString();
        long writeDateTime = in.readLong();
        writeDate = writeDateTime == -1 ? null : new Date(writeDateTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    /**
     * Dates travel as epoch milliseconds. For example, a null endDate is written as -1, and the
     * constructor turns it back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wishId);
        dest.writeString(wishName);
        dest.writeDouble(wishMoney);
        dest.writeString(wishImage);
        dest.writeLong(startDate == null ? -1 : startDate.getTime());
        dest.writeLong(endDate == null ? -1 : endDate.getTime());
        dest.writeInt(status);
        dest.writeInt(order);
        dest.writeParcelable(remind, flags);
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
     * Android looks up this static CREATOR by name to rebuild a Wish from a Parcel; it delegates
     * to the parceling constructor.
     */
    public static final Creator<Wish> CREATOR = new Creator<Wish>() {
        @Override
        public Wish createFromParcel(Parcel in) {
            return new Wish(in);
        }

        @Override
        public Wish[] newArray(int size) {
            return new Wish[size];
        }
    };

    public String getWishId() {
        return wishId;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }

    public String getWishName() {
        return wishName;
    }

    public void setWishName(String wishName) {
        this.wishName = wishName;
    }

    public double getWishMoney() {
        return wishMoney;
    }

    public void setWishMoney(double wishMoney) {
        this.wishMoney = wishMoney;
    }

    public String getWishImage() {
        return wishImage;
    }

    public void setWishImage(String wishImage) {
        this.wishImage = wishImage;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Remind getRemind() {
        return remind;
    }

    public void setRemind(Remind remind) {
        this.remind = remind;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getWriteDate() {
        return writeDate;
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
     * Takes the day as "yyyy-MM-dd".
     */
    public void setStartDate(String startDate) {
        // Start and end dates can be set only from text here; the value is whatever
        // DateUtil.parseDate returns for the string.
        this.startDate = DateUtil.parseDate(startDate);
    }

    /**
     * Takes the day as "yyyy-MM-dd".
     */
    public void setEndDate(String endDate) {
        this.endDate = DateUtil.parseDate(endDate);
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_WISH, daoClass = JZDao.class)
    public static class Raw {
        /**
         * The same key column as Wish.wishId, so a Raw and a Wish with equal ids describe the same
         * row.
         */
        @DatabaseField(columnName = "wishid", id = true)
        @JsonProperty("wishid")
        public String wishId;

        @DatabaseField(columnName = "wishname")
        @JsonProperty("wishname")
        public String wishName;

        @DatabaseField(columnName = "wishmoney", defaultValue = "0")
        @JsonProperty("wishmoney")
        public double wishMoney;

        @DatabaseField(columnName = "wishimage")
        @JsonProperty("wishimage")
        public String wishImage;

        /**
         * The column text is kept unparsed, in the same day form that Wish stores through
         * DATE_STRING.
         */
        @DatabaseField(columnName = "startdate", format = "yyyy-MM-dd")
        @JsonProperty("startdate")
        public String startDate;

        @DatabaseField(columnName = "enddate", format = "yyyy-MM-dd")
        @JsonProperty("enddate")
        public String endDate;

        @DatabaseField(columnName = "status", defaultValue = "0")
        @JsonProperty("status")
        public int status;

        @DatabaseField(columnName = "iorder")
        @JsonProperty("iorder")
        public int order;

        /**
         * Holds the remindid value itself. This is the only place the reminder link appears in
         * JSON, under "remindid".
         */
        @DatabaseField(columnName = "remindid")
        @JsonProperty("remindid")
        public String remind;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        /**
         * Kept as the stored text with milliseconds, not as a Date.
         */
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
