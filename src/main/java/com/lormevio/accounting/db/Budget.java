/*
 * Describes one budget as a database row, a JSON object and an Android Parcel, with the owning
 * book held as a linked BooksType. ORMLite and jsoniter share the column names; the book link is
 * left out of JSON, and only the nested Raw class carries it, as a book id. The Parcel constructor
 * and writeToParcel move all sixteen fields in one fixed order and nest the book as its own
 * parcel. copyMainDataFrom copies the content of one budget into another while the target keeps
 * its own id, dates and sync fields.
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
 * A spending budget of one book for one period.
 */
@DatabaseTable(tableName = Config.TB_NAME_BUDGET, daoClass = JZDao.class)
public class Budget implements Parcelable {
    /**
     * Primary key given by the caller; nothing in this class generates it.
     */
    @DatabaseField(columnName = "ibid", id = true)
    @JsonProperty("ibid")
    private String budgetId;

    /**
     * 0 weekly, 1 monthly, 2 yearly.
     */
    @DatabaseField(columnName = "itype")
    @JsonProperty("itype")
    private Integer type;

    /**
     * "all" for the whole book, else the comma-separated bill ids it covers.
     */
    @DatabaseField(columnName = "cbilltype")
    @JsonProperty("cbilltype")
    private String billType;

    @DatabaseField(columnName = "imoney", defaultValue = "0")
    @JsonProperty("imoney")
    private double budgetMoney;

    @DatabaseField(columnName = "iremindmoney", defaultValue = "0")
    @JsonProperty("iremindmoney")
    private double remindMoney;

    @DatabaseField(columnName = "iremind", defaultValue = "0")
    @JsonProperty("iremind")
    private int hasRemind;

    /**
     * A boxed Integer, like type and isLastDay, so it can hold null; the parcel methods use
     * writeValue and readValue for these three fields so that a null survives the trip.
     */
    @DatabaseField(columnName = "istate")
    @JsonProperty("istate")
    private Integer state;

    /**
     * 1 when the period ends on the last day of the month.
     */
    @DatabaseField(columnName = "islastday", defaultValue = "0")
    @JsonProperty("islastday")
    private Integer isLastDay;

    /**
     * Stored as date-only text, so any time of day on the Date is dropped on write, and the value
     * reads back as the start of that day.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "csdate", format = "yyyy-MM-dd")
    @JsonProperty("csdate")
    private Date startDate;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cedate", format = "yyyy-MM-dd")
    @JsonProperty("cedate")
    private Date endDate;

    /**
     * ORMLite writes only the book's id to cbooksid, and without foreignAutoRefresh a loaded
     * budget gets a BooksType that holds just booksId, with its other fields at their defaults
     * until it is refreshed. JSON skips the field, and Raw carries the id there instead.
     */
    @DatabaseField(columnName = "cbooksid", foreign = true)
    @JsonIgnore
    private BooksType booksType;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("cadddate")
    private Date addTime;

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
     * ORMLite builds rows through this no-argument constructor.
     */
    public Budget() {
    }

    /**
     * Sets only the id; type, state and isLastDay stay null and both amounts stay 0.
     */
    public Budget(String budgetId) {
        this.budgetId = budgetId;
    }

    /**
     * Must read in the exact order writeToParcel writes. The three boxed fields come through
     * readValue so that null survives, and each date uses -1 to mean null.
     */
    protected Budget(Parcel in) {
        budgetId = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        billType = in.readString();
        budgetMoney = in.readDouble();
        remindMoney = in.readDouble();
        hasRemind = in.readInt();
        state = (Integer) in.readValue(Integer.class.getClassLoader());
        isLastDay = (Integer) in.readValue(Integer.class.getClassLoader());
        long startDateTime = in.readLong();
        startDate = startDateTime == -1 ? null : new Date(startDateTime);
        long endDateTime = in.readLong();
        endDate = endDateTime == -1 ? null : new Date(endDateTime);
        // The nested book is rebuilt through BooksType's CREATOR, found with that class's loader;
        // a null book written by writeParcelable reads back as null.
        booksType = in.readParcelable(BooksType.class.getClassLoader());
        userId = in.readString();
        long addTimeTime = in.readLong();
        addTime = addTimeTime == -1 ? null : new Date(addTimeTime);
        long updateTimeTime = in.readLong();
        updateTime = updateTimeTime == -1 ? null : new Date(updateTimeTime);
        version = in.readLong();
        operationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(budgetId);
        // writeValue records a type tag along with the value, so a null Integer travels as null
        // instead of failing the unboxing that writeInt would need.
        dest.writeValue(type);
        dest.writeString(billType);
        dest.writeDouble(budgetMoney);
        dest.writeDouble(remindMoney);
        dest.writeInt(hasRemind);
        dest.writeValue(state);
        dest.writeValue(isLastDay);
        // -1 stands for a missing date because writeLong needs a primitive.
        dest.writeLong(startDate == null ? -1 : startDate.getTime());
        dest.writeLong(endDate == null ? -1 : endDate.getTime());
        // The whole book goes in as a nested parcel, not just its id, so the receiver gets every
        // field the sender's BooksType held.
        dest.writeParcelable(booksType, flags);
        dest.writeString(userId);
        dest.writeLong(addTime == null ? -1 : addTime.getTime());
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Budget> CREATOR = new Creator<Budget>() {
        @Override
        public Budget createFromParcel(Parcel in) {
            return new Budget(in);
        }

        @Override
        public Budget[] newArray(int size) {
            return new Budget[size];
        }
    };

    public String getBudgetId() {
        return budgetId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public double getBudgetMoney() {
        return budgetMoney;
    }

    public void setBudgetMoney(double budgetMoney) {
        this.budgetMoney = budgetMoney;
    }

    public double getRemindMoney() {
        return remindMoney;
    }

    public void setRemindMoney(double remindMoney) {
        this.remindMoney = remindMoney;
    }

    public int getHasRemind() {
        return hasRemind;
    }

    public void setHasRemind(int hasRemind) {
        this.hasRemind = hasRemind;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getIsLastDay() {
        return isLastDay;
    }

    public void setIsLastDay(Integer isLastDay) {
        this.isLastDay = isLastDay;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartdate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public BooksType getBooksType() {
        return booksType;
    }

    public void setBooksType(BooksType booksType) {
        this.booksType = booksType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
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
     * Copies what the budget is about, not its id, period or sync state.
     */
    public void copyMainDataFrom(Budget budget) {
        this.type = budget.type;
        this.billType = budget.billType;
        this.budgetMoney = budget.budgetMoney;
        this.remindMoney = budget.remindMoney;
        this.hasRemind = budget.hasRemind;
        this.state = budget.state;
        this.isLastDay = budget.isLastDay;
        // Assigns the same BooksType object rather than a copy, so afterwards both budgets share
        // one instance and a change to it shows in both.
        this.booksType = budget.booksType;
        this.userId = budget.userId;
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_BUDGET, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Mirrors every column of the outer class under the same names, so a row can move between
         * the two forms column by column.
         */
        @DatabaseField(columnName = "ibid", id = true)
        @JsonProperty("ibid")
        public String budgetId;

        @DatabaseField(columnName = "itype")
        @JsonProperty("itype")
        public Integer type;

        @DatabaseField(columnName = "cbilltype")
        @JsonProperty("cbilltype")
        public String billType;

        @DatabaseField(columnName = "imoney", defaultValue = "0")
        @JsonProperty("imoney")
        public double budgetMoney;

        @DatabaseField(columnName = "iremindmoney", defaultValue = "0")
        @JsonProperty("iremindmoney")
        public double remindMoney;

        @DatabaseField(columnName = "iremind", defaultValue = "0")
        @JsonProperty("iremind")
        public int hasRemind;

        @DatabaseField(columnName = "istate")
        @JsonProperty("istate")
        public Integer state;

        @DatabaseField(columnName = "islastday", defaultValue = "0")
        @JsonProperty("islastday")
        public Integer isLastDay;

        /**
         * The date columns stay as their yyyy-MM-dd text here: a start date keeps its
         * ten-character form instead of becoming a Date at midnight.
         */
        @DatabaseField(columnName = "csdate", format = "yyyy-MM-dd")
        @JsonProperty("csdate")
        public String startDate;

        @DatabaseField(columnName = "cedate", format = "yyyy-MM-dd")
        @JsonProperty("cedate")
        public String endDate;

        /**
         * Only the book's id, the same value that the outer class's foreign field writes to
         * cbooksid.
         */
        @DatabaseField(columnName = "cbooksid")
        @JsonProperty("cbooksid")
        public String booksType;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        @DatabaseField(columnName = "cadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("cadddate")
        public String addTime;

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
