/*
 * Holds one member row in two shapes over the same table: Member, which is Parcelable and
 * Comparable, and Raw, which keeps the write time as stored text. The parcel writer and reader
 * share one fixed field order, with -1 standing for a null write time. compareTo, equals and
 * hashCode all look only at memberId. Sorted and hashed collections therefore treat two copies
 * with the same id as one member, whatever their other fields hold.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

import java.util.Date;

/**
 * A member of the household that records can be shared between. The user's own member has the
 * id userId + "-0".
 */
@DatabaseTable(tableName = Config.TB_NAME_MEMBER, daoClass = JZDao.class)
public class Member implements Parcelable, Comparable<Member> {
    @DatabaseField(columnName = "cmemberid", id = true)
    @JsonProperty("cmemberid")
    private String memberId;

    @DatabaseField(columnName = "cname")
    @JsonProperty("cname")
    private String name;

    @DatabaseField(columnName = "ccolor")
    @JsonProperty("ccolor")
    private String color;

    /**
     * Position used for ordering members. The table default is 0.
     */
    @DatabaseField(columnName = "iorder", defaultValue = "0")
    @JsonProperty("iorder")
    private int order;

    /**
     * 1 in use, 0 removed by the user.
     */
    @DatabaseField(columnName = "istate", defaultValue = "1")
    @JsonProperty("istate")
    private int state = 1;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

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
     * ORMLite builds loaded rows through this constructor. A member made this way still has state
     * 1 from the field initializer, which matches the table default.
     */
    public Member() {
    }

    /**
     * Sets only the id. State is still 1, so the member starts in use.
     */
    public Member(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Sets every column except state, which stays at 1, so members built from these values start
     * in use.
     */
    public Member(String memberId, String name, int order, String userId, String color, Date updateTime, long version, int operationType) {
        this.memberId = memberId;
        this.name = name;
        this.order = order;
        this.userId = userId;
        this.color = color;
        this.updateTime = updateTime;
        this.version = version;
        this.operationType = operationType;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Both sides must change together.
     */
    protected Member(Parcel in) {
        memberId = in.readString();
        name = in.readString();
        color = in.readString();
        order = in.readInt();
        state = in.readInt();
        userId = in.readString();
        // A value of -1 means the write time was null. Any other value is epoch milliseconds.
        long updateTimeTime = in.readLong();
        updateTime = updateTimeTime == -1 ? null : new Date(updateTimeTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    /**
     * Writes in the order the Parcel constructor reads, including state, so a removed member stays
     * removed after the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(name);
        dest.writeString(color);
        dest.writeInt(order);
        dest.writeInt(state);
        dest.writeString(userId);
        // A null write time is sent as -1 so the reader can restore null.
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild a Member from a parcel.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    /**
     * Picked members are kept in sorted sets; a member is the same member whatever copy of it is
     * held, so members compare, and are equal, by id.
     */
    @Override
    public int compareTo(Member other) {
        // Both ids must be non-null. Ordering is plain String order, so for example "a-10" sorts
        // before "a-2" because '1' is less than '2'.
        return memberId.compareTo(other.memberId);
    }

    @Override
    public boolean equals(Object o) {
        // Two members are equal only when both have the same non-null id. Name, color, order and
        // state are not compared.
        return o instanceof Member && memberId != null && memberId.equals(((Member) o).memberId);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id and the id's own hash otherwise, so members that are equal by id
        // always hash alike.
        return memberId == null ? 0 : memberId.hashCode();
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
    @DatabaseTable(tableName = Config.TB_NAME_MEMBER, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Same primary key column as Member, so both shapes address the same rows.
         */
        @DatabaseField(columnName = "cmemberid", id = true)
        @JsonProperty("cmemberid")
        public String memberId;

        @DatabaseField(columnName = "cname")
        @JsonProperty("cname")
        public String name;

        @DatabaseField(columnName = "ccolor")
        @JsonProperty("ccolor")
        public String color;

        @DatabaseField(columnName = "iorder", defaultValue = "0")
        @JsonProperty("iorder")
        public int order;

        /**
         * Raw has its own initializer of 1, so a Raw built in code also starts in use.
         */
        @DatabaseField(columnName = "istate", defaultValue = "1")
        @JsonProperty("istate")
        public int state = 1;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        /**
         * Write time as the stored millisecond text, kept unparsed.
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
