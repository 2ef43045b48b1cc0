/*
 * Holds one period's totals: income, spending, charge and day counts, an optional credit repayment
 * and three further amounts, all carried across a Parcel. Only the five-argument constructor and
 * setInstallmentMoney send amounts through Utility.keepDecimalPlaces. The public fields and the
 * other setters store values exactly as given. The Parcel constructor and writeToParcel have to
 * follow one shared sequence.
 */
package com.lormevio.accounting.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.utils.Utility;

public class MonthTotalData implements Parcelable {
    private String date;
    /**
     * Public and mutable, so code that assigns these fields directly skips the rounding the
     * constructor applies.
     */
    public double in;
    public double out;
    public int chargeCount;
    public int dayCount;
    public CreditRepayment creditRepay;
    public double repayMoney;
    public double beRepayMoney;
    public double installmentMoney;

    /**
     * Only the date is set; the amounts and counts start at 0 and creditRepay at null.
     */
    public MonthTotalData(String date) {
        super();
        this.date = date;
    }

    public MonthTotalData(String date, double in, double out, int chargeCount, int dayCount) {
        super();
        this.date = date;
        // in and out pass through Utility.keepDecimalPlaces with 2 as the first argument before
        // they are stored.
        this.in = Utility.keepDecimalPlaces(2, in);
        this.out = Utility.keepDecimalPlaces(2, out);
        this.chargeCount = chargeCount;
        this.dayCount = dayCount;
    }


    public static final Creator<MonthTotalData> CREATOR = new Creator<MonthTotalData>() {
        @Override
        public MonthTotalData createFromParcel(Parcel in) {
            return new MonthTotalData(in);
        }

        @Override
        public MonthTotalData[] newArray(int size) {
            return new MonthTotalData[size];
        }
    };

    /**
     * Values are restored exactly as written and are not run through keepDecimalPlaces again.
     */
    protected MonthTotalData(Parcel in) {
        date = in.readString();
        this.in = in.readDouble();
        this.out = in.readDouble();
        this.chargeCount = in.readInt();
        this.dayCount = in.readInt();
        // Uses the class loader of CreditRepayment so that the nested Parcelable can be recreated;
        // a null written by writeToParcel reads back as null.
        creditRepay = in.readParcelable(CreditRepayment.class.getClassLoader());
        repayMoney = in.readDouble();
        beRepayMoney = in.readDouble();
        installmentMoney = in.readDouble();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCreditRepay(CreditRepayment creditRepay) {
        this.creditRepay = creditRepay;
    }

    /**
     * Unlike setInstallmentMoney, this setter and setBeRepayMoney store the value without
     * rounding.
     */
    public void setRepayMoney(double repayMoney) {
        this.repayMoney = repayMoney;
    }

    public void setBeRepayMoney(double beRepayMoney) {
        this.beRepayMoney = beRepayMoney;
    }

    public void setInstallmentMoney(double money) {
        // Calls the one-argument overload of keepDecimalPlaces, not the two-argument form the
        // constructor uses with 2.
        this.installmentMoney = Utility.keepDecimalPlaces(money);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sequence is date, in, out, chargeCount, dayCount, creditRepay, repayMoney, beRepayMoney,
     * installmentMoney. The
     * Parcel constructor depends on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeDouble(in);
        dest.writeDouble(out);
        dest.writeInt(chargeCount);
        dest.writeInt(dayCount);
        // flags are passed through so that the nested CreditRepayment is written under the same
        // conditions as this object.
        dest.writeParcelable(creditRepay, flags);
        dest.writeDouble(repayMoney);
        dest.writeDouble(beRepayMoney);
        dest.writeDouble(installmentMoney);
    }
}
