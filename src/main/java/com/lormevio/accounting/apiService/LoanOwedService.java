/*
 * Declares loan and debt records and the charges tied to them. Calls create or update a record
 * with its images, add rate-bearing and additional charges from a fund account, end, restore or
 * delete a record or one of its charges, and list or total records for reports. Every call except
 * the three sync methods returns an RxJava Single. Those three read raw rows by sync time, merge
 * incoming raw rows between two sync times, and drop a user's data on the calling thread.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.data.LoanOwedData;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public interface LoanOwedService {

    Single<Integer> addLoanOwed(Context context, LoanOwed loanOwed,
                                List<UserImages> userImages);

    /**
     * This takes a money_rate that generateAdditionalLoanOwed lacks. Both also take the fund
     * account, a time, an amount and a trailing free string.
     */
    Single<Integer> generateChangeLoanOwed(Context context, LoanOwed loanOwed, FundAccount fundAccount,
                                           Date money_time, double amount, double money_rate, String string);

    Single<Integer> generateAdditionalLoanOwed(Context context, LoanOwed loanOwed, FundAccount fundAccount,
                                               Date money_time, double amount, String string);

    /**
     * Edits an existing charge passed as a UserCharge, not one built from a LoanOwed. It takes the
     * same fund, time, amount and rate inputs as generateChangeLoanOwed.
     */
    Single<Integer> updateChangeLoanOwed(Context context, UserCharge additional, FundAccount fundAccount,
                                         Date money_time, double amount, double money_rate, String string);

    Single<Integer> updateLoanOwed(Context context, LoanOwed loanOwed, double amount,
                                   List<UserImages> userImages);

    Single<Integer> endLoanOwed(Context context, LoanOwed loanOwed, double newAmount, double totalAmout);

    Single<List<UserCharge>> getChangeUcList(Context context, LoanOwed currentLoanOwed);

    Single<Optional<LoanOwed>> getLoanOwedById(Context context, String id);

    Single<List<LoanOwed>> getLoanOwedInAccount(Context context, String userId,
                                                FundAccount fundAccount);

    Single<Optional<UserCharge>> getLatestLOCharge(Context context, LoanOwed loanOwed);

    Single<Integer> restoreLoanOwed(Context context, LoanOwed loanOwed);

    /**
     * Takes the parent LoanOwed along with the charge, while deleteChangeLoanOwed takes the charge
     * alone.
     */
    Single<Integer> deleteChangeCharge(Context context, UserCharge loanOwedCharge, LoanOwed loanOwed);

    Single<Integer> deleteLoanOwed(Context context, LoanOwed loanOwed);

    Single<Integer> deleteChangeLoanOwed(Context context, UserCharge loanOwedCharge);


    /**
     * Filters by title and by the four int inputs type, year, month and settle.
     */
    Single<List<LoanOwedData>> getLoanOwedData(Context context, String userId, String title,
                                               int type, int year, int month, int settle);

    /**
     * Takes its date range as two strings rather than Date values, unlike the generate methods.
     * Totals come back as an array of boxed Double values.
     */
    Single<Double[]> getLoanOwedTotalMsg(Context context, String userId,
                                         String title, String beforeDate, String afterDate);

    Single<Optional<LoanOwed>> getLoanOwedByRemindId(Context context, String remindId, String userId);


    /**
     * Blocking, so database errors surface as a checked SQLException rather than a Single error.
     */
    List<LoanOwed.Raw> getSyncLoanOweds(Context context, String userId, long syncTime) throws SQLException;

    /**
     * 合并借贷关联流水
     */
    boolean mergeLoanOweds(Context context, Iterator<LoanOwed.Raw> it, long lastSyncTime, long newSyncTime);

    /**
     * Returns its int directly and, unlike getSyncLoanOweds, declares no SQLException.
     */
    int dropLoanOwedData(Context context, String userId);
}
