/*
 * Records the month from which a credit account's bill day and due day take effect, mapped for the
 * ORM and for JSON. Each row belongs to an account and a user by id. The start month is kept as
 * "yyyy-MM" text, which getStartMonthStart and getStartMonthEnd turn into the first and last date
 * of that month. Raw maps the same table with the write time left as text.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DateUtil;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

import java.util.Calendar;
import java.util.Date;

/**
 * A change of the bill day and due day of a credit account.
 */
@DatabaseTable(tableName = Config.TB_BILL_DATE_MODIFY_HISTORY, daoClass = JZDao.class)
public class BillDateModifyHistory {
    /**
     * Must be set through setModifyHistoryId before the row is saved, because the ORM keys the row
     * by this value and does not generate it.
     */
    @DatabaseField(columnName = "modifyhistoryid", id = true)
    @JsonProperty("modifyhistoryid")
    private String modifyHistoryId;

    @DatabaseField(columnName = "fundid")
    @JsonProperty("fundid")
    private String fundId;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * "yyyy-MM" from which billDate and payDate apply; "1970-01" for the first setting.
     */
    @DatabaseField(columnName = "startmonth")
    @JsonProperty("startmonth")
    private String startMonth;

    /**
     * These are days of the month: the statement day here and the repayment day below. Both apply
     * from startMonth onward.
     */
    @DatabaseField(columnName = "billdate")
    @JsonProperty("billdate")
    private int billDate;

    @DatabaseField(columnName = "paydate")
    @JsonProperty("paydate")
    private int payDate;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date updateTime;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    /**
     * Called operatorType here, where the other classes use operationType; the column name,
     * operatortype, is the same in both.
     */
    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operatorType;

    public BillDateModifyHistory() {
    }

    public void setModifyHistoryId(String modifyHistoryId) {
        this.modifyHistoryId = modifyHistoryId;
    }

    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public int getBillDate() {
        return billDate;
    }

    public void setBillDate(int billDate) {
        this.billDate = billDate;
    }

    public int getPayDate() {
        return payDate;
    }

    public void setPayDate(int payDate) {
        this.payDate = payDate;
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

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    /**
     * First day of the start month, "yyyy-MM-dd".
     */
    public String getStartMonthStart() {
        // Appends "-01" to the "yyyy-MM" text, so month MM of year yyyy becomes "yyyy-MM-01". A
        // null startMonth gives "null-01".
        return startMonth + "-01";
    }

    /**
     * Last day of the start month, "yyyy-MM-dd".
     */
    public String getStartMonthEnd() {
        // Parses the first day back into a Date so that Calendar can find the month's length, then
        // appends that count. A leap-year February gives 29, other Februaries 28, and April gives
        // 30. The count is never zero-padded, but every month has at least 28 days, so it always
        // has two digits.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.parseDate(getStartMonthStart()));
        return startMonth + "-" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_BILL_DATE_MODIFY_HISTORY, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Same key as the outer class; Raw copies every column one to one and keeps only the write
         * time as text.
         */
        @DatabaseField(columnName = "modifyhistoryid", id = true)
        @JsonProperty("modifyhistoryid")
        public String modifyHistoryId;

        @DatabaseField(columnName = "fundid")
        @JsonProperty("fundid")
        public String fundId;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        @DatabaseField(columnName = "startmonth")
        @JsonProperty("startmonth")
        public String startMonth;

        @DatabaseField(columnName = "billdate")
        @JsonProperty("billdate")
        public int billDate;

        @DatabaseField(columnName = "paydate")
        @JsonProperty("paydate")
        public int payDate;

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
        public int operatorType;
    }
}
