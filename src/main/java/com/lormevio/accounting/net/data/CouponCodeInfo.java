/*
 * Holds one exchange code's details. An instance is filled from the server answer and carried
 * between screens as a Parcel. writeToParcel and the Parcel constructor must handle the five
 * fields in the same order and types: two strings, an int, then two strings.
 */
package com.lormevio.accounting.net.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an exchange code stands for. tickettype 0 is exchanged at once, 1 is a coupon used on the
 * purchase page (sent back there in an Intent, hence Parcelable).
 */
public class CouponCodeInfo implements Parcelable {
    private String code;
    private String name;
    private int tickettype;
    private String exchangetype;
    private String expiredate;

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel has no field names. Adding
     * or moving a field in one method but not the other shifts every later value.
     */
    protected CouponCodeInfo(Parcel in) {
        code = in.readString();
        name = in.readString();
        tickettype = in.readInt();
        exchangetype = in.readString();
        expiredate = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel
     * and to allocate typed arrays.
     */
    public static final Creator<CouponCodeInfo> CREATOR = new Creator<CouponCodeInfo>() {
        @Override
        public CouponCodeInfo createFromParcel(Parcel in) {
            return new CouponCodeInfo(in);
        }

        @Override
        public CouponCodeInfo[] newArray(int size) {
            return new CouponCodeInfo[size];
        }
    };

    public CouponCodeInfo() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getTickettype() {
        return tickettype;
    }

    public String getExchangetype() {
        return exchangetype;
    }

    public String getExpiredate() {
        return expiredate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeInt(tickettype);
        parcel.writeString(exchangetype);
        parcel.writeString(expiredate);
    }
}
