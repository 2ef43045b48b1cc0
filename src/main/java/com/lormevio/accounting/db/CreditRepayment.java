/*
 * Maps one row of the credit repayment table to an object that ORMLite stores through JZDao, that
 * jsoniter reads and writes under keys equal to the column names, and that Android can pass
 * between components as a Parcel. Dates are kept as text at three precisions: month for the bill
 * month, day for the apply date, and milliseconds for the two timestamps. Parcel transport writes
 * the fields in a fixed order, and the Parcel constructor reads them back in that same order, with
 * -1 standing for a null date. The nested Raw class maps the same table and keys but holds each
 * date as its stored string.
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
 * A credit-card repayment or an instalment plan of a bill.
 */
@DatabaseTable(tableName = Config.TB_NAME_CREDIT_REPAYMENT, daoClass = JZDao.class)
public class CreditRepayment implements Parcelable {
    /**
     * Primary key shared with Raw.repaymentId. No generated id is declared, so ORMLite never fills
     * it: the value comes from the caller or from a loaded row.
     */
    @DatabaseField(columnName = "crepaymentid", id = true)
    @JsonProperty("crepaymentid")
    private String repaymentId;

    /**
     * Id of the credit account.
     */
    @DatabaseField(columnName = "ccardid")
    @JsonProperty("ccardid")
    private String cardId;

    /**
     * The bill month the repayment or instalment belongs to.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "crepaymentmonth", format = "yyyy-MM")
    @JsonProperty("crepaymentmonth")
    private Date repaymentMonth;

    /**
     * Stored only to the day, so any time of day is lost when the row is saved and reloaded. The
     * Parcel keeps full milliseconds, so a parcelled copy can hold a finer value than a reloaded
     * one.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "capplydate", format = "yyyy-MM-dd")
    @JsonProperty("capplydate")
    private Date applyDate;

    /**
     * The money and poundage columns are doubles created with a table default of 0. A row whose
     * column was never written therefore reads back as 0 rather than null.
     */
    @DatabaseField(columnName = "repaymentmoney", defaultValue = "0")
    @JsonProperty("repaymentmoney")
    private double repaymentMoney;

    /**
     * 0 for a repayment, else the number of instalments.
     */
    @DatabaseField(columnName = "iinstalmentcount", defaultValue = "0")
    @JsonProperty("iinstalmentcount")
    private int instalmentCount;

    /**
     * Raw.poundage uses the same ipoudage column name. Both must change together, or the two views
     * will read different columns.
     */
    @DatabaseField(columnName = "ipoudage", defaultValue = "0")
    @JsonProperty("ipoudage")
    private double poundage;

    @DatabaseField(columnName = "ipoundagerate", defaultValue = "0")
    @JsonProperty("ipoundagerate")
    private double poundageRate;

    @DatabaseField(columnName = "repaymenttype")
    @JsonProperty("repaymenttype")
    private String repaymentType;

    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    private String memo;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * Both timestamps keep milliseconds in their text form, so, unlike the month and day columns,
     * saving and reloading keeps the time down to the millisecond.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "clientadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("clientadddate")
    private Date addDate;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date writeDate;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operatorType;

    /**
     * ORMLite needs this no-argument constructor to create an instance before it fills the fields
     * from a row.
     */
    public CreditRepayment() {
    }

    /**
     * Builds an instance that holds only the key. Every other field stays at its Java default:
     * null, 0 or 0.0.
     */
    public CreditRepayment(String repaymentId) {
        this.repaymentId = repaymentId;
    }

    /**
     * Reads the fields in exactly the order and with the types that writeToParcel wrote them. If a
     * field is added, removed or moved in one method, the other must change at the same position,
     * or every later value is read from the wrong bytes.
     */
    protected CreditRepayment(Parcel in) {
        repaymentId = in.readString();
        cardId = in.readString();
        // -1 marks a null date, and any other long is epoch milliseconds. A bill month set to the
        // fifteenth at 10:00 therefore arrives with that day and time, not trimmed to its month as
        // the yyyy-MM column would trim it.
        long repaymentMonthTime = in.readLong();
        repaymentMonth = repaymentMonthTime == -1 ? null : new Date(repaymentMonthTime);
        long applyDateTime = in.readLong();
        applyDate = applyDateTime == -1 ? null : new Date(applyDateTime);
        repaymentMoney = in.readDouble();
        instalmentCount = in.readInt();
        poundage = in.readDouble();
        poundageRate = in.readDouble();
        repaymentType = in.readString();
        memo = in.readString();
        userId = in.readString();
        long addDateTime = in.readLong();
        addDate = addDateTime == -1 ? null : new Date(addDateTime);
        long writeDateTime = in.readLong();
        writeDate = writeDateTime == -1 ? null : new Date(writeDateTime);
        version = in.readLong();
        operatorType = in.readInt();
    }

    /**
     * Writes all fifteen fields, so the receiver gets every column of the row, including those
     * that have only a setter here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(repaymentId);
        dest.writeString(cardId);
        // Example: a null repaymentMonth is written as -1 and read back as null. A set one is
        // written as its getTime() value and rebuilt as a new Date holding that same value.
        dest.writeLong(repaymentMonth == null ? -1 : repaymentMonth.getTime());
        dest.writeLong(applyDate == null ? -1 : applyDate.getTime());
        dest.writeDouble(repaymentMoney);
        dest.writeInt(instalmentCount);
        dest.writeDouble(poundage);
        dest.writeDouble(poundageRate);
        dest.writeString(repaymentType);
        dest.writeString(memo);
        dest.writeString(userId);
        dest.writeLong(addDate == null ? -1 : addDate.getTime());
        dest.writeLong(writeDate == null ? -1 : writeDate.getTime());
        dest.writeLong(version);
        dest.writeInt(operatorType);
    }

    /**
     * Returns 0 because the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild instances from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<CreditRepayment> CREATOR = new Creator<CreditRepayment>() {
        @Override
        public CreditRepayment createFromParcel(Parcel in) {
            return new CreditRepayment(in);
        }

        @Override
        public CreditRepayment[] newArray(int size) {
            // Only allocates an array of nulls of the requested size. createFromParcel fills in
            // the entries.
            return new CreditRepayment[size];
        }
    };

    public String getRepaymentId() {
        return repaymentId;
    }

    public void setRepaymentId(String repaymentId) {
        this.repaymentId = repaymentId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Date getRepaymentMonth() {
        return repaymentMonth;
    }

    public void setRepaymentMonth(Date repaymentMonth) {
        this.repaymentMonth = repaymentMonth;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public double getRepaymentMoney() {
        return repaymentMoney;
    }

    public void setRepaymentMoney(double repaymentMoney) {
        this.repaymentMoney = repaymentMoney;
    }

    public int getInstalmentCount() {
        return instalmentCount;
    }

    public void setInstalmentCount(int instalmentCount) {
        this.instalmentCount = instalmentCount;
    }

    public double getPoundage() {
        return poundage;
    }

    public void setPoundage(double poundage) {
        this.poundage = poundage;
    }

    public double getPoundageRate() {
        return poundageRate;
    }

    public void setPoundageRate(double poundageRate) {
        this.poundageRate = poundageRate;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAddDate(Date addDate) {
        this.addDate = addDate;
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

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_CREDIT_REPAYMENT, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Uses the same key column as the outer class, so a Raw and a CreditRepayment with equal
         * ids address the same row.
         */
        @DatabaseField(columnName = "crepaymentid", id = true)
        @JsonProperty("crepaymentid")
        public String repaymentId;

        @DatabaseField(columnName = "ccardid")
        @JsonProperty("ccardid")
        public String cardId;

        /**
         * This field is a String with no DATE_STRING type, so ORMLite reads and writes the column
         * text as it stands. A bill month stays in its stored year-and-month form and is never
         * parsed into a Date.
         */
        @DatabaseField(columnName = "crepaymentmonth", format = "yyyy-MM")
        @JsonProperty("crepaymentmonth")
        public String repaymentMonth;

        @DatabaseField(columnName = "capplydate", format = "yyyy-MM-dd")
        @JsonProperty("capplydate")
        public String applyDate;

        @DatabaseField(columnName = "repaymentmoney", defaultValue = "0")
        @JsonProperty("repaymentmoney")
        public double repaymentMoney;

        @DatabaseField(columnName = "iinstalmentcount", defaultValue = "0")
        @JsonProperty("iinstalmentcount")
        public int instalmentCount;

        /**
         * Matches the outer poundage column exactly, including its spelling.
         */
        @DatabaseField(columnName = "ipoudage", defaultValue = "0")
        @JsonProperty("ipoudage")
        public double poundage;

        @DatabaseField(columnName = "ipoundagerate", defaultValue = "0")
        @JsonProperty("ipoundagerate")
        public double poundageRate;

        @DatabaseField(columnName = "repaymenttype")
        @JsonProperty("repaymenttype")
        public String repaymentType;

        @DatabaseField(columnName = "cmemo")
        @JsonProperty("cmemo")
        public String memo;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        /**
         * Text in the yyyy-MM-dd HH:mm:ss.SSS shape that the outer addDate is written in. Because
         * no parsing happens, the exact stored characters are kept.
         */
        @DatabaseField(columnName = "clientadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("clientadddate")
        public String addDate;

        @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("cwritedate")
        public String writeDate;

        @DatabaseField(columnName = "iversion")
        @JsonProperty("iversion")
        public long version;

        @DatabaseField(columnName = "operatortype")
        @JsonProperty("operatortype")
        public int operatorType;
    }
}
