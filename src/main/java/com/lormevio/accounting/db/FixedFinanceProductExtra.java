/*
 * Maps one row of the fixed-finance-product-extra table for ORMLite, with each field's JSON name
 * equal to its column name, so the same object serves the database and JSON. The outer class holds
 * the two dates as Date values, which ORMLite stores as text in the formats given on their fields.
 * The nested Raw class maps the same table and columns but keeps those dates as plain strings, so
 * a row can be read or written without converting them.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

import java.util.Date;

/**
 * An addition or partial redemption of a fixed-term product, tied to its record.
 */
@DatabaseTable(tableName = Config.TB_NAME_FIXED_FINANCE_PRODUCT_EXTRA, daoClass = JZDao.class)
public class FixedFinanceProductExtra {
    /**
     * Primary key. Only the one-argument constructor sets it; no setter changes it later.
     */
    @DatabaseField(columnName = "extraid", id = true)
    @JsonProperty("extraid")
    private String extraId;

    /**
     * Has a setter but no getter in this class, like userChargeId and operatorType.
     */
    @DatabaseField(columnName = "cproductid")
    @JsonProperty("cproductid")
    private String productId;

    @DatabaseField(columnName = "cid")
    @JsonProperty("cid")
    private String userChargeId;

    /**
     * DATE_STRING writes the date as "yyyy-MM-dd" text, so the time of day is not kept in storage.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cstartdate", format = "yyyy-MM-dd")
    @JsonProperty("cstartdate")
    private Date startDate;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * Stored as text down to milliseconds, unlike startDate, which keeps only the day.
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
     * ORMLite creates rows through a no-argument constructor when it reads them, so this one must
     * stay.
     */
    public FixedFinanceProductExtra() {
    }

    public FixedFinanceProductExtra(String extraId) {
        this.extraId = extraId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUserChargeId(String userChargeId) {
        this.userChargeId = userChargeId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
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

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_FIXED_FINANCE_PRODUCT_EXTRA, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Uses the same table and column names as the outer class, so a column change must be made
         * in both classes.
         */
        @DatabaseField(columnName = "extraid", id = true)
        @JsonProperty("extraid")
        public String extraId;

        @DatabaseField(columnName = "cproductid")
        @JsonProperty("cproductid")
        public String productId;

        @DatabaseField(columnName = "cid")
        @JsonProperty("cid")
        public String userChargeId;

        /**
         * Holds the stored text as it is, with no conversion to Date, unlike the outer field.
         */
        @DatabaseField(columnName = "cstartdate", format = "yyyy-MM-dd")
        @JsonProperty("cstartdate")
        public String startDate;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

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
