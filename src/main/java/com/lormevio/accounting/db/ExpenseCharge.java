/*
 * Maps one row of the expense charge table, which ORMLite stores through JZDao and which jsoniter
 * and the Android Parcel system also carry. Four fields link to other rows: a project, two fund
 * accounts and a remind. Each is stored as the linked row's id, loaded in full whenever the charge
 * is read, left out of JSON, and parcelled as a nested Parcelable. The pay and settle dates are
 * day-only text, while addDate is a plain millisecond count. The nested Raw class maps the same
 * table with each link as its id string and each date as its stored text, so those ids do appear
 * in JSON under their column keys.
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
 * An expense paid for someone else that is to be reimbursed.
 */
@DatabaseTable(tableName = Config.TB_NAME_EXPENSE_CHARGE, daoClass = JZDao.class)
public class ExpenseCharge implements Parcelable {
    @DatabaseField(columnName = "ecid", id = true)
    @JsonProperty("ecid")
    private String id;

    @DatabaseField(columnName = "projectid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private ExpenseProject project;

    @DatabaseField(columnName = "ibillid")
    @JsonProperty("ibillid")
    private String billId;

    @DatabaseField(columnName = "imoney", defaultValue = "0")
    @JsonProperty("imoney")
    private double money;

    /**
     * Both fund links, this one and settleFund, are stored as account ids in ifundid and
     * settlefundid and loaded in full on read, like project. Either one may be null.
     */
    @DatabaseField(columnName = "ifundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount payFund;

    @DatabaseField(columnName = "settlefundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount settleFund;

    /**
     * Both settlement-side dates are day-only. The time of day is dropped when the row is saved
     * but kept by the Parcel.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "paydate", format = "yyyy-MM-dd")
    @JsonProperty("paydate")
    private Date payDate;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "settledate", format = "yyyy-MM-dd")
    @JsonProperty("settledate")
    private Date settleDate;

    /**
     * When the claim was entered, in milliseconds.
     */
    @DatabaseField(columnName = "cclientdate")
    @JsonProperty("cclientdate")
    private long addDate;

    /**
     * 1 once the claim is settled.
     */
    @DatabaseField(columnName = "iend", defaultValue = "0")
    @JsonProperty("iend")
    private int iEnd;

    /**
     * Linked remind row, stored as its id and loaded on read. It is parcelled as a nested
     * Parcelable like the other links.
     */
    @DatabaseField(columnName = "remindid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private Remind remind;

    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    private String memo;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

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
     * ORMLite needs this no-argument constructor to build instances when it reads rows.
     */
    public ExpenseCharge() {
    }

    public ExpenseCharge(String id) {
        this.id = id;
    }

    /**
     * Must read in the same order as writeToParcel. Each linked row is rebuilt through its own
     * class's CREATOR, and that class's loader is passed so the Parcel can resolve the class name
     * it stored.
     */
    protected ExpenseCharge(Parcel in) {
        id = in.readString();
        project = in.readParcelable(ExpenseProject.class.getClassLoader());
        billId = in.readString();
        money = in.readDouble();
        payFund = in.readParcelable(FundAccount.class.getClassLoader());
        settleFund = in.readParcelable(FundAccount.class.getClassLoader());
        long payDateTime = in.readLong();
        payDate = payDateTime == -1 ? null : new Date(payDateTime);
        long settleDateTime = in.readLong();
        settleDate = settleDateTime == -1 ? null : new Date(settleDateTime);
        // addDate is a plain long with no null marker, so an unset value travels as 0.
        addDate = in.readLong();
        iEnd = in.readInt();
        remind = in.readParcelable(Remind.class.getClassLoader());
        memo = in.readString();
        userId = in.readString();
        long writeDateTime = in.readLong();
        writeDate = writeDateTime == -1 ? null : new Date(writeDateTime);
        version = in.readLong();
        operatorType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeParcelable writes the class name followed by the object's own fields, or a null
        // marker. A charge with no project therefore still round-trips, with project null, and the
        // receiver gets a separate copy of the project.
        dest.writeParcelable(project, flags);
        dest.writeString(billId);
        dest.writeDouble(money);
        dest.writeParcelable(payFund, flags);
        dest.writeParcelable(settleFund, flags);
        // A null date is written as -1 and read back as null. Any other date is written as its
        // epoch milliseconds.
        dest.writeLong(payDate == null ? -1 : payDate.getTime());
        dest.writeLong(settleDate == null ? -1 : settleDate.getTime());
        dest.writeLong(addDate);
        dest.writeInt(iEnd);
        dest.writeParcelable(remind, flags);
        dest.writeString(memo);
        dest.writeString(userId);
        dest.writeLong(writeDate == null ? -1 : writeDate.getTime());
        dest.writeLong(version);
        dest.writeInt(operatorType);
    }

    /**
     * Returns 0 because the Parcel carries no file descriptors, including through the nested
     * objects it writes.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild charges from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<ExpenseCharge> CREATOR = new Creator<ExpenseCharge>() {
        @Override
        public ExpenseCharge createFromParcel(Parcel in) {
            return new ExpenseCharge(in);
        }

        @Override
        public ExpenseCharge[] newArray(int size) {
            return new ExpenseCharge[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ExpenseProject getProject() {
        return project;
    }

    public void setProject(ExpenseProject project) {
        this.project = project;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public FundAccount getPayFund() {
        return payFund;
    }

    public void setPayFund(FundAccount payFund) {
        this.payFund = payFund;
    }

    public FundAccount getSettleFund() {
        return settleFund;
    }

    public void setSettleFund(FundAccount settleFund) {
        this.settleFund = settleFund;
    }

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public Date getSettleDate() {
        return settleDate;
    }

    public void setSettleDate(Date settleDate) {
        this.settleDate = settleDate;
    }

    /**
     * Takes epoch milliseconds, matching the long cclientdate column and the Parcel encoding.
     */
    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public int getiEnd() {
        return iEnd;
    }

    public void setiEnd(int iEnd) {
        this.iEnd = iEnd;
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

    public void setWriteDate(Date writeDate) {
        this.writeDate = writeDate;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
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
    @DatabaseTable(tableName = Config.TB_NAME_EXPENSE_CHARGE, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Named chargeId here but bound to the same ecid key as the outer id. The column name, not
         * the field name, is what ties the two views together.
         */
        @DatabaseField(columnName = "ecid", id = true)
        @JsonProperty("ecid")
        public String chargeId;

        /**
         * The project link as plain id text in the projectid column, written to JSON under that
         * key. The outer class, by contrast, leaves its project object out of JSON.
         */
        @DatabaseField(columnName = "projectid")
        @JsonProperty("projectid")
        public String project;

        @DatabaseField(columnName = "ibillid")
        @JsonProperty("ibillid")
        public String billId;

        @DatabaseField(columnName = "imoney", defaultValue = "0")
        @JsonProperty("imoney")
        public double money;

        /**
         * The fund and remind links below also hold only the linked row's id, so reading a Raw
         * triggers no extra queries.
         */
        @DatabaseField(columnName = "ifundid")
        @JsonProperty("ifundid")
        public String payFund;

        @DatabaseField(columnName = "settlefundid")
        @JsonProperty("settlefundid")
        public String settleFund;

        @DatabaseField(columnName = "paydate", format = "yyyy-MM-dd")
        @JsonProperty("paydate")
        public String payDate;

        @DatabaseField(columnName = "settledate", format = "yyyy-MM-dd")
        @JsonProperty("settledate")
        public String settleDate;

        /**
         * The same long millisecond value as the outer addDate; no text conversion applies.
         */
        @DatabaseField(columnName = "cclientdate")
        @JsonProperty("cclientdate")
        public long addDate;

        @DatabaseField(columnName = "iend", defaultValue = "0")
        @JsonProperty("iend")
        public int iEnd;

        @DatabaseField(columnName = "remindid")
        @JsonProperty("remindid")
        public String remind;

        @DatabaseField(columnName = "cmemo")
        @JsonProperty("cmemo")
        public String memo;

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
        public int operatorType;
    }
}
