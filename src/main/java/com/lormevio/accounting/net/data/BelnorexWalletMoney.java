/*
 * Carries a wallet amount and a text value between Android components as a Parcelable. The parcel
 * constructor reads the fields in the same order that writeToParcel writes them. The no-argument
 * constructor leaves the amount at 0.0 and the string null.
 */
package com.lormevio.accounting.net.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BelnorexWalletMoney implements Parcelable {
    private double accountMoney;
    private String regulation;

    /**
     * Reads the double before the string; if this order stops matching writeToParcel, values come
     * back shifted or corrupted.
     */
    protected BelnorexWalletMoney(Parcel in) {
        accountMoney = in.readDouble();
        regulation = in.readString();
    }

    public static final Creator<BelnorexWalletMoney> CREATOR = new Creator<BelnorexWalletMoney>() {
        @Override
        public BelnorexWalletMoney createFromParcel(Parcel in) {
            return new BelnorexWalletMoney(in);
        }

        @Override
        public BelnorexWalletMoney[] newArray(int size) {
            return new BelnorexWalletMoney[size];
        }
    };

    public double getAccountMoney() {
        return accountMoney;
    }

    public String getRegulation() {
        return regulation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(accountMoney);
        parcel.writeString(regulation);
    }

    public BelnorexWalletMoney() {
    }
}
