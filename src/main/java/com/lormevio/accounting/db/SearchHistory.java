/*
 * Maps one entry of the bk_search_history table, which stores a search string, a user id and a
 * time as a long, under an _id that ORMLite generates. It is a Parcelable, and the Parcel
 * constructor reads the four fields in the order writeToParcel writes them.
 */
package com.lormevio.accounting.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.FromVersion;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bk_search_history", daoClass = JZDao.class)
@FromVersion(1.8)
public final class SearchHistory implements Parcelable {

    /**
     * These match the literal column names in the annotations below; the annotations do not refer
     * to these constants.
     */
    public static final String C_USER_ID = "cuserid";
    public static final String C_DATE_TIME = "ctime";
    public static final String C_SEARCH_STR = "csearchstr";

    /**
     * ORMLite assigns this on insert. There is no getter or setter, but the value still travels
     * through a Parcel.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private long id;

    @DatabaseField(columnName = "csearchstr")
    private String searchStr;

    @DatabaseField(columnName = "cuserid")
    private String userId;

    /**
     * Stored as a plain number in the ctime column, not as a formatted date.
     */
    @DatabaseField(columnName = "ctime")
    private long date;

    public SearchHistory(){}

    /**
     * The order must match writeToParcel: id, searchStr, userId, then date.
     */
    protected SearchHistory(Parcel in){
        id = in.readLong();
        searchStr = in.readString();
        userId = in.readString();
        date = in.readLong();
    }

    public static final Creator<SearchHistory> CREATOR = new Creator<SearchHistory>() {
        @Override
        public SearchHistory createFromParcel(Parcel in) {
            return new SearchHistory(in);
        }

        @Override
        public SearchHistory[] newArray(int size) {
            return new SearchHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(searchStr);
        dest.writeString(userId);
        dest.writeLong(date);
    }

    public String getSearchStr() {
        return searchStr;
    }



    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
