package com.lormevio.accounting.db;

import static com.lormevio.accounting.db.User.*;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * Same bk_user table as User, but each column is a public field holding raw storage values. Dates
 * are the stored strings and the two foreign columns are plain ids, so rows can be read or written
 * without converting dates or refreshing related objects. Unlike User, fundPwd is part of the JSON
 * here, and the defaults mirror those in User.
 */
@DatabaseTable(tableName = "bk_user", daoClass = JZDao.class)
public final class User$Raw {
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
     * Holds the stored key of the legacy books link as text instead of a loaded object.
     */
    @DatabaseField(columnName = C_BOOKS_ID)
    @JsonProperty(C_BOOKS_ID)
    public String booksType;

    /**
     * Holds the stored UserExtra key as text. No related row is loaded or refreshed.
     */
    @DatabaseField(columnName = C_USER_EXTRA)
    @JsonProperty(C_USER_EXTRA)
    public String userExtra;
}
