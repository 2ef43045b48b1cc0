/*
 * Declares house loan repayment operations: settling a loan fund account and cancelling that
 * settlement, adding a list of repayments, and reading them, plus synchronous sync-read and merge
 * calls. Unlike every other service here it has no drop call.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.HouseLoanRepayment;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public interface HouseLoanRepaymentService {

    Single<Integer> cancelSettleHouseLoan(Context context, FundAccount fundAccount, String userId);

    Single<Integer> settleHouseLoan(Context context, FundAccount fundAccount, String userId, double tobalmoney, Date curDeadLineTime);

    /**
     * Adds a whole list at once, tied to the fund account id passed as cloneFundAccoutnId.
     */
    Single<Integer> addHouseRepayment(Context context, List<HouseLoanRepayment> houseLoanRepayments, String cloneFundAccoutnId);

    Single<List<HouseLoanRepayment>> getHouseRepayment(Context context, String userId, int type);

    /**
     * Keyed only by a clone sync id with no user id, while getHouseRepayment above takes a user id
     * and an int type.
     */
    Single<List<HouseLoanRepayment>> getAllHouseRepayment(Context context, String cloneSyncId);

    List<HouseLoanRepayment.Raw> getSyncHouseLoanRepayment(Context context, String userId, long lastSyncTime) throws SQLException;

    boolean mergeHouseLoanRepayment(Context context, Iterator<HouseLoanRepayment.Raw> rawIterator, long lastSyncTime, long type);
}
