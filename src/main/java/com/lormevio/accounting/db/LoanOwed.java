/*
 * Holds one loan row in two shapes over the same table. In the outer class, ORMLite parses the
 * stored days into Date values and loads the three account links and the reminder as FundAccount
 * and Remind objects. In Raw, each column is kept as the text or number it is stored as. The outer
 * class also passes between Android components as a Parcelable, whose writer and reader must use
 * the same field order and types, with -1 standing for a null date. Its JSON omits the linked
 * objects, so only Raw carries their ids, under the column names.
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
 * Money lent to or borrowed from someone.
 */
@DatabaseTable(tableName = Config.TB_NAME_LOAN_OWED, daoClass = JZDao.class)
public class LoanOwed implements Parcelable {
    /**
     * Primary key given by the caller as a string. The table does not generate it.
     */
    @DatabaseField(columnName = "loanid", id = true)
    @JsonProperty("loanid")
    private String loanId;

    /**
     * 0 lent out, 1 borrowed.
     */
    @DatabaseField(columnName = "itype")
    @JsonProperty("itype")
    private int type;

    /**
     * Name of the other party, whichever side of the loan they are on.
     */
    @DatabaseField(columnName = "lender")
    @JsonProperty("lender")
    private String lenderOrBorrower;

    /**
     * Loan amount, with a table default of 0.
     */
    @DatabaseField(columnName = "jmoney", defaultValue = "0")
    @JsonProperty("jmoney")
    private double loanOwedMoney;

    /**
     * The loan account (借出款 or 欠款) of the person.
     */
    @DatabaseField(columnName = "cthefundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount thisFund;

    /**
     * The account the money left or came in.
     */
    @DatabaseField(columnName = "ctargetfundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount targetFund;

    /**
     * The account the money came back to or was repaid from when the loan ended.
     */
    @DatabaseField(columnName = "cetarget", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount eTargetFund;

    /**
     * Saved as day-only text, so any time of day in the Date is lost on save and the value loads
     * back at the start of that day.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cborrowdate", format = "yyyy-MM-dd")
    @JsonProperty("cborrowdate")
    private Date loanOwedDate;

    /**
     * Uses the same day-only text form as the borrow date. It may be null, and a null travels
     * through a parcel as -1.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "crepaymentdate", format = "yyyy-MM-dd")
    @JsonProperty("crepaymentdate")
    private Date recoverOrRePayDate;

    /**
     * Also stored as day-only text. It stays null until set.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cenddate", format = "yyyy-MM-dd")
    @JsonProperty("cenddate")
    private Date endDate;

    /**
     * Kept as an int rather than a boolean, with a table default of 0.
     */
    @DatabaseField(columnName = "interest", defaultValue = "0")
    @JsonProperty("interest")
    private int isInterest;

    @DatabaseField(columnName = "rate", defaultValue = "0")
    @JsonProperty("rate")
    private double rate;

    /**
     * The table default is 2, but the field has no initializer. A LoanOwed built in code therefore
     * starts at 0, and ORMLite writes that 0 rather than the column default.
     */
    @DatabaseField(columnName = "ratetype", defaultValue = "2")
    @JsonProperty("ratetype")
    private int rateType;

    @DatabaseField(columnName = "interesttype", defaultValue = "0")
    @JsonProperty("interesttype")
    private int interestType;

    /**
     * Kept as an int with a table default of 0.
     */
    @DatabaseField(columnName = "iend", defaultValue = "0")
    @JsonProperty("iend")
    private int isEnd;

    /**
     * Loaded with the loan through the stored reminder id. It is null when that column is empty.
     */
    @DatabaseField(columnName = "cremindid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private Remind remind;

    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    private String memo;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * Unlike the day-only dates above, this text keeps time down to milliseconds, so a round trip
     * through the table preserves it.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date writeDate;

    /**
     * Copied as it is by the parcel and JSON paths. Nothing in this class changes it.
     */
    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operationType;

    /**
     * ORMLite creates loaded rows with this constructor before filling the columns.
     */
    public LoanOwed() {
    }

    /**
     * Sets only the key. Every other field holds its Java default, including rateType 0 rather
     * than the table's 2.
     */
    public LoanOwed(String loanId) {
        this.loanId = loanId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read onto the wrong bytes.
     */
    protected LoanOwed(Parcel in) {
        loanId = in.readString();
        type = in.readInt();
        lenderOrBorrower = in.readString();
        loanOwedMoney = in.readDouble();
        // Each linked account is read back as a nested parcelable using FundAccount's class
        // loader. A null written by writeParcelable comes back as null.
        thisFund = in.readParcelable(FundAccount.class.getClassLoader());
        targetFund = in.readParcelable(FundAccount.class.getClassLoader());
        eTargetFund = in.readParcelable(FundAccount.class.getClassLoader());
        // A value of -1 means the date was null when written. Any other value is milliseconds
        // since the epoch, so 0 restores the epoch itself.
        long loanOwedDateTime = in.readLong();
        loanOwedDate = loanOwedDateTime == -1 ? null : new Date(loanOwedDateTime);
        long recoverOrRePayDateTime = in.readLong();
        recoverOrRePayDate = recoverOrRePayDateTime == -1 ? null : new Date(recoverOrRePayDateTime);
        long endDateTime = in.readLong();
        endDate = endDateTime == -1 ? null : new Date(endDateTime);
        isInterest = in.readInt();
        rate = in.readDouble();
        rateType = in.readInt();
        interestType = in.readInt();
        isEnd = in.readInt();
        // Restored from its own nested parcel, not reloaded from the table.
        remind = in.readParcelable(Remind.class.getClassLoader());
        memo = in.readString();
        userId = in.readString();
        long writeDateTime = in.readLong();
        writeDate = writeDateTime == -1 ? null : new Date(writeDateTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them, and passes flags on to
     * the three accounts and the reminder.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loanId);
        dest.writeInt(type);
        dest.writeString(lenderOrBorrower);
        dest.writeDouble(loanOwedMoney);
        dest.writeParcelable(thisFund, flags);
        dest.writeParcelable(targetFund, flags);
        dest.writeParcelable(eTargetFund, flags);
        // Dates are written as epoch milliseconds, with -1 for null so the reader can restore the
        // null.
        dest.writeLong(loanOwedDate == null ? -1 : loanOwedDate.getTime());
        dest.writeLong(recoverOrRePayDate == null ? -1 : recoverOrRePayDate.getTime());
        dest.writeLong(endDate == null ? -1 : endDate.getTime());
        dest.writeInt(isInterest);
        dest.writeDouble(rate);
        dest.writeInt(rateType);
        dest.writeInt(interestType);
        dest.writeInt(isEnd);
        dest.writeParcelable(remind, flags);
        dest.writeString(memo);
        dest.writeString(userId);
        dest.writeLong(writeDate == null ? -1 : writeDate.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild a LoanOwed from a parcel. newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Creator<LoanOwed> CREATOR = new Creator<LoanOwed>() {
        @Override
        public LoanOwed createFromParcel(Parcel in) {
            return new LoanOwed(in);
        }

        @Override
        public LoanOwed[] newArray(int size) {
            return new LoanOwed[size];
        }
    };

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLenderOrBorrower() {
        return lenderOrBorrower;
    }

    public void setLenderOrBorrower(String lenderOrBorrower) {
        this.lenderOrBorrower = lenderOrBorrower;
    }

    public double getLoanOwedMoney() {
        return loanOwedMoney;
    }

    public void setLoanOwedMoney(double loanOwedMoney) {
        this.loanOwedMoney = loanOwedMoney;
    }

    public FundAccount getThisFund() {
        return thisFund;
    }

    public void setThisFund(FundAccount thisFund) {
        this.thisFund = thisFund;
    }

    public FundAccount getTargetFund() {
        return targetFund;
    }

    public void setTargetFund(FundAccount targetFund) {
        this.targetFund = targetFund;
    }

    public FundAccount getETargetFund() {
        return eTargetFund;
    }

    public void setETargetFund(FundAccount eTargetFund) {
        this.eTargetFund = eTargetFund;
    }

    public Date getLoanOwedDate() {
        return loanOwedDate;
    }

    public void setLoanOwedDate(Date loanOwedDate) {
        this.loanOwedDate = loanOwedDate;
    }

    public Date getRecoverOrRePayDate() {
        return recoverOrRePayDate;
    }

    public void setRecoverOrRePayDate(Date recoverOrRePayDate) {
        this.recoverOrRePayDate = recoverOrRePayDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getIsInterest() {
        return isInterest;
    }

    public void setIsInterest(int isInterest) {
        this.isInterest = isInterest;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getRateType() {
        return rateType;
    }

    public void setRateType(int rateType) {
        this.rateType = rateType;
    }

    public int getInterestType() {
        return interestType;
    }

    public void setInterestType(int interestType) {
        this.interestType = interestType;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public Remind getRemind() {
        return remind;
    }

    public void setRemind(Remind remind) {
        this.remind = remind;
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
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_LOAN_OWED, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Uses the same primary key column as the outer class, so both classes read and write the
         * same rows.
         */
        @DatabaseField(columnName = "loanid", id = true)
        @JsonProperty("loanid")
        public String loanId;

        @DatabaseField(columnName = "itype")
        @JsonProperty("itype")
        public int type;

        @DatabaseField(columnName = "lender")
        @JsonProperty("lender")
        public String lenderOrBorrower;

        @DatabaseField(columnName = "jmoney", defaultValue = "0")
        @JsonProperty("jmoney")
        public double loanOwedMoney;

        /**
         * Account id exactly as stored. The outer class loads a FundAccount from this same column
         * instead.
         */
        @DatabaseField(columnName = "cthefundid")
        @JsonProperty("cthefundid")
        public String thisFund;

        @DatabaseField(columnName = "ctargetfundid")
        @JsonProperty("ctargetfundid")
        public String targetFund;

        /**
         * Id of the account in the closing column, read without loading the account.
         */
        @DatabaseField(columnName = "cetarget")
        @JsonProperty("cetarget")
        public String eTargetFund;

        /**
         * The stored day text, kept unparsed.
         */
        @DatabaseField(columnName = "cborrowdate", format = "yyyy-MM-dd")
        @JsonProperty("cborrowdate")
        public String loanOwedDate;

        @DatabaseField(columnName = "crepaymentdate", format = "yyyy-MM-dd")
        @JsonProperty("crepaymentdate")
        public String recoverOrRePayDate;

        @DatabaseField(columnName = "cenddate", format = "yyyy-MM-dd")
        @JsonProperty("cenddate")
        public String endDate;

        @DatabaseField(columnName = "interest", defaultValue = "0")
        @JsonProperty("interest")
        public int isInterest;

        @DatabaseField(columnName = "rate", defaultValue = "0")
        @JsonProperty("rate")
        public double rate;

        /**
         * Has the same table default of 2 and, like the outer field, no initializer.
         */
        @DatabaseField(columnName = "ratetype", defaultValue = "2")
        @JsonProperty("ratetype")
        public int rateType;

        @DatabaseField(columnName = "interesttype", defaultValue = "0")
        @JsonProperty("interesttype")
        public int interestType;

        @DatabaseField(columnName = "iend", defaultValue = "0")
        @JsonProperty("iend")
        public int isEnd;

        /**
         * Reminder id as stored. The outer class loads a Remind from it.
         */
        @DatabaseField(columnName = "cremindid")
        @JsonProperty("cremindid")
        public String remind;

        @DatabaseField(columnName = "cmemo")
        @JsonProperty("cmemo")
        public String memo;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        /**
         * Write time as the stored millisecond text.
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
