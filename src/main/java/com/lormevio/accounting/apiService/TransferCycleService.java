/*
 * Declares operations on recurring transfers and the charges they produce: listing, adding,
 * modifying and deleting cycles, and creating or changing the transfer-out, transfer-in and fee
 * charges that make up one transfer. Sync methods return plain values so they can run inside a
 * sync pass, while the others return RxJava Singles.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface TransferCycleService {
    Single<List<TransferCycle>> getAllTransferCycle(Context context, String userId);

    Single<Integer> addTransferCycle(Context context, TransferCycle transferCycle);

    Single<Integer> deleteTransferCycle(Context context, TransferCycle transferCycle);

    /**
     * Returns the charges tied to one cycle id for the given user.
     */
    Single<List<UserCharge>> getFundTransferDataByTypeId(Context mApp, String userId, String transferCycleId);

    /**
     * One transfer is three UserCharge rows passed together: out, in, then fee.
     */
    Single<Integer> addCycleTransferCharge(Context mApp, UserCharge transferOut, UserCharge transferIn, UserCharge transferFee);

    /**
     * Argument order here is in, out, fee, unlike addCycleTransferCharge which takes out first;
     * modifyOrDelete picks between modifying and deleting.
     */
    Single<Integer> modifyOrDeleteTransferCharge(Context mApp, UserCharge transferIn, UserCharge transferOut, UserCharge transferFee, boolean modifyOrDelete);

    /**
     * Each array in the list groups the charges of one transfer.
     */
    Single<List<UserCharge[]>> getUserTransferRecords(Context mApp, String user);

    Single<Optional<TransferCycle>> getTransferCycleById(Context mApp, String tid);

    /* 同步用 */
    List<TransferCycle.Raw> getSyncTransferCycles(Context context, String userId, long lastSyncVersion) throws SQLException;
    /**
     * Consumes the iterator of raw rows; startPoint and finalLastVersion bound the merge, and the
     * boolean reports its result.
     */
    boolean mergeTransferCycle(Context context, Iterator<TransferCycle.Raw> syncTransferCycles, String userId, long startPoint, long finalLastVersion);

    Single<Integer> modifyTransferCycle(Context context, TransferCycle transferCycle, boolean isNeedChargeTime);

    Single<Optional<UserCharge>> getLatestTransferChargeInTransferCycle(Context context, TransferCycle transferCycle);

    int dropTransferCycleData(Context context, String userId);

    /**
     * void and not wrapped in Single, so it runs on the caller's thread.
     */
    void filterRepeatTransferCharge(Context context, String userId, long lastSyncSucTime);
}
