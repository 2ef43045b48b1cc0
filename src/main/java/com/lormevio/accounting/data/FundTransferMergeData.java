/*
 * Groups the out, in and fee charges of one transfer so they travel together in a Parcel. The
 * Parcel constructor reads the three charges in the same order writeToParcel writes them, and only
 * the fee can be replaced after construction.
 */
package com.lormevio.accounting.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.UserCharge;

/**
 * The charges of one fund transfer: out of the source account, into the target account, and the
 * fee (null when there is none). Parcelable, as it is handed to the detail screen.
 */
public class FundTransferMergeData implements Parcelable {
    private UserCharge ucOut;
    private UserCharge ucIn;
    private UserCharge ucFee;

    public FundTransferMergeData(UserCharge ucOut, UserCharge ucIn, UserCharge ucFee) {
        this.ucOut = ucOut;
        this.ucIn = ucIn;
        this.ucFee = ucFee;
    }

    /**
     * Reading must follow writeToParcel's order (out, in, fee); swapping two reads would put the
     * wrong charge in each field. UserCharge's class loader lets readParcelable find its creator.
     */
    protected FundTransferMergeData(Parcel in) {
        ucOut = in.readParcelable(UserCharge.class.getClassLoader());
        ucIn = in.readParcelable(UserCharge.class.getClassLoader());
        ucFee = in.readParcelable(UserCharge.class.getClassLoader());
    }

    public static final Creator<FundTransferMergeData> CREATOR = new Creator<FundTransferMergeData>() {
        @Override
        public FundTransferMergeData createFromParcel(Parcel in) {
            return new FundTransferMergeData(in);
        }

        @Override
        public FundTransferMergeData[] newArray(int size) {
            return new FundTransferMergeData[size];
        }
    };

    public UserCharge getUcOut() {
        return ucOut;
    }

    public UserCharge getUcIn() {
        return ucIn;
    }

    public UserCharge getUcFee() {
        return ucFee;
    }

    public void setUcFee(UserCharge ucFee) {
        this.ucFee = ucFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable accepts null, so a transfer without a fee round-trips with ucFee null.
        parcel.writeParcelable(ucOut, i);
        parcel.writeParcelable(ucIn, i);
        parcel.writeParcelable(ucFee, i);
    }
}
