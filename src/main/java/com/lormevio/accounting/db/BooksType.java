/*
 * Describes one account book as a database row, a JSON object and an Android Parcel. ORMLite and
 * jsoniter share the column names through the paired annotations. The Parcel constructor and
 * writeToParcel move the same eleven fields in one fixed order, and the platform calls CREATOR to
 * rebuild an instance from a parcel. In collections, identity rests on booksId through equals and
 * hashCode. The nested Raw class maps the same table but keeps the write time as text.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.text.TextUtils;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

import java.util.Date;

/**
 * A user's own account book. A user's first book has the user's id as its id.
 */
@DatabaseTable(tableName = Config.TB_NAME_BOOKS_TYPE, daoClass = JZDao.class)
public class BooksType implements AccountBook {
    /**
     * Primary key chosen by the caller; equals and hashCode read only this field.
     */
    @DatabaseField(columnName = "cbooksid", id = true)
    @JsonProperty("cbooksid")
    private String booksId;

    @DatabaseField(columnName = "cbooksname")
    @JsonProperty("cbooksname")
    private String name;

    @DatabaseField(columnName = "cbookscolor")
    @JsonProperty("cbookscolor")
    private String color;

    @DatabaseField(columnName = "iorder")
    @JsonProperty("iorder")
    private int order;

    /**
     * Starts as "0" in Java, and the column also defaults to "0" and is declared not null, so a
     * book that was never given an owner still stores the placeholder "0".
     */
    @DatabaseField(columnName = "cuserid", defaultValue = "0", canBeNull = false)
    @JsonProperty("cuserid")
    private String userId = "0";

    @DatabaseField(columnName = "cicon")
    @JsonProperty("cicon")
    private String icon;

    /**
     * Template of the book (daily, business ...); -1 marks tool books that are not listed.
     */
    @DatabaseField(columnName = "iparenttype", defaultValue = "0")
    @JsonProperty("iparenttype")
    private int parentType;

    /**
     * Comma-separated ids of the members a new record in this book starts with.
     */
    @DatabaseField(columnName = "defaultmemberids")
    @JsonProperty("defaultmemberids")
    private String defMember;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date updateTime;

    @DatabaseField(columnName = "iversion")
    @JsonProperty("iversion")
    private long version;

    @DatabaseField(columnName = "operatortype")
    @JsonProperty("operatortype")
    private int operationType;

    public BooksType() {
    }

    /**
     * Builds a book that holds only its id, which is enough for equals, hashCode and key lookups;
     * every other field keeps its default.
     */
    public BooksType(String booksId) {
        this.booksId = booksId;
    }

    /**
     * Leaves userId at "0", icon, defMember and updateTime null, and version and operationType at
     * 0 for the caller to set.
     */
    public BooksType(String booksId, String name, int parentType, String color, int order) {
        this.booksId = booksId;
        this.name = name;
        this.parentType = parentType;
        this.color = color;
        this.order = order;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field in
     * one method and not the other shifts every later read. A stored -1 for the write time comes
     * back as null.
     */
    protected BooksType(Parcel in) {
        booksId = in.readString();
        name = in.readString();
        color = in.readString();
        order = in.readInt();
        userId = in.readString();
        icon = in.readString();
        parentType = in.readInt();
        defMember = in.readString();
        long updateTimeTime = in.readLong();
        updateTime = updateTimeTime == -1 ? null : new Date(updateTimeTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(booksId);
        dest.writeString(name);
        dest.writeString(color);
        dest.writeInt(order);
        dest.writeString(userId);
        dest.writeString(icon);
        dest.writeInt(parentType);
        dest.writeString(defMember);
        // A null time is sent as -1 so that a primitive long can carry it; the Parcel constructor
        // turns -1 back into null.
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls this to rebuild books from a parcel, for example when Budget reads its
     * nested book with readParcelable.
     */
    public static final Creator<BooksType> CREATOR = new Creator<BooksType>() {
        @Override
        public BooksType createFromParcel(Parcel in) {
            return new BooksType(in);
        }

        @Override
        public BooksType[] newArray(int size) {
            return new BooksType[size];
        }
    };

    @Override
    public String getBooksId() {
        return booksId;
    }

    public void setBooksId(String booksId) {
        this.booksId = booksId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int getParentType() {
        return parentType;
    }

    @Override
    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    @Override
    public String getDefMember() {
        return defMember;
    }

    public void setDefMember(String defMember) {
        this.defMember = defMember;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public int getOperationType() {
        return operationType;
    }

    @Override
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    /**
     * A book of this class always reports that it is not shared, whatever its fields hold.
     */
    @Override
    public boolean isShareBook() {
        return false;
    }

    /**
     * Identity rests on the book id alone, and all other fields are ignored. Two books whose ids
     * are both null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof BooksType && TextUtils.equals(((BooksType) obj).booksId, this.booksId));
    }

    /**
     * Agrees with equals: the hash comes from booksId alone, and a null id hashes to 0, so two
     * books without an id, which equals treats as equal, also share a hash.
     */
    @Override
    public int hashCode() {
        return booksId == null ? 0 : booksId.hashCode();
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_BOOKS_TYPE, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Uses the same key column as the outer class, so a Raw and a BooksType with one id name
         * the same row.
         */
        @DatabaseField(columnName = "cbooksid", id = true)
        @JsonProperty("cbooksid")
        public String booksId;

        @DatabaseField(columnName = "cbooksname")
        @JsonProperty("cbooksname")
        public String name;

        @DatabaseField(columnName = "cbookscolor")
        @JsonProperty("cbookscolor")
        public String color;

        @DatabaseField(columnName = "iorder")
        @JsonProperty("iorder")
        public int order;

        /**
         * Keeps the same "0" default as the outer class, so rows written in raw form still carry
         * an owner value.
         */
        @DatabaseField(columnName = "cuserid", defaultValue = "0", canBeNull = false)
        @JsonProperty("cuserid")
        public String userId = "0";

        @DatabaseField(columnName = "cicon")
        @JsonProperty("cicon")
        public String icon;

        @DatabaseField(columnName = "iparenttype", defaultValue = "0")
        @JsonProperty("iparenttype")
        public int parentType;

        @DatabaseField(columnName = "defaultmemberids")
        @JsonProperty("defaultmemberids")
        public String defMember;

        /**
         * Held exactly as the column's text; nothing here parses it into a Date.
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
