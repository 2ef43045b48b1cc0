/*
 * Holds one link from a record, named by chargeId, to another row named by foreignId, with type
 * telling what kind of row that is. It maps to its table through ORMLite and to JSON through
 * jsoniter under the column names. The class holds no logic beyond its getters and setters, and
 * the nested Raw class maps the same table with cwritedate kept as text.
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
 * Ties a record to the row it was split from or belongs to.
 */
@DatabaseTable(tableName = Config.TB_NAME_BK_USER_CHARGE_RELATION, daoClass = JZDao.class)
public class UserChargeRelation {
    /**
     * Primary key supplied by the caller, not generated; the one-argument constructor sets only
     * this key.
     */
    @DatabaseField(columnName = "relationid", id = true)
    @JsonProperty("relationid")
    private String relationId;

    /**
     * Plain text id, not a foreign field, so nothing is loaded or checked when a relation is read.
     */
    @DatabaseField(columnName = "chargeid")
    @JsonProperty("chargeid")
    private String chargeId;

    /**
     * Also plain text; the table it refers to depends on type.
     */
    @DatabaseField(columnName = "foreignid")
    @JsonProperty("foreignid")
    private String foreignId;

    /**
     * What foreignId points at; 1 a credit repayment or instalment.
     */
    @DatabaseField(columnName = "type")
    @JsonProperty("type")
    private int type;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    /**
     * Kept as text with millisecond precision in the pattern yyyy-MM-dd HH:mm:ss.SSS.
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

    /**
     * ORMLite needs a no-argument constructor, because it creates the object before filling its
     * fields from a row.
     */
    public UserChargeRelation() {
    }

    public UserChargeRelation(String relationId) {
        this.relationId = relationId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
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
    @DatabaseTable(tableName = Config.TB_NAME_BK_USER_CHARGE_RELATION, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Same columns and JSON names as the outer class; only updateTime differs, being a String
         * here.
         */
        @DatabaseField(columnName = "relationid", id = true)
        @JsonProperty("relationid")
        public String relationId;

        @DatabaseField(columnName = "chargeid")
        @JsonProperty("chargeid")
        public String chargeId;

        @DatabaseField(columnName = "foreignid")
        @JsonProperty("foreignid")
        public String foreignId;

        @DatabaseField(columnName = "type")
        @JsonProperty("type")
        public int type;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        /**
         * No dataType is given, so the stored text is returned as it is.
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
