/*
 * Declares operations on cash-now loans and their repayment charges that return RxJava Singles,
 * plus three blocking methods used by synchronization. The reactive methods take a Context with
 * user, books, loan or charge ids. The single-loan lookup wraps its result in Optional because an
 * RxJava 2 Single cannot emit null.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.antLoan.AntLoanItemData;
import com.lormevio.accounting.data.antLoan.AntLoanPayBundle;
import com.lormevio.accounting.db.AntCashNowLoan;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface AntCashNowLoanService {

    /**
     * Paged variant: page and pageSize select a slice, whereas getAntLoanNotFinishData takes no
     * paging.
     */
    Single<List<AntLoanItemData>> getAntLoanData(Context context, String userID, String booksId, int page, int pageSize);

    Single<Optional<AntCashNowLoan>> getAntLoanById(Context context, String id);

    Single<List<AntLoanItemData>> getAntLoanNotFinishData(Context context,
                                                          String userID, String booksId);

    Single<List<UserCharge>> getLoanChargeById(Context context, String chargeId);

    Single<Double> getLoanLeftCapital(Context context, String chargeId);

    Single<List<ChargeItemData>> getLoanCharges(Context context, String chargeId);

    Single<Integer> addOrModifyAntCashNowLoan(Context context, AntCashNowLoan loan);

    Single<Integer> addOrModifyLoanPayCharges(Context context, AntLoanPayBundle bundle);

    Single<Integer> deleteLoan(Context context, String userId, String loanId);

    Single<Integer> deleteLoanCharge(Context context, String userId, String booksId, String chargeId);

    /**
     * 同步使用
     */
    List<AntCashNowLoan.Raw> getSyncAntLoans(Context context, String userId, long lastSyncTime) throws SQLException;


    /**
     * Unlike the sync fetch and drop, this merge declares no checked SQLException and reports its
     * outcome as a boolean.
     */
    boolean mergeAntLoans(Context context, Iterator<AntCashNowLoan.Raw> iterator, long adjustTime, long lastSyncTime);

    int dropAntLoans(Context context, String userId) throws SQLException;
}
