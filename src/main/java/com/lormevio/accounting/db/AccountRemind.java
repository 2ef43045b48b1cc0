/*
 * Maps one row of the legacy reminder table to the ORM and to JSON: reminder id, owner user id,
 * time text and a state integer. The class has no accessors of its own, so the mapping annotations
 * are what fill and read its fields.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * The daily reminder of the first versions; replaced by Remind.
 */
@DatabaseTable(tableName = Config.TB_NAME_ACCOUNT_REMIND, daoClass = JZDao.class)
public class AccountRemind {
    @DatabaseField(columnName = "cremindid", id = true)
    @JsonProperty("cremindid")
    private String remindId;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    @DatabaseField(columnName = "ctime")
    @JsonProperty("ctime")
    private String time;

    @DatabaseField(columnName = "istate")
    @JsonProperty("istate")
    private int state;

    /**
     * The ORM needs this no-argument constructor to create objects for the rows it reads.
     */
    public AccountRemind() {
    }
}
