/*
 * Holds one user's settings row in bk_privilege_config, keyed by userId. Most columns are int
 * flags whose values are named by the paired constants (1 or 0), and TYPE_ constants number the
 * settings from 0 to 9. Field initializers give a new object its starting values before anything
 * is loaded. The Parcel constructor reads fields in the order writeToParcel writes them, encoding
 * a missing write date as -1. The nested Raw class maps the same table with the write date kept as
 * stored text.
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

@FromVersion(4.2)
@DatabaseTable(tableName = "bk_privilege_config", daoClass = JZDao.class)
public class PrivilegeConfig implements Parcelable {

    /**
     * Each pair gives the two values a flag column can hold. For example, skipLaunchPage is 1 for
     * SKIP_LAUNCH and 0 for NO_SKIP_LAUNCH.
     */
    public static final int SKIP_LAUNCH = 1;
    public static final int NO_SKIP_LAUNCH = 0;

    public static final int HIDE_AD = 1;
    public static final int SHOW_AD = 0;

    public static final int TOPIC_STICK = 1;
    public static final int TOPIC_NORMAL = 0;

    public static final int MIC_SHOW = 1;
    public static final int MIC_HIDE = 0;

    public static final int VIBRATE_SHOW = 1;
    public static final int VIBRATE_HIDE = 0;

    public static final int COLOR_SHOW = 1;
    public static final int COLOR_HIDE = 0;

    public static final int FORM_OLD = 1;
    public static final int FORM_NEW = 0;

    /**
     * These are the values of currCategoryType: 1 for parent and 0 for child.
     */
    public static final int CATEGORY_TYPE_PARENT = 1;
    public static final int CATEGORY_TYPE_CHILD = 0;

    /**
     * Sequential numbers from 0 to 9, one for each setting. They are plain ints, not values stored
     * in any column of this class.
     */
    public static final int TYPE_LAUNCH = 0;
    public static final int TYPE_AD = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_MIC = 3;
    public static final int TYPE_FORM = 4;
    public static final int TYPE_CATEGORY = 5;
    public static final int TYPE_VIBRATE = 6;
    public static final int TYPE_COLOR = 7;
    public static final int TYPE_METHOR = 8;
    public static final int TYPE_SHOWGUIDE=9;


    /**
     * Public column names. The four at the private block below name the other flag columns and are
     * used only by annotations in this class and in Raw.
     */
    public static final String C_USER_ID = "cuserid";
    public static final String C_WRITE_DATE = "cwritedate";
    public static final String C_VERSION = "iversion";
    public static final String C_OPERATOR_TYPE = "operatortype";
    public static final String C_FORM_TYPE = "cformtype";
    public static final String C_SHOW_VIBRATE_BUTTON = "showvibratebutton";
    public static final String C_SHOW_COLOR_BUTTON = "showcolorbutton";
    @FromVersion(4.4)
    public static final String C_CURR_CATEGORY_TYPE = "categorytype";

    public static final Creator<PrivilegeConfig> CREATOR = new Creator<PrivilegeConfig>() {
        @Override
        public PrivilegeConfig createFromParcel(Parcel in) {
            return new PrivilegeConfig(in);
        }

        @Override
        public PrivilegeConfig[] newArray(int size) {
            return new PrivilegeConfig[size];
        }
    };

    /**
     * Private column names, shared by the field annotations of the outer class and of Raw.
     */
    private static final String C_SKIP_LAUNCH_PAGE = "skiplaunchpage";
    private static final String C_HIDE_ADVERTISING = "hideadvertising";
    private static final String C_TOPIC_STICK = "topicstick";
    private static final String C_SHOW_MIC_BUTTON = "showmicbutton";

    @DatabaseField(columnName = C_USER_ID, id = true)
    @JsonProperty(C_USER_ID)
    private String userId;

    /**
     * The initializer matches the column default, so a new object and a row inserted without this
     * column both start at SKIP_LAUNCH.
     */
    @DatabaseField(columnName = C_SKIP_LAUNCH_PAGE, defaultValue = "1")
    @JsonProperty(C_SKIP_LAUNCH_PAGE)
    private int skipLaunchPage = 1;

    @DatabaseField(columnName = C_HIDE_ADVERTISING, defaultValue = "0")
    @JsonProperty(C_HIDE_ADVERTISING)
    private int hideAdvertising = 0;

    @DatabaseField(columnName = C_SHOW_MIC_BUTTON, defaultValue = "0")
    @JsonProperty(C_SHOW_MIC_BUTTON)
    private int showMic = 1;

    @DatabaseField(columnName = C_SHOW_VIBRATE_BUTTON, defaultValue = "1")
    @JsonProperty(C_SHOW_VIBRATE_BUTTON)
    private int showVibrate = 1;

    @DatabaseField(columnName = C_SHOW_COLOR_BUTTON, defaultValue = "1")
    @JsonProperty(C_SHOW_COLOR_BUTTON)
    private int showColor = 1;


    @DatabaseField(columnName = C_TOPIC_STICK, defaultValue = "0")
    @JsonProperty(C_TOPIC_STICK)
    private int topicStick = 0;

    /**
     * Stored as text in the given pattern, with millisecond precision, through DATE_STRING.
     */
    @DatabaseField(columnName = C_WRITE_DATE, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss.SSS")
    @JsonProperty(C_WRITE_DATE)
    private Date writeDate;

    @DatabaseField(columnName = C_VERSION)
    @JsonProperty(C_VERSION)
    private long iversion;

    /**
     * Stored and serialized under the operatortype column and key.
     */
    @DatabaseField(columnName = C_OPERATOR_TYPE)
    @JsonProperty(C_OPERATOR_TYPE)
    private int operatorType;


    @DatabaseField(columnName = C_FORM_TYPE, defaultValue = "0")
    @JsonProperty(C_FORM_TYPE)
    private int formType; //0:新的     1：老的

    /**
     * Holds CATEGORY_TYPE_CHILD or CATEGORY_TYPE_PARENT; both the initializer and the column
     * default give the child value.
     */
    @DatabaseField(columnName = C_CURR_CATEGORY_TYPE, defaultValue = "0")
    @JsonProperty(C_CURR_CATEGORY_TYPE)
    private int currCategoryType = 0;//0:子类型     1：父类型


    public PrivilegeConfig() {
    }

    /**
     * Sets only the key. Every flag keeps its initializer: skipLaunchPage 1, hideAdvertising 0,
     * showMic 1, showVibrate 1, showColor 1, topicStick 0, formType 0 and currCategoryType 0.
     */
    public PrivilegeConfig(String userId) {
        this.userId = userId;
    }

    /**
     * Reads in the same order and with the same types as writeToParcel; the date arrives as a long
     * that may be the -1 marker.
     */
    protected PrivilegeConfig(Parcel in) {
        userId = in.readString();
        skipLaunchPage = in.readInt();
        hideAdvertising = in.readInt();
        showMic = in.readInt();
        showVibrate = in.readInt();
        showColor = in.readInt();
        topicStick = in.readInt();
        long time = in.readLong();
        // -1 is the marker for a missing date. A real Date whose time is exactly -1 ms would also
        // come back as null.
        writeDate = time == -1 ? null : new Date(time);
        iversion = in.readLong();
        operatorType = in.readInt();
        formType = in.readInt();
        currCategoryType = in.readInt();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSkipLaunchPage() {
        return skipLaunchPage;
    }

    public void setSkipLaunchPage(int skipLaunchPage) {
        this.skipLaunchPage = skipLaunchPage;
    }

    public int getHideAdvertising() {
        return hideAdvertising;
    }

    public void setHideAdvertising(int hideAdvertising) {
        this.hideAdvertising = hideAdvertising;
    }

    public int getTopicStick() {
        return topicStick;
    }

    public void setTopicStick(int topicStick) {
        this.topicStick = topicStick;
    }

    public int getShowMic() {
        return showMic;
    }

    public void setShowMic(int showMic) {
        this.showMic = showMic;
    }

    public int getShowVibrate() {
        return showVibrate;
    }

    public void setShowVibrate(int showVibrate) {
        this.showVibrate = showVibrate;
    }

    public int getShowColor() {
        return showColor;
    }

    public void setShowColor(int showColor) {
        this.showColor = showColor;
    }

    public Date getWriteDate() {
        return writeDate;
    }

    public void setWriteDate(Date writeDate) {
        this.writeDate = writeDate;
    }

    public long getIversion() {
        return iversion;
    }

    public void setIversion(long iversion) {
        this.iversion = iversion;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public int getCurrCategoryType() {
        return currCategoryType;
    }

    public void setCurrCategoryType(int currCategoryType) {
        this.currCategoryType = currCategoryType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(skipLaunchPage);
        dest.writeInt(hideAdvertising);
        dest.writeInt(showMic);
        dest.writeInt(showVibrate);
        dest.writeInt(showColor);
        dest.writeInt(topicStick);
        // Writes a null writeDate as -1 so the reader can restore null instead of a Date.
        dest.writeLong(writeDate == null ? -1L : writeDate.getTime());
        dest.writeLong(iversion);
        dest.writeInt(operatorType);
        dest.writeInt(formType);
        dest.writeInt(currCategoryType);
    }

    /**
     * 是否跳过启动页
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkipLaunch {

    }

    /**
     * 是否隐藏广告
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HideAdvertising {

    }

    /**
     * 话题是否置顶
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TopicStick {

    }

    /**
     * 是否展示录音按钮
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowMic {

    }

    /**
     * 是否展示震动按钮
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowVibrate {

    }

    /**
     * 旧版、新版的UI
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FORM_TYPE {

    }

    /**
     * Like the markers above, it has source-only retention and declares no members, so it leaves
     * nothing in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CurrCategoryType {

    }

    /**
     * The same row with the stored values as they are: dates as their stored text and linked rows
     * as their ids. Sync reads and writes rows in this form.
     */
    @DatabaseTable(tableName = "bk_privilege_config", daoClass = JZDao.class)
    public static class Raw {
        /**
         * Raw keeps the same key and column names as the outer class, but its fields are public.
         */
        @DatabaseField(columnName = C_USER_ID, id = true)
        @JsonProperty(C_USER_ID)
        public String userId;

        /**
         * The initializers repeat the outer class's values, so a Raw built in code starts with the
         * same flags as a new PrivilegeConfig.
         */
        @DatabaseField(columnName = C_SKIP_LAUNCH_PAGE, defaultValue = "1")
        @JsonProperty(C_SKIP_LAUNCH_PAGE)
        public int skipLaunchPage = 1;

        @DatabaseField(columnName = C_HIDE_ADVERTISING, defaultValue = "0")
        @JsonProperty(C_HIDE_ADVERTISING)
        public int hideAdvertising = 0;

        @DatabaseField(columnName = C_SHOW_MIC_BUTTON, defaultValue = "0")
        @JsonProperty(C_SHOW_MIC_BUTTON)
        public int showMic = 1;

        @DatabaseField(columnName = C_SHOW_VIBRATE_BUTTON, defaultValue = "1")
        @JsonProperty(C_SHOW_VIBRATE_BUTTON)
        public int showVibrate = 1;

        @DatabaseField(columnName = C_SHOW_COLOR_BUTTON, defaultValue = "1")
        @JsonProperty(C_SHOW_COLOR_BUTTON)
        public int showColor = 1;

        @DatabaseField(columnName = C_TOPIC_STICK, defaultValue = "0")
        @JsonProperty(C_TOPIC_STICK)
        public int topicStick = 0;

        /**
         * A String with no DATE_STRING type, so the write date is carried as its stored text.
         */
        @DatabaseField(columnName = C_WRITE_DATE, format = "yyyy-MM-dd HH:mm:ss.SSS")
        @JsonProperty(C_WRITE_DATE)
        public String writeDate;

        @DatabaseField(columnName = C_VERSION)
        @JsonProperty(C_VERSION)
        public long iversion;

        @DatabaseField(columnName = C_OPERATOR_TYPE)
        @JsonProperty(C_OPERATOR_TYPE)
        public int operatorType;

        @DatabaseField(columnName = C_FORM_TYPE, defaultValue = "0")
        @JsonProperty(C_FORM_TYPE)
        public int formType;

        /**
         * The last of the mirrored columns; a column added to the outer class needs a matching
         * field here.
         */
        @DatabaseField(columnName = C_CURR_CATEGORY_TYPE, defaultValue = "0")
        @JsonProperty(C_CURR_CATEGORY_TYPE)
        public int currCategoryType = 0;
    }
}
