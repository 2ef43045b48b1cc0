/*
 * Keeps a recycle-bin table beside the data tables and uses it to list, restore and sync deleted
 * items. The static onDelete methods are called while an item is deleted; they store its id, type,
 * user, write time and version. getRecycleData turns live entries into list rows by loading each
 * item and counting what went with it. restoreRecycledData sets those rows back to operatortype 1
 * under a new version and marks the entry itself as operatortype 2. Restore, remove and merge hold
 * the DBHelper write lock. getSyncRecycleBin and mergeRecycleBin exchange entries with the server
 * by version number.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.apiService.RecycleBinService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.data.RecycleBinListData;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.RecycleBin;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The recycle bin: each deletion of a record, account, book or wish leaves an entry, and
 * restoring an entry brings back the item together with the rows deleted with it (those with the
 * same write time). Removing an entry leaves the item deleted for good.
 */
public class RecycleBinServiceImpl implements RecycleBinService {

    /**
     * Supplies the last sync version. Restore and remove write that value plus one, so their
     * changes are picked up by the next sync.
     */
    private final SyncRecordService mSyncRecordService;

    private LogUtil log = new LogUtil();

    public RecycleBinServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    public static int onDeleteUserCharge(DBHelper helper, UserCharge charge) throws SQLException {
        return addEntry(helper, charge.getChargeId(), RecycleBin.TYPE_CHARGE, charge.getUserId(), charge.getUpdateTime(), charge.getVersion());
    }

    public static int onDeleteFundAccount(DBHelper helper, FundAccount account) throws SQLException {
        return addEntry(helper, account.getFundId(), RecycleBin.TYPE_FUND_ACCOUNT, account.getUserId(), account.getUpdateTime(), account.getVersion());
    }

    public static int onDeleteBooksType(DBHelper helper, BooksType book) throws SQLException {
        return addEntry(helper, book.getBooksId(), RecycleBin.TYPE_BOOKS, book.getUserId(), book.getUpdateTime(), book.getVersion());
    }

    public static int onDeleteWish(DBHelper helper, Wish wish) throws SQLException {
        return addEntry(helper, wish.getWishId(), RecycleBin.TYPE_WISH, wish.getUserId(), wish.getWriteDate(), wish.getVersion());
    }

    private static int addEntry(DBHelper helper, String rid, int type, String userId, Date deleteTime, long version) throws SQLException {
        // createOrUpdate overwrites an existing entry with the same id instead of failing. The
        // deleteTime stored as the entry's update time is what loadItem and restore later compare
        // against cwritedate.
        return helper.getRecycleBinDao().createOrUpdate(new RecycleBin(rid, type, userId, deleteTime, version)).getNumLinesChanged();
    }

    /**
     * Newest deletions first. Entries whose item is gone or no longer deleted are left out.
     */
    @Override
    public Single<List<RecycleBinListData>> getRecycleData(Context context, final String userId) {
        // The application context is captured so the Single does not hold an activity until it is
        // subscribed.
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<RecycleBinListData>>() {
            @Override
            public void subscribe(SingleEmitter<List<RecycleBinListData>> emitter) throws Exception {
                DBHelper helper = DBHelper.getInstance(appContext);
                // Sorted by write time, newest first. operatortype != 2 skips entries that were
                // already restored or removed, and and(2) joins the user and state clauses.
                List<RecycleBin> entries = helper.getRecycleBinDao().queryBuilder().orderBy("cwritedate", false)
                        .where().eq("cuserid", userId).ne("operatortype", 2).and(2).query();
                List<RecycleBinListData> result = new ArrayList<>(entries.size());
                for (RecycleBin entry : entries) {
                    // A null result means the item is missing, is no longer deleted, or has an
                    // unknown type. Such entries are simply skipped.
                    RecycleBinListData data = loadItem(appContext, helper, entry);
                    if (data != null) {
                        data.setDate(DateUtil.getDayFormat().format(entry.getUpdateTime()));
                        result.add(data);
                    }
                }
                emitter.onSuccess(result);
            }
        });
    }

    private RecycleBinListData loadItem(Context context, DBHelper helper, RecycleBin entry) throws SQLException {
        RecycleBinListData data = new RecycleBinListData(entry);
        String rid = entry.getRid();
        // The entry's time is formatted the same way as stored cwritedate values, so the string
        // equality below finds the rows deleted in the same write.
        String deleteTime = writeDate(entry.getUpdateTime());
        switch (entry.getType()) {
            case RecycleBin.TYPE_CHARGE: {
                UserCharge charge = helper.getUserChargeDao().queryForId(rid);
                // If the charge is live again, the entry is stale and is not listed.
                if (charge == null || charge.getOperationType() != 2) {
                    return null;
                }
                charge.setUserBillType(UserBillTypeServiceImpl.getChargeBillInner(context, rid));
                data.setUserCharge(charge);
                if (!TextUtils.isEmpty(charge.getBooksId())) {
                    // The book name is looked up in the user's books first, then in shared books.
                    // Only the second case marks the charge as belonging to a shared book.
                    BooksType book = helper.getBooksTypeDao().queryForId(charge.getBooksId());
                    if (book != null) {
                        data.setBkName(book.getName());
                    } else {
                        ShareBooks shareBook = helper.getShareBooksDao().queryForId(charge.getBooksId());
                        if (shareBook != null) {
                            data.setBkName(shareBook.getName());
                            data.setShareBook(true);
                        }
                    }
                }
                // Each result row has one column, the member name. A charge with no members ends
                // up with an empty joined string.
                List<String[]> names = helper.getMemberDao().queryRaw("select m.cname from bk_member_charge mc"
                        + " inner join bk_member m on m.cmemberid = mc.cmemberid where mc.ichargeid = ?", rid).getResults();
                List<String> memberNames = new ArrayList<>(names.size());
                for (String[] name : names) {
                    memberNames.add(name[0]);
                }
                data.setMemberNames(TextUtils.join(",", memberNames));
                return data;
            }
            case RecycleBin.TYPE_FUND_ACCOUNT: {
                FundAccount account = helper.getFundAccountDao().queryForId(rid);
                // Because && binds tighter than ||, an existing account is listed when it is
                // deleted or when its display flag is 0. Otherwise it is skipped.
                if (account == null || account.getOperationType() != 2 && account.getIsDisplay() != 0) {
                    return null;
                }
                data.setFundAccount(account);
                data.setChargeCount(countDeleted(helper, "bk_user_charge", "ifunsid", rid, deleteTime));
                data.setAutoConfigCount(countDeleted(helper, "bk_charge_period_config", "ifunsid", rid, deleteTime));
                // Unlike the counts above, loans and reminders are counted for the account
                // whatever their delete state or time.
                data.setLoanOwedCount(helper.getLoanOwedDao().queryRawValue("select count(1) from bk_loan where cthefundid = ? or ctargetfundid = ?", rid, rid));
                data.setRemindCount(helper.getCreditDao().queryRawValue("select count(1) from bk_user_credit where cfundid = ? and cremindid is not null", rid));
                return data;
            }
            case RecycleBin.TYPE_BOOKS: {
                BooksType book = helper.getBooksTypeDao().queryForId(rid);
                if (book == null || book.getOperationType() != 2) {
                    return null;
                }
                data.setBooksType(book);
                data.setChargeCount(countDeleted(helper, "bk_user_charge", "cbooksid", rid, deleteTime));
                data.setAutoConfigCount(countDeleted(helper, "bk_charge_period_config", "cbooksid", rid, deleteTime));
                data.setBudgetCount(countDeleted(helper, "bk_user_budget", "cbooksid", rid, deleteTime));
                return data;
            }
            case RecycleBin.TYPE_WISH: {
                Wish wish = helper.getWishDao().queryForId(rid);
                if (wish == null || wish.getOperationType() != 2) {
                    return null;
                }
                data.setWish(wish);
                // Deposits (itype 0) add and other rows subtract. Only rows still live, or deleted
                // together with the wish, are counted. For example, 100 and 50 in and 30 out gives
                // 120. ifnull turns "no rows" into 0.
                String[] saved = helper.getWishChargerDao().queryRaw("select ifnull(sum(case when itype = 0 then money else -money end), 0)"
                        + " from bk_wish_charge where wishid = ? and (operatortype != 2 or cwritedate = ?)", rid, deleteTime).getFirstResult();
                // The raw query returns the sum as text, hence the parse.
                data.setWishSaveMoney(Double.parseDouble(saved[0]));
                return data;
            }
            default:
                return null;
        }
    }

    private static long countDeleted(DBHelper helper, String table, String column, String id, String deleteTime) throws SQLException {
        // The charge DAO only serves to run raw SQL here; the table and column come from the
        // caller, and every caller in this class passes fixed names.
        return helper.getUserChargeDao().queryRawValue("select count(1) from " + table + " where " + column + " = ? and operatortype = 2 and cwritedate = ?", id, deleteTime);
    }

    @Override
    public Single<Integer> restoreRecycledData(Context context, final String dataId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                final DBHelper helper = DBHelper.getInstance(appContext);
                final RecycleBin entry = helper.getRecycleBinDao().queryForId(dataId);
                // A missing entry, or one already restored or removed, yields 0 changed rows
                // instead of an error.
                if (entry == null || entry.getOperationType() == 2) {
                    emitter.onSuccess(0);
                    return;
                }
                // The new version is read before the lock is taken, and every row changed by this
                // restore shares it.
                final long version = mSyncRecordService.getLastVersionL(appContext, entry.getUserId()) + 1;
                helper.getWriteLock().lock();
                try {
                    // All updates run in one transaction, so the item, its related rows and the
                    // entry change together or not at all. The total count of changed rows is
                    // emitted.
                    emitter.onSuccess(TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            Date now = new Date();
                            int count = restore(helper, entry, String.valueOf(version), writeDate(now));
                            // Marking the entry as operatortype 2 drops it from getRecycleData and
                            // makes a second restore stop at the check above.
                            entry.setOperationType(2);
                            entry.setVersion(version);
                            entry.setUpdateTime(now);
                            return count + helper.getRecycleBinDao().update(entry);
                        }
                    }));
                } finally {
                    helper.getWriteLock().unlock();
                }
            }
        });
    }

    private static int restore(DBHelper helper, RecycleBin entry, String version, String now) throws SQLException {
        String rid = entry.getRid();
        // Related rows are matched on the entry's deletion time. The item itself is then restored
        // by id alone.
        String deleteTime = writeDate(entry.getUpdateTime());
        switch (entry.getType()) {
            case RecycleBin.TYPE_CHARGE:
                // A charge brings back its member links along with the charge row.
                return restoreRows(helper, "bk_member_charge", "ichargeid", rid, deleteTime, version, now)
                        + helper.getUserChargeDao().executeRaw("update bk_user_charge set operatortype = 1, iversion = ?, cwritedate = ? where ichargeid = ?", version, now, rid);
            case RecycleBin.TYPE_FUND_ACCOUNT:
                return restoreRows(helper, "bk_user_charge", "ifunsid", rid, deleteTime, version, now)
                        + restoreRows(helper, "bk_charge_period_config", "ifunsid", rid, deleteTime, version, now)
                        + helper.getFundAccountDao().executeRaw("update bk_fund_info set operatortype = 1, idisplay = 1, iversion = ?, cwritedate = ? where cfundid = ?", version, now, rid);
            case RecycleBin.TYPE_BOOKS:
                return restoreRows(helper, "bk_user_charge", "cbooksid", rid, deleteTime, version, now)
                        + restoreRows(helper, "bk_charge_period_config", "cbooksid", rid, deleteTime, version, now)
                        + restoreRows(helper, "bk_user_budget", "cbooksid", rid, deleteTime, version, now)
                        + helper.getBooksTypeDao().executeRaw("update bk_books_type set operatortype = 1, iversion = ?, cwritedate = ? where cbooksid = ?", version, now, rid);
            case RecycleBin.TYPE_WISH:
                return restoreRows(helper, "bk_wish_charge", "wishid", rid, deleteTime, version, now)
                        + helper.getWishDao().executeRaw("update bk_wish set operatortype = 1, iversion = ?, cwritedate = ? where wishid = ?", version, now, rid);
            default:
                return 0;
        }
    }

    /**
     * Restores the rows of table whose column is id and that were deleted at deleteTime.
     */
    private static int restoreRows(DBHelper helper, String table, String column, String id, String deleteTime, String version, String now) throws SQLException {
        // Only rows still deleted at exactly deleteTime change. For example, a charge deleted on
        // its own an hour before its account stays deleted when the account is restored.
        return helper.getUserChargeDao().executeRaw("update " + table + " set operatortype = 1, iversion = ?, cwritedate = ?"
                + " where " + column + " = ? and operatortype = 2 and cwritedate = ?", version, now, id, deleteTime);
    }

    /**
     * Drops the entries; their items stay deleted.
     */
    @Override
    public Single<Integer> removeRecycleData(Context context, final String userId, final String... dataIds) {
        final Context appContext = context.getApplicationContext();
        // The last version is fetched first, and the update runs in map, so removal writes version
        // + 1 like restore does.
        return mSyncRecordService.getLastVersion(appContext, userId).map(new io.reactivex.functions.Function<Long, Integer>() {
            @Override
            public Integer apply(Long lastVersion) throws Exception {
                DBHelper helper = DBHelper.getInstance(appContext);
                helper.getWriteLock().lock();
                try {
                    UpdateBuilder<RecycleBin, String> builder = helper.getRecycleBinDao().updateBuilder();
                    // Entries are marked operatortype 2 rather than deleted, so the removal is
                    // sent to the server by the next sync.
                    builder.updateColumnValue("operatortype", 2)
                            .updateColumnValue("iversion", lastVersion + 1)
                            .updateColumnValue("cwritedate", new Date());
                    List<String> ids = new ArrayList<>(dataIds.length);
                    for (String id : dataIds) {
                        ids.add(id);
                    }
                    // Limiting by user means ids belonging to another user are not touched. The
                    // result counts only the entries that matched.
                    builder.where().eq("cuserid", userId).in("rid", ids).and(2);
                    return builder.update();
                } finally {
                    helper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public List<RecycleBin.Raw> getSyncRecycleBin(Context context, String userId, long syncTime) throws SQLException {
        // Returns the raw rows changed since syncTime (iversion above it), which are the local
        // changes to send.
        return DBHelper.getInstance(context).<RecycleBin.Raw, String>getRawDao(RecycleBin.Raw.class).queryBuilder()
                .where().gt("iversion", syncTime).eq("cuserid", userId).and(2).query();
    }

    /**
     * Same merge as the other tables: local rows changed during the sync move above the new
     * version, then each server row is added or replaces a local row with an older write time.
     */
    @Override
    public boolean mergeRecycleBin(Context context, final Iterator<RecycleBin.Raw> it, final long lastSyncTime, final long newSyncTime) {
        final DBHelper helper = DBHelper.getInstance(context.getApplicationContext());
        helper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JZDao<RecycleBin.Raw, String> dao = helper.getRawDao(RecycleBin.Raw.class);
                    UpdateBuilder<RecycleBin.Raw, String> updateBuilder = dao.updateBuilder();
                    // Local rows changed after the last sync move above the new sync version, so
                    // they stay marked for the next upload after the server data is merged.
                    updateBuilder.updateColumnValue("iversion", newSyncTime + 1);
                    updateBuilder.where().gt("iversion", lastSyncTime);
                    updateBuilder.update();
                    // Reads only rid and cwritedate. The query is built once and bound again for
                    // each incoming row.
                    JZFastQuery<RecycleBin.Raw, String> query = dao.fastQuery().selectColumns("rid").selectColumns("cwritedate")
                            .where().eq("rid", JZWhere.ARG).build();
                    while (it.hasNext()) {
                        RecycleBin.Raw raw = it.next();
                        RecycleBin.Raw local = query.bindArgs(raw.rid).queryForFirst();
                        if (local == null) {
                            dao.create(raw);
                        } else if (local.updateTime.compareTo(raw.updateTime) < 0) {
                            dao.update(raw);
                        }
                    }
                    return true;
                }
            });
        } catch (SQLException e) {
            // The transaction does not commit, and the failure is reported as false instead of
            // being thrown.
            log.e("mergeRecycleBin failed", e);
            return false;
        } finally {
            helper.getWriteLock().unlock();
        }
    }

    @Override
    public int dropRecycleBinData(Context context, String userId) throws SQLException {
        // Unlike removeRecycleData, this deletes the user's entries outright, so nothing is left
        // to sync.
        DeleteBuilder<RecycleBin, String> builder = DBHelper.getInstance(context).getRecycleBinDao().deleteBuilder();
        builder.where().eq("cuserid", userId);
        return builder.delete();
    }

    /**
     * A user's recycle bin starts empty, so there is nothing to add.
     */
    @Override
    public boolean generateDefaultDataForUser(Context context, String userId) {
        return true;
    }

    private static String writeDate(Date date) {
        // A new formatter on each call, since SimpleDateFormat instances are not safe to share
        // between threads. The pattern must match the stored cwritedate strings for the equality
        // matches to work.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(date);
    }
}
