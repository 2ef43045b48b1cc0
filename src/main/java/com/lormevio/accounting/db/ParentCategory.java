/*
 * Maps one row of the bk_parent_category table through ORMLite, reads and writes it as JSON
 * through jsoniter, and passes it between Android components as a Parcelable. Each persisted field
 * takes its column name from a C_ constant, and the same names are used as JSON keys. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two methods must
 * change together. Two objects are equal when their categoryId matches. The nested Raw class maps
 * the same table but keeps the write date as its stored text.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.FromVersion;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonIgnore;
import com.jsoniter.annotation.JsonProperty;

import java.util.Date;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_parent_category")
@FromVersion(4.0)
public class ParentCategory implements Parcelable {

    /**
     * The nested Raw class uses these column names as its JSON keys too, so renaming one changes
     * both the table column and the JSON key.
     */
    public static final String C_CATEGORY_ID = "categoryid";
    public static final String C_USER_ID = "cuserid";
    public static final String C_BOOKS_ID = "cbooksid";
    public static final String C_TYPE = "itype";
    public static final String C_NAME = "cname";
    public static final String C_UPDATE_TIME = "cwritedate";
    public static final String C_VERSION = "iversion";
    public static final String C_OPERATOR_TYPE = "operatortype";
    public static final String C_ORDER = "iorder";
    public static final String C_ICON = "cicon";


    /**
     * Android calls this to rebuild objects from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<ParentCategory> CREATOR = new Creator<ParentCategory>() {
        @Override
        public ParentCategory createFromParcel(Parcel in) {
            return new ParentCategory(in);
        }

        @Override
        public ParentCategory[] newArray(int size) {
            return new ParentCategory[size];
        }
    };

    /**
     * The primary key (id = true). equals and hashCode compare this field alone.
     */
    @DatabaseField(columnName = C_CATEGORY_ID, id = true)
    @JsonProperty("categoryid")
    private String categoryId;

    @DatabaseField(columnName = C_USER_ID)
    @JsonProperty("cuserid")
    private String userId;

    @DatabaseField(columnName = C_BOOKS_ID)
    @JsonProperty("cbooksid")
    private String booksId;

    /**
     * The column default of 0 applies only to rows inserted without this column; a new object in
     * memory also starts at 0 because it is an int.
     */
    @DatabaseField(columnName = C_TYPE, defaultValue = "0")
    @JsonProperty("itype")
    private int iType;

    @DatabaseField(columnName = C_NAME)
    @JsonProperty("cname")
    private String name;

    @DatabaseField(columnName = C_ICON)
    @JsonProperty("cicon")
    private String icon;

    /**
     * DATE_STRING stores the Date as text in the given pattern, with millisecond precision,
     * instead of as a number.
     */
    @DatabaseField(columnName = C_UPDATE_TIME, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cwritedate")
    private Date updateTime;

    @DatabaseField(columnName = C_VERSION)
    @JsonProperty("iversion")
    private long version;

    @DatabaseField(columnName = C_OPERATOR_TYPE)
    @JsonProperty("operatortype")
    private int operationType;

    @DatabaseField(columnName = C_ORDER)
    @JsonProperty("iorder")
    private long order;

    /**
     * Not persisted, because it has no DatabaseField, and left out of JSON. It starts at -1 and
     * survives only a Parcel round trip.
     */
    @JsonIgnore
    private int bkParentType = -1;

    public int getBkParentType() {
        return bkParentType;
    }

    public void setBkParentType(int bkParentType) {
        this.bkParentType = bkParentType;
    }

    public ParentCategory() {
    }

    /**
     * Delegates with order 0.
     */
    public ParentCategory(String categoryId, String userId, String booksId, String name, int iType, String icon) {
        this(categoryId, userId, booksId, name, iType, 0L, icon);
    }

    public ParentCategory(String categoryId, String userId, String booksId, String name, int iType, long order, String icon) {
        this.categoryId = categoryId;
        this.userId = userId;
        this.booksId = booksId;
        this.name = name;
        this.iType = iType;
        this.order = order;
        this.icon = icon;
    }

    /**
     * Reads in the same order and with the same types as writeToParcel; any mismatch shifts every
     * later field.
     */
    protected ParentCategory(Parcel in) {
        categoryId = in.readString();
        userId = in.readString();
        booksId = in.readString();
        iType = in.readInt();
        name = in.readString();
        icon = in.readString();
        // After unparceling this is never null, because the writer replaces a null updateTime with
        // the current time.
        updateTime = new Date(in.readLong());
        version = in.readLong();
        operationType = in.readInt();
        bkParentType = in.readInt();
        order = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(userId);
        dest.writeString(booksId);
        dest.writeInt(iType);
        dest.writeString(name);
        dest.writeString(icon);
        // A null updateTime is written as the current time, so a Parcel round trip turns null into
        // the moment the object was written.
        dest.writeLong(updateTime == null ? System.currentTimeMillis() : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
        dest.writeInt(bkParentType);
        dest.writeLong(order);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBooksId() {
        return booksId;
    }

    public void setBooksId(String booksId) {
        this.booksId = booksId;
    }

    public int getiType() {
        return iType;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Compares only categoryId, using TextUtils.equals, which treats two null ids as equal. An
     * object of any other type, or null, is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ParentCategory) {
            return TextUtils.equals(categoryId, ((ParentCategory) o).categoryId);
        }
        return false;
    }

    /**
     * Matches equals: the hash comes only from categoryId, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return categoryId == null ? 0 : categoryId.hashCode();
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(daoClass = JZDao.class, tableName = "bk_parent_category")
    public static class Raw {
        /**
         * Unlike the outer class, these fields are public, and the JSON keys come directly from
         * the column constants.
         */
        @DatabaseField(columnName = C_CATEGORY_ID, id = true)
        @JsonProperty(C_CATEGORY_ID)
        public String categoryId;

        @DatabaseField(columnName = C_USER_ID)
        @JsonProperty(C_USER_ID)
        public String userId;

        @DatabaseField(columnName = C_BOOKS_ID)
        @JsonProperty(C_BOOKS_ID)
        public String booksId;

        @DatabaseField(columnName = C_TYPE, defaultValue = "0")
        @JsonProperty(C_TYPE)
        public int iType;

        @DatabaseField(columnName = C_NAME)
        @JsonProperty(C_NAME)
        public String name;

        @DatabaseField(columnName = C_ICON)
        @JsonProperty(C_ICON)
        public String icon;

        /**
         * Has no DATE_STRING data type and is declared as a String, so the write date is carried
         * as its stored text without being parsed into a Date.
         */
        @DatabaseField(columnName = C_UPDATE_TIME, format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty(C_UPDATE_TIME)
        public String updateTime;

        @DatabaseField(columnName = C_VERSION)
        @JsonProperty(C_VERSION)
        public long version;

        @DatabaseField(columnName = C_OPERATOR_TYPE)
        @JsonProperty(C_OPERATOR_TYPE)
        public int operationType;

        /**
         * The remaining columns mirror the outer class one for one, so a column added there needs
         * the same field here.
         */
        @DatabaseField(columnName = C_ORDER)
        @JsonProperty(C_ORDER)
        public long order;
    }
}
