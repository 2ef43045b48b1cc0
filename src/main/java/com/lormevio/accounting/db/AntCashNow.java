/*
 * Maps a cash-loan account's credit line for the ORM and for JSON, and is Parcelable so it can be
 * passed between Android components. The row is keyed by its account's id: setFundAccount copies
 * the account's fund id into _id. The linked account and reminder are foreign rows that the ORM
 * loads on read and that JSON skips. Raw maps the same table, holding those links as ids and the
 * write time as text.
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
 * The credit-line data of a cash-loan account.
 */
@DatabaseTable(tableName = Config.TB_NAME_ANT_CASH_NOW, daoClass = JZDao.class)
public class AntCashNow implements Parcelable {
    /**
     * The same id as the account.
     */
    @DatabaseField(columnName = "_id", id = true)
    @JsonProperty("_id")
    private String _id;

    /**
     * Stored in column cfundid as the account's id; foreignAutoRefresh makes the ORM load the
     * whole account when this row is read. JSON skips the nested object, and Raw carries the id
     * instead.
     */
    @DatabaseField(columnName = "cfundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount fundAccount;

    @DatabaseField(columnName = "iquota", defaultValue = "0")
    @JsonProperty("iquota")
    private double quota;

    /**
     * Day of the month repayments are due.
     */
    @DatabaseField(columnName = "crepaydate")
    @JsonProperty("crepaydate")
    private int repayDate;

    @DatabaseField(columnName = "cremindid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private Remind remind;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * Stored as text in the given millisecond format rather than as a number, so it matches the
     * string that Raw.updateTime holds for the same column.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date updateTime;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operationType;

    public AntCashNow() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; adding or moving a
     * field in only one of the two methods shifts every later value.
     */
    protected AntCashNow(Parcel in) {
        _id = in.readString();
        fundAccount = in.readParcelable(FundAccount.class.getClassLoader());
        quota = in.readDouble();
        repayDate = in.readInt();
        remind = in.readParcelable(Remind.class.getClassLoader());
        userId = in.readString();
        // A stored -1 stands for a missing date, as writeToParcel encodes it. A real date at -1 ms
        // before the epoch would therefore come back as null.
        long updateTimeTime = in.readLong();
        updateTime = updateTimeTime == -1 ? null : new Date(updateTimeTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        // writeParcelable records the nested object's class, and the constructor reads it back
        // with that class's loader. A null account or reminder comes back as null.
        dest.writeParcelable(fundAccount, flags);
        dest.writeDouble(quota);
        dest.writeInt(repayDate);
        dest.writeParcelable(remind, flags);
        dest.writeString(userId);
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AntCashNow> CREATOR = new Creator<AntCashNow>() {
        @Override
        public AntCashNow createFromParcel(Parcel in) {
            return new AntCashNow(in);
        }

        @Override
        public AntCashNow[] newArray(int size) {
            return new AntCashNow[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public FundAccount getFundAccount() {
        return fundAccount;
    }

    /**
     * Keeps the key tied to the account by copying its fund id into _id. Passing null throws a
     * NullPointerException, but only after fundAccount has already been set to null.
     */
    public void setFundAccount(FundAccount fundAccount) {
        this.fundAccount = fundAccount;
        this._id = fundAccount.getFundId();
    }

    public double getQuota() {
        return quota;
    }

    public void setQuota(double quota) {
        this.quota = quota;
    }

    public int getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(int repayDate) {
        this.repayDate = repayDate;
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

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_ANT_CASH_NOW, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Same key column as the outer class, here named fundId; both classes map the one table.
         */
        @DatabaseField(columnName = "_id", id = true)
        @JsonProperty("_id")
        public String fundId;

        /**
         * Holds the linked account's id as plain text, where the outer class holds the account
         * object.
         */
        @DatabaseField(columnName = "cfundid")
        @JsonProperty("cfundid")
        public String fundAccount;

        @DatabaseField(columnName = "iquota", defaultValue = "0")
        @JsonProperty("iquota")
        public double quota;

        @DatabaseField(columnName = "crepaydate")
        @JsonProperty("crepaydate")
        public int repayDate;

        @DatabaseField(columnName = "cremindid")
        @JsonProperty("cremindid")
        public String remind;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        /**
         * Holds the write time as its stored text, so it is moved without being parsed into a
         * Date.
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
