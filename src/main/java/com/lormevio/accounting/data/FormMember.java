/*
 * A member of a book as shown in charts, holding ids, a name, a local flag and a colour parsed
 * once from text into an int. It can be sent through a Parcel or through Java serialization.
 * Identity rests on memberId alone.
 */
package com.lormevio.accounting.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.utils.Utility;

import java.io.Serializable;

public class FormMember implements Parcelable, Serializable {
    public final String memberId;
    public final String bookId;
    public final String memberName;
    public final int color;
    public final boolean isLocalMember;

    public FormMember(String memberId, boolean isLocalMember, String memberName, String color, String bookId) {
        this.memberId = memberId;
        this.bookId = bookId;
        this.isLocalMember = isLocalMember;
        this.memberName = memberName;
        // Converts the colour text to an int once here, so the Parcel carries only the int.
        this.color = Utility.parseColor(color);
    }

    protected FormMember(Parcel in) {
        memberId = in.readString();
        bookId = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        isLocalMember = in.readByte() != 0;
        memberName = in.readString();
        color = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(bookId);
        dest.writeByte((byte) (isLocalMember ? 1 : 0));
        dest.writeString(memberName);
        dest.writeInt(color);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FormMember)) {
            return false;
        }

        // Two members are equal when their memberIds match, whatever their names, colours or
        // books. memberId must not be null here or in hashCode.
        return ((FormMember) o).memberId.equals(memberId);
    }

    @Override
    public int hashCode() {
        return memberId.hashCode();
    }

    public static final Creator<FormMember> CREATOR = new Creator<FormMember>() {
        @Override
        public FormMember createFromParcel(Parcel in) {
            return new FormMember(in);
        }

        @Override
        public FormMember[] newArray(int size) {
            return new FormMember[size];
        }
    };

}
