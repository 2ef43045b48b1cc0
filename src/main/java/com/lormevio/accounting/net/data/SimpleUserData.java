/*
 * Wraps one user record whose nested type can be passed between Android components. The outer
 * holder has no parcel support of its own, so only the inner user is flattened. Its parcel
 * constructor reads five strings and then one int, in exactly the order that writeToParcel writes
 * them.
 */
package com.lormevio.accounting.net.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleUserData {

    private SimpleUser user;

    public SimpleUser getUser() {
        return user;
    }

    public void setUser(SimpleUser user) {
        this.user = user;
    }

    /**
     * Five string fields plus the hasCharge int make up the parcel payload. Any field added here
     * must go in the same position in both the parcel constructor and writeToParcel.
     */
    public static class SimpleUser implements Parcelable {

        private String cmobileNo;
        private String cuserName;
        private String cicon;
        private String cuserId;
        private String crealName;

        public String getCuserId() {
            return cuserId;
        }


        public String getCrealName() {
            return crealName;
        }

        public void setCrealName(String crealName) {
            this.crealName = crealName;
        }

        public void setCuserId(String cuserId) {
            this.cuserId = cuserId;
        }

        public String getCmobileNo() {
            return cmobileNo;
        }

        public void setCmobileNo(String cmobileNo) {
            this.cmobileNo = cmobileNo;
        }

        public String getCuserName() {
            return cuserName;
        }

        public void setCuserName(String cuserName) {
            this.cuserName = cuserName;
        }

        public String getCicon() {
            return cicon;
        }

        public void setCicon(String cicon) {
            this.cicon = cicon;
        }

        public int getHasCharge() {
            return hasCharge;
        }

        /**
         * An int that no code sets stays 0, so a user built with the no-argument constructor reads
         * as the 0 case.
         */
        private int hasCharge;//0白嫖党，1付费党

        /**
         * The read order is cuserId, cmobileNo, cuserName, cicon, crealName, then hasCharge. This
         * differs from the order the fields are declared, but it matches writeToParcel, which is
         * what keeps values aligned.
         */
        protected SimpleUser(Parcel in) {
            cuserId = in.readString();
            cmobileNo = in.readString();
            cuserName = in.readString();
            cicon = in.readString();
            crealName = in.readString();
            hasCharge = in.readInt();
        }

        public static final Creator<SimpleUser> CREATOR = new Creator<SimpleUser>() {
            @Override
            public SimpleUser createFromParcel(Parcel in) {
                return new SimpleUser(in);
            }

            @Override
            public SimpleUser[] newArray(int size) {
                return new SimpleUser[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(cuserId);
            parcel.writeString(cmobileNo);
            parcel.writeString(cuserName);
            parcel.writeString(cicon);
            parcel.writeString(crealName);
            parcel.writeInt(hasCharge);
        }

        /**
         * Leaves every string null and hasCharge at 0. No setter for hasCharge exists in this
         * class, so within it the field is set only by the parcel constructor.
         */
        public SimpleUser() {
        }
    }
}
