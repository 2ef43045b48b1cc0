/*
 * Carries the points balance and its yuan value to the withdraw screen as a Parcel. The Parcel
 * constructor and writeToParcel must use the same order: int, int, String, double, String.
 */
package com.lormevio.accounting.net.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's points and what they are worth: exchangeRate points make one yuan, withDrawMoney is
 * the amount in yuan that can be withdrawn. Parcelable, as it is handed to the withdraw screen.
 */
public class IntegralTotalData implements Parcelable {
    private int amount;
    /**
     * Points per yuan. For example, with exchangeRate 100, an amount of 2500 points is worth 25
     * yuan.
     */
    private int exchangeRate;
    private String rateUpdateTime;
    private double withDrawMoney;
    private String pointsWithDrawDesc;

    protected IntegralTotalData(Parcel in) {
        amount = in.readInt();
        exchangeRate = in.readInt();
        rateUpdateTime = in.readString();
        // Must stay a readDouble to match the writeDouble in writeToParcel. Reading another type
        // here would misalign pointsWithDrawDesc, which comes after it.
        withDrawMoney = in.readDouble();
        pointsWithDrawDesc = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a Parcel
     * or allocates arrays of them.
     */
    public static final Creator<IntegralTotalData> CREATOR = new Creator<IntegralTotalData>() {
        @Override
        public IntegralTotalData createFromParcel(Parcel in) {
            return new IntegralTotalData(in);
        }

        @Override
        public IntegralTotalData[] newArray(int size) {
            return new IntegralTotalData[size];
        }
    };

    public IntegralTotalData() {
    }

    public int getAmount() {
        return amount;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public String getRateUpdateTime() {
        return rateUpdateTime;
    }

    public double getWithDrawMoney() {
        return withDrawMoney;
    }

    public String getPointsWithDrawDesc() {
        return pointsWithDrawDesc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(amount);
        parcel.writeInt(exchangeRate);
        parcel.writeString(rateUpdateTime);
        parcel.writeDouble(withDrawMoney);
        parcel.writeString(pointsWithDrawDesc);
    }
}
