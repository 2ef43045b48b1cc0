/*
 * Declares credit account extra settings: fetching them by fund account or remind, saving,
 * recovering, logging out and deleting them, plus the synchronous drop, sync-read and merge calls.
 * Writes emit an Integer through an RxJava Single.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface CreditExtraService {

    Single<Optional<CreditExtra>> getCreditMsgByFundId(Context context, String fundAccountId);

    /**
     * 删除信用账户的账单日及还款日设置
     */
    Single<Integer> deleteCredit(Context context, CreditExtra creditExtra);

    /**
     * A save also carries a BillDateModifyHistory and a maxPayAmount alongside the credit
     * settings.
     */
    Single<Integer> addOrModifyCredit(Context context, CreditExtra creditExtra, BillDateModifyHistory billDateModifyHistory, double maxPayAmount);

    Single<Integer> recoverCredit(Context context, CreditExtra creditExtra);

    Single<Optional<CreditExtra>> getCreditByRemind(Context context, Remind remind);

    Single<Integer> logoutCredit(Context context, CreditExtra creditExtra, double leftError);

    /**
     * Takes the User rather than a user id and, unlike most drop calls of the other services,
     * declares no SQLException.
     */
    int dropCreditData(Context context, User user);

    List<CreditExtra.Raw> getSyncCreditExtra(Context context, User user, long lastSyncTime) throws SQLException;

    boolean mergeCreditExtra(Context context, Iterator<CreditExtra.Raw> rawIterator, long lastSyncTime, long type);
}
