/*
 * Maps one row of the bk_fund_info table to an object that ORMLite persists, jsoniter serializes
 * and Android passes between components as a Parcelable. The column-name constants serve as both
 * ORM column names and JSON keys, so one name holds across the database, JSON and the nested Raw
 * class. Raw maps the same table with dates as text and the parent as an id string. The parent
 * link and the logout date are left out of default JSON: foreignToJson writes them as an id and a
 * day-formatted string, and foreignFromJson rebuilds them. Static helpers sort a type string into
 * account families such as credit, loan or expense.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.FromVersion;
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

/**
 * 资金科目表
 */
@DatabaseTable(daoClass = JZDao.class, tableName = "bk_fund_info")
public class FundAccount implements Parcelable {

    /**
     * Values of the account type string. setType marks its argument with the TYPE annotation,
     * which RetentionPolicy.SOURCE drops at compile time, so nothing checks these values at
     * runtime.
     */
    public static final String TYPE_IN = "0";
    public static final String TYPE_OUT = "1";

    /**
     * Marker for type strings, kept only in source; it lists no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    /**
     * Each name is used at once as an ORMLite column name and a jsoniter key, by this class and by
     * Raw, so renaming one changes the stored schema and the JSON format together.
     */
    public static final String C_USER_ID = "cuserid";
    public static final String C_FUND_ID = "cfundid";
    public static final String C_ACCOUNT_NAME = "cacctname";
    public static final String C_ACCOUNT_MEMO = "cmemo";
    public static final String C_ICON = "cicoin";
    public static final String C_COLOR = "ccolor";
    public static final String C_PARENT = "cparent";
    public static final String C_UPDATE_TIME = "cwritedate";
    public static final String C_START_COLOR = "cstartcolor";
    public static final String C_END_COLOR = "cendcolor";
    public static final String C_OPERATOR_TYPE = "operatortype";

    /**
     * 从1.3版本才开始有此字段
     */
    @FromVersion(1.3)
    public static final String C_ORDER = "iorder";

    /**
     * 2.6版本开始才增加type
     */
    @FromVersion(2.6)
    public static final String C_TYPE = "itype";

    public static final String C_VERSION = "iversion";

    @FromVersion(4.0)
    public static final String C_COLOR_ICON = "coloricon";

    @FromVersion(4.0)
    public static final String C_BANK_ID = "bankid";

    @FromVersion(1.7)
    public static final String C_DISPLAY = "idisplay";

    /**
     * 4.3版本增加屏蔽掉此资金账户
     */
    @FromVersion(4.3)
    public static final String C_LOGOUT = "clogout";

    /**
     * 4.3版本表示屏蔽日期
     */
    @FromVersion(4.3)
    public static final String C_LOGOUT_DATE = "clogoutdate";

    /**
     * 是否屏蔽账户
     */
    public static final int LOGOUT_NO = 0;
    /**
     * isLogout() compares only against LOGOUT_YES, so any stored value other than 1 reads as not
     * hidden.
     */
    public static final int LOGOUT_YES = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LOGOUT {
    }

    /**
     * 此账户是否显示出来
     */
    public static final int DISPLAY_NO = 0;
    /**
     * isDisplay defaults to DISPLAY_YES in both the field initializer and the column default, so
     * new objects and rows inserted without the column both show the account.
     */
    public static final int DISPLAY_YES = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DISPLAY {
    }

    /**
     * 信用卡类型账户
     */
    public static final String CREDIT_TYPE_CHUXU = "2";//储蓄卡
    /**
     * isCreditTypeAccount accepts NORMAL, HUABEI and BAITIAO; CHUXU is matched only by
     * isChuXuCreditAccount.
     */
    public static final String CREDIT_TYPE_NORMAL = "3";//普通的信用卡
    public static final String CREDIT_TYPE_HUABEI= "16";//花呗
    public static final String CREDIT_TYPE_BAITIAO = "23";//白条

    /**
     * 贷款类型账户
     */
    public static final String LOAN_TYPE = "10";
    /**
     * isLoanTypeAccount accepts both LOAN_TYPE and OWED_TYPE; HOUSE_LOAN_TYPE and
     * ANT_CASH_NOW_TYPE have their own checks and are not included there.
     */
    public static final String OWED_TYPE = "11";

    /**
     * 定期类型账户
     */
    public static final String FIXED_FIN_PRO = "17";

    /**
     * 费用类型账户
     */
    public static final String EXPENSE_TYPE = "22";

    /**
     * 房贷类型
     */
    public static final String HOUSE_LOAN_TYPE = "25";

    /**
     * 蚂蚁借呗
     */
    public static final String ANT_CASH_NOW_TYPE = "29";


    /**
     * 标识
     */
    @DatabaseField(columnName = C_FUND_ID, id = true)
    @JsonProperty(C_FUND_ID)
    private String fundId;

    /**
     * 账目名称
     */
    @DatabaseField(columnName = C_ACCOUNT_NAME)
    @JsonProperty(C_ACCOUNT_NAME)
    private String accountName;

    /**
     * 账目备注
     */
    @DatabaseField(columnName = C_ACCOUNT_MEMO)
    @JsonProperty(C_ACCOUNT_MEMO)
    private String accountMemo;

    /**
     * 序号
     */
    @DatabaseField(columnName = C_ORDER, defaultValue = "0")
    @JsonProperty(C_ORDER)
    private String order;

    /**
     * 资金账户图标
     */
    @DatabaseField(columnName = C_ICON)
    @JsonProperty(C_ICON)
    private String icon;

    /**
     * 有颜色的资金账户图标
     */
    @DatabaseField(columnName = C_COLOR_ICON)
    @JsonProperty(C_COLOR_ICON)
    private String colorIcon;

    /**
     * 此账户所属银行id
     */
    @DatabaseField(columnName = C_BANK_ID)
    @JsonProperty(C_BANK_ID)
    private String bankId;

    /**
     * 父科目
     */
    @DatabaseField(columnName = C_PARENT, canBeNull = true, foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private FundAccount parent;

    /**
     * 所属用户
     */
    @DatabaseField(columnName = C_USER_ID)
    @JsonProperty(C_USER_ID)
    private String userId;

    /**
     * 颜色
     */
    @DatabaseField(columnName = C_COLOR)
    @JsonProperty(C_COLOR)
    private String color;

    /**
     * 更新和创建时间
     */
    @DatabaseField(columnName = C_UPDATE_TIME, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty(C_UPDATE_TIME)
    private Date updateTime;

    /**
     * 版本
     */
    @DatabaseField(columnName = C_VERSION)
    @JsonProperty(C_VERSION)
    private long version;

    /**
     * 操作
     */
    @DatabaseField(columnName = C_OPERATOR_TYPE)
    @JsonProperty(C_OPERATOR_TYPE)
    private int operationType;

    /**
     * getColor falls back to this value when color is null or empty.
     */
    @DatabaseField(columnName = C_START_COLOR)
    @JsonProperty(C_START_COLOR)
    private String startColor;

    @DatabaseField(columnName = C_END_COLOR)
    @JsonProperty(C_END_COLOR)
    private String endColor;

    /**
     * This class's JSON skips the field in both directions, as do getType and setType; Raw carries
     * the itype column into JSON. The static is...Account helpers match this string against the
     * type constants.
     */
    @DatabaseField(columnName = C_TYPE)
    @JsonIgnore
    private String type;

    /**
     * 是否显示
     */
    @DatabaseField(columnName = C_DISPLAY, defaultValue = "1")
    @JsonProperty(C_DISPLAY)
    private int isDisplay = 1;

    /**
     * 是否屏蔽资金账户
     */
    @DatabaseField(columnName = C_LOGOUT, defaultValue = "0")
    @JsonProperty(C_LOGOUT)
    private int isLogout = 0;

    /**
     * 屏蔽日期时间
     */
    @DatabaseField(columnName = C_LOGOUT_DATE, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd")
    @JsonIgnore
    private Date logoutDate;

    /**
     * ORMLite needs a no-argument constructor to build the objects it reads from rows.
     */
    public FundAccount() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later read. The parent is read recursively with this
     * class's loader, so a whole chain of parents is rebuilt.
     */
    protected FundAccount(Parcel in) {
        fundId = in.readString();
        accountName = in.readString();
        accountMemo = in.readString();
        icon = in.readString();
        colorIcon = in.readString();
        bankId = in.readString();
        parent = in.readParcelable(getClass().getClassLoader());
        userId = in.readString();
        color = in.readString();
        order = in.readString();
        // A null time is written as 0, so it comes back as a Date at the epoch rather than null.
        // For logoutDate below, a 0 is read back as null.
        updateTime = new Date(in.readLong());
        version = in.readLong();
        operationType = in.readInt();
        isDisplay = in.readInt();
        startColor = in.readString();
        endColor = in.readString();
        type = in.readString();
        isLogout = in.readInt();
        long logoutTime = in.readLong();
        logoutDate = logoutTime == 0 ? null : new Date(logoutTime);
    }

    /**
     * Parcel has no Date type, so both dates are written as longs with 0 standing for null. The
     * parent is written as a nested Parcelable, which may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fundId);
        dest.writeString(accountName);
        dest.writeString(accountMemo);
        dest.writeString(icon);
        dest.writeString(colorIcon);
        dest.writeString(bankId);
        dest.writeParcelable(parent, flags);
        dest.writeString(userId);
        dest.writeString(color);
        dest.writeString(order);
        dest.writeLong(updateTime == null ? 0 : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
        dest.writeInt(isDisplay);
        dest.writeString(startColor);
        dest.writeString(endColor);
        dest.writeString(type);
        dest.writeInt(isLogout);
        dest.writeLong(logoutDate == null ? 0 : logoutDate.getTime());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild objects from a Parcel. This includes the
     * nested parent read in the Parcel constructor.
     */
    public static final Creator<FundAccount> CREATOR = new Creator<FundAccount>() {
        @Override
        public FundAccount createFromParcel(Parcel in) {
            return new FundAccount(in);
        }

        @Override
        public FundAccount[] newArray(int size) {
            return new FundAccount[size];
        }
    };

    /**
     * Builds a stub with only the id set, as foreignFromJson does for a parent. equals and
     * hashCode use only fundId, so a stub equals the full row with the same id.
     */
    public FundAccount(String fundId) {
        this.fundId = fundId;
    }

    public FundAccount(String fundId, String accountName, String colorIcon) {
        this.fundId = fundId;
        this.accountName = accountName;
        this.colorIcon = colorIcon;
    }

    public FundAccount(String fundId, String accountName, String accountMemo, String icon, String colorIcon, FundAccount parent, String userId, String color) {
        this.fundId = fundId;
        this.accountName = accountName;
        this.accountMemo = accountMemo;
        this.icon = icon;
        this.colorIcon = colorIcon;
        this.parent = parent;
        this.userId = userId;
        this.color = color;
    }

    /**
     * Chains through the nine-argument constructor to set isDisplay, then adds the start and end
     * colors.
     */
    public FundAccount(String fundId, String accountName, String accountMemo, String icon, String colorIcon, FundAccount parent, String userId, String color, int isDisplay, String startColor, String endColor) {
        this(fundId, accountName, accountMemo, icon, colorIcon, parent, userId, color, isDisplay);
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public FundAccount(String fundId, String accountName, String accountMemo, String icon, String colorIcon, FundAccount parent, String userId, String color, int isDisplay) {
        this(fundId, accountName, accountMemo, icon, colorIcon, parent, userId, color);
        this.isDisplay = isDisplay;
    }

    /**
     * Sets type and order instead of isDisplay, which keeps its default of 1. order is stored as
     * the given text, and getOrder parses it later.
     */
    public FundAccount(String fundId, String accountName, String accountMemo, String icon, String colorIcon, FundAccount parent, String userId, String color, String type, String order) {
        this(fundId, accountName, accountMemo, icon, colorIcon, parent, userId, color);
        this.type = type;
        this.order = order;
    }

    /**
     * jsoniter calls this during serialization to add fields that the annotations skip: parent as
     * just its fundId, and logoutDate as day-formatted text. writeMore emits the separator between
     * the two fields. Both keys are always written, with null values when unset.
     */
    @JsonUnwrapper
    public void foreignToJson(JsonStream stream) throws IOException {
        stream.writeObjectField(FundAccount.C_PARENT);
        stream.writeVal(parent == null ? null : parent.getFundId());

        stream.writeMore();
        stream.writeObjectField(C_LOGOUT_DATE);
        // foreignFromJson parses this text with the same DateUtil.getDayFormat() formatter, so the
        // two sides stay in step.
        stream.writeVal(logoutDate == null ? null : DateUtil.getDayFormat().format(logoutDate.getTime()));
    }

    /**
     * jsoniter passes the cparent and clogoutdate values here while decoding. parent becomes a
     * stub that holds only the id, so its other fields stay null until the row is reloaded. If
     * parsing the date throws, the exception is swallowed and logoutDate keeps its previous value.
     */
    @JsonWrapper
    public void foreignFromJson(@JsonProperty(FundAccount.C_PARENT) String parentId,
                                @JsonProperty(C_LOGOUT_DATE) String logoutDate) {
        parent = parentId == null ? null : new FundAccount(parentId);

        try {
            this.logoutDate = logoutDate == null ? null :
                    DateUtil.getDayFormat().parse(logoutDate);
        } catch (Exception e) {
        }

    }

    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountMemo() {
        return accountMemo;
    }

    public void setAccountMemo(String accountMemo) {
        this.accountMemo = accountMemo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColorIcon() {
        return colorIcon;
    }

    /**
     * Appends _c to the stored icon name; for example, a colorIcon of "card" yields "card_c".
     */
    public String getColorIconWithColor() {
        return colorIcon + "_c";
    }

    public void setColorIcon(String colorIcon) {
        this.colorIcon = colorIcon;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public FundAccount getParent() {
        return parent;
    }

    public void setParent(FundAccount parent) {
        this.parent = parent;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns startColor when color is null or empty, so rows that set only start and end colors
     * still yield a color. The result is null only when color is empty and startColor is null.
     */
    public String getColor() {
        return TextUtils.isEmpty(color) ? startColor : color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    /**
     * order is stored as text with a column default of "0". Null or empty text maps to -1: for
     * example, "5" gives 5 and "" gives -1. Non-numeric text makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int getOrder() {
        return TextUtils.isEmpty(order) ? -1 : Integer.valueOf(order);
    }

    /**
     * Stores the int as its decimal string. For example, setOrder(-1) stores "-1", which getOrder
     * returns as -1, the same value as an unset order.
     */
    public void setOrder(int order) {
        this.order = String.valueOf(order);
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    @JsonIgnore
    public String getType() {
        return type;
    }

    @JsonIgnore
    public void setType(@TYPE String type) {
        this.type = type;
    }

    public int getIsLogout() {
        return isLogout;
    }

    /**
     * True only for LOGOUT_YES; getIsLogout returns the raw int.
     */
    public boolean isLogout() {
        return isLogout == LOGOUT_YES;
    }

    public void setIsLogout(int isLogout) {
        this.isLogout = isLogout;
    }

    public Date getLogoutDate() {
        return logoutDate;
    }

    public void setLogoutDate(Date logoutDate) {
        this.logoutDate = logoutDate;
    }

    /**
     * Static, so it can classify a raw type string such as Raw.type without an instance. Null or
     * empty input returns false here and in each helper below.
     */
    public static boolean isChuXuCreditAccount(String type) {
        return !TextUtils.isEmpty(type) && CREDIT_TYPE_CHUXU.equals(type);
    }

    public static boolean isCreditTypeAccount(String type) {
        return !TextUtils.isEmpty(type) && (CREDIT_TYPE_NORMAL.equals(type) || CREDIT_TYPE_HUABEI.equals(type) || CREDIT_TYPE_BAITIAO.equals(type));
    }

    public static boolean isLoanTypeAccount(String type) {
        return !TextUtils.isEmpty(type) && (LOAN_TYPE.equals(type) || OWED_TYPE.equals(type));
    }

    public static boolean isFixedFINPROAccount(String type) {
        return !TextUtils.isEmpty(type) && FIXED_FIN_PRO.equals(type);
    }

    public static boolean isExpenseTypeAccount(String type) {
        return !TextUtils.isEmpty(type) && EXPENSE_TYPE.equals(type);
    }

    public static boolean isHouseLoanAccount(String type) {
        return !TextUtils.isEmpty(type) && HOUSE_LOAN_TYPE.equals(type);
    }

    public static boolean isAntCashNowAccount(String type) {
        return !TextUtils.isEmpty(type) && ANT_CASH_NOW_TYPE.equals(type);
    }

    /**
     * An operationType of 2 marks the row as deleted; no other value does.
     */
    public boolean isDeleted() {
        return operationType == 2;
    }

    /**
     * Identity rests on fundId alone. TextUtils.equals treats two null ids as equal, and hashCode
     * hashes fundId, or returns 0 for null, so hash-based collections agree with equals.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof FundAccount && TextUtils.equals(((FundAccount) obj).fundId, this.fundId));
    }

    @Override
    public int hashCode() {
        return fundId == null ? 0 : fundId.hashCode();
    }

    /**
     * Includes the parent's own toString, so a chain of parents prints in full.
     */
    @Override
    public String toString() {
        return "FundAccount{" +
                "fundId='" + fundId + '\'' +
                ", accountName='" + accountName + '\'' +
                ", accountMemo='" + accountMemo + '\'' +
                ", order='" + order + '\'' +
                ", icon='" + icon + '\'' +
                ", colorIcon='" + colorIcon + '\'' +
                ", bankId='" + bankId + '\'' +
                ", parent=" + parent +
                ", userId='" + userId + '\'' +
                ", color='" + color + '\'' +
                ", updateTime=" + updateTime +
                ", version=" + version +
                ", operationType=" + operationType +
                ", isDisplay=" + isDisplay +
                ", startColor='" + startColor + '\'' +
                ", endColor='" + endColor + '\'' +
                ", type='" + type + '\'' +
                ", isLogout=" + isLogout +
                ", logoutDate=" + logoutDate +
                '}';
    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(daoClass = JZDao.class, tableName = "bk_fund_info")
    public static class Raw {
        /**
         * Each field mirrors the outer class's column of the same name; a column added to the
         * table needs a field in both classes for both mappings to read it.
         */
        @DatabaseField(columnName = C_FUND_ID, id = true)
        @JsonProperty(C_FUND_ID)
        public String fundId;

        @DatabaseField(columnName = C_ACCOUNT_NAME)
        @JsonProperty(C_ACCOUNT_NAME)
        public String accountName;

        @DatabaseField(columnName = C_ACCOUNT_MEMO)
        @JsonProperty(C_ACCOUNT_MEMO)
        public String accountMemo;

        @DatabaseField(columnName = C_ORDER, defaultValue = "0")
        @JsonProperty(C_ORDER)
        public String order;

        @DatabaseField(columnName = C_ICON)
        @JsonProperty(C_ICON)
        public String icon;

        @DatabaseField(columnName = C_COLOR_ICON)
        @JsonProperty(C_COLOR_ICON)
        public String colorIcon;

        @DatabaseField(columnName = C_BANK_ID)
        @JsonProperty(C_BANK_ID)
        public String bankId;

        /**
         * Holds the parent's fundId directly, where the outer class holds a linked FundAccount;
         * canBeNull allows accounts with no parent.
         */
        @DatabaseField(columnName = C_PARENT, canBeNull = true)
        @JsonProperty(C_PARENT)
        public String parent;

        @DatabaseField(columnName = C_USER_ID)
        @JsonProperty(C_USER_ID)
        public String userId;

        @DatabaseField(columnName = C_COLOR)
        @JsonProperty(C_COLOR)
        public String color;

        /**
         * Kept as the stored text; with no DATE_STRING data type, ORMLite passes the string
         * through unchanged.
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

        @DatabaseField(columnName = C_START_COLOR)
        @JsonProperty(C_START_COLOR)
        public String startColor;

        @DatabaseField(columnName = C_END_COLOR)
        @JsonProperty(C_END_COLOR)
        public String endColor;

        /**
         * Unlike in the outer class, type is a JSON property here, so JSON from Raw carries itype.
         */
        @DatabaseField(columnName = C_TYPE)
        @JsonProperty(C_TYPE)
        public String type;

        @DatabaseField(columnName = C_DISPLAY, defaultValue = "1")
        @JsonProperty(C_DISPLAY)
        public int isDisplay = 1;

        @DatabaseField(columnName = C_LOGOUT, defaultValue = "0")
        @JsonProperty(C_LOGOUT)
        public int isLogout = 0;

        /**
         * Stored day text, also written to JSON, where the outer class writes this key only
         * through foreignToJson.
         */
        @DatabaseField(columnName = C_LOGOUT_DATE, format = "yyyy-MM-dd")
        @JsonProperty(C_LOGOUT_DATE)
        public String logoutDate;
    }
}
