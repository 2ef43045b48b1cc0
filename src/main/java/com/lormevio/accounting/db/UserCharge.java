/*
 * Holds one money record as a table row through ORMLite, as JSON through jsoniter, and as an
 * Android Parcelable. The fund account is a foreign row loaded with the record, and the bill date
 * arrives in JSON as a day that DayDecoder parses. The category, the member splits and the account
 * book are held only in memory and have no columns. setUserBillType keeps billId in step with the
 * chosen category, and clone gives a shallow copy. The nested Raw class maps the same table with
 * each column as plain text or a number, the fund account included as its id.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DateUtil;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.JsonIterator;
import com.jsoniter.annotation.JsonIgnore;
import com.jsoniter.annotation.JsonProperty;
import com.jsoniter.spi.Decoder;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * A single income or expense record (also each side of a transfer, repayment, loan and so on).
 */
@DatabaseTable(tableName = Config.TB_NAME_USER_CHARGE, daoClass = JZDao.class)
public class UserCharge implements Cloneable, Parcelable {
    /**
     * Primary key that is not generated: a unique id must be set before the row is created, as the
     * constructors that take chargeId allow.
     */
    @DatabaseField(columnName = "ichargeid", id = true)
    @JsonProperty("ichargeid")
    private String chargeId;

    /**
     * The default of 0 applies to the column in the schema; in Java an unset amount is also 0.0.
     */
    @DatabaseField(columnName = "imoney", defaultValue = "0")
    @JsonProperty("imoney")
    private double money;

    @DatabaseField(columnName = "ibillid")
    @JsonProperty("ibillid")
    private String billId;

    /**
     * Stored in ifunsid as the fund account's id; foreignAutoRefresh loads the full FundAccount on
     * each read, and JsonIgnore keeps it out of JSON, where only Raw carries ifunsid.
     */
    @DatabaseField(columnName = "ifunsid", foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount fundAccount;

    /**
     * Stored as day text in the form yyyy-MM-dd, so any time of day held in the Date is dropped on
     * save and reads back as midnight; the hour and minute are kept in detailTime.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "cbilldate", format = "yyyy-MM-dd")
    @JsonProperty(value = "cbilldate", decoder = DayDecoder.class)
    private Date date;

    /**
     * Time of day of the record, "HH:mm".
     */
    @DatabaseField(columnName = "cdetaildate")
    @JsonProperty("cdetaildate")
    private String detailTime;

    @DatabaseField(columnName = "cuserid")
    @JsonProperty("cuserid")
    private String userId;

    @DatabaseField(columnName = "cbooksid")
    @JsonProperty("cbooksid")
    private String booksId;

    @DatabaseField(columnName = "cmemo")
    @JsonProperty("cmemo")
    private String memo;

    @DatabaseField(columnName = "cimgurl")
    @JsonProperty("cimgurl")
    private String imgUrl;

    @DatabaseField(columnName = "thumburl")
    @JsonProperty("thumburl")
    private String imgThumbUrl;

    @DatabaseField(columnName = "caudiourl")
    @JsonProperty("caudiourl")
    private String audioUrl;

    /**
     * What produced the record; typeId holds the id of that source (auto config, loan, transfer
     * cycle, shared book ...). 0 is a plain record.
     */
    @DatabaseField(columnName = "ichargetype", defaultValue = "0")
    @JsonProperty("ichargetype")
    private int type;

    /**
     * Indexed as IDX_USER_CHARGE_CID, so queries that filter on cid can use the index.
     */
    @DatabaseField(columnName = "cid", indexName = "IDX_USER_CHARGE_CID")
    @JsonProperty("cid")
    private String typeId;

    @DatabaseField(columnName = "ireorganizetype", defaultValue = "0")
    @JsonProperty("ireorganizetype")
    private int organizeType;

    @DatabaseField(columnName = "coordinates")
    @JsonProperty("coordinates")
    private String lngLat;

    @DatabaseField(columnName = "clocation")
    @JsonProperty("clocation")
    private String address;

    /**
     * Both this and cwritedate keep milliseconds in the text pattern yyyy-MM-dd HH:mm:ss.SSS.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = "clientadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty("clientadddate")
    private Date clientAddDate;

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
     * Not a database column; it is set through setUserBillType and travels through a Parcel, but
     * it is not stored in the table.
     */
    private UserBillType userBillType;

    /**
     * Member split rows for this record, held in memory only, because no column maps them.
     */
    private ArrayList<MemberCharge> memberCharges;

    /**
     * Kept out of the table, the Parcel and JSON, so it lives only on this object.
     */
    @JsonIgnore
    private AccountBook accountBook;

    public UserCharge() {
    }

    public UserCharge(String chargeId) {
        this.chargeId = chargeId;
    }

    /**
     * Wraps fundId in a new FundAccount, because the fund column holds a FundAccount object whose
     * id ORMLite saves; money, the dates and the other fields stay at their defaults.
     */
    public UserCharge(String chargeId, String fundId, String memo, String billId, String userId) {
        this.chargeId = chargeId;
        this.fundAccount = new FundAccount(fundId);
        this.memo = memo;
        this.billId = billId;
        this.userId = userId;
    }

    /**
     * Reads the fields in the exact order and with the types writeToParcel uses; the two nested
     * objects are read with their own class loaders.
     */
    protected UserCharge(Parcel in) {
        chargeId = in.readString();
        money = in.readDouble();
        billId = in.readString();
        fundAccount = in.readParcelable(FundAccount.class.getClassLoader());
        long dateTime = in.readLong();
        // -1 is the null marker written for each date; the same test is repeated below for
        // clientAddDate and updateTime.
        date = dateTime == -1 ? null : new Date(dateTime);
        detailTime = in.readString();
        userId = in.readString();
        booksId = in.readString();
        memo = in.readString();
        imgUrl = in.readString();
        imgThumbUrl = in.readString();
        audioUrl = in.readString();
        type = in.readInt();
        typeId = in.readString();
        organizeType = in.readInt();
        lngLat = in.readString();
        address = in.readString();
        long clientAddDateTime = in.readLong();
        clientAddDate = clientAddDateTime == -1 ? null : new Date(clientAddDateTime);
        long updateTimeTime = in.readLong();
        updateTime = updateTimeTime == -1 ? null : new Date(updateTimeTime);
        version = in.readLong();
        operationType = in.readInt();
        userBillType = in.readParcelable(UserBillType.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargeId);
        dest.writeDouble(money);
        dest.writeString(billId);
        // writeParcelable also accepts null, and readParcelable then returns null.
        dest.writeParcelable(fundAccount, flags);
        // Dates go as epoch milliseconds, with -1 standing for null.
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeString(detailTime);
        dest.writeString(userId);
        dest.writeString(booksId);
        dest.writeString(memo);
        dest.writeString(imgUrl);
        dest.writeString(imgThumbUrl);
        dest.writeString(audioUrl);
        dest.writeInt(type);
        dest.writeString(typeId);
        dest.writeInt(organizeType);
        dest.writeString(lngLat);
        dest.writeString(address);
        dest.writeLong(clientAddDate == null ? -1 : clientAddDate.getTime());
        dest.writeLong(updateTime == null ? -1 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
        // memberCharges and accountBook are not written, so they are null on a UserCharge rebuilt
        // from the Parcel.
        dest.writeParcelable(userBillType, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds a UserCharge from a Parcel through this field and the protected
     * constructor.
     */
    public static final Creator<UserCharge> CREATOR = new Creator<UserCharge>() {
        @Override
        public UserCharge createFromParcel(Parcel in) {
            return new UserCharge(in);
        }

        @Override
        public UserCharge[] newArray(int size) {
            return new UserCharge[size];
        }
    };

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public FundAccount getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(FundAccount fundAccount) {
        this.fundAccount = fundAccount;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgThumbUrl() {
        return imgThumbUrl;
    }

    public void setImgThumbUrl(String imgThumbUrl) {
        this.imgThumbUrl = imgThumbUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setOrganizeType(int organizeType) {
        this.organizeType = organizeType;
    }

    public String getLngLat() {
        return lngLat;
    }

    public void setLngLat(String lngLat) {
        this.lngLat = lngLat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getClientAddDate() {
        return clientAddDate;
    }

    public void setClientAddDate(Date clientAddDate) {
        this.clientAddDate = clientAddDate;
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

    public UserBillType getUserBillType() {
        return userBillType;
    }

    /**
     * Picking a category picks its bill id; clearing the category leaves the bill id to the caller.
     */
    public void setUserBillType(UserBillType userBillType) {
        // Example: a category whose bill id is 1001 sets billId to 1001, while passing null clears
        // the category and keeps the earlier billId.
        this.userBillType = userBillType;
        if (userBillType != null) {
            this.billId = userBillType.getBillId();
        }
    }

    public ArrayList<MemberCharge> getMemberCharges() {
        return memberCharges;
    }

    public void setMemberCharges(ArrayList<MemberCharge> memberCharges) {
        this.memberCharges = memberCharges;
    }

    public AccountBook getAccountBook() {
        return accountBook;
    }

    public void setAccountBook(AccountBook accountBook) {
        this.accountBook = accountBook;
    }

    /**
     * System records (balance changes, transfers, repayments ...) use bill ids shorter than four
     * characters; user categories never do.
     */
    public boolean isSpecialTypeCharge() {
        // Same length rule as UserBillType.isSpecialBill, applied to this record's own billId: 3
        // is special, while 1001 and null are not. Keep the two methods in step.
        return billId != null && billId.length() < 4;
    }

    @Override
    public UserCharge clone() {
        try {
            // super.clone copies each field by reference, so the copy shares its FundAccount, Date
            // objects, UserBillType and member list with the original, and changing one of those
            // objects changes it for both.
            return (UserCharge) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable; the AssertionError marks
            // that.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads cbilldate, a day ("yyyy-MM-dd") rather than the full time other dates are sent as.
     */
    public static class DayDecoder implements Decoder {
        @Override
        public Object decode(JsonIterator iter) throws IOException {
            // readString gives null for a JSON null, which becomes a null date instead of an
            // error.
            String day = iter.readString();
            try {
                // DateUtil.getDayFormat supplies the parser; text it cannot read makes it throw
                // ParseException.
                return day == null ? null : DateUtil.getDayFormat().parse(day);
            } catch (ParseException e) {
                // decode may throw only IOException, so a parse failure is rewrapped with the text
                // in the message, for example bad day: abc, and the cause is kept.
                throw new IOException("bad day: " + day, e);
            }
        }
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = Config.TB_NAME_USER_CHARGE, daoClass = JZDao.class)
    public static class Raw {
        /**
         * Matches the outer class column for column, so any column added to one class must be
         * added to the other.
         */
        @DatabaseField(columnName = "ichargeid", id = true)
        @JsonProperty("ichargeid")
        public String chargeId;

        @DatabaseField(columnName = "imoney", defaultValue = "0")
        @JsonProperty("imoney")
        public double money;

        @DatabaseField(columnName = "ibillid")
        @JsonProperty("ibillid")
        public String billId;

        /**
         * Holds the fund account's id text directly and, unlike the outer class, also sends it in
         * JSON as ifunsid.
         */
        @DatabaseField(columnName = "ifunsid")
        @JsonProperty("ifunsid")
        public String fundAccount;

        /**
         * Day text exactly as stored, parsed neither by DayDecoder nor by ORMLite.
         */
        @DatabaseField(columnName = "cbilldate", format = "yyyy-MM-dd")
        @JsonProperty("cbilldate")
        public String date;

        @DatabaseField(columnName = "cdetaildate")
        @JsonProperty("cdetaildate")
        public String detailTime;

        @DatabaseField(columnName = "cuserid")
        @JsonProperty("cuserid")
        public String userId;

        @DatabaseField(columnName = "cbooksid")
        @JsonProperty("cbooksid")
        public String booksId;

        @DatabaseField(columnName = "cmemo")
        @JsonProperty("cmemo")
        public String memo;

        @DatabaseField(columnName = "cimgurl")
        @JsonProperty("cimgurl")
        public String imgUrl;

        @DatabaseField(columnName = "thumburl")
        @JsonProperty("thumburl")
        public String imgThumbUrl;

        @DatabaseField(columnName = "caudiourl")
        @JsonProperty("caudiourl")
        public String audioUrl;

        @DatabaseField(columnName = "ichargetype", defaultValue = "0")
        @JsonProperty("ichargetype")
        public int type;

        @DatabaseField(columnName = "cid", indexName = "IDX_USER_CHARGE_CID")
        @JsonProperty("cid")
        public String typeId;

        @DatabaseField(columnName = "ireorganizetype", defaultValue = "0")
        @JsonProperty("ireorganizetype")
        public int organizeType;

        @DatabaseField(columnName = "coordinates")
        @JsonProperty("coordinates")
        public String lngLat;

        @DatabaseField(columnName = "clocation")
        @JsonProperty("clocation")
        public String address;

        @DatabaseField(columnName = "clientadddate", format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty("clientadddate")
        public String clientAddDate;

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
