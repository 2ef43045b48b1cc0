/*
 * Holds one daily word filled by the deserializer and passed between screens as a Parcel of four
 * strings, in the order cdate, textcontent, textauthor, curl. Only curl has a setter, so the image
 * url is the one value callers can replace, and the replaced value is the one that gets parcelled.
 */
package com.lormevio.accounting.net.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One daily word: date (cdate), text, author and background image url (curl). Parcelable, as it is
 * handed to the share screen.
 */
public class PrettyDetail implements Parcelable {
    private String cdate;
    private String textcontent;
    private String textauthor;
    private String curl;

    /**
     * Reads the strings in writeToParcel's order. Since all four are strings, a swapped order
     * would not fail but would put text into the wrong field.
     */
    protected PrettyDetail(Parcel in) {
        cdate = in.readString();
        textcontent = in.readString();
        textauthor = in.readString();
        curl = in.readString();
    }

    public static final Creator<PrettyDetail> CREATOR = new Creator<PrettyDetail>() {
        @Override
        public PrettyDetail createFromParcel(Parcel in) {
            return new PrettyDetail(in);
        }

        @Override
        public PrettyDetail[] newArray(int size) {
            return new PrettyDetail[size];
        }
    };

    public PrettyDetail() {
    }

    public String getCdate() {
        return cdate;
    }

    public String getTextcontent() {
        return textcontent;
    }

    public String getTextauthor() {
        return textauthor;
    }

    public String getCurl() {
        return curl;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cdate);
        parcel.writeString(textcontent);
        parcel.writeString(textauthor);
        parcel.writeString(curl);
    }
}
