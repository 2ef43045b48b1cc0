/*
 * Holds one reminder row of the user-remind table in three shapes. It is an ORMLite entity with
 * typed dates, a jsoniter object whose property names equal the column names, and an Android
 * Parcelable for passing between components. The nested Raw class maps the same table and columns
 * but keeps every date as its stored text, so a row can be read or written without parsing. The
 * parcel constructor and writeToParcel must stay in step field for field, because a Parcel carries
 * no names, only a sequence of values.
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
 * A reminder: its time, repeat cycle and what it is for.
 */
@DatabaseTable(tableName = Config.TB_NAME_USER_REMIND, daoClass = JZDao.class)
public class Remind implements Parcelable {
    /**
     * Primary key chosen outside the database, not generated on insert; the one-argument
     * constructor sets only this field.
     */
    @DatabaseField(columnName = "cremindid", id = true)
    @JsonProperty("cremindid")
    private String remindId;

    @DatabaseField(columnName = "cremindname")
    @JsonProperty("cremindname")
    private String name;

    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    private String memo;

    /**
     * Stored as text to the second, so milliseconds are lost on a round trip: a start at
     * 08:00:00.750 is read back as 08:00:00.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cstartdate", format = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("cstartdate")
    private Date startDate;

    @DatabaseField(columnName = "icycle")
    @JsonProperty("icycle")
    private int cycle;

    @DatabaseField(columnName = "itype")
    @JsonProperty("itype")
    private int type;

    /**
     * 1 on, 0 off.
     */
    @DatabaseField(columnName = "istate", defaultValue = "1")
    @JsonProperty("istate")
    private int state = 1;

    /**
     * Column default 0 matches the field's Java default, so a fresh object and a row inserted
     * without this value agree.
     */
    @DatabaseField(columnName = "iisend", defaultValue = "0")
    @JsonProperty("iisend")
    private int useEnd;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "clastremind", format = "yyyy-MM-dd HH:mm:ss")
    @JsonProperty("clastremind")
    private Date lastRemindDate;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * Unlike the start and last-remind columns, this one keeps milliseconds (.SSS), so two writes
     * within the same second still get distinct stored times.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date updateTime;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    /**
     * isDeleted reads this field; the value 2 marks the row as deleted.
     */
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operationType;

    /**
     * ORMLite needs a no-argument constructor to build entities before it fills their fields.
     */
    public Remind() {
    }

    public Remind(String remindId) {
        this.remindId = remindId;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, and turns a date of -1 back
     * into null. A new field must be added at the same position on both sides, or every later
     * value lands in the wrong field.
     */
    protected Remind(Parcel in) {
        remindId = in.readString();
        name = in.readString();
        memo = in.readString();
        long startDateTime = in.readLong();
        startDate = startDateTime == -1 ? null : new Date(startDateTime);
        cycle = in.readInt();
        type = in.readInt();
        state = in.readInt();
        useEnd = in.readInt();
        long lastRemindDateTime = in.readLong();
        lastRemindDate = lastRemindDateTime == -1 ? null : new Date(lastRemindDateTime);
        userId = in.readString();
        long updateTimeTime = in.readLong();
        updateTime = updateTimeTime == -1 ? null : new Date(updateTimeTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remindId);
        dest.writeString(name);
        dest.writeString(memo);
        // writeLong takes no null, so a missing date is written as -1, which the reading
        // constructor maps back to null.
        dest.writeLong(startDate == null ? -1 : startDate.getTime());
        dest.writeInt(cycle);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeInt(useEnd);
        dest.writeLong(lastRemindDate == null ? -1 : lastRemindDate.getTime());
        dest.writeString(userId);
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Parcel uses this to rebuild a Remind; newArray only allocates the array and leaves every
     * slot null.
     */
    public static final Creator<Remind> CREATOR = new Creator<Remind>() {
        @Override
        public Remind createFromParcel(Parcel in) {
            return new Remind(in);
        }

        @Override
        public Remind[] newArray(int size) {
            return new Remind[size];
        }
    };

    public String getRemindId() {
        return remindId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUseEnd() {
        return useEnd;
    }

    public void setUseEnd(int useEnd) {
        this.useEnd = useEnd;
    }

    public void setLastRemindDate(Date lastRemindDate) {
        this.lastRemindDate = lastRemindDate;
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
     * True only when operationType is exactly 2; any other value, including the default 0, counts
     * as not deleted.
     */
    public boolean isDeleted() {
        return operationType == 2;
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_USER_REMIND, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Same primary key column as Remind, so a Raw and a Remind with equal ids address one row.
         */
        @DatabaseField(columnName = "cremindid", id = true)
        @JsonProperty("cremindid")
        public String remindId;

        @DatabaseField(columnName = "cremindname")
        @JsonProperty("cremindname")
        public String name;

        @DatabaseField(columnName = "cmemo")
        @JsonProperty("cmemo")
        public String memo;

        /**
         * Holds the stored text, such as the yyyy-MM-dd HH:mm:ss form that Remind writes, without
         * turning it into a Date.
         */
        @DatabaseField(columnName = "cstartdate", format = "yyyy-MM-dd HH:mm:ss")
        @JsonProperty("cstartdate")
        public String startDate;

        @DatabaseField(columnName = "icycle")
        @JsonProperty("icycle")
        public int cycle;

        @DatabaseField(columnName = "itype")
        @JsonProperty("itype")
        public int type;

        /**
         * Starts at 1, matching Remind.state and the column default.
         */
        @DatabaseField(columnName = "istate", defaultValue = "1")
        @JsonProperty("istate")
        public int state = 1;

        @DatabaseField(columnName = "iisend", defaultValue = "0")
        @JsonProperty("iisend")
        public int useEnd;

        @DatabaseField(columnName = "clastremind", format = "yyyy-MM-dd HH:mm:ss")
        @JsonProperty("clastremind")
        public String lastRemindDate;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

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
