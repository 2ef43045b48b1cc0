package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

import java.util.Date;

/**
 * A deleted record, account, book or wish that can still be restored. Its write time is the
 * time of the deletion, which the rows deleted along with it carry as well.
 */
@DatabaseTable(tableName = Config.TB_NAME_RECYCLE_BIN, daoClass = JZDao.class)
public class RecycleBin {
    public static final int TYPE_CHARGE = 0;
    public static final int TYPE_FUND_ACCOUNT = 1;
    public static final int TYPE_BOOKS = 2;
    public static final int TYPE_WISH = 3;

    /**
     * Id of the deleted row.
     */
    @DatabaseField(columnName = "rid", id = true)
    @JsonProperty("rid")
    private String rid;

    /**
     * What was deleted: one of the TYPE_ values.
     */
    @DatabaseField(columnName = "itype")
    @JsonProperty("itype")
    private int type;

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

    public RecycleBin() {
    }

    public RecycleBin(String rid, int type, String userId, Date updateTime, long version) {
        this.rid = rid;
        this.type = type;
        this.userId = userId;
        this.updateTime = updateTime;
        this.version = version;
    }

    public String getRid() {
        return rid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_RECYCLE_BIN, daoClass = JZDao.class)
    public static class Raw {
        @DatabaseField(columnName = "rid", id = true)
        @JsonProperty("rid")
        public String rid;

        @DatabaseField(columnName = "itype")
        @JsonProperty("itype")
        public int type;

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
        public int operationType;
    }
}
