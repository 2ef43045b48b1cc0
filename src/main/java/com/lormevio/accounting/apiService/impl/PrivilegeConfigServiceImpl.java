/*
 * Keeps each user's privilege configuration rows in the local database and reconciles them with
 * server sync data. Local writes (addPrivilegeConfig, changePrivilegeConfig) fetch the user's last
 * sync version from SyncRecordService, then write under the DBHelper write lock, stamping the row
 * with the current time, that version plus one and an operation type. getSyncPrivilegeConfig
 * selects rows above a version for upload, and mergePrivilegeConfig applies server rows, keeping
 * whichever copy has the later write date. The Single-returning methods are cold: no database work
 * runs until they are subscribed to.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.PrivilegeConfigService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.misc.TransactionManager;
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

public class PrivilegeConfigServiceImpl implements PrivilegeConfigService {

    private LogUtil log = new LogUtil();
    /**
     * Source of the last synced version per user; every local write stores one above it so the
     * next getSyncPrivilegeConfig call picks the row up.
     */
    private final SyncRecordService mSyncRecordService;

    public PrivilegeConfigServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    /**
     * and(2) joins the eq and gt clauses, so both must hold; with version 41 a row at iversion 42
     * is returned and one at 41 is not.
     */
    @Override
    public List<PrivilegeConfig.Raw>
    getSyncPrivilegeConfig(Context context, String userId, long version) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        JZDao privilegeConfigV2Dao =
                helper.getRawDao(PrivilegeConfig.Raw.class);
        return privilegeConfigV2Dao.queryBuilder()
                .where()
                .eq("cuserid", userId)
                .gt("iversion", version)
                .and(2)
                .query();
    }

    /**
     * Runs under the write lock and returns true once every incoming row is handled; a
     * SQLException is rethrown unchecked, with the lock still released in finally.
     */
    @Override
    public boolean mergePrivilegeConfig(Context context, Iterator<PrivilegeConfig.Raw> privileges,
                                        long startVersion, long serverVersion) {
        DBHelper helper = DBHelper.getInstance(context);
        helper.getWriteLock().lock();
        try {
            JZDao privilegeConfigV2Dao =
                    helper.getRawDao(PrivilegeConfig.Raw.class);
            UpdateBuilder setCurrentVersion =
                    privilegeConfigV2Dao.updateBuilder();
            // Rows changed locally after the sync began are lifted past the server: startVersion
            // 40 and serverVersion 50 turn a row at 45 into 51, so a later query with version 50
            // still returns it. No user filter applies here.
            setCurrentVersion.updateColumnValue("iversion", serverVersion + 1);
            setCurrentVersion.where().gt("iversion", startVersion);
            setCurrentVersion.update();
            //准备好查询某条记录的最近一次修改时间的查询，等下后台传过来的数据，要通过查询当前数据库的数据的写入时间，来决定是否更新数据库
            JZFastQuery query = (JZFastQuery) privilegeConfigV2Dao.fastQuery()
                    .selectColumns("cwritedate")
                    .where()
                    .eq("cuserid", JZWhere.ARG)
                    .build();
            // The prepared query is built once and rebound per row; it selects only cwritedate, so
            // local carries just its write date, which is all the comparison below reads.
            while (privileges.hasNext()) {
                PrivilegeConfig.Raw rawData = privileges.next();
                //看看当前数据库对应的这条记录的最后修改时间是多少
                PrivilegeConfig.Raw local = (PrivilegeConfig.Raw) query.bindArgs(rawData.userId).queryForFirst();
                //数据库不存在对应的这条数据
                if (local == null) {
                    //直接将此条数据添加至数据库
                    privilegeConfigV2Dao.create(rawData);
                    continue;
                }
                //后台返回的数据修改时间，比数据库的最新，才会对数据更新
                if (local.writeDate.compareTo(rawData.writeDate) < 0) {
                    // Only a strictly later server write date replaces the row; equal dates keep
                    // the local copy.
                    privilegeConfigV2Dao.update(rawData);
                }
            }
            return true;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            helper.getWriteLock().unlock();
        }
    }

    @Override
    public Single<Integer> addPrivilegeConfig(Context context, PrivilegeConfig privilege,
                                              String userId) {
        Context app = context.getApplicationContext();
        Single<Long> longSingle = mSyncRecordService.getLastVersion(app, userId);
        return longSingle.map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long version) throws Exception {
                DBHelper helper = DBHelper.getInstance(app);
                helper.getWriteLock().lock();
                try {
                    return addPrivilege(app, privilege, version);
                } finally {
                    helper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * The callable runs in an ORMLite transaction, rolled back if it throws. It mutates the
     * caller's object: write date now, iversion last version plus one (41 gives 42), operation
     * type 0, then insert or update by id, returning the changed-line count.
     */
    private Integer addPrivilege(Context context, final PrivilegeConfig privilege,
                                 final Long version) throws SQLException {
        final DBHelper dbHelper = DBHelper.getInstance(context);
        return TransactionManager
                .callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        //设置必须项
                        privilege.setWriteDate(new Date());
                        privilege.setIversion(version + 1);
                        //此字段表示记录的同步状态
                        privilege.setOperatorType(0);
                        return dbHelper.getPrivilegeConfigDao().createOrUpdate(privilege).getNumLinesChanged();
                    }
                });
    }

    /**
     * Emits the first row of userId whose operatortype is not 2, wrapped in an Optional that is
     * empty when none matches; the read takes no lock, and a query exception reaches the
     * subscriber through onError.
     */
    @Override
    public Single<Optional<PrivilegeConfig>> getUserPrivilegeConfig(Context context,
                                                                    final String userId) {
        final Context app = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<PrivilegeConfig>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<PrivilegeConfig>> emitter) throws Exception {
                PrivilegeConfig privilegeConfig;
                DBHelper helper = DBHelper.getInstance(app);
                privilegeConfig = helper.getPrivilegeConfigDao().queryBuilder().where()
                        .eq("cuserid", userId)
                        .ne("operatortype", 2)
                        .and(2)
                        .queryForFirst();
                emitter.onSuccess(Optional.ofNullable(privilegeConfig));
            }
        });
    }

    /**
     * Same stamping as addPrivilege but with operation type 1 and no transaction; the changed-line
     * count is widened to long. A SQLException is logged with the user id and rethrown unchecked,
     * failing the Single.
     */
    @Override
    public Single<Long> changePrivilegeConfig(Context context, final String userId,
                                              final PrivilegeConfig privilege) {
        final Context app = context.getApplicationContext();
        Single<Long> longSingle = mSyncRecordService.getLastVersion(app, userId);
        return longSingle.map(new Function<Long, Long>() {
            @Override
            public Long apply(Long version) throws Exception {
                long updateNum = 0;
                final DBHelper dbHelper = DBHelper.getInstance(app);
                dbHelper.getWriteLock().lock();
                try {
                    //设置一下状态，以便同步
                    privilege.setWriteDate(new Date());
                    privilege.setIversion(version + 1);
                    privilege.setOperatorType(1);
                    updateNum = dbHelper.getPrivilegeConfigDao()
                            .createOrUpdate(privilege).getNumLinesChanged();
                } catch (SQLException e) {
                    log.e("change privilege msg failed ->" + userId, e);
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }

                return updateNum;
            }
        });
    }
}
