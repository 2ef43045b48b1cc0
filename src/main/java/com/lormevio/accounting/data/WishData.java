/*
 * Pairs a Wish record with an amount so both can travel together inside an Android Bundle or
 * Intent. Parcelable serialisation writes the wish first and the amount second.
 */
package com.lormevio.accounting.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.Wish;

public class WishData implements Parcelable {

    private Wish wish;
    private double money;

    public WishData(Wish wish, double money) {
        this.wish = wish;
        this.money = money;
    }

    public Wish getWish() {
        return wish;
    }

    public void setWish(Wish wish) {
        this.wish = wish;
    }


    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * The fields must be read in the same order writeToParcel writes them (wish, then money), or
     * the amount would be read from the wrong bytes.
     */
    protected WishData(Parcel in) {
        // Uses Wish's class loader, so Wish must itself be Parcelable for the nested read to work.
        wish = in.readParcelable(Wish.class.getClassLoader());
        money = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(wish, flags);
        dest.writeDouble(money);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field so the framework can rebuild WishData objects
     * and arrays.
     */
    public static final Creator<WishData> CREATOR = new Creator<WishData>() {
        @Override
        public WishData createFromParcel(Parcel in) {
            return new WishData(in);
        }

        @Override
        public WishData[] newArray(int size) {
            return new WishData[size];
        }
    };
}
