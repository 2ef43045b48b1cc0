/*
 * Immutable pair of a bill type name and an int type code that can travel through a Parcel and
 * serve as a hash key. equals and hashCode both use the name and the code, so they stay consistent
 * with each other.
 */
package com.lormevio.accounting.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FormBillType implements Parcelable {
    public final String name;
    public final int iType;

    public FormBillType(String name, int iType) {
        this.name = name;
        this.iType = iType;
    }

    protected FormBillType(Parcel in) {
        name = in.readString();
        iType = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iType);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false. Further down,
        // TextUtils.equals treats two null names as equal.
        if (!(o instanceof FormBillType)) {
            return false;
        }

        FormBillType target = (FormBillType) o;

        return TextUtils.equals(name, target.name)
                && target.iType == iType;
    }

    @Override
    public int hashCode() {
        // A null name hashes as 0, in line with equals treating null names as equal. For example,
        // a null name with iType 2 hashes to 2.
        int result = name != null ? name.hashCode() : 0;
        return 31 * result + iType;
    }

    public static final Creator<FormBillType> CREATOR = new Creator<FormBillType>() {
        @Override
        public FormBillType createFromParcel(Parcel in) {
            return new FormBillType(in);
        }

        @Override
        public FormBillType[] newArray(int size) {
            return new FormBillType[size];
        }
    };
}
