/*
 * Maps one row of the user-bill table through ORMLite, with JZDao as its DAO, and maps it to JSON
 * through jsoniter, using each column name as its JSON key. The linked BillType is loaded along
 * with the row but left out of JSON, so JSON carries no category link. The other fields are plain
 * values with getters and setters.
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
 * Which of the first versions' categories a user has switched on; replaced by UserBillType.
 */
@DatabaseTable(tableName = Config.TB_NAME_USER_BILL, daoClass = JZDao.class)
public class UserBill {
    /**
     * Generated by the database on insert; it has no getter or setter, so only ORMLite fills it,
     * when it reads or creates a row.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    @JsonProperty("_id")
    private long id;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * Stored as the BillType's id in ibillid; foreignAutoRefresh makes ORMLite load the whole
     * BillType each time a UserBill is read, which costs one extra query per row.
     */
    @DatabaseField(columnName = "ibillid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private BillType billType;

    @DatabaseField(columnName = "cbooksid")
    @JsonProperty("cbooksid")
    private String booksId;

    /**
     * The default of 1 belongs to the column in the table schema; a UserBill built in Java still
     * starts at 0 until setState is called.
     */
    @DatabaseField(columnName = "istate", defaultValue = "1")
    @JsonProperty("istate")
    private int state;

    @DatabaseField(columnName = "iorder")
    @JsonProperty("iorder")
    private int order;

    /**
     * Saved as text in the pattern yyyy-MM-dd HH:mm:ss.SSS, so the stored time keeps millisecond
     * precision.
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

    public UserBill() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public BillType getBillType() {
        return billType;
    }

    public void setBillType(BillType billType) {
        this.billType = billType;
    }

    public String getBooksId() {
        return booksId;
    }

    public void setBooksId(String booksId) {
        this.booksId = booksId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setOrder(int order) {
        this.order = order;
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
}
