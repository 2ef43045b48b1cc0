/*
 * Maps one row of bk_user_fund_bill, which ties a bill id and an optional books id to a fund
 * account and a user, for ORMLite, jsoniter and Android parceling. The fund account is a foreign
 * link stored in the cfundid column. Default JSON skips it, and foreignToJson and foreignFromJson
 * write and read only its id, so a decoded object holds a stub FundAccount. The nested Raw class
 * maps the same table, with the account as an id string and the time as stored text.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonIgnore;
import com.jsoniter.annotation.JsonProperty;
import com.jsoniter.annotation.JsonUnwrapper;
import com.jsoniter.annotation.JsonWrapper;
import com.jsoniter.output.JsonStream;

import java.io.IOException;
import java.util.Date;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_user_fund_bill")
public class FundBillType implements Parcelable {

    /**
     * Column names double as JSON keys. C_FUND_ID has the same text as FundAccount.C_FUND_ID,
     * which foreignToJson uses as its key.
     */
    public static final String C_USER_ID = "cuserid";
    public static final String C_FB_ID = "cfbid";
    public static final String C_FUND_ID = "cfundid";
    public static final String C_BOOKS_ID = "cbooksid";
    public static final String C_BILL_ID = "cbillid";
    public static final String C_TYPE = "itype";
    public static final String C_UPDATE_TIME = "cwritedate";
    public static final String C_OPERATOR_TYPE = "operatortype";
    public static final String C_VERSION = "iversion";


    @DatabaseField(columnName = C_FB_ID, id = true)
    @JsonProperty(C_FB_ID)
    private String fbId;

    @DatabaseField(columnName = C_USER_ID, canBeNull = false)
    @JsonProperty(C_USER_ID)
    private String userId;

    /**
     * Stored as the account's fundId in cfundid, and canBeNull = false makes that column NOT NULL.
     * foreignAutoRefresh makes ORMLite load the full account row whenever this row is read.
     */
    @DatabaseField(columnName = C_FUND_ID, foreign = true, foreignAutoRefresh = true, canBeNull = false)
    @JsonIgnore
    private FundAccount fundAccount;

    @DatabaseField(columnName = C_BOOKS_ID)
    @JsonProperty(C_BOOKS_ID)
    private String booksId;

    @DatabaseField(columnName = C_BILL_ID, canBeNull = false)
    @JsonProperty(C_BILL_ID)
    private String billId;

    /**
     * type defaults to 1 in both the initializer and the column default, so objects built in code
     * and rows inserted without the column agree.
     */
    @DatabaseField(columnName = C_TYPE, defaultValue = "1")
    @JsonProperty(C_TYPE)
    private int type = 1;

    @DatabaseField(columnName = C_UPDATE_TIME, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty(C_UPDATE_TIME)
    private Date updateTime;

    @DatabaseField(columnName = C_VERSION)
    @JsonProperty(C_VERSION)
    private long version;

    @DatabaseField(columnName = C_OPERATOR_TYPE)
    @JsonProperty(C_OPERATOR_TYPE)
    private int operationType;

    /**
     * ORMLite needs a no-argument constructor to build the objects it reads from rows.
     */
    public FundBillType() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. The nested account is rebuilt through
     * FundAccount's CREATOR with that class's loader. updateTime is never null after reading.
     */
    protected FundBillType(Parcel in) {
        fbId = in.readString();
        userId = in.readString();
        fundAccount = in.readParcelable(FundAccount.class.getClassLoader());
        booksId = in.readString();
        billId = in.readString();
        type = in.readInt();
        updateTime = new Date(in.readLong());
        version = in.readLong();
        operationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fbId);
        dest.writeString(userId);
        dest.writeParcelable(fundAccount, flags);
        dest.writeString(booksId);
        dest.writeString(billId);
        dest.writeInt(type);
        // A null updateTime is written as the current time, so after a round trip it comes back as
        // the moment of writing rather than null.
        dest.writeLong(updateTime == null ? System.currentTimeMillis() : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FundBillType> CREATOR = new Creator<FundBillType>() {
        @Override
        public FundBillType createFromParcel(Parcel in) {
            return new FundBillType(in);
        }

        @Override
        public FundBillType[] newArray(int size) {
            return new FundBillType[size];
        }
    };

    /**
     * Builds a stub with only the row id set.
     */
    public FundBillType(String fbId) {
        this.fbId = fbId;
    }


    /**
     * Writes the account's id under the cfundid key, or null when no account is set, because JSON
     * skips the fundAccount field itself.
     */
    @JsonUnwrapper
    public void foreignToJson(JsonStream stream) throws IOException {
        stream.writeObjectField(FundAccount.C_FUND_ID);
        stream.writeVal(fundAccount == null ? null : fundAccount.getFundId());
    }

    /**
     * The rebuilt account holds only its id; its name and other fields stay null until the row is
     * reloaded. A null cfundid leaves fundAccount null, and the column is NOT NULL, so the object
     * needs an account before it is saved.
     */
    @JsonWrapper
    public void foreignFromJson(@JsonProperty(FundAccount.C_FUND_ID) String fundId) {
        this.fundAccount = fundId == null ? null : new FundAccount(fundId);
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public FundAccount getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(FundAccount fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getBooksId() {
        return booksId;
    }

    public void setBooksId(String booksId) {
        this.booksId = booksId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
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
     * Includes FundAccount's toString, which in turn prints its chain of parents.
     */
    @Override
    public String toString() {
        return "FundBillType{" +
                "fbId='" + fbId + '\'' +
                ", userId='" + userId + '\'' +
                ", fundAccount=" + fundAccount +
                ", booksId='" + booksId + '\'' +
                ", billId='" + billId + '\'' +
                ", type=" + type +
                ", updateTime=" + updateTime +
                ", version=" + version +
                ", operationType=" + operationType +
                '}';
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(daoClass = JZDao.class, tableName = "bk_user_fund_bill")
    public static class Raw {
        /**
         * Mirrors the outer class column for column, with plain public fields, no Parcelable
         * support and no foreign link.
         */
        @DatabaseField(columnName = C_FB_ID, id = true)
        @JsonProperty(C_FB_ID)
        public String fbId;

        @DatabaseField(columnName = C_USER_ID, canBeNull = false)
        @JsonProperty(C_USER_ID)
        public String userId;

        /**
         * Holds the account's id directly under the cfundid key, the same key foreignToJson
         * writes, so JSON from either class has the same shape for this field.
         */
        @DatabaseField(columnName = C_FUND_ID, canBeNull = false)
        @JsonProperty(C_FUND_ID)
        public String fundAccount;

        @DatabaseField(columnName = C_BOOKS_ID)
        @JsonProperty(C_BOOKS_ID)
        public String booksId;

        @DatabaseField(columnName = C_BILL_ID, canBeNull = false)
        @JsonProperty(C_BILL_ID)
        public String billId;

        @DatabaseField(columnName = C_TYPE, defaultValue = "1")
        @JsonProperty(C_TYPE)
        public int type = 1;

        /**
         * Kept as the stored text; the outer class maps the same column to a Date through
         * DATE_STRING.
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
    }
}
