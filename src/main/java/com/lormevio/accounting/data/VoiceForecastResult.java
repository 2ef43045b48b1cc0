package com.lormevio.accounting.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A charge recognised from a spoken sentence: amount, bill type name, account and member names,
 * date ("yyyy-MM-dd") and time. uuid identifies the recognition for the feedback call. Parcelable,
 * as it is handed to the result screen and the feedback service.
 */
public class VoiceForecastResult implements Parcelable {
    private String uuid;
    private double money;
    private String typeName;
    private String account;
    private String member;
    private String date;
    private String time;

    public VoiceForecastResult() {
    }

    protected VoiceForecastResult(Parcel in) {
        uuid = in.readString();
        money = in.readDouble();
        typeName = in.readString();
        account = in.readString();
        member = in.readString();
        date = in.readString();
        time = in.readString();
    }

    public static final Creator<VoiceForecastResult> CREATOR = new Creator<VoiceForecastResult>() {
        @Override
        public VoiceForecastResult createFromParcel(Parcel in) {
            return new VoiceForecastResult(in);
        }

        @Override
        public VoiceForecastResult[] newArray(int size) {
            return new VoiceForecastResult[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public double getMoney() {
        return money;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAccount() {
        return account;
    }

    public String getMember() {
        return member;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uuid);
        parcel.writeDouble(money);
        parcel.writeString(typeName);
        parcel.writeString(account);
        parcel.writeString(member);
        parcel.writeString(date);
        parcel.writeString(time);
    }
}
