/*
 * Maps one row of the house-loan table with ORMLite, names its JSON keys for jsoniter, and lets
 * the row travel between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the fields in the same order. Dates travel as epoch milliseconds, with
 * -1 standing for null. The linked fund account and reminder are foreign objects that ORMLite
 * fills in when the row is queried and that JSON leaves out. The nested Raw class maps the same
 * table and columns but holds those links as id strings and the dates as strings.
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
 * The mortgage behind a house-loan account.
 */
@DatabaseTable(tableName = Config.TB_HOUSE_LOAN, daoClass = JZDao.class)
public class HouseLoan implements Parcelable {
    /**
     * Filled in by the database when the row is inserted through ORMLite; it stays 0 on an object
     * that has not been saved.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    @JsonProperty("_id")
    private long _id;

    /**
     * Stored as the fund account's id in cfundid. With foreignAutoRefresh, ORMLite queries that
     * account whenever a HouseLoan is read, so this holds a loaded object rather than an id-only
     * shell. JsonIgnore keeps it out of JSON, where Raw carries the id instead.
     */
    @DatabaseField(columnName = "cfundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount fundAccount;

    @DatabaseField(columnName = "housename")
    @JsonProperty("housename")
    private String housename;

    /**
     * defaultValue sets the column default in the table definition ORMLite creates; on the Java
     * side the field already starts at 0 on new objects.
     */
    @DatabaseField(columnName = "housevaluation", defaultValue = "0")
    @JsonProperty("housevaluation")
    private double housevaluation;

    /**
     * Commercial, provident-fund or combined loan.
     */
    @DatabaseField(columnName = "loantype")
    @JsonProperty("loantype")
    private int loanType;

    @DatabaseField(columnName = "commercialmoney", defaultValue = "0")
    @JsonProperty("commercialmoney")
    private double commercialmoney;

    /**
     * The field, its getter and its setter use the spelling commercialinterst, while the column
     * and JSON key are commercialinterest. The column is fixed by columnName, so renaming the
     * field does not move it.
     */
    @DatabaseField(columnName = "commercialinterest", defaultValue = "0")
    @JsonProperty("commercialinterest")
    private double commercialinterst;

    @DatabaseField(columnName = "providentmoney", defaultValue = "0")
    @JsonProperty("providentmoney")
    private double providentmoney;

    @DatabaseField(columnName = "providentinterest", defaultValue = "0")
    @JsonProperty("providentinterest")
    private double providentinterest;

    @DatabaseField(columnName = "loanyear")
    @JsonProperty("loanyear")
    private int loanyear;

    /**
     * Number of monthly repayments.
     */
    @DatabaseField(columnName = "loannumber")
    @JsonProperty("loannumber")
    private int loannumber;

    /**
     * Equal instalments or equal principal.
     */
    @DatabaseField(columnName = "repaymenttype")
    @JsonProperty("repaymenttype")
    private int repaymenttype;

    /**
     * Day of the month the repayment is due.
     */
    @DatabaseField(columnName = "repaymentdate")
    @JsonProperty("repaymentdate")
    private int repaymentdate;

    /**
     * Kept in the database as text in yyyy-MM-dd form, so any time of day on the Date is lost once
     * the row is saved and read back.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "interestdate", format = "yyyy-MM-dd")
    @JsonProperty("interestdate")
    private Date interestdate;

    @DatabaseField(columnName = "loanbalance", defaultValue = "0")
    @JsonProperty("loanbalance")
    private double loanbalance;

    @DatabaseField(columnName = "firstrepaymentmoney", defaultValue = "0")
    @JsonProperty("firstrepaymentmoney")
    private double firstRepaymentMoney;

    @DatabaseField(columnName = "issettle", defaultValue = "0")
    @JsonProperty("issettle")
    private int isSettle;

    /**
     * Handled like fundAccount: stored as the reminder's id in remindid, loaded on each query, and
     * left out of JSON.
     */
    @DatabaseField(columnName = "remindid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private Remind remind;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * Stored as text down to milliseconds, unlike interestdate, so the full time survives a save
     * and a read.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date writeDate;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long iversion;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operatorType;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads.
     */
    public HouseLoan() {
    }

    /**
     * Only links the account. Every other field keeps its Java default until set, and _id stays 0
     * until the row is inserted.
     */
    public HouseLoan(FundAccount fundAccount) {
        this.fundAccount = fundAccount;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A field added, removed or moved
     * in one method must change in the other at the same position, or every later value is read
     * from the wrong bytes.
     */
    protected HouseLoan(Parcel in) {
        _id = in.readLong();
        // FundAccount's class loader is passed so the nested object can be rebuilt; a null written
        // by writeParcelable comes back as null.
        fundAccount = in.readParcelable(FundAccount.class.getClassLoader());
        housename = in.readString();
        housevaluation = in.readDouble();
        loanType = in.readInt();
        commercialmoney = in.readDouble();
        commercialinterst = in.readDouble();
        providentmoney = in.readDouble();
        providentinterest = in.readDouble();
        loanyear = in.readInt();
        loannumber = in.readInt();
        repaymenttype = in.readInt();
        repaymentdate = in.readInt();
        // The -1 written for a null date turns back into null. Any other value, including 0,
        // becomes a Date that many milliseconds from the epoch.
        long interestdateTime = in.readLong();
        interestdate = interestdateTime == -1 ? null : new Date(interestdateTime);
        loanbalance = in.readDouble();
        firstRepaymentMoney = in.readDouble();
        isSettle = in.readInt();
        // Same handling as fundAccount, using Remind's class loader.
        remind = in.readParcelable(Remind.class.getClassLoader());
        userId = in.readString();
        long writeDateTime = in.readLong();
        writeDate = writeDateTime == -1 ? null : new Date(writeDateTime);
        iversion = in.readLong();
        operatorType = in.readInt();
    }

    /**
     * Writes every field, nested objects included, in the order the Parcel constructor reads them.
     * The flags are passed on to the nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeParcelable(fundAccount, flags);
        dest.writeString(housename);
        dest.writeDouble(housevaluation);
        dest.writeInt(loanType);
        dest.writeDouble(commercialmoney);
        dest.writeDouble(commercialinterst);
        dest.writeDouble(providentmoney);
        dest.writeDouble(providentinterest);
        dest.writeInt(loanyear);
        dest.writeInt(loannumber);
        dest.writeInt(repaymenttype);
        dest.writeInt(repaymentdate);
        // getTime() cannot be called on null, so a missing date is written as -1 and the
        // constructor maps it back.
        dest.writeLong(interestdate == null ? -1 : interestdate.getTime());
        dest.writeDouble(loanbalance);
        dest.writeDouble(firstRepaymentMoney);
        dest.writeInt(isSettle);
        dest.writeParcelable(remind, flags);
        dest.writeString(userId);
        dest.writeLong(writeDate == null ? -1 : writeDate.getTime());
        dest.writeLong(iversion);
        dest.writeInt(operatorType);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild HouseLoan objects from a Parcel.
     * createFromParcel hands the work to the protected constructor.
     */
    public static final Creator<HouseLoan> CREATOR = new Creator<HouseLoan>() {
        @Override
        public HouseLoan createFromParcel(Parcel in) {
            return new HouseLoan(in);
        }

        @Override
        public HouseLoan[] newArray(int size) {
            return new HouseLoan[size];
        }
    };

    public FundAccount getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(FundAccount fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getHousename() {
        return housename;
    }

    public void setHousename(String housename) {
        this.housename = housename;
    }

    public double getHousevaluation() {
        return housevaluation;
    }

    public void setHousevaluation(double housevaluation) {
        this.housevaluation = housevaluation;
    }

    public int getLoanType() {
        return loanType;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public double getCommercialmoney() {
        return commercialmoney;
    }

    public void setCommercialmoney(double commercialmoney) {
        this.commercialmoney = commercialmoney;
    }

    public double getCommercialinterst() {
        return commercialinterst;
    }

    public void setCommercialinterst(double commercialinterst) {
        this.commercialinterst = commercialinterst;
    }

    public double getProvidentmoney() {
        return providentmoney;
    }

    public void setProvidentmoney(double providentmoney) {
        this.providentmoney = providentmoney;
    }

    public double getProvidentinterest() {
        return providentinterest;
    }

    public void setProvidentinterest(double providentinterest) {
        this.providentinterest = providentinterest;
    }

    public int getLoanyear() {
        return loanyear;
    }

    public void setLoanyear(int loanyear) {
        this.loanyear = loanyear;
    }

    public int getLoannumber() {
        return loannumber;
    }

    public void setLoannumber(int loannumber) {
        this.loannumber = loannumber;
    }

    public int getRepaymenttype() {
        return repaymenttype;
    }

    public void setRepaymenttype(int repaymenttype) {
        this.repaymenttype = repaymenttype;
    }

    public int getRepaymentdate() {
        return repaymentdate;
    }

    public void setRepaymentdate(int repaymentdate) {
        this.repaymentdate = repaymentdate;
    }

    public Date getInterestdate() {
        return interestdate;
    }

    public void setInterestdate(Date interestdate) {
        this.interestdate = interestdate;
    }

    public void setLoanbalance(double loanbalance) {
        this.loanbalance = loanbalance;
    }

    public double getFirstRepaymentMoney() {
        return firstRepaymentMoney;
    }

    public void setFirstRepaymentMoney(double firstRepaymentMoney) {
        this.firstRepaymentMoney = firstRepaymentMoney;
    }

    public int getIsSettle() {
        return isSettle;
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

    public void setWriteDate(Date writeDate) {
        this.writeDate = writeDate;
    }

    public void setIversion(long iversion) {
        this.iversion = iversion;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_HOUSE_LOAN, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Raw shares the table name and column names with HouseLoan, so a column added to or
         * renamed in one class must be matched in the other for both views to agree on the row.
         */
        @DatabaseField(columnName = "_id", generatedId = true)
        @JsonProperty("_id")
        public long _id;

        /**
         * The same cfundid column as HouseLoan.fundAccount, but read as the stored id text and,
         * unlike there, written to JSON under cfundid.
         */
        @DatabaseField(columnName = "cfundid")
        @JsonProperty("cfundid")
        public String fundAccount;

        @DatabaseField(columnName = "housename")
        @JsonProperty("housename")
        public String housename;

        @DatabaseField(columnName = "housevaluation", defaultValue = "0")
        @JsonProperty("housevaluation")
        public double housevaluation;

        @DatabaseField(columnName = "loantype")
        @JsonProperty("loantype")
        public int loanType;

        @DatabaseField(columnName = "commercialmoney", defaultValue = "0")
        @JsonProperty("commercialmoney")
        public double commercialmoney;

        @DatabaseField(columnName = "commercialinterest", defaultValue = "0")
        @JsonProperty("commercialinterest")
        public double commercialinterst;

        @DatabaseField(columnName = "providentmoney", defaultValue = "0")
        @JsonProperty("providentmoney")
        public double providentmoney;

        @DatabaseField(columnName = "providentinterest", defaultValue = "0")
        @JsonProperty("providentinterest")
        public double providentinterest;

        @DatabaseField(columnName = "loanyear")
        @JsonProperty("loanyear")
        public int loanyear;

        @DatabaseField(columnName = "loannumber")
        @JsonProperty("loannumber")
        public int loannumber;

        @DatabaseField(columnName = "repaymenttype")
        @JsonProperty("repaymenttype")
        public int repaymenttype;

        @DatabaseField(columnName = "repaymentdate")
        @JsonProperty("repaymentdate")
        public int repaymentdate;

        /**
         * A String field, so the value is held as the stored yyyy-MM-dd text rather than a parsed
         * Date.
         */
        @DatabaseField(columnName = "interestdate", format = "yyyy-MM-dd")
        @JsonProperty("interestdate")
        public String interestdate;

        @DatabaseField(columnName = "loanbalance", defaultValue = "0")
        @JsonProperty("loanbalance")
        public double loanbalance;

        @DatabaseField(columnName = "firstrepaymentmoney", defaultValue = "0")
        @JsonProperty("firstrepaymentmoney")
        public double firstRepaymentMoney;

        @DatabaseField(columnName = "issettle", defaultValue = "0")
        @JsonProperty("issettle")
        public int isSettle;

        /**
         * The remindid column as its stored id text, written to JSON here, where HouseLoan holds a
         * loaded Remind and skips it.
         */
        @DatabaseField(columnName = "remindid")
        @JsonProperty("remindid")
        public String remind;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        /**
         * The cwritedate text kept as stored, milliseconds included.
         */
        @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("cwritedate")
        public String writeDate;

        @DatabaseField(columnName = "iversion")
        @JsonProperty("iversion")
        public long iversion;

        @DatabaseField(columnName = "operatortype")
        @JsonProperty("operatortype")
        public int operatorType;
    }
}
