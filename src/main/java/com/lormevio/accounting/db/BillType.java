/*
 * Maps one category row to a Java object for two consumers at once: ORMLite stores each field
 * under the column named in its @DatabaseField, and jsoniter reads and writes the same field under
 * the identical key from @JsonProperty, so a row and its JSON form share one set of names. The
 * class holds data only, with the constructors and accessors as its whole behaviour, and ORMLite
 * creates JZDao as the DAO for its table.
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
 * A category of the first versions, shared by all users; replaced by UserBillType.
 */
@DatabaseTable(tableName = Config.TB_NAME_BILL_TYPE, daoClass = JZDao.class)
public class BillType {
    /**
     * Primary key chosen by the caller rather than generated by the database, so two objects with
     * the same id address one row.
     */
    @DatabaseField(columnName = "id", id = true)
    @JsonProperty("id")
    private String id;

    @DatabaseField(columnName = "cname")
    @JsonProperty("cname")
    private String name;

    @DatabaseField(columnName = "itype")
    @JsonProperty("itype")
    private int type;

    @DatabaseField(columnName = "cparent")
    @JsonProperty("cparent")
    private String parent;

    @DatabaseField(columnName = "ccoin")
    @JsonProperty("ccoin")
    private String icon;

    @DatabaseField(columnName = "istate")
    @JsonProperty("istate")
    private int state;

    @DatabaseField(columnName = "iorder")
    @JsonProperty("iorder")
    private int order;

    @DatabaseField(columnName = "icustom")
    @JsonProperty("icustom")
    private int custom;

    @DatabaseField(columnName = "ccolor")
    @JsonProperty("ccolor")
    private String color;

    /**
     * Kept in the table as text in the given pattern, not as a number; the zero-padded,
     * fixed-width layout down to milliseconds keeps string order the same as time order.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date updateTime;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operationType;

    /**
     * ORMLite builds instances through this no-argument constructor before it fills the fields, so
     * it has to stay.
     */
    public BillType() {
    }

    /**
     * Fills every stored field except operationType, which keeps its default of 0 until
     * setOperationType is called.
     */
    public BillType(String id, String name, int type, String parent, String icon, int state, int order, int custom, Date updateTime, String color) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.parent = parent;
        this.icon = icon;
        this.state = state;
        this.order = order;
        this.custom = custom;
        this.updateTime = updateTime;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParent() {
        return parent;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }
}
