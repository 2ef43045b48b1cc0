/*
 * Keeps the local bill relation table, which links a bill of a book and user to a category, in
 * step with local edits and with server sync. getSyncBillRelation and mergeBillRelation follow the
 * same version-baseline pattern: rows above a version are sent, then incoming rows are merged in
 * one transaction under the DBHelper write lock. deleteUbs and migrateUbs first fetch the last
 * synced version from SyncRecordService and stamp every row they touch with that version plus one.
 * That stamp puts the rows above the baseline, so a later getSyncBillRelation picks them up.
 * getBillRelationByBillId reads a single relation that is not marked with operatortype 2.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.apiService.BillRelationService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.BillRelation;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZFastUpdate;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class BillRelationServiceImpl implements BillRelationService {

    /**
     * Supplies the last synced version that deleteUbs and migrateUbs build their new iversion
     * from.
     */
    private final SyncRecordService mSyncRecordService;

    public BillRelationServiceImpl(SyncRecordService syncRecordService) {
        this.mSyncRecordService = syncRecordService;
    }

    LogUtil log = new LogUtil();

    @Override
    public List<BillRelation.Raw> getSyncBillRelation(Context context, String userId, final long lastVsnCode) throws SQLException {

        DBHelper dbHelper = DBHelper.getInstance(context);
        // Runs before the version query and is not limited to userId, so rows without a category
        // are removed for every user and never reach the sync result.
        int cleanCnt = dbHelper.getBillRelationDao().executeRawNoArgs("DELETE FROM bk_bill_relation WHERE categoryid is NULL;");
        if (cleanCnt > 0) {
            // Logged at error level so the cleanup shows up even though the method carries on
            // normally.
            log.e("Fix BillRelation categoryid count->%d", cleanCnt);
        }
        JZDao<BillRelation.Raw, String> rawDao = dbHelper.getRawDao(BillRelation.Raw.class);

        final QueryBuilder<BillRelation.Raw, String> builder = rawDao.queryBuilder();
        // Same selection as the history sync: rows of this user with iversion strictly greater
        // than lastVsnCode.
        builder.where()
                .gt("iversion", lastVsnCode)
                .eq("cuserid", userId)
                .and(2);
        return builder.query();
    }

    @Override
    public boolean mergeBillRelation(Context context, final Iterator<BillRelation.Raw> serverBillRelation, final long lastVer, final long newVer) {
        final Context appContext = context.getApplicationContext();
        final DBHelper dbHelper = DBHelper.getInstance(appContext);
        // The lock is taken before the transaction starts and released in finally, so a failed
        // transaction cannot leave it held.
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    //更新version
                    JZDao<BillRelation.Raw, String> dao = dbHelper.getRawDao(BillRelation.Raw.class);
                    UpdateBuilder<BillRelation.Raw, String> updater = dao.updateBuilder();
                    // Moves local rows changed since lastVer to newVer + 1 before incoming rows
                    // are written; with lastVer 10 and newVer 15, a row at 12 becomes 16 and still
                    // passes a later sync query based on 15.
                    updater.updateColumnValue("iversion", newVer + 1).where().gt("iversion", lastVer);
                    updater.update();

                    // Matching is by bill, book and user rather than by cid, so a server row and a
                    // local row for the same bill can carry different ids.
                    JZFastQuery<BillRelation.Raw, String> queryFirst = dao.fastQuery()
                            .selectColumns("cid")
                            .selectColumns("cwritedate")
                            .where()
                            .eq("cbillid", JZWhere.ARG)
                            .eq("cbooksid", JZWhere.ARG)
                            .eq("cuserid", JZWhere.ARG)
                            .and(3)
                            .build();
                    while (serverBillRelation.hasNext()) {
                        BillRelation.Raw inRecord = serverBillRelation.next();
                        BillRelation.Raw record = queryFirst.bindArgs(inRecord.billId, inRecord.booksId, inRecord.userId).queryForFirst();
                        // A missing match is inserted as-is; an existing match is replaced only
                        // when its cwritedate is strictly older, otherwise the local row is kept.
                        if (record == null) {
                            dao.create(inRecord);
                        } else if (record.updateTime.compareTo(inRecord.updateTime) < 0) {
                            //服务端覆盖
                            inRecord.id = record.id;
                            // The update is keyed by id, which was just copied from the local row,
                            // so the incoming data overwrites that matched row.
                            dao.update(inRecord);
                        }
                    }
                    return true;
                }
            });
        } catch (SQLException e) {
            log.e("mergeBillRelation failed", e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return false;
    }

    @Override
    public int dropBillRelation(Context context, String userId) throws SQLException {
        DBHelper instance = DBHelper.getInstance(context);
        DeleteBuilder<BillRelation, String> builder = instance.getBillRelationDao().deleteBuilder();
        builder.where().eq("cuserid", userId);
        return builder.delete();
    }

    @Override
    public Single<Integer> deleteUbs(Context context, final String userId, final String booksId, final Set<String> billIdSet) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, userId).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long lastVer) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // Here the lock is taken inside the transaction callable, after the
                        // transaction has begun.
                        dbHelper.getWriteLock().lock();
                        try {
                            Date curTimer = new Date();
                            UpdateBuilder<UserBillType, Long> userBillTypeLongUpdateBuilder = dbHelper.getUserBillTypeDao().updateBuilder();
                            // Rows are not deleted but marked with operatortype 2, a fresh
                            // cwritedate and lastVer + 1, so the change is picked up by the next
                            // sync upload of user bill types.
                            userBillTypeLongUpdateBuilder.updateColumnValue("iversion", lastVer + 1)
                                    .updateColumnValue("operatortype", 2)
                                    .updateColumnValue("cwritedate", curTimer)
                                    .where()
                                    .eq("cuserid", userId)
                                    .eq("cbooksid", booksId)
                                    .in("cbillid", billIdSet)
                                    .and(3);
                            userBillTypeLongUpdateBuilder.update();
                            // The result is the size of the requested set, not the number of rows
                            // the update changed; a set of 3 ids with 1 matching row still yields
                            // 3.
                            return billIdSet.size();
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
            }
        });
    }

    @Override
    public Single<Integer> migrateUbs(Context context, final String userId, final String booksId, final String fromPId, final String toPId, final Set<String> billIdSet) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, userId).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long lastVer) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        dbHelper.getWriteLock().lock();
                        try {
                            JZDao<BillRelation, String> billRelationJZDao = (JZDao<BillRelation, String>) dbHelper.getBillRelationDao();
                            int cnt = 0;
                            Date curTimer = new Date();
                            JZFastUpdate<BillRelation, String> update = billRelationJZDao.fastUpdate();
                            // Built once with the bill id left as a bound argument. Each bind sets
                            // the category to toPId, operatortype to 1 and iversion to lastVer +
                            // 1; any existing row for the bill in this book and user matches,
                            // whatever its current operatortype.
                            update.updateColumnValue("cwritedate", curTimer)
                                    .updateColumnValue("operatortype", 1)
                                    .updateColumnValue("iversion", lastVer + 1)
                                    .updateColumnValue("categoryid", toPId)
                                    .where()
                                    .eq("cbillid", JZWhere.ARG)
                                    .eq("cbooksid", booksId)
                                    .eq("cuserid", userId)
                                    .and(3);
                            // With no source category, a bill without an existing row gets a new
                            // relation (operatortype 0) instead. With ids {a, b}, where only a has
                            // a row, a is updated and b is created, giving 2.
                            if (TextUtils.isEmpty(fromPId)) {
                                for (String billId : billIdSet) {
                                    int updCnt = update.bindArgs(billId).update();
                                    if (updCnt <= 0) {
                                        BillRelation billRelation = new BillRelation(userId, booksId, billId, toPId);
                                        billRelation.setOperationType(0);
                                        billRelation.setUpdateTime(curTimer);
                                        billRelation.setVersion(lastVer + 1);
                                        cnt += billRelationJZDao.create(billRelation);
                                    } else {
                                        cnt++;
                                    }
                                }
                            } else {
                                //区分父类
                                for (String billId : billIdSet) {
                                    int updCnt = update.bindArgs(billId).update();
                                    cnt += updCnt;
                                }
                            }
                            // The count mixes updated and created rows, and both kinds are stamped
                            // with lastVer + 1 and curTimer.
                            return cnt;
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
            }
        });
    }

    @Override
    public Single<Optional<BillRelation>> getBillRelationByBillId(final Context context, final String userId, final String bookId, final String billId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<BillRelation>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<BillRelation>> emitter) throws Exception {
                // Wraps the first matching row in an Optional, or an empty Optional when there is
                // none; rows with operatortype 2 are skipped.
                emitter.onSuccess(Optional.ofNullable(DBHelper.getInstance(appContext).getBillRelationDao()
                        .queryBuilder()
                        .where()
                        .eq("cuserid", userId)
                        .eq("cbooksid", bookId)
                        .eq("cbillid", billId)
                        .ne("operatortype",2)
                        .and(4)
                        .queryForFirst()));
            }
        });
    }


}
