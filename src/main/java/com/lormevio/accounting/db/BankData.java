/*
 * Holds one bank's display data: its id, name, colour and white icons, a common-use flag and an
 * alternative display name, plus sync fields for update time, version and operation type. ORMLite
 * stores it as one table row, jsoniter maps the annotated fields to JSON keys, and an Android
 * Parcel carries every field in a fixed order shared by the Parcel constructor and writeToParcel.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.FromVersion;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

@FromVersion(4.0)
@DatabaseTable(tableName = "bk_bank_data", daoClass = JZDao.class)
public class BankData implements Parcelable {

    /**
     * Private, unlike the other column names, so other classes do not refer to this column by this
     * constant.
     */
    private static final String C_ID = "cid";

    /**
     * The database assigns this id on insert; before that it stays 0.
     */
    @DatabaseField(columnName = C_ID, generatedId = true)
    private long id;

    /**
     * 与银行卡绑定的银行
     */
    public static final String C_BANK_ID = "bankid";
    @DatabaseField(columnName = C_BANK_ID)
    @JsonProperty(C_BANK_ID)
    private String bankId;

    /**
     * 银行名
     */
    public static final String C_BANK_NAME = "bankname";
    @DatabaseField(columnName = C_BANK_NAME)
    @JsonProperty(C_BANK_NAME)
    private String bankName;

    /**
     * 银行彩色logo
     */
    public static final String C_BANK_ICON = "bankicon";
    @DatabaseField(columnName = C_BANK_ICON)
    @JsonProperty(C_BANK_ICON)
    private String bankIcon;

    /**
     * 是否常用0 不常用 1 常用
     */
    public static final String C_IS_COMMON_USE = "iscommonuse";
    /**
     * The flag is kept as text, so it is compared against these strings, not against the numbers 1
     * and 0.
     */
    public static final String STATE_USE = "1";
    public static final String STATE_NO_USE = "0";
    @DatabaseField(columnName = C_IS_COMMON_USE)
    @JsonProperty(C_IS_COMMON_USE)
    private String isCommonUse;

    /**
     * 定制的白色icon
     */
    public static final String C_CUSTOM_WHITE_ICON = "customwhiteicon";
    @DatabaseField(columnName = C_CUSTOM_WHITE_ICON)
    @JsonProperty(C_CUSTOM_WHITE_ICON)
    private String customWhiteIcon;

    /**
     * 支付宝显示文字
     */
    public static final String C_ALIF_NAME = "alifname";
    /**
     * With no name given, the JSON key is the field name alifName rather than the column name in
     * C_ALIF_NAME.
     */
    @DatabaseField(columnName = C_ALIF_NAME)
    @JsonProperty
    private String alifName;

    /**
     * 修改时间
     */
    public static final String C_UPDATE_TIME = "cwritedate";
    /**
     * Saved with millisecond precision, unlike the day-only dates elsewhere in this package.
     */
    @DatabaseField(dataType = DataType.DATE_STRING, columnName = C_UPDATE_TIME, format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty(C_UPDATE_TIME)
    private Date updateTime;

    /**
     * 版本
     */
    public static final String C_VERSION = "iversion";
    @DatabaseField(columnName = C_VERSION)
    @JsonProperty(C_VERSION)
    private long version;
    /**
     * 状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATE {
    }

    public static final String C_OPERATOR_TYPE = "operatortype";
    @DatabaseField(columnName = C_OPERATOR_TYPE)
    @JsonProperty(C_OPERATOR_TYPE)
    private int operationType;//操作类型 0:新增 1:修改 2:删除

    /**
     * Must read fields in the same order writeToParcel writes them; any mismatch shifts every
     * later field.
     */
    protected BankData(Parcel in) {
        id = in.readLong();
        bankId = in.readString();
        bankName = in.readString();
        bankIcon = in.readString();
        isCommonUse = in.readString();
        customWhiteIcon = in.readString();
        alifName = in.readString();
        // A null update time was written as the time of writing, so a parceled copy never has a
        // null update time.
        updateTime = new Date(in.readLong());
        version = in.readLong();
        operationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The generated row id is written too, so a copy rebuilt from the Parcel still points at
        // the same row.
        dest.writeLong(id);
        dest.writeString(bankId);
        dest.writeString(bankName);
        dest.writeString(bankIcon);
        dest.writeString(isCommonUse);
        dest.writeString(customWhiteIcon);
        dest.writeString(alifName);
        dest.writeLong(updateTime == null ? System.currentTimeMillis() : updateTime.getTime());
        dest.writeLong(version);
        dest.writeInt(operationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankData> CREATOR = new Creator<BankData>() {
        @Override
        public BankData createFromParcel(Parcel in) {
            return new BankData(in);
        }

        @Override
        public BankData[] newArray(int size) {
            return new BankData[size];
        }
    };


    /**
     * ORMLite builds rows through this no-argument constructor when reading from the table.
     */
    public BankData() {
    }

    /**
     * The third argument goes into bankIcon; every other field stays at its default until set.
     */
    public BankData(String bankId, String bankName, String bankBottomIcon) {
        this.bankId = bankId;
        this.bankName = bankName;
        this.bankIcon = bankBottomIcon;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    /**
     * Compare the result with STATE_USE and STATE_NO_USE; the value may be null when the flag was
     * never set.
     */
    public String getIsCommonUse() {
        return isCommonUse;
    }

    public void setIsCommonUse(String isCommonUse) {
        this.isCommonUse = isCommonUse;
    }

    public String getCustomWhiteIcon() {
        return customWhiteIcon;
    }

    public void setCustomWhiteIcon(String customWhiteIcon) {
        this.customWhiteIcon = customWhiteIcon;
    }

    public String getAlifName() {
        return alifName;
    }

    public void setAlifName(String alifName) {
        this.alifName = alifName;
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

    public long getId() {
        return id;
    }

    /**
     * Setting the id overrides the value the database generated, so a later update targets the row
     * with this id.
     */
    public void setId(long id) {
        this.id = id;
    }
}
