/*
 * Holds one app user as a row of the bk_user table through ORMLite, as JSON through jsoniter, and
 * as an Android Parcel. Most fields map one to one by column and JSON key. expireDate and birthday
 * skip plain JSON mapping and go through foreignToJson and foreignFromJson as formatted strings.
 * The Parcel constructor and writeToParcel share one fixed field order. VIP status first asks the
 * app-wide config from JZApp, then falls back to the row's own expiry and user type. The current
 * account book is reached through the linked UserExtra row.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lormevio.accounting.data.VipUserConfigData;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.jz.JZApp;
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
 * Maps the bk_user table. User.Raw maps the same table with dates and foreign keys as plain
 * strings, so column names and defaults here must stay in step with it.
 */
@DatabaseTable(tableName = "bk_user", daoClass = JZDao.class)
public class User implements Parcelable {
    /**
     * Each column name below doubles as the JSON key of its field, so renaming a constant changes
     * both the table schema and the wire format.
     */
    public static final String C_ACTIVE_DATE = "cactivedate";
    public static final String C_BIRTHDAY = "birthday";
    @FromVersion(1.4)
    @Deprecated
    public static final String C_BOOKS_ID = "booksType";
    @FromVersion(4.0)
    public static final String C_CATEGORY_FLAG = "category_flag";
    public static final String C_EXPIRE_TIME = "expire_time";
    /**
     * 【用于标识字段】 【此字段已弃用】 资金密码
     */
    @Deprecated
    public static final String C_FUND_PWD = "cfpwd";
    public static final String C_ICON = "cicon";
    public static final String C_ID_CARD = "cidcard";
    public static final String C_IMEI = "cimei";
    @FromVersion(4.3)
    public static final String C_MEDAL = "medalgrade";
    public static final String C_MOBILE_NO = "cmobileno";
    @FromVersion(4.7)
    public static final String C_OAUTHTYPE = "oauthtype";
    public static final String C_OPERATOR_TYPE = "operatortype";
    public static final String C_REAL_NAME = "crealname";
    public static final String C_SOURCE = "isource";
    public static final String C_STATE = "istate";
    public static final String C_UPDATE_TIME = "cwritedate";
    @FromVersion(1.8)
    public static final String C_USER_EXTRA = "userExtra";
    public static final String C_USER_ID = "cuserid";
    public static final String C_USER_NAME = "cusername";
    @FromVersion(1.2)
    public static final String C_USER_SIGNATURE = "usersignature";
    @FromVersion(1.1)
    public static final String C_USER_SOURCE = "usersource";
    public static final String C_USER_TYPE = "user_type";
    public static final String C_VERSION = "iversion";
    @FromVersion(4.2)
    public static final String C_VIP_TYPE = "vip_type";

    /**
     * Android needs this CREATOR to rebuild a User from a Parcel; it hands all the work to the
     * protected Parcel constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }

    };
    /**
     * 【用于标识字段】 用户Id
     */
    @DatabaseField(columnName = C_USER_ID, id = true)
    @JsonProperty(value = C_USER_ID)
    private String userId;
    /**
     * 【用于标识字段】 用户资金密码 【此字段已弃用】
     */
    @DatabaseField(columnName = C_FUND_PWD)
    @JsonIgnore
    @Deprecated
    private String fundPwd;
    /**
     * 【用于标识字段】 用户昵称
     */
    @DatabaseField(columnName = C_USER_NAME)
    @JsonProperty(value = C_USER_NAME)
    private String nickName;
    /**
     * 【用于标识字段】 手机号
     */
    @DatabaseField(columnName = C_MOBILE_NO)
    @JsonProperty(value = C_MOBILE_NO)
    private String mobileNo;
    /**
     * 【用于标识字段】 用户来源
     */
    @DatabaseField(columnName = C_SOURCE)
    @JsonProperty(value = C_SOURCE)
    private int source;
    /**
     * 【用于标识字段】 客户端设备IMEI号
     */
    @DatabaseField(columnName = C_IMEI)
    @JsonProperty(value = C_IMEI)
    private String IMEI;
    /**
     * 【用于标识字段】 用户真实姓名
     */
    @DatabaseField(columnName = C_REAL_NAME)
    @JsonProperty(value = C_REAL_NAME)
    private String realName;
    /**
     * 【用于标识字段】 身份证号
     */
    @DatabaseField(columnName = C_ID_CARD)
    @JsonProperty(value = C_ID_CARD)
    private String IDCard;
    /**
     * 【用于标识字段】 用户头像
     */
    @DatabaseField(columnName = C_ICON)
    @JsonProperty(value = C_ICON)
    private String icon;
    /**
     * 【用于标识字段】 账户状态
     */
    @DatabaseField(columnName = C_STATE, defaultValue = "0")
    @JsonProperty(value = C_STATE)
    private int state;
    /**
     * 用户激活时间，不入库
     */
    private Date activeDate;
    /**
     * 【用于标识字段】 第三方信息获取标识
     */
    @DatabaseField(columnName = C_USER_SOURCE)
    @JsonProperty(value = "oauthtype")
    private String userSource;
    /**
     * 【用于标识字段】 用户签名
     */
    @DatabaseField(columnName = C_USER_SIGNATURE)
    @JsonProperty("usersignature")
    private String signature;
    /**
     * 【用于标识字段】 用户最后修改时间
     */
    @DatabaseField(columnName = C_UPDATE_TIME, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty(value = C_UPDATE_TIME)
    private Date updateTime;
    /**
     * 【用于标识字段】 客户端操作类型
     */
    @DatabaseField(columnName = C_OPERATOR_TYPE)
    @JsonProperty(value = C_OPERATOR_TYPE)
    private int operationType;
    /**
     * 【用于标识字段】 客户端版本号
     */
    @DatabaseField(columnName = C_VERSION)
    @JsonProperty(value = C_VERSION)
    private long version;
    /**
     * 【用于标识字段】 分类标识 category_flag -1 默认状态 0 关闭新分类同步 1 开启新分类同步
     */
    @DatabaseField(columnName = C_CATEGORY_FLAG, defaultValue = "-1")
    @JsonProperty(value = C_CATEGORY_FLAG)
    private int categoryFlag = -1;
    /**
     * 【用于标识字段】vip类型，不是这个类型默认就是普通用户
     */
    @DatabaseField(columnName = C_VIP_TYPE, defaultValue = "2")
    @JsonProperty(value = C_VIP_TYPE)
    private int vipType = VIP_MONTH;

    /**
     * 【用于标识字段】用户vip类型
     */
    @DatabaseField(columnName = C_USER_TYPE, defaultValue = "0")
    @JsonProperty(value = C_USER_TYPE)
    private int userVip = NO_VIP;

    /**
     * 【用于标识字段】vip过期时间
     */
    @DatabaseField(columnName = C_EXPIRE_TIME, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    @JsonIgnore
    private Date expireDate;

    /**
     * 【用于标识字段】 用户生日
     */
    @DatabaseField(columnName = C_BIRTHDAY, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd")
    @JsonIgnore
    private Date birthday;

    /**
     * 【用于标识字段】 勋章等级
     */
    @DatabaseField(columnName = C_MEDAL, defaultValue = "0")
    @JsonProperty(C_MEDAL)
    private String medalGrade = "0";

    /**
     * Foreign row loaded automatically one level deep when a User is queried; only getOldBooksType
     * returns it, while the current book is reached through userExtra.
     */
    @DatabaseField(columnName = C_BOOKS_ID, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 1)
    @Deprecated
    @JsonIgnore
    private BooksType booksType;

    /**
     * Auto-refreshed foreign row; getBooksType and setBooksType dereference it directly, so it
     * must be non-null before either is called.
     */
    @DatabaseField(columnName = C_USER_EXTRA, foreign = true, foreignAutoRefresh = true)
    @JsonIgnore
    private UserExtra userExtra;

    /**
     * Plain string constants for sign-in kinds; none is read by the shown methods.
     */
    public static final String MOBILE = "mobile";
    public static final String WX = "wechat";
    public static final String QQ = "qq";
    public static final String HMS = "hms";

    /**
     * Values for categoryFlag; CATEGORY_DEFAULT matches the field initializer and the column
     * default of -1.
     */
    public static final int CATEGORY_DEFAULT = -1;
    public static final int CATEGORY_CLOSE = 0;
    public static final int CATEGORY_OPEN = 1;

    /**
     * Empty marker annotations with default CLASS retention; they have no targets or members, so
     * the compiler checks nothing with them.
     */
    public @interface CATEGORY_FLAG {}

    /**
     * Values for userVip, which is stored in the user_type column; isVipUser also accepts the
     * value 2 here.
     */
    public static final int NO_VIP = 0;
    public static final int VIP = 1;

    /**
     * Values for vipType; VIP_MONTH matches both the field initializer and the column default of
     * 2.
     */
    public static final int VIP_TRY = 1;
    public static final int VIP_MONTH = 2;
    public static final int VIP_QUARTER = 3;
    public static final int VIP_YEAR = 4;
    public static final int VIP_CONTINUOUS_MONTH = 5;
    public static final int VIP_FOREVER = 8;

    public @interface VIP_TYPE {}

    public @interface USER_TYPE {}

    /**
     * Only this marker is limited to SOURCE retention; the other markers stay in the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface USER_SOURCE {}

    /**
     * ORMLite and jsoniter use this constructor, and it leaves userExtra null, so getBooksType
     * fails until a UserExtra is set or loaded.
     */
    public User() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order or count on
     * one side alone mixes up values. source, state, activeDate, updateTime, fundPwd, booksType
     * and userExtra are not parceled, so they come back as 0 or null.
     */
    protected User(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        mobileNo = in.readString();
        IMEI = in.readString();
        realName = in.readString();
        IDCard = in.readString();
        icon = in.readString();
        version = in.readLong();
        operationType = in.readInt();
        userSource = in.readString();
        signature = in.readString();
        categoryFlag = in.readInt();
        vipType = in.readInt();
        // A null date was written as 0, so 0 is read back as null.
        long expire = in.readLong();
        expireDate = expire == 0 ? null : new Date(expire);
        userVip = in.readInt();
        // Same as expireDate: a birthday written as 0 comes back as null.
        long birth = in.readLong();
        birthday = birth == 0 ? null : new Date(birth);
        medalGrade = in.readString();
    }

    /**
     * Creates a UserExtra with the same id, so getBooksType and setBooksType work on a new user
     * right away.
     */
    public User(String userId) {
        this.userId = userId;
        userExtra = new UserExtra(userId);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. For example, a null mobileNo with a
     * nickName of "" gives false, while nickName "a" alone gives true.
     */
    public boolean isUserRegistered() {
        return !TextUtils.isEmpty(mobileNo) || !TextUtils.isEmpty(nickName);
    }

    /**
     * <p>Description:判断用户vip状态<p>
     */
    public boolean isVipUser() {
        // The app-wide VIP info can be null. In that case only the local expiry check below can
        // make the user a VIP.
        VipUserConfigData vipUserConfig = JZApp.getCurrentUserVipInfo();
        // An unregistered user is never a VIP. Once registered, a positive answer from the
        // app-wide config wins, whatever expireDate says.
        if (isUserRegistered() && vipUserConfig != null && vipUserConfig.isUserVip()){
            return true;
        } else if (isUserRegistered() && expireDate != null && expireDate.getTime() > System.currentTimeMillis()){
            // Both userVip 1 (VIP) and 2 count, so a registered user with userVip 0 is not a VIP
            // even with a future expireDate.
            return this.userVip == VIP || this.userVip == 2;
        } else {
            return false;
        }
    }

    @JsonUnwrapper
    public void foreignToJson(JsonStream stream) throws IOException {
        stream.writeObjectField(C_EXPIRE_TIME);
        stream.writeVal(expireDate == null ? null : DateUtil.getDayTimeFormat().format(expireDate));
        // writeMore writes the separator between the two added fields; without it the output would
        // not be valid JSON.
        stream.writeMore();
        stream.writeObjectField(C_BIRTHDAY);
        stream.writeVal(birthday == null ? null : DateUtil.getDayFormat().format(birthday));
    }

    /**
     * jsoniter calls this after decoding and passes the raw expire_time and birthday strings. Each
     * string is parsed with the same DateUtil format used by foreignToJson, so a round trip keeps
     * the value.
     */
    @JsonWrapper
    public void foreignFromJson(@JsonProperty(value = C_EXPIRE_TIME) String expire, @JsonProperty(value = C_BIRTHDAY) String birthday) {
        try {
            // A null string clears expireDate. A string that fails to parse throws inside the try
            // and leaves expireDate as it was.
            this.expireDate = expire == null ? null : DateUtil.getDayTimeFormat().parse(expire);
        } catch (Exception e) {
            // ignore
        }

        try {
            // The parameter hides the field, so this.birthday is needed to assign the field. An
            // unparseable string leaves the old birthday in place.
            this.birthday = birthday == null ? null : DateUtil.getDayFormat().parse(birthday);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The write order here is a contract with the Parcel constructor; add any new field at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(mobileNo);
        dest.writeString(IMEI);
        dest.writeString(realName);
        dest.writeString(IDCard);
        dest.writeString(icon);
        dest.writeLong(version);
        dest.writeInt(operationType);
        dest.writeString(userSource);
        dest.writeString(signature);
        dest.writeInt(categoryFlag);
        dest.writeInt(vipType);
        // A null date is written as 0. A Date at exactly epoch millisecond 0 is written the same
        // way, so it also comes back as null.
        dest.writeLong(expireDate == null ? 0 : expireDate.getTime());
        dest.writeInt(userVip);
        dest.writeLong(birthday == null ? 0 : birthday.getTime());
        dest.writeString(medalGrade);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String mUserId) {
        this.userId = mUserId;
    }

    @Deprecated
    @JsonIgnore
    public String getFundPwd() {
        return fundPwd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String mNickName) {
        this.nickName = mNickName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mMobileNo) {
        this.mobileNo = mMobileNo;
    }

    /**
     * Boxes the int field. A User with no source set therefore returns 0, never null.
     */
    public Integer getSource() {
        return source;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setSource(Integer mSource) {
        this.source = mSource;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String mIMEI) {
        this.IMEI = mIMEI;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String mRealName) {
        this.realName = mRealName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String mIDCard) {
        this.IDCard = mIDCard;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String mIcon) {
        this.icon = mIcon;
    }

    /**
     * Boxes the int field; a fresh User returns 0, the same as the column default.
     */
    public Integer getState() {
        return state;
    }

    /**
     * Unboxing a null argument throws NullPointerException.
     */
    public void setState(Integer mState) {
        this.state = mState;
    }

    /**
     * activeDate has no column, JSON key or Parcel slot. It lives only as long as this object.
     */
    public Date getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(Date mActiveDate) {
        this.activeDate = mActiveDate;
    }

    public String getUserSource() {
        return userSource;
    }

    public void setUserSource(String mUserSource) {
        this.userSource = mUserSource;
    }

    public String getUserSignature() {
        return signature;
    }

    public void setUserSignature(String mUserSignature) {
        this.signature = mUserSignature;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date mUpdateTime) {
        this.updateTime = mUpdateTime;
    }

    /**
     * Column value kept in step with the operatortype JSON key; these accessors do no checking.
     */
    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int mOperationType) {
        this.operationType = mOperationType;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long mVersion) {
        this.version = mVersion;
    }

    /**
     * Returns -1 (CATEGORY_DEFAULT) until a stored or decoded value replaces the initializer.
     */
    public int getCategoryFlag() {
        return categoryFlag;
    }

    public void setCategoryFlag(int categoryFlag) {
        this.categoryFlag = categoryFlag;
    }

    /**
     * Unless set, this returns VIP_MONTH because of the field initializer.
     */
    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Shared with isVipUser. Setting a future date here can make a registered user with userVip 1
     * or 2 count as VIP.
     */
    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * Reads userVip, which is stored in the user_type column and sent under the user_type JSON
     * key.
     */
    public int getUser_vip() {
        return userVip;
    }

    /**
     * isVipUser treats 1 and 2 as VIP values.
     */
    public void setUser_vip(int user_vip) {
        this.userVip = user_vip;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /**
     * Defaults to "0" both in the field and in the column default. The value is a String, so any
     * grade compare is textual unless callers parse it.
     */
    public String getMedalGrade() {
        return medalGrade;
    }

    public void setMedalGrade(String medalGrade) {
        this.medalGrade = medalGrade;
    }

    /**
     * Returns the deprecated foreign row from the booksType column, not the book held in
     * UserExtra.
     */
    @Deprecated
    @JsonIgnore
    public BooksType getOldBooksType() {
        return booksType;
    }

    /**
     * Delegates to UserExtra. A User made by the no-arg constructor with no stored UserExtra
     * throws NullPointerException here.
     */
    @JsonIgnore
    public AccountBook getBooksType() {
        return getUserExtra().getAccountBook();
    }

    /**
     * Writes only into the UserExtra object; storing that change needs the UserExtra row itself to
     * be saved.
     */
    @JsonIgnore
    public void setBooksType(AccountBook booksType) {
        getUserExtra().setAccountBook(booksType);
    }

    @JsonIgnore
    public UserExtra getUserExtra() {
        return userExtra;
    }

    /**
     * Replaces the linked row; getBooksType and setBooksType then act on the new object.
     */
    @JsonIgnore
    public void setUserExtra(UserExtra userExtra) {
        this.userExtra = userExtra;
    }

    /**
     * Leaves out the category, VIP, expiry, birthday, medal and linked-row fields, so log output
     * does not show VIP state.
     */
    @Override
    public String toString() {
        return "User{" +
                "userId=" + userId +
                ", nickName='" + nickName + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", source=" + source +
                ", IMEI='" + IMEI + '\'' +
                ", realName='" + realName + '\'' +
                ", IDCard='" + IDCard + '\'' +
                ", icon='" + icon + '\'' +
                ", state=" + state +
                ", activeDate=" + activeDate +
                ", updateTime=" + updateTime +
                ", version=" + version +
                ", operationType=" + operationType +
                '}';
    }

    /**
     * Raw has public fields and no methods. Dates are plain Strings with a format attribute but no
     * DATE_STRING data type, and fundPwd is serialized to JSON here while User ignores it.
     */
    @DatabaseTable(tableName = "bk_user", daoClass = JZDao.class)
    public static final class Raw {
        /**
         * 【用于标识字段】 用户Id
         */
        @DatabaseField(columnName = C_USER_ID, id = true)
        @JsonProperty(value = C_USER_ID)
        public String userId;
        /**
         * 【用于标识字段】 用户资金密码 【此字段已弃用】
         */
        @DatabaseField(columnName = C_FUND_PWD)
        @JsonProperty(value = C_FUND_PWD)
        public String fundPwd;
        /**
         * 【用于标识字段】 用户昵称
         */
        @DatabaseField(columnName = C_USER_NAME)
        @JsonProperty(value = C_USER_NAME)
        public String nickName;
        /**
         * 【用于标识字段】 手机号
         */
        @DatabaseField(columnName = C_MOBILE_NO)
        @JsonProperty(value = C_MOBILE_NO)
        public String mobileNo;
        /**
         * 【用于标识字段】 用户来源
         */
        @DatabaseField(columnName = C_SOURCE)
        @JsonProperty(value = C_SOURCE)
        public int source;
        /**
         * 【用于标识字段】 客户端设备IMEI号
         */
        @DatabaseField(columnName = C_IMEI)
        @JsonProperty(value = C_IMEI)
        public String IMEI;
        /**
         * 【用于标识字段】 用户真实姓名
         */
        @DatabaseField(columnName = C_REAL_NAME)
        @JsonProperty(value = C_REAL_NAME)
        public String realName;
        /**
         * 【用于标识字段】 身份证号
         */
        @DatabaseField(columnName = C_ID_CARD)
        @JsonProperty(value = C_ID_CARD)
        public String IDCard;
        /**
         * 【用于标识字段】 用户头像
         */
        @DatabaseField(columnName = C_ICON)
        @JsonProperty(value = C_ICON)
        public String icon;
        /**
         * 【用于标识字段】 账户状态
         */
        @DatabaseField(columnName = C_STATE, defaultValue = "0")
        @JsonProperty(value = C_STATE)
        public int state = 0;

        /**
         * 【用于标识字段】 第三方信息获取标识
         */
        @DatabaseField(columnName = C_USER_SOURCE)
        @JsonProperty(value = "oauthtype")
        public String userSource;
        /**
         * 【用于标识字段】 用户签名
         */
        @DatabaseField(columnName = C_USER_SIGNATURE)
        @JsonProperty(value = C_USER_SIGNATURE)
        public String signature;
        /**
         * 【用于标识字段】 用户最后修改时间
         */
        @DatabaseField(columnName = C_UPDATE_TIME, format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty(value = C_UPDATE_TIME)
        public String updateTime;
        /**
         * 【用于标识字段】 客户端操作类型
         */
        @DatabaseField(columnName = C_OPERATOR_TYPE)
        @JsonProperty(value = C_OPERATOR_TYPE)
        public int operationType;
        /**
         * 【用于标识字段】 客户端版本号
         */
        @DatabaseField(columnName = C_VERSION)
        @JsonProperty(value = C_VERSION)
        public long version;
        /**
         * 【用于标识字段】 分类标识 category_flag -1 默认状态 0 关闭新分类同步 1 开启新分类同步
         */
        @DatabaseField(columnName = C_CATEGORY_FLAG, defaultValue = "-1")
        @JsonProperty(value = C_CATEGORY_FLAG)
        public int categoryFlag = -1;
        /**
         * 【用于标识字段】vip类型，不是这个类型默认就是普通用户
         */
        @DatabaseField(columnName = C_VIP_TYPE, defaultValue = "2")
        @JsonProperty(value = C_VIP_TYPE)
        public int vipType = VIP_MONTH;

        /**
         * 【用于标识字段】用户vip类型
         */
        @DatabaseField(columnName = C_USER_TYPE, defaultValue = "0")
        @JsonProperty(value = C_USER_TYPE)
        public int userVip = NO_VIP;

        /**
         * 【用于标识字段】vip过期时间
         */
        @DatabaseField(columnName = C_EXPIRE_TIME, format = "yyyy-MM-dd HH:mm:ss")
        @JsonProperty(value = C_EXPIRE_TIME)
        public String expireDate;

        /**
         * 【用于标识字段】 用户生日
         */
        @DatabaseField(columnName = C_BIRTHDAY, format = "yyyy-MM-dd")
        @JsonProperty(value = C_BIRTHDAY)
        public String birthday;

        /**
         * 【用于标识字段】 勋章等级
         */
        @DatabaseField(columnName = C_MEDAL, defaultValue = "0")
        @JsonProperty(C_MEDAL)
        public String medalGrade = "0";

        /**
         * Holds the raw foreign id stored in the booksType column rather than a loaded BooksType
         * row.
         */
        @DatabaseField(columnName = C_BOOKS_ID)
        @JsonProperty(C_BOOKS_ID)
        public String booksType;

        /**
         * Holds the raw id of the linked UserExtra row. It uses the same column that User maps as
         * an auto-refreshed foreign field.
         */
        @DatabaseField(columnName = C_USER_EXTRA)
        @JsonProperty(C_USER_EXTRA)
        public String userExtra;
    }
}
