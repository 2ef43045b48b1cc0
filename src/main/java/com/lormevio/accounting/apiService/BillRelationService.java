/*
 * Declares bill relation operations. Lookups and edits return RxJava Singles that emit one result
 * later, while the drop, sync-read and merge calls run synchronously and return plain values. Each
 * call takes an Android Context, and all but the merge are scoped by a user id.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.BillRelation;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface BillRelationService {

    /**
     * 根据账单id获取账单关系
     */
    Single<Optional<BillRelation>> getBillRelationByBillId(Context context, String userId, String cid, String billId);

    Single<Integer> deleteUbs(Context context, String userId, String fromId, Set<String> toIds);

    Single<Integer> migrateUbs(Context context, String userId, String itemId, String newItemId, String billId, Set<String> toIds);

    int dropBillRelation(Context context, String userId) throws SQLException;

    List<BillRelation.Raw> getSyncBillRelation(Context context, String userId, long lastSyncTime) throws SQLException;

    /**
     * Reads rows from an iterator rather than a list, and reports its outcome as a boolean instead
     * of declaring SQLException as the two calls above do.
     */
    boolean mergeBillRelation(Context context, Iterator<BillRelation.Raw> rawIterator, long lastSyncTime, long type);

}
