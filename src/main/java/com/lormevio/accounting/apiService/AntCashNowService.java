/*
 * Declares operations on cash-now accounts, found by fund id or remind id, with summary and
 * loan-limit queries and add, modify and delete calls, all returned as RxJava Singles. Next to
 * them sit blocking synchronization methods that fetch a user's raw rows given a last sync time,
 * merge incoming rows from an iterator and drop a user's rows.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.data.antLoan.AntLoanSummaryData;
import com.lormevio.accounting.db.AntCashNow;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface AntCashNowService {


    Single<Optional<AntCashNow>> getAntCashNowByFundId(Context context, String fundId);

    Single<Optional<AntCashNow>> getAntCashNowByRemindId(Context context, String remindId);

    Single<AntLoanSummaryData> getAntCashNowSummaryData(Context context, String userId);

    Single<Integer> addModifyAntCashNow(Context context, AntCashNow antLoan, boolean loanInfoModify);

    Single<Integer> deleteAntCashNow(Context context, AntCashNow antLoan);

    Single<Double> getAntCashNowLoanLimit(Context context, String userId);

    /**
     * 同步使用
     */
    List<AntCashNow.Raw> getSyncAntAccounts(Context context, String userId, long lastSyncTime) throws SQLException;


    boolean mergeAntAccounts(Context context, Iterator<AntCashNow.Raw> iterator, long adjustTime, long lastSyncTime);

    int dropAntAccounts(Context context, String userId) throws SQLException;
}
