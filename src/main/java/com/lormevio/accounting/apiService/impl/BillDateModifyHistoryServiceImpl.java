/*
 * Reads, deletes and sync-merges bill-date modification history rows in the local ORMLite
 * database, scoped by user and fund. The two read methods build their queries lazily inside an
 * RxJava Single, so nothing touches the database until subscription. The sync pair works on the
 * Raw mapping: getSyncBillDateModifyHistory returns rows whose iversion is above a baseline, and
 * mergeBillDateModifyHistory applies incoming rows under the DBHelper write lock inside one
 * transaction. In that transaction, local versions are bumped before any incoming row is written.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.BillDateModifyHistoryService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class BillDateModifyHistoryServiceImpl implements BillDateModifyHistoryService {

    private final SyncRecordService mSyncRecordService;
    /**
     * Used only to report a failed merge.
     */
    private LogUtil log = new LogUtil();

    public BillDateModifyHistoryServiceImpl(SyncRecordService syncRecordService) {
        this.mSyncRecordService = syncRecordService;
    }

    @Override
    public Single<Optional<BillDateModifyHistory>> getLastBillDateModifyHistory(final Context context, final String userId, final String fundId) {
        // The application context is captured because the query runs later, at subscription.
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<BillDateModifyHistory>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<BillDateModifyHistory>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                QueryBuilder<BillDateModifyHistory,String> builder = dbHelper.getBillDateModifyHistoryDao().queryBuilder();
                Where<BillDateModifyHistory, String> where = builder.where();
                where.eq("cuserid",userId)
                        .eq("fundid", fundId);
                where.and(2);
                builder.orderBy("startmonth", false);
                List<BillDateModifyHistory> list = builder.query();
                if (list.isEmpty()){
                    emitter.onSuccess(Optional.<BillDateModifyHistory>empty());
                } else {
                    emitter.onSuccess(Optional.ofNullable(list.get(0)));
                }
            }
        });
    }

    @Override
    public Single<List<BillDateModifyHistory>> getBillDateModifyHistorys(final Context context, final String userId, final String fundId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<BillDateModifyHistory>>() {
            @Override
            public void subscribe(SingleEmitter<List<BillDateModifyHistory>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                QueryBuilder<BillDateModifyHistory,String> builder = dbHelper.getBillDateModifyHistoryDao().queryBuilder();
                Where<BillDateModifyHistory, String> where = builder.where();
                where.eq("cuserid",userId)
                        .eq("fundid", fundId)
                        .ne("operatortype", 2);
                where.and(3);
                // Newest start month first; rows sharing a start month are ordered by newest
                // cwritedate.
                builder.orderBy("startmonth", false).orderBy("cwritedate", false);
                List<BillDateModifyHistory> list = builder.query();
                List<BillDateModifyHistory> templist = new ArrayList<>();
                // Copies rows in order but stops right after the first row whose start month is
                // "1970-01", which is kept. For start months 2020-05, 1970-01, 1970-01, only the
                // first two are returned.
                for (BillDateModifyHistory billDateModifyHistory: list){
                    if (billDateModifyHistory.getStartMonth().equals("1970-01")){
                        templist.add(billDateModifyHistory);
                        break;
                    }
                    templist.add(billDateModifyHistory);
                }
                emitter.onSuccess(templist);
            }
        });
    }

    @Override
    public int dropBillDateModifyHistory(Context context, String userId) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        final DeleteBuilder<BillDateModifyHistory, String> deleteBuilder = dbHelper.getBillDateModifyHistoryDao().deleteBuilder();
        deleteBuilder.where().eq("cuserid", userId);
        return deleteBuilder.delete();
    }

    @Override
    public List<BillDateModifyHistory.Raw> getSyncBillDateModifyHistory(Context context, String userId, final long lastVsnCode) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);

        JZDao<BillDateModifyHistory.Raw, String> rawDao = dbHelper.getRawDao(BillDateModifyHistory.Raw.class);
        final QueryBuilder<BillDateModifyHistory.Raw, String> builder = rawDao.queryBuilder();
        builder.where()
                .gt("iversion", lastVsnCode)
                .eq("cuserid", userId)
                .and(2);
        return builder.query();
    }

    @Override
    public boolean mergeBillDateModifyHistory(Context context, final Iterator<BillDateModifyHistory.Raw> billDateModifyHistorys, final long lastVer, final long newVer) {
        final Context appContext = context.getApplicationContext();
        final DBHelper dbHelper = DBHelper.getInstance(appContext);
        // The write lock is held for the whole transaction and released in the finally block,
        // whether the transaction succeeds or fails.
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JZDao<BillDateModifyHistory.Raw, String> dao = dbHelper.getRawDao(BillDateModifyHistory.Raw.class);
                    UpdateBuilder<BillDateModifyHistory.Raw, String> updater = dao.updateBuilder();
                    // Every local row changed since lastVer is moved to newVer + 1, so it stays
                    // above newVer once that becomes the next baseline; with lastVer 10 and newVer
                    // 15, rows at 11 and 12 become 16. This runs before the incoming rows are
                    // written, so they keep their own iversion.
                    updater.updateColumnValue("iversion", newVer + 1).where().gt("iversion", lastVer);
                    updater.update();
                    // Prepared once and rebound per record; only the key and cwritedate are read,
                    // which is all the comparison below needs.
                    JZFastQuery<BillDateModifyHistory.Raw, String> queryFirst = dao.fastQuery()
                            .selectColumns("modifyhistoryid")
                            .selectColumns("cwritedate")
                            .where()
                            .eq("modifyhistoryid", JZWhere.ARG)
                            .eq("fundid", JZWhere.ARG)
                            .eq("cuserid", JZWhere.ARG)
                            .and(3)
                            .build();
                    while (billDateModifyHistorys.hasNext()) {
                        BillDateModifyHistory.Raw inRecord = billDateModifyHistorys.next();
                        BillDateModifyHistory.Raw record = queryFirst.bindArgs(inRecord.modifyHistoryId, inRecord.fundId, inRecord.userId).queryForFirst();
                        // Unknown keys are inserted; a known key is overwritten only when the
                        // local cwritedate is strictly older, so on equal times the local row
                        // wins.
                        if (record == null) {
                            dao.create(inRecord);
                        } else if (record.updateTime.compareTo(inRecord.updateTime) < 0) {
                            inRecord.modifyHistoryId = record.modifyHistoryId;
                            dao.update(inRecord);
                        }
                    }
                    return true;
                }
            });
        } catch (SQLException e) {
            log.e("mergeBillDateModifyHistory failed", e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        // Reached only after an SQLException has been logged, so false means the merge was rolled
        // back.
        return false;
    }
}
