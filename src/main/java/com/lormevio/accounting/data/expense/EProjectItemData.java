/*
 * Summary of one expense project for list display: id, name, amount, total and done counts, an
 * extra amount, a yyyy-MM-dd date string and a done flag. getDate parses the string the same way
 * ECDate does. Parcelable support carries only the name, amount, counts and date.
 */
package com.lormevio.accounting.data.expense;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EProjectItemData implements Parcelable, IExpenseData {

    public String pName;
    public double money;
    public int totalNum;
    public int doneNum;
    public String d;
    public String epId;
    public double extra;
    public boolean done;

    public EProjectItemData(String epId,String name,double money,int totalNum,int doneNum,double extra,String date,boolean done) {
        this.epId = epId;
        pName = name;
        this.money = money;
        this.totalNum = totalNum;
        this.doneNum = doneNum;
        this.extra = extra;
        this.d = date;
        this.done = done;
    }

    /**
     * Returns null after printing the stack trace when d is not in yyyy-MM-dd form.
     */
    public Date getDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return simpleDateFormat.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Restores only pName, money, totalNum, doneNum and d, so after unparcelling epId is null,
     * extra is 0.0 and done is false.
     */
    protected EProjectItemData(Parcel in) {
        this.pName = in.readString();
        this.money = in.readDouble();
        this.totalNum = in.readInt();
        this.doneNum = in.readInt();
        this.d=in.readString();
    }

    /**
     * Writes in the same five-field order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pName);
        dest.writeDouble(this.money);
        dest.writeInt(this.totalNum);
        dest.writeInt(this.doneNum);
        dest.writeString(this.d);
    }

    /**
     * The text covers the same five fields as the Parcel form; epId, extra and done are not
     * printed.
     */
    @Override
    public String toString() {
        return "EProjectItemData{" +
                "pName='" + pName + '\'' +
                ", money=" + money +
                ", totalNum=" + totalNum +
                ", doneNum=" + doneNum +
                ", d=" + d +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EProjectItemData> CREATOR = new Creator<EProjectItemData>() {
        @Override
        public EProjectItemData createFromParcel(Parcel in) {
            return new EProjectItemData(in);
        }

        @Override
        public EProjectItemData[] newArray(int size) {
            return new EProjectItemData[size];
        }
    };
}
