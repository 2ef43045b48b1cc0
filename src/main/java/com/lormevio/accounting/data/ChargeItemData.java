/*
 * Holds one bookkeeping entry in three forms: an ORMLite-mapped row, a Parcelable and an
 * IExpenseData. The entry covers the amount, category name, icon and colour, memo, dates, and
 * book, fund and sharing details, and each annotated field names its table column. Query code gets
 * the shared RawRowMapper from getDefaultRowMapper and uses it to turn raw result rows into
 * instances by column name. Fields with no DatabaseField annotation, such as memberNames and
 * itemType, are left for callers to set. Parceling goes through writeToParcel and the Parcel
 * constructor, which must handle the same fields in the same order.
 */
package com.lormevio.accounting.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.data.expense.IExpenseData;
import com.lormevio.accounting.db.DBHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.RawRowMapperImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Date;

public class ChargeItemData implements Parcelable, IExpenseData {
    @DatabaseField(columnName = "ichargeid")
    private String chargeId;
    @DatabaseField(columnName = "imoney")
    private double money;
    @DatabaseField(columnName = "cname")
    private String typeName;
    @DatabaseField(columnName = "cicoin")
    private String icon;
    @DatabaseField(columnName = "thumburl")
    private String thumbImg;
    @DatabaseField(columnName = "cmemo")
    private String memo;
    @DatabaseField(columnName = "itype")
    private int type;
    @DatabaseField(columnName = "ccolor")
    private String color;
    @DatabaseField(columnName = "cwritedate")
    private String writeDate;
    @DatabaseField(columnName = "icustom")
    private boolean custom;
    /**
     * Stored as yyyy-MM-dd text, so only the calendar day survives a save and load, and a loaded
     * value carries no time of day.
     */
    @DatabaseField(columnName = "cbilldate", format = "yyyy-MM-dd", dataType = DataType.DATE_STRING)
    private Date date;
    @DatabaseField(columnName = "ichargetype")
    private int chargeType;
    @DatabaseField(columnName = "cid")
    private String typeId;
    @DatabaseField(columnName = "cbooksid")
    private String booksId;
    @DatabaseField(columnName = "cuserid")
    private String userId;
    @DatabaseField(columnName = "cbooksname")
    private String booksName;
    @DatabaseField(columnName = "cdetaildate")
    private String detailTime;
    @DatabaseField(columnName = "cmark")
    private String friendName;
    @DatabaseField(columnName = "fundid")
    private String fundId;
    @DatabaseField(columnName = "fundname")
    private String fundName;
    //共享记账人的名字，多个人用逗号分隔
    private String memberNames;
    //整理类型
    @DatabaseField(columnName = "ireorganizetype")
    private int organizeType;
    //记账地址
    @DatabaseField(columnName = "clocation")
    private String address;
    //是否是共享账本中的流水
    @DatabaseField(columnName = "isSb")
    private boolean isShareBookCharge;
    //是否是分期帐目
    @DatabaseField(columnName = "isInstallment")
    private boolean isInstallment;
    //记一笔语音 url
    @DatabaseField(columnName = "caudiourl")
    private String audioUrl;
    //流水的额外图片数量
    @DatabaseField(columnName = "extraImageCount")
    private int extraImageCount;
    /**
     * Cached mapper shared by every caller. getDefaultRowMapper builds it once, and nothing here
     * resets it.
     */
    private static RawRowMapper<ChargeItemData> mMaper;
    /**
     * Not a database column. Callers set it, it is carried through the Parcel, and it stays 0 on
     * rows built by the raw row mapper.
     */
    private int itemType;
    @DatabaseField(columnName = "cbillid")
    private String billTypeId;

    /**
     * Separator for memberNames. It is a full-width comma, so splitting the names on the ASCII
     * comma would not break them apart.
     */
    public final static String MEMBER_NAMES_SPLIT = "，";

    /**
     * Synchronized so that two threads calling at once cannot both build a mapper: the first call
     * does the work and later calls return the cached one. The Context is used only on that first
     * call, to reach the database helper's connection source. If building the table info throws an
     * SQLException, the exception propagates and the cache stays empty, so the next call tries
     * again.
     */
    public synchronized static RawRowMapper<ChargeItemData> getDefaultRowMapper(Context context) throws SQLException {
        if (mMaper == null) {
            ConnectionSource connectionSource = DBHelper.getInstance(context).getConnectionSource();
            // BaseDaoImpl is abstract, so the empty braces make an anonymous subclass. The DAO is
            // used only to derive the table info that describes the annotated columns.
            BaseDaoImpl<ChargeItemData, String> chargeItemDao = new BaseDaoImpl<ChargeItemData, String>(connectionSource, ChargeItemData.class) {
            };
            // The mapper matches result column names against the annotated columnName values. A
            // raw query must therefore select columns under those names, for example imoney or
            // cname, for the matching fields to be filled.
            mMaper = new RawRowMapperImpl<ChargeItemData, String>(chargeItemDao.getTableInfo());
        }
        return mMaper;
    }

    public ChargeItemData() {

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Builds the name of the coloured icon variant by appending _c, so an icon of food gives
     * food_c. A null icon gives the text null_c.
     */
    public String getIconWithColor() {
        return icon + "_c";
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, reading fields in exactly the
     * order they were written, so adding or moving a field needs the same change on both sides.
     * Fields not written there (date, writeDate, booksId, organizeType, isShareBookCharge) come
     * back as null, 0 or false.
     */
    protected ChargeItemData(Parcel in) {
        chargeId = in.readString();
        money = in.readDouble();
        typeName = in.readString();
        icon = in.readString();
        thumbImg = in.readString();
        memo = in.readString();
        type = in.readInt();
        color = in.readString();
        // The array length must equal the two booleans written by writeToParcel, or
        // readBooleanArray throws. Index 0 is custom and index 1 is isInstallment.
        boolean[] bools = new boolean[2];
        in.readBooleanArray(bools);
        custom = bools[0];
        isInstallment = bools[1];
        chargeType = in.readInt();
        typeId = in.readString();
        billTypeId = in.readString();
        itemType = in.readInt();
        detailTime = in.readString();
        friendName = in.readString();
        userId = in.readString();
        booksName = in.readString();
        fundId = in.readString();
        fundName = in.readString();
        memberNames = in.readString();
        address = in.readString();
        audioUrl = in.readString();
        extraImageCount = in.readInt();
    }

    /**
     * Writes the Parcel layout that the protected constructor reads back. The two booleans go
     * together as one array to match the read side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chargeId);
        dest.writeDouble(money);
        dest.writeString(typeName);
        dest.writeString(icon);
        dest.writeString(thumbImg);
        dest.writeString(memo);
        dest.writeInt(type);
        dest.writeString(color);
        dest.writeBooleanArray(new boolean[]{custom, isInstallment});
        dest.writeInt(chargeType);
        dest.writeString(typeId);
        dest.writeString(billTypeId);
        dest.writeInt(itemType);
        dest.writeString(detailTime);
        dest.writeString(friendName);
        dest.writeString(userId);
        dest.writeString(booksName);
        dest.writeString(fundId);
        dest.writeString(fundName);
        dest.writeString(memberNames);
        dest.writeString(address);
        dest.writeString(audioUrl);
        dest.writeInt(extraImageCount);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances, and arrays of them,
     * when reading a Parcel.
     */
    public static final Creator<ChargeItemData> CREATOR = new Creator<ChargeItemData>() {
        @Override
        public ChargeItemData createFromParcel(Parcel in) {
            return new ChargeItemData(in);
        }

        @Override
        public ChargeItemData[] newArray(int size) {
            return new ChargeItemData[size];
        }
    };

    public String getWriteDate() {
        return writeDate;
    }

    public void setWriteDate(String writeDate) {
        this.writeDate = writeDate;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getBooksId() {
        return booksId;
    }

    public void setBooksId(String booksId) {
        this.booksId = booksId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getBillTypeId() {
        return billTypeId;
    }

    public void setBillTypeId(String billTypeId) {
        this.billTypeId = billTypeId;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBooksName() {
        return booksName;
    }

    public void setBooksName(String booksName) {
        this.booksName = booksName;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public String getMemberNames() {
        return memberNames;
    }

    public void setMemberNames(String memberNames) {
        this.memberNames = memberNames;
    }

    public int getOrganizeType() {
        return organizeType;
    }

    public void setOrganizeType(int organizeType) {
        this.organizeType = organizeType;
    }

    public String getAddress() {
        return address;
    }

    public boolean isShareBookCharge() {
        return isShareBookCharge;
    }

    public boolean isInstallment() {
        return isInstallment;
    }

    public void setInstallment(boolean installment) {
        isInstallment = installment;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getExtraImageCount() {
        return extraImageCount;
    }

    public void setExtraImageCount(int extraImageCount) {
        this.extraImageCount = extraImageCount;
    }
}
