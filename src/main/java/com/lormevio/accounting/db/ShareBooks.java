/*
 * Represents one shared account book as an ORMLite row of the share-books table, a jsoniter object
 * whose property names equal the column names, and a Parcelable. It also implements AccountBook,
 * so callers can handle it through that type. equals and hashCode rest on the book id only. The
 * nested Raw class maps the same table with the write time kept as stored text. The parcel
 * constructor must read fields in the order writeToParcel writes them.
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
 * A book shared between several users; its members are in bk_share_books_member.
 */
@DatabaseTable(tableName = Config.TB_NAME_SHARE_BOOKS, daoClass = JZDao.class)
public class ShareBooks implements AccountBook {
    /**
     * Primary key chosen outside the database; the one-argument constructor sets only this, and
     * the member and friend-mark classes use it to build a book reference from an id alone.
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
     * Column default 0 matches the field's Java default.
     */
    @DatabaseField(columnName = "iparenttype", defaultValue = "0")
    @JsonProperty("iparenttype")
    private int parentType;

    /**
     * creatorId and adminId are separate columns with their own setters, so the admin can be set
     * to a different user from the creator.
     */
    @DatabaseField(columnName = "ccreatorid")
    @JsonProperty("ccreatorid")
    private String creatorId;

    @DatabaseField(columnName = "cadminid")
    @JsonProperty("cadminid")
    private String adminId;

    /**
     * Kept as text with milliseconds; in a Parcel it travels as epoch milliseconds, with -1 for
     * null.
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

    public ShareBooks() {
    }

    public ShareBooks(String booksId) {
        this.booksId = booksId;
    }

    /**
     * Mirror of writeToParcel: the same ten values in the same order, with -1 turned back into a
     * null write time.
     */
    protected ShareBooks(Parcel in) {
        booksId = in.readString();
        name = in.readString();
        color = in.readString();
        order = in.readInt();
        parentType = in.readInt();
        creatorId = in.readString();
        adminId = in.readString();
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
        dest.writeInt(parentType);
        dest.writeString(creatorId);
        dest.writeString(adminId);
        // writeLong cannot take null, so a null write time is sent as -1.
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel's entry point for rebuilding a ShareBooks; it calls the protected reading
     * constructor.
     */
    public static final Creator<ShareBooks> CREATOR = new Creator<ShareBooks>() {
        @Override
        public ShareBooks createFromParcel(Parcel in) {
            return new ShareBooks(in);
        }

        @Override
        public ShareBooks[] newArray(int size) {
            return new ShareBooks[size];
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

    @Override
    public int getParentType() {
        return parentType;
    }

    @Override
    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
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
     * Always true here, so AccountBook callers can tell a shared book apart without checking its
     * class.
     */
    @Override
    public boolean isShareBook() {
        return true;
    }

    /**
     * Identity rests on the book id alone, and all other fields are ignored. Two books whose ids
     * are both null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        // An id-only book, such as one built by booksFromJson in the member classes, equals the
        // fully loaded book with the same id, so either form works as a key in sets and maps.
        return (obj instanceof ShareBooks && TextUtils.equals(((ShareBooks) obj).booksId, this.booksId));
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, as equals requires; a null id hashes to 0, so every book without an
        // id lands in one bucket and they all compare equal.
        return booksId == null ? 0 : booksId.hashCode();
    }

    /**
     * Shared books have no default members.
     */
    @Override
    public String getDefMember() {
        return null;
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_SHARE_BOOKS, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Same key column as ShareBooks, so both classes address the same row.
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

        @DatabaseField(columnName = "iparenttype", defaultValue = "0")
        @JsonProperty("iparenttype")
        public int parentType;

        @DatabaseField(columnName = "ccreatorid")
        @JsonProperty("ccreatorid")
        public String creatorId;

        @DatabaseField(columnName = "cadminid")
        @JsonProperty("cadminid")
        public String adminId;

        /**
         * Text exactly as stored, milliseconds included, without parsing to a Date.
         */
        @DatabaseField(columnName = "cwritedate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("cwritedate")
        public String updateTime;

        @DatabaseField(columnName = "iversion")
        @JsonProperty("iversion")
        public long version;

        /**
         * Same operation code as the ShareBooks field, copied as a plain int.
         */
        @DatabaseField(columnName = "operatortype")
        @JsonProperty("operatortype")
        public int operationType;
    }
}
