/*
 * Records one user's membership in a shared book: member id, join and leave times, state, and the
 * member's icon and colour. The book link works as in the friend-mark class: an ORMLite foreign
 * field that holds only the book id, filled from JSON through booksFromJson. memberId and
 * leaveDate have getters but no setters, and joinDate has neither, so only ORMLite or jsoniter
 * fill them.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonIgnore;
import com.jsoniter.annotation.JsonProperty;
import com.jsoniter.annotation.JsonWrapper;

import java.util.Date;

/**
 * Membership of a user in a shared book; maintained by the server and only read here.
 */
@DatabaseTable(tableName = Config.TB_NAME_SHARE_BOOKS_MEMBER, daoClass = JZDao.class)
public class ShareBooksMember {
    /**
     * Generated by the local database on insert, independent of memberId.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    @JsonProperty("_id")
    private long _id;

    @DatabaseField(columnName = "cmemberid")
    @JsonProperty("cmemberid")
    private String memberId;

    /**
     * Foreign link without auto-refresh: a loaded member's ShareBooks has only its id filled in.
     */
    @DatabaseField(columnName = "cbooksid", foreign = true)
    @JsonIgnore
    private ShareBooks shareBooks;

    /**
     * Both membership times are stored as text with milliseconds.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cjoindate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cjoindate")
    private Date joinDate;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cleavedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cleavedate")
    private Date leaveDate;

    /**
     * 0 a current member; other values mean the user has left or was removed.
     */
    @DatabaseField(columnName = "istate", defaultValue = "1")
    @JsonProperty("istate")
    private int state = 1;

    /**
     * Icon and colour are kept as the text received, with no format check here.
     */
    @DatabaseField(columnName = "cicon")
    @JsonProperty("cicon")
    private String icon;

    @DatabaseField(columnName = "ccolor")
    @JsonProperty("ccolor")
    private String color;

    public ShareBooksMember() {
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * The server names the book by its id, cbooksid.
     */
    @JsonWrapper
    public void booksFromJson(@JsonProperty("cbooksid") String booksId) {
        // A missing cbooksid leaves shareBooks null rather than linking a book whose id is null.
        if (booksId != null) {
            shareBooks = new ShareBooks(booksId);
        }
    }

    public ShareBooks getShareBooks() {
        return shareBooks;
    }

    public void setShareBooks(ShareBooks shareBooks) {
        this.shareBooks = shareBooks;
    }

    public Date getLeaveDate() {
        return leaveDate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_SHARE_BOOKS_MEMBER, daoClass = JZDao.class)
    public static class Raw {
        @DatabaseField(columnName = "_id", generatedId = true)
        @JsonProperty("_id")
        public long _id;

        @DatabaseField(columnName = "cmemberid")
        @JsonProperty("cmemberid")
        public String memberId;

        /**
         * The book id as plain text, from the same column the entity fills through its foreign
         * field.
         */
        @DatabaseField(columnName = "cbooksid")
        @JsonProperty("cbooksid")
        public String shareBooks;

        /**
         * Join and leave times as stored text, left unparsed.
         */
        @DatabaseField(columnName = "cjoindate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("cjoindate")
        public String joinDate;

        @DatabaseField(columnName = "cleavedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("cleavedate")
        public String leaveDate;

        /**
         * Starts at 1, like the entity's field and the column default.
         */
        @DatabaseField(columnName = "istate", defaultValue = "1")
        @JsonProperty("istate")
        public int state = 1;

        @DatabaseField(columnName = "cicon")
        @JsonProperty("cicon")
        public String icon;

        @DatabaseField(columnName = "ccolor")
        @JsonProperty("ccolor")
        public String color;
    }
}
