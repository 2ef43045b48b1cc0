/*
 * Queries and updates the membership rows of shared books (ShareBooksMember). When a member's
 * leave is recorded, it also removes the current user's mark for that member. Every method except
 * dropShareBooksMbData returns an RxJava Single that runs its ORMLite query through the DBHelper
 * singleton only when subscribed; dropShareBooksMbData runs at once and throws SQLException to its
 * caller. The two writes hold DBHelper's write lock. deleteShareBooksMb also wraps its member
 * update and mark delete in one transaction, so both apply or neither does. Members with istate 0
 * are the ones treated as active.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.ShareBooksMbService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.data.ShareMemberInfo;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ShareBooksFriendsMark;
import com.lormevio.accounting.db.ShareBooksMember;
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

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ShareBooksMbServiceImpl implements ShareBooksMbService {

    private SyncRecordService mSyncRecordService;

    public ShareBooksMbServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    @Override
    public Single<List<ShareMemberInfo>> getAllShareBookMembersInfo(Context context, final String
            userId,
                                                                    final String shareBookId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ShareMemberInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<ShareMemberInfo>> e) throws Exception {
                try {
                    List<ShareMemberInfo> ret = new ArrayList<>();
                    Dao<ShareBooksMember, Long> sbmDao = DBHelper.getInstance(appContext)
                            .getShareBooksMemberDao();
                    // The WHERE tests sbf columns, so a member is listed only when the user has a
                    // mark row for that member in this book, with no operatortype filter. Rows
                    // come oldest join date first, each read as member id, icon, mark.
                    String sql = "select sbm.cmemberid, sbm.cicon, sbf.cmark from bk_share_books_member " +
                            "sbm left join bk_share_books_friends_mark sbf on sbm.cmemberid = sbf" +
                            ".cfriendid where sbm.cbooksid = ? and sbf.cbooksid = ? and sbf" +
                            ".cuserid = ? and sbm.istate = 0 order by sbm.cjoindate asc";
                    // The book id is bound twice, once for the member table and once for the mark
                    // table, matching the first two placeholders.
                    GenericRawResults<String[]> results =
                            sbmDao.queryRaw(sql, shareBookId, shareBookId, userId);
                    for (String[] result : results.getResults()) {
                        ret.add(new ShareMemberInfo(result[0], result[1], result[2]));
                    }
                    e.onSuccess(ret);
                } catch (SQLException ex) {
                    e.onError(ex);
                }
            }
        });
    }

    @Override
    public Single<Integer> getShareBookActiveMemberCount(Context context, final String shareBookId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                try {
                    QueryBuilder<ShareBooksMember, Long> queryBuilder =
                            DBHelper.getInstance(appContext).getShareBooksMemberDao().queryBuilder();
                    // Counts the book's rows whose istate is 0; the long from countOf is narrowed
                    // to int.
                    queryBuilder.where().eq("cbooksid", shareBookId).eq("istate", 0).and(2);
                    queryBuilder.selectColumns("cmemberid");
                    e.onSuccess((int) queryBuilder.countOf());
                } catch (Exception exc) {
                    e.onError(exc);
                }

            }
        });
    }

    @Override
    public int dropShareBooksMbData(Context context, String userId) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        Dao<ShareBooksMember, Long> sbmDao = dbHelper.getShareBooksMemberDao();
        QueryBuilder<ShareBooksMember, Long> queryBuilder = sbmDao.queryBuilder();
        // The subquery lists once each book the user belongs to, whatever the member's state.
        queryBuilder.distinct().selectColumns("cbooksid");
        queryBuilder.where().eq("cmemberid", userId);
        DeleteBuilder<ShareBooksMember, Long> deleteBuilder = sbmDao.deleteBuilder();
        // Every member row of those books is deleted, including other members' rows; e.g. a user
        // in two books of three members each removes six rows, and that count is returned.
        deleteBuilder.where().in("cbooksid", queryBuilder);
        return deleteBuilder.delete();
    }

    @Override
    public Single<Optional<ShareBooksMember>> getShareBooksMbById(Context context, final String
            memberId, final String shareBooksId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<ShareBooksMember>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<ShareBooksMember>> e) throws
                    Exception {
                try {
                    QueryBuilder<ShareBooksMember, Long> queryBuilder = DBHelper.getInstance
                            (appContext).getShareBooksMemberDao().queryBuilder();
                    queryBuilder.where().eq("cmemberid", memberId).eq("cbooksid", shareBooksId)
                            .and(2);
                    // A Single cannot emit null, so a missing member arrives as an empty Optional
                    // rather than as an error.
                    e.onSuccess(Optional.ofNullable(queryBuilder.queryForFirst()));
                } catch (SQLException exc) {
                    e.onError(exc);
                }
            }
        });
    }

    @Override
    public Single<Integer> deleteShareBooksMb(Context context, final ShareBooksMember member,
                                              final String userId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                // The lock is taken before the transaction and released in finally after it ends,
                // so it covers both writes.
                dbHelper.getWriteLock().lock();
                try {
                    int result = TransactionManager.callInTransaction(dbHelper.getConnectionSource
                            (), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            UpdateBuilder<ShareBooksMember, Long> updateBuilder =
                                    dbHelper.getShareBooksMemberDao().updateBuilder();
                            // The row is found by book and member id, not by primary key, and only
                            // istate and cleavedate are copied from the passed object; its other
                            // fields are not written.
                            updateBuilder.where().eq("cbooksid", member.getShareBooks().getBooksId
                                    ()).eq("cmemberid", member.getMemberId()).and(2);
                            updateBuilder.updateColumnValue("istate", member.getState());
                            updateBuilder.updateColumnValue("cleavedate", member.getLeaveDate());
                            int ret = updateBuilder.update();

                            String friId = member.getMemberId();
                            String bookId = member.getShareBooks().getBooksId();
                            DeleteBuilder<ShareBooksFriendsMark, Long> deleteBuilder =
                                    dbHelper.getShareBooksFriendsMarksDao().deleteBuilder();
                            // Only the caller's own mark for the departing member in this book is
                            // removed. Marks that other users gave that member, and rows with
                            // operatortype 2, stay.
                            deleteBuilder.where().eq("cuserid", userId).eq("cfriendid", friId)
                                    .eq("cbooksid", bookId).ne("operatortype", 2)
                                    .and(4);
                            // The result adds both counts: one member row updated plus one mark
                            // deleted gives 2, and it gives 1 when the user had no such mark.
                            return ret + deleteBuilder.delete();
                        }
                    });
                    e.onSuccess(result);
                } catch (SQLException exc) {
                    e.onError(exc);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public Single<Integer> updateShareBooksMb(Context context, final ShareBooksMember sbm) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    // Dao.update writes every field of sbm to the row with its id and returns the
                    // number of rows changed, which is 0 when that id is absent.
                    e.onSuccess(dbHelper.getShareBooksMemberDao().update(sbm));
                } catch (SQLException exc) {
                    e.onError(exc);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public Single<Integer> getMemberState(Context context, final String shareBookId,
                                          final String memberId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                try {
                    QueryBuilder<ShareBooksMember, Long> queryBuilder =
                            DBHelper.getInstance(appContext).getShareBooksMemberDao().queryBuilder();
                    // Only istate is selected, so the returned object carries just the state.
                    queryBuilder.selectColumns("istate");
                    queryBuilder.where().eq("cmemberid", memberId).eq("cbooksid", shareBookId)
                            .and(2);
                    ShareBooksMember sbm = queryBuilder.queryForFirst();
                    // With no matching row, queryForFirst returns null and getState throws. The
                    // catch handles only SQLException, so Single.create passes that exception on
                    // as an error.
                    e.onSuccess(sbm.getState());
                } catch (SQLException exc) {
                    e.onError(exc);
                }
            }
        });
    }

    @Override
    public Single<List<String>> getShareBooksMbIds(Context context, final String userId, final
    List<String> sbIds) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> e) throws Exception {
                // There is no try/catch here; a thrown SQLException reaches the subscriber as an
                // error through Single.create.
                QueryBuilder<ShareBooksMember, Long> sbmQueryBuilder = DBHelper.getInstance
                        (appContext)
                        .getShareBooksMemberDao().queryBuilder();
                // distinct lists a member of several of the given books once, and only members
                // with istate 0 in those books are selected.
                sbmQueryBuilder.selectColumns("cmemberid").distinct();
                sbmQueryBuilder.where().eq("istate", 0).in
                        ("cbooksid", sbIds).and(2);
                List<String> fIds = new ArrayList<>();
                for (ShareBooksMember sbm : sbmQueryBuilder.query()) {
                    final String friId = sbm.getMemberId();
                    // The caller's own id is dropped, so the list holds only the other members.
                    if (!friId.equals(userId)) {
                        fIds.add(friId);
                    }
                }
                e.onSuccess(fIds);
            }
        });
    }
}
