/*
 * Declares RxJava queries over BillDateModifyHistory records for a ufId and user, returning either
 * the last record wrapped in Optional or the full list. It also declares blocking sync methods
 * that fetch, merge and drop a user's raw rows.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface BillDateModifyHistoryService {

    /**
     * Optional lets the Single succeed when there is no record, since a Single cannot emit null.
     */
    Single<Optional<BillDateModifyHistory>> getLastBillDateModifyHistory(Context context, String ufId, String userId);

    Single<List<BillDateModifyHistory>> getBillDateModifyHistorys(Context context, String ufId, String userId);

    /**
     * 同步使用
     */
    List<BillDateModifyHistory.Raw> getSyncBillDateModifyHistory(Context context, String userId, long lastSyncTime) throws SQLException;


    boolean mergeBillDateModifyHistory(Context context, Iterator<BillDateModifyHistory.Raw> iterator, long adjustTime, long lastSyncTime);

    int dropBillDateModifyHistory(Context context, String userId) throws SQLException;
}
