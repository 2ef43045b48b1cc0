/*
 * Pairs a LoanOwed record with its image count, interest and bad-debt amounts for display. The
 * amounts are stored as given and passed through Utility.keepDecimalPlaces with 2 places only when
 * read.
 */
package com.lormevio.accounting.data;

import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.utils.Utility;

public class LoanOwedData {

    int imgCount;//图片个数
    LoanOwed loanOwed;
    double interest;
    double badDebts;

    public LoanOwedData(LoanOwed loanOwed) {
        this.loanOwed = loanOwed;
    }

    public void setLoanOwed(LoanOwed loanOwed) {
        this.loanOwed = loanOwed;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public void setBadDebts(double badDebts) {
        this.badDebts = badDebts;
    }

    public LoanOwed getLoanOwed() {
        return loanOwed;
    }

    public int getImgCount() {
        return imgCount;
    }

    public double getInterest() {
        // The stored value stays unchanged, and each call reduces it to two decimal places.
        return Utility.keepDecimalPlaces(2,interest);
    }

    public double getBadDebts() {
        return Utility.keepDecimalPlaces(2,badDebts);
    }
}
