/*
 * Keeps a user's wishes in the local ORMLite database and exposes them as RxJava Singles for
 * reading, adding, editing, soft-deleting and reordering, plus plain methods used by sync. Every
 * write (add, modify, delete) first asks the sync record service for the last successful sync time
 * and stamps the changed rows with that time plus one as their version. Those writes run inside a
 * database transaction while holding the DBHelper write lock, which mergeWishes and saveOrder also
 * take. During sync, getSyncWishes collects local rows newer than the last sync, and mergeWishes
 * applies remote rows by comparing write dates.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import androidx.core.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.apiService.WishService;
import com.lormevio.accounting.data.WishData;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.db.WishCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class WishServiceImpl implements WishService {

    /**
     * Source of the last successful sync time, which addWish, modifyWish and deleteWish turn into
     * the version stamped on changed rows.
     */
    private SyncRecordService mSyncRecordService;

    /**
     * The sync record service must be non-null because the write methods call it before touching
     * the database.
     */
    public WishServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    @Override
    public Single<Optional<Wish>> getWishById(final Context context, final String wishId) {
        // Only the application context is captured, so the deferred Single does not keep a
        // reference to the caller's context.
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Wish>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Wish>> emitter) {
                try {
                    Dao<Wish, String> wishDao = DBHelper.getInstance(appContext).getWishDao();
                    QueryBuilder<Wish, String> builder = wishDao.queryBuilder();
                    // Rows marked with operation type 2 are the ones deleteWish soft-deletes, so
                    // they are hidden here; with no match the Optional is empty rather than null.
                    builder.where().eq("wishid", wishId)
                            .ne("operatortype", 2).and(2);
                    emitter.onSuccess(Optional.ofNullable(builder.queryForFirst()));
                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<Pair<Integer, Integer>> getWishCount(final Context context, final String userId) {

        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Pair<Integer, Integer>>() {
            @Override
            public void subscribe(SingleEmitter<Pair<Integer, Integer>> emitter) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    // The SQL text comes from a string resource and takes the user id twice as
                    // bind arguments.
                    String sql = appContext.getString(R.string.getWishCount);
                    GenericRawResults<String[]> rawResults = dbHelper.getWishDao().queryRaw(sql, userId, userId);
                    List<String[]> results = rawResults.getResults();
                    int underway = 0, complete = 0;
                    // The first result row is read as the underway count and any later row as the
                    // complete count, so with three rows the third wins. No rows leaves both
                    // counts at zero.
                    for (int index = 0; index < results.size(); ++index) {
                        if (index == 0) {
                            underway = Integer.valueOf(results.get(index)[0]);
                        } else {
                            complete = Integer.valueOf(results.get(index)[0]);
                        }
                    }
                    emitter.onSuccess(Pair.create(underway, complete));
                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<List<Wish>> getUserWishes(final Context context, final String userId, final boolean isUnderway) {

        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<Wish>>() {
            @Override
            public void subscribe(SingleEmitter<List<Wish>> emitter) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    Dao<Wish, String> wishDao = dbHelper.getWishDao();
                    QueryBuilder<Wish, String> builder = wishDao.queryBuilder();
                    // Underway wishes are those with status 0; the other branch takes statuses 1
                    // and 2. Both exclude soft-deleted rows and need all three conditions, hence
                    // and(3).
                    if (isUnderway) {
                        builder.where().eq("cuserid", userId).eq("status", 0)
                                .ne("operatortype", 2).and(3);
                    } else {
                        builder.where().eq("cuserid", userId).in("status", 1, 2)
                                .ne("operatortype", 2).and(3);
                    }
                    // Ascending iorder matches the order that addWish and saveOrder write.
                    builder.orderBy("iorder", true);
                    emitter.onSuccess(builder.query());
                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<Integer> addWish(final Context context, final Wish wish, final String userId) {

        final Context appContext = context.getApplicationContext();

        // The database work runs in map, so it waits for the last sync time. A RuntimeException
        // thrown inside map reaches the subscriber through onError.
        return mSyncRecordService.getLastSyncSucTime(appContext, userId).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long lastSyncSuccessTime) {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                // The lock is released in finally, so a failed transaction does not leave other
                // writers blocked.
                dbHelper.getWriteLock().lock();
                try {
                    // callInTransaction rolls back if the callable throws, so either the whole
                    // insert happens or none of it does.
                    return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            int result = 0;
                            Date now = new Date();
                            // For example, a last sync time of 1000 gives the new row version
                            // 1001, which is greater than 1000, so getSyncWishes will pick it up
                            // on the next sync.
                            long version = lastSyncSuccessTime + 1; //下一个版本号
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                                    Locale.CHINA);
                            // Descending iorder with queryForFirst finds the highest order among
                            // the user's underway, non-deleted wishes.
                            Wish last = dbHelper.getWishDao().queryBuilder().orderBy("iorder",
                                    false).where().eq("cuserid", userId).eq("status", 0)
                                    .ne("operatortype", 2).and(3)
                                    .queryForFirst();
                            // The new wish goes to the end: if the highest order is 4 it gets 5,
                            // and if there are no underway wishes it gets 1.
                            wish.setOrder(last != null ? last.getOrder() + 1 : 1);
                            wish.setStartDate(dateFormat.format(now));
                            wish.setWriteDate(now);
                            // Operation type 0 is set on creation, as opposed to 1 set by
                            // modifyWish and 2 set by deleteWish.
                            wish.setOperationType(0);
                            wish.setVersion(version);
                            int insertCount;
                            // create returns the number of inserted rows, normally 1, and that
                            // count is what the Single emits.
                            insertCount = dbHelper.getWishDao().create(wish);
                            result += insertCount;
                            return result;
                        }
                    });
                } catch (SQLException e) {
                    throw new RuntimeException(e);//已在RxJava位置捕获
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public Single<Integer> modifyWish(final Context context, final Wish wish, final String userId) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastSyncSucTime(appContext, userId).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long lastSyncSuccessTime) {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            int result = 0;
                            Date now = new Date();
                            long version = lastSyncSuccessTime + 1;
                            // Unlike addWish, this looks for the highest order among the user's
                            // wishes whose status is not 0, and the edited wish gets that order
                            // plus one. If there are none it gets 1.
                            Wish last = dbHelper.getWishDao().queryBuilder().orderBy("iorder",
                                    false).where().eq("cuserid", userId)
                                    .ne("status", 0).ne("operatortype", 2)
                                    .and(3).queryForFirst();
                            wish.setOrder(last == null ? 1 : last.getOrder() + 1);
                            wish.setWriteDate(now);
                            wish.setOperationType(1);
                            wish.setVersion(version);
                            int updateCount;
                            // update writes the whole object by its id, so every field the caller
                            // set on the wish is saved.
                            updateCount = dbHelper.getWishDao().update(wish);
                            result += updateCount;
                            Dao<Remind, String> remindDao = dbHelper.getRemindDao();
                            Remind remind = wish.getRemind();
                            // A reminder attached to the wish is inserted or updated in the same
                            // transaction. Its last remind date is cleared, and it gets the same
                            // version as the wish.
                            if (remind != null) {
                                remind.setUpdateTime(new Date());
                                remind.setOperationType(1);
                                remind.setLastRemindDate(null);
                                remind.setVersion(lastSyncSuccessTime + 1);
                                remindDao.createOrUpdate(remind);
                            }
                            // Only the wish update count is returned; the reminder write does not
                            // add to it.
                            return result;
                        }
                    });
                } catch (SQLException e) {
                    throw new RuntimeException(e);//已在RxJava位置捕获
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public Single<Integer> deleteWish(final Context context, final Wish wish, final String userId) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastSyncSucTime(appContext, userId).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long lastSyncSuccessTime) {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {

                            int result = 0;
                            Date now = new Date(); //写日期
                            long version = lastSyncSuccessTime + 1; //下一个版本号

                            wish.setWriteDate(now);
                            wish.setOperationType(2); //删除状态
                            wish.setVersion(version);

                            // This is a soft delete: the row stays and carries operation type 2,
                            // so sync can send the deletion while local queries skip it.
                            int updateCount = dbHelper.getWishDao().update(wish);

                            //如果存量下有流水。也要打上删除标识。
                            UpdateBuilder<WishCharge, String> updateBuilder
                                    = dbHelper.getWishChargerDao().updateBuilder();
                            // Every charge row linked to the wish gets the same deleted flag,
                            // write date and version, whatever its current state.
                            updateBuilder.updateColumnValue("operatortype", 2)
                                    .updateColumnValue("cwritedate", now)
                                    .updateColumnValue("iversion", version)
                                    .where().eq("wishid", wish.getWishId());

                            // The result adds the number of charge rows changed to the wish update
                            // count, so a wish with three charges gives 4 at this point.
                            result += updateBuilder.update() + updateCount;

                            Remind remind = wish.getRemind();

                            // A wish without a reminder skips this step and adds nothing to the
                            // result.
                            if (remind != null) {
                                remind.setVersion(version);
                                remind.setUpdateTime(now);
                                remind.setOperationType(2);
                                result += dbHelper.getRemindDao().update(remind);
                            }

                            // The count returned by the recycle bin hook is added too, so the
                            // emitted number sums rows touched across several tables.
                            result += RecycleBinServiceImpl.onDeleteWish(dbHelper, wish);

                            return result;
                        }
                    });
                } catch (SQLException e) {
                    throw new RuntimeException(e);//已在RxJava位置捕获
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public List<Wish.Raw> getSyncWishes(Context context, String userId, long lastSyncTime) throws SQLException {
        // Runs synchronously on the caller's thread and returns raw rows whose version is greater
        // than the last sync time. There is no operation type filter, so soft-deleted rows are
        // included.
        return DBHelper.getInstance(context)
                .getRawDao(Wish.Raw.class)
                .queryBuilder()
                .where()
                .eq("cuserid", userId)
                .gt("iversion", lastSyncTime)
                .and(2)
                .query();
    }

    @Override
    public boolean mergeWishes(Context context, Iterator<Wish.Raw> iterator, long lastSyncTime, long newSyncTime) {
        DBHelper dbHelper = DBHelper.getInstance(context);
        // The write lock is held for both the version bump and the merge loop, but they are not
        // wrapped in a transaction.
        dbHelper.getWriteLock().lock();
        try {
            //上次同步后有变动的数据改用新的版本号
            JZDao<Wish.Raw, String> wishDao = dbHelper.getRawDao(Wish.Raw.class);
            UpdateBuilder<Wish.Raw, String> update = wishDao.updateBuilder();
            // Rows changed since the last sync are moved above the new sync time. For example,
            // with lastSyncTime 100 and newSyncTime 200, a row at version 150 becomes 201, so it
            // still counts as newer than the sync that just finished. This update has no user
            // filter.
            update.updateColumnValue("iversion", newSyncTime + 1);
            update.where().gt("iversion", lastSyncTime);
            update.update();

            // Built once and re-bound for each remote row. It selects only the id and write date,
            // which is all the comparison below needs.
            JZFastQuery queryBuilder = (JZFastQuery) wishDao.fastQuery()
                    .selectColumns("wishid")
                    .selectColumns("cwritedate")
                    .where()
                    .eq("wishid", JZWhere.ARG)
                    .build();

            //本地没有则新建，本地较旧则用远端数据覆盖
            Wish.Raw existed = null;
            while (iterator.hasNext()) {
                Wish.Raw remote = iterator.next();
                // Each remote row costs one lookup by wish id; existed is replaced on every pass.
                existed = (Wish.Raw) queryBuilder.bindArgs(remote.wishId).queryForFirst();
                // A missing local row is inserted as is. A local row is overwritten only when its
                // write date is strictly earlier, so equal or newer local rows win.
                if (existed == null) {
                    wishDao.create(remote);
                } else if (existed.writeDate.compareTo(remote.writeDate) < 0) {
                    wishDao.update(remote);
                }
            }
        } catch (SQLException e) {
            // Any SQL failure becomes an unchecked exception; the method returns true only when
            // every step succeeded.
            throw new RuntimeException(e);//已在RxJava位置捕获
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return true;
    }


    @Override
    public int dropWishData(Context context, String userId) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        Dao<Wish, String> wishDao = dbHelper.getWishDao();
        DeleteBuilder<Wish, String> deleteWish = wishDao.deleteBuilder();
        deleteWish.where().eq("cuserid", userId);
        return deleteWish.delete();
    }

    @Override
    public Single<WishData> getWishDataByRemindId(final Context context, final String remindId) {

        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<WishData>() {
            @Override
            public void subscribe(SingleEmitter<WishData> emitter) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    // The first non-deleted wish that references the reminder is used; other
                    // matches are ignored.
                    Wish wish = dbHelper.getWishDao().queryBuilder().where().eq("remindid",
                            remindId).ne("operatortype", 2)
                            .and(2).queryForFirst();
                    // The amount stays 0 when no wish matches.
                    double income = 0, benefit = 0, wishMoney = 0;
                    if (wish != null) {
                        String sql = appContext.getResources().getString
                                (R.string.getExistMoneyInWish);
                        // The query takes the wish id; each result row holds an amount in column 0
                        // and a type flag in column 1.
                        GenericRawResults<String[]> rawResults = dbHelper.getWishChargerDao().queryRaw
                                (sql, wish.getWishId());
                        List<String[]> results = rawResults.getResults();
                        // Flag 0 sets the income and any other flag sets the deduction; a repeated
                        // flag keeps the last value. For example, 500 under flag 0 and 120 under
                        // flag 1 give 380.
                        for (String[] strings : results) {
                            if (Integer.valueOf(strings[1]) == 0) {
                                income = Double.valueOf(strings[0]);
                            } else {
                                benefit = Double.valueOf(strings[0]);
                            }
                        }
                        wishMoney = income - benefit;
                    }
                    // A Single cannot emit null, so no matching wish gives a WishData whose wish is null.
                    emitter.onSuccess(new WishData(wish, wishMoney));
                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<Integer> saveOrder(Context context, List<Wish> wishList) {

        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(final SingleEmitter<Integer> emitter) {
                // The write lock is held while the loop runs, and finally releases it on both
                // success and failure.
                DBHelper instance = DBHelper.getInstance(appContext);
                instance.getWriteLock().lock();
                try {
                    Dao<Wish, String> wishDao = instance.getWishDao();
                    int resultCount = 0;
                    // Each wish is saved exactly as passed in, with no version or write date
                    // stamping. An empty list emits 0. Without a transaction, updates made before
                    // a failing one stay in place while the error is emitted.
                    for (Wish wish : wishList) {
                        int updateCount = wishDao.update(wish);
                        resultCount += updateCount;
                    }
                    emitter.onSuccess(resultCount);
                } catch (SQLException e) {
                    emitter.onError(e);
                } finally {
                    instance.getWriteLock().unlock();
                }
            }
        });
    }

}
