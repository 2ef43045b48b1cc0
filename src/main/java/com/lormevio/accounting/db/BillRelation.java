/*
 * Maps one link between a bill type and a parent category within a book, for the ORM and for JSON;
 * user, book, bill and category are all kept as ids. The key is a numeric cid that the database
 * can generate. The four-argument constructor fills only the ids and leaves the key, write time,
 * version and operation type at their defaults. Raw maps the same table with the write time as
 * text.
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
 * Puts a category (bill type) of a book under a parent category.
 */
@DatabaseTable(tableName = Config.TB_BILL_RELATION, daoClass = JZDao.class)
public class BillRelation {
    /**
     * generatedId lets the database assign cid on insert when the field is still 0.
     * allowGeneratedIdInsert lets a row that already carries a non-zero key keep it instead of
     * getting a new one.
     */
    @DatabaseField(columnName = "cid", generatedId = true, allowGeneratedIdInsert = true)
    @JsonProperty("cid")
    private long id;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    @DatabaseField(columnName = "cbooksid")
    @JsonProperty("cbooksid")
    private String booksId;

    @DatabaseField(columnName = "cbillid")
    @JsonProperty("cbillid")
    private String billId;

    @DatabaseField(columnName = "categoryid")
    @JsonProperty("categoryid")
    private String categoryId;

    /**
     * The write time, stored as text in the given millisecond format.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date updateTime;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operationType;

    public BillRelation() {
    }

    /**
     * Leaves id at 0, so the database assigns the key when the row is inserted.
     */
    public BillRelation(String userId, String booksId, String billId, String categoryId) {
        this.userId = userId;
        this.booksId = booksId;
        this.billId = billId;
        this.categoryId = categoryId;
    }

    /**
     * Returns 0 until the row has been inserted or given a key; after an insert the ORM writes the
     * generated key back into the object.
     */
    public long _getId() {
        return id;
    }

    /**
     * Setting a non-zero key before an insert makes the ORM store that key instead of generating
     * one.
     */
    public void _setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBooksId() {
        return booksId;
    }

    public void setBooksId(String booksId) {
        this.booksId = booksId;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_BILL_RELATION, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Same key rule as the outer class: 0 lets the database assign the key, and any other
         * value is kept.
         */
        @DatabaseField(columnName = "cid", generatedId = true, allowGeneratedIdInsert = true)
        @JsonProperty("cid")
        public long id;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        @DatabaseField(columnName = "cbooksid")
        @JsonProperty("cbooksid")
        public String booksId;

        @DatabaseField(columnName = "cbillid")
        @JsonProperty("cbillid")
        public String billId;

        @DatabaseField(columnName = "categoryid")
        @JsonProperty("categoryid")
        public String categoryId;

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
