/*
 * Stores periodic transfers and the charge rows they produce, and syncs them, using ORMLite DAOs
 * taken from the DBHelper singleton. Each write method first asks the sync record service for the
 * user's last version. Then, inside an RxJava map, it takes the DBHelper write lock, stamps rows
 * with that version plus one and the current time, and releases the lock in finally. Several of
 * these writes also run inside a transaction. A transfer is kept as up to three charge rows (out,
 * in, fee) that share a UUID prefix and one type id. Deletion sets operation type 2, which the
 * list queries filter out. Reads wrap one query each in Single.create, while the sync and cleanup
 * methods return plain values on the caller's thread.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.apiService.TransferCycleService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Every write here follows the same pattern: get the last version, lock, stamp, write, unlock. A
 * new write method has to keep the lock and unlock pairing, or later writers will block.
 */
public class TransferCycleServiceImpl implements TransferCycleService {

    /**
     * Supplies each user's last sync version, which every write method increments by one before
     * stamping rows.
     */
    private SyncRecordService mSyncRecordService;

    private LogUtil log = new LogUtil();

    public TransferCycleServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    /**
     * Emits the number of rows written, or 0 if anything fails. The exception is logged and
     * swallowed rather than passed to the Single's error path.
     */
    @Override
    public Single<Integer> addTransferCycle(Context context, final TransferCycle transferCycle) {
        final Context applicationContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(applicationContext, transferCycle.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                        // The write lock is taken before the transaction opens and released in
                        // finally, so it is freed even when the transaction throws.
                        dbHelper.getWriteLock().lock();
                        int result = 0;
                        try {
                            final DBHelper helper = DBHelper.getInstance(applicationContext);
                            result = TransactionManager.callInTransaction(helper
                                    .getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    // All rows written by this call share one version and one
                                    // timestamp. For example, a last version of 41 stamps the
                                    // cycle and its generated charges with 42.
                                    long newVersion = lastVersion + 1;
                                    Date now = new Date();
                                    transferCycle.setUpdateTime(now);
                                    transferCycle.setAddTime(now);
                                    transferCycle.setVersion(newVersion);

                                    // A newly added cycle always starts its charge series at
                                    // suffix "1", so its charges get the type id cycleId + "-1".
                                    String nameSuffix = "1";
                                    int successCount = 0;
                                    // Charge rows are generated only for cycle type -1. Other
                                    // cycle types store just the cycle row.
                                    if (transferCycle.getCycleType() == -1) {
                                        UserCharge[] userCharges = generateTransferCycleCharge(transferCycle, now, newVersion, nameSuffix);
                                        for (UserCharge userCharge : userCharges) {
                                            successCount += helper.getUserChargeDao().create(userCharge);
                                        }
                                    }
                                    // createOrUpdate adds 1 for the cycle row to the count of
                                    // charge rows. A type -1 cycle with a fee therefore returns 4.
                                    successCount += helper.getTransferCycleDao().createOrUpdate
                                            (transferCycle).getNumLinesChanged();
                                    return successCount;
                                }
                            });
                        } catch (Exception e) {
                            // On failure the transaction is rolled back by TransactionManager and
                            // result keeps its initial 0.
                            log.e("addTransferCycle failed", e);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                        return result;
                    }
                });
    }

    /**
     * Builds unsaved charge rows for one transfer: the out charge on the out account, the in
     * charge on the in account, and, when poundage is above 0, a fee charge on the out account.
     * Each row's id is one shared random UUID plus "_4", "_3" or "_29". That suffix lets other
     * methods find the fee row from the in row's id.
     */
    private UserCharge[] generateTransferCycleCharge(TransferCycle transferCycle, Date now, long newVersion,
                                                     String nameSuffix) {
        // Every row of one transfer carries the same type id. For example, cycle id "c7" with
        // suffix "2" gives "c7-2", which the modify and lookup methods later parse back.
        String typeIdTemplate = transferCycle.getCycleId() + "-" + nameSuffix;

        String uuidStr = UUID.randomUUID().toString();
        UserCharge outCharge = new UserCharge(uuidStr + "_4");
        outCharge.setUserId(transferCycle.getUserId());
        outCharge.setFundAccount(transferCycle.getOutAccount());
        outCharge.setBillId("4");
        outCharge.setMoney(transferCycle.getMoney());
        outCharge.setType(5);
        outCharge.setTypeId(typeIdTemplate);
        outCharge.setMemo(transferCycle.getMemo());
        outCharge.setDate(transferCycle.getStartDate());
        outCharge.setUpdateTime(now);
        outCharge.setClientAddDate(now);
        // Detail time is formatted once here and copied to the other rows, so all rows of one
        // transfer show the same hour and minute.
        outCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
        outCharge.setOperationType(0);
        outCharge.setVersion(newVersion);

        UserCharge inCharge = new UserCharge(uuidStr + "_3");
        inCharge.setUserId(transferCycle.getUserId());
        inCharge.setFundAccount(transferCycle.getInAccount());
        inCharge.setBillId("3");
        inCharge.setMoney(transferCycle.getMoney());
        inCharge.setType(5);
        inCharge.setTypeId(typeIdTemplate);
        inCharge.setMemo(transferCycle.getMemo());
        inCharge.setDate(transferCycle.getStartDate());
        inCharge.setUpdateTime(now);
        inCharge.setClientAddDate(now);
        inCharge.setDetailTime(outCharge.getDetailTime());
        inCharge.setOperationType(0);
        inCharge.setVersion(newVersion);

        if (transferCycle.getPoundage() > 0) {
            UserCharge feeCharge = new UserCharge(uuidStr + "_29");
            feeCharge.setUserId(transferCycle.getUserId());
            feeCharge.setFundAccount(transferCycle.getOutAccount());
            feeCharge.setBillId("29");
            feeCharge.setMoney(transferCycle.getPoundage());
            feeCharge.setType(5);
            feeCharge.setTypeId(typeIdTemplate);
            feeCharge.setMemo(transferCycle.getMemo());
            feeCharge.setDate(transferCycle.getStartDate());
            feeCharge.setUpdateTime(now);
            feeCharge.setClientAddDate(now);
            feeCharge.setDetailTime(outCharge.getDetailTime());
            feeCharge.setOperationType(0);
            feeCharge.setVersion(newVersion);
            // The array order is in, out, fee. Callers that only iterate to insert rows do not
            // depend on this order.
            return new UserCharge[]{inCharge, outCharge, feeCharge};
        }
        return new UserCharge[]{inCharge, outCharge};
    }

    /**
     * When modifyState is false and the cycle type is -1, this replaces the newest charge series:
     * the old rows are marked deleted, and fresh rows are created under the same type id suffix.
     * When modifyState is true, only the cycle row is updated.
     */
    @Override
    public Single<Integer> modifyTransferCycle(Context context, final TransferCycle transferCycle, final boolean modifyState) {
        final Context applicationContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(applicationContext, transferCycle.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        DBHelper helper = DBHelper.getInstance(applicationContext);
                        // These writes run under the write lock but are not wrapped in a
                        // transaction, so each statement commits on its own.
                        helper.getWriteLock().lock();
                        try {
                            Date now = new Date();
                            int successCount = 0;
                            long newVersion = lastVersion + 1;
                            transferCycle.setUpdateTime(now);
                            transferCycle.setOperationType(1);
                            transferCycle.setVersion(newVersion);
                            if (!modifyState && transferCycle.getCycleType() == -1) {
                                // 需要修改流水

                                // 查询账单日期最新的流水序号
                                QueryBuilder<UserCharge, String> queryBuilder = helper.getUserChargeDao().queryBuilder();
                                // The three conditions are joined by and(3): this user, charge
                                // type 5, and a cid starting with the cycle id.
                                queryBuilder.where().eq("cuserid", transferCycle.getUserId())
                                        .eq("ichargetype", 5)
                                        .like("cid", transferCycle.getCycleId() + "%")
                                        .and(3);
                                // Ordering by bill date descending makes queryForFirst return the
                                // charge with the latest bill date.
                                queryBuilder.orderBy("cbilldate", false);
                                UserCharge maxCharge = queryBuilder.queryForFirst();
                                String currNumStr = maxCharge.getTypeId();
                                // The suffix is the text after the last dash. For example, type id
                                // "c7-3" gives "3", so the regenerated rows keep the type id
                                // "c7-3".
                                currNumStr = currNumStr.substring(currNumStr.lastIndexOf("-") + 1, currNumStr.length());
                                String nameSuffix = currNumStr;
                                UpdateBuilder<UserCharge, String> oldChargeBuilder = helper.getUserChargeDao().updateBuilder();
                                // Marks every non-deleted row in the old series as deleted
                                // (operation type 2) with the new version, so the sync sees the
                                // removal.
                                oldChargeBuilder.updateColumnValue("operatortype", 2)
                                        .updateColumnValue("cwritedate", now)
                                        .updateColumnValue("iversion", newVersion)
                                        .where().eq("cuserid", transferCycle.getUserId())
                                        .eq("cid", maxCharge.getTypeId()).ne("operatortype", 2).and(3);
                                oldChargeBuilder.update();
                                // The new rows get a fresh UUID, so they never clash with the ids
                                // of the rows just marked deleted.
                                UserCharge[] userCharges = generateTransferCycleCharge(transferCycle, now, newVersion,
                                        nameSuffix);
                                for (UserCharge userCharge : userCharges) {
                                    successCount += helper.getUserChargeDao().create(userCharge);
                                }
                            }
                            // update returns the number of rows changed, normally 1, which is
                            // added to the count of charges created.
                            successCount += helper.getTransferCycleDao().update(transferCycle);
                            return successCount;
                        } catch (SQLException e) {
                            // Only SQLException is caught here. Other exceptions escape the map
                            // and reach the Single's error path.
                            log.e("updateTransferCycle failed->", e);
                        } finally {
                            helper.getWriteLock().unlock();
                        }
                        return 0;
                    }
                });
    }

    /**
     * Performs a soft delete. The row stays in the table with operation type 2 and a new version,
     * so the deletion can be synced.
     */
    @Override
    public Single<Integer> deleteTransferCycle(Context context, final TransferCycle transferCycle) {
        final Context applicationContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(applicationContext, transferCycle.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        DBHelper helper = DBHelper.getInstance(applicationContext);
                        helper.getWriteLock().lock();
                        try {
                            Dao<TransferCycle, String> dao = helper.getTransferCycleDao();
                            transferCycle.setOperationType(2);
                            transferCycle.setUpdateTime(new Date());
                            transferCycle.setVersion(lastVersion + 1);
                            // Returns 1 when the cycle row exists and 0 when no row matched its
                            // id.
                            return dao.update(transferCycle);
                        } catch (Exception e) {
                            log.e("deleteTransferCycle failed->", e);
                        } finally {
                            helper.getWriteLock().unlock();
                        }
                        return 0;
                    }
                });
    }

    /**
     * Emits an empty Optional when no row has this id. Deleted rows are not filtered out here.
     */
    @Override
    public Single<Optional<TransferCycle>> getTransferCycleById(Context context, final String transferCycleId) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<TransferCycle>>() {

            @Override
            public void subscribe(SingleEmitter<Optional<TransferCycle>> emitter) {
                try {
                    DBHelper helper = DBHelper.getInstance(applicationContext);
                    Dao<TransferCycle, String> dao = helper.getTransferCycleDao();
                    emitter.onSuccess(Optional.ofNullable(dao.queryForId(transferCycleId)));
                } catch (Exception e) {
                    emitter.onError(e);
                    log.e("getTransferCycleById failed->", e);
                }
            }
        });
    }

    @Override
    public Single<List<UserCharge>> getFundTransferDataByTypeId(Context context, final String userId,
                                                                final String typeId) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<UserCharge>>() {

            @Override
            public void subscribe(SingleEmitter<List<UserCharge>> emitter) {
                try {
                    DBHelper helper = DBHelper.getInstance(applicationContext);

                    QueryBuilder<UserCharge, String> queryBuilder = helper.getUserChargeDao().queryBuilder();
                    // Five conditions are joined by and(5): charge type 4 or 5, matching cid, bill
                    // id "3" or "4", this user, and not deleted.
                    queryBuilder.where().in("ichargetype", 4, 5)
                            .eq("cid", typeId).in("ibillid", "3", "4")
                            .eq("cuserid", userId)
                            .ne("operatortype", 2)
                            .and(5);
                    // Sorting bill ids ascending puts the "3" row (the in charge) before the "4"
                    // row (the out charge) in the emitted list.
                    queryBuilder.orderBy("ibillid", true);
                    emitter.onSuccess(queryBuilder.query());
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<List<TransferCycle>> getAllTransferCycle(Context context, final String userId) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<TransferCycle>>() {
            @Override
            public void subscribe(SingleEmitter<List<TransferCycle>> emitter) {
                try {
                    DBHelper helper = DBHelper.getInstance(applicationContext);
                    QueryBuilder<TransferCycle, String> queryBuilder = helper.getTransferCycleDao().queryBuilder();
                    // Excludes cycle type -1 and deleted cycles, then lists the rest newest begin
                    // date first.
                    queryBuilder.where().eq("cuserid", userId).ne("icycletype", -1)
                            .ne("operatortype", 2)
                            .and(3);
                    queryBuilder.orderBy("cbegindate",false);
                    emitter.onSuccess(queryBuilder.query());
                } catch (SQLException e) {
                    log.e("getAllTransferCycle failed->", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Finds the charge with the highest numeric suffix in this cycle's series. For example, cids
     * "c7-2" and "c7-10" give max 10, and the charge with cid "c7-10" is emitted.
     */
    @Override
    public Single<Optional<UserCharge>> getLatestTransferChargeInTransferCycle(Context context,
                                                                              final TransferCycle transferCycle) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<UserCharge>>() {

            @Override
            public void subscribe(SingleEmitter<Optional<UserCharge>> emitter) {
                try {
                    DBHelper helper = DBHelper.getInstance(applicationContext);
                    Dao<UserCharge, String> dao = helper.getUserChargeDao();
                    String cycleId = transferCycle.getCycleId();
                    // substr is 1-based, so length(cycleId) + 2 skips the cycle id and the dash.
                    // For cycle id "c7", position 4 of "c7-10" starts at "10". The CAST makes the
                    // max numeric, so "10" ranks above "2".
                    GenericRawResults<String[]> results = dao.queryRaw(
                            "SELECT max(CAST (substr(uc.cid, length(?) + 2) AS INT) ) AS suffix" +
                                    " FROM bk_user_charge uc" +
                                    " WHERE uc.cuserid = ?" +
                                    " AND uc.ichargetype = 5" +
                                    " AND uc.cid LIKE ?", cycleId, transferCycle.getUserId(), cycleId + "%");
                    String[] currMaxNum = results.getResults().get(0);
                    // If no charge matched, max yields null and the id becomes cycleId + "-null".
                    // That id normally matches nothing, which leads to an empty Optional.
                    currMaxNum = new String[]{cycleId + "-" + currMaxNum[0]};
                    // This lookup filters only by cid, not by user or operation type.
                    UserCharge charge = dao.queryBuilder().where().eq("cid", currMaxNum[0]).queryForFirst();
                    emitter.onSuccess(Optional.ofNullable(charge));
                } catch (SQLException e) {
                    log.e("getLatestTransferChargeInTransferCycle failed->", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Inserts the out, in and optional fee rows of one transfer in a single transaction. feeCharge
     * may be null, in which case no fee row is written.
     */
    @Override
    public Single<Integer> addCycleTransferCharge(Context context, final UserCharge outCharge,
                                                  final UserCharge inCharge,
                                                  final UserCharge feeCharge) {
        final Context applicationContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(applicationContext, outCharge.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        int successCount = 0;
                        DBHelper.getInstance(applicationContext).getWriteLock().lock();
                        try {
                            final DBHelper helper = DBHelper.getInstance(applicationContext);
                            successCount = TransactionManager.callInTransaction(helper.
                                    getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    Date now = new Date();
                                    long newVersion = lastVersion + 1;
                                    outCharge.setUpdateTime(now);
                                    outCharge.setClientAddDate(now);
                                    // The out charge's detail time is copied to the other rows so
                                    // they all match.
                                    outCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
                                    outCharge.setVersion(newVersion);
                                    outCharge.setOperationType(0);

                                    inCharge.setUpdateTime(now);
                                    inCharge.setClientAddDate(now);
                                    inCharge.setDetailTime(outCharge.getDetailTime());
                                    inCharge.setVersion(newVersion);
                                    inCharge.setOperationType(0);

                                    Dao<UserCharge, String> dao = helper.getUserChargeDao();
                                    int successCount = 0;
                                    if (feeCharge != null) {
                                        feeCharge.setUpdateTime(now);
                                        feeCharge.setClientAddDate(now);
                                        feeCharge.setDetailTime(outCharge.getDetailTime());
                                        feeCharge.setVersion(newVersion);
                                        feeCharge.setOperationType(0);
                                        // The fee row's create count is not added to successCount,
                                        // so the returned value counts only the out and in rows,
                                        // normally 2.
                                        dao.create(feeCharge);
                                    }
                                    successCount += dao.create(outCharge);
                                    successCount += dao.create(inCharge);
                                    return successCount;
                                }
                            });
                        } catch (Exception e) {
                            log.e("addCycleTransferCharge failed", e);
                        } finally {
                            DBHelper.getInstance(applicationContext).getWriteLock().unlock();
                        }
                        // If the transaction throws, the outer successCount is never assigned and
                        // 0 is returned.
                        return successCount;
                    }
                });
    }

    /**
     * With modify true, the rows are stamped with operation type 1 (changed). With modify false,
     * they get operation type 2 (deleted). In both cases the rows are updated with the new
     * version.
     */
    @Override
    public Single<Integer> modifyOrDeleteTransferCharge(Context context, final UserCharge outCharge,
                                                        final UserCharge inCharge,
                                                        final UserCharge feeCharge, final boolean modify) {
        final Context applicationContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(applicationContext, outCharge.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        final DBHelper helper = DBHelper.getInstance(applicationContext);
                        helper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    int successCount = 0;
                                    long newVersion = lastVersion + 1;
                                    Date date = new Date();
                                    Dao<UserCharge, String> dao = helper.getUserChargeDao();
                                    outCharge.setOperationType(modify ? 1 : 2);
                                    outCharge.setUpdateTime(date);
                                    outCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(date));
                                    outCharge.setVersion(newVersion);

                                    inCharge.setOperationType(modify ? 1 : 2);
                                    inCharge.setUpdateTime(date);
                                    inCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(date));
                                    inCharge.setVersion(newVersion);
                                    // A fee above 0 is written with createOrUpdate, so a fee newly
                                    // added to a transfer without one is inserted rather than
                                    // lost.
                                    if (feeCharge != null && feeCharge.getMoney() > 0) {
                                        feeCharge.setOperationType(modify ? 1 : 2);
                                        feeCharge.setUpdateTime(date);
                                        feeCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(date));
                                        feeCharge.setVersion(newVersion);
                                        successCount += dao.createOrUpdate(feeCharge).getNumLinesChanged();
                                    } else {
                                        // With no fee, or a zero fee, any existing fee row is
                                        // marked deleted. Its id is taken from feeCharge if
                                        // present, or derived from the in charge's id.
                                        String feeId = feeCharge == null ? null : feeCharge.getChargeId();
                                        // 没有手续费流水id时，按转入流水id推算
                                        if (feeId == null) {
                                            // Swaps the in charge's suffix for "_29". For example,
                                            // "u1_3" becomes "u1_29". An id with no underscore
                                            // just gets "_29" appended.
                                            int index = inCharge.getChargeId().lastIndexOf("_");
                                            if (index != -1) {
                                                feeId = inCharge.getChargeId().substring(0, index) + "_29";
                                            } else {
                                                feeId = inCharge.getChargeId() + "_29";
                                            }
                                        }
                                        UpdateBuilder<UserCharge, String> updateBuilder = dao.updateBuilder();
                                        updateBuilder.updateColumnValue("operatortype", 2)
                                                .updateColumnValue("cwritedate", date)
                                                .updateColumnValue("iversion", newVersion)
                                                .where().eq("ichargeid", feeId);
                                        // Adds 0 when no row has the derived fee id, which happens
                                        // when the transfer never had a fee.
                                        successCount += updateBuilder.update();
                                    }
                                    successCount += dao.update(outCharge);
                                    successCount += dao.update(inCharge);
                                    return successCount;
                                }
                            });
                        } catch (SQLException e) {
                            log.e("modifyOrDeleteTransferCharge failed->", e);
                        } finally {
                            helper.getWriteLock().unlock();
                        }
                        // Reached only after a SQLException, which the transaction has rolled
                        // back.
                        return 0;
                    }
                });
    }

    /**
     * Runs synchronously and returns this user's cycle rows whose version is above
     * lastSyncVersion, after first repairing rows that lack a begin date.
     */
    @Override
    public List<TransferCycle.Raw> getSyncTransferCycles(Context context, String userId, long lastSyncVersion) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        String nowStr = DateUtil.getDetailTimeFormat().format(new Date());

        // Rows with a null begin date get the first 10 characters of their client add date. Their
        // version is bumped to lastSyncVersion + 1, which makes the query below include them in
        // this sync. This update is not limited to the given user.
        int cbegindateEmptyCount = dbHelper.getTransferCycleDao().executeRaw(
                "UPDATE bk_transfer_cycle SET cbegindate = substr(clientadddate, 1, 10), " +
                        "cwritedate= ?, iversion=?  WHERE cbegindate is NULL;",
                nowStr, String.valueOf(lastSyncVersion + 1));
        if (cbegindateEmptyCount > 0) {
            log.e("Fix TransferCycle cbegindate count->%d", cbegindateEmptyCount);
        }

        QueryBuilder<TransferCycle.Raw, String> transferCycleQueryBuilder = dbHelper
                .<TransferCycle.Raw, String>getRawDao(TransferCycle.Raw.class).queryBuilder();
        // The strict gt means rows stamped exactly lastSyncVersion are treated as already synced.
        transferCycleQueryBuilder.where().eq("cuserid", userId).and()
                .gt("iversion", lastSyncVersion);
        return transferCycleQueryBuilder.query();
    }

    /**
     * Merges incoming cycles inside one transaction. The return value is true on success, or false
     * after a SQLException that rolled everything back.
     */
    @Override
    public boolean mergeTransferCycle(Context context, final Iterator<TransferCycle.Raw> transferCycleRaws,
                                      final String userId, final long lastSyncVersion, final long
                                              newSyncVersion) {
        final DBHelper dbHelper = DBHelper.getInstance(context.getApplicationContext());
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                    new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            JZDao<TransferCycle.Raw, String> rawDao = dbHelper
                                    .getRawDao(TransferCycle.Raw.class);
                            UpdateBuilder<TransferCycle.Raw, String> updateBuilder = rawDao.updateBuilder();
                            // Local rows changed since the last sync are moved to newSyncVersion +
                            // 1, so their versions stay above the version this sync records.
                            updateBuilder.updateColumnValue("iversion", newSyncVersion + 1);
                            updateBuilder.where().gt("iversion", lastSyncVersion);
                            updateBuilder.update();

                            // The prepared query is built once and re-bound for each incoming row.
                            // It selects only the id and write date columns.
                            JZFastQuery<TransferCycle.Raw, String> query =
                                    rawDao.fastQuery().selectColumns("icycleid").selectColumns("cwritedate").where().eq("icycleid",
                                            JZWhere.ARG).build();
                            while (transferCycleRaws.hasNext()) {
                                TransferCycle.Raw transferCycle = transferCycleRaws.next();
                                TransferCycle.Raw oldTransferCycle = query.bindArgs(transferCycle
                                        .cycleId).queryForFirst();
                                // An incoming row with an unknown id is inserted. A known row is
                                // replaced only when its local update time is strictly older, so
                                // ties keep the local copy.
                                if (oldTransferCycle == null) {
                                    rawDao.create(transferCycle);
                                } else if (oldTransferCycle.updateTime.compareTo(transferCycle
                                        .updateTime) < 0) {
                                    rawDao.update(transferCycle);
                                }
                            }
                            return true;
                        }
                    });
        } catch (SQLException e) {
            log.e("mergeTransferCycle failed", e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return false;
    }

    /**
     * Removes duplicate transfer charges. For each cycle id returned by the SQL held in a string
     * resource, it keeps the newest non-deleted in and out charges and the fee derived from them,
     * and marks every other non-deleted row with that cid as deleted.
     */
    @Override
    public void filterRepeatTransferCharge(Context context, String userId, long lastVersion) {
        try {
            DBHelper helper = DBHelper.getInstance(context);
            String hql = context.getString(com.lormevio.accounting.R.string.filterRepeatTransferCharge);
            Dao<UserCharge, String> chargeDao = helper.getUserChargeDao();
            // The user id is bound twice because the resource query takes two parameters. Only the
            // first column of each result row is used, as the cycle id.
            GenericRawResults<String[]> cycleIds = chargeDao.queryRaw(hql, userId, userId);
            List<String[]> result = cycleIds.getResults();
            if (result.size() == 0) {
                return;
            }
            UpdateBuilder<UserCharge, String> updateBuilder = chargeDao.updateBuilder();
            // The deleted rows get lastVersion + 2 as their version.
            updateBuilder.updateColumnValue("operatortype", 2)
                    .updateColumnValue("iversion", lastVersion + 2)
                    .updateColumnValue("cwritedate", new Date());

            QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
            queryBuilder.selectColumns("ichargeid");
            // Sorting by write date descending makes each queryForFirst below pick the newest
            // matching row.
            queryBuilder.orderBy("cwritedate", false);
            for (String[] transferCycle : result) {
                String cycleId = transferCycle[0];
                UserCharge inCharge = queryBuilder.where().eq("cuserid", userId)
                        .eq("cid", cycleId).eq("ibillid", "3")
                        .ne("operatortype", 2).and(4).queryForFirst();
                // A cycle missing either a live in charge or a live out charge is left untouched.
                if (inCharge == null) {
                    continue;
                }
                UserCharge outCharge = queryBuilder.where().eq("cuserid", userId)
                        .eq("cid", cycleId).eq("ibillid", "4")
                        .ne("operatortype", 2).and(4).queryForFirst();
                if (outCharge == null) {
                    continue;
                }
                String inChargeId = inCharge.getChargeId();
                int index = inChargeId.lastIndexOf("_");
                String feeId = null;
                if (index != -1) {
                    // Uses the same naming rule as generateTransferCycleCharge: the in charge
                    // "u1_3" gives the fee id "u1_29".
                    feeId = inCharge.getChargeId().substring(0, index) + "_29";
                } else {
                    feeId = inCharge.getChargeId() + "_29";
                }
                updateBuilder.where().eq("cuserid", userId).eq("cid", cycleId).ne("operatortype", 2)
                        .notIn("ichargeid", inCharge.getChargeId(),
                                outCharge.getChargeId(), feeId)
                        .and(4);
                updateBuilder.update();
            }
        } catch (SQLException e) {
            // Errors are only logged, so a failure partway leaves the earlier cycles already
            // cleaned.
            Log.e("---", "filterRepeatTransferCharge failed!",e);
        }

    }

    /**
     * Hard-deletes every cycle row of the user. Returns the number of rows removed, or -1 on a
     * SQLException.
     */
    @Override
    public int dropTransferCycleData(Context context, String userId) {
        try {
            DBHelper helper = DBHelper.getInstance(context);
            DeleteBuilder<TransferCycle, String> deleteBuilder = helper.getTransferCycleDao().deleteBuilder();
            deleteBuilder.where().eq("cuserid", userId);
            return deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public Single<List<UserCharge[]>> getUserTransferRecords(Context context, final String userId) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<UserCharge[]>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserCharge[]>> emitter) throws Exception {

                DBHelper helper = DBHelper.getInstance(applicationContext);
                QueryBuilder<UserCharge, String> builder = helper.getUserChargeDao()
                        .queryBuilder();
                // Sorting by cid puts all rows of one transfer next to each other, which the
                // grouping loop below relies on.
                List<UserCharge> allCharges = builder
                        .orderBy("cid", true).where().eq("cuserid", userId)
                        .ne("operatortype", 2)
                        .eq("ichargetype", 5).and(3).query();

                List<UserCharge[]> transferRecords = new ArrayList<>();
                String typeId = null;
                UserCharge[] moneyCharges = null;
                for (UserCharge charge : allCharges) {
                    // A new group of three slots is opened whenever the type id changes. A
                    // finished group is dropped if its out slot or in slot is empty, while a
                    // missing fee slot is allowed.
                    if (!TextUtils.equals(charge.getTypeId(), typeId)) {
                        if (moneyCharges != null && (moneyCharges[0] == null || moneyCharges[1] == null)) {
                            // 出现转入or转出流水缺失的情况
                            Log.e("---", "异常转账数据");
                            transferRecords.remove(moneyCharges);
                        }
                        moneyCharges = new UserCharge[3];
                        typeId = charge.getTypeId();
                        transferRecords.add(moneyCharges);
                    }
                    // This fires when the first charge has a null type id. TextUtils.equals(null,
                    // null) is true, so no group has been opened yet.
                    if (moneyCharges == null) throw new RuntimeException("getUserTransferRecords null charge!");
                    // 按照转出、转入、手续费顺序
                    if ("3".equals(charge.getBillId())) {
                        moneyCharges[1] = charge;
                    } else if ("4".equals(charge.getBillId())) {
                        moneyCharges[0] = charge;
                    } else if ("29".equals(charge.getBillId())) {
                        moneyCharges[2] = charge;
                    }
                }
                // 最后一条流水
                if (moneyCharges != null && (moneyCharges[0] == null || moneyCharges[1] == null)) {
                    // 出现转入or转出流水缺失的情况
                    Log.e("---", "异常转账数据");
                    transferRecords.remove(moneyCharges);
                }

                // The out charge's date orders the groups, newest first. Ties are broken by the
                // newer update time. Slot 0 is never null here because incomplete groups were
                // removed above.
                Collections.sort(transferRecords, new Comparator<UserCharge[]>() {
                    @Override
                    public int compare(UserCharge[] charges, UserCharge[] t1) {
                        // 按照日期降序，日期相同时按UpdateTime降序
                        int result = t1[0].getDate().compareTo(charges[0].getDate());
                        if (result == 0) {
                            result = t1[0].getUpdateTime().compareTo(charges[0].getUpdateTime());
                        }
                        return result;
                    }
                });

                emitter.onSuccess(transferRecords);

            }
        });
    }
}
