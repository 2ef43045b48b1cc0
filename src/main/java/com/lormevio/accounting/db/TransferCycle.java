/*
 * Holds a repeating transfer from one fund account to another, with amount, fee, memo, cycle type
 * and a date range. As an ORMLite entity it links the two accounts as foreign rows that are loaded
 * in full whenever the transfer is read. JSON decoding skips those links, and the nested Raw class
 * maps the same columns with the accounts as id strings and the dates as stored text. Parceling
 * sends the two FundAccount objects as nested parcelables and the dates as epoch milliseconds, in
 * an order both sides must share.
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
 * A transfer between two accounts that repeats.
 */
@DatabaseTable(tableName = Config.TB_NAME_TRANSFER_CYCLE, daoClass = JZDao.class)
public class TransferCycle implements Parcelable {
    /**
     * Primary key assigned outside the database; the one-argument constructor sets only this.
     */
    @DatabaseField(columnName = "icycleid", id = true)
    @JsonProperty("icycleid")
    private String cycleId;

    /**
     * foreignAutoRefresh makes ORMLite query the account table for each link when a transfer is
     * loaded, so both accounts arrive complete at the cost of extra queries per row.
     */
    @DatabaseField(columnName = "ctransferoutaccountid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount outAccount;

    @DatabaseField(columnName = "ctransferinaccountid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount inAccount;

    /**
     * Money values are doubles with column default 0, equal to the Java default.
     */
    @DatabaseField(columnName = "imoney", defaultValue = "0")
    @JsonProperty("imoney")
    private double money;

    @DatabaseField(columnName = "cpoundage", defaultValue = "0")
    @JsonProperty("cpoundage")
    private double poundage;

    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    private String memo;

    /**
     * How often the transfer repeats; -1 for a one-off.
     */
    @DatabaseField(columnName = "icycletype")
    @JsonProperty("icycletype")
    private int cycleType;

    /**
     * Stored as day-only text: a start at 14:30 is read back at 00:00 of that day, so compare
     * these dates by day, not by instant.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cbegindate", format = "yyyy-MM-dd")
    @JsonProperty("cbegindate")
    private Date startDate;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cenddate", format = "yyyy-MM-dd")
    @JsonProperty("cenddate")
    private Date endDate;

    @DatabaseField(columnName = "istate", defaultValue = "1")
    @JsonProperty("istate")
    private int state = 1;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * Creation time and write time both keep milliseconds in their text form.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "clientadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("clientadddate")
    private Date addTime;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date updateTime;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operationType;

    /**
     * ORMLite builds entities through a no-argument constructor before filling their fields.
     */
    public TransferCycle() {
    }

    public TransferCycle(String cycleId) {
        this.cycleId = cycleId;
    }

    /**
     * Reads the fifteen values in writeToParcel's order. The two accounts come right after the id
     * and need FundAccount's class loader so the nested objects can be created.
     */
    protected TransferCycle(Parcel in) {
        cycleId = in.readString();
        // readParcelable returns null when writeParcelable was given null, so a transfer without
        // an account link survives a round trip.
        outAccount = in.readParcelable(FundAccount.class.getClassLoader());
        inAccount = in.readParcelable(FundAccount.class.getClassLoader());
        money = in.readDouble();
        poundage = in.readDouble();
        memo = in.readString();
        cycleType = in.readInt();
        long startDateTime = in.readLong();
        // -1 is the marker writeToParcel uses for a null date.
        startDate = startDateTime == -1 ? null : new Date(startDateTime);
        long endDateTime = in.readLong();
        endDate = endDateTime == -1 ? null : new Date(endDateTime);
        state = in.readInt();
        userId = in.readString();
        long addTimeTime = in.readLong();
        addTime = addTimeTime == -1 ? null : new Date(addTimeTime);
        long updateTimeTime = in.readLong();
        updateTime = updateTimeTime == -1 ? null : new Date(updateTimeTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cycleId);
        // The nested account is written with the same flags and writes its own fields here, so any
        // change to FundAccount's parcel layout also changes this parcel.
        dest.writeParcelable(outAccount, flags);
        dest.writeParcelable(inAccount, flags);
        dest.writeDouble(money);
        dest.writeDouble(poundage);
        dest.writeString(memo);
        dest.writeInt(cycleType);
        // A null date becomes -1, because writeLong cannot carry null.
        dest.writeLong(startDate == null ? -1 : startDate.getTime());
        dest.writeLong(endDate == null ? -1 : endDate.getTime());
        dest.writeInt(state);
        dest.writeString(userId);
        dest.writeLong(addTime == null ? -1 : addTime.getTime());
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Entry point Parcel uses to rebuild a TransferCycle through the reading constructor.
     */
    public static final Creator<TransferCycle> CREATOR = new Creator<TransferCycle>() {
        @Override
        public TransferCycle createFromParcel(Parcel in) {
            return new TransferCycle(in);
        }

        @Override
        public TransferCycle[] newArray(int size) {
            return new TransferCycle[size];
        }
    };

    public String getCycleId() {
        return cycleId;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public FundAccount getOutAccount() {
        return outAccount;
    }

    public void setOutAccount(FundAccount outAccount) {
        this.outAccount = outAccount;
    }

    public FundAccount getInAccount() {
        return inAccount;
    }

    /**
     * Saving a transfer stores only this account's id in its column; the account row itself is not
     * written by that save.
     */
    public void setInAccount(FundAccount inAccount) {
        this.inAccount = inAccount;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getPoundage() {
        return poundage;
    }

    public void setPoundage(double poundage) {
        this.poundage = poundage;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getCycleType() {
        return cycleType;
    }

    /**
     * Takes any int; the field comment gives -1 for a one-off, and no range is checked here.
     */
    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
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
    @DatabaseTable(tableName = Config.TB_NAME_TRANSFER_CYCLE, daoClass = JZDao.class)
    public static class Raw {
        @DatabaseField(columnName = "icycleid", id = true)
        @JsonProperty("icycleid")
        public String cycleId;

        /**
         * Account ids as text, read straight from the columns the entity fills through its foreign
         * links, without loading any FundAccount.
         */
        @DatabaseField(columnName = "ctransferoutaccountid")
        @JsonProperty("ctransferoutaccountid")
        public String outAccount;

        @DatabaseField(columnName = "ctransferinaccountid")
        @JsonProperty("ctransferinaccountid")
        public String inAccount;

        @DatabaseField(columnName = "imoney", defaultValue = "0")
        @JsonProperty("imoney")
        public double money;

        @DatabaseField(columnName = "cpoundage", defaultValue = "0")
        @JsonProperty("cpoundage")
        public double poundage;

        @DatabaseField(columnName = "cmemo")
        @JsonProperty("cmemo")
        public String memo;

        @DatabaseField(columnName = "icycletype")
        @JsonProperty("icycletype")
        public int cycleType;

        /**
         * Day-only text as stored, in the yyyy-MM-dd form the entity writes.
         */
        @DatabaseField(columnName = "cbegindate", format = "yyyy-MM-dd")
        @JsonProperty("cbegindate")
        public String startDate;

        @DatabaseField(columnName = "cenddate", format = "yyyy-MM-dd")
        @JsonProperty("cenddate")
        public String endDate;

        /**
         * Starts at 1, like the entity's state and the column default.
         */
        @DatabaseField(columnName = "istate", defaultValue = "1")
        @JsonProperty("istate")
        public int state = 1;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        /**
         * Timestamps as stored text with milliseconds.
         */
        @DatabaseField(columnName = "clientadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("clientadddate")
        public String addTime;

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
