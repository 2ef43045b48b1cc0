/*
 * Stores reminders locally and reconciles them with the server. User edits (addOrModifyRemind,
 * updateRemindState, deleteRemind) read the last sync version from SyncRecordService and, under
 * the DBHelper write lock, stamp the reminder with the current time, that version plus one and
 * operation type 1 or 2, which getSyncReminds later selects for upload. mergeRemind applies server
 * rows in one transaction, keeping the newer copy while preserving the local last-remind date.
 * setHasRemindAtDate and dropRemindData change rows without touching the version. Reads take no
 * lock, and every Single is cold until subscribed.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.RemindService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class RemindServiceImpl implements RemindService {

    private LogUtil log = new LogUtil();
    /**
     * Provides the per-user last sync version that each edit stores plus one.
     */
    private SyncRecordService mSyncRecordService;

    public RemindServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    /**
     * Both clauses must hold through and(2): rows of userId with iversion strictly above version,
     * so a version of 41 skips rows at 41.
     */
    @Override
    public List<Remind.Raw> getSyncReminds(Context context, String userId, long version) throws SQLException {
        final DBHelper dbHelper = DBHelper.getInstance(context);
        return dbHelper.getRawDao(Remind.Raw.class).queryBuilder().where()
                .gt("iversion", version)
                .eq("cuserid", userId)
                .and(2)
                .query();
    }

    /**
     * The write lock is held across the whole transaction, so other writers here wait for commit
     * or rollback. A SQLException escaping the transaction rolls its changes back and is logged,
     * and false is returned; the lock is released in finally either way.
     */
    @Override
    public boolean mergeRemind(final Context context, final Iterator<Remind.Raw> serverRemind, final long startSyncTime, final long serverTime) {
        final DBHelper dbHelper = DBHelper.getInstance(context.getApplicationContext());
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JZDao remindRawDao = dbHelper.getRawDao(Remind.Raw.class);
                    UpdateBuilder setCurrentVersion = remindRawDao.updateBuilder();
                    // Local rows changed after startSyncTime are lifted to serverTime plus one
                    // (startSyncTime 40 and serverTime 50 turn a row at 45 into 51), so a later
                    // getSyncReminds with version 50 still returns them. The update is not limited
                    // to one user.
                    setCurrentVersion.updateColumnValue("iversion", serverTime + 1);
                    setCurrentVersion.where().gt("iversion", startSyncTime);
                    setCurrentVersion.update();
                    // Built once and rebound for each server row; it loads only the id, write date
                    // and last-remind columns of the local row, enough for the comparison and the
                    // copy below.
                    JZFastQuery query = (JZFastQuery) remindRawDao.fastQuery().selectColumns("cremindid")
                            .selectColumns("cwritedate").selectColumns("clastremind")
                            .where().eq("cremindid", JZWhere.ARG).build();
                    while (serverRemind.hasNext()) {
                        Remind.Raw rawData = serverRemind.next();
                        Remind.Raw local = (Remind.Raw) query.bindArgs(rawData.remindId).queryForFirst();
                        // With no local copy, the server row is inserted as is, including whatever
                        // lastRemindDate it carries.
                        if (local == null) {
                            remindRawDao.create(rawData);
                        } else if (local.updateTime.compareTo(rawData.updateTime) < 0) {
                            // keep the locally recorded last remind date
                            rawData.lastRemindDate = local.lastRemindDate;
                            // Reached only when the server updateTime is strictly newer; on equal
                            // or older times the local row is left untouched.
                            remindRawDao.update(rawData);
                        }
                    }
                    return true;
                }
            });
        } catch (SQLException e) {
            log.e("mergeRemind failed", e);
            return false;
        } finally {
            dbHelper.getWriteLock().unlock();
        }
    }

    /**
     * No filter on operation type, so rows marked 2 by deleteRemind are emitted too; query errors
     * go to onError.
     */
    @Override
    public Single<List<Remind>> getUserReminds(Context context, final String userId) {
        final Context app = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<Remind>>() {
            @Override
            public void subscribe(SingleEmitter<List<Remind>> emitter) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(app);
                    QueryBuilder<Remind, String> builder = dbHelper.getRemindDao().queryBuilder();
                    builder.where().eq("cuserid", userId);
                    emitter.onSuccess(builder.query());
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Primary-key lookup; an empty Optional means no reminder has that id.
     */
    @Override
    public Single<Optional<Remind>> getRemindById(Context context, final String remindId) {
        final Context app = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Remind>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Remind>> emitter) {
                try {
                    DBHelper helper = DBHelper.getInstance(app);
                    Remind remind = helper.getRemindDao().queryForId(remindId);
                    emitter.onSuccess(Optional.ofNullable(remind));
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Only lastRemindDate changes: no new version, updateTime or operation type, so the change is
     * not picked up by getSyncReminds, and mergeRemind copies this local value onto newer server
     * rows. Emits 0 when the id is unknown, otherwise the rows updated.
     */
    @Override
    public Single<Integer> setHasRemindAtDate(Context context, final String remindId, final Date date) {
        final Context app = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) {
                DBHelper helper = DBHelper.getInstance(app);
                helper.getWriteLock().lock();
                try {
                    int result = 0;
                    Dao<Remind, String> dao = helper.getRemindDao();
                    Remind remind = dao.queryForId(remindId);
                    if (remind != null) {
                        remind.setLastRemindDate(date);
                        result = dao.update(remind);
                    }
                    emitter.onSuccess(result);
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    helper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Stamps the caller's object with updateTime now, operation type 1, version last plus one (41
     * gives 42) and a cleared lastRemindDate, so a saved reminder has no fired date. Then updates
     * when a row with the same id exists, else inserts, emitting that count; any exception fails
     * the Single unchecked.
     */
    @Override
    public Single<Integer> addOrModifyRemind(Context context, final Remind remind) {
        final Context app = context.getApplicationContext();
        Single<Long> longSingle = mSyncRecordService.getLastVersion(app, remind.getUserId());
        return longSingle.map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long version) {
                int result = 0;
                DBHelper helper = DBHelper.getInstance(app);
                helper.getWriteLock().lock();
                try {
                    remind.setUpdateTime(new Date());
                    remind.setOperationType(1);
                    remind.setLastRemindDate(null);
                    remind.setVersion(version + 1);
                    Dao<Remind, String> dao = helper.getRemindDao();
                    Remind db = dao.queryForId(remind.getRemindId());
                    if (db != null) {
                        remind.setLastRemindDate(null);
                        result = dao.update(remind);
                    } else {
                        result = dao.create(remind);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    helper.getWriteLock().unlock();
                }
                return result;
            }
        });
    }

    /**
     * Reloads the row by id, sets state to 1 when open or 0 otherwise, and applies the same sync
     * stamping as addOrModifyRemind; emits 0 without writing when the id is unknown.
     */
    @Override
    public Single<Integer> updateRemindState(Context context, final String userId, final String remindId, final boolean open) {
        final Context app = context.getApplicationContext();
        Single<Long> longSingle = mSyncRecordService.getLastVersion(app, userId);
        return longSingle.map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long version) {
                int result = 0;
                DBHelper helper = DBHelper.getInstance(app);
                helper.getWriteLock().lock();
                try {
                    Dao<Remind, String> dao = helper.getRemindDao();
                    Remind remind = dao.queryForId(remindId);
                    if (remind != null) {
                        remind.setUpdateTime(new Date());
                        remind.setOperationType(1);
                        remind.setVersion(version + 1);
                        remind.setState(open ? 1 : 0);
                        result = dao.update(remind);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    helper.getWriteLock().unlock();
                }
                return result;
            }
        });
    }

    /**
     * Soft delete: the row stays but gets operation type 2, a new time and version last plus one,
     * so getSyncReminds picks it up. update writes the caller's whole object and returns 0 if no
     * row has its id.
     */
    @Override
    public Single<Integer> deleteRemind(Context context, final String userId, final Remind remind) {
        final Context app = context.getApplicationContext();
        Single<Long> longSingle = mSyncRecordService.getLastVersion(app, userId);
        return longSingle.map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long version) {
                int result = 0;
                DBHelper helper = DBHelper.getInstance(app);
                helper.getWriteLock().lock();
                try {
                    Dao<Remind, String> dao = helper.getRemindDao();
                    remind.setOperationType(2);
                    remind.setVersion(version + 1);
                    remind.setUpdateTime(new Date());
                    result = dao.update(remind);
                } catch (SQLException e) {
                    log.e("delete remind failed->" + remind, e);
                    throw new RuntimeException(e);
                } finally {
                    helper.getWriteLock().unlock();
                }
                return result;
            }
        });
    }

    /**
     * Hard delete of every reminder of userId, taken outside the write lock and without
     * versioning; returns the deleted count, or -1 after printing the stack trace on SQLException.
     */
    @Override
    public int dropRemindData(Context context, String userId) {
        try {
            Dao<Remind, String> remindDao = DBHelper.getInstance(context).getRemindDao();
            DeleteBuilder<Remind, String> where = remindDao.deleteBuilder();
            where.where().eq("cuserid", userId);
            int count = where.delete();
            return count;
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
