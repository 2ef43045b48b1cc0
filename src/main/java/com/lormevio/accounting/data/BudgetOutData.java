/*
 * Parcelable pair of a Budget and a money amount, so it can be passed in a Bundle or Intent.
 */
package com.lormevio.accounting.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.Budget;

public class BudgetOutData implements Parcelable {
    public Budget budget;
    public double money;

    public BudgetOutData(Budget budget, double money) {
        this.budget = budget;
        this.money = money;
    }

    /**
     * Fields must be read in the order writeToParcel writes them, budget then money; changing one
     * order without the other corrupts the restored values.
     */
    protected BudgetOutData(Parcel in) {
        // Budget's class loader is passed so the nested Parcelable can be rebuilt.
        budget = in.readParcelable(Budget.class.getClassLoader());
        money = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(budget, flags);
        dest.writeDouble(money);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BudgetOutData> CREATOR = new Creator<BudgetOutData>() {
        @Override
        public BudgetOutData createFromParcel(Parcel in) {
            return new BudgetOutData(in);
        }

        @Override
        public BudgetOutData[] newArray(int size) {
            return new BudgetOutData[size];
        }
    };
}
