/*
 * Stores one user's label for another member of a shared book, keyed by a database-generated _id
 * rather than a server id. The book link is an ORMLite foreign field that holds only the book id
 * in cbooksid. JSON decoding skips that field and instead passes cbooksid to booksFromJson, which
 * builds an id-only ShareBooks. The nested Raw class reads the same rows with the book link as a
 * plain id string.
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
 * A user's own name for another member of a shared book.
 */
@DatabaseTable(tableName = Config.TB_NAME_SHARE_BOOKS_FRIENDS_MARK, daoClass = JZDao.class)
public class ShareBooksFriendsMark {
    /**
     * Generated by the local database on insert; leave it 0 on a new object so that ORMLite
     * assigns it.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    @JsonProperty("_id")
    private long _id;

    /**
     * Not auto-refreshed, so a loaded mark holds a ShareBooks with only its id set, and the other
     * book fields stay null until the book is queried.
     */
    @DatabaseField(columnName = "cbooksid", foreign = true)
    @JsonIgnore
    private ShareBooks shareBooks;

    /**
     * canBeNull = false, here and on friendId below, makes the table reject a row whose user or
     * friend id is null.
     */
    @DatabaseField(columnName = "cuserid", canBeNull = false)
    @JsonProperty("cuserid")
    private String userId;

    @DatabaseField(columnName = "cfriendid", canBeNull = false)
    @JsonProperty("cfriendid")
    private String friendId;

    /**
     * The name this user gives the friend inside the shared book.
     */
    @DatabaseField(columnName = "cmark")
    @JsonProperty("cmark")
    private String mark;

    /**
     * Text with milliseconds, the same format as the write times of the other tables here.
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

    public ShareBooksFriendsMark() {
    }

    /**
     * The server names the book by its id, cbooksid.
     */
    @JsonWrapper
    public void booksFromJson(@JsonProperty("cbooksid") String booksId) {
        // A null id leaves the link as it was (null on a freshly built object) instead of creating
        // a book with no id.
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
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
    @DatabaseTable(tableName = Config.TB_NAME_SHARE_BOOKS_FRIENDS_MARK, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Same generated key column as the entity.
         */
        @DatabaseField(columnName = "_id", generatedId = true)
        @JsonProperty("_id")
        public long _id;

        /**
         * Holds the book id text that the entity stores through its foreign field, so no
         * ShareBooks object is built.
         */
        @DatabaseField(columnName = "cbooksid")
        @JsonProperty("cbooksid")
        public String shareBooks;

        @DatabaseField(columnName = "cuserid", canBeNull = false)
        @JsonProperty("cuserid")
        public String userId;

        @DatabaseField(columnName = "cfriendid", canBeNull = false)
        @JsonProperty("cfriendid")
        public String friendId;

        @DatabaseField(columnName = "cmark")
        @JsonProperty("cmark")
        public String mark;

        @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("cwritedate")
        public String updateTime;

        @DatabaseField(columnName = "iversion")
        @JsonProperty("iversion")
        public long version;

        /**
         * Operation code copied as stored.
         */
        @DatabaseField(columnName = "operatortype")
        @JsonProperty("operatortype")
        public int operationType;
    }
}
