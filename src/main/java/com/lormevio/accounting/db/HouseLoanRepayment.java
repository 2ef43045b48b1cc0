/*
 * Maps one row of the house-loan repayment table with ORMLite and names its JSON keys for
 * jsoniter. The link in houseloanid is a foreign FundAccount that ORMLite loads on query and JSON
 * leaves out. The nested Raw class maps the same table with that link as its id string and the
 * write date as text. Unlike HouseLoan, this class is not Parcelable, and its repayment date is
 * already held as a String.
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
 * One monthly repayment of a house loan.
 */
@DatabaseTable(tableName = Config.TB_HOUSE_LOAN_REPAYMENT, daoClass = JZDao.class)
public class HouseLoanRepayment {
    /**
     * Assigned by the database on insert; it stays 0 on an object not yet saved.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    @JsonProperty("_id")
    private long _id;

    /**
     * The house-loan account id, "_" and the repayment number.
     */
    @DatabaseField(columnName = "crepaymentid")
    @JsonProperty("crepaymentid")
    private String crepamentid;

    /**
     * The houseloanid column stores the id of a FundAccount row. With foreignAutoRefresh, ORMLite
     * loads that account on every query of a repayment. JsonIgnore keeps it out of JSON, where Raw
     * sends the id.
     */
    @DatabaseField(columnName = "houseloanid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount fundAccount;

    @DatabaseField(columnName = "repaymentnumber")
    @JsonProperty("repaymentnumber")
    private int repaymentnumber;

    /**
     * A plain String column with no date type or format, so the text is stored and read back
     * exactly as set.
     */
    @DatabaseField(columnName = "repaymentdate")
    @JsonProperty("repaymentdate")
    private String repaymentdate;

    /**
     * The amount columns default to 0 in the table definition. This class does not check them
     * against each other or derive one from the others.
     */
    @DatabaseField(columnName = "paymentmoney", defaultValue = "0")
    @JsonProperty("paymentmoney")
    private double paymentmoney;

    @DatabaseField(columnName = "principal", defaultValue = "0")
    @JsonProperty("principal")
    private double principal;

    @DatabaseField(columnName = "interest", defaultValue = "0")
    @JsonProperty("interest")
    private double interest;

    /**
     * 1 once paid.
     */
    @DatabaseField(columnName = "paymentstatus", defaultValue = "0")
    @JsonProperty("paymentstatus")
    private int paymentstatus;

    @DatabaseField(columnName = "issettle", defaultValue = "0")
    @JsonProperty("issettle")
    private int isSettle;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String cuserid;

    /**
     * Stored as text to the millisecond, in the same form HouseLoan uses for its cwritedate.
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
     * ORMLite needs this no-argument constructor to build the objects it reads.
     */
    public HouseLoanRepayment() {
    }

    public String getCrepamentid() {
        return crepamentid;
    }

    public void setCrepamentid(String crepamentid) {
        this.crepamentid = crepamentid;
    }

    public FundAccount getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(FundAccount fundAccount) {
        this.fundAccount = fundAccount;
    }

    public int getRepaymentnumber() {
        return repaymentnumber;
    }

    public void setRepaymentnumber(int repaymentnumber) {
        this.repaymentnumber = repaymentnumber;
    }

    public String getRepaymentdate() {
        return repaymentdate;
    }

    public void setRepaymentdate(String repaymentdate) {
        this.repaymentdate = repaymentdate;
    }

    public double getPaymentmoney() {
        return paymentmoney;
    }

    public void setPaymentmoney(double paymentmoney) {
        this.paymentmoney = paymentmoney;
    }

    public double getPrincipal() {
        return principal;
    }

    public void setPrincipal(double principal) {
        this.principal = principal;
    }

    public double getInterest() {
        return interest;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public int getPaymentstatus() {
        return paymentstatus;
    }

    public void setPaymentstatus(int paymentstatus) {
        this.paymentstatus = paymentstatus;
    }

    public int getIsSettle() {
        return isSettle;
    }

    public String getCuserid() {
        return cuserid;
    }

    public void setCuserid(String cuserid) {
        this.cuserid = cuserid;
    }

    public void setWriteDate(Date writeDate) {
        this.writeDate = writeDate;
    }

    public void setIversion(long iversion) {
        this.iversion = iversion;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_HOUSE_LOAN_REPAYMENT, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Raw shares the table and column names with HouseLoanRepayment, so any column change must
         * be made in both classes.
         */
        @DatabaseField(columnName = "_id", generatedId = true)
        @JsonProperty("_id")
        public long _id;

        @DatabaseField(columnName = "crepaymentid")
        @JsonProperty("crepaymentid")
        public String crepamentid;

        /**
         * The houseloanid column as its stored id text, written to JSON here, where the outer
         * class holds a loaded FundAccount instead.
         */
        @DatabaseField(columnName = "houseloanid")
        @JsonProperty("houseloanid")
        public String fundAccount;

        @DatabaseField(columnName = "repaymentnumber")
        @JsonProperty("repaymentnumber")
        public int repaymentnumber;

        /**
         * Same String type as the outer class, so both views hold identical repaymentdate values.
         */
        @DatabaseField(columnName = "repaymentdate")
        @JsonProperty("repaymentdate")
        public String repaymentdate;

        @DatabaseField(columnName = "paymentmoney", defaultValue = "0")
        @JsonProperty("paymentmoney")
        public double paymentmoney;

        @DatabaseField(columnName = "principal", defaultValue = "0")
        @JsonProperty("principal")
        public double principal;

        @DatabaseField(columnName = "interest", defaultValue = "0")
        @JsonProperty("interest")
        public double interest;

        @DatabaseField(columnName = "paymentstatus", defaultValue = "0")
        @JsonProperty("paymentstatus")
        public int paymentstatus;

        @DatabaseField(columnName = "issettle", defaultValue = "0")
        @JsonProperty("issettle")
        public int isSettle;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String cuserid;

        /**
         * The cwritedate text exactly as stored, without parsing into a Date.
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
