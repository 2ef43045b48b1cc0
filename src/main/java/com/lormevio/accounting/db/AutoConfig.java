/*
 * Holds one recurring charge rule: who it belongs to, its bill id, fund account, amount, start and
 * optional end date, repeat cycle, on/off state, reminder flag and sync fields, mapped by ORMLite
 * to one table row. setUserCharge fills a rule from a UserCharge, and updateUserCharge copies the
 * rule back onto a UserCharge. The same fields travel three ways, each with its own encoding: the
 * database stores dates as day strings and the fund account as a foreign key; JSON sends the
 * account as its id and dates through the foreignToJson/foreignFromJson pair; an Android Parcel
 * must be read in exactly the order writeToParcel writes it.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.FromVersion;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonIgnore;
import com.jsoniter.annotation.JsonProperty;
import com.jsoniter.annotation.JsonUnwrapper;
import com.jsoniter.annotation.JsonWrapper;
import com.jsoniter.output.JsonStream;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.UUID;

/**
 * Raw below maps this same table with plain column types, so a column added or renamed here must
 * be changed there too.
 */
@DatabaseTable(tableName = "bk_charge_period_config", daoClass = JZDao.class)
@FromVersion(1.1)
public class AutoConfig implements Parcelable {

    public static final String C_CONFIG_ID = "iconfigid";

    /**
     * The id is not generated by the database, so it must be set before insert; the UserCharge
     * constructor does this with a random UUID, while the no-argument constructor leaves it null.
     */
    @DatabaseField(columnName = C_CONFIG_ID, id = true)
    @JsonProperty(C_CONFIG_ID)
    private String configId;

    public static final String C_USER_ID = "cuserid";

    @DatabaseField(columnName = C_USER_ID, canBeNull = false)
    @JsonProperty(C_USER_ID)
    private String userId;

    public static final String C_BILL_ID = "ibillid";

    @DatabaseField(columnName = C_BILL_ID, index = true, canBeNull = false)
    @JsonProperty(C_BILL_ID)
    private String billId;

    /**
     * Has no database column and is skipped by JSON, so it lives only in memory and in the Parcel;
     * setUserBillType keeps billId in step with it.
     */
    @JsonIgnore
    private UserBillType userBillType;

    public static final String C_FUNS_ID = "ifunsid";
    @JsonProperty(C_FUNS_ID)
    private String fundId;

    /**
     * foreignAutoRefresh makes a query that loads this row also load the linked FundAccount row;
     * only its id is stored in the column, and JSON carries just that id through foreignToJson.
     */
    @DatabaseField(columnName = C_FUNS_ID, foreign = true, foreignAutoRefresh = true, index = true, canBeNull = false)
    @JsonIgnore
    private FundAccount fundAccount;

    @FromVersion(1.4)
    public static final String C_BOOKS_ID = "cbooksid";
    @DatabaseField(columnName = C_BOOKS_ID, index = true, canBeNull = true)
    @JsonProperty(C_BOOKS_ID)
    private String booksId;

    @FromVersion(1.6)
    public static final String C_MEMBER_IDS = "cmemberids";
    @DatabaseField(columnName = C_MEMBER_IDS, canBeNull = true)
    @JsonProperty(C_MEMBER_IDS)
    private String memberIds;

    public static final String C_MONEY = "imoney";
    @DatabaseField(columnName = C_MONEY, defaultValue = "0")
    @JsonProperty(C_MONEY)
    private double money;

    public static final String C_BILL_DATE = "cbilldate";
    /**
     * Stored as a yyyy-MM-dd string, so any time of day in the Date is lost when it is saved and
     * reloaded.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = C_BILL_DATE, format = "yyyy-MM-dd", index = true)
    @JsonIgnore
    private Date date;

    @FromVersion(1.9)
    public static final String C_BILL_DATE_END = "cbilldateend";
    /**
     * Null is allowed here; the Parcel encodes null as -1.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = C_BILL_DATE_END, format = "yyyy-MM-dd")
    @JsonIgnore
    private Date endDate;

    public static final String C_CYCLE = "itype";
    @Retention(RetentionPolicy.SOURCE)
    public @interface CYCLE {
    }

    /**
     * Values 0 to 8 double as indexes into the cycle-name array read by getCycleString.
     */
    public static final int EVERY_DAY = 0;
    public static final int EVERY_WORK_DAY = 1;
    public static final int EVERY_WEEKEND = 2;
    public static final int EVERY_WEEK = 3;//每周X
    public static final int EVERY_MONTH = 4;//每月X日
    public static final int EVERY_MONTH_LAST_DAY = 5;//每月最后一天
    public static final int EVERY_YEAR = 6;//每年
    public static final int ONLY_ONE = 7;//一次性
    public static final int EVERY_CUSTOM = 8; //自定义
    /**
     * Besides the constants above, getCycleString also reads values above 1000 as custom
     * intervals, so this field can hold those too.
     */
    @DatabaseField(columnName = C_CYCLE, defaultValue = EVERY_DAY + "")
    @JsonProperty(C_CYCLE)
    private int cycle = EVERY_DAY;


    public static final String C_MEMO = "cmemo";
    @DatabaseField(columnName = C_MEMO)
    @JsonProperty(C_MEMO)
    private String memo;

    public static final String C_IMG_URL = "cimgurl";
    @DatabaseField(columnName = C_IMG_URL)
    @JsonProperty(C_IMG_URL)
    private String imageUrl;
    public static final String C_STATE = "istate";
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATE {
    }

    public static final int STATE_CLOSE = 0;

    public static final int STATE_OPEN = 1;
    /**
     * Both the Java default and the column default are STATE_CLOSE, so a new rule starts switched
     * off unless setState is called.
     */
    @DatabaseField(columnName = C_STATE, defaultValue = STATE_CLOSE + "")
    @JsonProperty(C_STATE)
    private int state = STATE_CLOSE;

    public static final String C_VERSION = "iversion";
    @DatabaseField(columnName = C_VERSION)
    @JsonProperty(C_VERSION)
    private long version;
    public static final String C_OPERATOR_TYPE = "operatortype";
    @DatabaseField(columnName = C_OPERATOR_TYPE)
    @JsonProperty(C_OPERATOR_TYPE)
    private int operationType;
    public static final String C_UPDATE_TIME = "cwritedate";
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = C_UPDATE_TIME, format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty(C_UPDATE_TIME)
    private Date updateTime;

    @FromVersion(3.9)
    public static final String C_REMIND = "isremind";

    /**
     * Kept as an int for the column and JSON; getRemind and setRemind convert it to and from a
     * boolean.
     */
    @DatabaseField(columnName = C_REMIND)
    @JsonProperty(C_REMIND)
    private int remind;

    public AutoConfig() {

    }

    public AutoConfig(String configId) {
        this.configId = configId;
    }

    /**
     * Gives the rule a fresh random UUID, copies the charge's fields into it, then sets the cycle.
     */
    public AutoConfig(UserCharge userCharge, @CYCLE int cycle) {
        this.configId = UUID.randomUUID().toString();
        setUserCharge(userCharge);
        this.cycle = cycle;
    }

    /**
     * userCharge must not be null; the fund account object is shared by reference, not duplicated.
     */
    public void setUserCharge(UserCharge userCharge) {
        this.userId = userCharge.getUserId();
        this.billId = userCharge.getBillId();
        this.fundAccount = userCharge.getFundAccount();
        this.money = userCharge.getMoney();
        this.date = userCharge.getDate();
        this.imageUrl = userCharge.getImgUrl();
        this.memo = userCharge.getMemo();
        this.booksId = userCharge.getBooksId();
    }

    public void updateUserCharge(UserCharge userCharge) {
        userCharge.setUserId(this.userId);
        userCharge.setBillId(this.billId);
        userCharge.setFundAccount(this.fundAccount);
        userCharge.setMoney(this.money);
        userCharge.setDate(this.date);
        userCharge.setImgUrl(this.imageUrl);
        // The thumbnail name is derived from the image name rather than stored in the rule.
        userCharge.setImgThumbUrl(ImageTakerHelper.getAccountThumbNameFromImgName(imageUrl));
        userCharge.setMemo(this.memo);
        userCharge.setBooksId(this.booksId);

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field on
     * only one side shifts every later read.
     */
    protected AutoConfig(Parcel in) {
        configId = in.readString();
        userId = in.readString();
        billId = in.readString();
        fundAccount = in.readParcelable(FundAccount.class.getClassLoader());
        booksId = in.readString();
        money = in.readDouble();
        // A null date was written as the time of writing, so it comes back as that time, never as
        // null.
        date = new Date(in.readLong());
        long endDate = in.readLong();
        // -1 marks a null end date on the write side, so only real dates are rebuilt.
        if (endDate != -1) {
            this.endDate = new Date(endDate);
        }
        cycle = in.readInt();
        state = in.readInt();
        memo = in.readString();
        imageUrl = in.readString();
        version = in.readLong();
        operationType = in.readInt();
        updateTime = new Date(in.readLong());
        memberIds = in.readString();
        // The Parcel is the only shown path that keeps userBillType, since it has no column and is
        // skipped by JSON.
        userBillType = in.readParcelable(UserBillType.class.getClassLoader());
        remind = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(configId);
        dest.writeString(userId);
        dest.writeString(billId);
        dest.writeParcelable(fundAccount, flags);
        dest.writeString(booksId);
        dest.writeDouble(money);
        // A null date is replaced by the current time; updateTime is handled the same way below.
        dest.writeLong(date == null ? System.currentTimeMillis() : date.getTime());
        dest.writeLong(endDate == null ? -1 : endDate.getTime());
        dest.writeInt(cycle);
        dest.writeInt(state);
        dest.writeString(memo);
        dest.writeString(imageUrl);
        dest.writeLong(version);
        dest.writeInt(operationType);
        dest.writeLong(updateTime == null ? System.currentTimeMillis() : updateTime.getTime());
        dest.writeString(memberIds);
        dest.writeParcelable(userBillType, flags);
        dest.writeInt(remind);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AutoConfig> CREATOR = new Creator<AutoConfig>() {
        @Override
        public AutoConfig createFromParcel(Parcel in) {
            return new AutoConfig(in);
        }

        @Override
        public AutoConfig[] newArray(int size) {
            return new AutoConfig[size];
        }
    };

    /**
     * jsoniter calls this while writing the object to append three extra fields: the fund account
     * as its id, and both dates formatted with DateUtil's day format; writeMore puts the separator
     * between each pair.
     */
    @JsonUnwrapper
    public void foreignToJson(JsonStream stream) throws IOException {
        stream.writeObjectField(C_FUNS_ID);
        // A missing account or date is written as a JSON null rather than being left out.
        stream.writeVal(fundAccount == null ? null : fundAccount.getFundId());
        stream.writeMore();
        stream.writeObjectField(C_BILL_DATE);
        stream.writeVal(date == null ? null : DateUtil.getDayFormat().format(date.getTime()));
        stream.writeMore();
        stream.writeObjectField(C_BILL_DATE_END);
        stream.writeVal(endDate == null ? null : DateUtil.getDayFormat().format(endDate.getTime()));
    }

    @JsonWrapper
    public void foreignFromJson(@JsonProperty(C_FUNS_ID) String fundAccountId, @JsonProperty(C_BILL_DATE) String date, @JsonProperty(C_BILL_DATE_END) String endDate) {
        // Builds a FundAccount holding only the id; the rest of the account is not filled here.
        fundAccount = fundAccountId == null ? null : new FundAccount(fundAccountId);
        // If parsing fails the exception is dropped and the field keeps its earlier value instead
        // of becoming null.
        try {
            this.date = date == null ? null : DateUtil.getDayFormat().parse(date);
        } catch (Exception ignored) {
        }
        try {
            this.endDate = endDate == null ? null : DateUtil.getDayFormat().parse(endDate);
        } catch (Exception ignored) {
        }
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the primitive field boxed; passing null to setMoney throws a NullPointerException
     * when it is unboxed.
     */
    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public FundAccount getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(FundAccount fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getbillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBooksId() {
        return booksId;
    }

    public void setBooksId(String booksId) {
        this.booksId = booksId;
    }

    public String getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }

    public UserBillType getUserBillType() {
        return userBillType;
    }

    public void setUserBillType(UserBillType userBillType) {
        this.userBillType = userBillType;
        // Clearing the bill type also clears billId, which the column declares not null, so a bill
        // id must be set again before saving.
        this.billId = userBillType == null ? null : userBillType.getBillId();
    }

    public boolean getRemind() {
        // Only the stored value 1 counts as on; 0 or any other value reads as off.
        return remind == 1;
    }

    public void setRemind(boolean remind) {
        this.remind = remind ? 1 : 0;
    }

    /**
     * Turns a cycle value into a display label, taking the label from cycleNames when the value is
     * a valid index and building one for custom interval encodings. For example, with a short
     * names array, 2003 is past the array, falls in the 2000 to 3000 range and yields the "every 3
     * weeks" label "每3周".
     */
    public static String getCycleString(@CYCLE int cycle, String[] cycleNames) {

        // Any negative value gets the fixed custom label before the array is consulted.
        if (cycle < 0) {
            return "自定义";
        }
        if (cycleNames == null) {
            // Without a supplied array the names come from app resources, which needs the
            // application context from JZApp to be available.
            cycleNames = JZApp.getAppContext().getResources().getStringArray(R.array.wvAutoCycle);
        }
        // The array check comes first, so a custom value lower than the array length would be read
        // as an index.
        if (cycle < cycleNames.length) {
            return cycleNames[cycle];
        }
        // custom cycles: 1000+n days, 2000+n weeks, 3000+n months
        else if (cycle > 1000 && cycle < 2000) {
            return "每" + (cycle - 1000) + "天";
        }
        else if (cycle > 2000 && cycle < 3000) {
            return "每" + (cycle - 2000) + "周";
        }
        else if (cycle > 3000 && cycle < 4000) {
            return "每" + (cycle - 3000) + "月";
        }
        else {
            // Exactly 1000, 2000, 3000 and any value from 4000 up land here, as do values between
            // the array length and 1000.
            return "不支持的类型(请升级app)";
        }
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = "bk_charge_period_config", daoClass = JZDao.class)
    public static class Raw {
        @DatabaseField(columnName = C_CONFIG_ID, id = true)
        @JsonProperty(C_CONFIG_ID)
        public String configId;

        @DatabaseField(columnName = C_USER_ID, canBeNull = false)
        @JsonProperty(C_USER_ID)
        public String userId;

        @DatabaseField(columnName = C_BILL_ID, index = true, canBeNull = false)
        @JsonProperty(C_BILL_ID)
        public String billId;

        /**
         * Holds the account id from the foreign-key column as a plain string instead of a loaded
         * FundAccount.
         */
        @DatabaseField(columnName = C_FUNS_ID, index = true, canBeNull = false)
        @JsonProperty(C_FUNS_ID)
        public String fundAccount;

        @DatabaseField(columnName = C_BOOKS_ID, index = true, canBeNull = true)
        @JsonProperty(C_BOOKS_ID)
        public String booksId;

        @DatabaseField(columnName = C_MEMBER_IDS, canBeNull = true)
        @JsonProperty(C_MEMBER_IDS)
        public String memberIds;

        @DatabaseField(columnName = C_MONEY, defaultValue = "0")
        @JsonProperty(C_MONEY)
        public double money;

        /**
         * Unlike the Date in the outer class, the stored text is kept as it is, with no parsing.
         */
        @DatabaseField(columnName = C_BILL_DATE, format = "yyyy-MM-dd", index = true)
        @JsonProperty(C_BILL_DATE)
        public String date;

        @DatabaseField(columnName = C_BILL_DATE_END, format = "yyyy-MM-dd")
        @JsonProperty(C_BILL_DATE_END)
        public String endDate;

        @DatabaseField(columnName = C_CYCLE, defaultValue = EVERY_DAY + "")
        @JsonProperty(C_CYCLE)
        public int cycle = EVERY_DAY;

        @DatabaseField(columnName = C_MEMO)
        @JsonProperty(C_MEMO)
        public String memo;

        @DatabaseField(columnName = C_IMG_URL)
        @JsonProperty(C_IMG_URL)
        public String imageUrl;

        @DatabaseField(columnName = C_STATE, defaultValue = STATE_CLOSE + "")
        @JsonProperty(C_STATE)
        public int state = STATE_CLOSE;

        @DatabaseField(columnName = C_VERSION)
        @JsonProperty(C_VERSION)
        public long version;

        @DatabaseField(columnName = C_OPERATOR_TYPE)
        @JsonProperty(C_OPERATOR_TYPE)
        public int operationType;

        @DatabaseField(columnName = C_UPDATE_TIME, format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty(C_UPDATE_TIME)
        public String updateTime;

        @DatabaseField(columnName = C_REMIND)
        @JsonProperty(C_REMIND)
        public int remind;
    }
}
