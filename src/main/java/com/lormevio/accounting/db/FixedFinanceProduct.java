/*
 * Maps one row of the fixed-term product table, which ORMLite stores through JZDao, jsoniter reads
 * and writes under the column names, and Android carries as a Parcel. Three fund accounts and a
 * remind are linked rows: each is stored as an id, loaded in full on read, left out of JSON, and
 * parcelled as a nested Parcelable. The start, end and send dates are day-only text, and the write
 * time keeps milliseconds. The rate, time, type and end flags are stored and parcelled as plain
 * numbers, with no checks on their values. The nested Raw class maps the same table with the links
 * as id strings and the dates as stored text.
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
 * A fixed-term financial product bought from an account.
 */
@DatabaseTable(tableName = Config.TB_NAME_FIXED_FINANCE_PRODUCT, daoClass = JZDao.class)
public class FixedFinanceProduct implements Parcelable {
    /**
     * Primary key shared with Raw.productId. No generated id is declared, so the value comes from
     * the caller or from a loaded row.
     */
    @DatabaseField(columnName = "cproductid", id = true)
    @JsonProperty("cproductid")
    private String productId;

    @DatabaseField(columnName = "cproductname")
    @JsonProperty("cproductname")
    private String name;

    /**
     * All three fund links (thisFund, targetFund, eTargetFund) are stored as account ids in their
     * own columns. With foreignAutoRefresh, reading one product runs up to three extra account
     * queries.
     */
    @DatabaseField(columnName = "cthisfundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount thisFund;

    @DatabaseField(columnName = "ctargetfundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount targetFund;

    /**
     * Third fund link, in column cetargetfundid. Raw.eTargetFund reads the same column as text.
     */
    @DatabaseField(columnName = "cetargetfundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount eTargetFund;

    /**
     * Double with a table default of 0, so an unwritten column reads back as 0.
     */
    @DatabaseField(columnName = "imoney", defaultValue = "0")
    @JsonProperty("imoney")
    private double money;

    /**
     * The three dates are stored only to the day. Any time of day is lost on save but kept by the
     * Parcel.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cstartdate", format = "yyyy-MM-dd")
    @JsonProperty("cstartdate")
    private Date startDate;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cenddate", format = "yyyy-MM-dd")
    @JsonProperty("cenddate")
    private Date endDate;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "csenddate", format = "yyyy-MM-dd")
    @JsonProperty("csenddate")
    private Date sendDate;

    /**
     * Double rate with a table default of 0. It is stored and parcelled as is, and no conversion
     * happens here.
     */
    @DatabaseField(columnName = "irate", defaultValue = "0")
    @JsonProperty("irate")
    private double rate;

    /**
     * The int columns from here to isEnd are all created with a default of 0, so a row missing any
     * of them reads back as 0.
     */
    @DatabaseField(columnName = "iratetype", defaultValue = "0")
    @JsonProperty("iratetype")
    private int rateType;

    @DatabaseField(columnName = "itime", defaultValue = "0")
    @JsonProperty("itime")
    private int time;

    @DatabaseField(columnName = "itimetype", defaultValue = "0")
    @JsonProperty("itimetype")
    private int timeType;

    @DatabaseField(columnName = "iinteresttype", defaultValue = "0")
    @JsonProperty("iinteresttype")
    private int interestType;

    @DatabaseField(columnName = "isend", defaultValue = "0")
    @JsonProperty("isend")
    private int isEnd;

    /**
     * Linked remind row in cremindid, stored as its id, loaded on read and parcelled nested.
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
     * Named updateTime but bound to cwritedate, the same column the other entities call writeDate.
     * It keeps the time to the millisecond.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date updateTime;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operatorType;

    /**
     * ORMLite needs this no-argument constructor to build products when it reads rows.
     */
    public FixedFinanceProduct() {
    }

    public FixedFinanceProduct(String productId) {
        this.productId = productId;
    }

    /**
     * Reads all twenty-one fields in the order writeToParcel wrote them. Each linked account and
     * the remind are rebuilt through their own CREATORs.
     */
    protected FixedFinanceProduct(Parcel in) {
        productId = in.readString();
        name = in.readString();
        // The three account reads must keep the same order as the three writes; otherwise the
        // links are swapped, because all three have the same type and nothing fails.
        thisFund = in.readParcelable(FundAccount.class.getClassLoader());
        targetFund = in.readParcelable(FundAccount.class.getClassLoader());
        eTargetFund = in.readParcelable(FundAccount.class.getClassLoader());
        money = in.readDouble();
        // -1 marks a null date; any other long is epoch milliseconds.
        long startDateTime = in.readLong();
        startDate = startDateTime == -1 ? null : new Date(startDateTime);
        long endDateTime = in.readLong();
        endDate = endDateTime == -1 ? null : new Date(endDateTime);
        long sendDateTime = in.readLong();
        sendDate = sendDateTime == -1 ? null : new Date(sendDateTime);
        rate = in.readDouble();
        rateType = in.readInt();
        time = in.readInt();
        timeType = in.readInt();
        interestType = in.readInt();
        isEnd = in.readInt();
        remind = in.readParcelable(Remind.class.getClassLoader());
        memo = in.readString();
        userId = in.readString();
        // updateTimeTime is the raw long for updateTime and follows the same -1-for-null rule.
        long updateTimeTime = in.readLong();
        updateTime = updateTimeTime == -1 ? null : new Date(updateTimeTime);
        version = in.readLong();
        operatorType = in.readInt();
    }

    /**
     * Writes all twenty-one fields. Changing this order means changing the Parcel constructor to
     * match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(name);
        // Each nested account gets this call's flags. A null account is written as a null marker
        // and read back as null.
        dest.writeParcelable(thisFund, flags);
        dest.writeParcelable(targetFund, flags);
        dest.writeParcelable(eTargetFund, flags);
        dest.writeDouble(money);
        dest.writeLong(startDate == null ? -1 : startDate.getTime());
        dest.writeLong(endDate == null ? -1 : endDate.getTime());
        dest.writeLong(sendDate == null ? -1 : sendDate.getTime());
        dest.writeDouble(rate);
        dest.writeInt(rateType);
        dest.writeInt(time);
        dest.writeInt(timeType);
        dest.writeInt(interestType);
        dest.writeInt(isEnd);
        dest.writeParcelable(remind, flags);
        dest.writeString(memo);
        dest.writeString(userId);
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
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
     * Android looks up this field by name to rebuild products from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<FixedFinanceProduct> CREATOR = new Creator<FixedFinanceProduct>() {
        @Override
        public FixedFinanceProduct createFromParcel(Parcel in) {
            return new FixedFinanceProduct(in);
        }

        @Override
        public FixedFinanceProduct[] newArray(int size) {
            // Only allocates an array of nulls of the requested size.
            return new FixedFinanceProduct[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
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

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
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
    @DatabaseTable(tableName = Config.TB_NAME_FIXED_FINANCE_PRODUCT, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Same cproductid key as the outer class, so both views address the same row.
         */
        @DatabaseField(columnName = "cproductid", id = true)
        @JsonProperty("cproductid")
        public String productId;

        @DatabaseField(columnName = "cproductname")
        @JsonProperty("cproductname")
        public String name;

        /**
         * The three fund links as plain id text, written to JSON under their column keys. Reading
         * a Raw runs no account queries.
         */
        @DatabaseField(columnName = "cthisfundid")
        @JsonProperty("cthisfundid")
        public String thisFund;

        @DatabaseField(columnName = "ctargetfundid")
        @JsonProperty("ctargetfundid")
        public String targetFund;

        @DatabaseField(columnName = "cetargetfundid")
        @JsonProperty("cetargetfundid")
        public String eTargetFund;

        @DatabaseField(columnName = "imoney", defaultValue = "0")
        @JsonProperty("imoney")
        public double money;

        /**
         * The three dates as stored text, with no parsing into Date.
         */
        @DatabaseField(columnName = "cstartdate", format = "yyyy-MM-dd")
        @JsonProperty("cstartdate")
        public String startDate;

        @DatabaseField(columnName = "cenddate", format = "yyyy-MM-dd")
        @JsonProperty("cenddate")
        public String endDate;

        @DatabaseField(columnName = "csenddate", format = "yyyy-MM-dd")
        @JsonProperty("csenddate")
        public String sendDate;

        @DatabaseField(columnName = "irate", defaultValue = "0")
        @JsonProperty("irate")
        public double rate;

        @DatabaseField(columnName = "iratetype", defaultValue = "0")
        @JsonProperty("iratetype")
        public int rateType;

        @DatabaseField(columnName = "itime", defaultValue = "0")
        @JsonProperty("itime")
        public int time;

        @DatabaseField(columnName = "itimetype", defaultValue = "0")
        @JsonProperty("itimetype")
        public int timeType;

        @DatabaseField(columnName = "iinteresttype", defaultValue = "0")
        @JsonProperty("iinteresttype")
        public int interestType;

        @DatabaseField(columnName = "isend", defaultValue = "0")
        @JsonProperty("isend")
        public int isEnd;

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
         * Holds the cwritedate text that the outer updateTime maps to, in its stored millisecond
         * form.
         */
        @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("cwritedate")
        public String updateTime;

        @DatabaseField(columnName = "iversion")
        @JsonProperty("iversion")
        public long version;

        @DatabaseField(columnName = "operatortype")
        @JsonProperty("operatortype")
        public int operatorType;
    }
}
