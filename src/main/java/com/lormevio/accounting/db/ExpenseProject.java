/*
 * Maps one row of the expense project table, which ORMLite stores through JZDao, jsoniter reads
 * and writes under the column names, and Android carries as a Parcel. Charges link to projects, so
 * this Parcel layout is also written nested inside each ExpenseCharge Parcel. The nested Raw class
 * maps the same table with the project date and write time kept as stored text.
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
 * A reimbursement project that expense claims are grouped under.
 */
@DatabaseTable(tableName = Config.TB_NAME_EXPENSE_PROJECT, daoClass = JZDao.class)
public class ExpenseProject implements Parcelable {
    /**
     * Primary key shared with Raw.pid. It is also the value that a charge's projectid column
     * holds.
     */
    @DatabaseField(columnName = "epid", id = true)
    @JsonProperty("epid")
    private String pid;

    @DatabaseField(columnName = "projectname")
    @JsonProperty("projectname")
    private String pName;

    /**
     * Day-only text, so the time of day is lost on save but kept by the Parcel.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "epdate", format = "yyyy-MM-dd")
    @JsonProperty("epdate")
    private Date pDate;

    /**
     * 1 once every claim of the project is settled.
     */
    @DatabaseField(columnName = "iend", defaultValue = "0")
    @JsonProperty("iend")
    private int iend;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date writeDate;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    /**
     * Field named operationType but bound to the operatortype column and JSON key, like the
     * operatorType fields of the other entities. Its setter here is setOpetatorType.
     */
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operationType;

    /**
     * ORMLite needs this no-argument constructor to build projects when it reads rows, including
     * when a charge's project link is loaded.
     */
    public ExpenseProject() {
    }

    public ExpenseProject(String pid) {
        this.pid = pid;
    }

    /**
     * Reads the eight fields in the order writeToParcel wrote them. Because this data sits inside
     * a charge's Parcel, a mismatch also corrupts every charge field read after it.
     */
    protected ExpenseProject(Parcel in) {
        pid = in.readString();
        pName = in.readString();
        // -1 marks a null date; any other value is epoch milliseconds.
        long pDateTime = in.readLong();
        pDate = pDateTime == -1 ? null : new Date(pDateTime);
        iend = in.readInt();
        userId = in.readString();
        long writeDateTime = in.readLong();
        writeDate = writeDateTime == -1 ? null : new Date(writeDateTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    /**
     * Writes all eight fields. When it is called for a charge, it receives that charge's flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeString(pName);
        dest.writeLong(pDate == null ? -1 : pDate.getTime());
        dest.writeInt(iend);
        dest.writeString(userId);
        dest.writeLong(writeDate == null ? -1 : writeDate.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    /**
     * Returns 0 because the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ExpenseCharge's readParcelable uses this CREATOR to rebuild a nested project, so it must
     * stay public, static, final and named CREATOR.
     */
    public static final Creator<ExpenseProject> CREATOR = new Creator<ExpenseProject>() {
        @Override
        public ExpenseProject createFromParcel(Parcel in) {
            return new ExpenseProject(in);
        }

        @Override
        public ExpenseProject[] newArray(int size) {
            return new ExpenseProject[size];
        }
    };

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public Date getpDate() {
        return pDate;
    }

    public void setpDate(Date pDate) {
        this.pDate = pDate;
    }

    public int getIend() {
        return iend;
    }

    public void setIend(int iend) {
        this.iend = iend;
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

    public void setOpetatorType(int operationType) {
        this.operationType = operationType;
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_EXPENSE_PROJECT, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Same epid key as the outer class, so both views address the same row.
         */
        @DatabaseField(columnName = "epid", id = true)
        @JsonProperty("epid")
        public String pid;

        @DatabaseField(columnName = "projectname")
        @JsonProperty("projectname")
        public String pName;

        /**
         * The project date as its stored text, with no Date parsing.
         */
        @DatabaseField(columnName = "epdate", format = "yyyy-MM-dd")
        @JsonProperty("epdate")
        public String pDate;

        @DatabaseField(columnName = "iend", defaultValue = "0")
        @JsonProperty("iend")
        public int iend;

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
