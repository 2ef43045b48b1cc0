/*
 * Reads and writes fund bill type records for a user and book through ORMLite, wrapping most calls
 * in RxJava Singles that do their database work on subscription. A record is soft-deleted by
 * setting operatortype to 2, and every list and lookup except the by-id lookup skips such rows.
 * Local writes take the last sync version from the SyncRecordService, add one, and stamp it on
 * each row they touch while holding DBHelper's write lock. Sync reads rows whose version is above
 * a start point. Merging bumps local versions, applies incoming rows by update time, and then
 * removes duplicate and conflicting records. The bill ids "allin" and "allout" stand for all bill
 * types of type 0 and of any other type.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.FundBillTypeService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundBillType;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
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
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

public class FundBillTypeServiceImpl implements FundBillTypeService {

    /**
     * Used only by the two delete helpers to log SQL failures before rethrowing.
     */
    private LogUtil log = new LogUtil();

    /**
     * Source of the last version that addModifyFundBillType and deleteFundBillType add one to.
     */
    private SyncRecordService mSyncRecordService;

    public FundBillTypeServiceImpl(SyncRecordService s) {
        mSyncRecordService = s;
    }

    /**
     * Looks up by primary key with no operatortype filter, so a soft-deleted row is still
     * returned. A missing row gives an empty Optional, and a SQLException is sent to onError.
     */
    @Override
    public Single<Optional<FundBillType>> getFundBillTypeById(final Context ctx, final String fbId) {

        return Single.create(new SingleOnSubscribe<Optional<FundBillType>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<FundBillType>> emitter) {

                Context appCtx = ctx.getApplicationContext();
                final DBHelper dbHelper = DBHelper.getInstance(appCtx);

                try {
                    FundBillType fbt =
                            dbHelper.getFundBillTypeDao().queryForId(fbId);

                    emitter.onSuccess(Optional.ofNullable(fbt));

                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Returns the first live row for user, book and bill id, or an empty Optional. Type is not
     * part of the filter, and no order is set, so if several rows match, the one returned is
     * whichever the database yields first.
     */
    @Override
    public Single<Optional<FundBillType>> getFundBillTypeByBillId(Context ctx,
                                                                  final String userId,
                                                                  final String booksId,
                                                                  final String btId) {

        final Context appCtx = ctx.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Optional<FundBillType>>() {

            @Override
            public void subscribe(SingleEmitter<Optional<FundBillType>> emitter) {

                try {
                    DBHelper dbHelper = DBHelper.getInstance(appCtx);
                    QueryBuilder<FundBillType, String> qb =
                            dbHelper.getFundBillTypeDao().queryBuilder();
                    // and(4) joins the four clauses above it, so the count must change whenever a
                    // clause is added or removed.
                    qb.where().eq("cuserid", userId).
                            eq("cbooksid", booksId).
                            eq("cbillid", btId).
                            ne("operatortype", 2).
                            and(4);

                    FundBillType fbt = qb.queryForFirst();
                    emitter.onSuccess(Optional.ofNullable(fbt));

                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Runs every write in one transaction while holding the write lock, and emits the sum of rows
     * changed. If an SQL step throws, all of them are rolled back and the error reaches the
     * Single's onError through map. opType is applied only to records built by setupFbtValues, and
     * fbt keeps the operation type it came with.
     */
    @Override
    public Single<Integer> addModifyFundBillType(Context ctx, final FundBillType fbt,
                                                 final String btId, final int opType) {

        final Context appCtx = ctx.getApplicationContext();

        /*
         * If btId is the "allin"/"allout" bill, every fund bill type of that direction is
         * marked deleted and fbt is saved. Otherwise, if an "allin"/"allout" record exists,
         * it is replaced by one record per user bill type; if not, records with the same
         * bill id are marked deleted and fbt is saved.
         */
        return mSyncRecordService.getLastVersion(appCtx, fbt.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long lastVersion) throws Exception {
                        DBHelper dbHelper = DBHelper.getInstance(appCtx);
                        // The lock is taken outside the transaction and released in finally, so it
                        // is freed even when the transaction throws.
                        dbHelper.getWriteLock().lock();
                        try {
                            int numLinesChanged =
                                    TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                                            new Callable<Integer>() {
                                                @Override
                                                public Integer call() throws Exception {
                                                    // Every row touched in this call gets the same
                                                    // version; for example, a lastVersion of 41 stamps
                                                    // 42 on all of them.
                                                    long version = lastVersion + 1;
                                                    int lineChanged = 0;
                                                    Date now = new Date();
                                                    Dao<FundBillType, String> fbtDao = dbHelper.
                                                            getFundBillTypeDao();


                                                    String userId = fbt.getUserId();
                                                    int type = fbt.getType();
                                                    String defBillId;
                                                    // Type 0 maps to "allin"; every other value, not
                                                    // only one, maps to "allout".
                                                    if (type == 0) {
                                                        defBillId = "allin";
                                                    } else {
                                                        defBillId = "allout";
                                                    }
                                                    String booksId = fbt.getBooksId();

                                                    if (btId.equals(defBillId)) {

                                                        // This also covers rows already marked deleted and
                                                        // any existing "allin"/"allout" row, and its count
                                                        // is added to the result. On SQL failure it throws
                                                        // and the transaction is rolled back.
                                                        lineChanged += deleteFbtConflictWithAllBt(fbtDao,
                                                                userId, type, booksId, version, now);

                                                        // createOrUpdate writes all of fbt's fields. If
                                                        // fbt's row already existed, the deleted mark just
                                                        // set by the helper is overwritten by fbt's own
                                                        // operation type, and both writes are counted. For
                                                        // example, three rows flagged plus the update of fbt
                                                        // gives a result of 4.
                                                        fbt.setBillId(btId);
                                                        fbt.setUpdateTime(now);
                                                        fbt.setVersion(version);

                                                        Dao.CreateOrUpdateStatus status =
                                                                fbtDao.createOrUpdate(fbt);

                                                        lineChanged += status.getNumLinesChanged();

                                                    } else {

                                                        // Looks for a live "all" record of the same type in
                                                        // this book, which has to be split up before a
                                                        // single bill type can get its own record.
                                                        QueryBuilder<FundBillType, String> alltypeQb =
                                                                fbtDao.queryBuilder();
                                                        alltypeQb.where().eq("cuserid",
                                                                userId).eq("cbooksid",
                                                                booksId).eq("cbillid",
                                                                defBillId).eq("itype",
                                                                type).ne("operatortype",
                                                                2).and(5);

                                                        FundBillType fbAllType = alltypeQb.queryForFirst();
                                                        if (fbAllType != null) {
                                                            fbAllType.setUpdateTime(now);
                                                            fbAllType.setVersion(version);
                                                            fbAllType.setOperationType(2);

                                                            // The count from this update is not added to
                                                            // lineChanged.
                                                            fbtDao.update(fbAllType);

                                                            QueryBuilder<UserBillType, Long> ubtQb =
                                                                    dbHelper.getUserBillTypeDao().
                                                                            queryBuilder();
                                                            // The raw clause is one of the five joined by
                                                            // and(5), so bill ids shorter than four characters
                                                            // are left out of the split.
                                                            ubtQb.where().eq("cuserid",
                                                                    userId).eq("itype",
                                                                    type).eq("cbooksid",
                                                                    booksId).ne("operatortype",
                                                                    2).raw("length(cbillid) >= 4").and(5);

                                                            List<UserBillType> ubtList = ubtQb.query();

                                                            // For example, with user bill types A, B and C and
                                                            // btId B, new rows are created for A and C carrying
                                                            // the "all" record's fund account, and fbt is saved
                                                            // for B. fbt is written only when btId appears in
                                                            // this list.
                                                            for(UserBillType ubt : ubtList) {
                                                                if (!btId.equals(ubt.getBillId())) {
                                                                    FundBillType fbtItem = setupFbtValues(fbAllType,
                                                                            version, now, opType);
                                                                    fbtItem.setBillId(ubt.getBillId());
                                                                    lineChanged += fbtDao.create(fbtItem);

                                                                } else {
                                                                    fbt.setBillId(btId);
                                                                    fbt.setUpdateTime(now);
                                                                    fbt.setVersion(version);
                                                                    Dao.CreateOrUpdateStatus status =
                                                                            fbtDao.createOrUpdate(fbt);

                                                                    lineChanged += status.getNumLinesChanged();
                                                                }
                                                            }
                                                        } else {

                                                            // With no "all" record to split, earlier rows with
                                                            // this bill id are flagged and fbt is saved in their
                                                            // place. The helper has no type condition, so rows
                                                            // of either type with this bill id are flagged.
                                                            lineChanged += deleteFbtWithBtId(fbtDao,
                                                                    userId, booksId, btId, version, now);

                                                            fbt.setBillId(btId);
                                                            fbt.setUpdateTime(now);
                                                            fbt.setVersion(version);
                                                            Dao.CreateOrUpdateStatus status = fbtDao.createOrUpdate(fbt);

                                                            lineChanged += status.getNumLinesChanged();
                                                        }
                                                    }

                                                    return lineChanged;
                                                }
                                            });

                            return numLinesChanged;

                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * This builds a new record under a fresh UUID. Only user, book, type and fund account are
     * copied from fbtOrg; the caller sets the bill id.
     */
    private FundBillType setupFbtValues(FundBillType fbtOrg, long version, Date now, int opType) {
        FundBillType fbtNew = new FundBillType(UUID.randomUUID().toString());
        fbtNew.setUserId(fbtOrg.getUserId());
        fbtNew.setBooksId(fbtOrg.getBooksId());
        fbtNew.setType(fbtOrg.getType());
        fbtNew.setFundAccount(fbtOrg.getFundAccount());
        fbtNew.setUpdateTime(now);
        fbtNew.setVersion(version);
        // fbtOrg has already been marked deleted by the caller at this point, so the operation
        // type comes from opType and is not copied from it.
        fbtNew.setOperationType(opType);
        return fbtNew;
    }

    /**
     * Filters by user, type and book only, so every bill id in that direction is flagged. The
     * count returned is the number of rows the database reports as updated.
     */
    private int deleteFbtConflictWithAllBt(Dao<FundBillType, String> dao, final String userId, final int type,
                                           final String booksId, final long version, final Date now) {

        try {
            // Marks every fund bill type of this user, type and book as deleted.
            UpdateBuilder<FundBillType, String> ub = dao.updateBuilder();
            ub.updateColumnValue("operatortype", 2).
                    updateColumnValue("cwritedate", now).
                    updateColumnValue("iversion", version);
            // and(3) joins the three equality clauses; the update has no operatortype condition.
            ub.where().eq("cuserid", userId).
                    eq("itype", type).
                    eq("cbooksid", booksId).
                    and(3);

            return ub.update();

        } catch (SQLException e) {
            // The exception is passed on, so the caller's transaction is rolled back by this
            // failure.
            log.e("deleteFbtConflictWithAllBt failed->", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike deleteFbtConflictWithAllBt, it has no type condition and matches only user, book and
     * bill id. It throws RuntimeException on failure, which rolls back the caller's transaction.
     */
    private int deleteFbtWithBtId(Dao<FundBillType, String> dao, final String userId,
                                  final String booksId, final String btId, final long version, final Date now) {

        try {
            // Marks the fund bill types with this bill id as deleted.
            UpdateBuilder<FundBillType, String> ub = dao.updateBuilder();
            ub.updateColumnValue("operatortype", 2).
                    updateColumnValue("cwritedate", now).
                    updateColumnValue("iversion", version);
            ub.where().eq("cuserid", userId).
                    eq("cbooksid", booksId).
                    eq("cbillid", btId).
                    and(3);

            return ub.update();

        } catch (SQLException e) {
            log.e("deleteFbtWithBtId failed->", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Soft-deletes by user and fund bill id (cfbid), not by bill id, in a single update without a
     * transaction. It emits the rows matched, 0 if none. A SQLException is not caught here; it
     * passes out of apply to onError.
     */
    @Override
    public Single<Integer> deleteFundBillType(Context ctx, final FundBillType fbt) {
        final Context appCtx = ctx.getApplicationContext();
        return mSyncRecordService.getLastVersion(appCtx, fbt.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long lastVersion) throws Exception {
                        DBHelper dbHelper = DBHelper.getInstance(appCtx);
                        dbHelper.getWriteLock().lock();
                        try {
                            Dao<FundBillType, String> dao = dbHelper.getFundBillTypeDao();
                            UpdateBuilder<FundBillType, String> ub = dao.updateBuilder();
                            // The row stays in the table with a raised version, so
                            // getSyncFundBillTypes, which has no operatortype filter, returns it
                            // as a deletion.
                            ub.updateColumnValue("operatortype", 2).
                                    updateColumnValue("iversion", lastVersion + 1).
                                    updateColumnValue("cwritedate", new Date());
                            ub.where().eq("cuserid", fbt.getUserId()).
                                    eq("cfbid", fbt.getFbId()).
                                    and(2);

                            return ub.update();
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Lists live rows of both types, newest write date first, and emits an empty list when none
     * match.
     */
    @Override
    public Single<List<FundBillType>> getFundBillTypeList(Context ctx, final String userId,
                                                          final String booksId) {

        final Context appCtx = ctx.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<FundBillType>>() {
            @Override
            public void subscribe(SingleEmitter<List<FundBillType>> emitter) {
                try {

                    DBHelper dbHelper = DBHelper.getInstance(appCtx);
                    QueryBuilder<FundBillType, String> qb =
                            dbHelper.getFundBillTypeDao().queryBuilder();
                    qb.where().eq("cuserid", userId).
                            eq("cbooksid", booksId).
                            ne("operatortype", 2).
                            and(3);
                    qb.orderBy("cwritedate", false);

                    List<FundBillType> fbtList = qb.query();
                    emitter.onSuccess(fbtList);

                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Same filter as the two-argument version plus type. distinct() makes it a SELECT DISTINCT,
     * and no order is set.
     */
    @Override
    public Single<List<FundBillType>> getFundBillTypeList(Context ctx, final String userId,
                                                          final String booksId, final int type) {

        final Context appCtx = ctx.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<FundBillType>>() {
            @Override
            public void subscribe(SingleEmitter<List<FundBillType>> emitter) {
                try {

                    DBHelper dbHelper = DBHelper.getInstance(appCtx);
                    QueryBuilder<FundBillType, String> qb =
                            dbHelper.getFundBillTypeDao().queryBuilder();
                    qb.where().eq("cuserid", userId).
                            eq("cbooksid", booksId).
                            eq("itype", type).
                            ne("operatortype", 2).
                            and(4);

                    List<FundBillType> fbtList = qb.distinct().query();
                    emitter.onSuccess(fbtList);

                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous, unlike the other reads, and it uses the Raw entity. It includes soft-deleted
     * rows, and the comparison is strict; for example, a startTime of 42 returns version 43 and up
     * but not 42.
     */
    @Override
    public List<FundBillType.Raw> getSyncFundBillTypes(Context ctx, String userId, long startTime)
            throws SQLException {

        DBHelper dbHelper = DBHelper.getInstance(ctx);
        JZDao<FundBillType.Raw, String> dao = dbHelper.getRawDao(FundBillType.Raw.class);
        QueryBuilder<FundBillType.Raw, String> qb = dao.queryBuilder();
        qb.where().eq("cuserid", userId).
                gt("iversion", startTime).
                and(2);

        return qb.query();
    }

    /**
     * The order matters: first local rows changed after maxVersion get a new version, then
     * incoming rows are applied, then duplicates are resolved with that same version. It runs
     * under the write lock. A SQLException becomes a RuntimeException; otherwise it returns true.
     */
    @Override
    public boolean mergeFundBillType(Context ctx, Iterator<FundBillType.Raw> fbtRawItor,
                                     long maxVersion, long version) {

        DBHelper dbHelper = DBHelper.getInstance(ctx);
        dbHelper.getWriteLock().lock();
        try {

            JZDao<FundBillType.Raw, String> dao = dbHelper.getRawDao(FundBillType.Raw.class);

            // Update versions.
            UpdateBuilder<FundBillType.Raw, String> ub = dao.updateBuilder();
            // For example, with version 10 and maxVersion 7, every local row at iversion 8 or
            // higher becomes 11. Incoming rows keep their own iversion, because create and update
            // write them as given.
            version++;
            ub.updateColumnValue("iversion", version);
            ub.where().gt("iversion", maxVersion);

            ub.update();

            // Built once with a placeholder and rebound for each incoming record. It selects only
            // the id and write date needed for the comparison below.
            JZFastQuery frq = (JZFastQuery) dao.fastQuery().selectColumns("cfbid").
                    selectColumns("cwritedate").
                    where().
                    eq("cfbid", JZWhere.ARG).
                    build();

            while (fbtRawItor.hasNext()) {
                FundBillType.Raw fbt = fbtRawItor.next();
                FundBillType.Raw localFbt = (FundBillType.Raw) frq.bindArgs(fbt.fbId).queryForFirst();

                if (localFbt == null) {
                    dao.create(fbt);

                } else {
                    // Last write wins: an incoming row replaces the local one only when its update
                    // time is strictly later, so equal times keep the local row.
                    if (localFbt.updateTime.compareTo(fbt.updateTime) < 0) {
                        dao.update(fbt);
                    }
                }
            }

            // Runs after all incoming rows are applied, so duplicates brought in by the merge are
            // resolved too.
            filterRepeatFundBillType(dbHelper.getFundBillTypeDao(), version);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }

        return true;
    }

    /**
     * Covers live rows of the user returned by JZApp.getCurrentUser, grouped by book and then
     * split by type. Within each direction it flags the older of any two rows sharing a bill id,
     * and then settles whether the "all" record or the specific records survive.
     */
    private void filterRepeatFundBillType(Dao<FundBillType, String> fbtDao, long version) {

        try {
            QueryBuilder<FundBillType, String> qb = fbtDao.queryBuilder();
            qb.where().eq("cuserid",
                    JZApp.getCurrentUser().getUserId()).
                    ne("operatortype", 2).
                    and(2);
            // The newest-first order matters later: index 0 of each surviving list is the most
            // recently written row, and it decides which side wins.
            qb.orderBy("cwritedate", false);

            List<FundBillType> fbtList = qb.query();

            // booksId => fbt List
            Map<String, List<FundBillType>> fbtMap = new LinkedHashMap<>();

            for (FundBillType fbt : fbtList) {
                String bookId = fbt.getBooksId();
                List<FundBillType> fbtArrayList;
                // Every branch that misses creates a list the first time a book is seen.
                // LinkedHashMap keeps books in the order they first appear.
                if (fbtMap.isEmpty()) {
                    fbtArrayList = new ArrayList<>();
                    fbtMap.put(bookId, fbtArrayList);
                } else if (fbtMap.containsKey(bookId)) {
                    fbtArrayList = fbtMap.get(bookId);
                } else {
                    fbtArrayList = new ArrayList<>();
                    fbtMap.put(bookId, fbtArrayList);
                }
                fbtArrayList.add(fbt);
            }

            Date now = new Date();
            for (Iterator<Map.Entry<String, List<FundBillType>>> itor = fbtMap.entrySet().iterator();
                 itor.hasNext(); ) { // for in iterator

                Map.Entry<String, List<FundBillType>> fbtEntry = itor.next();
                List<FundBillType> fbts = fbtEntry.getValue();

                List<FundBillType> allIn = new ArrayList<>(fbts.size());
                List<FundBillType> allOut = new ArrayList<>(fbts.size());

                for (FundBillType fbt : fbts) {
                    // Same split as addModifyFundBillType: type 0 is one direction and every other
                    // type is the other.
                    if (fbt.getType() == 0) allIn.add(fbt);
                    else allOut.add(fbt);
                }

                // These are copies, so removing flagged rows does not shift the indexes the
                // pairwise loops walk over allIn and allOut.
                List<FundBillType> checkDupAllIn = new LinkedList<>(allIn);
                List<FundBillType> checkDupAllOut = new LinkedList<>(allOut);

                if (allIn.size() > 1) {

                    for (int i = 0; i < allIn.size() - 1; i++) {
                        FundBillType fbt1 = allIn.get(i);

                        for (int j = i + 1; j < allIn.size(); j++) {
                            FundBillType fbt2 = allIn.get(j);
                            if (fbt1.getBillId().equals(fbt2.getBillId())) {
                                // Keeps the later row. Date.before is false on equal times, so
                                // fbt2 is flagged then; for example, fbt1 at 10:05 and fbt2 at
                                // 10:00 flags fbt2. A flagged row stays in allIn and can be
                                // updated again by a later pair.
                                FundBillType fbtDel = fbt1.getUpdateTime().before(fbt2.getUpdateTime()) ? fbt1 : fbt2;
                                fbtDel.setOperationType(2);
                                fbtDel.setVersion(version);
                                fbtDel.setUpdateTime(now);
                                fbtDao.update(fbtDel);
                                // Removed so the "allin" check below sees only surviving rows.
                                checkDupAllIn.remove(fbtDel);
                            }
                        }
                    }
                }

                if (allOut.size() > 1) {
                    for (int i = 0; i < allOut.size() - 1; i++) {
                        FundBillType fbt1 = allOut.get(i);

                        for (int j = i + 1; j < allOut.size(); j++) {
                            FundBillType fbt2 = allOut.get(j);
                            if (fbt1.getBillId().equals(fbt2.getBillId())) {
                                FundBillType fbtDel = fbt1.getUpdateTime().before(fbt2.getUpdateTime()) ? fbt1 : fbt2;
                                fbtDel.setOperationType(2);
                                fbtDel.setVersion(version);
                                fbtDel.setUpdateTime(now);
                                fbtDao.update(fbtDel);
                                checkDupAllOut.remove(fbtDel);
                            }
                        }
                    }
                }

                // Example: survivors [B at 10:05, allin at 10:00, A at 9:00] flag allin and keep A
                // and B. Survivors [allin, A, B] take the else branch and flag A and B, leaving
                // only allin.
                if (checkDupAllIn.size() > 1) {

                    if (!checkDupAllIn.get(0).getBillId().equals("allin")) {

                        for (int i = 1; i < checkDupAllIn.size(); i++) {
                            FundBillType fbtAllin = checkDupAllIn.get(i);
                            if (fbtAllin.getBillId().equals("allin")) {
                                fbtAllin.setOperationType(2);
                                fbtAllin.setVersion(version);
                                fbtAllin.setUpdateTime(now);
                                fbtDao.update(fbtAllin);
                                // only the first match is removed
                                i = checkDupAllIn.size();
                            }
                        }

                    } else {
                        for (int i = 1; i < checkDupAllIn.size(); i++) {
                            FundBillType fbtDel = checkDupAllIn.get(i);
                            fbtDel.setOperationType(2);
                            fbtDel.setVersion(version);
                            fbtDel.setUpdateTime(now);
                            fbtDao.update(fbtDel);
                        }
                    }
                }

                // Same rule as for type 0, with "allout" and the outgoing survivors.
                if (checkDupAllOut.size() > 1) {
                    if (!checkDupAllOut.get(0).getBillId().equals("allout")) {

                        for (int i = 1; i < checkDupAllOut.size(); i++) {
                            FundBillType fbtAllin = checkDupAllOut.get(i);
                            if (fbtAllin.getBillId().equals("allout")) {
                                fbtAllin.setOperationType(2);
                                fbtAllin.setVersion(version);
                                fbtAllin.setUpdateTime(now);
                                fbtDao.update(fbtAllin);
                                // only the first match is removed
                                i = checkDupAllOut.size();
                            }
                        }

                    } else {
                        for (int i = 1; i < checkDupAllOut.size(); i++) {
                            FundBillType fbtDel = checkDupAllOut.get(i);
                            fbtDel.setOperationType(2);
                            fbtDel.setVersion(version);
                            fbtDel.setUpdateTime(now);
                            fbtDao.update(fbtDel);
                        }
                    }
                }
            } // for in iterator ends
        } catch (SQLException e) {
            // The error is printed and swallowed, so mergeFundBillType still returns true after a
            // failed cleanup.
            e.printStackTrace();
        }
    }

    /**
     * Physically deletes every row of the user, including soft-deleted ones, and returns the
     * number removed. It takes no write lock, unlike the other writes.
     */
    @Override
    public int dropFundBillTypeData(Context ctx, String userId) throws SQLException {

        DBHelper dbHelper = DBHelper.getInstance(ctx);
        DeleteBuilder<FundBillType, String> db = dbHelper.getFundBillTypeDao().deleteBuilder();
        db.where().eq("cuserid", userId);

        return db.delete();
    }
}
