/*
 * Maps one loan drawn from a cash-loan credit line, for the ORM and for JSON. Each loan links to
 * three rows, which the ORM loads on read and JSON skips: the credit line it was drawn on, the
 * account that received the money and the account repayments come from. Amount, rate, start date,
 * term and repayment kind are plain values, and getPayTypeName turns the kind into its display
 * label. Raw maps the same table with the links as ids and the write time as text.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonIgnore;
import com.jsoniter.annotation.JsonProperty;

import java.util.Date;

/**
 * One loan taken from a cash-loan account.
 */
@DatabaseTable(tableName = Config.TB_NAME_ANT_CASH_NOW_LOAN, daoClass = JZDao.class)
public class AntCashNowLoan {
    @DatabaseField(columnName = "cloanid", id = true)
    @JsonProperty("cloanid")
    private String loanId;

    /**
     * Points at an AntCashNow row, not at a FundAccount. Because AntCashNow is keyed by its
     * account's id, cfundid ends up holding that same account id.
     */
    @DatabaseField(columnName = "cfundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private AntCashNow thisFund;

    /**
     * The account the borrowed money went to.
     */
    @DatabaseField(columnName = "cgetfundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount targetFund;

    /**
     * The account repayments come from.
     */
    @DatabaseField(columnName = "cpayfundid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount payFund;

    @DatabaseField(columnName = "itotalloan", defaultValue = "0")
    @JsonProperty("itotalloan")
    private double totalLoan;

    /**
     * Stored as a plain string with no format declared, unlike the Date-typed write time, so it is
     * kept exactly as given.
     */
    @DatabaseField(columnName = "cstartdate")
    @JsonProperty("cstartdate")
    private String startDate;

    /**
     * Number of monthly repayments.
     */
    @DatabaseField(columnName = "iduration")
    @JsonProperty("iduration")
    private Integer duration = 12;

    /**
     * A plain double with no unit fixed in this class; the column defaults to 0.
     */
    @DatabaseField(columnName = "irate", defaultValue = "0")
    @JsonProperty("irate")
    private double rate;

    /**
     * This is the kind that getPayTypeName reads: 1 and 2 have labels, and any other value,
     * including the default 0, gets an empty label.
     */
    @DatabaseField(columnName = "ipaytype")
    @JsonProperty("ipaytype")
    private int payType;

    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    private String memo;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date updateTime;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operationType;

    public AntCashNowLoan() {
    }

    /**
     * Sets only the key. Every other field keeps its default, so duration is 12 and the amounts
     * and rate are 0.
     */
    public AntCashNowLoan(String loanId) {
        this.loanId = loanId;
    }

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public AntCashNow getThisFund() {
        return thisFund;
    }

    public void setThisFund(AntCashNow thisFund) {
        this.thisFund = thisFund;
    }

    public FundAccount getTargetFund() {
        return targetFund;
    }

    public void setTargetFund(FundAccount targetFund) {
        this.targetFund = targetFund;
    }

    public void setPayFund(FundAccount payFund) {
        this.payFund = payFund;
    }

    public double getTotalLoan() {
        return totalLoan;
    }

    public void setTotalLoan(double totalLoan) {
        this.totalLoan = totalLoan;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Returns an Integer, which may be null; unboxing a null into an int throws a
     * NullPointerException.
     */
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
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

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    /**
     * 1 interest first and the principal at the end, 2 equal monthly repayments.
     */
    public static String getPayTypeName(int payType) {
        // Any value other than 1 or 2, such as an unset 0, returns an empty string rather than
        // null, so the result can be shown directly. For example, getPayTypeName(2) returns the
        // equal-monthly label.
        switch (payType) {
            case 1:
                return "先息后本";
            case 2:
                return "每月等额";
            default:
                return "";
        }
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_ANT_CASH_NOW_LOAN, daoClass = JZDao.class)
    public static class Raw {
        @DatabaseField(columnName = "cloanid", id = true)
        @JsonProperty("cloanid")
        public String loanId;

        /**
         * The credit line's id as stored, which equals that credit line's account id.
         */
        @DatabaseField(columnName = "cfundid")
        @JsonProperty("cfundid")
        public String thisFund;

        /**
         * The receiving account's id, and on the next field the repayment account's id, stored in
         * place of the objects the outer class holds.
         */
        @DatabaseField(columnName = "cgetfundid")
        @JsonProperty("cgetfundid")
        public String targetFund;

        @DatabaseField(columnName = "cpayfundid")
        @JsonProperty("cpayfundid")
        public String payFund;

        @DatabaseField(columnName = "itotalloan", defaultValue = "0")
        @JsonProperty("itotalloan")
        public double totalLoan;

        @DatabaseField(columnName = "cstartdate")
        @JsonProperty("cstartdate")
        public String startDate;

        /**
         * Unlike the outer class, this field has no starting value of 12, so a new Raw starts with
         * null.
         */
        @DatabaseField(columnName = "iduration")
        @JsonProperty("iduration")
        public Integer duration;

        @DatabaseField(columnName = "irate", defaultValue = "0")
        @JsonProperty("irate")
        public double rate;

        @DatabaseField(columnName = "ipaytype")
        @JsonProperty("ipaytype")
        public int payType;

        @DatabaseField(columnName = "cmemo")
        @JsonProperty("cmemo")
        public String memo;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        /**
         * The write time as its stored text, moved without parsing.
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
