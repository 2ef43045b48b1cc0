/*
 * Maps one row of the user-images table, where an image id keys a record tying an image URL to a
 * parent record through pid and imageType, along with a write date, an operator type, a version
 * and the owning user. Each field carries the same name as an ORM column and as a JSON property,
 * so the stored row and its JSON form share keys. Objects pass between components as Parcelables,
 * and the nested Raw class maps the same columns using plain public fields.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

/**
 * 用户上传的图片表
 */
@DatabaseTable(daoClass = JZDao.class, tableName = "bk_user_images")
public class UserImages implements Parcelable {

    /**
     * Each name is both the column name and the JSON key on the fields here and in Raw, so
     * renaming one changes the table and the JSON form together.
     */
    public static final String C_IMG_ID = "imageid";
    public static final String C_IMG_URL = "imgurl";
    public static final String C_PID = "pid";
    public static final String C_IMG_TYPE = "imgtype";
    public static final String C_WRITE_DATE = "cwritedate";
    public static final String C_OPERATOR_TYPE = "operatortype";
    public static final String C_VERSION = "iversion";
    public static final String C_USER_ID = "cuserid";

    /**
     * Values meant for imageType; the field is a plain int, and nothing in this class checks it
     * against them.
     */
    public static final int TYPE_EXPENSE = 1;
    public static final int TYPE_LOANOWED = 2;
    public static final int TYPE_CHARGE = 3;

    public static String getcImgId() {
        return C_IMG_ID;
    }

    /**
     * A marker with source retention and no members, so reflection cannot see it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IMG_TYPE {
    }


    /**
     * 图片id
     */
    @DatabaseField(columnName = C_IMG_ID, id = true)
    @JsonProperty(C_IMG_ID)
    private String imageId;

    /**
     * 图片在服务器的地址
     */
    @DatabaseField(columnName = C_IMG_URL)
    @JsonProperty(C_IMG_URL)
    private String imageUrl;

    /**
     * 图片关联账单的id，在IMG_TYPE不为0的情况下，都有关联的id。比如1代表收支，这个id就代表收支的id。
     * 2 代表借贷，id则代表借贷的id
     */
    @DatabaseField(columnName = C_PID, index = true, indexName = "bk_user_images_pid_idx")
    @JsonProperty(C_PID)
    private String pid;

    @DatabaseField(columnName = C_IMG_TYPE)
    @JsonProperty(C_IMG_TYPE)
    private int imageType;

    /**
     * Stored as text in this pattern, down to milliseconds, rather than as a number; Raw reads the
     * same column back as that text.
     */
    @DatabaseField(columnName = C_WRITE_DATE, format = "yyyy-MM-dd HH:mm:ss.SSS", dataType = DataType.DATE_STRING)
    @JsonProperty(C_WRITE_DATE)
    private Date writeDate;

    @DatabaseField(columnName = C_OPERATOR_TYPE)
    @JsonProperty(C_OPERATOR_TYPE)
    private int opetatorType;

    @DatabaseField(columnName = C_VERSION)
    @JsonProperty(C_VERSION)
    private long version;

    /**
     * The column is declared non-null, so the database rejects a row inserted without a user id.
     */
    @DatabaseField(columnName = C_USER_ID, canBeNull = false)
    @JsonProperty(C_USER_ID)
    private String userId;

    /**
     * Leaves every field unset, including userId, which must be filled before the row can be
     * stored.
     */
    public UserImages() {
    }

    public UserImages(String imageId, String userId) {
        this.imageId = imageId;
        this.userId = userId;
    }

    /**
     * Reads in the order writeToParcel writes. writeDate is never null here, because a missing
     * date was sent as the sender's current time.
     */
    protected UserImages(Parcel in) {
        imageId = in.readString();
        imageUrl = in.readString();
        pid = in.readString();
        imageType = in.readInt();
        writeDate = new Date(in.readLong());
        opetatorType = in.readInt();
        version = in.readLong();
        userId = in.readString();
    }

    public static final Creator<UserImages> CREATOR = new Creator<UserImages>() {
        @Override
        public UserImages createFromParcel(Parcel in) {
            return new UserImages(in);
        }

        @Override
        public UserImages[] newArray(int size) {
            return new UserImages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(imageUrl);
        dest.writeString(pid);
        dest.writeInt(imageType);
        // Sends a null date as the current time, so the receiver always gets a date even when the
        // sender had none.
        dest.writeLong(writeDate == null ? System.currentTimeMillis() : writeDate.getTime());
        dest.writeInt(opetatorType);
        dest.writeLong(version);
        dest.writeString(userId);
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public Date getWriteDate() {
        return writeDate;
    }

    public void setWriteDate(Date writeDate) {
        this.writeDate = writeDate;
    }

    public int getOpetatorType() {
        return opetatorType;
    }

    public void setOpetatorType(int opetatorType) {
        this.opetatorType = opetatorType;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(daoClass = JZDao.class, tableName = "bk_user_images")
    public static class Raw {
        /**
         * Uses the same column names, key and index name as the outer class, so both classes
         * describe the same table columns.
         */
        @DatabaseField(columnName = C_IMG_ID, id = true)
        @JsonProperty(C_IMG_ID)
        public String imageId;

        @DatabaseField(columnName = C_IMG_URL)
        @JsonProperty(C_IMG_URL)
        public String imageUrl;

        @DatabaseField(columnName = C_PID, index = true, indexName = "bk_user_images_pid_idx")
        @JsonProperty(C_PID)
        public String pid;

        @DatabaseField(columnName = C_IMG_TYPE)
        @JsonProperty(C_IMG_TYPE)
        public int imageType;

        /**
         * Holds the stored date text unchanged, in the pattern the outer class writes, instead of
         * parsing it into a Date.
         */
        @DatabaseField(columnName = C_WRITE_DATE, format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty(C_WRITE_DATE)
        public String writeDate;

        @DatabaseField(columnName = C_OPERATOR_TYPE)
        @JsonProperty(C_OPERATOR_TYPE)
        public int opetatorType;

        @DatabaseField(columnName = C_VERSION)
        @JsonProperty(C_VERSION)
        public long version;

        @DatabaseField(columnName = C_USER_ID, canBeNull = false)
        @JsonProperty(C_USER_ID)
        public String userId;
    }
}
