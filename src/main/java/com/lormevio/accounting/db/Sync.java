/*
 * Records one sync run of a user as a local ORMLite row: a generated id, the sync time stored as a
 * millisecond number rather than text, the user id and a type code. JSON property names match the
 * column names.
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
 * One sync of a user: its version and state.
 */
@DatabaseTable(tableName = Config.TB_NAME_SYNC, daoClass = JZDao.class)
public class Sync {
    /**
     * Generated on insert; it has no getter or setter, so only ORMLite reads or writes it.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    @JsonProperty("id")
    private long id;

    /**
     * The sync version, a time in milliseconds.
     */
    @DatabaseField(dataType = DataType.DATE_LONG, columnName = "time")
    @JsonProperty("time")
    private Date time;

    @DatabaseField(columnName = "uid")
    @JsonProperty("uid")
    private String userId;

    /**
     * 0 a finished sync; other values mark syncs still running.
     */
    @DatabaseField(columnName = "type")
    @JsonProperty("type")
    private int type;

    public Sync() {
    }

    /**
     * Leaves id at 0, so ORMLite generates it when the row is inserted.
     */
    public Sync(Date time, String userId, int type) {
        this.time = time;
        this.userId = userId;
        this.type = type;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
