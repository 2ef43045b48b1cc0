/*
 * Holds the credit settings of one fund account as a database row, a JSON object and an Android
 * Parcel. The row links to its FundAccount and to an optional Remind. ORMLite loads both linked
 * rows when it reads a CreditExtra, while JSON leaves them out and the nested Raw class carries
 * their ids instead. The Parcel constructor and writeToParcel move all thirteen fields in one
 * order and nest the account and the reminder as parcels. getCreditId takes the account id from
 * the linked FundAccount.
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
 * The credit-card data of a credit account: quota, bill day and due day.
 */
@DatabaseTable(tableName = Config.TB_NAME_USER_CREDIT, daoClass = JZDao.class)
public class CreditExtra implements Parcelable {
    /**
     * Key generated by the database: it stays 0 until ORMLite inserts the row and writes the new
     * value back into this field.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    @JsonProperty("_id")
    private long _id;

    /**
     * Because canBeNull is false, every row must name a fund account; foreignAutoRefresh makes
     * ORMLite run a second query that fills the whole FundAccount when a CreditExtra is loaded.
     */
    @DatabaseField(columnName = "cfundid", foreign = true, foreignAutoRefresh = true, canBeNull = false)
    @JsonIgnore
    private FundAccount fundAccount;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * Optional link: a null cremindid leaves remind null, and otherwise the reminder is also
     * refreshed on load.
     */
    @DatabaseField(columnName = "cremindid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private Remind remind;

    @DatabaseField(columnName = "iquota", defaultValue = "0")
    @JsonProperty("iquota")
    private double quota;

    /**
     * Day of the month the bill is made.
     */
    @DatabaseField(columnName = "cbilldate")
    @JsonProperty("cbilldate")
    private int billDate;

    /**
     * Day of the month the bill is due, or the number of days after the bill day when
     * useBillDate is 1.
     */
    @DatabaseField(columnName = "crepaymentdate")
    @JsonProperty("crepaymentdate")
    private int paymentDueDate;

    /**
     * Changes how paymentDueDate is read, as that field's comment describes.
     */
    @DatabaseField(columnName = "ibilldatesettlement")
    @JsonProperty("ibilldatesettlement")
    private int useBillDate;

    /**
     * 1 when records made on the bill day belong to the bill made that day.
     */
    @DatabaseField(columnName = "ibilldateinbill", defaultValue = "0")
    @JsonProperty("ibilldateinbill")
    private int billDateInBill;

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
     * Kind of credit account (card, Huabei ...).
     */
    @DatabaseField(columnName = "itype")
    @JsonProperty("itype")
    private int type;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public CreditExtra() {
    }

    /**
     * Reads in the same order writeToParcel writes; the account and the reminder are rebuilt with
     * their own classes' loaders, and either one comes back null if it was written as null.
     */
    protected CreditExtra(Parcel in) {
        _id = in.readLong();
        fundAccount = in.readParcelable(FundAccount.class.getClassLoader());
        userId = in.readString();
        remind = in.readParcelable(Remind.class.getClassLoader());
        quota = in.readDouble();
        billDate = in.readInt();
        paymentDueDate = in.readInt();
        useBillDate = in.readInt();
        billDateInBill = in.readInt();
        long updateTimeTime = in.readLong();
        updateTime = updateTimeTime == -1 ? null : new Date(updateTimeTime);
        version = in.readLong();
        operationType = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeParcelable(fundAccount, flags);
        dest.writeString(userId);
        dest.writeParcelable(remind, flags);
        dest.writeDouble(quota);
        dest.writeInt(billDate);
        dest.writeInt(paymentDueDate);
        dest.writeInt(useBillDate);
        dest.writeInt(billDateInBill);
        // -1 stands for a missing write time, and the Parcel constructor maps it back to null.
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreditExtra> CREATOR = new Creator<CreditExtra>() {
        @Override
        public CreditExtra createFromParcel(Parcel in) {
            return new CreditExtra(in);
        }

        @Override
        public CreditExtra[] newArray(int size) {
            return new CreditExtra[size];
        }
    };

    public FundAccount getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(FundAccount fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Remind getRemind() {
        return remind;
    }

    public void setRemind(Remind remind) {
        this.remind = remind;
    }

    public double getQuota() {
        return quota;
    }

    public void setQuota(double quota) {
        this.quota = quota;
    }

    public int getBillDate() {
        return billDate;
    }

    public void setBillDate(int billDate) {
        this.billDate = billDate;
    }

    public int getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(int paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public int getUseBillDate() {
        return useBillDate;
    }

    public void setUseBillDate(int useBillDate) {
        this.useBillDate = useBillDate;
    }

    public int getBillDateInBill() {
        return billDateInBill;
    }

    public void setBillDateInBill(int billDateInBill) {
        this.billDateInBill = billDateInBill;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The credit account's id.
     */
    public String getCreditId() {
        // Null when no account is attached, as on a fresh instance before setFundAccount;
        // otherwise it is whatever the linked FundAccount reports as its fund id.
        return fundAccount == null ? null : fundAccount.getFundId();
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_USER_CREDIT, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Also generatedId, so inserting a Raw lets the database pick _id in the same way.
         */
        @DatabaseField(columnName = "_id", generatedId = true)
        @JsonProperty("_id")
        public long _id;

        /**
         * The fund account's id as text, still required to be non-null as in the outer class.
         */
        @DatabaseField(columnName = "cfundid", canBeNull = false)
        @JsonProperty("cfundid")
        public String fundAccount;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        /**
         * The reminder's id, or null when the credit account has no reminder.
         */
        @DatabaseField(columnName = "cremindid")
        @JsonProperty("cremindid")
        public String remind;

        @DatabaseField(columnName = "iquota", defaultValue = "0")
        @JsonProperty("iquota")
        public double quota;

        @DatabaseField(columnName = "cbilldate")
        @JsonProperty("cbilldate")
        public int billDate;

        @DatabaseField(columnName = "crepaymentdate")
        @JsonProperty("crepaymentdate")
        public int paymentDueDate;

        @DatabaseField(columnName = "ibilldatesettlement")
        @JsonProperty("ibilldatesettlement")
        public int useBillDate;

        @DatabaseField(columnName = "ibilldateinbill", defaultValue = "0")
        @JsonProperty("ibilldateinbill")
        public int billDateInBill;

        /**
         * The write time exactly as the column's text, with no conversion to Date.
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

        @DatabaseField(columnName = "itype")
        @JsonProperty("itype")
        public int type;
    }
}
