/*
 * Keeps the marks a user gives each friend in a shared book, stored as ShareBooksFriendsMark rows
 * reached through the DBHelper singleton's ORMLite DAOs. The read and the user's edit are RxJava
 * Singles that query only when subscribed, while the drop, merge and sync-listing calls run at
 * once on the calling thread. Writes hold DBHelper's write lock. Edits stamp a version one above
 * SyncRecordService's last version, so getSyncShareBooksFri, which selects rows above a start
 * version, can pick them up, and mergeShareBooksFri folds server rows back in.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.apiService.ShareBooksFriService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ShareBooksFriendsMark;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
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

public class ShareBooksFriServiceImpl implements ShareBooksFriService {

    private SyncRecordService mSyncRecordService;

    public ShareBooksFriServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    @Override
    public Single<String> getFriendMark(Context context, final String userId, final String friendId,
                                        final String shareBooksId) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                try {
                    // The user's own entry always gets the label "我" with no database access;
                    // TextUtils.equals also treats two nulls as equal.
                    if (TextUtils.equals(userId, friendId)) {
                        e.onSuccess("我");
                    } else {
                        QueryBuilder<ShareBooksFriendsMark, Long> queryBuilder = DBHelper.getInstance
                                (appContext).getShareBooksFriendsMarksDao().queryBuilder();
                        // and(4) joins the four preceding clauses with AND, so a row must match
                        // book, friend and user and have an operatortype other than 2.
                        queryBuilder.where().eq("cbooksid", shareBooksId).eq("cfriendid", friendId).eq
                                ("cuserid", userId).ne("operatortype", 2).and(4);
                        ShareBooksFriendsMark sbm = queryBuilder.queryForFirst();
                        // Without a matching row the label falls back to the first eight
                        // characters of friendId, e.g. "a1b2c3d4e5" gives "a1b2c3d4"; an id
                        // shorter than eight characters makes substring throw, and the catch sends
                        // that to onError.
                        e.onSuccess(sbm != null ? sbm.getMark() : friendId.substring(0, 8));
                    }
                } catch (Exception exc) {
                    e.onError(exc);
                }
            }
        });
    }

    @Override
    public Single<Integer> updateFriendMark(Context context, final String userId, final String
            friendId, final String shareBooksId,
                                            final String mark) {
        final Context appContext = context.getApplicationContext();
        // The lookup and update run only after getLastVersion emits; the result is Dao.update's
        // row count, or 0 when no row with an operatortype other than 2 matches.
        return mSyncRecordService.getLastVersion(appContext, userId).
                map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long lastVersion) throws Exception {
                        DBHelper dbHelper = DBHelper.getInstance(appContext);
                        //注意:整个查询修改过程想要保证线程安全,必须要将查询和修改放在同一个写锁中
                        //否则有可能在读锁阻塞过程中有其他线程修改了这条记录,这样在修改时
                        //会丢失其他线程对该条记录的修改
                        dbHelper.getWriteLock().lock();
                        try {
                            Dao<ShareBooksFriendsMark, Long> sbmDao = dbHelper
                                    .getShareBooksFriendsMarksDao();
                            QueryBuilder<ShareBooksFriendsMark, Long> queryBuilder = sbmDao
                                    .queryBuilder();
                            queryBuilder.where().eq("cbooksid", shareBooksId).eq("cfriendid",
                                    friendId).eq("cuserid", userId).ne("operatortype",
                                    2).and(4);
                            ShareBooksFriendsMark sbm = queryBuilder.queryForFirst();
                            if (sbm != null) {
                                sbm.setMark(mark);
                                sbm.setUpdateTime(new Date());
                                // The new version is one above the user's last version, e.g. 41
                                // becomes 42, so a later getSyncShareBooksFri call with
                                // startVersion 41 returns this row.
                                sbm.setVersion(lastVersion + 1L);
                                sbm.setOperationType(1);
                                return sbmDao.update(sbm);
                            } else {
                                return 0;
                            }
                        } catch (SQLException e) {
                            throw new RuntimeException(e);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    @Override
    public int dropShareBooksFriData(Context context, String userId) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        Dao<ShareBooksFriendsMark, Long> sbmDao = dbHelper.getShareBooksFriendsMarksDao();
        DeleteBuilder<ShareBooksFriendsMark, Long> deleteBuilder = sbmDao.deleteBuilder();
        // Removes every mark row owned by userId, whatever its book or operatortype, and returns
        // the number deleted.
        deleteBuilder.where().eq("cuserid", userId);
        return deleteBuilder.delete();
    }

    @Override
    public boolean mergeShareBooksFri(Context context, final Iterator<ShareBooksFriendsMark.Raw>
            serverShareBooksFri, final long startSyncTime, final long serverTime) {
        final DBHelper dbHelper = DBHelper.getInstance(context.getApplicationContext());
        // The lock is taken before the transaction opens and released in finally after it ends, so
        // other writers that take this lock cannot act between the version bump and the merge
        // loop.
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                    new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            JZDao<ShareBooksFriendsMark.Raw, String> sbrDao = dbHelper
                                    .getRawDao(ShareBooksFriendsMark.Raw.class);
                            //首先统一将数据库中所有需要更新的数据的版本号修改为一个大于服务端的版本号
                            UpdateBuilder<ShareBooksFriendsMark.Raw, String> updateBuilder =
                                    sbrDao.updateBuilder();
                            // Example: startSyncTime 100 and serverTime 500 move a local row at
                            // iversion 150 to 501, while a row at 90 keeps its version; no cuserid
                            // test is applied, so rows of every user are affected.
                            updateBuilder.updateColumnValue("iversion", serverTime + 1);
                            updateBuilder.where().gt("iversion", startSyncTime);
                            updateBuilder.update();

                            // Prepared once with three placeholders and rebound for each server
                            // row; only _id and cwritedate are read, which is all the comparison
                            // below uses.
                            JZFastQuery query=sbrDao.fastQuery()
                                    .selectColumns("_id").selectColumns("cwritedate")
                                    .where()
                                    .eq("cuserid",JZWhere.ARG)
                                    .eq("cbooksid",JZWhere.ARG)
                                    .eq("cfriendid",JZWhere.ARG)
                                    .and(3)
                                    .build();
                            while (serverShareBooksFri.hasNext()) {
                                ShareBooksFriendsMark.Raw sbr = serverShareBooksFri.next();
                                // Server rows get the same label defaults as getFriendMark: "我"
                                // for the user's own entry, and the first eight characters of
                                // friendId when the mark is empty.
                                if (sbr.friendId.equals(sbr.userId)) {
                                    sbr.mark = "我";
                                } else if (TextUtils.isEmpty(sbr.mark)) {
                                    sbr.mark = sbr.friendId.substring(0, 8);
                                }
                                ShareBooksFriendsMark.Raw local=(ShareBooksFriendsMark.Raw)query
                                        .bindArgs(sbr.userId,sbr.shareBooks,sbr.friendId)
                                                .queryForFirst();
                                if(local==null){
                                    sbrDao.create(sbr);
                                }else if(local.updateTime.compareTo(sbr.updateTime)<0) {
                                    //本地cwritedate的值小于服务端的值,才更新
                                    sbr._id = local._id;
                                    sbrDao.update(sbr);
                                }
                            }
                            // The iterator is consumed inside the transaction. All creates and
                            // updates commit together, or, on an SQLException, none do and false
                            // is returned.
                            return true;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }finally{
            dbHelper.getWriteLock().unlock();
        }
    }

    @Override
    public List<ShareBooksFriendsMark.Raw> getSyncShareBooksFri(Context context, String userId, long startVersion)
            throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        Dao<ShareBooksFriendsMark.Raw, String> dao = dbHelper.getRawDao(ShareBooksFriendsMark.Raw.class);
        QueryBuilder<ShareBooksFriendsMark.Raw, String> queryBuilder = dao.queryBuilder();
        // and(2) requires both tests; operatortype is not filtered, so rows of type 2 are returned
        // too.
        queryBuilder.where().eq("cuserid", userId).gt("iversion", startVersion).and(2);
        return queryBuilder.query();
    }
}
