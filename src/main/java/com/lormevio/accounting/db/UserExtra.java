/*
 * Holds one user's per-account preferences and app state as a single ORM row keyed by the user id,
 * and carries it between Android components as a Parcelable. Most fields with a non-zero start
 * value get it twice, once as a Java initializer and once as a column default, so new objects and
 * rows stored without that value begin alike. Several fields pack more than one fact: lockPwdState
 * keeps a gesture flag in bit 0 and a fingerprint flag in bit 1, treeTime wraps its value in
 * optional '+' markers, fundIds is either 'all' or a comma list, and the two report lists are
 * Java-serialized bytes. The current book is either a BooksType or a ShareBooks, picked by
 * currentIsShareBook, and each of the two setters nulls the other reference.
 */
package com.lormevio.accounting.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.FingerHelper;
import com.lormevio.accounting.utils.FromVersion;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

@DatabaseTable(daoClass = JZDao.class, tableName = "bk_user_extra")
@FromVersion(1.8)
public class UserExtra implements Parcelable {

    /**
     * Column names used by the field annotations below; changing one points its field at a
     * different stored column.
     */
    public static final String C_USER_ID = "cuserid";
    public static final String C_LAST_EMAIL = "clastemail";
    public static final String C_OFFLINE_SYNC_VER = "cofflinever";
    public static final String C_LOCK_PWD = "cpwd";
    public static final String C_LOCK_PWD_STATE = "cpwdstate";
    public static final String C_LOCK_PWD_SHOW_PATH = "cpwdshowpath";
    public static final String C_BOOKS_TYPE = "cbookstype";
    @FromVersion(2.0)
    public static final String C_SUGGEST_LATEST_REPLY_DATE = "lastReplyDate";

    @FromVersion(1.9)
    public static final String C_TREE_TIME = "treetime";
    @FromVersion(1.9)
    public static final String C_TREE_DAYS = "treedays";
    @FromVersion(1.9)
    public static final String C_TREE_GIF_URL = "treegifurl";
    @FromVersion(1.9)
    public static final String C_TREE_URL = "treeurl";
    @FromVersion(2.5)
    public static final String C_SHARE_BOOK = "sharebook";
    @FromVersion(2.5)
    public static final String C_CUR_IS_SHARE_BOOK = "curissharebook";
    @FromVersion(2.6)
    public static final String C_SEL_FUND_IDS = "selfundids";
    @FromVersion(2.9)
    public static final String C_USER_LEVEL = "ilevel";
    @FromVersion(2.9)
    public static final String C_TOTAL_DAYS = "integral";
    @FromVersion(2.9)
    public static final String C_BEANS = "igod";
    @FromVersion(3.0)
    public static final String C_FUND_EYE_OPEN = "fundeyestate";
    @FromVersion(3.1)
    public static final String C_FUND_EXPEND = "cfundexpend";
    @FromVersion(3.1)
    public static final String C_FUND_SHOW = "cfundshow";
    @FromVersion(3.2)
    public static final String C_FORM_BOOKS = "formBooks";
    @FromVersion(3.2)
    public static final String C_FORM_MEMBERS = "formMembers";
    @FromVersion(3.2)
    public static final String C_FORM_ST_BILL = "formShowPie";
    @FromVersion(4.7)
    public static final String C_VOICE_OPEN = "voiceopen";


    /**
     * Rebuilds objects through the Parcel constructor, so what it reads is tied to the order
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<UserExtra> CREATOR = new Parcelable.Creator<UserExtra>() {
        @Override
        public UserExtra createFromParcel(Parcel in) {
            return new UserExtra(in);
        }

        @Override
        public UserExtra[] newArray(int size) {
            return new UserExtra[size];
        }
    };
    /**
     * Primary key, so there is one row per user id and saving another object with the same id
     * addresses the same row.
     */
    @DatabaseField(columnName = C_USER_ID, id = true)
    private String userId;
    @DatabaseField(columnName = C_LOCK_PWD)
    private String lockPwd;
    /**
     * Bit 0 (value 1) is the gesture-lock flag and bit 1 (value 2) the fingerprint flag, so 3
     * means both are set and 2 means fingerprint only.
     */
    @DatabaseField(columnName = C_LOCK_PWD_STATE, defaultValue = "0")
    private int lockPwdState = 0; //二进制位表示用户是否设置过手势密码，是否设置过指纹密码
    @DatabaseField(columnName = C_LOCK_PWD_SHOW_PATH, defaultValue = "1")
    private int lockPwdShowPath = 1;
    /**
     * The column holds the linked row's id, and foreignAutoRefresh loads the linked object when
     * this row is queried, one level deep only.
     */
    @DatabaseField(columnName = C_BOOKS_TYPE, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 1)
    private BooksType curBooksType;
    @DatabaseField(columnName = C_SHARE_BOOK, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 1)
    private ShareBooks shareBooks;
    @DatabaseField(columnName = C_CUR_IS_SHARE_BOOK, defaultValue = "0")
    private int currentIsShareBook = 0; //当前使用的共享账本还是账本类型，1为共享账本
    @DatabaseField(columnName = C_LAST_EMAIL)
    private String lastEmail;
    @DatabaseField(columnName = C_OFFLINE_SYNC_VER)
    private long offLineSyncVer;
    @DatabaseField(columnName = C_TREE_DAYS, defaultValue = "0")
    private int treeDays;// 树哪天
    @DatabaseField(columnName = C_TREE_TIME)
    private String treeTime;//当前哪天
    @DatabaseField(columnName = C_TREE_GIF_URL)
    private String treeGifUrl;//gif图地址
    @DatabaseField(columnName = C_TREE_URL)
    private String treeUrl;//静态图地址
    @DatabaseField(columnName = C_SUGGEST_LATEST_REPLY_DATE, defaultValue = "0")
    private long latestReplyDate; //最新的留言回复时间
    /**
     * Starts as 'all' to match the column default, and appendFundId treats 'all' as already
     * holding every id.
     */
    @DatabaseField(columnName = C_SEL_FUND_IDS, defaultValue = "all")
    private String fundIds = "all"; //all表示所有资金都是选中状态，否则为选中资金的id，多个以','分割
    @DatabaseField(columnName = C_USER_LEVEL, defaultValue = "1")
    private int userLevel = 1; //用户等级
    @DatabaseField(columnName = C_TOTAL_DAYS)
    private int totalDays; //用户记账总天数
    @DatabaseField(columnName = C_BEANS)
    private int userBeans; //金豆数
    @DatabaseField(columnName = C_FUND_EYE_OPEN, defaultValue = "1")
    private boolean fundEyeOpen = true; //资金总额 baby眼睛是否打开，1为打开，0为关闭
    @DatabaseField(columnName = C_FUND_EXPEND, defaultValue = "2")
    private int fundExpend = 2; //所有类型资金的支出次数
    @DatabaseField(columnName = C_FUND_SHOW, defaultValue = "0")
    private int fundShow; //所有类型fund页面显示当前总的余额/所有账户还是当前总的净资产/所有账户
    /**
     * Java-serialized list bytes; getFormBooks and setFormBooks convert them, and the Parcel code
     * copies them as a length plus raw bytes.
     */
    @DatabaseField(columnName = C_FORM_BOOKS, dataType = DataType.BYTE_ARRAY)
    private byte[] formBooks; //上次设置报表时所选的账本列表
    @DatabaseField(columnName = C_FORM_MEMBERS, dataType = DataType.BYTE_ARRAY)
    private byte[] formMembers; //活财报表中，上次设置报表时所选的成员列表
    @DatabaseField(columnName = C_FORM_ST_BILL, defaultValue = "1")
    private boolean formShowPieView = true; //活财报表中，上次设置报表时饼图中是收支还是账单
    @DatabaseField(columnName = C_VOICE_OPEN, defaultValue = "1")
    private boolean voiceOpen = true; //语音解析是否打开

    /**
     * Left without arguments and private, so outside callers must use the constructors that set
     * userId.
     */
    private UserExtra() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added in one place but
     * not at the same position in the other makes every later field come from the wrong bytes.
     */
    protected UserExtra(Parcel in) {
        userId = in.readString();
        lockPwd = in.readString();
        lockPwdState = in.readInt();
        lockPwdShowPath = in.readInt();
        curBooksType = in.readParcelable(BooksType.class.getClassLoader());
        lastEmail = in.readString();
        offLineSyncVer = in.readLong();
        treeGifUrl = in.readString();
        treeUrl = in.readString();
        treeTime = in.readString();
        treeDays = in.readInt();
        latestReplyDate = in.readLong();
        shareBooks = in.readParcelable(ShareBooks.class.getClassLoader());
        currentIsShareBook = in.readInt();
        fundIds = in.readString();
        userLevel = in.readInt();
        totalDays = in.readInt();
        userBeans = in.readInt();
        // Booleans arrive as the ints written for them, and any value other than 1 reads as false.
        fundEyeOpen = in.readInt() == 1;
        fundExpend = in.readInt();
        fundShow = in.readInt();
        // Each array arrives as a length followed by the bytes, and readByteArray needs a
        // destination of exactly that length. A null array was sent as length 0, so after a round
        // trip it is an empty array, and getFormBooks then returns null because no stream header
        // can be read.
        int formBooksLength = in.readInt();
        byte[] formBooksTmp = new byte[formBooksLength];
        in.readByteArray(formBooksTmp);
        formBooks = formBooksTmp;
        int membersLengh = in.readInt();
        byte[] membersTmp = new byte[membersLengh];
        in.readByteArray(membersTmp);
        formMembers = membersTmp;
        formShowPieView = in.readInt() == 1;
        voiceOpen = in.readInt() == 1;
    }

    /**
     * Starts with a fresh BooksType for the same user, so getAccountBook returns that book until
     * another is set; a null user throws NullPointerException here.
     */
    public UserExtra(User user) {
        this.userId = user.getUserId();
        this.curBooksType = new BooksType(this.userId);
    }

    public UserExtra(String userId) {
        this.userId = userId;
        this.curBooksType = new BooksType(this.userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 1 or 0, and null byte arrays as length 0 plus an empty array, so the
        // reader always finds a length it can allocate.
        dest.writeString(userId);
        dest.writeString(lockPwd);
        dest.writeInt(lockPwdState);
        dest.writeInt(lockPwdShowPath);
        dest.writeParcelable(curBooksType, flags);
        dest.writeString(lastEmail);
        dest.writeLong(offLineSyncVer);
        dest.writeString(treeGifUrl);
        dest.writeString(treeUrl);
        dest.writeString(treeTime);
        dest.writeInt(treeDays);
        dest.writeLong(latestReplyDate);
        dest.writeParcelable(shareBooks, flags);
        dest.writeInt(currentIsShareBook);
        dest.writeString(fundIds);
        dest.writeInt(userLevel);
        dest.writeInt(totalDays);
        dest.writeInt(userBeans);
        dest.writeInt(fundEyeOpen ? 1 : 0);
        dest.writeInt(fundExpend);
        dest.writeInt(fundShow);
        dest.writeInt(formBooks == null ? 0 : formBooks.length);
        dest.writeByteArray(formBooks == null ? new byte[0] : formBooks);
        dest.writeInt(formMembers == null ? 0 : formMembers.length);
        dest.writeByteArray(formMembers == null ? new byte[0] : formMembers);
        dest.writeInt(formShowPieView ? 1 : 0);
        dest.writeInt(voiceOpen ? 1 : 0);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Needs both bit 0 and a non-empty stored password; for example, state 1 with a null password
     * gives false.
     */
    public boolean hasGesturePwd() {
        return ((lockPwdState) & 1) == 1 && !TextUtils.isEmpty(lockPwd);
    }

    /**
     * Needs bit 1 set and FingerHelper.isSupportFinger to return 1 at call time, so a saved flag
     * reads false wherever that check does not return 1.
     */
    public boolean hasFingerPwd(Context context) {
        return (((lockPwdState >> 1) & 1) == 1) && FingerHelper.isSupportFinger(context) == 1;
    }

    /**
     * Null or empty input clears bit 0 and the password and leaves bit 1 alone, so state 3 becomes
     * 2. Any other value sets bit 0 and is stored as given.
     */
    public void setGesturePwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            lockPwdState &= (~0x01);
            this.lockPwd = null;
        } else {
            lockPwdState |= 0x01;
            this.lockPwd = pwd;
        }
    }

    /**
     * Bit 1 is set only when the caller asks for it and isSupportFinger returns 1; every other
     * case clears it, and bit 0 is untouched.
     */
    public void setHasFingerPwd(Context context, boolean hasFinger) {
        boolean hasSave = FingerHelper.isSupportFinger(context) == 1;
        if (hasSave && hasFinger) {
            lockPwdState |= 0x02;
        } else {
            lockPwdState &= (~0x02);
        }
    }

    public String getGesturePwd() {
        return lockPwd;
    }

    /**
     * Dispatches on the runtime type, so null or any other AccountBook subtype changes nothing.
     */
    public void setAccountBook(AccountBook accountBook) {
        if (accountBook instanceof BooksType) {
            setCurBooksType((BooksType) accountBook);
        } else if (accountBook instanceof ShareBooks) {
            setCurSharebook((ShareBooks) accountBook);
        }
    }

    /**
     * Picks the book named by currentIsShareBook. If that reference is null, it creates a
     * BooksType for userId, stores it and sets the flag to 0, so this getter can change state that
     * is later saved with the row.
     */
    public AccountBook getAccountBook() {
        AccountBook accountBook = null;
        if (currentIsShareBook == 1) {
            accountBook = this.shareBooks;
        } else {
            accountBook = this.curBooksType;
        }
        if (accountBook == null) {
            accountBook = new BooksType(userId);
            curBooksType = (BooksType) accountBook;
            currentIsShareBook = 0;
        }
        return accountBook;
    }

    public BooksType getCurBooksType() {
        return curBooksType;
    }

    /**
     * Passing null still clears the share book and the flag, and getAccountBook then supplies a
     * new BooksType.
     */
    public void setCurBooksType(BooksType curBooksType) {
        this.curBooksType = curBooksType;
        this.shareBooks = null;
        currentIsShareBook = 0;
    }

    public void setCurSharebook(ShareBooks shareBooks) {
        this.shareBooks = shareBooks;
        this.curBooksType = null;
        currentIsShareBook = 1;
    }

    public ShareBooks getCurShareBooks() {
        return shareBooks;
    }

    public boolean isShareBook() {
        return currentIsShareBook == 1;
    }

    public String getLastEmail() {
        return lastEmail;
    }

    public void setLastEmail(String lastEmail) {
        this.lastEmail = lastEmail;
    }

    public long getOffLineSyncVer() {
        return offLineSyncVer;
    }

    public void setOffLineSyncVer(long offLineSyncVer) {
        this.offLineSyncVer = offLineSyncVer;
    }

    public int getLockPwdShowPath() {
        return lockPwdShowPath;
    }

    public void setLockPwdShowPath(int lockPwdShowPath) {
        this.lockPwdShowPath = lockPwdShowPath;
    }

    public int getTreeDays() {
        return treeDays;
    }

    public void setTreeDays(int treeDays) {
        this.treeDays = treeDays;
    }

    /**
     * Removes every '+' marker, so a stored '+T+' reads as 'T'; null stays null.
     */
    public String getTreeTime() {
        return treeTime == null ? null : treeTime.replace("+", "");
    }

    /**
     * A leading '+' is the reminder flag. It lives inside treeTime, so it is lost whenever
     * setTreeTime stores a different value.
     */
    public boolean getTodayHasRemind() {
        return treeTime != null && treeTime.startsWith("+");
    }

    /**
     * Does nothing when treeTime is null or the flag already matches. Adding goes through
     * setTreeTime, whose stripped comparison never equals a value that starts with '+', so the
     * store always happens; removing drops the first character.
     */
    public void setTodayHasRemind(boolean hasRemind) {
        if (treeTime == null) {
            return;
        }
        boolean has = treeTime.startsWith("+");
        if (hasRemind == has) {
            return;
        }
        if (hasRemind) {
            setTreeTime("+" + treeTime);
        } else {
            if (has) {
                treeTime = treeTime.substring(1, treeTime.length());
            }
        }
    }

    /**
     * A trailing '+' is the water flag, kept apart from the leading one; 'T' with both flags set
     * is '+T+'.
     */
    public boolean getTodayHasWater() {
        return treeTime != null && treeTime.endsWith("+");
    }

    /**
     * Follows the same rules as the reminder setter but works at the end of the string: 'T'
     * becomes 'T+' and 'T+' becomes 'T'.
     */
    public void setTodayHasWater(boolean hasWater) {
        if (treeTime == null) {
            return;
        }
        boolean has = treeTime.endsWith("+");
        if (hasWater == has) {
            return;
        }
        if (hasWater) {
            treeTime = treeTime + "+";
        } else {
            if (has) {
                treeTime = treeTime.substring(0, treeTime.length() - 1);
            }
        }
    }

    /**
     * Compares the argument with the stored value after its markers are removed. If '+T+' is
     * stored and time is 'T', nothing changes and both flags survive; any other value replaces the
     * whole string and so drops both flags.
     */
    public void setTreeTime(String time) {
        if (TextUtils.equals(getTreeTime(), time)) return;
        treeTime = time;
    }

    public String getTreeGifUrl() {
        return treeGifUrl;
    }

    public void setTreeGifUrl(String treeGifUrl) {
        this.treeGifUrl = treeGifUrl;
    }

    public String getTreeUrl() {
        return treeUrl;
    }

    public void setTreeUrl(String treeUrl) {
        this.treeUrl = treeUrl;
    }

    public long getLatestReplyDate() {
        return latestReplyDate;
    }

    public void setLatestReplyDate(long latestReplyDate) {
        this.latestReplyDate = latestReplyDate;
    }

    public String getFundIds() {
        return fundIds;
    }

    public void setFundIds(String fundIds) {
        this.fundIds = fundIds;
    }

    //添加成功返回true，添加失败(fundId已经存在)返回false
    public boolean appendFundId(String fundId) {
        boolean addSucc = false;
        // With a null or empty list, the new id becomes the whole list.
        if (TextUtils.isEmpty(this.fundIds)) {
            this.fundIds = fundId;
            addSucc = true;
        } else if ("all".equals(fundIds)) {
            //这种情况默认已经包含，无需再次添加
            addSucc = false;
        } else if (!("," + fundIds + ",").contains("," + fundId + ",")) {
            // Commas wrap both sides so only whole ids match. With '12,3', appending '2' finds no
            // ',2,' in ',12,3,' and gives '12,3,2', while appending '3' is found and returns
            // false.
            fundIds = fundIds + "," + fundId;
            addSucc = true;
        }
        return addSucc;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public int getUserBeans() {
        return userBeans;
    }

    public void setUserBeans(int userBeans) {
        this.userBeans = userBeans;
    }

    public boolean isFundEyeOpen() {
        return fundEyeOpen;
    }

    public void setFundEyeOpen(boolean fundEyeOpen) {
        this.fundEyeOpen = fundEyeOpen;
    }

    public int getFundExpend() {
        return fundExpend;
    }

    public void setFundExpend(int fundExpend) {
        this.fundExpend = fundExpend;
    }

    public int getFundShow() {
        return fundShow;
    }

    public void setFundShow(int fundShow) {
        this.fundShow = fundShow;
    }

    /**
     * Deserializes the stored bytes. Null bytes, empty bytes (what setFormBooks stores for an
     * empty list) and any read or cast failure are logged and give null, never an empty list.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<AccountBook> getFormBooks() {
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(formBooks));
            return (ArrayList<AccountBook>) ois.readObject();
        } catch (Exception e) {
            Log.e("---", "deSerialize formBooks failed!");
            return null;
        }
    }

    /**
     * Null or empty input stores an empty array. Otherwise the list and its elements are
     * Java-serialized; if that throws, for example on an element that is not Serializable, the
     * error is logged and the previous bytes are kept.
     */
    public void setFormBooks(ArrayList<AccountBook> formBooks) {
        try {
            if (formBooks == null || formBooks.size() == 0) {
                this.formBooks = new byte[0];
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(formBooks);
            this.formBooks = baos.toByteArray();
        } catch (Exception e) {
            Log.e("---", "Serialize formBooks failed!");
        }
    }


    /**
     * Follows the same rules as getFormBooks, applied to the member list bytes.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<FormMember> getFormMembers() {
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(formMembers));
            return (ArrayList<FormMember>) ois.readObject();
        } catch (Exception e) {
            Log.e("---", "deSerialize formMembers failed!");
            return null;
        }
    }

    /**
     * Follows the same rules as setFormBooks: empty input stores an empty array, and a
     * serialization failure keeps the old bytes.
     */
    public void setFormMembers(ArrayList<FormMember> formMembers) {
        try {
            if (formMembers == null || formMembers.size() == 0) {
                this.formMembers = new byte[0];
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(formMembers);
            this.formMembers = baos.toByteArray();
        } catch (Exception e) {
            Log.e("---", "Serialize formMembers failed!");
        }
    }

    public boolean isFormShowPieView() {
        return formShowPieView;
    }

    public void setFormShowPieView(boolean formShowPieView) {
        this.formShowPieView = formShowPieView;
    }

    public boolean isVoiceOpen() {
        return voiceOpen;
    }

    public void setVoiceOpen(boolean voiceOpen) {
        this.voiceOpen = voiceOpen;
    }
}
