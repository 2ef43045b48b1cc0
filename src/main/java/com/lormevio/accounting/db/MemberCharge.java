/*
 * Holds one member's amount on one charge, in two shapes over the same table. In MemberCharge the
 * charge and member are linked objects, and in Raw both are their stored ids. The database
 * generates the row id on insert. ORMLite loads the member fully with the row, but the charge link
 * holds only its id until it is refreshed. As a Parcelable, the writer and reader must use the
 * same field order, with -1 standing for a null write time.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonIgnore;
import com.jsoniter.annotation.JsonProperty;

import java.util.Date;

/**
 * One member's share of a record.
 */
@DatabaseTable(tableName = Config.TB_NAME_MEMBER_CHARGE, daoClass = JZDao.class)
public class MemberCharge implements Parcelable {
    /**
     * Stays 0 until ORMLite creates the row and stores the key the database generated. Parcels
     * carry the key along.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    @JsonProperty("id")
    private long id;

    /**
     * Not refreshed on load, so only the charge's id field is set. The column index speeds up
     * finding every share of one charge.
     */
    @DatabaseField(columnName = "ichargeid", foreign = true, index = true)
    @JsonIgnore
    private UserCharge userCharge;

    /**
     * Loaded in full along with the row through the stored member id.
     */
    @DatabaseField(columnName = "cmemberid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private Member member;

    /**
     * This member's amount, with a table default of 0.
     */
    @DatabaseField(columnName = "imoney", defaultValue = "0")
    @JsonProperty("imoney")
    private double money;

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
     * ORMLite builds loaded rows through this constructor.
     */
    public MemberCharge() {
    }

    /**
     * Leaves id at 0 so the database assigns it on create. Write time, version and operation type
     * stay unset.
     */
    public MemberCharge(UserCharge userCharge, Member member, double money) {
        this.userCharge = userCharge;
        this.member = member;
        this.money = money;
    }

    /**
     * Calls the three-value constructor first, then sets the write time, version and operation
     * type.
     */
    public MemberCharge(UserCharge userCharge, Member member, double money, Date updateTime, long version, int operationType) {
        this(userCharge, member, money);
        this.updateTime = updateTime;
        this.version = version;
        this.operationType = operationType;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change on one side needs the
     * same change on the other.
     */
    protected MemberCharge(Parcel in) {
        id = in.readLong();
        // The charge and the member come back from nested parcels, not from the table.
        userCharge = in.readParcelable(UserCharge.class.getClassLoader());
        member = in.readParcelable(Member.class.getClassLoader());
        money = in.readDouble();
        // A value of -1 means the write time was null. Any other value is epoch milliseconds.
        long updateTimeTime = in.readLong();
        updateTime = updateTimeTime == -1 ? null : new Date(updateTimeTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(userCharge, flags);
        dest.writeParcelable(member, flags);
        dest.writeDouble(money);
        // A null write time is written as -1 so the reader can restore null.
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild a MemberCharge from a parcel.
     */
    public static final Creator<MemberCharge> CREATOR = new Creator<MemberCharge>() {
        @Override
        public MemberCharge createFromParcel(Parcel in) {
            return new MemberCharge(in);
        }

        @Override
        public MemberCharge[] newArray(int size) {
            return new MemberCharge[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UserCharge getUserCharge() {
        return userCharge;
    }

    public void setUserCharge(UserCharge userCharge) {
        this.userCharge = userCharge;
    }

    public Member getMember() {
        return member;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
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
    @DatabaseTable(tableName = Config.TB_NAME_MEMBER_CHARGE, daoClass = JZDao.class)
    public static class Raw {
        /**
         * The database generates this key just as it does for the outer class, because both map
         * the same table.
         */
        @DatabaseField(columnName = "id", generatedId = true)
        @JsonProperty("id")
        public long id;

        /**
         * Charge id as stored, with the same index as the linked field in the outer class.
         */
        @DatabaseField(columnName = "ichargeid", index = true)
        @JsonProperty("ichargeid")
        public String userCharge;

        /**
         * Member id as stored. The outer class loads the Member from it.
         */
        @DatabaseField(columnName = "cmemberid")
        @JsonProperty("cmemberid")
        public String member;

        @DatabaseField(columnName = "imoney", defaultValue = "0")
        @JsonProperty("imoney")
        public double money;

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
